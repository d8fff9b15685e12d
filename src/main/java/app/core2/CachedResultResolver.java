/*
 * Resolves a load request for a pair through one of two loaders and remembers the LoadResult built
 * for it, which currentResult() returns. resolve() works under the object lock: it builds a
 * LoadResult tagged with cacheTag, then picks the primary loader or the fallback loader from the
 * request extras. resolveCached() replays a stored LoadRecord instead of building a new request.
 */
package app.core2;

import core.FutureUtils;
import app.media.PairHolder;
import parcels.AdRequestParcel;

import java.util.concurrent.Executor;

public final class CachedResultResolver implements ResultResolver {

    public LoadResult lastResult;
    public final ResultResolver primary;
    public final ResultResolver fallback;
    public final EvictionPolicy evictionPolicy;
    public final String cacheTag;
    public final Executor executor;

    public CachedResultResolver(ResultResolver primary, ResultResolver fallback, EvictionPolicy evictionPolicy,
                                String cacheTag, Executor executor) {
        this.primary = primary;
        this.fallback = fallback;
        this.evictionPolicy = evictionPolicy;
        this.cacheTag = cacheTag;
        this.executor = executor;
    }

    @Override
    public final ListenableResult resolve(PairHolder pair, RequestContext ctx) {
        ListenableResult future;
        synchronized (this) {
            ResultBuilder flow = ctx.newBuilder((RequestKey) pair.extra);
            flow.addTag(new CacheTag(cacheTag));
            LoadResult q = (LoadResult) flow.build();
            q.request();
            q.request();
            AdRequestParcel opts = q.request().parcel;
            // Primary or secondary extras, or both, send the request to the primary loader and
            // record q as lastResult. With neither, the fallback path runs and lastResult keeps
            // its earlier value.
            if (opts.primaryExtras != null || opts.secondaryExtras != null) {
                lastResult = q;
                future = ((PrimaryLoader) primary).load(pair, ctx, q);
            } else {
                AdRequestData req = q.request();
                LoadCallback myTextCallback = new LoadCallback(ctx, pair, req.parcel,
                        req.adUnitId, executor, req.adSize, null);
                ListenableResult result = ((FallbackLoader) fallback).load(pair, ctx, q);
                // The fallback future is mapped on the given executor through FallbackTransform,
                // which receives this resolver, the pair, the callback, the context and q.
                future = FutureUtils.transform(FluentResult.from(result),
                        new FallbackTransform(this, pair, myTextCallback, ctx, q),
                        executor);
            }
        }
        return future;
    }

    public final ListenableResult resolveCached(LoadRecord record, PairHolder pair) {
        lastResult = record.request;
        // A stored policy ends the call early: any recorded error goes to the policy's error
        // listener first, and then the policy is returned as an already completed future.
        if (record.policy != null) {
            if (record.request.error() != null) {
                record.policy.errorListener.onError(record.request.error());
            }
            return FutureUtils.immediate(record.policy);
        }
        // With no policy, the recorded response is put on the request state before the primary
        // loader runs, and a null request context is passed to it.
        record.request.state().response = record.response;
        return ((PrimaryLoader) primary).load(pair, null, record.request);
    }

    @Override
    public final Object currentResult() {
        // Takes the same lock as resolve(), so a reader does not see the value while resolve() is
        // running.
        synchronized (this) {
            return lastResult;
        }
    }
}
