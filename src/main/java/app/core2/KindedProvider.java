/*
 * Object supplier whose kind, fixed at construction, picks one of seven builds from its provider
 * and source fields. These are listener-and-executor pairs, a flag-gated singleton set, a report
 * bundle, an id signal or a string pair. The three-argument constructor takes the kind directly.
 * The ListenerRegistry constructor fixes kind 6, which falls to the default branch and wraps a
 * RenderListener with the direct executor.
 */
package app.core2;

import java.util.Collections;
import java.util.Set;

public final class KindedProvider implements ObjectSupplier {
    public final int kind;
    public final Object source;
    public final ProviderSource provider;

    public KindedProvider(registry.ListenerRegistry listenerRegistry, ProviderSource provider) {
        // This constructor always leads to the default branch; the registry is stored as source,
        // but that branch reads only provider.
        this.kind = 6;
        this.source = listenerRegistry;
        this.provider = provider;
    }

    // The kind selects which dependency this provider builds.
    @Override // app.core2.ObjectSupplier
    public final Object get() {
        switch (this.kind) {
            case 0: {
                AdStateListener listener = (AdStateListener) this.provider.get();
                // Kinds 0, 1, 3 and 4 all use the shared pool executor and pass it through
                // base.Require.notNull first.
                AdExecutor executor = AdExecutors.pool;
                base.Require.notNull(executor);
                return new ListenerPair(listener, executor);
            }
            case 1: {
                AdExecutor executor = AdExecutors.pool;
                base.Require.notNull(executor);
                // Kind 1 reads its listener from source, not from provider.
                SignalListener listener = ((SignalListenerFactory) (ProviderSource) this.source).get();
                Flag flag = FeatureFlags.LISTENER_FLAG;
                Set set;
                // The set holds the pair only when LISTENER_FLAG is true in the flag registry;
                // otherwise it is empty and callers get no listener. A null flag value throws on
                // unboxing.
                if ((Boolean) client.FlagRegistry.instance.values.get(flag)) {
                    set = Collections.singleton(new ListenerPair(listener, executor));
                } else {
                    set = Collections.emptySet();
                }
                base.Require.notNull(set);
                return set;
            }
            case 2: {
                ReportSource reportSource = (ReportSource) this.provider.get();
                ReportContext reportContext = (ReportContext) ((ProviderSource) this.source).get();
                return new ReportBundle(reportSource, reportContext);
            }
            case 3: {
                // Kind 3 casts provider to TrackingListenerFactory and calls its typed get.
                TrackingListener listener = ((TrackingListenerFactory) this.provider).get();
                AdExecutor executor = AdExecutors.pool;
                base.Require.notNull(executor);
                return new ListenerPair(listener, executor);
            }
            case 4: {
                AdExecutor executor = AdExecutors.pool;
                base.Require.notNull(executor);
                IdProvider idProvider = (IdProvider) ((ProviderSource) this.source).get();
                return new IdSignal(executor, idProvider);
            }
            case 5: {
                // Kind 5 puts provider's string first and source's string second.
                String first = (String) this.provider.get();
                String second = (String) ((ProviderSource) this.source).get();
                return new StringPair(first, second);
            }
            default: {
                RenderListener listener = (RenderListener) this.provider.get();
                // The default branch covers kind 6 and any kind outside 0 to 5. It pairs the
                // listener with the direct executor, not the pool.
                return new ListenerPair(listener, AdExecutors.direct);
            }
        }
    }

    public KindedProvider(ProviderSource provider, ProviderSource source, int i) {
        this.kind = i;
        this.provider = provider;
        this.source = source;
    }
}
