/*
 * Wraps another RequestLoader and skips the network when a cached ad is present. load reads the
 * last remembered AdLoadContext and passes it to loadWithCache. That method stores the context
 * and, when the pair holder's target is a CachedAd, returns a pipeline result built on an
 * immediately completed future. Otherwise it delegates to the network loader.
 */
package app.core2;

public final class CachingLoader implements RequestLoader {
    public AdLoadContext cachedResult;
    public final RequestLoader delegate;

    public CachingLoader(RequestLoader requestLoader) {
        this.delegate = requestLoader;
    }

    public final synchronized PendingResult loadWithCache(app.media.PairHolder pairHolder, RequestParams params, AdLoadContext loadContext) {
        // The context is stored before either branch runs, so the next load call reuses it.
        this.cachedResult = loadContext;
        if (((CachedAd) pairHolder.target) != null) {
            ResultPipeline pipeline = loadContext.pipeline();
            return pipeline.finish(pipeline.start(common.FutureUtils.immediate((CachedAd) pairHolder.target)));
        }
        // The delegate must be a NetworkLoader; any other RequestLoader fails this cast.
        return ((NetworkLoader) this.delegate).loadWithState(pairHolder, params, loadContext);
    }

    @Override // ads.RequestLoader
    public final Object getSnapshot() {
        synchronized (this) {
            AdLoadContext temp = this.cachedResult;
            return temp;
        }
    }

    @Override // ads.RequestLoader
    public final PendingResult load(app.media.PairHolder pairHolder, RequestParams params) {
        return loadWithCache(pairHolder, params, (AdLoadContext) getSnapshot());
    }
}
