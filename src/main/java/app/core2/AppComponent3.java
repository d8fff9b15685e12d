/*
 * Builds, in its constructor, one scope's whole provider graph: each field is a factory, or a
 * CachedProvider.of wrapper around one, made from parent AppComponent fields, constructor
 * arguments and fields built earlier in the same constructor. Related providers are gathered into
 * string- or kind-keyed maps and into ProviderSetFactory pairs of lists, which then feed
 * dispatchers, registries, a signal collector and, at the end, rendererFactory. The overridden
 * methods read this finished graph by calling get() on rendererFactory, adapterFactory or
 * signalSource, or by reading module fields directly. Wiring happens only in the constructor, and
 * createRequestHandler makes a fresh RequestComponentImpl on each call.
 */
package app.core2;

import app.core.CoreModule;
import app.core.ReflectionHelpers;
import app.core.SessionIdHolder;
import app.core.SignalsTaskHolder;
import app.discovery.DiscoveryFilterRegistry;
import app.paint.PaintListenerHolder;
import app.util.Checks;
import app.util.RendererTaskHolder;
import app.util.SchedulerHolder;
import app.util.ThreadPoolHolder;
import com.bumptech.glide.manager.b_2;
import defaults.DefaultsHolder;
import dispatch.HandlerModule;
import hooks.LifecycleHookHolder;
import ids.RequestIdHolder;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import maps.MapSizes;
import request.RequestBuilderModule;
import settings.RequestSettingFactory;
import settings.SharedSettingFactory;
import timing.Clock;

/**
 * Wires the provider graph of one ad component scope on top of the parent {@link AppComponent}.
 */
public final class AppComponent3 extends BaseAdComponent {
    /**
     * Its field initializer runs before the constructor body, so self is already set when it is
     * wrapped by FixedValueFactory.of and when createRequestHandler passes it on. It always holds
     * the same reference as this.
     */
    public final AppComponent3 self = this;
    /**
     * Parent component. The constructor reads its public providers (appContext, timeSource,
     * worker, mainHandler, the config providers and more) again and again. It is also handed to
     * every RequestComponentImpl that createRequestHandler builds.
     */
    public final AppComponent appComponent;
    /**
     * Holds the contentSource returned by getContentResolver. It is also the only input of
     * ModuleContextFactory, ContextSignalReaderFactory, ContextAdapterFactory and
     * ContextHandlerFactory, and is one of the inputs of ContextSettingsFactory.
     */
    public final ContextModule context;
    /**
     * Supplies taskExecutor to getAdsTaskExecutor. It is also the main input of the request-side
     * factories built near the end of the constructor, each of which takes only this module and an
     * integer.
     */
    public final PackageNameModule packageNameProvider;
    public final ModuleContextFactory moduleContext;
    public final ValueProvider signalSource;
    public final ValueProvider defaultsProvider;
    public final ValueProvider requestParams;
    public final AdLoaderFactory adLoader;
    public final RequestTimerFactory requestTimer;
    public final ValueProvider sessionId;
    public final ValueProvider signalLoader;
    public final ValueProvider signalsTask;
    public final ValueProvider rendererTask;
    /**
     * Built from a LinkedHashMap keyed by ProviderKind.SIGNALS and ProviderKind.RENDERER, inserted
     * in that order.
     */
    public final ProviderMapFactory taskProviders;
    public final TaskRunnerFactory taskRunner;
    public final ValueProvider taskListener;
    public final ProviderSetFactory listenerSet;
    public final ValueProvider listenerRegistry;
    public final ProviderSetFactory lifecycleHookSet;
    public final ValueProvider sessionState;
    public final ValueProvider lifecycleHooks;
    public final ValueProvider listenerBinding;
    public final ValueProvider gestureState;
    public final GlideListenerFactory glideListener;
    public final ValueProvider requestIdSource;
    public final DeviceInfoReaderFactory deviceInfoReader;
    public final DeviceInfoCollectorFactory deviceInfoCollector;
    public final DeviceSignalFactory deviceSignal;
    public final DeviceSignalSourceFactory deviceSignalSource;
    public final ValueProvider deviceSignalListener;
    public final ProviderSetFactory signalListenerSet;
    public final ListenerDispatcherFactory listenerDispatcher;
    public final ValueProvider eventBus;
    public final NpaSettingFactory npaSetting;
    public final ServerDataSettingFactory inspectorServerDataSetting;
    public final ProviderMapFactory earlySettingHandlers;
    public final ValueProvider appSettings;
    public final CookieSettingFactory cookieSetting;
    public final BrowserSettingFactory renderInBrowserSetting;
    public final ValueProvider contentUrlOptOutSetting;
    public final SharedSettingFactory contentVerticalOptOutSetting;
    public final ConsentSettingFactory consentConfigSetting;
    public final GestureSettingFactory inspectorGestureSetting;
    public final TestModeSettingFactory testModeSetting;
    public final ProviderMapFactory settingHandlers;
    public final SettingHandlerFactory settingHandler;
    public final AdConfigurationFactory adConfiguration;
    public final ValueProvider defaultsState;
    public final ValueProvider adConfigurationLoader;
    public final ValueProvider packageState;
    public final ModuleListenerFactory clockListener;
    public final FixedValueFactory adLoadModuleValue;
    public final ValueProvider loadState;
    public final ValueProvider loadStateListener;
    public final ValueProvider requestParamsState;
    public final ValueProvider sessionStateListener;
    public final ValueProvider requestStateListener;
    public final GlideStateListenerFactory glideStateListener;
    public final ServerDataSettingFactory requestModuleListener;
    public final ValueProvider inspectorState;
    public final StateRunnerFactory inspectorStateListener;
    public final SettingsReaderFactory settingsReader;
    public final ValueProvider settingsState;
    public final ValueProvider eventSettings;
    public final ExecutorTaskFactory executorTasks;
    public final TaskCollectionFactory taskCollection;
    public final ValueProvider backgroundState;
    public final ValueProvider backgroundStateHolder;
    public final BackgroundReaderFactory backgroundReader;
    public final RequestSignalFactory requestSignal;
    public final ConfigSignalFactory configSignal;
    public final PackageStateFactory contextSignal;
    public final ProviderSetFactory schedulerSet;
    public final SchedulerSignalFactory schedulerSignal;
    public final NetworkSignalFactory networkSignal;
    public final StateRunnerFactory settingsSignal;
    public final NpaSettingFactory schedulerCountSignal;
    public final ContextSignalReaderFactory contextSignalReader;
    public final ParamsListenerFactory contextSignalTask;
    public final AppSignalFactory appContextTask;
    public final SettingsSignalFactory settingsStateSignal;
    public final ServerDataSettingFactory loadModuleSignal;
    public final PackageSignalFactory packageSignal;
    public final ContextTaskFactory contextTaskSignal;
    public final ValueProvider cachedSignalState;
    public final CachedSignalFactory cachedSignal;
    public final TimedSignalFactory timedSignal;
    public final AppStateSignalFactory appStateSignal;
    public final ExecutorSignalFactory executorSignal;
    public final SessionListenerFactory deviceStateSignal;
    public final TestModeSettingFactory runtimeSignal;
    public final ListenerFactory browserSignal;
    public final ParamsListenerFactory sdkSignal;
    public final ValueProvider networkState;
    public final AdSignalFactory adRequestSignal;
    public final AppSignalFactory appInfoSignal;
    public final FixedValueFactory adSessionModuleValue;
    public final TestModeSettingFactory sessionModuleSignal;
    public final ListenerFactory sessionIdSignal;
    public final PackageSignalFactory localeSignal;
    public final BackgroundStateFactory inspectorSignal;
    public final PackagesSignalFactory packagesSignal;
    public final ModuleSignalFactory moduleContextSignal;
    public final HandlerSignalFactory handlerSignal;
    public final StateListenerFactory appFlagsSignal;
    public final TestModeSettingFactory appContextSignal;
    public final TimedSignalFactory contextTimingSignal;
    public final ProviderSetFactory signalSet;
    public final SignalCollectorFactory signalCollector;
    public final AdRequestFactory adRequest;
    public final AdRequestSourceFactory adRequestSource;
    public final ValueProvider adRequestTask;
    public final ValueProvider adRequestListener;
    public final ProviderSetFactory requestListenerSet;
    public final ValueProvider adapterFactory;
    public final ContextAdapterFactory contextAdapter;
    public final ValueProvider reflectionDefault;
    public final ValueProvider adLoaderCoordinator;
    public final FixedValueFactory componentValue;
    public final ComponentSettingsFactory componentSettings;
    public final NetworkStateReaderFactory networkStateReader;
    public final RtbRendererFactory rtbRenderer;
    public final ValueProvider rendererState;
    public final ExecutorTaskFactory eventTask;
    public final ValueProvider firstPartyLoader;
    public final FirstPartyRendererFactory firstPartyRenderer;
    public final ThirdPartyStateFactory thirdPartyState;
    public final ThirdPartyRendererFactory thirdPartyRenderer;
    public final ProviderMapFactory appOpenRenderers;
    public final ValueProvider appOpenRendererMap;
    public final AppOpenAdLoaderFactory appOpenAdLoader;
    public final CoreListenerFactory coreBackgroundListener;
    public final ValueProvider loadStateTask;
    public final ProviderSetFactory coreListenerSet;
    public final ValueProvider coreListenerDispatcher;
    public final FixedValueFactory emptyValue;
    public final NetworkCheckerFactory networkChecker;
    public final NetworkClientReaderFactory networkClientReader;
    public final NetworkFetcherFactory networkFetcher;
    public final NetworkLoaderFactory networkLoader;
    public final NetworkSettingsFactory networkSettings;
    public final NetworkRequestFactory networkRequest;
    public final NetworkAdapterFactory networkAdapter;
    public final ValueMapFactory adapterMap;
    public final ModuleListenerFactory coreStateListener;
    public final ValueProvider loadStateRunner;
    public final ValueProvider contextInfo;
    public final ValueProvider contextInfoListener;
    public final ValueProvider requestParamsListener;
    public final ThirdPartyStateFactory glideGestureListener;
    public final RequestInfoFactory requestModuleInfo;
    public final ContextInfoListenerFactory inspectorListener;
    public final DeviceStateReaderFactory deviceStateReader;
    public final ValueProvider deviceStateListener;
    public final ProviderSetFactory adapterListenerSet;
    public final ListenerSetDispatcherFactory adapterListeners;
    public final AdapterRegistryFactory adapterRegistry;
    public final ViewInfoFactory viewInfo;
    public final ViewInfoReaderFactory viewInfoReader;
    public final ViewEventFactory viewEvents;
    public final ViewStateFactory viewState;
    public final DisplayInfoFactory displayInfo;
    public final ViewSignalFactory viewSignal;
    public final ViewAdapterFactory viewAdapter;
    public final ValueProvider rendererFactory;
    public final GlideTaskFactory glideTask;
    public final RequestModuleTaskFactory requestModuleTask;
    public final CoreTaskFactory coreTask;
    public final GlideHandlerFactory glideHandler;
    public final RequestHandlerFactory requestHandler;
    public final ContextHandlerFactory contextHandler;
    public final CoreHandlerFactory coreHandler;
    public final ValueProvider loadStateHandler;
    public final ListenerBinderFactory glideGestureBinder;
    public final RequestBinderFactory requestBinder;
    public final RequestSettingFactory requestSetting;
    public final CoreBinderFactory coreBinder;
    public final ValueProvider loadStateBinder;
    public final TimedSignalFactory glideTimedListener;
    public final ExecutorSignalFactory requestExecutorTask;
    public final RequestWatcherFactory requestWatcher;
    public final RequestObserverFactory requestObserver;
    public final ValueProvider coreObserver;
    public final ValueProvider loadStateObserver;
    public final ValueProvider requestParamsObserver;
    public final SessionListenerFactory glideObserver;
    public final RequestMonitorFactory requestMonitor;
    public final SharedSettingFactory requestSharedSetting;
    public final ValueProvider adRequestMonitor;
    public final StateListenerFactory glideMonitor;
    public final RequestConfigFactory requestConfigMonitor;
    public final ProviderSetFactory monitorSet;
    public final ValueProvider monitorDispatcher;
    public final RequestTrackerFactory requestTracker;
    public final EmptyTrackerFactory emptyTracker;
    public final ConsentSettingFactory requestConsentTracker;
    public final RequestReporterFactory requestReporter;
    public final ProviderSetFactory reporterSet;
    public final ValueProvider reporterDispatcher;
    public final RequestCleanupFactory requestCleanup;
    public final RequestFinisherFactory requestFinisher;

    /**
     * Each provider is built only after everything it takes, so the order of statements follows
     * the order of dependencies. For a final field read through this or by its simple name, Java
     * rejects any read placed above the field's assignment, so reordering breaks compilation
     * instead of silently passing null. Parent providers are copied into locals named after the
     * group that uses them, which is why appComponent.appContext, timeSource and similar fields
     * are fetched many times.
     */
    public AppComponent3(AppComponent appComponent, CoreModule core, Clock clock, HandlerModule handler, b_2 glide,
            PackageNameModule packageNameProvider, ContextModule context, ReflectionHelpers reflectionHelpers,
            AdLoadModule adLoadModule, AdSessionModule adSessionModule) {
        this.appComponent = appComponent;
        this.context = context;
        this.packageNameProvider = packageNameProvider;
        // Built first because requestParams, adLoader, inspectorState, several signal factories,
        // networkAdapter, contextInfo and viewAdapter all take this same ModuleContextFactory
        // object.
        this.moduleContext = new ModuleContextFactory(context);
        ValueProvider signalConfig = appComponent.signalConfig;
        // Depends only on the parent signalConfig. The one wrapper object is shared by adLoader,
        // signalCollector, rendererState, appOpenAdLoader, networkAdapter and viewAdapter, and
        // getSignalProvider reads from it.
        signalSource = CachedProvider.of(new SignalSourceFactory(signalConfig, 2));
        defaultsProvider = CachedProvider.of(DefaultsHolder.instance);
        ValueProvider appConfig = appComponent.appConfig;
        PackageInfoFactory packageInfo = appComponent.packageInfo;
        SchedulerFactory scheduler = SchedulerHolder.instance;
        // Combines parent appConfig and packageInfo with moduleContext, the defaultsProvider
        // wrapper and the static scheduler. The resulting wrapper is later passed to adLoader,
        // listenerRegistry, requestParamsState and requestSignal.
        requestParams = CachedProvider.of(new RequestParamsFactory(appConfig, packageInfo, this.moduleContext, defaultsProvider, scheduler));
        FixedValueFactory packages = appComponent.packages;
        AppContextFactory appContext = appComponent.appContext;
        TimeSourceFactory timeSource = appComponent.timeSource;
        // Read from a static field of HandlerModule, not from the handler argument. Below, it is
        // bound to the local executor and later aliased as handlerExecutor, so every factory that
        // takes an executor receives this one object.
        ExecutorProvider backgroundExecutor = HandlerModule.backgroundExecutor;
        // Kept as a bare factory rather than a CachedProvider wrapper. Its only consumer is
        // rendererFactory, near the end of the constructor.
        this.adLoader = new AdLoaderFactory(packages, appContext, timeSource, this.moduleContext, scheduler, signalSource, requestParams);
        // The same RequestTimerFactory object goes to signalLoader here and to adRequest later.
        this.requestTimer = new RequestTimerFactory(appContext);
        sessionId = CachedProvider.of(SessionIdHolder.instance);
        AppContextFactory loaderContext = appComponent.appContext;
        TimeSourceFactory loaderTimeSource = appComponent.timeSource;
        ThreadPoolFactory threadPool = ThreadPoolHolder.instance;
        // Needs requestTimer and the sessionId wrapper, so both are created just above.
        // signalLoader then backs taskRunner, loadState and firstPartyLoader.
        signalLoader = CachedProvider.of(new SignalLoaderFactory(loaderContext, this.requestTimer, loaderTimeSource, threadPool, sessionId, 1));
        signalsTask = CachedProvider.of(SignalsTaskHolder.instance);
        rendererTask = CachedProvider.of(RendererTaskHolder.instance);
        int providerMapSize = ProviderMapFactory.sizeHint;
        // Registers the two task providers under ProviderKind keys. Because the map is a
        // LinkedHashMap, iteration yields SIGNALS before RENDERER. Each requireNonNull throws
        // NullPointerException with the message "provider" if a provider is null, so construction
        // stops at once instead of storing a null value in the map.
        AbstractMap taskMap = new LinkedHashMap<>(MapSizes.capacity(2));
        ProviderKind signalsKind = ProviderKind.SIGNALS;
        Objects.requireNonNull(signalsTask, "provider");
        taskMap.put(signalsKind, signalsTask);
        ProviderKind rendererKind = ProviderKind.RENDERER;
        Objects.requireNonNull(rendererTask, "provider");
        taskMap.put(rendererKind, rendererTask);
        this.taskProviders = new ProviderMapFactory(taskMap);
        // Pairs signalLoader with the kind-keyed provider map. taskListener, on the next line,
        // wraps this runner together with the background executor.
        this.taskRunner = new TaskRunnerFactory(signalLoader, this.taskProviders);
        ExecutorProvider executor;
        // The assignment inside the argument list is the first point where the local executor gets
        // a value. Any earlier use would not compile, and every later executor argument in the
        // constructor refers to it.
        this.taskListener = CachedProvider.of(new ListenerFactory(executor = backgroundExecutor, this.taskRunner, 1));
        int providerSetSize = ProviderSetFactory.sizeHint;
        // Two fixed listener instances go into the first list. The second list is the immutable
        // Collections.emptyList(), so this set has no collection-style entries.
        List listeners = new ArrayList<>(2);
        List listenerCollections = Collections.emptyList();
        listeners.add(PaintListenerHolder.instance);
        listeners.add(ReflectionHelpers.listenerInstance);
        this.listenerSet = new ProviderSetFactory(listeners, listenerCollections);
        ValueProvider backgroundTasks = this.appComponent.backgroundTasks;
        // Joins requestParams, listenerSet and the parent backgroundTasks. Its wrapper is later
        // bound to the executor and lifecycle hooks by listenerBinding.
        listenerRegistry = CachedProvider.of(new ListenerRegistryFactory(requestParams, this.listenerSet, backgroundTasks, 2));
        List hooks = new ArrayList<>(1);
        List hookCollections = Collections.emptyList();
        hooks.add(LifecycleHookHolder.instance);
        lifecycleHookSet = new ProviderSetFactory(hooks, hookCollections);
        // sessionState depends only on sessionId. lifecycleHooks needs both lifecycleHookSet and
        // sessionState, and listenerBinding needs lifecycleHooks, so these three statements must
        // stay in this order.
        this.sessionState = CachedProvider.of(new GestureSettingFactory(sessionId, 2));
        this.lifecycleHooks = CachedProvider.of(new HookRunnerFactory(lifecycleHookSet, this.sessionState, 4));
        listenerBinding = CachedProvider.of(new ListenerBinderFactory(listenerRegistry, executor, this.lifecycleHooks, 0));
        AppComponent gestureComponent = this.appComponent;
        ValueProvider gestureConfig = gestureComponent.gestureConfig;
        FixedValueFactory gesturePackages = gestureComponent.packages;
        // Built from the parent gestureConfig and packages. The same gestureState wrapper is later
        // paired with the glide argument in glideListener, glideStateListener,
        // glideGestureListener, glideTask, glideHandler, glideGestureBinder, glideTimedListener,
        // glideObserver and glideMonitor.
        this.gestureState = CachedProvider.of(new ListenerFactory(gestureConfig, gesturePackages, 2));
        glideListener = new GlideListenerFactory(glide, this.gestureState, 1);
        this.requestIdSource = CachedProvider.of(RequestIdHolder.instance);
        AppComponent deviceComponent = this.appComponent;
        AppContextFactory deviceContext = deviceComponent.appContext;
        // Device chain: the reader feeds the collector together with the parent deviceSettings,
        // and the collector feeds deviceSignal together with the parent worker. deviceSignalSource
        // adds requestIdSource, and the listener binds the result to the executor.
        // deviceInfoCollector is reused later by adRequestSource.
        deviceInfoReader = new DeviceInfoReaderFactory(deviceContext);
        ValueProvider deviceSettings = deviceComponent.deviceSettings;
        deviceInfoCollector = new DeviceInfoCollectorFactory(deviceInfoReader, deviceSettings);
        WorkerFactory deviceWorker = deviceComponent.worker;
        deviceSignal = new DeviceSignalFactory(deviceInfoCollector, deviceWorker);
        deviceSignalSource = new DeviceSignalSourceFactory(this.requestIdSource, deviceSignal);
        deviceSignalListener = CachedProvider.of(new ListenerFactory(deviceSignalSource, executor, 3));
        // The add calls alternate between the two lists, but each list keeps its own order. The
        // first list ends up as listenerBinding then deviceSignalListener, and the second as
        // taskListener then glideListener. Moving an add to the other list changes which
        // ProviderSetFactory argument the listener arrives in.
        List signalListeners = new ArrayList<>(2);
        List signalListenerCollections = new ArrayList<>(2);
        signalListenerCollections.add(this.taskListener);
        signalListeners.add(listenerBinding);
        signalListenerCollections.add(glideListener);
        signalListeners.add(deviceSignalListener);
        signalListenerSet = new ProviderSetFactory(signalListeners, signalListenerCollections);
        listenerDispatcher = new ListenerDispatcherFactory(signalListenerSet);
        ValueProvider mainHandler = this.appComponent.mainHandler;
        // Combines the background executor, parent mainHandler and the dispatcher over
        // signalListenerSet. The one wrapper is later shared by eventSettings, adRequest,
        // rtbRenderer, thirdPartyRenderer, appOpenAdLoader, viewEvents, viewAdapter and
        // rendererFactory.
        eventBus = CachedProvider.of(new EventBusFactory(executor, mainHandler, listenerDispatcher, 1));
        AppComponent settingsComponent = this.appComponent;
        MeasurementSettingsFactory measurementSettings = settingsComponent.measurementSettings;
        npaSetting = new NpaSettingFactory(measurementSettings, 0);
        ValueProvider inspectorConfig = settingsComponent.inspectorConfig;
        inspectorServerDataSetting = new ServerDataSettingFactory(inspectorConfig, 0);
        // Two setting providers keyed by their setting names. If a key were repeated,
        // LinkedHashMap.put would replace the earlier provider. The two keys here differ from the
        // seven keys in settingHandlers, and each map reaches SettingHandlerFactory as a separate
        // argument.
        AbstractMap earlySettingMap = new LinkedHashMap<>(MapSizes.capacity(2));
        Objects.requireNonNull(npaSetting, "provider");
        earlySettingMap.put("setAppMeasurementNPA", npaSetting);
        Objects.requireNonNull(inspectorServerDataSetting, "provider");
        earlySettingMap.put("setInspectorServerData", inspectorServerDataSetting);
        earlySettingHandlers = new ProviderMapFactory(earlySettingMap);
        AppContextFactory settingsContext = this.appComponent.appContext;
        // Built from this scope's context plus the parent appContext. The appSettings wrapper is
        // the most widely shared input below, feeding cookie, settings, signal, renderer,
        // coordinator and network-settings factories.
        appSettings = CachedProvider.of(new ContextSettingsFactory(context, settingsContext, 0));
        cookieSetting = new CookieSettingFactory(appSettings, 0);
        AppComponent browserComponent = this.appComponent;
        ValueProvider browserConfig = browserComponent.browserConfig;
        renderInBrowserSetting = new BrowserSettingFactory(browserConfig, 0);
        WorkerFactory optOutWorker = browserComponent.worker;
        contentUrlOptOutSetting = CachedProvider.of(new OptOutSettingFactory(optOutWorker, 0));
        AppComponent consentComponent = this.appComponent;
        WorkerFactory verticalWorker = consentComponent.worker;
        contentVerticalOptOutSetting = new SharedSettingFactory(verticalWorker, 1);
        AppContextFactory consentContext = consentComponent.appContext;
        consentConfigSetting = new ConsentSettingFactory(consentContext, 1);
        ValueProvider gestureInspectorConfig = consentComponent.inspectorConfig;
        inspectorGestureSetting = new GestureSettingFactory(gestureInspectorConfig, 0);
        ValueProvider testModeConfig = consentComponent.inspectorConfig;
        testModeSetting = new TestModeSettingFactory(testModeConfig, 0);
        // The builder is created with 7 and receives exactly seven put calls.
        // contentUrlOptOutSetting enters as a CachedProvider wrapper, while the other six enter as
        // bare factories.
        ProviderMapBuilder settingBuilder = new ProviderMapBuilder(7);
        settingBuilder.put("setCookie", cookieSetting);
        settingBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingBuilder.put("contentUrlOptedOutSetting", contentUrlOptOutSetting);
        settingBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOutSetting);
        settingBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        settingBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingBuilder.put("setTestMode", testModeSetting);
        settingHandlers = settingBuilder.build();
        // Takes earlySettingHandlers first and settingHandlers second. rendererFactory is its only
        // consumer.
        settingHandler = new SettingHandlerFactory(earlySettingHandlers, settingHandlers);
        AppComponent configComponent = this.appComponent;
        ValueProvider configStore = configComponent.configStore;
        ValueProvider configSource = configComponent.configSource;
        ValueProvider configVersion = configComponent.configVersion;
        ValueProvider configDefaults = configComponent.configDefaults;
        // Draws on four parent config providers. adConfigurationLoader then wraps it with
        // backgroundTasks, defaultsState and configCache, so defaultsState, built from
        // defaultsProvider, must be created between the two.
        adConfiguration = new AdConfigurationFactory(configStore, configSource, configVersion, configDefaults);
        defaultsState = CachedProvider.of(new RendererMapFactory(defaultsProvider, 3));
        AppComponent loaderComponent = this.appComponent;
        ValueProvider loaderTasks = loaderComponent.backgroundTasks;
        ValueProvider configCache = loaderComponent.configCache;
        adConfigurationLoader = CachedProvider.of(new AdConfigurationLoaderFactory(loaderTasks, adConfiguration, defaultsState, configCache));
        AppComponent packageComponent = this.appComponent;
        AppContextFactory packageContext = packageComponent.appContext;
        PackageInfoFactory packageStateInfo = packageComponent.packageInfo;
        packageState = CachedProvider.of(new PackageStateFactory(packageContext, packageStateInfo, 4));
        // Combines the clock argument with packageState. The listener becomes the first entry of
        // requestListenerSet, and packageState also goes to requestSignal.
        clockListener = new ModuleListenerFactory(clock, packageState, 3);
        ValueFactory adLoadValue;
        // FixedValueFactory.ofNullable accepts a null adLoadModule. The same object is used as a
        // ValueFactory for loadState and, after a cast, stored as adLoadModuleValue for
        // loadModuleSignal. The cast throws ClassCastException if ofNullable returns any other
        // ValueFactory type.
        ValueFactory adLoadFactory = adLoadValue = FixedValueFactory.ofNullable(adLoadModule);
        adLoadModuleValue = (FixedValueFactory) adLoadValue;
        // Combines signalLoader with the ad-load module value. The loadState wrapper is later
        // paired with the executor in loadStateListener, loadStateTask, loadStateRunner,
        // loadStateHandler, loadStateBinder and loadStateObserver.
        loadState = CachedProvider.of(new LoadListenerFactory(signalLoader, adLoadFactory, 2));
        loadStateListener = CachedProvider.of(new PackageStateFactory(loadState, executor, 1));
        ValueProvider paramsConfig = this.appComponent.appConfig;
        // requestParamsState and sessionStateListener (built just below) are used together three
        // times with the executor: in requestStateListener here, and later in
        // requestParamsListener and requestParamsObserver.
        requestParamsState = CachedProvider.of(new ParamsListenerFactory(requestParams, paramsConfig, 2));
        AppComponent sessionComponent = this.appComponent;
        ValueProvider sessionDefaults = sessionComponent.configDefaults;
        PackageInfoFactory sessionPackageInfo = sessionComponent.packageInfo;
        sessionStateListener = CachedProvider.of(new SessionListenerFactory(this.sessionState, sessionDefaults, sessionPackageInfo, 2));
        requestStateListener = CachedProvider.of(new StateListenerFactory(requestParamsState, executor, sessionStateListener, 0));
        this.glideStateListener = new GlideStateListenerFactory(glide, this.gestureState);
        // Built from packageNameProvider alone. It joins glideStateListener in the collection list
        // of requestListenerSet.
        this.requestModuleListener = new ServerDataSettingFactory(packageNameProvider, 3);
        ValueProvider stateInspectorConfig = this.appComponent.inspectorConfig;
        // Built from the parent inspectorConfig, moduleContext and defaultsProvider.
        // inspectorStateListener here, and inspectorListener later, each bind this wrapper to the
        // executor.
        this.inspectorState = CachedProvider.of(new ListenerRegistryFactory(stateInspectorConfig, this.moduleContext, defaultsProvider, 3));
        this.inspectorStateListener = new StateRunnerFactory(this.inspectorState, executor, 3);
        ValueProvider settingsSource = appSettings;
        // settingsReader and settingsState both read appSettings, and settingsStateSignal later
        // combines the two. eventSettings pairs eventBus with appSettings, so it can only come
        // after eventBus.
        this.settingsReader = new SettingsReaderFactory(settingsSource);
        this.settingsState = CachedProvider.of(new ParamsListenerFactory(settingsSource, this.settingsReader, 3));
        eventSettings = CachedProvider.of(new EventSettingsFactory(eventBus, appSettings, 2));
        this.executorTasks = new ExecutorTaskFactory(executor, 4);
        AppComponent taskComponent = this.appComponent;
        ValueProvider taskHandler = taskComponent.mainHandler;
        // Wraps executorTasks with the parent mainHandler. It is the only entry given to the
        // signal registry through addCollection rather than add.
        this.taskCollection = new TaskCollectionFactory(this.executorTasks, taskHandler, 4);
        ValueProvider stateTasks = taskComponent.backgroundTasks;
        PackageInfoFactory statePackageInfo = taskComponent.packageInfo;
        backgroundState = CachedProvider.of(new SessionListenerFactory(stateTasks, statePackageInfo, this.moduleContext, 0));
        ValueProvider holderTasks = this.appComponent.backgroundTasks;
        // Combines the parent backgroundTasks with backgroundState. The holder is shared by
        // backgroundReader, requestSignal, coreBackgroundListener, coreStateListener, coreTask,
        // coreHandler, coreBinder and coreObserver, and each of the core factories also takes the
        // core argument.
        this.backgroundStateHolder = CachedProvider.of(new BackgroundStateFactory(holderTasks, backgroundState, 0));
        this.backgroundReader = new BackgroundReaderFactory(this.backgroundStateHolder);
        AppComponent signalComponent = this.appComponent;
        ValueProvider signalsConfig = signalComponent.signalsConfig;
        ModuleContextFactory signalContext = this.moduleContext;
        // Takes both backgroundReader and the holder it reads, along with the parent
        // signalsConfig, packageState, moduleContext and requestParams.
        this.requestSignal = new RequestSignalFactory(this.backgroundReader, signalsConfig, this.backgroundStateHolder, packageState, signalContext, requestParams);
        ValueProvider parentAppSignal = signalComponent.appSignal;
        AppContextFactory configSignalContext = signalComponent.appContext;
        ValueProvider sdkSignals = signalComponent.sdkSignals;
        // Besides being added to the signal registry itself, configSignal receives the parent
        // appSignal. That same parent provider is also added directly to the registry a few lines
        // below.
        this.configSignal = new ConfigSignalFactory(parentAppSignal, signalContext, configSignalContext, sdkSignals, 1);
        ValueProvider contextTasks = signalComponent.backgroundTasks;
        this.contextSignal = new PackageStateFactory(contextTasks, signalContext, 2);
        // A one-element set holding the static scheduler, with an immutable empty collection list.
        // Both schedulerSignal and schedulerCountSignal take it.
        List schedulers = new ArrayList<>(1);
        List schedulerCollections = Collections.emptyList();
        schedulers.add(scheduler);
        this.schedulerSet = new ProviderSetFactory(schedulers, schedulerCollections);
        AppComponent networkComponent = this.appComponent;
        AppContextFactory schedulerContext = networkComponent.appContext;
        this.schedulerSignal = new SchedulerSignalFactory(executor, schedulerContext, this.schedulerSet, 2);
        ValueProvider networkConfig = networkComponent.networkConfig;
        ValueProvider connectivity = networkComponent.connectivity;
        ValueProvider carrierConfig = networkComponent.carrierConfig;
        this.networkSignal = new NetworkSignalFactory(executor, networkConfig, connectivity, carrierConfig, 1);
        this.settingsSignal = new StateRunnerFactory(appSettings, executor, 4);
        this.schedulerCountSignal = new NpaSettingFactory(this.schedulerSet, 1);
        contextSignalReader = new ContextSignalReaderFactory(context);
        contextSignalTask = new ParamsListenerFactory(executor, contextSignalReader, 6);
        AppContextFactory appSignalContext = networkComponent.appContext;
        appContextTask = new AppSignalFactory(appSignalContext, executor, 3);
        settingsStateSignal = new SettingsSignalFactory(this.settingsReader, this.settingsState, 3);
        loadModuleSignal = new ServerDataSettingFactory(adLoadModuleValue, 2);
        TimeSourceFactory packageTimeSource = networkComponent.timeSource;
        PackageInfoFactory signalPackageInfo = networkComponent.packageInfo;
        packageSignal = new PackageSignalFactory(this.moduleContext, packageTimeSource, signalPackageInfo, 0);
        AppContextFactory taskContext = networkComponent.appContext;
        contextTaskSignal = new ContextTaskFactory(executor, taskContext, 5);
        ValueProvider cacheConfig = networkComponent.cacheConfig;
        AppContextFactory cacheContext = networkComponent.appContext;
        // The CachedProvider wrapper of the parent cacheConfig, appContext and executor. It is
        // wrapped again with the executor by cachedSignal, and only cachedSignal enters the
        // registry.
        cachedSignalState = CachedProvider.of(new SchedulerSignalFactory(cacheConfig, cacheContext, executor, 1));
        cachedSignal = new CachedSignalFactory(cachedSignalState, executor, 5);
        AppComponent timingComponent = this.appComponent;
        AppContextFactory timedContext = timingComponent.appContext;
        TimeSourceFactory timedSource = timingComponent.timeSource;
        timedSignal = new TimedSignalFactory(executor, timedContext, timedSource, 4);
        AppContextFactory appStateContext = timingComponent.appContext;
        appStateSignal = new AppStateSignalFactory(executor, appStateContext, 1);
        executorSignal = new ExecutorSignalFactory(executor, 2);
        ValueProvider deviceStateConfig = timingComponent.deviceStateConfig;
        AppContextFactory deviceStateContext = timingComponent.appContext;
        deviceStateSignal = new SessionListenerFactory(deviceStateConfig, executor, deviceStateContext, 3);
        runtimeSignal = new TestModeSettingFactory(executor, 4);
        ValueProvider signalBrowserConfig = timingComponent.browserConfig;
        browserSignal = new ListenerFactory(executor, signalBrowserConfig, 4);
        ValueProvider signalSdkSignals = timingComponent.sdkSignals;
        sdkSignal = new ParamsListenerFactory(executor, signalSdkSignals, 4);
        ValueProvider stateNetworkConfig = timingComponent.networkConfig;
        // Wraps the parent networkConfig. The one wrapper is read by adRequestSignal here and by
        // networkStateReader, which rtbRenderer uses.
        networkState = CachedProvider.of(new OptOutSettingFactory(stateNetworkConfig, 1));
        AppComponent requestComponent = this.appComponent;
        ValueProvider requestMainHandler = requestComponent.mainHandler;
        ValueProvider userConfig = requestComponent.userConfig;
        ValueProvider requestSettings = appSettings;
        ModuleContextFactory requestContext = this.moduleContext;
        ValueProvider requestNetworkConfig = requestComponent.networkConfig;
        ValueProvider extrasConfig = requestComponent.extrasConfig;
        SchedulerFactory requestScheduler;
        // requestScheduler is set inside the call to the static scheduler. localeScheduler is
        // later set from it, so localeSignal and packagesSignal get the same scheduler object as
        // requestParams and schedulerSet.
        adRequestSignal = new AdSignalFactory(executor, requestMainHandler, requestScheduler = scheduler, userConfig, requestSettings, requestContext, networkState, requestNetworkConfig, extrasConfig, 1);
        AppContextFactory appInfoContext = requestComponent.appContext;
        appInfoSignal = new AppSignalFactory(executor, appInfoContext, 4);
        ValueFactory sessionValue;
        // ofNullable lets adSessionModule be null. The value feeds sessionModuleSignal as a
        // ValueFactory and is stored, after a cast, as adSessionModuleValue; the same
        // ClassCastException rule as for the ad-load value applies.
        ValueFactory sessionFactory = sessionValue = FixedValueFactory.ofNullable(adSessionModule);
        adSessionModuleValue = (FixedValueFactory) sessionValue;
        sessionModuleSignal = new TestModeSettingFactory(sessionFactory, 3);
        sessionIdSignal = new ListenerFactory(sessionId, defaultsProvider, 5);
        ValueProvider localeConfig = requestComponent.localeConfig;
        SchedulerFactory localeScheduler;
        localeSignal = new PackageSignalFactory(localeConfig, requestContext, localeScheduler = requestScheduler, 1);
        ValueProvider signalInspectorConfig = requestComponent.inspectorConfig;
        inspectorSignal = new BackgroundStateFactory(executor, signalInspectorConfig, 3);
        ValueProvider packagesHandler = requestComponent.mainHandler;
        FixedValueFactory signalPackages = requestComponent.packages;
        packagesSignal = new PackagesSignalFactory(packagesHandler, localeScheduler, requestSettings, requestContext, signalPackages);
        moduleContextSignal = new ModuleSignalFactory(executor, requestContext, 2);
        AppContextFactory handlerContext = requestComponent.appContext;
        ValueProvider handlerSdkSignals = requestComponent.sdkSignals;
        ValueProvider signalMainHandler = requestComponent.mainHandler;
        handlerSignal = new HandlerSignalFactory(handlerContext, handlerSdkSignals, signalMainHandler, executor, 1);
        ValueProvider appFlags = requestComponent.appFlags;
        this.appFlagsSignal = new StateListenerFactory(executor, requestContext, appFlags, 1);
        AppContextFactory flagsContext = requestComponent.appContext;
        this.appContextSignal = new TestModeSettingFactory(flagsContext, 2);
        AppContextFactory timingContext = requestComponent.appContext;
        contextTimingSignal = new TimedSignalFactory(timingContext, executor, requestContext, 3);
        // The registry is created with 35 and 1, and receives 35 add calls and one addCollection
        // call below. The adds keep this order, with the parent appSignal and sharedSignal placed
        // between local signals. Adding, removing or moving a signal changes what signalSet holds
        // and the order it holds it in.
        DiscoveryFilterRegistry signalBuilder = new DiscoveryFilterRegistry(35, 1);
        signalBuilder.addCollection(this.taskCollection);
        signalBuilder.add(this.requestSignal);
        signalBuilder.add(this.configSignal);
        signalBuilder.add(this.contextSignal);
        signalBuilder.add(this.schedulerSignal);
        signalBuilder.add(this.networkSignal);
        signalBuilder.add(this.settingsSignal);
        signalBuilder.add(this.schedulerCountSignal);
        signalBuilder.add(contextSignalTask);
        signalBuilder.add(appContextTask);
        signalBuilder.add(settingsStateSignal);
        signalBuilder.add(loadModuleSignal);
        signalBuilder.add(packageSignal);
        signalBuilder.add(contextTaskSignal);
        signalBuilder.add(cachedSignal);
        signalBuilder.add(timedSignal);
        signalBuilder.add(this.appComponent.appSignal);
        signalBuilder.add(appStateSignal);
        signalBuilder.add(this.appComponent.sharedSignal);
        signalBuilder.add(executorSignal);
        signalBuilder.add(deviceStateSignal);
        signalBuilder.add(runtimeSignal);
        signalBuilder.add(browserSignal);
        signalBuilder.add(sdkSignal);
        signalBuilder.add(adRequestSignal);
        signalBuilder.add(appInfoSignal);
        signalBuilder.add(sessionModuleSignal);
        signalBuilder.add(sessionIdSignal);
        signalBuilder.add(localeSignal);
        signalBuilder.add(inspectorSignal);
        signalBuilder.add(packagesSignal);
        signalBuilder.add(moduleContextSignal);
        signalBuilder.add(handlerSignal);
        signalBuilder.add(this.appFlagsSignal);
        signalBuilder.add(this.appContextSignal);
        signalBuilder.add(contextTimingSignal);
        // The finished signalSet goes only to signalCollector, which also takes appContext,
        // signalSource and the parent configVersion.
        this.signalSet = signalBuilder.build();
        AppComponent collectorComponent = this.appComponent;
        AppContextFactory collectorContext = collectorComponent.appContext;
        ValueProvider collectorVersion = collectorComponent.configVersion;
        signalCollector = new SignalCollectorFactory(collectorContext, this.signalSet, signalSource, collectorVersion);
        TimeSourceFactory adRequestTimeSource = collectorComponent.timeSource;
        WorkerFactory adRequestWorker = collectorComponent.worker;
        // Needs eventBus, settingsReader, requestTimer, settingsState, eventSettings, sessionId
        // and signalCollector, so all of them are built above. adRequestSource uses adRequest, and
        // rendererFactory also receives it directly.
        adRequest = new AdRequestFactory(eventBus, adRequestTimeSource, this.settingsReader, this.requestTimer, this.settingsState, eventSettings, adRequestWorker, sessionId, signalCollector, this.moduleContext);
        AppContextFactory sourceContext = collectorComponent.appContext;
        WorkerFactory sourceWorker = collectorComponent.worker;
        // The request chain runs from adRequestSource to the adRequestTask wrapper (with the
        // parent worker) to adRequestListener (with the executor). adRequestMonitor later wraps
        // the same adRequestTask.
        this.adRequestSource = new AdRequestSourceFactory(sourceContext, adRequest, this.requestIdSource, deviceInfoCollector, sourceWorker);
        WorkerFactory taskWorker = collectorComponent.worker;
        this.adRequestTask = CachedProvider.of(new ContextTaskFactory(this.adRequestSource, taskWorker, 4));
        this.adRequestListener = CachedProvider.of(new CachedSignalFactory(this.adRequestTask, executor, 3));
        // Five individual listeners (clockListener, loadStateListener, requestStateListener,
        // inspectorStateListener, adRequestListener) and two collection entries
        // (glideStateListener, requestModuleListener). These counts match the initial capacities 5
        // and 2, though an ArrayList grows past its initial capacity anyway.
        List requestListeners = new ArrayList<>(5);
        List requestListenerCollections = new ArrayList<>(2);
        requestListeners.add(clockListener);
        requestListeners.add(loadStateListener);
        requestListeners.add(requestStateListener);
        requestListenerCollections.add(this.glideStateListener);
        requestListenerCollections.add(this.requestModuleListener);
        requestListeners.add(this.inspectorStateListener);
        requestListeners.add(this.adRequestListener);
        requestListenerSet = new ProviderSetFactory(requestListeners, requestListenerCollections);
        // Pairs packageNameProvider with requestListenerSet. appOpenAdLoader receives this
        // wrapper, and getAdapterFactory returns its get() result.
        adapterFactory = CachedProvider.of(new ModuleListenerFactory(packageNameProvider, requestListenerSet, 2));
        contextAdapter = new ContextAdapterFactory(context);
        reflectionDefault = CachedProvider.of(ReflectionHelpers.instance);
        AppComponent coordinatorComponent = this.appComponent;
        TimeSourceFactory coordinatorTimeSource = coordinatorComponent.timeSource;
        ValueProvider coordinatorSignalsConfig = coordinatorComponent.signalsConfig;
        ValueProvider coordinatorTasks = coordinatorComponent.backgroundTasks;
        ValueProvider coordinatorCacheConfig = coordinatorComponent.cacheConfig;
        // Gathers adConfigurationLoader, backgroundReader, appSettings, contextAdapter,
        // reflectionDefault and four parent providers. appOpenAdLoader is its only consumer.
        this.adLoaderCoordinator = CachedProvider.of(new AdLoaderCoordinatorFactory(adConfigurationLoader, coordinatorTimeSource, this.backgroundReader, coordinatorSignalsConfig, appSettings, contextAdapter, reflectionDefault, coordinatorTasks, coordinatorCacheConfig));
        // Wraps this component as a value. componentSettings, firstPartyRenderer and
        // thirdPartyState receive it through componentFactory, and the same object is kept, after
        // a cast, as componentValue.
        ValueFactory componentFactory = FixedValueFactory.of(self);
        this.componentValue = (FixedValueFactory) componentFactory;
        componentSettings = new ComponentSettingsFactory(appSettings, componentFactory);
        networkStateReader = new NetworkStateReaderFactory(networkState);
        AppComponent rendererComponent = this.appComponent;
        ValueProvider rendererConfig = rendererComponent.rendererConfig;
        this.rtbRenderer = new RtbRendererFactory(eventBus, rendererConfig, componentSettings, networkStateReader, 0);
        AppContextFactory rendererContext = rendererComponent.appContext;
        ValueProvider rendererHandler = rendererComponent.mainHandler;
        RequestConfigFactory requestConfig = rendererComponent.requestConfig;
        // Draws on appContext, mainHandler, requestConfig and signalSource from the parent and
        // this scope. firstPartyLoader is its only consumer.
        rendererState = CachedProvider.of(new ConfigSignalFactory(rendererContext, rendererHandler, requestConfig, signalSource, 0));
        AppComponent loaderParent = this.appComponent;
        EventSourceFactory eventSource = loaderParent.eventSource;
        eventTask = new ExecutorTaskFactory(eventSource, 1);
        ValueProvider loaderCacheConfig = loaderParent.cacheConfig;
        TimeSourceFactory loaderClock = loaderParent.timeSource;
        RequestInfoFactory requestInfo = loaderParent.requestInfo;
        this.firstPartyLoader = CachedProvider.of(new FirstPartyLoaderFactory(appSettings, loaderCacheConfig, rendererState, loaderClock, requestInfo, signalLoader, eventTask));
        ValueProvider rendererSettings = appSettings;
        AppComponent rendererParent = this.appComponent;
        ValueProvider rendererOptions = rendererParent.rendererOptions;
        TimeSourceFactory rendererTimeSource = rendererParent.timeSource;
        ExecutorProvider mainExecutor = UiExecutors.mainThread;
        firstPartyRenderer = new FirstPartyRendererFactory(componentFactory, rendererSettings, rendererOptions, this.firstPartyLoader, this.moduleContext, rendererTimeSource, mainExecutor, 0);
        this.thirdPartyState = new ThirdPartyStateFactory(rendererSettings, componentFactory, executor, 3);
        ValueProvider thirdPartyConfig = rendererParent.rendererConfig;
        ValueProvider mediationConfig = rendererParent.mediationConfig;
        thirdPartyRenderer = new ThirdPartyRendererFactory(eventBus, thirdPartyConfig, mediationConfig, this.thirdPartyState);
        // Registers the three app-open renderers under their string names, in RTB, first-party,
        // third-party order. Each requireNonNull throws NullPointerException with the message
        // "provider" before a null entry could be stored.
        AbstractMap rendererMap = new LinkedHashMap<>(MapSizes.capacity(3));
        RtbRendererFactory rtb = this.rtbRenderer;
        Objects.requireNonNull(rtb, "provider");
        rendererMap.put("RtbRendererAppOpenInterstitial", rtb);
        Objects.requireNonNull(firstPartyRenderer, "provider");
        rendererMap.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        rendererMap.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        this.appOpenRenderers = new ProviderMapFactory(rendererMap);
        appOpenRendererMap = CachedProvider.of(new RendererMapFactory(this.appOpenRenderers, 0));
        AppComponent appOpenComponent = this.appComponent;
        AppContextFactory appOpenContext = appOpenComponent.appContext;
        ValueProvider appOpenCache = appOpenComponent.configCache;
        ValueProvider appOpenHandler = appOpenComponent.mainHandler;
        // Takes eventBus, adConfigurationLoader, adapterFactory, adLoaderCoordinator,
        // appOpenRendererMap, defaultsState, signalSource and parent providers. It is handed to
        // rendererFactory as a bare factory.
        appOpenAdLoader = new AppOpenAdLoaderFactory(appOpenContext, eventBus, adConfigurationLoader, adapterFactory, this.adLoaderCoordinator, appOpenCache, appOpenRendererMap, appOpenHandler, defaultsState, signalSource);
        coreBackgroundListener = new CoreListenerFactory(core, this.backgroundStateHolder, 0);
        loadStateTask = CachedProvider.of(new BackgroundStateFactory(loadState, executor, 1));
        // Two individual listeners and an immutable empty collection list. coreListenerDispatcher
        // wraps the resulting set and goes to rendererFactory.
        List coreListeners = new ArrayList<>(2);
        List coreListenerCollections = Collections.emptyList();
        coreListeners.add(coreBackgroundListener);
        coreListeners.add(loadStateTask);
        coreListenerSet = new ProviderSetFactory(coreListeners, coreListenerCollections);
        coreListenerDispatcher = CachedProvider.of(new SignalSourceFactory(coreListenerSet, 0));
        // ofNullable(null) produces a value with no module inside. It is stored after the same
        // cast as the other fixed values and passed to rendererFactory.
        emptyValue = (FixedValueFactory) FixedValueFactory.ofNullable(null);
        AppComponent networkParent = this.appComponent;
        AppContextFactory checkerContext = networkParent.appContext;
        networkChecker = new NetworkCheckerFactory(checkerContext);
        NetworkClientFactory networkClient = networkParent.networkClient;
        networkClientReader = new NetworkClientReaderFactory(networkClient);
        AppContextFactory fetcherContext = networkParent.appContext;
        DeviceInfoFactory deviceInfo = networkParent.deviceInfo;
        ValueProvider fetchConfig = networkParent.fetchConfig;
        ValueProvider fetcherSignalConfig = networkParent.signalConfig;
        // networkFetcher is shared by networkLoader and networkRequest. networkClientReader, built
        // just above, is reused later by displayInfo.
        networkFetcher = new NetworkFetcherFactory(fetcherContext, deviceInfo, networkClientReader, fetchConfig, fetcherSignalConfig);
        ValueProvider loaderSignalConfig = networkParent.signalConfig;
        AppContextFactory networkLoaderContext = networkParent.appContext;
        TimeSourceFactory networkTimeSource = networkParent.timeSource;
        networkLoader = new NetworkLoaderFactory(networkChecker, networkFetcher, loaderSignalConfig, networkLoaderContext, networkTimeSource);
        networkSettings = new NetworkSettingsFactory(appSettings);
        networkRequest = new NetworkRequestFactory(networkSettings, networkFetcher);
        AppContextFactory adapterContext = networkParent.appContext;
        ValueProvider adapterHandler = networkParent.mainHandler;
        networkAdapter = new NetworkAdapterFactory(adapterContext, this.moduleContext, networkRequest, adapterHandler, this.requestIdSource, signalSource);
        // A one-entry map keyed "Network". Unlike the other maps, its entry is not run through
        // requireNonNull, and the map goes to ValueMapFactory rather than ProviderMapFactory.
        AbstractMap adapterEntries = new LinkedHashMap<>(MapSizes.capacity(1));
        adapterEntries.put("Network", networkAdapter);
        adapterMap = new ValueMapFactory(adapterEntries);
        coreStateListener = new ModuleListenerFactory(core, this.backgroundStateHolder, 0);
        loadStateRunner = CachedProvider.of(new HookRunnerFactory(loadState, executor, 3));
        AppComponent infoComponent = this.appComponent;
        AppContextFactory infoContext = infoComponent.appContext;
        TimeSourceFactory infoTimeSource = infoComponent.timeSource;
        WorkerFactory infoWorker = infoComponent.worker;
        ValueProvider infoConnectivity = infoComponent.connectivity;
        ValueProvider infoSignalConfig = infoComponent.signalConfig;
        contextInfo = CachedProvider.of(new ContextInfoFactory(infoContext, this.moduleContext, infoTimeSource, infoWorker, infoConnectivity, infoSignalConfig));
        contextInfoListener = CachedProvider.of(new ContextInfoListenerFactory(contextInfo));
        requestParamsListener = CachedProvider.of(new ThirdPartyStateFactory(requestParamsState, executor, sessionStateListener, 2));
        glideGestureListener = new ThirdPartyStateFactory(glide, this.gestureState);
        requestModuleInfo = new RequestInfoFactory(packageNameProvider, 1);
        inspectorListener = new ContextInfoListenerFactory(this.inspectorState, executor);
        AppComponent stateComponent = this.appComponent;
        AppContextFactory stateReaderContext = stateComponent.appContext;
        ValueProvider stateReaderConfig = stateComponent.deviceStateConfig;
        deviceStateReader = new DeviceStateReaderFactory(stateReaderContext, stateReaderConfig);
        deviceStateListener = CachedProvider.of(new SettingsSignalFactory(deviceStateReader, executor, 2));
        // Six individual listeners and two collection entries (glideGestureListener,
        // requestModuleInfo), matching the initial capacities. The resulting dispatcher is shared
        // by adapterRegistry and viewAdapter.
        List adapterListenerList = new ArrayList<>(6);
        List adapterListenerCollections = new ArrayList<>(2);
        adapterListenerList.add(coreStateListener);
        adapterListenerList.add(loadStateRunner);
        adapterListenerList.add(contextInfoListener);
        adapterListenerList.add(requestParamsListener);
        adapterListenerCollections.add(glideGestureListener);
        adapterListenerCollections.add(requestModuleInfo);
        adapterListenerList.add(inspectorListener);
        adapterListenerList.add(deviceStateListener);
        adapterListenerSet = new ProviderSetFactory(adapterListenerList, adapterListenerCollections);
        this.adapterListeners = new ListenerSetDispatcherFactory(adapterListenerSet);
        this.adapterRegistry = new AdapterRegistryFactory(adapterMap, this.adapterListeners);
        AppComponent viewComponent = this.appComponent;
        AppContextFactory viewContext = viewComponent.appContext;
        ValueProvider viewHandler = viewComponent.mainHandler;
        // View chain: viewInfo feeds viewInfoReader, which feeds viewEvents together with
        // eventBus. Separately, viewState and displayInfo feed viewSignal, which viewAdapter uses
        // together with adapterListeners.
        this.viewInfo = new ViewInfoFactory(viewContext, viewHandler);
        viewInfoReader = new ViewInfoReaderFactory(this.viewInfo);
        ValueProvider viewEventBus = eventBus;
        this.viewEvents = new ViewEventFactory(viewInfoReader, viewEventBus);
        AppContextFactory viewStateContext = viewComponent.appContext;
        ValueProvider viewStateHandler = viewComponent.mainHandler;
        viewState = new ViewStateFactory(viewStateContext, viewStateHandler);
        AppContextFactory displayContext = viewComponent.appContext;
        BuildInfoFactory buildInfo = viewComponent.buildInfo;
        ScreenInfoFactory screenInfo = viewComponent.screenInfo;
        displayInfo = new DisplayInfoFactory(displayContext, buildInfo, screenInfo, networkClientReader);
        viewSignal = new ViewSignalFactory(viewState, displayInfo);
        ModuleContextFactory viewModuleContext = this.moduleContext;
        TimeSourceFactory viewTimeSource = viewComponent.timeSource;
        ValueProvider viewSignalConfig = viewComponent.signalConfig;
        AppContextFactory viewAdapterContext = viewComponent.appContext;
        this.viewAdapter = new ViewAdapterFactory(this.adapterListeners, viewSignal, viewEventBus, viewModuleContext, viewTimeSource, viewSignalConfig, signalSource, viewAdapterContext);
        // Aggregation point for the graph, with thirteen inputs, so it comes after all of them.
        // Its get() result is what getRendererFactory returns.
        this.rendererFactory = CachedProvider.of(new RendererRegistryFactory(this.adLoader, viewModuleContext, viewEventBus, settingHandler, appOpenAdLoader, coreListenerDispatcher, emptyValue, networkLoader, adRequest, this.adapterRegistry, defaultsState, this.viewEvents, this.viewAdapter));
        // None of the providers built from here to the end of the constructor is passed to
        // rendererFactory or to any getter. They are reachable only through their public fields.
        ValueProvider glideGesture = this.gestureState;
        glideTask = new GlideTaskFactory(glide, glideGesture);
        requestModuleTask = new RequestModuleTaskFactory(packageNameProvider, 1);
        ValueProvider coreState = this.backgroundStateHolder;
        coreTask = new CoreTaskFactory(core, coreState, 2);
        glideHandler = new GlideHandlerFactory(glide, glideGesture);
        this.requestHandler = new RequestHandlerFactory(packageNameProvider, 0);
        contextHandler = new ContextHandlerFactory(context);
        coreHandler = new CoreHandlerFactory(core, coreState, 0);
        ExecutorProvider handlerExecutor;
        // handlerExecutor is set here to the same background executor and is used by every
        // executor-taking factory that follows.
        loadStateHandler = CachedProvider.of(new ParamsListenerFactory(loadState, handlerExecutor = executor, 1));
        this.glideGestureBinder = new ListenerBinderFactory(glide, this.gestureState);
        requestBinder = new RequestBinderFactory(packageNameProvider, 0);
        requestSetting = new RequestSettingFactory(packageNameProvider, 1);
        this.coreBinder = new CoreBinderFactory(core, this.backgroundStateHolder, 1);
        loadStateBinder = CachedProvider.of(new LoadStateBinderFactory(loadState, handlerExecutor, 1));
        this.glideTimedListener = new TimedSignalFactory(glide, this.gestureState);
        requestExecutorTask = new ExecutorSignalFactory(packageNameProvider, 4);
        requestWatcher = new RequestWatcherFactory(packageNameProvider, 3);
        requestObserver = new RequestObserverFactory(packageNameProvider, 2);
        coreObserver = CachedProvider.of(new CoreObserverFactory(core, this.backgroundStateHolder, 0));
        loadStateObserver = CachedProvider.of(new TaskCollectionFactory(loadState, handlerExecutor, 3));
        requestParamsObserver = CachedProvider.of(new TimedSignalFactory(requestParamsState, handlerExecutor, sessionStateListener, 1));
        glideObserver = new SessionListenerFactory(glide, this.gestureState);
        requestMonitor = new RequestMonitorFactory(packageNameProvider, 1);
        requestSharedSetting = new SharedSettingFactory(packageNameProvider, 4);
        adRequestMonitor = CachedProvider.of(new AdRequestMonitorFactory(this.adRequestTask, handlerExecutor, 2));
        glideMonitor = new StateListenerFactory(glide, this.gestureState);
        requestConfigMonitor = new RequestConfigFactory(packageNameProvider, 1);
        // Monitors come only through the collection list (glideMonitor, then
        // requestConfigMonitor). The individual list is an immutable empty list. The reporter set
        // below follows the same pattern with requestReporter alone.
        List monitors = Collections.emptyList();
        List monitorCollections = new ArrayList<>(2);
        monitorCollections.add(glideMonitor);
        monitorCollections.add(requestConfigMonitor);
        monitorSet = new ProviderSetFactory(monitors, monitorCollections);
        monitorDispatcher = CachedProvider.of(new BrowserSettingFactory(monitorSet, 1));
        requestTracker = new RequestTrackerFactory(packageNameProvider, 4);
        emptyTracker = new EmptyTrackerFactory();
        requestConsentTracker = new ConsentSettingFactory(packageNameProvider, 5);
        requestReporter = new RequestReporterFactory(packageNameProvider, 1);
        List reporters = Collections.emptyList();
        List reporterCollections = new ArrayList<>(1);
        reporterCollections.add(requestReporter);
        reporterSet = new ProviderSetFactory(reporters, reporterCollections);
        reporterDispatcher = CachedProvider.of(new GestureSettingFactory(reporterSet, 1));
        requestCleanup = new RequestCleanupFactory(packageNameProvider, 2);
        requestFinisher = new RequestFinisherFactory(packageNameProvider, 0);
    }

    /**
     * Returns the taskExecutor field of the packageNameProvider module directly, without going
     * through any provider.
     */
    @Override
    public final AdsTaskExecutor getAdsTaskExecutor() {
        return packageNameProvider.taskExecutor;
    }

    /**
     * Reads contentSource from this scope's context module and passes it through
     * Checks.checkProvided before returning it.
     */
    @Override
    public final ContentSource getContentResolver() {
        ContentSource contentSource = context.contentSource;
        Checks.checkProvided(contentSource);
        return contentSource;
    }

    /**
     * Builds a new RequestComponentImpl on every call from the parent component, this component
     * via self, and the three modules. Two calls therefore give two separate request components.
     */
    @Override
    public final RequestComponent createRequestHandler(RequestBuilderModule builder, PlacementModule placement,
            FormatModule format) {
        return new RequestComponentImpl(appComponent, self, builder, placement, format);
    }

    /**
     * Calls get() on the rendererFactory wrapper and casts the result. If it is not a
     * RendererFactory, the cast throws ClassCastException.
     */
    @Override
    public final RendererFactory getRendererFactory() {
        return (RendererFactory) rendererFactory.get();
    }

    /**
     * Calls get() on the adapterFactory wrapper built from packageNameProvider and
     * requestListenerSet, then casts the result to AdapterFactory.
     */
    @Override
    public final AdapterFactory getAdapterFactory() {
        return (AdapterFactory) adapterFactory.get();
    }

    /**
     * Calls get() on the shared signalSource wrapper, the same one given to the signal collector,
     * renderers and adapters, then casts the result to SignalSource.
     */
    @Override
    public final SignalSource getSignalProvider() {
        return (SignalSource) signalSource.get();
    }
}
