/*
 * Plain mutable record pairing a load policy, an ad response, a timestamp and the originating
 * AdLoadContext.
 */
package app.core2;

public final class LoadRecord {
    public LoadPolicy policy;
    public AdResponse response;
    public long timestamp;
    public AdLoadContext request;
}
