/*
 * Handles the outcome of an app-open ad load for the loader it was created with. Both outcomes
 * lock that loader, clear its pendingLoad, notify listeners and the error handler, and then record
 * one LoadEvent. When AppOpenFlags.logLoadResult is on and a resultSender was given, the event
 * goes through that sender and the method returns early; otherwise the event is built and sent
 * through the loader's signals sender. The same LoadEvent field is used by both callbacks and is
 * changed in place before it is sent.
 */
package app.core2;

import app.config.FlagRegistry;
import app.config.LoadError;
import app.tasks.ErrorNotifyTask;

public final class AppOpenLoadCallback implements LoadCallback {
    public final AppOpenAdLoaderBase loader;
    public final AdLoadHandler adErrorHandler;
    public final RequestContext requestContext;
    public final LoadLogger resultSender;
    public final LoadEvent logEvent;

    public AppOpenLoadCallback(AppOpenAdLoaderBase loader, AdLoadHandler adErrorHandler, LoadLogger resultSender, LoadEvent logEvent, RequestContext requestContext) {
        this.loader = loader;
        this.adErrorHandler = adErrorHandler;
        this.resultSender = resultSender;
        this.logEvent = logEvent;
        this.requestContext = requestContext;
    }

    @Override
    public final void onSuccess(Object adResult) {
        AppOpenAdResult response = (AppOpenAdResult) adResult;
        // Both callbacks synchronize on the same loader, so their pendingLoad reset and listener
        // calls never interleave with another callback of this class on that loader.
        synchronized (this.loader) {
            this.loader.pendingLoad = null;
            // When the notifyLoadListener flag is on, the loader's adConfig is installed as the
            // loadListener on the hub of the response's container. The flag value is unboxed, so a
            // missing flag entry would throw NullPointerException here.
            if (((Boolean) FlagRegistry.instance.flags.get(AdFlags.notifyLoadListener)).booleanValue()) {
                HubContainer container = response.eventHolder.container;
                AdLoadListener configCallback = this.loader.adConfig;
                ((AdListenerHub) container.hub).loadListener = configCallback;
            }
            this.adErrorHandler.onLoaded(response);
            if (((Boolean) AppOpenFlags.logLoadResult.value()).booleanValue()) {
                LoadLogger dispatcher = this.resultSender;
                if (dispatcher != null) {
                    dispatcher.setAdUnit(response.request.adUnit);
                    dispatcher.setResponseInfo(response.responseHolder.info);
                    LoadEvent event = this.logEvent;
                    event.setSuccess(true);
                    dispatcher.attachEvent(event);
                    dispatcher.flush();
                    // Returning here skips the signals path below, so each success records the
                    // event only once.
                    return;
                }
            }
            EventSender sender = this.loader.signals;
            LoadEvent logger = this.logEvent;
            logger.setAdUnit(response.request.adUnit);
            logger.setResponseInfo(response.responseHolder.info);
            logger.setSuccess(true);
            sender.send(logger.build());
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        // The error is mapped before the lock is taken. With current load parameters, their
        // errorMapper converts the throwable; without them, AdErrors.fromThrowable is called with
        // a null second argument.
        LoadParams loadParams = (LoadParams) this.loader.loaderFactory.current();
        LoadError loadError;
        if (loadParams == null) {
            loadError = AdErrors.fromThrowable(error, null);
        } else {
            loadError = loadParams.errorMapper().map(error);
        }
        synchronized (this.loader) {
            this.loader.pendingLoad = null;
            // Exactly one failure listener is called: the load parameters' listener when present,
            // otherwise the loader's adConfig. Only the path without parameters builds a request
            // component from requestContext and increments its loader state's failure counter.
            if (loadParams != null) {
                loadParams.listener().onAdFailedToLoad(loadError);
                if (((Boolean) FlagRegistry.instance.flags.get(AdFlags.notifyLoadListener)).booleanValue()) {
                    // An ErrorNotifyTask for this callback and error is queued on the loader's
                    // executor rather than run inline.
                    this.loader.executor.execute(new ErrorNotifyTask(this, loadError, 7));
                }
            } else {
                this.loader.adConfig.onAdFailedToLoad(loadError);
                ((RequestComponent) ((RequestComponentBuilder) this.loader.buildRequest(this.requestContext)).build()).loaderState().failureCounter.increment();
            }
            // Reporting and onFailed run on both paths, after the listener has been notified.
            ErrorReporter.report(loadError.code, error, "AppOpenAdLoader.onFailure");
            this.adErrorHandler.onFailed();
            if (((Boolean) AppOpenFlags.logLoadResult.value()).booleanValue()) {
                LoadLogger dispatcher = this.resultSender;
                if (dispatcher != null) {
                    dispatcher.setError(loadError);
                    LoadEvent event = this.logEvent;
                    event.setCause(error);
                    event.setSuccess(false);
                    dispatcher.attachEvent(event);
                    dispatcher.flush();
                    // As on success, this return keeps the failure from also being sent through
                    // signals.
                    return;
                }
            }
            EventSender sender = this.loader.signals;
            LoadEvent logger = this.logEvent;
            logger.setError(loadError);
            logger.setCause(error);
            logger.setSuccess(false);
            sender.send(logger.build());
        }
    }
}
