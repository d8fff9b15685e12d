/*
 * Cursor over an IndexedMap whose elements are IndexedEntry views created anew on each elementAt
 * call.
 */
package app.core2;

public final class SourceIndexList extends IndexedCursor {
	public final IndexedMap source;

	public SourceIndexList(IndexedMap source) {
		super(source);
		this.source = source;
	}

	@Override
	public final Object elementAt(int index) {
		return new IndexedEntry(source, index);
	}
}
