/*
 * Builds the ad service's object graph. The constructor turns ten incoming modules and info
 * objects into a long chain of factories and providers, and stores every link in a public final
 * field. Each link is built only from parameters, static module values or fields assigned earlier
 * in the constructor. Shared pieces such as networkSettings, storageProvider, consentProvider and
 * the static executor are passed by reference into many factories, so all of those consumers hold
 * the same objects. Grouped dependencies are gathered into ProviderSet lists, ProviderMap maps
 * keyed by string or enum, and one SetFactoryBuilder set. The overridden getters read a few
 * top-level providers and cast what get() returns, and createSession wraps this component in a new
 * per-session ServiceGraph.
 */
package app.core2;

import base.NullChecks;
import base.RendererModule;
import bidding.BidModule;
import builders.SetFactoryBuilder;
import com.bumptech.glide.manager.b_2;
import core.DeviceInfoModule;
import core.FormatModule;
import app.core.ReflectionHelpers;
import core.SignalsModule;
import handlers.AdapterModule;
import internal.ExecutorModule;
import internal.ThreadDefaults;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import mapping.MapSizing;
import params.SessionParams;
import providers.DispatchModule;
import query.RequestModule;
import app.ads.AdSettings;
import tasks.HostFactory;
import tasks.SettingFactory;

/**
 * Overrides six AdComponent members: five getters and createSession. Of these, only
 * getLicenseManager and getLogger read a module field directly; the rest go through fields built
 * in the constructor.
 */
public final class AdServiceComponent extends AdComponent {
    // Handed to the self binding and to every session subcomponent.
    public final AdServiceComponent self = this;
    /**
     * Kept so that createSession can pass the app-level component to each new ServiceGraph
     * alongside this one.
     */
    public final AppComponent appModule;
    /**
     * Read by getLogger for its logger, and passed into several factories: NetworkSettingsFactory,
     * StorageSourceFactory, PrefsSourceFactory, AdOverlayFactory, AdStateFactory and
     * ThreadConfigFactory.
     */
    public final AdConfigModule configStore;
    public final HostModule hostServices;
    /**
     * One instance, built from configModule and handed by reference to dozens of later factories.
     * Changing how it is built affects cacheLoader, rendererProvider, bidRequester,
     * controllerProvider, the render pipeline, keyManager and many more at once.
     */
    public final NetworkSettingsFactory networkSettings;
    public final CacheLoaderFactory cacheLoader;
    /**
     * Wraps a ContextSourceFactory over appComponent.trackingProvider. getSignals returns its
     * value cast to AdSignals, and the same field also feeds bidRequester, adSessionFactory,
     * inventoryProvider, sessionCoordinator, networkSource and keyManager.
     */
    public final ValueProvider contextProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider rendererProvider;
    public final BidRequesterFactory bidRequester;
    public final UrlBuilderFactory urlBuilder;
    public final RequestHeadersFactory requestHeaders;
    public final ValueProvider deviceInfoProvider;
    /**
     * Feeds signalHub, adServerProvider and mediationSource, so ad loading sits upstream of the
     * signal hub, the ad server path and mediation.
     */
    public final ValueProvider adLoader;
    public final ValueProvider signalsSupplier;
    public final ValueProvider rendererSupplier;
    /**
     * Keyed by the AdSignalType enum. Its only two entries, SIGNALS and RENDERER, map to
     * signalsSupplier and rendererSupplier.
     */
    public final ProviderMap signalMap;
    public final SignalHubFactory signalHub;
    public final ValueProvider mediatorProvider;
    public final ProviderSet primaryList;
    public final ValueProvider appProvider;
    public final ProviderSet secondaryList;
    public final ValueProvider adapterSupplier;
    public final ValueProvider combinedProvider;
    public final ValueProvider bannerProvider;
    public final ValueProvider consentProvider;
    public final ConsentCheckFactory consentChecker;
    public final ValueProvider dispatchProvider;
    public final StateSourceFactory stateSource;
    public final SessionWrapperFactory sessionWrapper;
    public final SessionBinderFactory sessionBinder;
    public final SessionRouterFactory sessionRouter;
    public final ValueProvider tokenRouter;
    /**
     * Holds two separate lists: the items bannerProvider and tokenRouter, and the collection
     * contributions mediatorProvider and consentChecker. Each list keeps its own add order.
     */
    public final ProviderSet providerList;
    public final ProviderSetWrapper providerWrapper;
    public final ValueProvider viewProvider;
    public final NpaHandlerFactory npaHandler;
    public final InspectorHandlerFactory inspectorHandler;
    /**
     * Holds the two bridge handlers keyed by setAppMeasurementNPA and setInspectorServerData.
     * bridgeRouter combines it with the seven-entry bridgeMethods map.
     */
    public final ProviderMap bridgeMap;
    public final ValueProvider storageProvider;
    public final CookieBridgeFactory cookieBridge;
    public final RenderBridgeFactory renderBridge;
    public final ValueProvider contentUrlProvider;
    public final SettingFactory contentVerticalProvider;
    public final ConsentConfigFactory consentConfigBridge;
    public final ServiceFactory inspectorGestureProvider;
    public final CacheLoaderFactory testModeHandler;
    public final ProviderMap bridgeMethods;
    public final BridgeRouterFactory bridgeRouter;
    public final BridgeInfoFactory bridgeInfo;
    public final ValueProvider clickHandler;
    public final ValueProvider impressionTracker;
    public final ValueProvider adRequestBuilder;
    public final SdkBridgeFactory sdkBridge;
    /**
     * The same object as the local appBinding, kept under its concrete InstanceBinding type. It is
     * read again later for viewabilityHandler.
     */
    public final InstanceBinding appSupplier;
    public final ValueProvider adServerProvider;
    public final ValueProvider adapterFactoryProvider;
    public final ValueProvider sessionSupplier;
    public final ValueProvider reportingSupplier;
    public final ValueProvider bannerPolicy;
    public final LicenseSourceFactory licenseProvider;
    public final InspectorHandlerFactory permissionProvider;
    public final ValueProvider configProvider;
    public final ConsentHolderFactory consentHolder;
    public final AdLoaderSourceFactory adLoaderSource;
    public final ValueProvider adLoaderFactory;
    public final ValueProvider mediationProvider;
    public final ClockSourceFactory clockFactory;
    public final SdkSetupFactory sdkSetupProvider;
    public final ValueProvider reportSupplier;
    public final ValueProvider sdkInterfaceProvider;
    public final LoggerSourceFactory loggerProvider;
    public final ControllerFactory controllerProvider;
    public final ClockSupplierFactory clockSupplier;
    public final AdRequestFactory imageProvider;
    public final ProviderSet fileCacheList;
    public final CacheLoaderWrapperFactory cacheLoaderWrapper;
    public final StorageBridgeFactory storageBridge;
    public final ConsentHolderFactory adConfigProvider;
    public final NpaHandlerFactory adConfigHolder;
    public final PrefsSourceFactory prefsProvider;
    public final SessionSourceFactory storageProvider2;
    public final RequestBuilderFactory requestBuilder;
    public final SignalBinderFactory signalBinder;
    public final InspectorHandlerFactory viewabilityHandler;
    public final LifecycleSourceFactory lifecycleProvider;
    public final ThreadSourceFactory threadProvider;
    public final ValueProvider timerWrapper;
    public final StateHolderFactory stateHolder;
    public final EventSourceFactory eventSourceProvider;
    public final ScreenshotFactory screenshotProvider;
    public final MainHandlerFactory mainHandler;
    public final ReportingSourceFactory cookieSupplier;
    public final CacheLoaderFactory privacyHandler;
    public final KindedProvider policyProvider;
    public final SessionSourceFactory localeProvider;
    public final ValueProvider settingsProvider;
    public final ViewabilityFactory viewabilityProvider;
    public final RequestBuilderFactory appSupplier2;
    public final InstanceBinding contextHolder;
    public final CacheLoaderFactory lifecycleHandler;
    public final KindedProvider configResolver;
    public final LifecycleSourceFactory frameProvider;
    public final SdkInterfaceFactory sdkProvider;
    public final BridgeSourceFactory bridgeProvider;
    public final ContextProviderFactory contextFactory;
    public final BannerHandlerFactory bannerHandler;
    public final BannerPolicyFactory sessionSource;
    public final CacheLoaderFactory renderHandler;
    public final EventSourceFactory consentHandler;
    /**
     * A set built from 35 single providers plus one collection contribution (sdkSetupProvider).
     * Its only consumer is adSessionFactory.
     */
    public final ProviderSet rendererList;
    public final AdSessionFactory adSessionFactory;
    public final RenderPipelineFactory renderPipeline;
    public final EngineFactory engineProvider;
    public final ValueProvider lifecycleSupplier;
    public final ValueProvider dispatchHandler;
    public final ProviderSet adSourceList;
    /**
     * The provider behind getRenderer. It is built from hostModule and adSourceList, and that list
     * ties together the SDK bridge, ad server, banner policy, consent holder and dispatch handler
     * chains.
     */
    public final ValueProvider networkProvider;
    public final AdOverlayFactory adOverlayProvider;
    public final ValueProvider zeroRangeProvider;
    public final ValueProvider sessionQueue;
    /**
     * A linked binding of this component itself. firstPartyHandler receives it through this field,
     * while viewabilityHolder, videoHandler and firstPartyRenderer receive the same binding
     * through the local selfBinding.
     */
    public final InstanceBinding rendererHolder;
    public final LicenseSourceFactory viewabilityHolder;
    public final VideoSourceFactory videoProvider;
    public final EventSourceFactory videoHandler;
    public final VideoSourceFactory videoProvider2;
    public final ThirdPartyRendererFactory thirdPartyRenderer;
    public final FirstPartyRendererFactory firstPartyRenderer;
    public final RewardedRendererFactory rewardedRenderer;
    public final RtbRendererFactory rtbRenderer;
    public final ValueProvider inventoryProvider;
    public final ClockSourceFactory rendererLimiter;
    public final ValueProvider mediationSource;
    public final FirstPartyHandlerFactory firstPartyHandler;
    public final AdStateFactory adStateRegistry;
    public final SignalsCollectorFactory signalsCollector;
    public final RecursiveRendererFactory recursiveRenderer;
    /**
     * Keyed by renderer name strings. Note that the key FirstPartyRenderer holds
     * firstPartyHandler, not the firstPartyRenderer field.
     */
    public final ProviderMap rendererMap;
    public final ValueProvider rendererMapProvider;
    public final SessionCoordinatorFactory sessionCoordinator;
    public final SdkSourceFactory sdkFactory;
    public final ValueProvider sdkProvider2;
    public final ProviderSet sdkProviders;
    public final ValueProvider sdkHandler;
    public final InstanceBinding nullSupplier;
    public final NetworkHandlerFactory networkHandler;
    public final AdInfoSourceFactory adInfoProvider;
    public final AdInfoHandlerFactory adInfoHandler;
    public final NetworkManagerFactory networkManager;
    public final NetworkConfigFactory networkConfig;
    public final NetworkCoordinatorFactory networkCoordinator;
    public final NetworkSourceFactory networkSource;
    /**
     * Holds one entry, Network mapped to networkSource, and feeds keyCoordinator.
     */
    public final DirectProviderMap networkMap;
    public final SdkBridgeFactory sdkCache;
    public final ValueProvider consentCache;
    public final ValueProvider consentSource;
    public final ValueProvider consentHandler2;
    public final ValueProvider consentManager;
    public final IdentityFactory identityProvider;
    public final HostFlagFactory identityHandler;
    public final ConsentHandlerFactory signalHandler;
    public final SignalSourceFactory signalSource;
    public final ValueProvider signalSupplier;
    public final ProviderSet signalProviders;
    public final SignalCoordinatorFactory signalCoordinator;
    public final KeyCoordinatorFactory keyCoordinator;
    public final KeySourceFactory keyProvider2;
    public final KeyMapperFactory keyMapper;
    public final KeyBinderFactory keyBinder;
    public final KeyReaderFactory keyReader;
    public final KeyWriterFactory keyWriter;
    public final KeyRouterFactory keyRouter;
    public final KeyManagerFactory keyManager;
    /**
     * The provider behind getProvider. It depends on thirteen earlier fields, so it must stay
     * after all of them in the constructor.
     */
    public final ValueProvider providerSource;
    public final WebViewSourceFactory webViewSource;
    public final WebViewHandlerFactory webViewHandler;
    public final WebViewMapperFactory webViewMapper;
    public final WebViewCacheFactory webViewCache;
    public final WebViewRouterFactory webViewRouter;
    public final ValueProvider threadSupplier;
    public final CookieBridgeFactory threadHandler;
    public final ThreadConfigFactory threadSource;
    public final ThreadCoordinatorFactory threadCoordinator;
    public final ValueProvider threadProvider2;
    public final BannerSourceFactory threadWrapper;
    public final ThreadRegistryFactory threadRegistry;
    public final HostFactory threadSetup;
    public final ThreadStarterFactory threadStarter;
    public final ValueProvider threadLocator;
    public final EventSourceFactory timeoutHandler;
    public final MainHandlerFactory timeoutProvider;
    public final TimeoutResolverFactory timeoutResolver;
    public final TimeoutRouterFactory timeoutRouter;
    public final ValueProvider timeoutSource;
    public final ValueProvider timeoutWrapper;
    public final ValueProvider timeoutRegistry;
    public final ReportingSourceFactory timeoutFactory;
    public final ErrorHandlerFactory errorHandler;
    public final SettingFactory errorProvider;
    public final ValueProvider errorSource;
    public final BannerPolicyFactory policySource;
    public final PolicyHandlerFactory policyHandler;
    public final ProviderSet policyList;
    public final ValueProvider policyResolver;
    public final PolicyRegistryFactory policyRegistry;
    public final EmptyListenerFactory emptyListener;
    public final ConsentConfigFactory listenerSource;
    public final ListenerHandlerFactory listenerHandler;
    public final ProviderSet listenerList;
    public final ValueProvider listenerMapper;
    public final BackgroundHookFactory backgroundHook;
    public final CrashReporterFactory crashReporter;

    /**
     * Assignment order in this body follows the dependencies: every field read with this. must
     * already be set, so a new field goes after everything it uses. The executor comes from the
     * static ExecutorModule.executor rather than from the executorModule argument.
     */
    public AdServiceComponent(AppComponent appComponent, FormatModule formatModule, RequestModule requestModule,
            ExecutorModule executorModule, b_2 managerModule, HostModule hostModule, AdConfigModule configModule,
            ReflectionHelpers reflectionHelpers, AppInfo appInfo, ContextInfo contextInfo) {
        this.appModule = appComponent;
        this.configStore = configModule;
        this.hostServices = hostModule;
        // Built first because cacheLoader, rendererProvider, bidRequester and many later factories
        // take it as an argument.
        this.networkSettings = new NetworkSettingsFactory(configModule);
        // The trailing integer is passed as is. CacheLoaderFactory is built elsewhere in this
        // constructor with 0, 2, 3 and 4 and with other argument types, so the class name alone
        // does not identify a field's role.
        this.cacheLoader = new CacheLoaderFactory(this.networkSettings, 1);
        this.contextProvider = ScopedProvider.wrap(new ContextSourceFactory(appComponent.trackingProvider, 2));
        // Takes the static AdSettings.workerQueue; the result feeds rendererProvider,
        // clickHandler, configProvider and configResolver.
        this.clockProvider = ScopedProvider.wrap(AdSettings.workerQueue);
        this.rendererProvider = ScopedProvider.wrap(new RendererFactory(appComponent.cacheProvider, appComponent.executorFactory, this.networkSettings, this.clockProvider, this.cacheLoader));
        // Captured once into a local and passed to every factory that needs it, so all of them
        // share this one TaskExecutor.
        TaskExecutor executor = ExecutorModule.executor;
        this.bidRequester = new BidRequesterFactory(appComponent.appInstance, appComponent.appContextFactory, appComponent.timeFactory, this.networkSettings, this.cacheLoader, this.contextProvider, this.rendererProvider);
        this.urlBuilder = new UrlBuilderFactory(appComponent.appContextFactory);
        this.requestHeaders = new RequestHeadersFactory(this.networkSettings, 2);
        this.deviceInfoProvider = ScopedProvider.wrap(DeviceInfoModule.provider);
        this.adLoader = ScopedProvider.wrap(new AdLoaderFactory(appComponent.appContextFactory, this.urlBuilder, appComponent.timeFactory, this.requestHeaders, this.deviceInfoProvider, 1));
        this.signalsSupplier = ScopedProvider.wrap(SignalsModule.provider);
        this.rendererSupplier = ScopedProvider.wrap(RendererModule.provider);
        int mapCapacityHint = ProviderMap.capacityHint;
        // A LinkedHashMap keeps insertion order, so iteration yields SIGNALS before RENDERER. The
        // capacity is requested for the two entries added next.
        AbstractMap signalTypeProviders = new LinkedHashMap<>(MapSizing.capacity(2));
        AdSignalType signalsType = AdSignalType.SIGNALS;
        // Fails fast with a NullPointerException whose message is "provider" before the value can
        // reach the map. The same check guards every map put below except the networkSources put.
        Objects.requireNonNull(this.signalsSupplier, "provider");
        signalTypeProviders.put(signalsType, this.signalsSupplier);
        AdSignalType rendererType = AdSignalType.RENDERER;
        Objects.requireNonNull(this.rendererSupplier, "provider");
        signalTypeProviders.put(rendererType, this.rendererSupplier);
        this.signalMap = new ProviderMap(signalTypeProviders);
        this.signalHub = new SignalHubFactory(this.adLoader, this.signalMap);
        this.mediatorProvider = ScopedProvider.wrap(new KindedProvider(executor, this.signalHub, 1));
        int setCapacityHint = ProviderSet.capacityHint;
        // Sized for exactly the two providers added next. The empty collections list means this
        // set takes no collection contributions.
        List primaryProviders = new ArrayList<>(2);
        List primaryCollections = Collections.emptyList();
        primaryProviders.add(BidModule.provider);
        primaryProviders.add(ReflectionHelpers.listEntry);
        this.primaryList = new ProviderSet(primaryProviders, primaryCollections);
        this.appProvider = ScopedProvider.wrap(new AppSourceFactory(this.rendererProvider, this.primaryList, appComponent.diskProvider, 2));
        List secondaryProviders = new ArrayList<>(1);
        List secondaryCollections = Collections.emptyList();
        secondaryProviders.add(AdapterModule.provider);
        this.secondaryList = new ProviderSet(secondaryProviders, secondaryCollections);
        this.adapterSupplier = ScopedProvider.wrap(new ServiceFactory(this.deviceInfoProvider, 2));
        this.combinedProvider = ScopedProvider.wrap(new CombinedSourceFactory(this.secondaryList, this.adapterSupplier, 4));
        this.bannerProvider = ScopedProvider.wrap(new BannerSourceFactory(this.appProvider, executor, this.combinedProvider, 0));
        this.consentProvider = ScopedProvider.wrap(new KindedProvider(appComponent.consentStateProvider, appComponent.appInstance, 2));
        this.consentChecker = new ConsentCheckFactory(managerModule, this.consentProvider, 1);
        this.dispatchProvider = ScopedProvider.wrap(DispatchModule.provider);
        this.stateSource = new StateSourceFactory(appComponent.appContextFactory);
        this.sessionWrapper = new SessionWrapperFactory(this.stateSource, appComponent.sessionProvider);
        this.sessionBinder = new SessionBinderFactory(this.sessionWrapper, appComponent.settingsFactory);
        this.sessionRouter = new SessionRouterFactory(this.dispatchProvider, this.sessionBinder);
        this.tokenRouter = ScopedProvider.wrap(new KindedProvider(this.sessionRouter, executor, 3));
        // The adds interleave between the two lists, but each list only sees its own order.
        // Traced: providerItems becomes [bannerProvider, tokenRouter] and providerCollections
        // becomes [mediatorProvider, consentChecker].
        List providerItems = new ArrayList<>(2);
        List providerCollections = new ArrayList<>(2);
        providerCollections.add(this.mediatorProvider);
        providerItems.add(this.bannerProvider);
        providerCollections.add(this.consentChecker);
        providerItems.add(this.tokenRouter);
        this.providerList = new ProviderSet(providerItems, providerCollections);
        // Wrapped once here and passed only to viewProvider. viewProvider then feeds mediation,
        // the render pipeline, video, RTB, the session coordinator, key binding and
        // providerSource.
        this.providerWrapper = new ProviderSetWrapper(this.providerList);
        this.viewProvider = ScopedProvider.wrap(new ViewSourceFactory(executor, appComponent.remoteConfigProvider, this.providerWrapper, 1));
        this.npaHandler = new NpaHandlerFactory(appComponent.measurementFactory, 0);
        this.inspectorHandler = new InspectorHandlerFactory(appComponent.inspectorProvider, 0);
        // Sized for the two handler entries; the string keys are the lookup names that
        // bridgeRouter receives through bridgeMap.
        AbstractMap bridgeHandlers = new LinkedHashMap<>(MapSizing.capacity(2));
        Objects.requireNonNull(this.npaHandler, "provider");
        bridgeHandlers.put("setAppMeasurementNPA", this.npaHandler);
        Objects.requireNonNull(this.inspectorHandler, "provider");
        bridgeHandlers.put("setInspectorServerData", this.inspectorHandler);
        this.bridgeMap = new ProviderMap(bridgeHandlers);
        this.storageProvider = ScopedProvider.wrap(new StorageSourceFactory(configModule, appComponent.appContextFactory, 0));
        this.cookieBridge = new CookieBridgeFactory(this.storageProvider, 0);
        this.renderBridge = new RenderBridgeFactory(appComponent.browserProvider, 0);
        this.contentUrlProvider = ScopedProvider.wrap(new ContentUrlFactory(appComponent.settingsFactory, 0));
        this.contentVerticalProvider = new SettingFactory(appComponent.settingsFactory, 1);
        this.consentConfigBridge = new ConsentConfigFactory(appComponent.appContextFactory, 1);
        this.inspectorGestureProvider = new ServiceFactory(appComponent.inspectorProvider, 0);
        this.testModeHandler = new CacheLoaderFactory(appComponent.inspectorProvider, 0);
        // The builder is created with 7, and exactly seven puts follow. Adding or removing a
        // bridge method should keep this count in step.
        ProviderMapBuilder bridgeMethodBuilder = new ProviderMapBuilder(7);
        bridgeMethodBuilder.put("setCookie", this.cookieBridge);
        bridgeMethodBuilder.put("setRenderInBrowser", this.renderBridge);
        bridgeMethodBuilder.put("contentUrlOptedOutSetting", this.contentUrlProvider);
        bridgeMethodBuilder.put("contentVerticalOptedOutSetting", this.contentVerticalProvider);
        bridgeMethodBuilder.put("setAppMeasurementConsentConfig", this.consentConfigBridge);
        bridgeMethodBuilder.put("setInspectorGesture", this.inspectorGestureProvider);
        bridgeMethodBuilder.put("setTestMode", this.testModeHandler);
        this.bridgeMethods = bridgeMethodBuilder.build();
        // Combines the two-entry bridgeMap and the seven-entry bridgeMethods, nine named handlers
        // in all, into the router passed to providerSource.
        this.bridgeRouter = new BridgeRouterFactory(this.bridgeMap, this.bridgeMethods);
        this.bridgeInfo = new BridgeInfoFactory(appComponent.requestInfoProvider, appComponent.userAgentProvider, appComponent.eventProvider, appComponent.reportingProvider);
        this.clickHandler = ScopedProvider.wrap(new ClickHandlerFactory(this.clockProvider, 3));
        this.impressionTracker = ScopedProvider.wrap(new ImpressionTrackerFactory(appComponent.diskProvider, this.bridgeInfo, this.clickHandler, appComponent.impressionProvider));
        this.adRequestBuilder = ScopedProvider.wrap(new AdRequestFactory(appComponent.appContextFactory, appComponent.executorFactory, 4));
        this.sdkBridge = new SdkBridgeFactory(requestModule, this.adRequestBuilder, 3);
        // create returns a BindingFactory. The field stores it cast to InstanceBinding, while
        // adServerProvider takes the uncast local; both refer to the same object.
        BindingFactory appBinding = InstanceBinding.create(appInfo);
        this.appSupplier = (InstanceBinding) appBinding;
        this.adServerProvider = ScopedProvider.wrap(new AdServerFactory(this.adLoader, appBinding, 2));
        this.adapterFactoryProvider = ScopedProvider.wrap(new AdRequestFactory(this.adServerProvider, executor, 1));
        this.sessionSupplier = ScopedProvider.wrap(new SessionSourceFactory(this.rendererProvider, appComponent.cacheProvider, 2));
        this.reportingSupplier = ScopedProvider.wrap(new ReportingSourceFactory(this.adapterSupplier, appComponent.reportingProvider, appComponent.executorFactory, 2));
        this.bannerPolicy = ScopedProvider.wrap(new BannerPolicyFactory(this.sessionSupplier, executor, this.reportingSupplier, 0));
        // From here on, managerModule is often paired with consentProvider. The same pair builds
        // licenseProvider, identityProvider, webViewSource, webViewCache, threadWrapper,
        // timeoutHandler, timeoutFactory and policySource.
        this.licenseProvider = new LicenseSourceFactory(managerModule, this.consentProvider);
        this.permissionProvider = new InspectorHandlerFactory(hostModule, 3);
        this.configProvider = ScopedProvider.wrap(new AppSourceFactory(appComponent.inspectorProvider, this.networkSettings, this.clockProvider, 3));
        this.consentHolder = new ConsentHolderFactory(this.configProvider, executor, 3);
        this.adLoaderSource = new AdLoaderSourceFactory(this.storageProvider);
        this.adLoaderFactory = ScopedProvider.wrap(new SessionSourceFactory(this.storageProvider, this.adLoaderSource, 3));
        this.mediationProvider = ScopedProvider.wrap(new MediationSourceFactory(this.viewProvider, this.storageProvider, 2));
        this.clockFactory = new ClockSourceFactory(executor, 4);
        this.sdkSetupProvider = new SdkSetupFactory(this.clockFactory, appComponent.remoteConfigProvider, 4);
        this.reportSupplier = ScopedProvider.wrap(new ReportingSourceFactory(appComponent.diskProvider, appComponent.executorFactory, this.networkSettings, 0));
        this.sdkInterfaceProvider = ScopedProvider.wrap(new SdkInterfaceFactory(appComponent.diskProvider, this.reportSupplier, 0));
        this.loggerProvider = new LoggerSourceFactory(this.sdkInterfaceProvider);
        this.controllerProvider = new ControllerFactory(this.loggerProvider, appComponent.loggingProvider, this.sdkInterfaceProvider, this.adRequestBuilder, this.networkSettings, this.rendererProvider);
        this.clockSupplier = new ClockSupplierFactory(appComponent.deviceSignalsProvider, this.networkSettings, appComponent.appContextFactory, appComponent.regionProvider, 1);
        // AdRequestFactory appears three times with different argument lists: app context and
        // executor factory, ad server and executor, and disk and network settings. Go by the
        // arguments, not the class name.
        this.imageProvider = new AdRequestFactory(appComponent.diskProvider, this.networkSettings, 2);
        // fileCacheList holds only cacheLoader and no collection contributions. cacheLoaderWrapper
        // and adConfigHolder both read this same set.
        List cacheItems = new ArrayList<>(1);
        List cacheCollections = Collections.emptyList();
        cacheItems.add(this.cacheLoader);
        this.fileCacheList = new ProviderSet(cacheItems, cacheCollections);
        this.cacheLoaderWrapper = new CacheLoaderWrapperFactory(executor, appComponent.appContextFactory, this.fileCacheList, 2);
        this.storageBridge = new StorageBridgeFactory(executor, appComponent.preferencesProvider, appComponent.networkStateProvider, appComponent.mediaProvider, 1);
        this.adConfigProvider = new ConsentHolderFactory(this.storageProvider, executor, 4);
        this.adConfigHolder = new NpaHandlerFactory(this.fileCacheList, 1);
        this.prefsProvider = new PrefsSourceFactory(configModule);
        this.storageProvider2 = new SessionSourceFactory(executor, this.prefsProvider, 6);
        this.requestBuilder = new RequestBuilderFactory(appComponent.appContextFactory, executor, 3);
        this.signalBinder = new SignalBinderFactory(this.adLoaderSource, this.adLoaderFactory, 3);
        this.viewabilityHandler = new InspectorHandlerFactory(this.appSupplier, 2);
        this.lifecycleProvider = new LifecycleSourceFactory(this.networkSettings, appComponent.timeFactory, appComponent.executorFactory, 0);
        this.threadProvider = new ThreadSourceFactory(executor, appComponent.appContextFactory, 5);
        this.timerWrapper = ScopedProvider.wrap(new CacheLoaderWrapperFactory(appComponent.timerProvider, appComponent.appContextFactory, executor, 1));
        this.stateHolder = new StateHolderFactory(this.timerWrapper, executor, 5);
        this.eventSourceProvider = new EventSourceFactory(executor, appComponent.appContextFactory, appComponent.timeFactory, 4);
        this.screenshotProvider = new ScreenshotFactory(executor, appComponent.appContextFactory, 1);
        this.mainHandler = new MainHandlerFactory(executor, 2);
        this.cookieSupplier = new ReportingSourceFactory(appComponent.cookieProvider, executor, appComponent.appContextFactory, 3);
        this.privacyHandler = new CacheLoaderFactory(executor, 4);
        this.policyProvider = new KindedProvider(executor, appComponent.browserProvider, 4);
        this.localeProvider = new SessionSourceFactory(executor, appComponent.regionProvider, 4);
        this.settingsProvider = ScopedProvider.wrap(new ContentUrlFactory(appComponent.preferencesProvider, 1));
        this.viewabilityProvider = new ViewabilityFactory(executor, appComponent.remoteConfigProvider, this.cacheLoader, appComponent.bidProvider, this.storageProvider, this.networkSettings, this.settingsProvider, appComponent.preferencesProvider, appComponent.exposureProvider, 1);
        this.appSupplier2 = new RequestBuilderFactory(executor, appComponent.appContextFactory, 4);
        // Bound like appInfo at the constructor's start. lifecycleHandler, built next, is the only
        // factory that takes this binding.
        BindingFactory contextBinding = InstanceBinding.create(contextInfo);
        this.contextHolder = (InstanceBinding) contextBinding;
        this.lifecycleHandler = new CacheLoaderFactory(contextBinding, 3);
        this.configResolver = new KindedProvider(this.deviceInfoProvider, this.clockProvider, 5);
        this.frameProvider = new LifecycleSourceFactory(appComponent.layoutProvider, this.networkSettings, this.cacheLoader, 1);
        this.sdkProvider = new SdkInterfaceFactory(executor, appComponent.inspectorProvider, 3);
        this.bridgeProvider = new BridgeSourceFactory(appComponent.remoteConfigProvider, this.cacheLoader, this.storageProvider, this.networkSettings, appComponent.appInstance);
        this.contextFactory = new ContextProviderFactory(executor, this.networkSettings, 2);
        this.bannerHandler = new BannerHandlerFactory(appComponent.appContextFactory, appComponent.regionProvider, appComponent.remoteConfigProvider, executor, 1);
        this.sessionSource = new BannerPolicyFactory(executor, this.networkSettings, appComponent.sessionInfoProvider, 1);
        this.renderHandler = new CacheLoaderFactory(appComponent.appContextFactory, 2);
        this.consentHandler = new EventSourceFactory(appComponent.appContextFactory, executor, this.networkSettings, 3);
        // The arguments match what follows: 35 single add calls and one addCollection call.
        // Traced: lines adding controllerProvider through consentHandler give 35 adds, and
        // sdkSetupProvider is the one collection. Keep both counts in step when the list changes.
        SetFactoryBuilder rendererBuilder = new SetFactoryBuilder(35, 1);
        rendererBuilder.addCollection(this.sdkSetupProvider);
        rendererBuilder.add(this.controllerProvider);
        rendererBuilder.add(this.clockSupplier);
        rendererBuilder.add(this.imageProvider);
        rendererBuilder.add(this.cacheLoaderWrapper);
        rendererBuilder.add(this.storageBridge);
        rendererBuilder.add(this.adConfigProvider);
        rendererBuilder.add(this.adConfigHolder);
        rendererBuilder.add(this.storageProvider2);
        rendererBuilder.add(this.requestBuilder);
        rendererBuilder.add(this.signalBinder);
        rendererBuilder.add(this.viewabilityHandler);
        rendererBuilder.add(this.lifecycleProvider);
        rendererBuilder.add(this.threadProvider);
        rendererBuilder.add(this.stateHolder);
        rendererBuilder.add(this.eventSourceProvider);
        // Two entries come straight from appComponent rather than from fields of this class:
        // deviceSignalsProvider here and extraSignalsProvider below.
        rendererBuilder.add(appComponent.deviceSignalsProvider);
        rendererBuilder.add(this.screenshotProvider);
        rendererBuilder.add(appComponent.extraSignalsProvider);
        rendererBuilder.add(this.mainHandler);
        rendererBuilder.add(this.cookieSupplier);
        rendererBuilder.add(this.privacyHandler);
        rendererBuilder.add(this.policyProvider);
        rendererBuilder.add(this.localeProvider);
        rendererBuilder.add(this.viewabilityProvider);
        rendererBuilder.add(this.appSupplier2);
        rendererBuilder.add(this.lifecycleHandler);
        rendererBuilder.add(this.configResolver);
        rendererBuilder.add(this.frameProvider);
        rendererBuilder.add(this.sdkProvider);
        rendererBuilder.add(this.bridgeProvider);
        rendererBuilder.add(this.contextFactory);
        rendererBuilder.add(this.bannerHandler);
        rendererBuilder.add(this.sessionSource);
        rendererBuilder.add(this.renderHandler);
        rendererBuilder.add(this.consentHandler);
        this.rendererList = rendererBuilder.build();
        // Starts the chain getRenderer depends on: rendererList → adSessionFactory →
        // renderPipeline → engineProvider → lifecycleSupplier → dispatchHandler → adSourceList →
        // networkProvider.
        this.adSessionFactory = new AdSessionFactory(appComponent.appContextFactory, this.rendererList, this.contextProvider, appComponent.eventProvider);
        this.renderPipeline = new RenderPipelineFactory(this.viewProvider, appComponent.timeFactory, this.adLoaderSource, this.urlBuilder, this.adLoaderFactory, this.mediationProvider, appComponent.settingsFactory, this.deviceInfoProvider, this.adSessionFactory, this.networkSettings);
        this.engineProvider = new EngineFactory(appComponent.appContextFactory, this.renderPipeline, this.dispatchProvider, this.sessionWrapper, appComponent.settingsFactory);
        this.lifecycleSupplier = ScopedProvider.wrap(new ThreadSourceFactory(this.engineProvider, appComponent.settingsFactory, 4));
        this.dispatchHandler = ScopedProvider.wrap(new StateHolderFactory(this.lifecycleSupplier, executor, 3));
        // The two lists are sized for their final counts. Traced: adSources gets sdkBridge,
        // adapterFactoryProvider, bannerPolicy, consentHolder and dispatchHandler (five), and
        // adSourceCollections gets licenseProvider and permissionProvider (two), interleaved in
        // the code but kept in those orders.
        List adSources = new ArrayList<>(5);
        List adSourceCollections = new ArrayList<>(2);
        adSources.add(this.sdkBridge);
        adSources.add(this.adapterFactoryProvider);
        adSources.add(this.bannerPolicy);
        adSourceCollections.add(this.licenseProvider);
        adSourceCollections.add(this.permissionProvider);
        adSources.add(this.consentHolder);
        adSources.add(this.dispatchHandler);
        this.adSourceList = new ProviderSet(adSources, adSourceCollections);
        this.networkProvider = ScopedProvider.wrap(new SdkBridgeFactory(hostModule, this.adSourceList, 2));
        this.adOverlayProvider = new AdOverlayFactory(configModule);
        this.zeroRangeProvider = ScopedProvider.wrap(ReflectionHelpers.zeroRange);
        // Pulls together impression tracking, logging, storage, the overlay, the zeroRange value
        // from ReflectionHelpers, disk and timer providers. sessionCoordinator consumes it.
        this.sessionQueue = ScopedProvider.wrap(new SessionQueueFactory(this.impressionTracker, appComponent.timeFactory, this.loggerProvider, appComponent.loggingProvider, this.storageProvider, this.adOverlayProvider, this.zeroRangeProvider, appComponent.diskProvider, appComponent.timerProvider));
        // self was set by its field initializer, which runs before the constructor body, so the
        // linked binding sees a non-null reference here.
        BindingFactory selfBinding = InstanceBinding.createLinked(this.self);
        this.rendererHolder = (InstanceBinding) selfBinding;
        this.viewabilityHolder = new LicenseSourceFactory(this.storageProvider, appComponent.webViewProvider, selfBinding);
        // videoProvider and videoProvider2 share viewProvider and videoConfigProvider but differ
        // in player source and handler. Both feed thirdPartyRenderer.
        this.videoProvider = new VideoSourceFactory(this.viewProvider, appComponent.videoConfigProvider, appComponent.mediaPlayerProvider, this.viewabilityHolder);
        this.videoHandler = new EventSourceFactory(this.storageProvider, appComponent.webViewProvider, selfBinding, 2);
        this.videoProvider2 = new VideoSourceFactory(this.viewProvider, appComponent.videoConfigProvider, appComponent.playerProvider, this.videoHandler);
        this.thirdPartyRenderer = new ThirdPartyRendererFactory(this.videoProvider, this.videoProvider2, this.networkSettings, 1);
        this.firstPartyRenderer = new FirstPartyRendererFactory(this.storageProvider, selfBinding);
        this.rewardedRenderer = new RewardedRendererFactory(this.settingsProvider);
        // firstPartyRenderer and rewardedRenderer are used only here, inside the RTB renderer, and
        // not directly in rendererMap.
        this.rtbRenderer = new RtbRendererFactory(this.viewProvider, appComponent.videoConfigProvider, this.firstPartyRenderer, this.rewardedRenderer, 0);
        this.inventoryProvider = ScopedProvider.wrap(new ClockSupplierFactory(appComponent.appContextFactory, appComponent.remoteConfigProvider, appComponent.policyFactory, this.contextProvider, 0));
        this.rendererLimiter = new ClockSourceFactory(appComponent.limitFactory, 1);
        this.mediationSource = ScopedProvider.wrap(new MediationFactory(this.storageProvider, appComponent.timerProvider, this.inventoryProvider, appComponent.timeFactory, appComponent.hostFlagFactory, this.adLoader, this.rendererLimiter));
        this.firstPartyHandler = new FirstPartyHandlerFactory(this.storageProvider, appComponent.timeFactory, this.networkSettings, appComponent.webViewProvider, this.rendererHolder, this.mediationSource);
        this.adStateRegistry = new AdStateFactory(configModule);
        this.signalsCollector = new SignalsCollectorFactory(hostModule);
        this.recursiveRenderer = new RecursiveRendererFactory(appComponent.appInstance, this.adStateRegistry, this.signalsCollector, this.adOverlayProvider, this.impressionTracker, 1);
        // Sized for the four renderer entries. Insertion order, and so iteration order, is
        // ThirdPartyRenderer, RtbRendererRewarded, FirstPartyRenderer, RecursiveRenderer.
        AbstractMap rendererProviders = new LinkedHashMap<>(MapSizing.capacity(4));
        Objects.requireNonNull(this.thirdPartyRenderer, "provider");
        rendererProviders.put("ThirdPartyRenderer", this.thirdPartyRenderer);
        Objects.requireNonNull(this.rtbRenderer, "provider");
        rendererProviders.put("RtbRendererRewarded", this.rtbRenderer);
        Objects.requireNonNull(this.firstPartyHandler, "provider");
        rendererProviders.put("FirstPartyRenderer", this.firstPartyHandler);
        Objects.requireNonNull(this.recursiveRenderer, "provider");
        rendererProviders.put("RecursiveRenderer", this.recursiveRenderer);
        this.rendererMap = new ProviderMap(rendererProviders);
        // The renderer map reaches sessionCoordinator only through this wrapper.
        this.rendererMapProvider = ScopedProvider.wrap(new ClickHandlerFactory(this.rendererMap, 0));
        this.sessionCoordinator = new SessionCoordinatorFactory(appComponent.appContextFactory, this.viewProvider, this.impressionTracker, this.networkProvider, this.sessionQueue, appComponent.impressionProvider, this.rendererMapProvider, appComponent.remoteConfigProvider, this.clickHandler, this.contextProvider);
        this.sdkFactory = new SdkSourceFactory(formatModule, this.sdkInterfaceProvider, 0);
        this.sdkProvider2 = ScopedProvider.wrap(new SdkInterfaceFactory(this.adServerProvider, executor, 1));
        List sdkItems = new ArrayList<>(2);
        List sdkCollections = Collections.emptyList();
        sdkItems.add(this.sdkFactory);
        sdkItems.add(this.sdkProvider2);
        this.sdkProviders = new ProviderSet(sdkItems, sdkCollections);
        this.sdkHandler = ScopedProvider.wrap(new ContextSourceFactory(this.sdkProviders, 0));
        // A binding made from null, kept as its own field and passed to providerSource in one of
        // its thirteen slots.
        this.nullSupplier = (InstanceBinding) InstanceBinding.create(null);
        this.networkHandler = new NetworkHandlerFactory(appComponent.appContextFactory);
        this.adInfoProvider = new AdInfoSourceFactory(appComponent.infoSourceFactory);
        this.adInfoHandler = new AdInfoHandlerFactory(appComponent.appContextFactory, appComponent.infoReaderFactory, this.adInfoProvider, appComponent.infoProvider, appComponent.trackingProvider);
        this.networkManager = new NetworkManagerFactory(this.networkHandler, this.adInfoHandler, appComponent.trackingProvider, appComponent.appContextFactory, appComponent.timeFactory);
        this.networkConfig = new NetworkConfigFactory(this.storageProvider);
        this.networkCoordinator = new NetworkCoordinatorFactory(this.networkConfig, this.adInfoHandler);
        this.networkSource = new NetworkSourceFactory(appComponent.appContextFactory, this.networkSettings, this.networkCoordinator, appComponent.remoteConfigProvider, this.dispatchProvider, this.contextProvider);
        // A one-entry map; unlike the other maps, its single put has no requireNonNull check
        // before it.
        AbstractMap networkSources = new LinkedHashMap<>(MapSizing.capacity(1));
        networkSources.put("Network", this.networkSource);
        this.networkMap = new DirectProviderMap(networkSources);
        this.sdkCache = new SdkBridgeFactory(formatModule, this.sdkInterfaceProvider, 0);
        this.consentCache = ScopedProvider.wrap(new CombinedSourceFactory(this.adServerProvider, executor, 3));
        this.consentSource = ScopedProvider.wrap(new ConsentSourceFactory(appComponent.appContextFactory, this.networkSettings, appComponent.timeFactory, appComponent.settingsFactory, appComponent.networkStateProvider, appComponent.trackingProvider));
        this.consentHandler2 = ScopedProvider.wrap(new ConsentHandlerFactory(this.consentSource));
        this.consentManager = ScopedProvider.wrap(new IdentityFactory(this.sessionSupplier, executor, this.reportingSupplier, 2));
        this.identityProvider = new IdentityFactory(managerModule, this.consentProvider);
        this.identityHandler = new HostFlagFactory(hostModule, 1);
        this.signalHandler = new ConsentHandlerFactory(this.configProvider, executor);
        this.signalSource = new SignalSourceFactory(appComponent.appContextFactory, appComponent.cookieProvider);
        this.signalSupplier = ScopedProvider.wrap(new SignalBinderFactory(this.signalSource, executor, 2));
        // signalItems is sized 6 and signalCollections 2, matching the adds. Traced: the items are
        // sdkCache, consentCache, consentHandler2, consentManager, signalHandler and
        // signalSupplier, and the collections are identityProvider and identityHandler.
        List signalItems = new ArrayList<>(6);
        List signalCollections = new ArrayList<>(2);
        signalItems.add(this.sdkCache);
        signalItems.add(this.consentCache);
        signalItems.add(this.consentHandler2);
        signalItems.add(this.consentManager);
        signalCollections.add(this.identityProvider);
        signalCollections.add(this.identityHandler);
        signalItems.add(this.signalHandler);
        signalItems.add(this.signalSupplier);
        this.signalProviders = new ProviderSet(signalItems, signalCollections);
        this.signalCoordinator = new SignalCoordinatorFactory(this.signalProviders);
        // keyCoordinator joins the Network map with signalCoordinator, so both the network source
        // and all eight signal contributions reach providerSource through this one factory.
        this.keyCoordinator = new KeyCoordinatorFactory(this.networkMap, this.signalCoordinator);
        this.keyProvider2 = new KeySourceFactory(appComponent.appContextFactory, appComponent.remoteConfigProvider);
        this.keyMapper = new KeyMapperFactory(this.keyProvider2);
        this.keyBinder = new KeyBinderFactory(this.keyMapper, this.viewProvider);
        this.keyReader = new KeyReaderFactory(appComponent.appContextFactory, appComponent.remoteConfigProvider);
        this.keyWriter = new KeyWriterFactory(appComponent.appContextFactory, appComponent.keyStoreFactory, appComponent.keyPolicyFactory, this.adInfoProvider);
        this.keyRouter = new KeyRouterFactory(this.keyReader, this.keyWriter);
        this.keyManager = new KeyManagerFactory(this.signalCoordinator, this.keyRouter, this.viewProvider, this.networkSettings, appComponent.timeFactory, appComponent.trackingProvider, this.contextProvider, appComponent.appContextFactory);
        // The root of getProvider. It gathers bidding, bridge routing, session coordination, SDK
        // handling, networking, the render pipeline, key handling and click handling into one
        // provider.
        this.providerSource = ScopedProvider.wrap(new ProviderSourceFactory(this.bidRequester, this.networkSettings, this.viewProvider, this.bridgeRouter, this.sessionCoordinator, this.sdkHandler, this.nullSupplier, this.networkManager, this.renderPipeline, this.keyCoordinator, this.clickHandler, this.keyBinder, this.keyManager));
        // The fields from here to the end repeat a few patterns. managerModule is paired with
        // consentProvider, formatModule with sdkInterfaceProvider, adServerProvider with executor,
        // and hostModule appears with varying integers.
        this.webViewSource = new WebViewSourceFactory(managerModule, this.consentProvider);
        this.webViewHandler = new WebViewHandlerFactory(hostModule, 1);
        this.webViewMapper = new WebViewMapperFactory(formatModule, this.sdkInterfaceProvider, 2);
        this.webViewCache = new WebViewCacheFactory(managerModule, this.consentProvider);
        this.webViewRouter = new WebViewRouterFactory(hostModule, 0);
        this.threadSupplier = ScopedProvider.wrap(ThreadDefaults.supplier);
        this.threadHandler = new CookieBridgeFactory(this.threadSupplier, 4);
        this.threadSource = new ThreadConfigFactory(configModule);
        this.threadCoordinator = new ThreadCoordinatorFactory(formatModule, this.sdkInterfaceProvider, 0);
        this.threadProvider2 = ScopedProvider.wrap(new SessionSourceFactory(this.adServerProvider, executor, 1));
        this.threadWrapper = new BannerSourceFactory(managerModule, this.consentProvider);
        this.threadRegistry = new ThreadRegistryFactory(hostModule, 0);
        this.threadSetup = new HostFactory(hostModule, 1);
        this.threadStarter = new ThreadStarterFactory(formatModule, this.sdkInterfaceProvider, 1);
        this.threadLocator = ScopedProvider.wrap(new ThreadLocatorFactory(this.adServerProvider, executor, 1));
        this.timeoutHandler = new EventSourceFactory(managerModule, this.consentProvider);
        this.timeoutProvider = new MainHandlerFactory(hostModule, 4);
        this.timeoutResolver = new TimeoutResolverFactory(hostModule, 3);
        this.timeoutRouter = new TimeoutRouterFactory(hostModule, 2);
        this.timeoutSource = ScopedProvider.wrap(new TimeoutSourceFactory(formatModule, this.sdkInterfaceProvider, 0));
        this.timeoutWrapper = ScopedProvider.wrap(new SdkSetupFactory(this.adServerProvider, executor, 3));
        this.timeoutRegistry = ScopedProvider.wrap(new EventSourceFactory(this.sessionSupplier, executor, this.reportingSupplier, 1));
        this.timeoutFactory = new ReportingSourceFactory(managerModule, this.consentProvider);
        this.errorHandler = new ErrorHandlerFactory(hostModule, 1);
        this.errorProvider = new SettingFactory(hostModule, 4);
        this.errorSource = ScopedProvider.wrap(new ErrorSourceFactory(this.lifecycleSupplier, executor, 2));
        this.policySource = new BannerPolicyFactory(managerModule, this.consentProvider);
        this.policyHandler = new PolicyHandlerFactory(hostModule, 1);
        // Only collection contributions, policySource and policyHandler, and no single items;
        // policyResolver is built from this set.
        List policyItems = Collections.emptyList();
        List policyCollections = new ArrayList<>(2);
        policyCollections.add(this.policySource);
        policyCollections.add(this.policyHandler);
        this.policyList = new ProviderSet(policyItems, policyCollections);
        this.policyResolver = ScopedProvider.wrap(new RenderBridgeFactory(this.policyList, 1));
        this.policyRegistry = new PolicyRegistryFactory(hostModule, 4);
        this.emptyListener = new EmptyListenerFactory();
        this.listenerSource = new ConsentConfigFactory(hostModule, 5);
        this.listenerHandler = new ListenerHandlerFactory(hostModule, 1);
        // Holds a single collection contribution, listenerHandler, and no items; listenerMapper
        // wraps this set.
        List listenerItems = Collections.emptyList();
        List listenerCollections = new ArrayList<>(1);
        listenerCollections.add(this.listenerHandler);
        this.listenerList = new ProviderSet(listenerItems, listenerCollections);
        this.listenerMapper = ScopedProvider.wrap(new ServiceFactory(this.listenerList, 1));
        this.backgroundHook = new BackgroundHookFactory(hostModule, 2);
        this.crashReporter = new CrashReporterFactory(hostModule, 0);
    }

    @Override
    public final LicenseManager getLicenseManager() {
        // Reads the field straight from hostModule, with no provider in between, so it reflects
        // whatever that field holds at call time.
        return this.hostServices.licenseManager;
    }

    @Override
    public final AdLogger getLogger() {
        AdLogger logger = this.configStore.logger;
        // The logger read from configStore is passed through NullChecks.requireValue before it is
        // returned.
        NullChecks.requireValue(logger);
        return logger;
    }

    @Override
    public final AdRenderer getRenderer() {
        // The cast to AdRenderer throws ClassCastException if networkProvider yields any other
        // type.
        return (AdRenderer) this.networkProvider.get();
    }

    @Override
    public final AdProvider getProvider() {
        // Casts the value of the providerSource chain to AdProvider.
        return (AdProvider) this.providerSource.get();
    }

    @Override
    public final AdSession createSession(SessionParams params, SessionModule sessionModule) {
        // Each call builds a new ServiceGraph, handing it the app component, this component
        // through self, and the caller's params and sessionModule.
        return new ServiceGraph(this.appModule, this.self, params, sessionModule);
    }

    @Override
    public final AdSignals getSignals() {
        // Returns contextProvider's value cast to AdSignals; it is the same provider that
        // bidRequester, sessionCoordinator and keyManager receive.
        return (AdSignals) this.contextProvider.get();
    }
}
