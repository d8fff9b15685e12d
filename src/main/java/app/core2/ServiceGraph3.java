/*
 * Wires a small dependency graph at construction from an AppComponent, a context and a key string,
 * wrapping most providers in CachedProvider.memoize. The session factory behind bcProvider takes
 * the context, the helper factory, dbProvider and executorProvider. tokenProvider and
 * factoryProvider are both built on top of bcProvider. Fields are created in this order because
 * each later provider takes earlier ones as inputs.
 */
package app.core2;

import android.content.Context;

public final class ServiceGraph3 {
    public final ProviderRef contextProvider;
    public final KeyBuilder helperFactory;
    public final ProviderSource dbProvider;
    public final ProviderSource executorProvider;
    public final ProviderSource bcProvider;
    public final ProviderSource tokenProvider;
    public final ProviderRef keyProvider;
    public final ProviderSource factoryProvider;

    public ServiceGraph3(AppComponent appComponent, Context context, String str) {
        // The context and the key string are wrapped as fixed-value providers and are not
        // memoized.
        ObjectSupplier a = ProviderRef.of(context);
        this.contextProvider = (ProviderRef) a;
        ProviderSource configProvider = appComponent.configProvider;
        this.helperFactory = new KeyBuilder(a, configProvider, appComponent.storageProvider);
        ProviderSource c = CachedProvider.memoize(new IndexedProvider(configProvider, 5));
        this.dbProvider = c;
        ProviderSource c2 = CachedProvider.memoize(common.StaticProviders.emptyPool);
        this.executorProvider = c2;
        ProviderSource bc = CachedProvider.memoize(new SessionFactory(a, appComponent.clockProvider, appComponent.contextRef, this.helperFactory, c, c2));
        this.bcProvider = bc;
        // TripleProvider with kind 2 combines bcProvider, dbProvider and executorProvider.
        this.tokenProvider = CachedProvider.memoize(new TripleProvider(bc, c, c2, 2));
        ObjectSupplier c3 = ProviderRef.ofValue(str);
        this.keyProvider = (ProviderRef) c3;
        this.factoryProvider = CachedProvider.memoize(new RequestFactory(c3, bc, a, c, c2, appComponent.appInfo, appComponent.signalsProvider));
    }
}
