/*
 * Builds and holds a fixed graph of factory and provider objects that produce the ad loader, the
 * app services object and per-request session components. The constructor receives the parent
 * AppComponent, several modules, an app context and two optional inputs. It then assigns the final
 * fields in one top-down pass: each new factory takes providers made on earlier lines or read from
 * the parent component. Lists and maps of those providers are gathered into set and map factories,
 * which feed larger factories such as the rendering controller and the ad loader. After
 * construction, getAdLoader and getAppServices read from two of the stored providers, and
 * newSessionComponent passes the parent component and this container to a new session component.
 */
package app.core2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class ServiceContainer extends BaseContainer {
  /**
   * Reference to this same container, kept so it can be passed around as a value. Field
   * initializers run before the constructor body, so it is already set when the constructor wraps
   * it in selfSupplier. newSessionComponent hands it to each session component it creates.
   */
  public final ServiceContainer self = this;

  /**
   * Parent component. The constructor reads many shared inputs from its fields, such as the
   * application context, version info, executors, preferences and config stores, and
   * newSessionComponent passes it on unchanged.
   */
  public final AppComponent component;

  /**
   * App context given to the constructor, passed straight into appHolder, recursiveContext,
   * contextEventListener, contextLoadListener and the cookie factories built near the end of the
   * constructor.
   */
  public final AppContext context;

  /**
   * Built from the parent's application context and uptime source. It feeds callFactoryProvider
   * and networkMonitor, so it must be assigned before both of them.
   */
  public final ObjectProvider environmentProvider;

  public final CallFactoryFactory callFactoryProvider;

  public final DeviceInfoFactory deviceInfoFactory;

  public final ObjectProvider threadProvider;

  /**
   * HTTP provider built from the app context, device info, version info, HttpModule.CLIENT and
   * threadProvider. clientProvider, signalsManager and firstPartyLoader all take this same
   * reference.
   */
  public final ObjectProvider okHttpProvider;

  /**
   * Holder made from the handleSource constructor argument. The same object is passed to
   * clientProvider and wrapped again by handleHolder.
   */
  public final InstanceHolder handleSupplier;

  /**
   * Built from okHttpProvider and the handle holder. It is shared by clientListenerProvider,
   * clientEventProvider, clientEventListener and cookie providers 3, 4 and 6.
   */
  public final ObjectProvider clientProvider;

  public final ObjectProvider clientListenerProvider;

  /**
   * Built from configModule and one of the most widely shared inputs. The constructor locals
   * interceptor, interceptor2, interceptor3 and interceptor4 all hold this same reference, so
   * replacing this field changes every consumer reached through those locals as well.
   */
  public final InterceptorFactory interceptorProvider;

  public final ObjectProvider settingsProvider;

  public final ObjectProvider adConfigProvider;

  public final ObjectProvider configLoaderProvider;

  public final ObjectProvider backgroundProvider;

  public final ObjectProvider backgroundTaskProvider;

  public final ObjectProvider configListenerProvider;

  /**
   * Session state built from the parent's sessionStore and sessionManager. It is paired with
   * imageModule in several factories: imageListener, mediationProvider, imageEventListener,
   * imageLoadListener, cookieFactory, cookieStore, cookieTracker, cookieStore2 and cookieStore3.
   */
  public final ObjectProvider sessionSupplier0;

  public final ImageListenerFactory imageListener;

  public final AppHolderFactory appHolder;

  public final ObjectProvider webViewProvider;

  public final WebViewBinding webViewFactory;

  public final ObjectProvider loggerProvider;

  public final ObjectProvider rendererProvider;

  /**
   * Two-entry map that links AdSourceKind.SIGNALS to loggerProvider and AdSourceKind.RENDERER to
   * rendererProvider. signalsManager consumes it.
   */
  public final ProviderMapFactory providerMap;

  public final SignalsManagerFactory signalsManager;

  public final ObjectProvider adRequester;

  public final ProviderSetFactory contentRegistry;

  public final ObjectProvider bannerProvider;

  /**
   * Set holding exactly one single provider, EventModule.PROVIDER, and no collection providers. It
   * is the input to interstitialProvider.
   */
  public final ProviderSetFactory shortList0;

  public final ObjectProvider interstitialProvider;

  public final ObjectProvider adManager;

  public final MediationFactory mediationProvider;

  public final ObjectProvider clockProvider;

  public final LifecycleTrackerFactory lifecycleTracker;

  public final TaskQueueFactory taskQueue;

  public final TaskSchedulerFactory taskScheduler;

  public final TimerFactory timeSource;

  public final ObjectProvider timeProvider;

  /**
   * Set whose single providers are [adManager, timeProvider] and whose collection providers are
   * [adRequester, mediationProvider]. sourceCombiner wraps it for bannerHost.
   */
  public final ProviderSetFactory sourceSet;

  public final SourceCombinerFactory sourceCombiner;

  /**
   * Host built from the shared executor, the parent's scheduledExecutor and sourceCombiner. The
   * same reference reaches viewProvider, adManagerFactory, the RTB, third-party and custom
   * renderers, renderingController, mediationLoader, mediationAdLoader and loaderProvider, partly
   * through the locals host and host2.
   */
  public final ObjectProvider bannerHost;

  /**
   * UI provider built from configModule and the app context. It is read directly or through the
   * locals ui, ui2 and ui3 by uiHolder, viewProvider, viewFactory, screenFactory,
   * renderingPipeline, uiSignal, the cookie handler and several renderer factories.
   */
  public final ObjectProvider uiProvider;

  public final UiHolderFactory uiHolder;

  public final ObjectProvider overlayProvider;

  public final ObjectProvider viewProvider;

  public final SequenceFactory sequenceHolder;

  public final EventFactory eventProvider;

  public final ObjectProvider displayProvider;

  public final ObjectProvider networkProvider;

  public final NetworkStateFactory networkState;

  public final NetworkMonitorFactory networkMonitor;

  public final BootFactory bootProvider;

  public final EnvironmentFactory interceptorListener;

  public final ProviderSetFactory roomSet;

  public final RoomListenerFactory roomListener;

  public final DeviceListenerFactory deviceListener;

  public final WebViewBinding uiListener;

  public final RoomSetListenerFactory roomSetListener;

  public final RouteConfigFactory routeConfig;

  public final ConfigLoaderFactory routeProvider;

  public final PingFactory pingProvider;

  public final OverlayListenerFactory overlayListener;

  public final AppHolderFactory handleHolder;

  public final ProxyFactory proxyProvider;

  public final ImageFactory imageProvider;

  public final ObjectProvider hostProvider;

  public final HostFactory hostHolder;

  public final MediaFactory mediaProvider;

  public final MediaHolderFactory mediaHolder;

  public final PollFactory pollProvider;

  public final BackgroundTaskFactory pollStore;

  public final SizeFactory sizeProvider;

  public final SessionStateFactory sizeHolder;

  public final ConfigLoaderFactory maskProvider;

  public final ObjectProvider maskHolder;

  public final ViewBuilderFactory viewFactory;

  public final PingFactory viewPinger;

  /**
   * Holder made from the sessionSource constructor argument. sessionHolder wraps the same object.
   */
  public final InstanceHolder sessionSupplier;

  public final SizeFactory sessionHolder;

  public final SessionStateFactory configHolder;

  public final ProxyFactory screenProvider;

  public final ScreenHolderFactory screenHolder;

  public final ScreenBuilderFactory screenFactory;

  public final StateFactory stateProvider;

  public final StateHolderFactory stateHolder;

  public final ConfigListenerFactory stateStore;

  public final SizeFactory stateMachine;

  public final MediaFactory stateTracker;

  /**
   * Set of 35 single providers plus eventProvider as its one collection provider. reportFactory is
   * its only consumer in this class.
   */
  public final ProviderSetFactory moduleList;

  public final ObjectProvider reportProvider;

  public final ReportBuilderFactory reportFactory;

  /**
   * Composer with ten inputs, including bannerHost, uiHolder, overlayProvider, viewProvider and
   * reportFactory. Both schedulerFactory and loaderProvider take it.
   */
  public final AdManagerComposer adManagerFactory;

  public final SchedulerFactory schedulerFactory;

  public final ObjectProvider schedulerProvider;

  public final ObjectProvider workerProvider;

  public final ProviderSetFactory mainList;

  /**
   * Provider returned by getAppServices and also passed into renderingController. It is built from
   * the app context and mainList.
   */
  public final ObjectProvider appServices;

  public final AdLoaderConfigFactory adLoaderConfig;

  public final RoomSetListenerFactory measurementNpaHandler;

  public final AppHolderFactory inspectorServerDataHandler;

  public final ProviderMapFactory namedProviderMap;

  public final CookieHandlerFactory cookieProvider;

  public final RenderHandlerFactory renderProvider;

  public final ObjectProvider urlOptOutHandler;

  public final settings.ConsentHandlerFactory consentProvider;

  public final ConsentConfigFactory consentConfig;

  public final BackgroundFactory gestureProvider;

  public final SizeFactory testModeProvider;

  /**
   * Map of seven handlers, each keyed by a message name. appMeasurement combines it with
   * namedProviderMap.
   */
  public final ProviderMapFactory messageHandlers;

  /**
   * Combines namedProviderMap, which has two names, with messageHandlers, which has seven. The
   * nine names are all distinct, so no key is shadowed between the two maps.
   */
  public final AppMeasurementFactory appMeasurement;

  public final RendererConfigFactory rendererConfigFactory;

  public final ObjectProvider settingsSnapshotProvider;

  public final ObjectProvider rendererSelector;

  public final ConfigSourceFactory configSource;

  public final ObjectProvider handlerProvider;

  public final ObjectProvider renderingPipeline;

  /**
   * Holder wrapping self. rtbAdapter, rendererFactory, firstPartyRenderer, customLoader and
   * customTabsRenderer receive it directly or through the local selfHolder.
   */
  public final InstanceHolder selfSupplier;

  public final RtbAdapterFactory rtbAdapter;

  public final RtbMaskFactory rtbMask;

  public final RtbRendererFactory rtbRenderer;

  public final RendererBuilderFactory rendererFactory;

  public final ThirdPartyRendererFactory thirdPartyRenderer;

  public final ObjectProvider reportListenerProvider;

  public final SequenceFactory firstPartyConfig;

  public final ObjectProvider firstPartyLoader;

  public final FirstPartyRendererFactory firstPartyRenderer;

  public final CustomAdapterFactory customAdapter;

  public final CustomLoaderFactory customLoader;

  public final RendererBuilderFactory customRenderer;

  public final CustomTabsRendererFactory customTabsRenderer;

  public final RecursiveConfigFactory recursiveConfig;

  public final RecursiveAdapterFactory recursiveAdapter;

  public final RecursiveContextFactory recursiveContext;

  public final RecursiveRendererFactory recursiveRenderer;

  /**
   * Map of six renderer factories keyed by renderer type name. rendererMapProvider wraps it for
   * renderingController.
   */
  public final ProviderMapFactory rendererMap;

  public final ObjectProvider rendererMapProvider;

  public final RenderingControllerFactory renderingController;

  public final NetworkListenerFactory networkListener;

  public final ObjectProvider clientEventProvider;

  public final ProviderSetFactory listenerSet;

  public final ObjectProvider listenerSetProvider;

  /**
   * Holder built from a null value. It is passed into the ad loader factory in the slot after
   * listenerSetProvider.
   */
  public final InstanceHolder emptyInstance;

  public final NetworkStatsFactory networkStatsCollector;

  public final NetworkSignalFactory networkSignal;

  public final NetworkSignalSourceFactory networkSignalSource;

  public final NetworkSignalCollectorFactory networkSignalCollector;

  public final UiSignalFactory uiSignal;

  public final CombinedSignalFactory combinedSignal;

  public final NetworkAdSourceFactory networkAdSource;

  public final ValueMapFactory adSourceMap;

  public final CallFactoryFactory networkEventListener;

  public final ObjectProvider clientEventListener;

  public final ObjectProvider eventLoggerProvider;

  public final ObjectProvider eventLogListener;

  public final ObjectProvider configEventListener;

  public final ConfigEventListenerFactory imageEventListener;

  public final ContextBoundFactory contextEventListener;

  public final EventLogListenerFactory webViewEventListener;

  public final PollEventSourceFactory pollEventSource;

  public final ObjectProvider pollEventListener;

  public final ProviderSetFactory eventListenerSet;

  public final EventDispatcherFactory eventDispatcher;

  public final AdSourceLoaderFactory adSourceLoader;

  public final MediationConfigFactory mediationConfig;

  public final MediationConfigSourceFactory mediationConfigSource;

  public final MediationLoaderFactory mediationLoader;

  public final AdapterConfigFactory adapterConfig;

  public final AdapterSignalFactory adapterSignal;

  public final AdapterBuilderFactory adapterFactory;

  public final MediationAdLoaderFactory mediationAdLoader;

  /**
   * Provider behind getAdLoader. Its factory takes thirteen inputs drawn from across the graph, so
   * it is assigned near the end of the constructor, after all of them.
   */
  public final ObjectProvider loaderProvider;

  public final ImageLoadListenerFactory imageLoadListener;

  public final ContextLoadListenerFactory contextLoadListener;

  public final LoaderFactory loaderFactory;

  public final CookieFactory cookieFactory;

  public final CookieHelperFactory cookieHelper;

  public final ObjectProvider cookieProvider2;

  public final CookieHolderFactory cookieHolder;

  public final CookieSourceFactory cookieSource;

  public final CookieModuleFactory cookieModule;

  public final ObjectProvider cookieProvider3;

  public final AdManagerBinding cookieStore;

  public final ContextCookieHelperFactory cookieHelper2;

  public final settings.CookieSettingsFactory cookieHelper3;

  public final NetworkCookieFactory cookieModule2;

  public final ObjectProvider cookieProvider4;

  public final MediaFactory cookieTracker;

  public final PollFactory cookieHolder2;

  public final ContextCookieSourceFactory cookieSource2;

  public final CookieSourceSettingsFactory cookieSource3;

  public final ObjectProvider cookieProvider5;

  public final ObjectProvider cookieProvider6;

  public final ObjectProvider cookieProvider7;

  public final BackgroundTaskFactory cookieStore2;

  public final CookieIdFactory cookieHelper4;

  public final settings.ConsentHandlerFactory cookieHelper5;

  public final ObjectProvider cookieProvider8;

  public final ConfigListenerFactory cookieStore3;

  public final ContextAwareFactory cookieHelper6;

  public final ProviderSetFactory cookieList;

  public final ObjectProvider cookieProvider9;

  public final CookieModuleConfigFactory cookieModule3;

  public final DefaultCookieHelper cookieHelper7;

  public final ConsentConfigFactory cookieConfig;

  public final CookieSourceConfigFactory cookieSource4;

  public final ProviderSetFactory cookieList0;

  public final ObjectProvider cookieProvider10;

  public final CookieModuleSettingsFactory cookieModule4;

  public final CookieHelperConfigFactory cookieHelper8;

  /**
   * Statement order here is a rule, not style. Reading a final field through this. before it is
   * assigned compiles and yields null, so moving an assignment below its first use silently passes
   * null into a factory. Only the requireNonNull checks on the first two maps would catch that.
   * Keep each field's assignment above every line that reads it.
   */
  public ServiceContainer(AppComponent component, modules.HttpModule httpModule, config.DatabaseModule dbModule,
      common.ExecutorModule roomModule0, com.bumptech.glide.manager.b_2 imageModule, AppContext context,
      ConfigModule configModule, modules.ReflectionModule reflectionModule, LifecycleModule lifecycleModule,
      AdHandle handleSource, SessionInfo sessionSource) {
    this.component = component;
    this.context = context;
    ApplicationContextFactory applicationContext = component.applicationContext;
    UptimeSourceFactory uptimeSource = component.uptimeSource;
    // Factories wrapped with CachingProvider.of are stored as ObjectProvider, while unwrapped ones
    // keep their concrete factory type. Consumers receive whichever reference is stored, so
    // wrapping or unwrapping a field changes what every later line passes on.
    environmentProvider = CachingProvider.of(new EnvironmentFactory(applicationContext, uptimeSource, 4));
    // Needs environmentProvider from the line above. The same CallFactoryFactory class is used
    // again, with different inputs, for appServices and networkEventListener.
    this.callFactoryProvider = new CallFactoryFactory(dbModule, environmentProvider, 3);
    ApplicationContextFactory applicationContext2 = component.applicationContext;
    deviceInfoFactory = new DeviceInfoFactory(applicationContext2);
    // threadProvider must exist before okHttpProvider, backgroundProvider, configHolder and
    // adManagerFactory read it further down.
    threadProvider = CachingProvider.of(modules.ThreadModule.PROVIDER);
    ApplicationContextFactory applicationContext3 = component.applicationContext;
    VersionInfoFactory versionInfo = component.versionInfo;
    HttpClientFactory httpClient = modules.HttpModule.CLIENT;
    okHttpProvider = CachingProvider.of(new HttpRequestFactory(applicationContext3, deviceInfoFactory, versionInfo,
        httpClient, threadProvider, 1));
    ProviderFactory handleFactory;
    // The chained assignment leaves handleFactory and handleFactory2 pointing at one object. The
    // cast on the next line throws ClassCastException if ofNullable returns a ProviderFactory that
    // is not an InstanceHolder.
    ProviderFactory handleFactory2 = handleFactory = InstanceHolder.ofNullable(handleSource);
    this.handleSupplier = (InstanceHolder) handleFactory;
    this.clientProvider = CachingProvider.of(new HttpClientBuilderFactory(okHttpProvider, handleFactory2, 2));
    // Static executor shared by dozens of factories below. The later local executor2 is the same
    // reference.
    ExecutorFactory executor = common.ExecutorModule.EXECUTOR;
    clientListenerProvider = CachingProvider.of(new EnvironmentFactory(this.clientProvider, executor, 1));
    this.interceptorProvider = new InterceptorFactory(configModule);
    settingsProvider = CachingProvider.of(signals.SettingsModule.PROVIDER);
    ObjectProvider adConfigStore = component.adConfigStore;
    UptimeSourceFactory uptimeSource2 = component.uptimeSource;
    // Local reused by adConfigProvider, roomSet, viewFactory, screenProvider, screenFactory and
    // adLoaderConfig, so all of them get the same RoomModule provider.
    RoomProviderFactory roomModuleProvider = modules.RoomModule.PROVIDER;
    // Depends on interceptorProvider and settingsProvider, both assigned on the preceding lines.
    adConfigProvider = CachingProvider.of(new AdConfigFactory(adConfigStore, uptimeSource2, this.interceptorProvider,
        settingsProvider, roomModuleProvider));
    ObjectProvider adConfigStore2 = component.adConfigStore;
    // configLoaderProvider wraps adConfigProvider. It is later shared by configListenerProvider,
    // configEventListener and cookieProvider7.
    this.configLoaderProvider = CachingProvider.of(new ConfigLoaderFactory(adConfigProvider, adConfigStore2, 2));
    this.backgroundProvider = CachingProvider.of(new BackgroundFactory(threadProvider, 2));
    ObjectProvider backgroundExecutor = component.backgroundExecutor;
    UptimeSourceFactory uptimeSource3 = component.uptimeSource;
    // Needs backgroundProvider from the line above. Both are reused together by
    // configListenerProvider, configEventListener and cookieProvider7.
    this.backgroundTaskProvider = CachingProvider.of(new BackgroundTaskFactory(this.backgroundProvider,
        backgroundExecutor, uptimeSource3, 2));
    this.configListenerProvider = CachingProvider.of(new ConfigListenerFactory(this.configLoaderProvider, executor,
        this.backgroundTaskProvider, 0));
    AppComponent appComponent = this.component;
    ObjectProvider sessionStore = appComponent.sessionStore;
    InstanceHolder sessionManager = appComponent.sessionManager;
    sessionSupplier0 = CachingProvider.of(new SessionStateFactory(sessionStore, sessionManager, 2));
    // imageModule paired with sessionSupplier0. This pattern repeats for several listener and
    // cookie factories built later.
    imageListener = new ImageListenerFactory(imageModule, sessionSupplier0);
    this.appHolder = new AppHolderFactory(context, 3);
    ObjectProvider webSettings = this.component.webSettings;
    this.webViewProvider = CachingProvider.of(new WebViewProviderFactory(webSettings, this.interceptorProvider,
        settingsProvider, 3));
    // WebViewBinding is used again for uiListener, which takes uiProvider in place of
    // webViewProvider.
    this.webViewFactory = new WebViewBinding(this.webViewProvider, executor, 3);
    this.loggerProvider = CachingProvider.of(modules.LoggerModule.PROVIDER);
    rendererProvider = CachingProvider.of(render.RendererModule.PROVIDER);
    int mapSizeHint = ProviderMapFactory.SIZE_HINT;
    // LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER. A second put with an
    // existing key would replace its value. The requireNonNull calls throw NullPointerException
    // with the message "provider" if a value is null. For example, if the loggerProvider
    // assignment were moved below this map, the check would throw here.
    AbstractMap sourceKindMap = new LinkedHashMap<>(maps.MapCapacity.forSize(2));
    AdSourceKind signalsKind = AdSourceKind.SIGNALS;
    Objects.requireNonNull(this.loggerProvider, "provider");
    sourceKindMap.put(signalsKind, this.loggerProvider);
    AdSourceKind rendererKind = AdSourceKind.RENDERER;
    Objects.requireNonNull(rendererProvider, "provider");
    sourceKindMap.put(rendererKind, rendererProvider);
    this.providerMap = new ProviderMapFactory(sourceKindMap);
    signalsManager = new SignalsManagerFactory(okHttpProvider, this.providerMap);
    // SessionStateFactory is reused with unrelated inputs for sessionSupplier0, timeProvider,
    // sizeHolder and configHolder. Only the arguments tell the uses apart.
    adRequester = CachingProvider.of(new SessionStateFactory(executor, signalsManager, 1));
    int setSizeHint = ProviderSetFactory.SIZE_HINT;
    // Two static module providers and no collection providers. The resulting contentRegistry feeds
    // bannerProvider.
    List contentProviders = new ArrayList<>(2);
    List contentCollections = Collections.emptyList();
    contentProviders.add(listeners.ContentListenerModule.PROVIDER);
    contentProviders.add(modules.ReflectionModule.LISTENER);
    contentRegistry = new ProviderSetFactory(contentProviders, contentCollections);
    ObjectProvider preferences = this.component.preferences;
    // Uses the same factory class as webViewProvider but with adConfigProvider, contentRegistry
    // and preferences as inputs, giving a separate provider.
    bannerProvider = CachingProvider.of(new WebViewProviderFactory(adConfigProvider, contentRegistry, preferences, 2));
    List eventProviders = new ArrayList<>(1);
    List eventCollections = Collections.emptyList();
    eventProviders.add(events.EventModule.PROVIDER);
    shortList0 = new ProviderSetFactory(eventProviders, eventCollections);
    interstitialProvider = CachingProvider.of(new InterstitialFactory(shortList0, this.backgroundProvider, 4));
    // Combines bannerProvider, the executor and interstitialProvider, so all three must already be
    // assigned.
    adManager = CachingProvider.of(new AdManagerBinding(bannerProvider, executor, interstitialProvider, 0));
    mediationProvider = new MediationFactory(imageModule, sessionSupplier0, 1);
    clockProvider = CachingProvider.of(clock.ClockModule.PROVIDER);
    AppComponent appComponent2 = this.component;
    ApplicationContextFactory applicationContext4 = appComponent2.applicationContext;
    // Start of a chain in which each step needs the previous one: lifecycleTracker, then
    // taskQueue, then taskScheduler, then timeSource, then timeProvider. taskQueue is also read
    // later by schedulerFactory.
    lifecycleTracker = new LifecycleTrackerFactory(applicationContext4);
    ObjectProvider lifecycleMonitor = appComponent2.lifecycleMonitor;
    taskQueue = new TaskQueueFactory(lifecycleTracker, lifecycleMonitor);
    ExecutorServiceFactory executorService = appComponent2.executorService;
    taskScheduler = new TaskSchedulerFactory(taskQueue, executorService);
    timeSource = new TimerFactory(clockProvider, taskScheduler);
    timeProvider = CachingProvider.of(new SessionStateFactory(timeSource, executor, 3));
    // The adds alternate between the two lists. Order only matters within each list: providers end
    // as [adManager, timeProvider] and collections as [adRequester, mediationProvider].
    List sourceProviders = new ArrayList<>(2);
    List sourceCollections = new ArrayList<>(2);
    sourceCollections.add(adRequester);
    sourceProviders.add(adManager);
    sourceCollections.add(mediationProvider);
    sourceProviders.add(timeProvider);
    sourceSet = new ProviderSetFactory(sourceProviders, sourceCollections);
    sourceCombiner = new SourceCombinerFactory(sourceSet);
    ObjectProvider scheduledExecutor = this.component.scheduledExecutor;
    bannerHost = CachingProvider.of(new BannerHostFactory(executor, scheduledExecutor, sourceCombiner, 1));
    ApplicationContextFactory applicationContext5 = this.component.applicationContext;
    uiProvider = CachingProvider.of(new UiFactory(configModule, applicationContext5, 0));
    uiHolder = new UiHolderFactory(uiProvider);
    // overlayProvider needs uiHolder, which itself wraps uiProvider. All three are later passed
    // together to adManagerFactory or overlayListener.
    overlayProvider = CachingProvider.of(new ConfigLoaderFactory(uiProvider, uiHolder, 3));
    viewProvider = CachingProvider.of(new ViewProviderFactory(bannerHost, uiProvider, 2));
    sequenceHolder = new SequenceFactory(executor, 4);
    AppComponent appComponent3 = this.component;
    ObjectProvider scheduledExecutor2 = appComponent3.scheduledExecutor;
    eventProvider = new EventFactory(sequenceHolder, scheduledExecutor2, 4);
    ObjectProvider preferences2 = appComponent3.preferences;
    UptimeSourceFactory uptimeSource4 = appComponent3.uptimeSource;
    displayProvider = CachingProvider.of(new BackgroundTaskFactory(preferences2, uptimeSource4,
        this.interceptorProvider, 0));
    ObjectProvider preferences3 = this.component.preferences;
    // networkProvider depends on displayProvider from the line above. It is later reused by
    // networkListener, networkEventListener, loaderFactory and the network cookie factories.
    networkProvider = CachingProvider.of(new ScreenHolderFactory(preferences3, displayProvider, 0));
    networkState = new NetworkStateFactory(networkProvider);
    AppComponent appComponent4 = this.component;
    ObjectProvider networkStatus = appComponent4.networkStatus;
    InterceptorFactory interceptor = this.interceptorProvider;
    // Six inputs. networkState, networkProvider and environmentProvider must all be assigned
    // before this line.
    networkMonitor = new NetworkMonitorFactory(networkState, networkStatus, networkProvider, environmentProvider,
        interceptor, adConfigProvider);
    ObjectProvider bootListener = appComponent4.bootListener;
    ApplicationContextFactory applicationContext6 = appComponent4.applicationContext;
    ObjectProvider packageInfo = appComponent4.packageInfo;
    bootProvider = new BootFactory(bootListener, interceptor, applicationContext6, packageInfo, 1);
    ObjectProvider preferences4 = appComponent4.preferences;
    interceptorListener = new EnvironmentFactory(preferences4, interceptor, 2);
    // One provider, the RoomModule provider also used at the top, and no collections. roomListener
    // and roomSetListener both wrap the resulting roomSet.
    List roomProviders = new ArrayList<>(1);
    List roomCollections = Collections.emptyList();
    roomProviders.add(roomModuleProvider);
    roomSet = new ProviderSetFactory(roomProviders, roomCollections);
    AppComponent appComponent5 = this.component;
    ApplicationContextFactory applicationContext7 = appComponent5.applicationContext;
    roomListener = new RoomListenerFactory(executor, applicationContext7, roomSet, 2);
    ObjectProvider deviceProperties = appComponent5.deviceProperties;
    ObjectProvider displayMetrics = appComponent5.displayMetrics;
    ObjectProvider locationInfo = appComponent5.locationInfo;
    deviceListener = new DeviceListenerFactory(executor, deviceProperties, displayMetrics, locationInfo, 1);
    this.uiListener = new WebViewBinding(uiProvider, executor, 4);
    this.roomSetListener = new RoomSetListenerFactory(roomSet, 1);
    this.routeConfig = new RouteConfigFactory(configModule);
    this.routeProvider = new ConfigLoaderFactory(executor, this.routeConfig, 6);
    ApplicationContextFactory applicationContext8 = appComponent5.applicationContext;
    this.pingProvider = new PingFactory(applicationContext8, executor, 3);
    this.overlayListener = new OverlayListenerFactory(uiHolder, overlayProvider, 3);
    // Wraps the same holder stored in handleSupplier. That holder is also the one clientProvider
    // received.
    handleHolder = new AppHolderFactory(this.handleSupplier, 2);
    VersionInfoFactory versionInfo2 = appComponent5.versionInfo;
    UptimeSourceFactory uptimeSource5 = appComponent5.uptimeSource;
    this.proxyProvider = new ProxyFactory(this.interceptorProvider, versionInfo2, uptimeSource5, 0);
    ApplicationContextFactory applicationContext9 = appComponent5.applicationContext;
    this.imageProvider = new ImageFactory(executor, applicationContext9, 5);
    ObjectProvider hostInfo = appComponent5.hostInfo;
    ApplicationContextFactory applicationContext10 = appComponent5.applicationContext;
    hostProvider = CachingProvider.of(new RoomListenerFactory(hostInfo, applicationContext10, executor, 1));
    hostHolder = new HostFactory(hostProvider, executor, 5);
    AppComponent appComponent6 = this.component;
    ApplicationContextFactory applicationContext11 = appComponent6.applicationContext;
    VersionInfoFactory versionInfo3 = appComponent6.versionInfo;
    this.mediaProvider = new MediaFactory(executor, applicationContext11, versionInfo3, 4);
    ApplicationContextFactory applicationContext12 = appComponent6.applicationContext;
    this.mediaHolder = new MediaHolderFactory(executor, applicationContext12, 1);
    this.pollProvider = new PollFactory(executor, 2);
    ObjectProvider pollingConfig = appComponent6.pollingConfig;
    ApplicationContextFactory applicationContext13 = appComponent6.applicationContext;
    this.pollStore = new BackgroundTaskFactory(pollingConfig, executor, applicationContext13, 3);
    this.sizeProvider = new SizeFactory(executor, 4);
    ObjectProvider sizeConfig = appComponent6.sizeConfig;
    this.sizeHolder = new SessionStateFactory(executor, sizeConfig, 4);
    ObjectProvider packageInfo2 = appComponent6.packageInfo;
    this.maskProvider = new ConfigLoaderFactory(executor, packageInfo2, 4);
    ObjectProvider deviceProperties2 = appComponent6.deviceProperties;
    // maskHolder is read by viewFactory below and later by rtbMask.
    this.maskHolder = CachingProvider.of(new MaskFactory(deviceProperties2, 1));
    AppComponent appComponent7 = this.component;
    ObjectProvider scheduledExecutor3 = appComponent7.scheduledExecutor;
    ObjectProvider adRequestInfo = appComponent7.adRequestInfo;
    ObjectProvider deviceProperties3 = appComponent7.deviceProperties;
    ObjectProvider viewConfig = appComponent7.viewConfig;
    InterceptorFactory interceptor2;
    ObjectProvider ui;
    // The inline assignments store uiProvider in ui and interceptorProvider in interceptor2. Those
    // locals are reused for screenFactory and for interceptor3.
    this.viewFactory = new ViewBuilderFactory(executor, scheduledExecutor3, roomModuleProvider, adRequestInfo,
        ui = uiProvider, interceptor2 = this.interceptorProvider, this.maskHolder, deviceProperties3, viewConfig, 1);
    ApplicationContextFactory applicationContext14 = appComponent7.applicationContext;
    viewPinger = new PingFactory(executor, applicationContext14, 4);
    ProviderFactory sessionFactory;
    // Same chained-assignment pattern as the handle holder. The cast throws ClassCastException if
    // the holder is not an InstanceHolder.
    ProviderFactory sessionFactory2 = sessionFactory = InstanceHolder.ofNullable(sessionSource);
    sessionSupplier = (InstanceHolder) sessionFactory;
    sessionHolder = new SizeFactory(sessionFactory2, 3);
    configHolder = new SessionStateFactory(threadProvider, settingsProvider, 5);
    ObjectProvider screenConfig = appComponent7.screenConfig;
    InterceptorFactory interceptor3;
    // interceptor3 is set from interceptor2 and therefore refers to interceptorProvider.
    // stateProvider, stateStore and stateTracker use it below.
    screenProvider = new ProxyFactory(screenConfig, interceptor3 = interceptor2, roomModuleProvider, 1);
    ObjectProvider webSettings2 = appComponent7.webSettings;
    screenHolder = new ScreenHolderFactory(executor, webSettings2, 3);
    ObjectProvider scheduledExecutor4 = appComponent7.scheduledExecutor;
    InstanceHolder sessionManager2 = appComponent7.sessionManager;
    screenFactory = new ScreenBuilderFactory(scheduledExecutor4, roomModuleProvider, ui, interceptor3,
        sessionManager2);
    stateProvider = new StateFactory(executor, interceptor3, 2);
    ApplicationContextFactory applicationContext15 = appComponent7.applicationContext;
    ObjectProvider packageInfo3 = appComponent7.packageInfo;
    ObjectProvider scheduledExecutor5 = appComponent7.scheduledExecutor;
    // Alias of screenFactory. This alias is what gets added to the module set.
    ScreenBuilderFactory screenBuilder = screenFactory;
    stateHolder = new StateHolderFactory(applicationContext15, packageInfo3, scheduledExecutor5, executor, 1);
    ObjectProvider stateConfig = appComponent7.stateConfig;
    stateStore = new ConfigListenerFactory(executor, interceptor3, stateConfig, 1);
    ApplicationContextFactory applicationContext16 = appComponent7.applicationContext;
    stateMachine = new SizeFactory(applicationContext16, 2);
    ApplicationContextFactory applicationContext17 = appComponent7.applicationContext;
    stateTracker = new MediaFactory(applicationContext17, executor, interceptor3, 3);
    // 35 single providers and one collection provider
    sets.ProviderSetBuilder moduleBuilder = new sets.ProviderSetBuilder(35, 1);
    // eventProvider is the only entry added as a collection provider. The remaining entries are
    // single providers kept in the order added, and they include the parent's bootListener and
    // stateListener alongside bootProvider, which takes bootListener as an input.
    moduleBuilder.addCollectionProvider(eventProvider);
    moduleBuilder.addProvider(networkMonitor);
    moduleBuilder.addProvider(bootProvider);
    moduleBuilder.addProvider(interceptorListener);
    moduleBuilder.addProvider(roomListener);
    moduleBuilder.addProvider(deviceListener);
    moduleBuilder.addProvider(this.uiListener);
    moduleBuilder.addProvider(this.roomSetListener);
    moduleBuilder.addProvider(this.routeProvider);
    moduleBuilder.addProvider(this.pingProvider);
    moduleBuilder.addProvider(this.overlayListener);
    moduleBuilder.addProvider(handleHolder);
    moduleBuilder.addProvider(this.proxyProvider);
    moduleBuilder.addProvider(this.imageProvider);
    moduleBuilder.addProvider(hostHolder);
    moduleBuilder.addProvider(this.mediaProvider);
    moduleBuilder.addProvider(this.component.bootListener);
    moduleBuilder.addProvider(this.mediaHolder);
    moduleBuilder.addProvider(this.component.stateListener);
    moduleBuilder.addProvider(this.pollProvider);
    moduleBuilder.addProvider(this.pollStore);
    moduleBuilder.addProvider(this.sizeProvider);
    moduleBuilder.addProvider(this.sizeHolder);
    moduleBuilder.addProvider(this.maskProvider);
    moduleBuilder.addProvider(this.viewFactory);
    moduleBuilder.addProvider(viewPinger);
    moduleBuilder.addProvider(sessionHolder);
    moduleBuilder.addProvider(configHolder);
    moduleBuilder.addProvider(screenProvider);
    moduleBuilder.addProvider(screenHolder);
    moduleBuilder.addProvider(screenBuilder);
    moduleBuilder.addProvider(stateProvider);
    moduleBuilder.addProvider(stateHolder);
    moduleBuilder.addProvider(stateStore);
    moduleBuilder.addProvider(stateMachine);
    moduleBuilder.addProvider(stateTracker);
    // build runs after the last add. Anything added after this line would not reach moduleList or
    // reportFactory.
    moduleList = moduleBuilder.build();
    ObjectProvider reportingConfig = this.component.reportingConfig;
    reportProvider = CachingProvider.of(new ReportProviderFactory(reportingConfig, 2));
    AppComponent appComponent8 = this.component;
    ApplicationContextFactory applicationContext18 = appComponent8.applicationContext;
    ObjectProvider reportSink = appComponent8.reportSink;
    // Consumes the finished moduleList, so it must come after build.
    reportFactory = new ReportBuilderFactory(applicationContext18, moduleList, reportProvider, reportSink);
    VersionInfoFactory versionInfo4 = appComponent8.versionInfo;
    ExecutorServiceFactory executorService2 = appComponent8.executorService;
    ObjectProvider reports = reportProvider;
    adManagerFactory = new AdManagerComposer(bannerHost, versionInfo4, uiHolder, deviceInfoFactory, overlayProvider,
        viewProvider, executorService2, threadProvider, reportFactory, this.interceptorProvider);
    ApplicationContextFactory applicationContext19 = appComponent8.applicationContext;
    ExecutorServiceFactory executorService3 = appComponent8.executorService;
    // Start of a chain: schedulerFactory, then schedulerProvider, then workerProvider.
    // schedulerProvider is also read later by cookieProvider8, and workerProvider joins mainList.
    schedulerFactory = new SchedulerFactory(applicationContext19, adManagerFactory, clockProvider, taskQueue,
        executorService3);
    ExecutorServiceFactory executorService4 = appComponent8.executorService;
    schedulerProvider = CachingProvider.of(new ImageFactory(schedulerFactory, executorService4, 4));
    workerProvider = CachingProvider.of(new HostFactory(schedulerProvider, executor, 3));
    // Ends with providers [callFactoryProvider, clientListenerProvider, configListenerProvider,
    // webViewFactory, workerProvider] and collections [imageListener, appHolder]. The initial
    // capacities of 5 and 2 equal these sizes.
    List mainProviders = new ArrayList<>(5);
    List mainCollections = new ArrayList<>(2);
    mainProviders.add(this.callFactoryProvider);
    mainProviders.add(clientListenerProvider);
    mainProviders.add(this.configListenerProvider);
    mainCollections.add(imageListener);
    mainCollections.add(this.appHolder);
    mainProviders.add(this.webViewFactory);
    mainProviders.add(workerProvider);
    mainList = new ProviderSetFactory(mainProviders, mainCollections);
    // Same CallFactoryFactory class as callFactoryProvider, but built from the context and
    // mainList. This is the provider getAppServices reads.
    appServices = CachingProvider.of(new CallFactoryFactory(context, mainList, 2));
    AppComponent appComponent9 = this.component;
    InstanceHolder sessionManager3 = appComponent9.sessionManager;
    ApplicationContextFactory applicationContext20 = appComponent9.applicationContext;
    VersionInfoFactory versionInfo5 = appComponent9.versionInfo;
    // reports is the local alias of reportProvider. adConfigProvider is the same instance built
    // near the top.
    adLoaderConfig = new AdLoaderConfigFactory(sessionManager3, applicationContext20, versionInfo5,
        this.interceptorProvider, roomModuleProvider, reports, adConfigProvider);
    MeasurementFactory measurementConfig = appComponent9.measurementConfig;
    measurementNpaHandler = new RoomSetListenerFactory(measurementConfig, 0);
    ObjectProvider webSettings3 = appComponent9.webSettings;
    inspectorServerDataHandler = new AppHolderFactory(webSettings3, 0);
    // String-keyed map of two handlers in insertion order. requireNonNull again throws with the
    // message "provider" if either handler is null.
    AbstractMap handlerMap = new LinkedHashMap<>(maps.MapCapacity.forSize(2));
    Objects.requireNonNull(measurementNpaHandler, "provider");
    handlerMap.put("setAppMeasurementNPA", measurementNpaHandler);
    Objects.requireNonNull(inspectorServerDataHandler, "provider");
    handlerMap.put("setInspectorServerData", inspectorServerDataHandler);
    namedProviderMap = new ProviderMapFactory(handlerMap);
    cookieProvider = new CookieHandlerFactory(uiProvider, 0);
    AppComponent appComponent10 = this.component;
    ObjectProvider sizeConfig2 = appComponent10.sizeConfig;
    renderProvider = new RenderHandlerFactory(sizeConfig2, 0);
    ExecutorServiceFactory executorService5 = appComponent10.executorService;
    this.urlOptOutHandler = CachingProvider.of(new MaskFactory(executorService5, 0));
    AppComponent appComponent11 = this.component;
    ExecutorServiceFactory executorService6 = appComponent11.executorService;
    consentProvider = new settings.ConsentHandlerFactory(executorService6, 1);
    ApplicationContextFactory applicationContext21 = appComponent11.applicationContext;
    consentConfig = new ConsentConfigFactory(applicationContext21, 1);
    ObjectProvider webSettings4 = appComponent11.webSettings;
    gestureProvider = new BackgroundFactory(webSettings4, 0);
    ObjectProvider webSettings5 = appComponent11.webSettings;
    testModeProvider = new SizeFactory(webSettings5, 0);
    // message handlers keyed by message name
    ProviderMapBuilder handlerBuilder = new ProviderMapBuilder(7);
    // The builder is given capacity 7 and receives exactly seven puts, all with different names.
    // Adding a handler means adding a put and raising that number with it.
    handlerBuilder.put("setCookie", cookieProvider);
    handlerBuilder.put("setRenderInBrowser", renderProvider);
    handlerBuilder.put("contentUrlOptedOutSetting", this.urlOptOutHandler);
    handlerBuilder.put("contentVerticalOptedOutSetting", consentProvider);
    handlerBuilder.put("setAppMeasurementConsentConfig", consentConfig);
    handlerBuilder.put("setInspectorGesture", gestureProvider);
    handlerBuilder.put("setTestMode", testModeProvider);
    messageHandlers = handlerBuilder.build();
    // Needs both handler maps complete. loaderProvider later receives it as one of its thirteen
    // inputs.
    this.appMeasurement = new AppMeasurementFactory(namedProviderMap, messageHandlers);
    AppComponent appComponent12 = this.component;
    ObjectProvider rendererSettings = appComponent12.rendererSettings;
    ObjectProvider rendererContext = appComponent12.rendererContext;
    ObjectProvider reportSink2 = appComponent12.reportSink;
    ObjectProvider backgroundExecutor2 = appComponent12.backgroundExecutor;
    this.rendererConfigFactory = new RendererConfigFactory(rendererSettings, rendererContext, reportSink2,
        backgroundExecutor2);
    this.settingsSnapshotProvider = CachingProvider.of(new SettingsSnapshotFactory(settingsProvider, 3));
    AppComponent appComponent13 = this.component;
    ObjectProvider preferences5 = appComponent13.preferences;
    ObjectProvider rendererRegistry = appComponent13.rendererRegistry;
    // Uses rendererConfigFactory and settingsSnapshotProvider, both assigned just above.
    // recursiveRenderer and renderingController reuse this selector.
    rendererSelector = CachingProvider.of(new RendererSelectorFactory(preferences5, this.rendererConfigFactory,
        this.settingsSnapshotProvider, rendererRegistry));
    this.configSource = new ConfigSourceFactory(configModule);
    handlerProvider = CachingProvider.of(modules.ReflectionModule.HANDLER);
    AppComponent appComponent14 = this.component;
    VersionInfoFactory versionInfo6 = appComponent14.versionInfo;
    ObjectProvider networkStatus2 = appComponent14.networkStatus;
    ObjectProvider preferences6 = appComponent14.preferences;
    ObjectProvider hostInfo2 = appComponent14.hostInfo;
    // Nine inputs, including networkState from much earlier and configSource and handlerProvider
    // from the lines just above.
    renderingPipeline = CachingProvider.of(new RenderingPipelineFactory(rendererSelector, versionInfo6, networkState,
        networkStatus2, uiProvider, this.configSource, handlerProvider, preferences6, hostInfo2));
    // Wraps the container itself. Fields assigned after this point are still null when the holder
    // is created.
    ProviderFactory selfFactory = InstanceHolder.of(this.self);
    this.selfSupplier = (InstanceHolder) selfFactory;
    ObjectProvider ui2 = uiProvider;
    this.rtbAdapter = new RtbAdapterFactory(ui2, selfFactory);
    this.rtbMask = new RtbMaskFactory(this.maskHolder);
    ObjectProvider host = bannerHost;
    AppComponent appComponent15 = this.component;
    ObjectProvider rtbConfig = appComponent15.rtbConfig;
    // host is a local alias of bannerHost. rtbAdapter and rtbMask are built on the preceding
    // lines.
    rtbRenderer = new RtbRendererFactory(host, rtbConfig, this.rtbAdapter, this.rtbMask, 1);
    VersionInfoFactory versionInfo7 = appComponent15.versionInfo;
    this.rendererFactory = new RendererBuilderFactory(ui2, versionInfo7, selfFactory, executor, 2);
    ObjectProvider rtbConfig2 = appComponent15.rtbConfig;
    ObjectProvider thirdPartyConfig = appComponent15.thirdPartyConfig;
    // rendererFactory is a RendererBuilderFactory. customRenderer uses the same class with
    // different inputs.
    thirdPartyRenderer = new ThirdPartyRendererFactory(host, rtbConfig2, thirdPartyConfig, this.rendererFactory);
    ApplicationContextFactory applicationContext22 = appComponent15.applicationContext;
    ObjectProvider scheduledExecutor6 = appComponent15.scheduledExecutor;
    ContextAwareFactory reportHandler = appComponent15.reportHandler;
    // Uses the same BootFactory class as bootProvider but different inputs. The result is passed
    // into firstPartyLoader.
    reportListenerProvider = CachingProvider.of(new BootFactory(applicationContext22, scheduledExecutor6,
        reportHandler, reportProvider, 0));
    AppComponent appComponent16 = this.component;
    FirstPartySettingsFactory firstPartySettings = appComponent16.firstPartySettings;
    this.firstPartyConfig = new SequenceFactory(firstPartySettings, 1);
    ObjectProvider hostInfo3 = appComponent16.hostInfo;
    VersionInfoFactory versionInfo8 = appComponent16.versionInfo;
    ContextBoundFactory firstPartyHandler = appComponent16.firstPartyHandler;
    // Seven inputs, including okHttpProvider from the top and firstPartyConfig from the line
    // above. firstPartyRenderer consumes it next.
    this.firstPartyLoader = CachingProvider.of(new FirstPartyLoaderFactory(uiProvider, hostInfo3,
        reportListenerProvider, versionInfo8, firstPartyHandler, okHttpProvider, this.firstPartyConfig));
    ObjectProvider ui3 = uiProvider;
    AppComponent appComponent17 = this.component;
    VersionInfoFactory versionInfo9 = appComponent17.versionInfo;
    ObjectProvider customTabsConfig = appComponent17.customTabsConfig;
    InstanceHolder selfHolder = this.selfSupplier;
    this.firstPartyRenderer = new FirstPartyRendererFactory(ui3, versionInfo9, this.interceptorProvider,
        customTabsConfig, selfHolder, this.firstPartyLoader);
    customAdapter = new CustomAdapterFactory(lifecycleModule);
    this.customLoader = new CustomLoaderFactory(ui3, selfHolder);
    ObjectProvider rtbConfig3 = appComponent17.rtbConfig;
    customRenderer = new RendererBuilderFactory(bannerHost, rtbConfig3, customAdapter, this.customLoader, 3);
    ObjectProvider customTabsConfig2 = appComponent17.customTabsConfig;
    ObjectProvider sizeConfig3 = appComponent17.sizeConfig;
    customTabsRenderer = new CustomTabsRendererFactory(ui3, customTabsConfig2, selfHolder, sizeConfig3, 1);
    recursiveConfig = new RecursiveConfigFactory(configModule);
    recursiveAdapter = new RecursiveAdapterFactory(lifecycleModule);
    recursiveContext = new RecursiveContextFactory(context);
    InstanceHolder sessionManager4 = appComponent17.sessionManager;
    // Needs recursiveConfig, recursiveAdapter and recursiveContext from the lines above, plus the
    // shared rendererSelector.
    recursiveRenderer = new RecursiveRendererFactory(sessionManager4, recursiveConfig, recursiveAdapter,
        recursiveContext, rendererSelector);
    // renderers keyed by renderer type name
    ProviderMapBuilder rendererBuilder = new ProviderMapBuilder(6);
    // Six puts match the capacity of 6. Each key is the name under which a renderer factory is
    // looked up in rendererMap.
    rendererBuilder.put("RtbRendererInterstitial", rtbRenderer);
    rendererBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
    rendererBuilder.put("FirstPartyRenderer", this.firstPartyRenderer);
    rendererBuilder.put("CustomRenderer", customRenderer);
    rendererBuilder.put("CustomTabsRenderer", customTabsRenderer);
    rendererBuilder.put("RecursiveRenderer", recursiveRenderer);
    rendererMap = rendererBuilder.build();
    // SettingsSnapshotFactory is also used for settingsSnapshotProvider. Here it wraps the
    // renderer map instead.
    rendererMapProvider = CachingProvider.of(new SettingsSnapshotFactory(rendererMap, 0));
    AppComponent appComponent18 = this.component;
    ApplicationContextFactory applicationContext23 = appComponent18.applicationContext;
    ObjectProvider rendererRegistry2 = appComponent18.rendererRegistry;
    ObjectProvider scheduledExecutor7 = appComponent18.scheduledExecutor;
    // Ten inputs: bannerHost, rendererSelector, appServices, renderingPipeline,
    // rendererMapProvider, settingsSnapshotProvider and reportProvider must all be assigned before
    // this line.
    renderingController = new RenderingControllerFactory(applicationContext23, bannerHost, rendererSelector,
        appServices, renderingPipeline, rendererRegistry2, rendererMapProvider, scheduledExecutor7,
        this.settingsSnapshotProvider, reportProvider);
    networkListener = new NetworkListenerFactory(httpModule, networkProvider, 0);
    clientEventProvider = CachingProvider.of(new ScreenHolderFactory(this.clientProvider, executor, 1));
    List listenerProviders = new ArrayList<>(2);
    List listenerCollections = Collections.emptyList();
    listenerProviders.add(networkListener);
    listenerProviders.add(clientEventProvider);
    // Providers [networkListener, clientEventProvider] with an empty collection list.
    // listenerSetProvider wraps the resulting set.
    listenerSet = new ProviderSetFactory(listenerProviders, listenerCollections);
    listenerSetProvider = CachingProvider.of(new ReportProviderFactory(listenerSet, 0));
    emptyInstance = (InstanceHolder) InstanceHolder.ofNullable(null);
    AppComponent appComponent19 = this.component;
    ApplicationContextFactory applicationContext24 = appComponent19.applicationContext;
    networkStatsCollector = new NetworkStatsFactory(applicationContext24);
    SignalConfigFactory signalConfig = appComponent19.signalConfig;
    networkSignal = new NetworkSignalFactory(signalConfig);
    ApplicationContextFactory applicationContext25 = appComponent19.applicationContext;
    SignalContextFactory signalContext = appComponent19.signalContext;
    ObjectProvider signalSettings = appComponent19.signalSettings;
    ObjectProvider reportingConfig2 = appComponent19.reportingConfig;
    // networkSignal, built just above, is shared with adapterSignal further down.
    // networkSignalSource also feeds combinedSignal.
    networkSignalSource = new NetworkSignalSourceFactory(applicationContext25, signalContext, networkSignal,
        signalSettings, reportingConfig2);
    ObjectProvider reportingConfig3 = appComponent19.reportingConfig;
    ApplicationContextFactory applicationContext26 = appComponent19.applicationContext;
    VersionInfoFactory versionInfo10 = appComponent19.versionInfo;
    networkSignalCollector = new NetworkSignalCollectorFactory(networkStatsCollector, networkSignalSource,
        reportingConfig3, applicationContext26, versionInfo10);
    uiSignal = new UiSignalFactory(uiProvider);
    combinedSignal = new CombinedSignalFactory(uiSignal, networkSignalSource);
    ApplicationContextFactory applicationContext27 = appComponent19.applicationContext;
    ObjectProvider scheduledExecutor8 = appComponent19.scheduledExecutor;
    networkAdSource = new NetworkAdSourceFactory(applicationContext27, this.interceptorProvider, combinedSignal,
        scheduledExecutor8, clockProvider, reportProvider);
    // Single entry under the key "Network". adSourceMap wraps it for adSourceLoader.
    AbstractMap networkSourceMap = new LinkedHashMap<>(maps.MapCapacity.forSize(1));
    networkSourceMap.put("Network", networkAdSource);
    adSourceMap = new ValueMapFactory(networkSourceMap);
    networkEventListener = new CallFactoryFactory(httpModule, networkProvider, 0);
    clientEventListener = CachingProvider.of(new InterstitialFactory(this.clientProvider, executor, 3));
    AppComponent appComponent20 = this.component;
    ApplicationContextFactory applicationContext28 = appComponent20.applicationContext;
    VersionInfoFactory versionInfo11 = appComponent20.versionInfo;
    ExecutorServiceFactory executorService7 = appComponent20.executorService;
    ObjectProvider displayMetrics2 = appComponent20.displayMetrics;
    ObjectProvider reportingConfig4 = appComponent20.reportingConfig;
    eventLoggerProvider = CachingProvider.of(new EventLoggerFactory(applicationContext28, this.interceptorProvider,
        versionInfo11, executorService7, displayMetrics2, reportingConfig4));
    eventLogListener = CachingProvider.of(new EventLogListenerFactory(eventLoggerProvider));
    configEventListener = CachingProvider.of(new ConfigEventListenerFactory(this.configLoaderProvider, executor,
        this.backgroundTaskProvider, 2));
    this.imageEventListener = new ConfigEventListenerFactory(imageModule, sessionSupplier0);
    contextEventListener = new ContextBoundFactory(context, 1);
    webViewEventListener = new EventLogListenerFactory(this.webViewProvider, executor);
    AppComponent appComponent21 = this.component;
    ApplicationContextFactory applicationContext29 = appComponent21.applicationContext;
    ObjectProvider pollingConfig2 = appComponent21.pollingConfig;
    pollEventSource = new PollEventSourceFactory(applicationContext29, pollingConfig2);
    pollEventListener = CachingProvider.of(new OverlayListenerFactory(pollEventSource, executor, 2));
    // Ends with providers [networkEventListener, clientEventListener, eventLogListener,
    // configEventListener, webViewEventListener, pollEventListener] and collections
    // [imageEventListener, contextEventListener]. The sizes are 6 and 2, matching the initial
    // capacities.
    List eventListenerProviders = new ArrayList<>(6);
    List eventListenerCollections = new ArrayList<>(2);
    eventListenerProviders.add(networkEventListener);
    eventListenerProviders.add(clientEventListener);
    eventListenerProviders.add(eventLogListener);
    eventListenerProviders.add(configEventListener);
    eventListenerCollections.add(this.imageEventListener);
    eventListenerCollections.add(contextEventListener);
    eventListenerProviders.add(webViewEventListener);
    eventListenerProviders.add(pollEventListener);
    eventListenerSet = new ProviderSetFactory(eventListenerProviders, eventListenerCollections);
    // eventDispatcher is shared by adSourceLoader and mediationAdLoader.
    eventDispatcher = new EventDispatcherFactory(eventListenerSet);
    this.adSourceLoader = new AdSourceLoaderFactory(adSourceMap, eventDispatcher);
    AppComponent appComponent22 = this.component;
    ApplicationContextFactory applicationContext30 = appComponent22.applicationContext;
    ObjectProvider scheduledExecutor9 = appComponent22.scheduledExecutor;
    this.mediationConfig = new MediationConfigFactory(applicationContext30, scheduledExecutor9);
    mediationConfigSource = new MediationConfigSourceFactory(this.mediationConfig);
    ObjectProvider host2 = bannerHost;
    // host2 is another alias of bannerHost. It is reused for mediationAdLoader and loaderProvider.
    this.mediationLoader = new MediationLoaderFactory(mediationConfigSource, host2);
    ApplicationContextFactory applicationContext31 = appComponent22.applicationContext;
    ObjectProvider scheduledExecutor10 = appComponent22.scheduledExecutor;
    adapterConfig = new AdapterConfigFactory(applicationContext31, scheduledExecutor10);
    ApplicationContextFactory applicationContext32 = appComponent22.applicationContext;
    AdapterContextFactory adapterContext = appComponent22.adapterContext;
    AdapterSettingsFactory adapterSettings = appComponent22.adapterSettings;
    adapterSignal = new AdapterSignalFactory(applicationContext32, adapterContext, adapterSettings, networkSignal);
    // Combines adapterConfig and adapterSignal from the lines above. mediationAdLoader receives it
    // next.
    this.adapterFactory = new AdapterBuilderFactory(adapterConfig, adapterSignal);
    InterceptorFactory interceptor4 = this.interceptorProvider;
    VersionInfoFactory versionInfo12 = appComponent22.versionInfo;
    ObjectProvider reportingConfig5 = appComponent22.reportingConfig;
    ApplicationContextFactory applicationContext33 = appComponent22.applicationContext;
    mediationAdLoader = new MediationAdLoaderFactory(eventDispatcher, this.adapterFactory, host2, interceptor4,
        versionInfo12, reportingConfig5, reportProvider, applicationContext33);
    // Every one of the thirteen inputs is assigned above this line, including emptyInstance and
    // adManagerFactory. Any new dependency of the ad loader has to be created before this point.
    loaderProvider = CachingProvider.of(new AdLoaderFactory(adLoaderConfig, interceptor4, host2, this.appMeasurement,
        renderingController, listenerSetProvider, emptyInstance, networkSignalCollector, adManagerFactory,
        this.adSourceLoader, this.settingsSnapshotProvider, this.mediationLoader, mediationAdLoader));
    // Local alias of sessionSupplier0, used by imageLoadListener and cookieFactory.
    ObjectProvider sessionState = sessionSupplier0;
    imageLoadListener = new ImageLoadListenerFactory(imageModule, sessionState);
    this.contextLoadListener = new ContextLoadListenerFactory(context, 1);
    loaderFactory = new LoaderFactory(httpModule, networkProvider, 2);
    cookieFactory = new CookieFactory(imageModule, sessionState);
    this.cookieHelper = new CookieHelperFactory(context, 0);
    cookieProvider2 = CachingProvider.of(common.DefaultsModule.PROVIDER);
    cookieHolder = new CookieHolderFactory(cookieProvider2, 0);
    cookieSource = new CookieSourceFactory(configModule);
    cookieModule = new CookieModuleFactory(httpModule, networkProvider, 0);
    ExecutorFactory executor2;
    // executor2 is the same shared executor. The cookie providers below use it.
    cookieProvider3 = CachingProvider.of(new ConfigLoaderFactory(this.clientProvider, executor2 = executor, 1));
    cookieStore = new AdManagerBinding(imageModule, sessionSupplier0);
    cookieHelper2 = new ContextCookieHelperFactory(context, 0);
    cookieHelper3 = new settings.CookieSettingsFactory(context, 1);
    cookieModule2 = new NetworkCookieFactory(httpModule, networkProvider, 1);
    cookieProvider4 = CachingProvider.of(new ClientCookieFactory(this.clientProvider, executor2, 1));
    cookieTracker = new MediaFactory(imageModule, sessionSupplier0);
    cookieHolder2 = new PollFactory(context, 4);
    cookieSource2 = new ContextCookieSourceFactory(context, 3);
    cookieSource3 = new CookieSourceSettingsFactory(context, 2);
    cookieProvider5 = CachingProvider.of(new NetworkCookieProviderFactory(httpModule, networkProvider, 0));
    cookieProvider6 = CachingProvider.of(new EventFactory(this.clientProvider, executor2, 3));
    cookieProvider7 = CachingProvider.of(new MediaFactory(this.configLoaderProvider, executor2,
        this.backgroundTaskProvider, 1));
    cookieStore2 = new BackgroundTaskFactory(imageModule, sessionSupplier0);
    cookieHelper4 = new CookieIdFactory(context, 1);
    cookieHelper5 = new settings.ConsentHandlerFactory(context, 4);
    cookieProvider8 = CachingProvider.of(new SchedulerCookieFactory(schedulerProvider, executor2, 2));
    cookieStore3 = new ConfigListenerFactory(imageModule, sessionSupplier0);
    cookieHelper6 = new ContextAwareFactory(context, 1);
    // Empty single-provider list with two collection providers, cookieStore3 and cookieHelper6.
    // cookieProvider9 wraps the resulting set.
    List cookieStoreProviders = Collections.emptyList();
    List cookieStoreCollections = new ArrayList<>(2);
    cookieStoreCollections.add(cookieStore3);
    cookieStoreCollections.add(cookieHelper6);
    cookieList = new ProviderSetFactory(cookieStoreProviders, cookieStoreCollections);
    cookieProvider9 = CachingProvider.of(new RenderHandlerFactory(cookieList, 1));
    cookieModule3 = new CookieModuleConfigFactory(context, 4);
    cookieHelper7 = new DefaultCookieHelper();
    cookieConfig = new ConsentConfigFactory(context, 5);
    cookieSource4 = new CookieSourceConfigFactory(context, 1);
    // Empty single-provider list with one collection provider, cookieSource4. cookieProvider10
    // wraps the resulting set.
    List cookieSourceProviders = Collections.emptyList();
    List cookieSourceCollections = new ArrayList<>(1);
    cookieSourceCollections.add(cookieSource4);
    cookieList0 = new ProviderSetFactory(cookieSourceProviders, cookieSourceCollections);
    cookieProvider10 = CachingProvider.of(new BackgroundFactory(cookieList0, 1));
    this.cookieModule4 = new CookieModuleSettingsFactory(context, 2);
    cookieHelper8 = new CookieHelperConfigFactory(context, 0);
  }

  @Override
  public final AdLoader getAdLoader() {
    // Delegates each call to loaderProvider.get(). Whether repeated calls return the same loader
    // depends on that provider. The cast throws ClassCastException if the provider yields
    // something other than an AdLoader.
    return (AdLoader) loaderProvider.get();
  }

  @Override
  public final AppServices getAppServices() {
    // Delegates to appServices.get() with the same cast rule as getAdLoader. The value comes from
    // the factory built on mainList and the context.
    return (AppServices) appServices.get();
  }

  @Override
  public final SessionComponent newSessionComponent(request.RequestParams requestParams, SessionConfig sessionConfig) {
    // Creates a new SessionComponentImpl on every call. It is given the parent component and this
    // container, so each session can reach the graph built in the constructor along with its own
    // request parameters and session config.
    return new SessionComponentImpl(component, self, requestParams, sessionConfig);
  }
}
