/*
 * Each create() call returns a new instance chosen by the kind fixed at construction. Kind 0 gives
 * DefaultState, and any other value, such as 1 or -1, gives FallbackState.
 */
package app.core2;

// Object provider that instantiates plain objects via ObjectSupplier.create().
public final class ObjectProvider implements ObjectSupplier {

    public final int kind;

    public ObjectProvider(int k) { this.kind = k; }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                return new DefaultState();
            default:
                return new FallbackState();
        }
    }
}
