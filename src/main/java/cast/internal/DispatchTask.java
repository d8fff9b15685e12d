/*
 * Runs one deferred job chosen by the integer type fixed at construction, with the untyped slots
 * first and second holding that job's operands. Each case casts the slots to the types it needs,
 * so a task built with mismatched arguments fails with ClassCastException when run. The jobs range
 * from listener notifications, a request timeout, view content capture, text relay and media
 * seek-map updates to two-phase startup of the measurement runtime and upload manager and their
 * service calls. Any type without a case, 2 included, goes to deliverError, which hands a pending
 * task's failure to its listener.
 */
package cast.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import util.KotlinChecks;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import consentimpl.ConsentResult;

import measurementapi.FeatureFlags;
import measurementapi.InitializationParams;
import measurementapi.ResultCallback;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import requests.ServiceRequest;

import measurement.AppMetadata;
import measurement.AudienceProcessor;
import measurement.BaseComponent;
import measurement.ConfigProvider;
import measurement.ConsentSettings;
import measurement.ConsentType;
import measurement.EnvironmentComponent;
import measurement.EventDatabase;
import app.core.InstallReferrerChecker;
import measurement.LogChannel;
import measurement.LongPreference;
import measurement.MeasurementConfig;
import measurement.MeasurementFlags;
import measurement.MeasurementPreferences;
import measurement.MeasurementRuntime;
import measurement.MeasurementUtils;
import measurement.NetworkComponent;
import measurement.NetworkStateTracker;
import measurement.RegisterDataExporterArgs;
import app.core.RemoteService;
import measurement.ResetPolicy;
import measurement.RuntimeParams;
import measurement.ServiceClient;
import measurement.ServiceConnectionHandler;
import measurement.SessionTracker;
import measurement.UploadManager;
import measurement.UploadScheduler;
import measurement.UploadState;

import adapters.AudioAdapter;

import ads.ActivityHolder;
import app.core2.ActivityTracker;
import ads.AdsLog;
import ads.AnalyticsCollector;
import ads.ContentFetchTask;
import ads.ContentHistory;
import ads.ContentRecord;
import ads.DeviceInfo;
import ads.ErrorCallback;
import ads.ErrorNotifier;
import ads.EventTime;
import ads.FetchResult;
import ads.Flag;
import ads.Flags;
import ads.ListenerEvent;
import ads.MediaLoader;
import ads.MessageRelay;
import ads.RendererErrorCallback;
import ads.SeekMap;
import ads.UnseekableSeekMap;

import adsbase.AdsServices;

import adsconfig.ConfigServices;

import callbacks.ConsentGatheringHandler;

import castsdk.CastApi;

import consent.ConsentListener;
import consent.FormError;

import ipc.MessengerConnection;
import ipc.PendingRequest;
import ipc.RequestException;

import app.connect.ConsentManager;

import taskapi.FailureCompletion;
import taskapi.FailureListener;
import taskapi.PendingTask;

import timing.DefaultClock;

import wrappers.PackageWrapper;

public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run; 0, 1 and 3 to 11 have cases, and every other value, including 2,
     * reaches deliverError.
     */
    public final int type;
    /**
     * First operand, whose runtime type depends on type; for example case 1 needs a
     * MessengerConnection here and a PendingRequest in second.
     */
    public final Object first;
    /**
     * Second operand; in the default branch it must be a FailureCompletion whose lock and listener
     * deliverError reads.
     */
    public final Object second;

    /**
     * Always creates a type 0 task that reports an application status update to the fragment.
     */
    public DispatchTask(AppFragment appFragment, ServiceInfo applicationStatusInfo) {
        this.type = 0;
        this.first = appFragment;
        this.second = applicationStatusInfo;
    }

    /**
     * Topic goes to first and service to second, with tokenId choosing the branch.
     */
    public DispatchTask(Object topic, Object service, int tokenId) {
        this.type = tokenId;
        this.first = topic;
        this.second = service;
    }

    /**
     * Stores the arguments in the reverse slots of the three-argument constructor: topic becomes
     * second and service becomes first.
     */
    public DispatchTask(Object topic, Object service, int tokenId, android.support.v4.media.a_2 receiver) {
        this.type = tokenId;
        this.second = topic;
        this.first = service;
    }

    /**
    * Passes the task's exception to the failure listener, if one is set.
    **/
    private final void deliverError() {
        // The listener is read and invoked while holding the completion's lock, so the callback
        // itself runs inside that lock.
        synchronized (((FailureCompletion)second).lock) {
            FailureListener onFailureListener = ((FailureCompletion)second).listener;
            if (onFailureListener != null) {
                Exception exception = ((PendingTask)first).getFailure();
                // A task that has no failure makes requireNonNull throw NullPointerException with
                // the message null reference instead of calling the listener with null.
                Objects.requireNonNull(exception, "null reference");
                onFailureListener.onFailure(exception);
            }
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
            {
                AppFragment appFragment = (AppFragment)first;
                ServiceInfo info = (ServiceInfo)second;
                ConnectionInfo connectionInfo = AppFragment.LOG;
                String newApplicationStatus = info.applicationStatus;
                // The fragment keeps the new status only when it differs, as decided by
                // AdvancedFragment.areEqual.
                boolean hasChanged = !AdvancedFragment.areEqual(newApplicationStatus, appFragment.applicationStatus);
                if (hasChanged) {
                    appFragment.applicationStatus = newApplicationStatus;
                }
                AppFragment.LOG.log("hasChanged=%b, mFirstApplicationStatusUpdate=%b", Boolean.valueOf(hasChanged), Boolean.valueOf(appFragment.firstApplicationStatusUpdate));
                CastApi.Listener callback = appFragment.listener;
                // The listener fires on a change or on the very first update even if unchanged;
                // for example the first update notifies even when its status equals the stored
                // one, but a second update with that same status does not.
                if (callback != null && (hasChanged || appFragment.firstApplicationStatusUpdate)) {
                    callback.onApplicationStatusChanged();
                }
                // Cleared on every run, whether or not a listener is set, so the first-update
                // exception applies only once.
                appFragment.firstApplicationStatusUpdate = false;
            } break;

            case 1:
            {
                MessengerConnection iac = (MessengerConnection)first;
                int messageId = ((PendingRequest)second).requestId;
                // Under the connection's monitor, a request already removed from pendingRequests
                // is found missing and the timeout does nothing.
                synchronized (iac) {
                    PendingRequest request = iac.pendingRequests.get(messageId);
                    if (request != null) {
                        // Capacity 31 is the 20 characters of the prefix plus up to 11 for an int
                        // such as -2147483648; the builder still grows if needed.
                        Log.w("MessengerIpcClient", new StringBuilder(31).append("Timing out request: ").append(messageId).toString());
                        iac.pendingRequests.remove(messageId);
                        request.fail(new RequestException("Timed out waiting for response", null));
                        // checkIdle runs after the removal so it sees the updated pending map.
                        iac.checkIdle();
                    }
                }
            } break;

            case 3:
            {
                ContentFetchTask gpm = (ContentFetchTask)second;
                View view = (View)first;
                Objects.requireNonNull(gpm);
                try {
                    // A fresh record sized by the task's limits collects this view's content.
                    ContentRecord contessa = new ContentRecord(gpm.maxWords, gpm.maxTextLength, gpm.maxContexts, gpm.maxHashes, gpm.minWordLength, gpm.maxDepth, gpm.snippetLength, gpm.strictMode);
                    ActivityTracker activityTracker = AdsServices.INSTANCE.activityTracker;
                    Context context;
                    // The current activity context is read under the tracker's lock; with no
                    // activity held, context is null and the tag check below is skipped.
                    synchronized (activityTracker.lock) {
                        ActivityHolder activityHolder = activityTracker.holder;
                        context = activityHolder == null ? null : activityHolder.context;
                    }
                    if (context != null) {
                        if (!TextUtils.isEmpty(gpm.tagValue)) {
                            Resources resources = context.getResources();
                            Flag tagIdFlag = Flags.CONTENT_TAG_ID_NAME;
                            // The flag value names an id resource in the app package; the view's
                            // tag under that id is compared with tagValue, and a match means the
                            // view is skipped without collecting.
                            String referencedIdMatch = (String)view.getTag(resources.getIdentifier((String)ConfigServices.INSTANCE.flags.get(tagIdFlag), "id", context.getPackageName()));
                            if ((referencedIdMatch != null) && (referencedIdMatch.equals(gpm.tagValue))) {
                                return;
                            }
                        }
                    }

                    FetchResult gpmDecision = gpm.collect(view, contessa);
                    // finish is called on the record before its weight is read or it is compared
                    // with the history.
                    contessa.finish();
                    // Nothing is stored when both counts are zero. A nonzero secondary count
                    // stores the record directly; with only a primary count, the record needs
                    // nonzero weight and must not already be in history. Example: primaryCount 3,
                    // secondaryCount 0, weight 5 and no matching record stored leads to add.
                    if ((gpmDecision.primaryCount != 0) || (gpmDecision.secondaryCount != 0)) {
                        int outcome = gpmDecision.secondaryCount;
                        boolean inHistoricalHashes = true;
                        if (outcome == 0) {
                            if (contessa.weight == 0) {
                                return;
                            }
                            ContentHistory noRepeat = gpm.history;
                            // Membership is checked while holding the history's lock.
                            synchronized (noRepeat.lock) {
                                inHistoricalHashes = noRepeat.records.contains(contessa);
                            }
                            if (inHistoricalHashes) {
                                return;
                            }
                        }
                        gpm.history.add(contessa);
                    }
                } catch (Exception exception) {
                    AdsLog.error("Exception in fetchContentOnUIThread", exception);
                    AdsServices.INSTANCE.exceptionReporter.report(exception, "ContentFetchTask.fetchContent");
                }
                } break;
            case 4:
            {
                MessageRelay relay = (MessageRelay)first;
                String text = (String)second;
                // The text is forwarded unchanged to the relay's sink.
                relay.sink.send(text);
            } break;

            case 5:
            {
                ErrorNotifier notifier = (ErrorNotifier)first;
                Exception e = (Exception)second;
                ErrorCallback errorCallback = notifier.callback;
                int apiLevel = DeviceInfo.API_LEVEL;
                // The callback must be a RendererErrorCallback whose renderer's analytics listener
                // is an AnalyticsCollector, otherwise these casts throw ClassCastException.
                AnalyticsCollector collector = (AnalyticsCollector)((RendererErrorCallback)errorCallback).renderer.analyticsListener;
                EventTime eventTime = collector.createEventTime();
                // The same event time object is passed both to sendEvent and inside the
                // ListenerEvent payload.
                collector.sendEvent(eventTime, 1029, new ListenerEvent(eventTime, e, 5));
            } break;

            case 6:
            {
                MediaLoader loader = (MediaLoader)first;
                SeekMap timeline = (SeekMap)second;
                // When headers are present the loader gets an unseekable map whose duration is the
                // same sentinel tested below, yet durationUs still comes from the incoming
                // timeline.
                loader.seekMap = loader.headers != null ? new UnseekableSeekMap(-9223372036854775807L, 0L) : timeline;
                loader.durationUs = timeline.getDurationUs();
                // Live means the length is not known in advance and the timeline reports that
                // sentinel duration; for example hasKnownLength false with such a timeline gives
                // isLive true and loadType 7, and anything else gives 1.
                loader.isLive = !loader.hasKnownLength && timeline.getDurationUs() == -9223372036854775807L;
                loader.loadType = loader.isLive ? 7 : 1;
                // The listener is told the timeline's own seekability, even when the loader stored
                // the unseekable map.
                loader.listener.onSourceInfoRefreshed(loader.durationUs, timeline.isSeekable(), loader.isLive);
                // Preparation is finished only while the loader is unprepared; later refreshes
                // just update the fields and notify.
                if (!loader.prepared) {
                    loader.maybeFinishPrepare();
                }
            } break;

            case 7:
            {
                ConsentListener consentListener = (ConsentListener) this.first;
                // The form error from the consent result is handed to the completion listener held
                // by the consent listener.
                FormError check = ((ConsentResult) this.second).getFormError();
                // The consent listener must be an AudioAdapter and its listener a
                // ConsentGatheringHandler, or these casts throw ClassCastException.
                ConsentManager.OnCompleteListener completeListener = (ConsentManager.OnCompleteListener) ((AudioAdapter) consentListener).listener;
                KotlinChecks.checkNotNullValue(completeListener, "$onConsentGatheringCompleteListener");
                ((ConsentGatheringHandler) completeListener).onComplete(check);
            } break;

            case 8:
            {
                MeasurementRuntime runtime = (MeasurementRuntime)second;
                RuntimeParams params = (RuntimeParams)first;
                // Must run on the measurement worker thread; the assert covers every component
                // created below.
                runtime.getScheduler().assertOnWorkerThread();
                Objects.requireNonNull(runtime.config.runtime);
                // Components are created, initialized and stored one at a time in this order, and
                // the event and session caches start only after the service client exists.
                EnvironmentComponent environment = new EnvironmentComponent(runtime);
                environment.initialize();
                runtime.environment = environment;
                // The identity component receives the start time carried in the params.
                RegisterDataExporterArgs appIdentity = new RegisterDataExporterArgs(runtime, params.startMillis);
                appIdentity.initialize();
                runtime.appIdentity = appIdentity;
                NetworkComponent network = new NetworkComponent(runtime);
                network.initialize();
                runtime.network = network;
                ServiceClient serviceClient = new ServiceClient(runtime);
                serviceClient.initialize();
                runtime.serviceClient = serviceClient;
                runtime.eventCache.startUp();
                runtime.sessionCache.startUp();
                RegisterDataExporterArgs currentIdentity = runtime.appIdentity;
                // A second initialization of the identity component is refused with
                // IllegalStateException before its hooks run.
                if (currentIdentity.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                currentIdentity.onInitialize();
                currentIdentity.runtime.onComponentInitialized();
                // Set only after the hooks succeed, so a repeated pass hits the check above.
                currentIdentity.initialized = true;
                LogChannel infoLog = runtime.getLogger().info;
                runtime.config.getVersionCode();
                infoLog.logValue("App measurement initialized, version", 68000L);
                runtime.getLogger().info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String packageName = appIdentity.getPackageName();
                // The debug-mode hints are logged only when no custom app id is set; which hint
                // appears depends on utils.isDebugApp for the package name.
                if (TextUtils.isEmpty(runtime.customAppId)) {
                    if (runtime.getUtils().isDebugApp(packageName)) {
                        runtime.getLogger().info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        runtime.getLogger().info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(String.valueOf(packageName)));
                    }
                }
                runtime.getLogger().debug.log("Debug-level message logging enabled");
                // A mismatch between expected and initialized component counts is only logged;
                // startup continues and the runtime is still marked initialized.
                if (runtime.componentCount != runtime.initializedComponentCount.get()) {
                    runtime.getLogger().error.logValues("Not all components initialized", Integer.valueOf(runtime.componentCount), Integer.valueOf(runtime.initializedComponentCount.get()));
                }
                runtime.initialized = true;

                // Second phase reuses the same operands to reconcile consent, app ids and
                // collection state on the worker thread.
                MeasurementRuntime runtime1 = (MeasurementRuntime)second;
                InitializationParams initParams = ((RuntimeParams)first).initParams;
                runtime1.getScheduler().assertOnWorkerThread();
                ConsentSettings storedConsent = runtime1.getPreferences().getConsent();
                MeasurementPreferences consentPreferences = runtime1.getPreferences();
                MeasurementRuntime preferencesRuntime = consentPreferences.runtime;
                consentPreferences.checkOnWorkerThread();
                SharedPreferences sharedPreferences = consentPreferences.getSharedPreferences();
                int consentSource = 100;
                // 100 is the fallback source when no consent source has been stored.
                int storedSource = sharedPreferences.getInt("consent_source", 100);
                MeasurementConfig adStorageConfig = runtime1.config;
                MeasurementRuntime adStorageRuntime = adStorageConfig.runtime;
                // Each default is null when the config holds no such value.
                Boolean allowAdStorage = adStorageConfig.getBoolean("google_analytics_default_allow_ad_storage");
                MeasurementConfig analyticsStorageConfig = runtime1.config;
                MeasurementRuntime analyticsStorageRuntime = analyticsStorageConfig.runtime;
                Boolean allowAnalyticsStorage = analyticsStorageConfig.getBoolean("google_analytics_default_allow_analytics_storage");
                ConsentSettings defaultConsent;
                // Config defaults apply only when at least one is set and source -10 may override
                // stored consent. Otherwise, with a GMP app id and a stored source of 0, 10, 30 or
                // 40, consent is set to EMPTY at source -10; without a GMP app id, consent data
                // from the init params is used at source 30 if allowed and not EMPTY.
                if (allowAdStorage == null && allowAnalyticsStorage == null || !runtime1.getPreferences().canOverrideConsent(-10)) {
                    if (!TextUtils.isEmpty(runtime1.getAppIdentity().getGmpAppId())
                            && (storedSource == 0 || storedSource == 30 || storedSource == 10 || storedSource == 30 || storedSource == 30 || storedSource == 40)) {
                        runtime1.getEvents().setConsent(ConsentSettings.EMPTY, -10, runtime1.startTime);
                        defaultConsent = null;
                    } else if (TextUtils.isEmpty(runtime1.getAppIdentity().getGmpAppId()) && initParams != null && initParams.consentData != null && runtime1.getPreferences().canOverrideConsent(30)) {
                        defaultConsent = ConsentSettings.parse(initParams.consentData);
                        if (!defaultConsent.equals(ConsentSettings.EMPTY)) {
                            consentSource = 30;
                        } else {
                            defaultConsent = null;
                        }
                    } else {
                        defaultConsent = null;
                    }
                } else {
                    // Example: ad storage false and analytics storage unset in config, with
                    // override allowed, gives ConsentSettings(false, null) at source -10.
                    defaultConsent = new ConsentSettings(allowAdStorage, allowAnalyticsStorage);
                    consentSource = -10;
                }
                // A chosen default is set on events with its source and then applied; otherwise
                // the consent read at the start of this phase is applied.
                if (defaultConsent != null) {
                    runtime1.getEvents().setConsent(defaultConsent, consentSource, runtime1.startTime);
                    storedConsent = defaultConsent;
                }
                runtime1.getEvents().applyConsent(storedConsent);
                // Zero means no first-open time yet, so only the first start records one; an app
                // id change below resets it.
                if (runtime1.getPreferences().firstOpenTime.get() == 0L) {
                    runtime1.getLogger().verbose.logValue("Persisting first open", Long.valueOf(runtime1.startTime));
                    runtime1.getPreferences().firstOpenTime.set(runtime1.startTime);
                }
                ResetPolicy resetPolicy = runtime1.getEvents().resetPolicy;
                // The reset marker is cleared only when the policy is both enabled and due.
                if (resetPolicy.isEnabled() && resetPolicy.isDue()) {
                    resetPolicy.runtime.getPreferences().resetMarker.set(null);
                }
                // Without upload capability, problems are only logged, and only when collection is
                // enabled; setup is still marked complete at the end.
                if (!runtime1.canUpload()) {
                    if (runtime1.isCollectionEnabled()) {
                        if (!runtime1.getUtils().hasPermission("android.permission.INTERNET")) {
                            runtime1.getLogger().error.log("App is missing INTERNET permission");
                        }
                        if (!runtime1.getUtils().hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            runtime1.getLogger().error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        // Receiver and service registration are checked only for apps that are
                        // neither instant apps nor flagged internal by config.
                        if (!PackageWrapper.of(runtime1.context).isInstantApp() && !runtime1.config.isInternalApp()) {
                            if (!MeasurementUtils.isReceiverEnabled(runtime1.context)) {
                                runtime1.getLogger().error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(runtime1.context)) {
                                runtime1.getLogger().error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        runtime1.getLogger().error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    // Skipped when neither a GMP app id nor an AdMob app id is known.
                    checkAppIds: {
                        if (TextUtils.isEmpty(runtime1.getAppIdentity().getGmpAppId())) {
                            RegisterDataExporterArgs emptyCheckIdentity = runtime1.getAppIdentity();
                            emptyCheckIdentity.checkInitialized();
                            if (TextUtils.isEmpty(emptyCheckIdentity.admobAppId)) {
                                break checkAppIds;
                            }
                        }
                        MeasurementUtils utils = runtime1.getUtils();
                        String gmpAppId = runtime1.getAppIdentity().getGmpAppId();
                        MeasurementPreferences gmpPreferences = runtime1.getPreferences();
                        gmpPreferences.checkOnWorkerThread();
                        // The stored ids come from the previous pass; appIdsChanged compares them
                        // with the current gmp and admob ids.
                        String storedGmpAppId = gmpPreferences.getSharedPreferences().getString("gmp_app_id", null);
                        RegisterDataExporterArgs admobIdentity = runtime1.getAppIdentity();
                        admobIdentity.checkInitialized();
                        String admobAppId = admobIdentity.admobAppId;
                        MeasurementPreferences admobPreferences = runtime1.getPreferences();
                        admobPreferences.checkOnWorkerThread();
                        if (utils.appIdsChanged(gmpAppId, storedGmpAppId, admobAppId, admobPreferences.getSharedPreferences().getString("admob_app_id", null))) {
                            runtime1.getLogger().info.log("Rechecking which service to use due to a GMP App Id change");
                            MeasurementPreferences resetPreferences = runtime1.getPreferences();
                            resetPreferences.checkOnWorkerThread();
                            Boolean measurementEnabled = resetPreferences.getMeasurementEnabled();
                            // measurementEnabled is read before every preference is cleared and
                            // written back afterwards; apply updates the in-memory preferences at
                            // once, so the reads that follow see the cleared state.
                            SharedPreferences.Editor edit = resetPreferences.getSharedPreferences().edit();
                            edit.clear();
                            edit.apply();
                            if (measurementEnabled != null) {
                                resetPreferences.setMeasurementEnabled(measurementEnabled);
                            }
                            // Stored data is reset, the service is disconnected then reconnected,
                            // first-open time restarts at this launch's start time and the app
                            // instance id is cleared.
                            runtime1.getStorage().resetData();
                            runtime1.serviceClient.disconnectService();
                            runtime1.serviceClient.connectService();
                            runtime1.getPreferences().firstOpenTime.set(runtime1.startTime);
                            runtime1.getPreferences().appInstanceId.set(null);
                        }
                        // The current ids are saved on every pass through this block, so the next
                        // start compares against them.
                        MeasurementPreferences gmpSavePreferences = runtime1.getPreferences();
                        String newGmpAppId = runtime1.getAppIdentity().getGmpAppId();
                        gmpSavePreferences.checkOnWorkerThread();
                        SharedPreferences.Editor edit2 = gmpSavePreferences.getSharedPreferences().edit();
                        edit2.putString("gmp_app_id", newGmpAppId);
                        edit2.apply();
                        MeasurementPreferences admobSavePreferences = runtime1.getPreferences();
                        RegisterDataExporterArgs newAdmobIdentity = runtime1.getAppIdentity();
                        newAdmobIdentity.checkInitialized();
                        String newAdmobAppId = newAdmobIdentity.admobAppId;
                        admobSavePreferences.checkOnWorkerThread();
                        SharedPreferences.Editor edit3 = admobSavePreferences.getSharedPreferences().edit();
                        edit3.putString("admob_app_id", newAdmobAppId);
                        edit3.apply();
                    }
                    // Without analytics-storage consent the stored app instance id is cleared
                    // first, so null is what gets restored.
                    if (!runtime1.getPreferences().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        runtime1.getPreferences().appInstanceId.set(null);
                    }
                    runtime1.getEvents().restoreAppInstanceId(runtime1.getPreferences().appInstanceId.get());
                    FeatureFlags.ensureLoaded();
                    // If the class named here cannot be loaded by the app's class loader while
                    // feature rollouts are stored, they are cleared with a warning.
                    if (runtime1.config.isEnabled(null, MeasurementFlags.ROLLOUT_CHECK)) {
                        BaseComponent x = runtime1.getUtils();
                        try {
                            x.runtime.context.getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException unused2) {
                            if (!TextUtils.isEmpty(runtime1.getPreferences().featureRollouts.get())) {
                                runtime1.getLogger().warning.log("Remote config removed with active feature rollouts");
                                runtime1.getPreferences().featureRollouts.set(null);
                            }
                        }
                    }
                    // With neither id known, setup is marked complete here and run returns,
                    // skipping collection start and the service calls.
                    if (TextUtils.isEmpty(runtime1.getAppIdentity().getGmpAppId())) {
                        RegisterDataExporterArgs finalIdentity = runtime1.getAppIdentity();
                        finalIdentity.checkInitialized();
                        if (TextUtils.isEmpty(finalIdentity.admobAppId)) {
                            runtime1.getPreferences().setupComplete.set(true);
                            return;
                        }
                    }
                    boolean K = runtime1.isCollectionEnabled();
                    SharedPreferences sharedPreferences2 = runtime1.getPreferences().preferences;
                    // The deferred-collection preference is written only when neither preferences
                    // nor config already hold a value, and a null preferences object counts as no
                    // value; it stores the opposite of the collection state, so enabled collection
                    // stores false.
                    if ((sharedPreferences2 != null ? !sharedPreferences2.contains("deferred_analytics_collection") : true) && !runtime1.config.hasDeferredCollectionSetting()) {
                        runtime1.getPreferences().setDeferredCollection(!K);
                    }
                    if (K) {
                        runtime1.getEvents().startCollection();
                    }
                    runtime1.getMonitor().tracker.start();
                    // A new empty AtomicReference is passed, so nothing here reads the fetched id
                    // back.
                    runtime1.getServiceClient().fetchAppInstanceId(new AtomicReference<>());
                    // The stored consent payload is forwarded through the service client.
                    runtime1.getServiceClient().sendConsentPayload(runtime1.getPreferences().consentPayload.get());
                }
                // Reached on both the no-upload path and the full path.
                runtime1.getPreferences().setupComplete.set(true);
            } break;

            case 9:
            {
                ServiceClient serviceClient = ((AppMeasurementDynamiteService)second).v.getServiceClient();
                ResultCallback resultCallback = (ResultCallback)first;
                // Requires the worker thread and an initialized client; app metadata is built with
                // false and sent in a ServiceRequest that carries the result callback.
                serviceClient.checkOnWorkerThread();
                serviceClient.checkInitialized();
                AppMetadata appMetadata = serviceClient.buildAppMetadata(false);
                serviceClient.runOnService(new ServiceRequest(serviceClient, appMetadata, resultCallback));
            } break;

            case 10:
            {
                // connecting is cleared even when a service is already connected, in which case
                // the new service is not stored.
                synchronized (((ServiceConnectionHandler)second)) {
                    ((ServiceConnectionHandler)second).connecting = false;
                    if (!((ServiceConnectionHandler)second).client.isConnected()) {
                        ((ServiceConnectionHandler)second).client.runtime.getLogger().verbose.log("Connected to service");
                        ServiceClient serviceClient = ((ServiceConnectionHandler)second).client;
                        RemoteService remoteService = (RemoteService)first;
                        serviceClient.checkOnWorkerThread();
                        // A null service throws NullPointerException here before the client's
                        // state changes.
                        Objects.requireNonNull(remoteService, "null reference");
                        serviceClient.service = remoteService;
                        serviceClient.onServiceConnected();
                        // The service is stored before onServiceConnected, and sendPendingRequests
                        // runs last.
                        serviceClient.sendPendingRequests();
                    }
                }
            } break;

            case 11:
            {
                UploadManager uploadManager = ((UploadManager)second);
                // Same worker-thread rule; components are built, initialized and stored one by
                // one, with the config provider attached to the config between the database and
                // the upload state.
                uploadManager.getScheduler().assertOnWorkerThread();
                uploadManager.installReferrerChecker = new InstallReferrerChecker(uploadManager);
                EventDatabase database = new EventDatabase(uploadManager);
                database.initialize();
                uploadManager.database = database;
                MeasurementConfig config = uploadManager.getConfig();
                ConfigProvider configProvider = uploadManager.configProvider;
                // A missing config provider throws NullPointerException before the config is
                // touched.
                Objects.requireNonNull(configProvider, "null reference");
                config.provider = configProvider;
                UploadState uploadState = new UploadState(uploadManager);
                uploadState.initialize();
                uploadManager.uploadState = uploadState;
                AudienceProcessor audienceProcessor = new AudienceProcessor(uploadManager);
                audienceProcessor.initialize();
                uploadManager.audienceProcessor = audienceProcessor;
                UploadScheduler uploadScheduler = new UploadScheduler(uploadManager);
                uploadScheduler.initialize();
                uploadManager.uploadScheduler = uploadScheduler;
                SessionTracker sessionTracker = new SessionTracker(uploadManager);
                sessionTracker.initialize();
                uploadManager.sessionTracker = sessionTracker;
                uploadManager.networkTracker = new NetworkStateTracker(uploadManager);
                // A count mismatch is only logged; the manager is still marked initialized.
                if (uploadManager.componentCount != uploadManager.initializedComponentCount) {
                    uploadManager.getLogger().error.logValues("Not all upload components initialized", Integer.valueOf(uploadManager.componentCount), Integer.valueOf(uploadManager.initializedComponentCount));
                }
                uploadManager.initialized = true;

                UploadManager uploadManager1 = ((UploadManager) second);
                uploadManager1.getScheduler().assertOnWorkerThread();
                EventDatabase database1 = uploadManager1.database;
                // Second phase: the database must pass the initialization check before cleanUp
                // runs.
                UploadManager.ensureInitialized(database1);
                database1.cleanUp();
                // Zero means unset, so the first activity time is stored only once, as wall-clock
                // milliseconds.
                if (uploadManager1.uploadState.firstActivityTime.get() == 0L) {
                    LongPreference firstActivityTime = uploadManager1.uploadState.firstActivityTime;
                    // The clock must be a DefaultClock or this cast throws, although the time
                    // itself is read from System.currentTimeMillis.
                    Objects.requireNonNull((DefaultClock) uploadManager1.getClock());
                    firstActivityTime.set(System.currentTimeMillis());
                }
                // Runs after the database cleanup and first-activity bookkeeping.
                uploadManager1.onInitialized();
            } break;

            default: {
                // Type 2 and any unmatched value expect a PendingTask in first and a
                // FailureCompletion in second.
                deliverError();
            }
        }
    }
}
