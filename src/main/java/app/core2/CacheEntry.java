/*
 * Mutable keyed entry; starts not loaded, not failed, timestamp zero, no payload.
 */
package app.core2;

public final class CacheEntry {
    public String key;
    public boolean loaded=false, failed=false;
    public long timestamp=0L;
    public EntryValue payload=null;
}
