/*
 * Supplies one shared DnsFactory, created lazily on the first getInstance call. Creation uses a
 * Provider placed in providerRef beforehand, and falls back to ImageFragment when none is set or
 * it returns null.
 */
package net.veltavo;

import java.util.concurrent.atomic.AtomicReference;

import mdns.ImageFragment;

public interface DnsFactory {
    final class Holder {
        public static final AtomicReference<Provider> providerRef = new AtomicReference<>();

        public static volatile DnsFactory instance;

        public static DnsFactory getInstance() {
            // Double-checked locking: the volatile read skips the lock once set, and a Provider
            // stored after creation is never consulted.
            DnsFactory localInstance = instance;
            if (localInstance == null) {
                synchronized (Holder.class) {
                    localInstance = instance;
                    if (localInstance == null) {
                        Provider provider = providerRef.get();
                        DnsFactory dnsFactory = provider != null ? provider.create() : null;
                        if (dnsFactory == null) dnsFactory = new ImageFragment();
                        instance = localInstance = dnsFactory;
                    }
                }
            }
            return localInstance;
        }

        public interface Provider {
            DnsFactory create();
        }
    }
}
