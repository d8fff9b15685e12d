/*
 * Supplies a new ResponseBundle on every get call, assembling it from five injected providers.
 * Three are read through get and cast. adSupplier and adProvider are cast to ControllerProvider
 * and ResponseConfigProvider and read through provide, so they must be of those types or get
 * throws ClassCastException.
 */
package app.core2;

public final class BundleFactory implements ObjectSupplier {

    public final ValueProvider factory;
    public final ValueProvider contextSupplier;
    public final ValueProvider adSupplier;
    public final ValueProvider adProvider;
    public final ValueProvider eventManager;

    public BundleFactory(final ValueProvider factory, final ValueProvider contextSupplier, final ValueProvider adSupplier, final ValueProvider adProvider, final ValueProvider eventManager) {
        this.factory = factory;
        this.contextSupplier = contextSupplier;
        this.adSupplier = adSupplier;
        this.adProvider = adProvider;
        this.eventManager = eventManager;
    }
    @Override
    public final Object get() {
        // This factory keeps nothing between calls; each call asks every provider again.
        return new ResponseBundle((AdapterRegistry) this.factory.get(), (EventReporter) this.contextSupplier.get(), ((ControllerProvider) this.adSupplier).provide(), ((ResponseConfigProvider) this.adProvider).provide(), (LoadTracker) this.eventManager.get());
    }
}
