/*
 * Loads the value for a string key through the owning ConfigStore. Keys the readied store has no
 * entry for yield null. Otherwise the stored entry is applied, or it is loaded when absent or
 * null, and the value is then read back from the store's cache.
 */
package app.core;

import java.util.LinkedHashMap;

public final class CachedValueLoader extends q0.e_2 {
    public final ConfigStore owner;

    public CachedValueLoader(ConfigStore store) {
        super(20);
        this.owner = store;
    }

    @Override
    public final Object a(Object key) {
        String str = (String) key;
        na.m_2.f(str);
        ConfigStore store = this.owner;
        store.ensureReady();
        na.m_2.f(str);
        if (!store.hasEntry(str)) {
            return null;
        }
        if (store.entries.containsKey(str) && store.entries.getOrDefault(str, null) != null) {
            store.applyEntry(str, (hb.f3_2) store.entries.getOrDefault(str, null));
        } else {
            store.loadEntry(str);
        }
        // Read from a snapshot of the cache contents
        q0.e_2 cache = store.cache;
        LinkedHashMap snapshot;
        // The copy is taken while holding the cache's monitor, and the key is looked up in the
        // copy after the lock is released.
        synchronized (cache) {
            snapshot = new LinkedHashMap<>(cache.a);
        }
        return (hb.r0_2) snapshot.get(str);
    }
}
