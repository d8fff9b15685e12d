/*
 * Shared NumberCheck accepting a value whenever CodeLookup.lookup returns nonzero for it.
 */
package app.core2;

public final class ProbeCheck implements NumberCheck {
    public static final ProbeCheck INSTANCE = new ProbeCheck();

    @Override
    public final boolean accepts(int value) {
        return app.util.CodeLookup.lookup(value) != 0;
    }
}
