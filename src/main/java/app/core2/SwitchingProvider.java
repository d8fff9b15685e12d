/*
 * Supplier whose mode picks what get returns. Mode 0 prepares the LazyInit provider and then
 * returns the owner's context after a notNull check. Any other mode wraps the provider's
 * PingListener with the direct executor.
 */
package app.core2;

import android.content.Context;

public final class SwitchingProvider implements ObjectSupplier {
    public final int mode;
    public final Object owner;
    public final ProviderSource provider;

    public SwitchingProvider(Object obj, ProviderSource provider, int i) {
        this.mode = i;
        this.owner = obj;
        this.provider = provider;
    }

    @Override // app.core2.ObjectSupplier
    public final Object get() {
        switch (this.mode) {
            case 0: {
                ContextProvider contextProvider = (ContextProvider) this.owner;
                ((LazyInit) this.provider).prepare();
                Context context = contextProvider.context;
                // A null context is caught by base.Require.notNull rather than being returned.
                base.Require.notNull(context);
                return context;
            }
            default: {
                // Every nonzero mode takes this branch, so the provider must yield a PingListener.
                PingListener listener = (PingListener) this.provider.get();
                return new ListenerPair(listener, AdExecutors.direct);
            }
        }
    }
}
