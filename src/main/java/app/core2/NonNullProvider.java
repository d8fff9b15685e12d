/*
 * Supplies the ConfigValue held by a ValueHolder, passing it through base.Require.notNull before
 * returning it.
 */
package app.core2;

public final class NonNullProvider implements ObjectSupplier {
    public final ValueHolder owner;

    public NonNullProvider(ValueHolder holder) {
        this.owner = holder;
    }

    @Override // app.core2.ObjectSupplier
    public final Object get() {
        ConfigValue value = (ConfigValue) this.owner.value;
        base.Require.notNull(value);
        return value;
    }
}
