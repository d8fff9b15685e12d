/*
 * Loads app open ads. loadAd checks the thread and the ad unit ID, builds a RequestConfig, and
 * starts a load trace and an optional LoadTracker. It then hands a RequestInfoHolder to the loader
 * factory and keeps the resulting future in pendingLoad, with results reported through
 * AppOpenLoadCallback on executor. While pendingLoad is non-null, further loads are refused.
 * buildRequest produces the ComponentBuilder with request and event modules, wiring listeners in
 * one of two ways depending on a flag.
 */
package app.core2;

import android.content.Context;
import android.widget.FrameLayout;

import app.core.AdLoadContext;
import app.core.FutureUtils;
import app.media.PairHolder;
import app.util.LoadTraces;
import checks.ThreadChecks;
import client.AdRequestInfo;
import client.AdSizeInfo;
import client.FlagRegistry;
import internal.IndexedRunnable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import tasks.IndexedFunction;

/**
 * AppOpenAdLoader implementation.
 */
public abstract class AppOpenAdLoaderBase implements AdLoader {

    public final Context context;
    public final Executor executor;
    public final AdComponent adRequestCache;
    public final AdLoadRunner loaderFactory;
    public final AppOpenListener adConfig;
    public final RequestConfigBuilder requestBuilder;
    public final VersionInfo clock;

    public final SignalStore signals;

    public final FrameLayout container;

    public AsyncResult pendingLoad;

    public AppOpenAdLoaderBase(Context context, Executor executor, AdComponent adRequestCache,
                               AdLoadRunner loaderFactory, AppOpenListener adConfig, RequestConfigBuilder requestBuilder, VersionInfo clock) {
        this.context = context;
        this.executor = executor;
        this.adRequestCache = adRequestCache;
        this.loaderFactory = loaderFactory;
        this.adConfig = adConfig;
        this.requestBuilder = requestBuilder;
        this.clock = clock;
        // The container frame and the signal store are created once per loader, at construction.
        container = new FrameLayout(context);
        signals = adRequestCache.signalStore();
    }

    @Override
    public final synchronized boolean loadAd(final AdRequestInfo request, final String adUnitId, final AdLoadContext injector, final AdLoadListener callback) {
        // checkEnabled becomes true only when both the app open and the global thread-check flags
        // are on.
        boolean checkEnabled = false;

        if ((Boolean) AppOpenFlags.MAIN_THREAD_CHECK.get()) {
            BooleanFlag threadCheckFlag = Flags.APP_OPEN_THREAD_CHECK;
            if ((Boolean) FlagRegistry.INSTANCE.values.get(threadCheckFlag)) {
                checkEnabled = true;
            }
        }
        // The main-thread check is skipped only when checkEnabled is true and the client minor
        // version reaches the flag's version. For example, with flag version 5, minor 4 is always
        // checked, while minor 6 is checked only when checkEnabled is false.
        if (this.clock.minorVersion < ((Integer) FlagRegistry.INSTANCE.values.get(Flags.APP_OPEN_THREAD_CHECK_VERSION)).intValue() || !checkEnabled) {
            ThreadChecks.checkMainThread("loadAd must be called on the main UI thread.");
        }
        if (adUnitId == null) {
            AdLog.warn("Ad unit ID should not be null for app open ad.");
            // A null ad unit is reported asynchronously through IndexedRunnable on executor, and
            // the call returns false without starting a load.
            this.executor.execute(new IndexedRunnable(this, 5));
            return false;
        }
        // Any stored load, finished or not, makes this call return false, because nothing in this
        // class clears pendingLoad.
        if (this.pendingLoad != null) {
            return false;
        }

        final LoadTracker tracker;
        // A tracker exists only when the load-tracking flag is on and the factory exposes a
        // tracking source; otherwise null reaches AppOpenLoadCallback.
        if ((Boolean) TrackingFlags.LOAD_TRACKING.get() && this.loaderFactory.tracking() != null) {
            tracker =
                    ((TrackingSource) this.loaderFactory.tracking()).newTracker();
            // Format 7 is the same format value passed to LoadTraces.start below.
            tracker.setFormat(7);
            tracker.setRequestTag(request.requestTag);
        } else {
            tracker = null;
        }

        RequestPreparer.prepare(this.context, request.restrictedData);

        // With the apply-request-option flag on, a restricted-data request turns on the cache's
        // settings before the request is built.
        if ((Boolean) FlagRegistry.INSTANCE.values.get(Flags.APPLY_REQUEST_OPTION) && request.restrictedData) {
            this.adRequestCache.settings().setEnabled(true);
        }
        // The builder is shared across calls and overwritten each time. Because loadAd is
        // synchronized, two calls cannot interleave their field writes.
        final RequestConfigBuilder builder = this.requestBuilder;
        builder.adUnitId = adUnitId;
        builder.adSize = AdSizeInfo.forAppOpen();
        builder.request = request;
        final RequestConfig requestInfo = builder.build();
        final LoadTrace load = LoadTraces.start(this.context, TraceKeys.forRequest(requestInfo), 7, request);
        final RequestInfoHolder requestInfoWrapper = new RequestInfoHolder(null);
        // Set the retrieved request info.
        requestInfoWrapper.config = requestInfo;

        // pendingLoad is assigned before the callback is attached, so isLoading sees the new load
        // immediately.
        FutureUtils.addCallback(this.pendingLoad = this.loaderFactory.load(new PairHolder(requestInfoWrapper, null), new IndexedFunction(this, 5)),
                new AppOpenLoadCallback(this, callback, tracker, load, requestInfoWrapper), this.executor);
        // True means a load was started, not that it succeeded.
        return true;
    }

    /**
     * Returns the cache's ComponentBuilder with a request module for the stored config and an
     * event module. With the pipeline flag on, only load and close events go to adConfig.
     * Otherwise a new AppOpenListener forwarding to adConfig receives ad, impression, dismiss,
     * open, load and close events, each delivered on executor.
     */
    public final synchronized LoaderConfig buildRequest(final RequestInfoBase requestInfoWrapper) {
        final RequestInfoHolder requestInfo = (RequestInfoHolder) requestInfoWrapper;

        if ((Boolean) FlagRegistry.INSTANCE.values.get(Flags.APP_OPEN_PIPELINE)) {
            RequestModuleBuilder moduleBuilder = new RequestModuleBuilder();
            moduleBuilder.context = this.context;
            moduleBuilder.config = requestInfo.config;
            final RequestModule appRequestInfo = new RequestModule(moduleBuilder);
            EventModuleBuilder builder = new EventModuleBuilder();
            builder.addLoadListener(this.adConfig, this.executor);
            builder.addCloseListener(this.adConfig, this.executor);
            final EventModule pipelineSpec = new EventModule(builder);

            // This cast requires the concrete subclass to implement ConfigLoader; otherwise it
            // throws ClassCastException.
            ComponentBuilder configLoader = ((ConfigLoader) this).adRequestCache.loaderBuilder();
            configLoader.requestModule = appRequestInfo;
            configLoader.eventModule = pipelineSpec;
            return configLoader;
        }
        // Listener copy that forwards to the configured listener.
        AppOpenListener config = this.adConfig;
        // The copy shares adConfig's target and delegates to adConfig itself.
        AppOpenListener config2 = new AppOpenListener(config.target);
        config2.delegate = config;

        EventModuleBuilder builder = new EventModuleBuilder();
        builder.addAdListener(config2, this.executor);
        builder.impressionListeners.add(new ExecutorListener(config2, this.executor));
        builder.dismissListeners.add(new ExecutorListener(config2, this.executor));
        builder.addOpenListener(config2, this.executor);
        builder.addLoadListener(config2, this.executor);
        builder.addCloseListener(config2, this.executor);
        builder.appOpenListener = config2;
        RequestModuleBuilder moduleBuilder = new RequestModuleBuilder();
        moduleBuilder.context = this.context;
        moduleBuilder.config = requestInfo.config;
        final RequestModule appRequestInfo = new RequestModule(moduleBuilder);

        final EventModule pipelineSpec = new EventModule(builder);

        ComponentBuilder configLoader = ((ConfigLoader) this).adRequestCache.loaderBuilder();
        configLoader.requestModule = appRequestInfo;
        configLoader.eventModule = pipelineSpec;
        return configLoader;
    }

    @Override
    public final boolean isLoading() {
        // Read once into a local, so the null check and isDone act on the same future.
        Future pending = this.pendingLoad;
        return pending != null && !pending.isDone();
    }
}
