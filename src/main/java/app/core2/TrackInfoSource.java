/*
 * Read-only view of a track count, track group, per-index format and type, and a window index.
 */
package app.core2;

public interface TrackInfoSource {

	int getTrackCount();

	TrackSet getTrackGroup();

	FormatInfo getTrackFormat(int index);

	int getTrackType(int index);

	int getWindowIndex();
}
