/*
 * Returns a new ComponentWrapper around the component's self reference on every get call.
 */
package app.core2;

public final class ConfigSupplier implements ObjectFactory {
    public final AppComponent factory;

    public ConfigSupplier(AppComponent s) {
        this.factory = s;
    }

    @Override
    public final Object get() {
        return new component.ComponentWrapper(factory.self);
    }
}
