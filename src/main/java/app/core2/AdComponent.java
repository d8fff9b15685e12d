/*
 * Builds, in one constructor, a graph of provider objects for a single ad component from an
 * AppComponent parent plus module arguments, then hands out an ad loader, a signals bundle and new
 * banner or interstitial adapter graphs. Each field is assigned in dependency order: a provider is
 * created only after every field it receives, because a field read before its assignment is still
 * null in Java. Providers are gathered into keyed maps, backed by LinkedHashMap so insertion order
 * is kept, and into two-part set providers, and these collections feed composite objects such as
 * contextHolder, sessionFactory and scopeSink. The two getters read providers built near the end
 * of that chain, and the two create methods pass this component as the parent of a fresh child
 * graph on each call.
 */
package app.core2;

import adapters.AdapterCoreModule;
import binding.BindingModule;
import clock.ClockModule;
import com.bumptech.glide.manager.b_2;
import core.RunnerModule;
import defaults.HandleModule;
import events.AdEventCallback;
import fallback.FallbackModule;
import helpers.OuterHelper;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import modules.JobModule;
import modules.OuterModule;
import modules.PresetModule;
import modules.RendererDefaultsModule;
import modules.SignalsModule;
import options.BannerOptions;
import queue.QueueModule;
import app.discovery.DiscoveryFilterRegistry;
import rendering.RendererSourceModule;
import request.RequestSpec;
import setting.ImageSettingFactory;
import setting.VerticalSettingFactory;
import util.Capacity;

/**
 * Dependency graph scoped to a single ad component; wires the providers it hands out.
 */
public final class AdComponent extends AdGraph {
    /**
     * Parent graph that supplies nearly every app-wide source read in the constructor, such as
     * appContext, appInfo, sharedState and the storage accessors; it is also handed unchanged to
     * every child graph made by the create methods.
     */
    public final AppComponent appComponent;
    /**
     * Holds the same reference as this once the constructor has run; it is wrapped by
     * InstanceProvider.of for the renderers and passed as the parent to both child graph types.
     */
    public final AdComponent self;
    /**
     * Stores bgContext; the same argument also reaches loaderHandle and instanceHolder, so all
     * three hold one shared context object.
     */
    public final BackgroundContext context;

    /**
     * Fields up to signalsHolder are not final and can be reassigned after construction, but any
     * object already built here was given the old reference by value and will keep using it.
     */
    public PreferencesFactory sharedPreferences;
    public ValueProvider executorProvider;
    public ValueProvider workerQueueProvider;
    public ValueProvider adRequestProvider;
    public SignalHelper signalHelper;
    public TimeSource timeSource;
    public ValueProvider jobScheduler;
    public ValueProvider rendererDispatch;
    public ValueProvider signalsSource;
    public ValueProvider rendererSource;
    public MapProvider signalAdapters;
    public AdapterFactory adapterFactory;
    public ValueProvider bannerSupplier;
    public SetProvider adapterList;
    public ValueProvider signalsBuilderProvider;
    public SetProvider fallbackList;
    public ValueProvider loaderProvider;
    public ValueProvider loaderListProvider;
    public ValueProvider adLoaderProvider;
    public ValueProvider contextProvider;
    public ViewFactory viewFactory;
    public ValueProvider clockProvider;
    public TimeHelper timeHelper;
    public EventDispatcher eventDispatcher;
    public EventRegistry eventRegistry;
    public EventRouter eventRouter;
    public ValueProvider routerProvider;
    public SetProvider adapterRegistry;
    public AdapterRegistryHolder adapterRegistryHolder;
    public ValueProvider mediatorProvider;
    public NpaFactory appMeasurementNpa;
    public InspectorFactory inspectorServerData;
    public MapProvider npaMap;
    public ValueProvider rendererProvider;
    public CookieFactory cookieSetter;
    public RenderInBrowserFactory renderAllSetter;
    public ValueProvider contentUrlSetter;
    public VerticalSettingFactory contentVerticalSetter;
    public ConsentConfigFactory consentConfigSetter;
    public GestureFactory inspectorGestureSetter;
    public TestModeFactory clientTypeSetter;
    public MapProvider allowedSignalsMap;
    public GlobalSetters globalSetters;
    public SignalsConfig signalsConfig;
    public ValueProvider configProvider;
    public ValueProvider signalsProvider;
    public ValueProvider idProvider;
    public MetadataFactory metadataProvider;
    public InstanceProvider lbSupplier;
    public ValueProvider tokenProvider;
    public ValueProvider tokenHolderProvider;
    public ValueProvider rewardProvider;
    public ValueProvider interstitialProvider;
    public ValueProvider adSupplier;
    public AdScheduleTracker adScheduleTracker;
    public InspectorFactory notifier;
    public ValueProvider cacheProvider;
    public CacheHolderFactory cacheHolder;
    public PendingCounter pendingCounter;
    public ValueProvider counterProvider;
    public ValueProvider reportProvider;
    public ReportBuilder reportBuilder;
    public SizeReporter sizeReporter;
    public StatsCollector statsCollector;
    public ViewGroupProvider viewGroupProvider;
    public LoaderHandle loaderHandle;
    public ListenerHolder listenerHolder;
    public SetProvider listenerList;
    public PlacementTracker placementTracker;
    public ValueProvider placementProvider;
    public ValueProvider placementSource;
    public NativeSigner nativeSigner;
    public TrackingHolder trackingHolder;
    public TrackerFactory trackerProvider;
    public TrackerStateFactory trackerState;
    public LoggerFactory logger;
    public PingSender pingSender;
    public CacheHolderFactory cacheHolder2;
    public NpaFactory clickHandler;
    public HttpClientHolder httpClientHolder;
    public HttpClientFactory httpClient;
    public CookieStoreFactory cookieStore;
    public CounterHolderFactory counterHolder;
    public InspectorFactory inspector;
    public PlacementTracker viewTracker;
    public KeyProviderFactory keyProvider;
    public ValueProvider bidProvider;
    public BidHolderFactory bidHolder;
    public BeaconSenderFactory beaconSender;
    public SignalCollector signalCollector;
    public ProcessorHolderFactory processorHolder;
    public DeviceProviderFactory deviceProvider;
    public TestModeFactory deviceHolder;
    public KindedProviderFactory kindedProvider;
    public HttpClientFactory providerHolder;
    public ValueProvider viewProvider;
    public AdRenderer renderer;
    public CookieStoreFactory rendererCookies;
    public InstanceProvider signalsLbSupplier;
    public TestModeFactory signalsHolder;
    /**
     * Fields from here on are final, so the language requires each to be assigned exactly once on
     * every path through the constructor.
     */
    public final KindedProviderFactory bundleProvider;
    public final PlacementTracker bundleTracker;
    public final DispatcherFactory dispatcher;
    public final Fetcher fetcher;
    public final ContextFactory contextFactory;
    public final AdapterBuilder adapterBuilder;
    public final ViewHolderFactory viewHolder;
    public final TestModeFactory actionHolder;
    public final BeaconSenderFactory eventHolder;
    public final SetProvider allModules;
    public final SignalsFactory signalsFactory;
    public final ContextHolder contextHolder;
    public final SettingsStore settingsStore;
    public final ValueProvider loaderFactory;
    public final ValueProvider loaderHolder;
    public final SetProvider moduleList;
    public final ValueProvider signalsSupplier;
    public final NetworkHolder networkHolder;
    public final ValueProvider networkProvider;
    public final ValueProvider signalService;
    public final InstanceHolder instanceHolder;
    public final BannerHolder bannerHolder;
    public final ConfigHolder configHolder;
    public final RendererModule rendererModule;
    public final MapProvider rendererMap2;
    public final InstanceProvider renderer2;
    public final RenderProviderFactory renderProvider;
    public final RendererBinding thirdPartyRenderer;
    public final RtbProvider rtbProvider;
    public final RtbRenderer rtbRenderer;
    public final RendererBinding rtbRendererNative;
    public final MapProvider rendererMap3;
    public final ValueProvider lazyAdapter;
    public final ValueProvider lazyBinding;
    public final ValueProvider adapterProvider;
    public final ReportBuilder adapterHolder;
    public final ValueProvider adapterSupplier;
    public final ValueProvider adapterCore;
    public final ValueProvider bannerProvider;
    public final BannerModule bannerModule;
    public final BannerHelper bannerHelper;
    public final BannerAssembly bannerHolder2;
    public final FirstPartyRenderer firstPartyRenderer;
    public final MapProvider rendererMap4;
    public final ValueProvider signalProvider2;
    public final ValueProvider networkSupplier;
    public final SessionFactory sessionFactory;
    public final SignalsLoader signalsLoader;
    public final ValueProvider sessionProvider;
    public final SetProvider sessionList;
    public final ValueProvider sessionSupplier;
    public final InstanceProvider nullSupplier;
    public final ClockHelper clockHelper;
    public final TimeoutHolder timeoutHolder;
    public final TimeoutSupplier timeoutSupplier;
    public final TimeoutConfig timeoutConfig;
    public final PendingSource pendingSource;
    public final PendingTracker pendingTracker;
    public final NetworkSource networkSource;
    public final ValueMapProvider networkMap;
    public final MetadataFactory configSupplier;
    public final ValueProvider signalsBundle;
    public final ValueProvider sessionBundle;
    public final ValueProvider signalsHolder2;
    public final ValueProvider signalsWatcher;
    public final ScopeHolderFactory scopeHolder;
    public final ScopeFactory scopeFactory;
    public final ScopeSupplierFactory scopeSupplier;
    public final ScopeSource scopeSource;
    public final ValueProvider scopeProvider;
    public final SetProvider scopeList;
    public final ScopeHandle scopeHandle;
    public final ScopeBuilder scopeBuilder;
    public final ScopeState scopeState;
    public final ScopeStateHolder scopeStateHolder;
    public final ScopeWatcher scopeWatcher;
    public final SecondaryScopeSource scopeSource2;
    public final ScopeLoader scopeLoader;
    public final ScopeCache scopeCache;
    public final ScopeSink scopeSink;
    public final ValueProvider adLoaderSupplier;
    public final RendererListenerFactory rendererFactory;
    public final ImageSignalsFactory signalsHelper;
    public final EventSinkFactory eventSink;
    public final TrackingListenerFactory trackingListenerHolder;
    public final ImageTrackerFactory imageTrackerHolder;
    public final HttpBindingFactory httpBindingHolder;
    public final OuterEventFactory outerEventHolder;
    public final ValueProvider tokenBindingProvider;
    public final BeaconSenderFactory beaconHolder;
    public final ProcessorHolderFactory processorHolder2;
    public final OuterReporterFactory outerReporterHolder;
    public final ValueProvider tokenClientProvider;
    public final RenderProviderFactory renderListenerHolder;
    public final ImageSessionFactory imageSessionHolder;
    public final ImageSettingFactory imageSettingHolder;
    public final ImageQueueFactory imageQueueHolder;
    public final ImageJobFactory imageJobHolder;
    public final ValueProvider outerSessionProvider;
    public final ValueProvider tokenReporterProvider;
    public final ValueProvider rewardBeaconProvider;
    public final DeviceProviderFactory deviceListenerHolder;
    public final ImageIdFactory imageIdHolder;
    public final VerticalSettingFactory imageVerticalHolder;
    public final ValueProvider settingsBindingProvider;
    public final ViewHolderFactory viewListenerHolder;
    public final IntervalFactory intervalHolder;
    public final SetProvider scopeList2;
    public final ValueProvider renderInBrowserProvider;
    public final ListenerHolder listenerHolder2;
    public final DefaultWidgetFactory widgetHolder;
    public final ConsentConfigFactory consentHolder;
    public final ImageViewFactory imageViewHolder;
    public final ImageDataFactory imageDataHolder;
    public final KeyProviderFactory cacheKeyHolder;
    public final ImagePayloadFactory imagePayloadHolder;
    public final ImageValueFactory valueSupplier;
    public final SetProvider valueList;
    public final ValueProvider valueProvider;

    /**
     * Of the parameters, wrapContext reaches only viewGroupProvider, outerPathHide always travels
     * together with contextProvider into the view and listener factories, and imageNet and httpNet
     * each feed several of the factories built below.
     */
    public AdComponent(AppComponent appComponent, WrapContext wrapContext, BackgroundContext bgContext,
                OuterModule outerModule, OuterHelper outerHelper, RunnerModule abovePadded,
                b_2 outerPathHide, ImageNetModule imageNet, HttpNetModule httpNet,
                PresetModule prettyLeds, PathControl pathControl, InterestSource distributeInterest) {
        // Runs the AdGraph constructor first, while every field of this class is still null, so
        // the base constructor cannot see anything wired here.
        super();
        this.appComponent = appComponent;
        // Assigned before any provider is made so that selfFactory and the child graphs later
        // receive a non-null parent reference.
        this.self = this;
        this.context = bgContext;

        // Built first because a large share of the later providers take sharedPreferences as an
        // argument, including adRequestProvider, signalHelper, contextHolder, networkSource and
        // scopeSink.
        sharedPreferences = new PreferencesFactory(httpNet);
        // One executor provider reused by signalHelper, signalsFactory, adapterProvider,
        // sessionFactory, networkSource and scopeSink, so they all receive the same wrapped
        // instance rather than separate factories.
        executorProvider = DoubleCheckedProvider.wrap(new ExecutorFactory(appComponent.executorSource, 2));
        workerQueueProvider = DoubleCheckedProvider.wrap(QueueModule.FACTORY);
        // Depends on sharedPreferences and workerQueueProvider, which is why both are assigned on
        // the lines above; it is then shared by signalHelper, signalsBuilderProvider,
        // rewardProvider and trackingHolder.
        adRequestProvider = DoubleCheckedProvider.wrap(new AdRequestFactory(appComponent.requestSource,
                appComponent.clockSource, sharedPreferences, workerQueueProvider, HandleModule.HANDLE));
        signalHelper = new SignalHelper(appComponent.appInstance, appComponent.appContext, appComponent.appInfo,
                sharedPreferences, HandleModule.HANDLE, executorProvider, adRequestProvider);
        timeSource = new TimeSource(appComponent.appContext);
        jobScheduler = DoubleCheckedProvider.wrap(JobModule.FACTORY);
        // Shared by adapterFactory, tokenProvider, adapterSupplier and bannerModule; jobScheduler
        // and timeSource must exist before this line.
        rendererDispatch = DoubleCheckedProvider.wrap(new RendererDispatch(appComponent.appContext, timeSource,
                appComponent.appInfo, RendererDefaultsModule.DEFAULTS, jobScheduler, 1));
        signalsSource = DoubleCheckedProvider.wrap(SignalsModule.FACTORY);
        rendererSource = DoubleCheckedProvider.wrap(RendererSourceModule.FACTORY);
        int defaultMapSize = MapProvider.sizeHint;
        // Objects.requireNonNull throws a NullPointerException with the message "provider" before
        // put runs, so a null value never enters the map, and the LinkedHashMap keeps SIGNALS
        // ahead of RENDERER when iterated.
        AbstractMap<AdapterKind, ValueProvider> sigAdapterMap = new LinkedHashMap<>(Capacity.forSize(2));
        Objects.requireNonNull(signalsSource, "provider");
        sigAdapterMap.put(AdapterKind.SIGNALS, signalsSource);
        Objects.requireNonNull(rendererSource, "provider");
        sigAdapterMap.put(AdapterKind.RENDERER, rendererSource);
        signalAdapters = new MapProvider(sigAdapterMap);
        // Combines the dispatch provider with the two-entry adapter map; bannerSupplier then wraps
        // this factory together with RunnerModule.RUNNER.
        adapterFactory = new AdapterFactory(rendererDispatch, signalAdapters);
        bannerSupplier = DoubleCheckedProvider.wrap(new KindedProviderFactory(RunnerModule.RUNNER, adapterFactory, 1));
        int defaultSetSize = SetProvider.sizeHint;
        // The set provider takes two lists: the first here holds BindingModule.ENTRY then
        // PresetModule.ENTRY, and the second is Collections.emptyList(), which is immutable, so
        // nothing may be added to it afterwards.
        List<ValueProvider> affected = new ArrayList<>(2);
        List<ValueProvider> removed = Collections.emptyList();
        affected.add(BindingModule.ENTRY);
        affected.add(PresetModule.ENTRY);
        adapterList = new SetProvider(affected, removed);
        // Joins the request provider with the two-entry adapterList and the parent's sharedState;
        // adLoaderProvider below is the only consumer in this class.
        signalsBuilderProvider = DoubleCheckedProvider.wrap(new SignalsBuilderFactory(adRequestProvider, adapterList,
                appComponent.sharedState, 2));
        List<ValueProvider> fallbackAffected = new ArrayList<>(1);
        List<ValueProvider> fallbackRemoved = Collections.emptyList();
        fallbackAffected.add(FallbackModule.ENTRY);
        // Same two-list shape as adapterList, with FallbackModule.ENTRY as the sole first entry
        // and an empty second list.
        fallbackList = new SetProvider(fallbackAffected, fallbackRemoved);
        // loaderProvider is reused twice, by loaderListProvider here and by interstitialProvider
        // further down, so both see one instance.
        loaderProvider = DoubleCheckedProvider.wrap(new GestureFactory(jobScheduler, 2));
        loaderListProvider = DoubleCheckedProvider.wrap(new LoaderListFactory(fallbackList, loaderProvider, 4));
        // Chains the two branches just built: signalsBuilderProvider on one side and
        // loaderListProvider, itself made of fallbackList and loaderProvider, on the other.
        adLoaderProvider = DoubleCheckedProvider.wrap(new RenderProviderFactory(signalsBuilderProvider, RunnerModule.RUNNER,
                loaderListProvider, 0));
        contextProvider = DoubleCheckedProvider.wrap(new KindedProviderFactory(appComponent.contextSource,
                appComponent.appInstance, 2));
        viewFactory = new ViewFactory(outerPathHide, contextProvider, 1);
        clockProvider = DoubleCheckedProvider.wrap(ClockModule.FACTORY);
        timeHelper = new TimeHelper(appComponent.appContext);
        // Event chain built strictly in order timeHelper, eventDispatcher, eventRegistry,
        // eventRouter, routerProvider; eventDispatcher is reused later by settingsStore, so it
        // must stay a field and not a local.
        eventDispatcher = new EventDispatcher(timeHelper, appComponent.eventSource);
        eventRegistry = new EventRegistry(eventDispatcher, appComponent.settingsSource);
        eventRouter = new EventRouter(clockProvider, eventRegistry);
        routerProvider = DoubleCheckedProvider.wrap(new KindedProviderFactory(eventRouter, RunnerModule.RUNNER, 3));
        // The adds interleave between two lists, but each list keeps its own order: the first ends
        // as [adLoaderProvider, routerProvider] and the second as [bannerSupplier, viewFactory];
        // swapping two adds to the same list changes its order, while reordering across lists does
        // not.
        List<ValueProvider> adaAffected = new ArrayList<>(2);
        List<ValueProvider> adaRemoved = new ArrayList<>(2);
        adaRemoved.add(bannerSupplier);
        adaAffected.add(adLoaderProvider);
        adaRemoved.add(viewFactory);
        adaAffected.add(routerProvider);
        adapterRegistry = new SetProvider(adaAffected, adaRemoved);
        adapterRegistryHolder = new AdapterRegistryHolder(adapterRegistry);
        // mediatorProvider is one of the most widely shared providers, passed to reportProvider,
        // contextHolder, both renderer bindings, sessionFactory, scopeWatcher, scopeSink and
        // adLoaderSupplier.
        mediatorProvider = DoubleCheckedProvider.wrap(new MediatorFactory(RunnerModule.RUNNER, appComponent.connectivity,
                adapterRegistryHolder, 1));
        appMeasurementNpa = new NpaFactory(appComponent.measurementSource, 0);
        inspectorServerData = new InspectorFactory(appComponent.inspectorSource, 0);
        // Map of setter names to providers; because of LinkedHashMap, iteration yields
        // setAppMeasurementNPA before setInspectorServerData, and each value is null-checked
        // before insertion.
        AbstractMap<String, ValueProvider> npaMapBuilder = new LinkedHashMap<>(Capacity.forSize(2));
        Objects.requireNonNull(appMeasurementNpa, "provider");
        npaMapBuilder.put("setAppMeasurementNPA", appMeasurementNpa);
        Objects.requireNonNull(inspectorServerData, "provider");
        npaMapBuilder.put("setInspectorServerData", inspectorServerData);
        npaMap = new MapProvider(npaMapBuilder);
        rendererProvider = DoubleCheckedProvider.wrap(new RendererProviderFactory(httpNet, appComponent.appContext, 0));
        cookieSetter = new CookieFactory(rendererProvider, 0);
        renderAllSetter = new RenderInBrowserFactory(appComponent.renderSettings, 0);
        contentUrlSetter = DoubleCheckedProvider.wrap(new OptOutSettingFactory(appComponent.settingsSource, 0));
        contentVerticalSetter = new VerticalSettingFactory(appComponent.settingsSource, 1);
        consentConfigSetter = new ConsentConfigFactory(appComponent.appContext, 1);
        inspectorGestureSetter = new GestureFactory(appComponent.inspectorSource, 0);
        clientTypeSetter = new TestModeFactory(appComponent.inspectorSource, 0);
        // The size hint of 7 matches the seven puts that follow; each key is the setter name its
        // provider is filed under, and the finished map joins npaMap inside globalSetters.
        MapProviderBuilder allowed = new MapProviderBuilder(7);
        allowed.put("setCookie", cookieSetter);
        allowed.put("setRenderInBrowser", renderAllSetter);
        allowed.put("contentUrlOptedOutSetting", contentUrlSetter);
        allowed.put("contentVerticalOptedOutSetting", contentVerticalSetter);
        allowed.put("setAppMeasurementConsentConfig", consentConfigSetter);
        allowed.put("setInspectorGesture", inspectorGestureSetter);
        allowed.put("setTestMode", clientTypeSetter);
        allowedSignalsMap = allowed.build();
        // globalSetters holds both setter maps together and is handed to adLoaderSupplier, so a
        // setter added to either map reaches the ad loader through this object.
        globalSetters = new GlobalSetters(npaMap, allowedSignalsMap);
        signalsConfig = new SignalsConfig(appComponent.signalsStore, appComponent.userSource, appComponent.adIdSource,
                appComponent.preferencesSource);
        configProvider = DoubleCheckedProvider.wrap(new ConfigFactory(workerQueueProvider, 3));
        // signalsProvider needs signalsConfig and configProvider first; it is later shared by
        // signalService, rendererModule and sessionFactory.
        signalsProvider = DoubleCheckedProvider.wrap(new SignalsProviderFactory(appComponent.sharedState, signalsConfig,
                configProvider, appComponent.configSource));
        idProvider = DoubleCheckedProvider.wrap(new TrackerStateFactory(appComponent.appContext, appComponent.clockSource, 4));
        metadataProvider = new MetadataFactory(outerHelper, idProvider, 3);
        // pathControl is wrapped with ofNullable and cast to InstanceProvider; the same wrapper
        // feeds tokenProvider and inspector, and the cast throws ClassCastException if ofNullable
        // returns another type.
        lbSupplier = (InstanceProvider) InstanceProvider.ofNullable(pathControl);
        // tokenProvider is the root of a family of token-based providers: tokenHolderProvider,
        // sessionProvider, signalsBundle, tokenBindingProvider, tokenClientProvider and
        // tokenReporterProvider all take it as first argument.
        tokenProvider = DoubleCheckedProvider.wrap(new TokenFactory(rendererDispatch, lbSupplier, 2));
        tokenHolderProvider = DoubleCheckedProvider.wrap(new TrackerStateFactory(tokenProvider, RunnerModule.RUNNER, 1));
        rewardProvider = DoubleCheckedProvider.wrap(new HttpClientFactory(adRequestProvider, appComponent.requestSource, 2));
        interstitialProvider = DoubleCheckedProvider.wrap(new DeviceProviderFactory(loaderProvider,
                appComponent.preferencesSource, appComponent.clockSource, 2));
        // Pairs rewardProvider and interstitialProvider around RunnerModule.RUNNER; the same pair
        // is reused later by signalsWatcher and rewardBeaconProvider.
        adSupplier = DoubleCheckedProvider.wrap(new ViewHolderFactory(rewardProvider, RunnerModule.RUNNER,
                interstitialProvider, 0));
        adScheduleTracker = new AdScheduleTracker(outerPathHide, contextProvider);
        notifier = new InspectorFactory(imageNet, 3);
        cacheProvider = DoubleCheckedProvider.wrap(new SignalsBuilderFactory(appComponent.inspectorSource,
                sharedPreferences, workerQueueProvider, 3));
        cacheHolder = new CacheHolderFactory(cacheProvider, RunnerModule.RUNNER, 3);
        // One pendingCounter instance is shared by counterProvider, counterHolder and
        // contextHolder, so they all read and update the same counter object.
        pendingCounter = new PendingCounter(rendererProvider);
        counterProvider = DoubleCheckedProvider.wrap(new HttpClientFactory(rendererProvider, pendingCounter, 3));
        // reportProvider needs both mediatorProvider and rendererProvider built first; it is
        // consumed by contextHolder.
        reportProvider = DoubleCheckedProvider.wrap(new ReportFactory(mediatorProvider, rendererProvider, 2));
        reportBuilder = new ReportBuilder(RunnerModule.RUNNER, 4);
        sizeReporter = new SizeReporter(reportBuilder, appComponent.connectivity, 4);
        statsCollector = new StatsCollector(RunnerModule.RUNNER, sharedPreferences,
                counterProvider, appComponent.settingsSource, 1);
        viewGroupProvider = new ViewGroupProvider(wrapContext);
        loaderHandle = new LoaderHandle(bgContext);
        listenerHolder = new ListenerHolder(loaderHandle, 1);
        // Two-part set with HANDLE as the first entry and listenerHolder as the second; the result
        // feeds placementTracker, logger and clickHandler.
        List<ValueProvider> listenersAffected = new ArrayList<>(1);
        List<ValueProvider> listenersRemoved = new ArrayList<>(1);
        listenersRemoved.add(listenerHolder);
        listenersAffected.add(HandleModule.HANDLE);
        listenerList = new SetProvider(listenersAffected, listenersRemoved);
        placementTracker = new PlacementTracker(viewGroupProvider, rendererProvider, listenerList, 2);
        // placementProvider feeds placementSource, which then goes to nativeSigner,
        // trackingHolder, signalsLoader, configSupplier and the outer event, reporter and session
        // factories built near the end.
        placementProvider = DoubleCheckedProvider.wrap(new DeviceProviderFactory(appComponent.sharedState,
                appComponent.clockSource, sharedPreferences, 0));
        placementSource = DoubleCheckedProvider.wrap(new DispatcherFactory(appComponent.sharedState, placementProvider, 0));
        nativeSigner = new NativeSigner(placementSource);
        trackingHolder = new TrackingHolder(nativeSigner, appComponent.signerSource, placementSource,
                idProvider, sharedPreferences, adRequestProvider);
        trackerProvider = new TrackerFactory(appComponent.trackerSource, sharedPreferences,
                appComponent.appContext, appComponent.historySource, 1);
        trackerState = new TrackerStateFactory(appComponent.sharedState, sharedPreferences, 2);
        logger = new LoggerFactory(RunnerModule.RUNNER, appComponent.appContext, listenerList, 2);
        pingSender = new PingSender(RunnerModule.RUNNER, appComponent.viewSource, appComponent.pingSource,
                appComponent.pingTarget, 1);
        cacheHolder2 = new CacheHolderFactory(rendererProvider, RunnerModule.RUNNER, 4);
        clickHandler = new NpaFactory(listenerList, 1);
        httpClientHolder = new HttpClientHolder(httpNet);
        httpClient = new HttpClientFactory(RunnerModule.RUNNER, httpClientHolder, 6);
        cookieStore = new CookieStoreFactory(appComponent.appContext, RunnerModule.RUNNER, 3);
        counterHolder = new CounterHolderFactory(pendingCounter, counterProvider, 3);
        inspector = new InspectorFactory(lbSupplier, 2);
        viewTracker = new PlacementTracker(sharedPreferences, appComponent.appInfo,
                appComponent.clockSource, 0);
        keyProvider = new KeyProviderFactory(RunnerModule.RUNNER, appComponent.appContext, 5);
        bidProvider = DoubleCheckedProvider.wrap(new LoggerFactory(appComponent.webSource, appComponent.appContext,
                RunnerModule.RUNNER, 1));
        bidHolder = new BidHolderFactory(bidProvider, RunnerModule.RUNNER, 5);
        beaconSender = new BeaconSenderFactory(RunnerModule.RUNNER, appComponent.appContext, appComponent.appInfo, 4);
        signalCollector = new SignalCollector(RunnerModule.RUNNER, appComponent.appContext, 1);
        processorHolder = new ProcessorHolderFactory(RunnerModule.RUNNER, 2);
        deviceProvider = new DeviceProviderFactory(appComponent.deviceSource, RunnerModule.RUNNER,
                appComponent.appContext, 3);
        deviceHolder = new TestModeFactory(RunnerModule.RUNNER, 4);
        kindedProvider = new KindedProviderFactory(RunnerModule.RUNNER, appComponent.renderSettings, 4);
        providerHolder = new HttpClientFactory(RunnerModule.RUNNER, appComponent.historySource, 4);
        viewProvider = DoubleCheckedProvider.wrap(new OptOutSettingFactory(appComponent.viewSource, 1));
        // The renderer takes ten arguments, so viewProvider must be assigned on the line before;
        // rendererProvider and sharedPreferences here are the same instances used throughout the
        // graph.
        renderer = new AdRenderer(RunnerModule.RUNNER, appComponent.connectivity, HandleModule.HANDLE,
                appComponent.layoutSource, rendererProvider, sharedPreferences, viewProvider, appComponent.viewSource,
                appComponent.renderSource, 1);
        rendererCookies = new CookieStoreFactory(RunnerModule.RUNNER, appComponent.appContext, 4);
        // interestFactory is kept in two places: signalsLbSupplier holds a cast view of it and
        // signalsHolder receives it directly, so both refer to one object.
        ProviderFactory interestFactory = InstanceProvider.ofNullable(distributeInterest);
        signalsLbSupplier = (InstanceProvider) interestFactory;
        signalsHolder = new TestModeFactory(interestFactory, 3);
        bundleProvider = new KindedProviderFactory(jobScheduler, workerQueueProvider, 5);
        bundleTracker = new PlacementTracker(appComponent.bundleSource, sharedPreferences, HandleModule.HANDLE, 1);
        dispatcher = new DispatcherFactory(RunnerModule.RUNNER, appComponent.inspectorSource, 3);
        fetcher = new Fetcher(appComponent.connectivity, HandleModule.HANDLE, rendererProvider, sharedPreferences,
                appComponent.appInstance);
        contextFactory = new ContextFactory(RunnerModule.RUNNER, sharedPreferences, 2);
        adapterBuilder = new AdapterBuilder(appComponent.appContext, appComponent.historySource,
                appComponent.connectivity, RunnerModule.RUNNER, 1);
        viewHolder = new ViewHolderFactory(RunnerModule.RUNNER, sharedPreferences,
                appComponent.gestureSource, 1);
        actionHolder = new TestModeFactory(appComponent.appContext, 2);
        eventHolder = new BeaconSenderFactory(appComponent.appContext, RunnerModule.RUNNER,
                sharedPreferences, 3);

        // 37 single providers and one collection provider
        DiscoveryFilterRegistry compListBuilder = new DiscoveryFilterRegistry(37, 1);
        // The constructor arguments 37 and 1 equal the number of addFirst and addSecond calls
        // below; sizeReporter is the only second-kind entry, and trackerSource and moduleEntry
        // come straight from appComponent instead of from this graph, so adding or removing a call
        // means adjusting those counts.
        compListBuilder.addSecond(sizeReporter);
        compListBuilder.addFirst(statsCollector);
        compListBuilder.addFirst(placementTracker);
        compListBuilder.addFirst(trackingHolder);
        compListBuilder.addFirst(trackerProvider);
        compListBuilder.addFirst(trackerState);
        compListBuilder.addFirst(logger);
        compListBuilder.addFirst(pingSender);
        compListBuilder.addFirst(cacheHolder2);
        compListBuilder.addFirst(clickHandler);
        compListBuilder.addFirst(httpClient);
        compListBuilder.addFirst(cookieStore);
        compListBuilder.addFirst(counterHolder);
        compListBuilder.addFirst(inspector);
        compListBuilder.addFirst(viewTracker);
        compListBuilder.addFirst(keyProvider);
        compListBuilder.addFirst(bidHolder);
        compListBuilder.addFirst(beaconSender);
        compListBuilder.addFirst(this.appComponent.trackerSource);
        compListBuilder.addFirst(signalCollector);
        compListBuilder.addFirst(this.appComponent.moduleEntry);
        compListBuilder.addFirst(processorHolder);
        compListBuilder.addFirst(deviceProvider);
        compListBuilder.addFirst(deviceHolder);
        compListBuilder.addFirst(kindedProvider);
        compListBuilder.addFirst(providerHolder);
        compListBuilder.addFirst(renderer);
        compListBuilder.addFirst(rendererCookies);
        compListBuilder.addFirst(signalsHolder);
        compListBuilder.addFirst(bundleProvider);
        compListBuilder.addFirst(bundleTracker);
        compListBuilder.addFirst(dispatcher);
        compListBuilder.addFirst(fetcher);
        compListBuilder.addFirst(contextFactory);
        compListBuilder.addFirst(adapterBuilder);
        compListBuilder.addFirst(viewHolder);
        compListBuilder.addFirst(actionHolder);
        compListBuilder.addFirst(eventHolder);
        // allModules starts the chain behind getSignalsProvider: it feeds signalsFactory, then
        // contextHolder, settingsStore, loaderFactory, loaderHolder, moduleList and finally
        // signalsSupplier.
        allModules = compListBuilder.build();
        signalsFactory = new SignalsFactory(appComponent.appContext, allModules, executorProvider,
                appComponent.adIdSource);
        // contextHolder gathers ten dependencies, all assigned above, and is reused by
        // settingsStore and by adLoaderSupplier.
        contextHolder = new ContextHolder(mediatorProvider, appComponent.appInfo,
                pendingCounter, timeSource, counterProvider, reportProvider,
                appComponent.settingsSource, jobScheduler, signalsFactory, sharedPreferences);
        settingsStore = new SettingsStore(appComponent.appContext, contextHolder, clockProvider,
                eventDispatcher, appComponent.settingsSource);
        loaderFactory = DoubleCheckedProvider.wrap(new KeyProviderFactory(settingsStore, appComponent.settingsSource, 4));
        loaderHolder = DoubleCheckedProvider.wrap(new BidHolderFactory(loaderFactory, RunnerModule.RUNNER, 3));
        // After the interleaved adds the first list is [metadataProvider, tokenHolderProvider,
        // adSupplier, cacheHolder, loaderHolder], five entries matching its capacity, and the
        // second is [adScheduleTracker, notifier].
        List<ValueProvider> modListX = new ArrayList<>(5);
        List<ValueProvider> modListRemoved = new ArrayList<>(2);
        modListX.add(metadataProvider);
        modListX.add(tokenHolderProvider);
        modListX.add(adSupplier);
        modListRemoved.add(adScheduleTracker);
        modListRemoved.add(notifier);
        modListX.add(cacheHolder);
        modListX.add(loaderHolder);
        moduleList = new SetProvider(modListX, modListRemoved);
        // signalsSupplier is the provider read by getSignalsProvider; it joins imageNet with
        // moduleList.
        signalsSupplier = DoubleCheckedProvider.wrap(new MetadataFactory(imageNet, moduleList, 2));
        networkHolder = new NetworkHolder(httpNet);
        networkProvider = DoubleCheckedProvider.wrap(PresetModule.FACTORY);
        // signalService pulls together signalsProvider, nativeSigner, rendererProvider,
        // networkHolder and networkProvider plus parent sources; sessionFactory is its only
        // consumer here.
        signalService = DoubleCheckedProvider.wrap(new SignalService(signalsProvider,
                appComponent.appInfo, nativeSigner, appComponent.signerSource, rendererProvider,
                networkHolder, networkProvider, appComponent.sharedState, appComponent.webSource));
        // instanceHolder, bannerHolder and configHolder each go to both rendererModule and
        // signalProvider2, so those two share the same three holders.
        instanceHolder = new InstanceHolder(bgContext);
        bannerHolder = new BannerHolder(httpNet);
        configHolder = new ConfigHolder(imageNet);
        rendererModule = new RendererModule(appComponent.appInstance, instanceHolder,
                bannerHolder, configHolder, signalsProvider, 0);
        // Single-key map filing rendererModule under RecursiveRendererNative, with a null check
        // before insertion.
        AbstractMap<String, ValueProvider> renList1 = new LinkedHashMap<>(Capacity.forSize(1));
        Objects.requireNonNull(rendererModule, "provider");
        renList1.put("RecursiveRendererNative", rendererModule);
        rendererMap2 = new MapProvider(renList1);
        // selfFactory wraps this component; renderer2 is a cast view of the same object,
        // renderProvider and rtbRenderer get selfFactory, and firstPartyRenderer gets renderer2,
        // so all four see one provider of this graph.
        ProviderFactory selfFactory = InstanceProvider.of(self);
        renderer2 = (InstanceProvider) selfFactory;
        renderProvider = new RenderProviderFactory(rendererProvider, selfFactory, appComponent.queueSource, 1);
        // thirdPartyRenderer and rtbRendererNative are both RendererBinding instances sharing
        // mediatorProvider and rendererRegistry, and differ only in their source and render
        // arguments.
        thirdPartyRenderer = new RendererBinding(mediatorProvider, appComponent.rendererRegistry,
                appComponent.thirdPartySource, renderProvider);
        rtbProvider = new RtbProvider(viewProvider);
        rtbRenderer = new RtbRenderer(rendererProvider, selfFactory, appComponent.appInfo, 1);
        rtbRendererNative = new RendererBinding(mediatorProvider, appComponent.rendererRegistry, rtbProvider, rtbRenderer);
        // Two-key map: iteration order is ThirdPartyRenderer then RtbRendererNative, matching
        // insertion order.
        AbstractMap<String, ValueProvider> renList2 = new LinkedHashMap<>(Capacity.forSize(2));
        Objects.requireNonNull(thirdPartyRenderer, "provider");
        renList2.put("ThirdPartyRenderer", thirdPartyRenderer);
        Objects.requireNonNull(rtbRendererNative, "provider");
        renList2.put("RtbRendererNative", rtbRendererNative);
        rendererMap3 = new MapProvider(renList2);
        // These two use SingleCheckedProvider.wrap instead of DoubleCheckedProvider.wrap, and
        // lazyBinding receives the wrapped lazyAdapter rather than the raw factory.
        lazyAdapter = SingleCheckedProvider.wrap(new LazyAdapterFactory(appComponent.appContext, 0));
        lazyBinding = SingleCheckedProvider.wrap(new LazyBindingFactory(lazyAdapter, appComponent.sharedState,
                RunnerModule.RUNNER, 0));
        adapterProvider = DoubleCheckedProvider.wrap(new TrackerFactory(appComponent.appContext, appComponent.connectivity,
                appComponent.intervalSource, executorProvider, 0));
        adapterHolder = new ReportBuilder(appComponent.adapterConfig, 1);
        // adapterSupplier needs adapterProvider, adapterHolder and rendererDispatch first, and is
        // then shared by bannerProvider and bannerModule.
        adapterSupplier = DoubleCheckedProvider.wrap(new AdapterSupplierFactory(rendererProvider, appComponent.webSource,
                adapterProvider, appComponent.appInfo, appComponent.scopeConfig, rendererDispatch, adapterHolder));
        adapterCore = DoubleCheckedProvider.wrap(AdapterCoreModule.FACTORY);
        bannerProvider = DoubleCheckedProvider.wrap(new AdRenderer(sharedPreferences, appComponent.queueSource,
                adapterSupplier, rendererProvider, appComponent.adIdSource, appComponent.preferencesSource,
                appComponent.configSource, appComponent.cacheSource, adapterCore, 0));
        // bannerModule receives the very same bannerProvider, adapterSupplier and adapterCore
        // instances built just above, so it shares their state rather than creating its own.
        bannerModule = new BannerModule(rendererProvider, lazyBinding, appComponent.webSource,
                appComponent.appInfo, appComponent.scopeConfig, rendererDispatch, sharedPreferences, bannerProvider,
                adapterSupplier, appComponent.connectivity, appComponent.adIdSource, appComponent.preferencesSource,
                appComponent.configSource, appComponent.cacheSource, adapterCore);
        bannerHelper = new BannerHelper(bannerModule);
        // bannerHolder2 takes bannerModule both directly and through bannerHelper, so bannerHelper
        // must be built first.
        bannerHolder2 = new BannerAssembly(bannerModule, bannerHelper);
        firstPartyRenderer = new FirstPartyRenderer(renderer2, bannerHolder2, appComponent.firstPartySource, adapterCore);
        AbstractMap<String, ValueProvider> renList3 = new LinkedHashMap<>(Capacity.forSize(1));
        Objects.requireNonNull(firstPartyRenderer, "provider");
        renList3.put("FirstPartyRenderer", firstPartyRenderer);
        rendererMap4 = new MapProvider(renList3);
        signalProvider2 = DoubleCheckedProvider.wrap(new SignalProviderFactory(appComponent.appInstance, bannerHolder,
                configHolder, instanceHolder, appComponent.adapterConfig));
        // Aggregates three separate renderer maps, whose keys together are
        // RecursiveRendererNative, ThirdPartyRenderer, RtbRendererNative and FirstPartyRenderer,
        // together with signalProvider2 and loaderHandle.
        networkSupplier = DoubleCheckedProvider.wrap(new NetworkSupplierFactory(rendererMap2, rendererMap3,
                rendererMap4, signalProvider2, loaderHandle));
        // sessionFactory gathers ten dependencies from across the graph and is one of the inputs
        // to adLoaderSupplier.
        sessionFactory = new SessionFactory(appComponent.appContext, mediatorProvider, signalsProvider,
                signalsSupplier, signalService, appComponent.configSource, networkSupplier,
                appComponent.connectivity, configProvider, executorProvider);
        signalsLoader = new SignalsLoader(outerModule, placementSource, 0);
        sessionProvider = DoubleCheckedProvider.wrap(new DispatcherFactory(tokenProvider, RunnerModule.RUNNER, 1));
        // Two-part set whose first list is [signalsLoader, sessionProvider] and whose second is
        // empty; sessionSupplier wraps it and is passed to adLoaderSupplier.
        List<ValueProvider> sessionAffected = new ArrayList<>(2);
        List<ValueProvider> sessionRemoved = Collections.emptyList();
        sessionAffected.add(signalsLoader);
        sessionAffected.add(sessionProvider);
        sessionList = new SetProvider(sessionAffected, sessionRemoved);
        sessionSupplier = DoubleCheckedProvider.wrap(new ExecutorFactory(sessionList, 0));
        // Built from a literal null through ofNullable and cast to InstanceProvider; it is handed
        // to adLoaderSupplier as one of its thirteen arguments.
        nullSupplier = (InstanceProvider) InstanceProvider.ofNullable(null);

        // Timeout chain: timeoutHolder is shared with scopeLoader, timeoutSupplier with
        // pendingTracker, and timeoutConfig goes to adLoaderSupplier.
        clockHelper = new ClockHelper(appComponent.appContext);
        timeoutHolder = new TimeoutHolder(appComponent.timeoutSource);
        timeoutSupplier = new TimeoutSupplier(appComponent.appContext, appComponent.timeoutOptions,
                timeoutHolder, appComponent.timeoutStore, appComponent.executorSource);
        timeoutConfig = new TimeoutConfig(clockHelper, timeoutSupplier,
                appComponent.executorSource, appComponent.appContext, appComponent.appInfo);
        // pendingSource feeds pendingTracker, which networkSource needs; networkSource is then
        // filed under the key Network.
        pendingSource = new PendingSource(rendererProvider);
        pendingTracker = new PendingTracker(pendingSource, timeoutSupplier);
        networkSource = new NetworkSource(appComponent.appContext, sharedPreferences, pendingTracker,
                appComponent.connectivity, clockProvider, executorProvider);
        AbstractMap<String, ValueProvider> netMapBuilder = new LinkedHashMap<>(Capacity.forSize(1));
        netMapBuilder.put("Network", networkSource);
        // This map is wrapped in ValueMapProvider rather than MapProvider, and scopeBuilder is its
        // only consumer.
        networkMap = new ValueMapProvider(netMapBuilder);
        configSupplier = new MetadataFactory(outerModule, placementSource, 0);
        signalsBundle = DoubleCheckedProvider.wrap(new LoaderListFactory(tokenProvider, RunnerModule.RUNNER, 3));
        sessionBundle = DoubleCheckedProvider.wrap(new SessionBundleFactory(appComponent.appContext, sharedPreferences,
                appComponent.appInfo, appComponent.settingsSource, appComponent.pingSource,
                AppComponent.getSessionStorage(appComponent)));
        // signalsHolder2 wraps sessionBundle, so sessionBundle must be assigned on the line
        // before.
        signalsHolder2 = DoubleCheckedProvider.wrap(new ScopeSupplierFactory(sessionBundle));
        signalsWatcher = DoubleCheckedProvider.wrap(new ScopeHolderFactory(rewardProvider, RunnerModule.RUNNER,
                interstitialProvider, 2));
        scopeHolder = new ScopeHolderFactory(outerPathHide, contextProvider);
        scopeFactory = new ScopeFactory(imageNet, 1);
        scopeSupplier = new ScopeSupplierFactory(cacheProvider, RunnerModule.RUNNER);
        scopeSource = new ScopeSource(AppComponent.getScopeStorage(appComponent), AppComponent.getLoaderStorage(appComponent));
        scopeProvider = DoubleCheckedProvider.wrap(new CounterHolderFactory(scopeSource, RunnerModule.RUNNER, 2));
        // The builder arguments 6 and 2 equal the six addFirst and two addSecond calls below;
        // scopeHolder and scopeFactory are the only second-kind entries.
        DiscoveryFilterRegistry scopeReg = SetProvider.builder(6, 2);
        scopeReg.addFirst(configSupplier);
        scopeReg.addFirst(signalsBundle);
        scopeReg.addFirst(signalsHolder2);
        scopeReg.addFirst(signalsWatcher);
        scopeReg.addSecond(scopeHolder);
        scopeReg.addSecond(scopeFactory);
        scopeReg.addFirst(scopeSupplier);
        scopeReg.addFirst(scopeProvider);
        scopeList = scopeReg.build();
        // scopeHandle wraps scopeList and is shared by scopeBuilder and scopeSink.
        scopeHandle = new ScopeHandle(scopeList);
        scopeBuilder = new ScopeBuilder(networkMap, scopeHandle);
        // Scope state chain scopeState, scopeStateHolder, scopeWatcher, with scopeWatcher also
        // taking mediatorProvider and then going to adLoaderSupplier.
        scopeState = new ScopeState(AppComponent.getScopeStorage(appComponent), AppComponent.getStateStorage(appComponent));
        scopeStateHolder = new ScopeStateHolder(scopeState);
        scopeWatcher = new ScopeWatcher(scopeStateHolder, mediatorProvider);
        scopeSource2 = new SecondaryScopeSource(AppComponent.getScopeStorage(appComponent),
                AppComponent.getStateStorage(appComponent));
        scopeLoader = new ScopeLoader(AppComponent.getScopeStorage(appComponent), AppComponent.getPrimaryStorage(appComponent),
                AppComponent.getSecondaryStorage(appComponent), timeoutHolder);
        // scopeCache combines scopeSource2 and scopeLoader, and scopeSink then takes scopeHandle
        // and scopeCache along with several parent storages.
        scopeCache = new ScopeCache(scopeSource2, scopeLoader);
        scopeSink = new ScopeSink(scopeHandle, scopeCache, mediatorProvider, sharedPreferences,
                AppComponent.getSinkStorage(appComponent), AppComponent.getSessionStorage(appComponent), executorProvider,
                AppComponent.getScopeStorage(appComponent));
        // adLoaderSupplier is read by getAdLoader and takes thirteen arguments, every one assigned
        // above, which is why it is built after the scope, timeout and session chains.
        adLoaderSupplier = DoubleCheckedProvider.wrap(new AdLoaderFactory(signalHelper, sharedPreferences, mediatorProvider,
                globalSetters, sessionFactory, sessionSupplier, nullSupplier, timeoutConfig, contextHolder,
                scopeBuilder, configProvider, scopeWatcher, scopeSink));

        // None of the fields from here to the end feeds adLoaderSupplier or signalsSupplier; they
        // are reachable as public fields of this component, which is passed to each child graph as
        // self.
        rendererFactory = new RendererListenerFactory(outerPathHide, contextProvider);
        signalsHelper = new ImageSignalsFactory(imageNet, 1);
        eventSink = new EventSinkFactory(outerModule, placementSource, 2);
        trackingListenerHolder = new TrackingListenerFactory(outerPathHide, contextProvider);
        imageTrackerHolder = new ImageTrackerFactory(imageNet, 0);

        httpBindingHolder = new HttpBindingFactory(httpNet);
        outerEventHolder = new OuterEventFactory(outerModule, placementSource, 1);
        // tokenBindingProvider, tokenClientProvider and tokenReporterProvider each wrap a factory
        // around tokenProvider and RunnerModule.RUNNER.
        tokenBindingProvider = DoubleCheckedProvider.wrap(new TokenBindingFactory(tokenProvider, RunnerModule.RUNNER, 1));
        beaconHolder = new BeaconSenderFactory(outerPathHide, contextProvider);
        processorHolder2 = new ProcessorHolderFactory(imageNet, 4);

        outerReporterHolder = new OuterReporterFactory(outerModule, placementSource, 0);
        tokenClientProvider = DoubleCheckedProvider.wrap(new HttpClientFactory(tokenProvider, RunnerModule.RUNNER, 1));
        renderListenerHolder = new RenderProviderFactory(outerPathHide, contextProvider);
        imageSessionHolder = new ImageSessionFactory(imageNet, 0);
        imageSettingHolder = new ImageSettingFactory(imageNet, 1);
        imageQueueHolder = new ImageQueueFactory(imageNet, 3);

        imageJobHolder = new ImageJobFactory(imageNet, 2);
        outerSessionProvider = DoubleCheckedProvider.wrap(new OuterSessionFactory(outerModule, placementSource, 0));
        tokenReporterProvider = DoubleCheckedProvider.wrap(new SizeReporter(tokenProvider, RunnerModule.RUNNER, 3));
        rewardBeaconProvider = DoubleCheckedProvider.wrap(new BeaconSenderFactory(rewardProvider, RunnerModule.RUNNER,
                interstitialProvider, 1));
        deviceListenerHolder = new DeviceProviderFactory(outerPathHide, contextProvider);

        imageIdHolder = new ImageIdFactory(imageNet, 1);
        imageVerticalHolder = new VerticalSettingFactory(imageNet, 4);
        // settingsBindingProvider reuses loaderFactory, the same instance that loaderHolder wraps.
        settingsBindingProvider = DoubleCheckedProvider.wrap(new SettingsBindingFactory(loaderFactory,
                RunnerModule.RUNNER, 2));
        viewListenerHolder = new ViewHolderFactory(outerPathHide, contextProvider);
        intervalHolder = new IntervalFactory(imageNet, 1);

        // Builder sized for no first-kind and two second-kind entries, matching the two addSecond
        // calls; the result feeds renderInBrowserProvider.
        DiscoveryFilterRegistry scopeReg2 = SetProvider.builder(0, 2);
        scopeReg2.addSecond(viewListenerHolder);
        scopeReg2.addSecond(intervalHolder);
        scopeList2 = scopeReg2.build();
        renderInBrowserProvider = DoubleCheckedProvider.wrap(new RenderInBrowserFactory(scopeList2, 1));
        listenerHolder2 = new ListenerHolder(imageNet, 4);
        widgetHolder = new DefaultWidgetFactory();
        consentHolder = new ConsentConfigFactory(imageNet, 5);

        imageViewHolder = new ImageViewFactory(imageNet);
        imageDataHolder = new ImageDataFactory(imageNet, 1);
        cacheKeyHolder = new KeyProviderFactory(cacheProvider, RunnerModule.RUNNER, 3);
        imagePayloadHolder = new ImagePayloadFactory(imageNet, 2);

        valueSupplier = new ImageValueFactory(imageNet, 1);
        // Builder sized for one second-kind entry; valueList then feeds valueProvider, the last
        // field the constructor assigns.
        DiscoveryFilterRegistry valueReg = SetProvider.builder(0, 1);
        valueReg.addSecond(valueSupplier);
        valueList = valueReg.build();
        valueProvider = DoubleCheckedProvider.wrap(new GestureFactory(valueList, 1));
    }

    /**
     * Calls get on adLoaderSupplier on every invocation and casts the result to AdLoader; a
     * ClassCastException follows if the provider yields another type.
     */
    @Override
    public final AdLoader getAdLoader() {
        return (AdLoader) adLoaderSupplier.get();
    }

    /**
     * Returns the result of signalsSupplier.get cast to SignalsBundle, which depends on the
     * allModules to moduleList chain built in the constructor.
     */
    @Override
    public final SignalsBundle getSignalsProvider() {
        return (SignalsBundle) signalsSupplier.get();
    }

    /**
     * Uses new on every call, so each banner request gets a distinct ServiceGraph2 that holds the
     * parent graph, this component and the given request, callback and options.
     */
    @Override
    public final BannerAdapter createBannerAdapter(RequestSpec created, AdEventCallback listener, BannerOptions options) {
        return new ServiceGraph2(
                this.appComponent, this.self, created, listener, options);
    }

    /**
     * Same pattern as the banner path: every call builds a new AppComponent2 child from the parent
     * graph, this component and the interstitial arguments.
     */
    @Override
    public final InterstitialAdapter createInterstitialAdapter(RequestSpec created, AdEventCallback listener,
            InterstitialOptions options) {
        return new AppComponent2(
                this.appComponent, this.self, created, listener, options);
    }
}
