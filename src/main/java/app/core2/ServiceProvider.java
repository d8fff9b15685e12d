/*
 * Builds a new ContextService on each get from the shared default dependency, which is checked for
 * null first, and a context from the context factory.
 */
package app.core2;

import android.content.Context;

public final class ServiceProvider implements ComponentFactory {
    public final ObjectFactory contextProvider;
    public final ObjectFactory configHolder;

    public ServiceProvider(ObjectFactory contextProvider) {
        ConfigFactory configHolder = factories.Factories.CONFIG;
        this.configHolder = configHolder;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        SharedDependency res = SharedInstances.DEFAULT;
        common.NonNullGuard.checkNotNull(res);
        // The stored factory must be a ContextFactory, or the cast fails.
        Context context = ((ContextFactory) this.contextProvider).getContext();
        return new ContextService(res, context);
    }
}
