/*
 * Holds two untyped slots, primary and secondary, that each interface method casts to its own
 * pair: a context provider and a search-args provider for get, a loader holder and a load request
 * for execute, a string key and a Bundle for apply, and a route controller and cast settings for
 * onComplete. onComplete merges an output switcher flag from a task result with the settings,
 * builds new router params and applies them, then may install a transfer-to-local callback.
 */
package app.discovery;

import app.search.ContextProvider;
import app.search.SearchArgs;
import app.search.SearchSession;

import android.os.Build;
import android.os.Bundle;

import androidx.mediarouter.media.b_2;
import androidx.mediarouter.media.i;
import androidx.mediarouter.media.v_2;
import androidx.mediarouter.media.z_2;

import app.util.CastRouteController;
import app.util.FeatureEvent;
import app.util.FeatureUsage;
import app.util.LocalTransferCallback;
import app.util.TransferSessionManager;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.core.FutureUtils;

import app.core2.AppExecutors;
import app.core2.AsyncCall;
import app.core2.DeferredLoader;
import app.core2.Flags;
import app.core2.LoadRequest;
import app.core2.LoaderHolder;
import app.core2.LoaderRunnable;
import app.core2.PendingFuture;
import app.core2.RemoteTarget;
import app.core2.TargetAction;

import app.cast.CastSettings;
import app.config.Config;
import app.inject.ValueProvider;
import app.logging.CastLogger;
import app.tasks.CompletionListener;
import app.tasks.TaskResult;

public final class CastModule implements TargetAction, AsyncCall, CompletionListener, ValueProvider {
    public Object primary;
    public Object secondary;

    /**
     * The caller must pass the pair that the intended method casts to, or that method throws
     * ClassCastException.
     */
    public CastModule(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    public static CastModule instance;

    /**
     * The instance is created on the first call with the no-argument constructor, so both of its
     * slots hold empty HashMaps.
     */
    public static CastModule getInstance() {
        if (instance == null) instance = new CastModule();
        return instance;
    }

    public CastModule() {
        primary = new HashMap();
        secondary = new HashMap();
    }

    @Override
    public final Object get() {
        // Each call builds a new SearchSession from the context of primary and the args that
        // secondary yields, and nothing is cached.
        return new SearchSession(((ContextProvider) primary).getContext(), (SearchArgs) ((ValueProvider) secondary).get());
    }

    @Override
    public final PendingFuture execute() {
        LoaderHolder holder = (LoaderHolder) primary;
        LoadRequest request = (LoadRequest) secondary;
        DeferredLoader loader = holder.loader;
        // The timeout is read from the global flags on each call and is used in milliseconds.
        long longValue = ((Long) Config.global.flags.read(Flags.LOAD_TIMEOUT_MS)).longValue();
        PendingFuture future;
        // Holding the loader's lock makes the started check and the start one step, so only one
        // caller sets input and calls load; any other caller waits on the same resultFuture.
        synchronized (loader) {
            if (loader.started) {
                // A later caller gets its own timeout wrapper around the shared resultFuture and
                // adds no listener.
                future = FutureUtils.withTimeout(loader.resultFuture, longValue, TimeUnit.MILLISECONDS, loader.timeoutExecutor);
            } else {
                loader.started = true;
                loader.input = request;
                loader.load();
                future = FutureUtils.withTimeout(loader.resultFuture, longValue, TimeUnit.MILLISECONDS, loader.timeoutExecutor);
                // Only the starting caller attaches a LoaderRunnable with argument 2, which runs
                // on AppExecutors.EXECUTOR once its timed future completes.
                future.addListener(new LoaderRunnable(loader, 2), AppExecutors.EXECUTOR);
            }
        }
        return future;
    }

    @Override
    public final void apply(RemoteTarget target) {
        target.deliver((String) primary, (Bundle) secondary);
    }

    @Override
    public final void onComplete(TaskResult task) {
        CastRouteController castContext = (CastRouteController) primary;
        CastSettings castOptions = (CastSettings) secondary;

        boolean booleanExtra;
        if (!task.isSuccessful()) {
            // task failed: fall back to enabled
            booleanExtra = true;
        } else {
            Bundle bundle = (Bundle) task.getResult();
            boolean hasFlag = false;
            // containsKey is checked first because Bundle.getBoolean returns false for a missing
            // key, and that would turn the switcher off instead of leaving it enabled.
            if (bundle != null && bundle.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")) {
                hasFlag = true;
            }
            CastLogger logger = CastRouteController.LOGGER;
            logger.debug("The module-to-client output switcher flag %s", 1 == (hasFlag ? 1 : 0) ? "existed" : "not existed");
            if (hasFlag) {
                booleanExtra = bundle.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
            } else {
                // flag absent: default to enabled
                booleanExtra = true;
            }
        }
        CastLogger logger = CastRouteController.LOGGER;
        logger.info("Set up output switcher flags: %b (from module), %b (from CastOptions)", new Object[]{Boolean.valueOf(booleanExtra), Boolean.valueOf(castOptions.outputSwitcherEnabled)});
        // Both sources must agree: a module value of true with settings false gives false, and a
        // failed task with settings true gives true.
        boolean outputSwitcherEnabled = booleanExtra && castOptions.outputSwitcherEnabled;
        // If the controller has no media router or no settings, nothing is applied and the merged
        // value is dropped.
        if (castContext.mediaRouter == null || castContext.castSettings == null) {
            return;
        }
        boolean transferToLocal = castContext.castSettings.transferToLocalEnabled;
        boolean inAppOutputSwitcher = castContext.castSettings.inAppOutputSwitcherEnabled;
        v_2.a_2 builder = new v_2.a_2();
        int sdkInt = Build.VERSION.SDK_INT;
        // Each builder field is set only on API 30 and up; below that, the builder keeps its
        // defaults.
        if (sdkInt >= 30) {
            builder.a = outputSwitcherEnabled;
        }
        if (sdkInt >= 30) {
            builder.c = transferToLocal;
        }
        if (sdkInt >= 30) {
            builder.b = inAppOutputSwitcher;
        }
        v_2 routerParams = new v_2(builder);

        // apply the new router params
        i.b();
        i.d_2 router = i.d();
        v_2 previousParams = router.q;
        router.q = routerParams;

        // When router.i() is true, a b_2 provider is created and registered only if none exists,
        // and the post to notifier.c is made only then; otherwise any existing provider is removed
        // and nulled, followed by the same post.
        if (router.i()) {
            if (router.f == null) {
                router.f = new b_2(router.a, router.new e_2());
                router.a(router.f);
                router.p();
                z_2 notifier = router.d;
                notifier.c.post(notifier.h);
            }
            // A null previous params counts as d false, so router.z is pushed only when d changes;
            // the first call with d true pushes it.
            if ((previousParams == null ? false : previousParams.d) != routerParams.d) {
                router.f.setDiscoveryRequestInternal(router.z);
            }
        } else {
            b_2 provider = router.f;
            if (provider != null) {
                router.m(provider);
                router.f = null;
                z_2 notifier = router.d;
                notifier.c.post(notifier.h);
            }
        }

        router.n.b(769, routerParams);


        logger.info("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
                Boolean.valueOf(castContext.mediaTransferEnabled), Boolean.valueOf(outputSwitcherEnabled), Boolean.valueOf(transferToLocal), Boolean.valueOf(inAppOutputSwitcher));
        // The callback is installed only when transfer to local is on; when it is off, an earlier
        // callback is left as it was.
        if (transferToLocal) {
            i mediaRouter = castContext.mediaRouter;
            Object shared = LocalTransferCallback.shared;
            TransferSessionManager sessionManager = castContext.sessionManager;
            Objects.requireNonNull(sessionManager, "null reference");
            LocalTransferCallback transferToLocalCallback = new LocalTransferCallback(sessionManager);


            Objects.requireNonNull(mediaRouter);
            // setting listener
            i.b();
            // The callback is set on the object returned by i.d(); mediaRouter is only checked for
            // null above.
            i.d().B = transferToLocalCallback;
            FeatureUsage.record(FeatureEvent.CAST_TRANSFER_TO_LOCAL_ENABLED);
        }
    }
}
