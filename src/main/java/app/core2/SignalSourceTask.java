/*
 * A transform whose kind selects one of two modes. Kind 0 wraps a ServerResponse into a
 * CachedResponse keyed by its response ID and stores it as the ResponseCache's current entry. Any
 * other kind turns ad ID info into an AdIdSignal, fetching a paid signal only when the flag
 * matching the source's restricted state is on. Otherwise it attaches an empty PaidSignal.
 */
package app.core2;

import adid.AdIdClient;
import client.FlagRegistry;
import java.io.IOException;
import java.util.Objects;
import runtime.AdsRuntime;

public final class SignalSourceTask implements TransformFunction {
    public final int kind;
    public final Object target;

    public SignalSourceTask(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object run(final Object o) {
        switch (this.kind) {
            default: {
                final AdIdSignalSource obj = (AdIdSignalSource) this.target;
                final AdIdClient.IdInfo idInfo = (AdIdClient.IdInfo) o;
                Objects.requireNonNull(obj);
                PaidSignal signal = new PaidSignal();
                // Unrestricted sources use PAID_V1_SIGNAL and restricted ones use
                // PAID_V1_SIGNAL_RESTRICTED. When the matching flag is off, the signal stays
                // empty.
                if ((!obj.restricted && (Boolean) FlagRegistry.INSTANCE.values.get(Flags.PAID_V1_SIGNAL))
                        || (obj.restricted && (Boolean) FlagRegistry.INSTANCE.values.get(Flags.PAID_V1_SIGNAL_RESTRICTED))) {
                    try {
                        final PaidSignalClient client = PaidSignalClients.forContext(obj.context);
                        Objects.requireNonNull(idInfo);
                        final String id = idInfo.id;
                        Objects.requireNonNull(id);
                        final String packageName = obj.context.getPackageName();
                        final long timeout = (Long) FlagRegistry.INSTANCE.values.get(Flags.PAID_V1_TIMEOUT);
                        final boolean forceRefresh = obj.forceRefresh;
                        Objects.requireNonNull(client);
                        // Locking on the PaidSignalClients class means only one fetch runs at a
                        // time across all clients.
                        synchronized (PaidSignalClients.class) {
                            signal = client.fetch(id, packageName, timeout, forceRefresh);
                        }
                    } catch (IOException | IllegalArgumentException ex) {
                        AdsRuntime.INSTANCE.errorReporter.report(ex, "AdIdInfoSignalSource.getPaidV1");
                        signal = new PaidSignal();
                    }
                }
                return new AdIdSignal(idInfo, null, signal);
            }
            case 0: {
                final ServerResponse response = (ServerResponse) o;
                // The assignment expression returns the new entry, so the caller receives the same
                // object stored in the cache.
                return ((ResponseCache) this.target).current = new CachedResponse(response, new StringKey(response.responseId));
            }
        }
    }
}
