/*
 * Selector 0 returns runtime.Registry.instance.value, read fresh on each call; any other selector
 * reads result from the source object, which must then be a ResultHolder or the cast throws.
 */
package app.core2;

/**
 * Supplies the value chosen by {@code selector}.
 */
public final class ValueSupplier implements SourceFactory {

    public final int selector;

    public ValueSupplier(Object source, int selector) {
        this.selector = selector;
        this.value = source;
    }

    public final Object value;

    @Override
    public final Object get() {
        switch (selector) {
            case 0:
                return runtime.Registry.instance.value;
            default:
                return ((ResultHolder) this.value).result;
        }
    }
}
