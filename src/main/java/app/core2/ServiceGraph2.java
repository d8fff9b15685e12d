/*
 * Builds a fixed graph of providers in its constructor from an app component, an ad component, a
 * bus module, a task runner and a host module, and keeps most nodes as final fields. Each listener
 * family is gathered into a SetProvider from two lists and is then usually wrapped by a factory.
 * Many nodes share zeroPoolProvider, a shared default executor, the background executor and
 * controllerProvider. The presenter is reached through a DelegatingProvider, which lets providers
 * built before it take it as input, and currentState() reads it back through that delegate.
 */
package app.core2;

import app.core.DefaultValueProvider;
import defaults.DefaultSources;
import events.ListenerRegistry;
import executors.SharedExecutors;
import hosts.HostModule;
import lifecycle.LifecycleListenerFactory;
import modules.BusModule;
import statics.StaticFactories;
import tasks.TaskRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Dependency graph that wires the ad providers and listener sets together.
public final class ServiceGraph2 extends BaseServiceGraph {
    /**
     * App-wide component. The constructor reads its context source, background, scheduled and UI
     * executors, hub, settings, bundle source, and its storage, clock, device and network info
     * providers.
     */
    public final AppComponent config;
    /**
     * Ad-specific component. It supplies the listener sets and single listeners merged into the
     * SetProviders, plus the request-context, ad config, size, format, session and loader
     * providers.
     */
    public final AdComponent app;
    /**
     * A new registry is made for each graph. registeredBundleListenerProvider,
     * registeredBundleLoadProvider and overlaySourceListener are all built with this one instance.
     */
    public final ListenerRegistry listeners;
    public final TaskRunner taskRunner;
    public final HostModule host;
    public final ValueProvider contextProvider;
    public final ControllerProvider controllerProvider;
    public final HostFactory hostFactory;
    /**
     * Built from controllerProvider and hostFactory. It is stored, and it is also wrapped by
     * hostController, which is then passed on to the host session, task host, ad initializer and
     * presenter nodes.
     */
    public final ValueProvider hostControllerProvider;
    public final HostControllerAdapter hostController;
    public final ValueProvider hostSessionProvider;
    public final ValueProvider sessionSettingsProvider;
    public final ValueProvider hubSessionProvider;
    public final ValueProvider sessionContextProvider;
    public final ValueProvider sessionProvider;
    public final ValueProvider sessionListenerProvider;
    public final ValueProvider requestBundleProvider;
    public final ValueProvider registeredBundleListenerProvider;
    /**
     * The first list holds registeredBundleListenerProvider alone. The second list holds the app's
     * click listener set, its click tracker set, and sessionListenerProvider.
     */
    public final SetProvider clickListeners;
    public final ValueProvider clickListenerProvider;
    /**
     * Shared by the pool task, executor, load, event, overlay and viewability providers, by
     * metadataSourceProvider and by adLoaderFactory. Each of these except adLoaderFactory also
     * takes the background executor.
     */
    public final ValueProvider zeroPoolProvider;
    public final ValueProvider poolTaskProvider;
    public final LazyReferenceProvider lazyReferenceProvider;
    public final BusReference busReference;
    public final ValueProvider bundleFactoryProvider;
    public final TaskRunnerFactory taskRunnerFactory;
    public final TaskRunnerAdapter taskRunnerAdapter;
    /**
     * The widest early node. Five listener nodes wrap it with the shared executor:
     * adRequestListener, requestListenerAdapter, requestLoadListener, requestLifecycleListener and
     * requestViewabilityListener.
     */
    public final ValueProvider adRequestProvider;
    public final EventSourceFactory adRequestListener;
    public final SetProvider impressionListeners;
    public final ValueProvider impressionListenerProvider;
    /**
     * Paired with adapterProvider and the shared executor in four nodes: deviceAdapterProvider,
     * deviceLoadProvider, firstPartySourceProvider and delayedSourceProvider.
     */
    public final ValueProvider deviceStateProvider;
    public final ValueProvider adapterProvider;
    public final ValueProvider deviceAdapterProvider;
    public final ValueProvider poolExecutorProvider;
    public final RequestListenerFactory requestListenerAdapter;
    public final SetProvider adEventListeners;
    public final ValueProvider adEventListenerProvider;
    public final ValueProvider sessionTrackerProvider;
    public final ValueProvider deviceLoadProvider;
    public final ValueProvider poolLoadProvider;
    public final ValueProvider poolEventProvider;
    public final ValueProvider appEventSourceProvider;
    public final AppEventListenerFactory appEventListenerAdapter;
    public final SetProvider appEventListeners;
    public final ValueProvider appEventListenerProvider;
    public final ExecutorListenerFactory appEventExecutorListener;
    public final RequestLoadFactory requestLoadListener;
    public final TaskRunnerModule taskRunnerModule;
    public final ValueProvider taskHostProvider;
    public final HostTaskFactory hostTaskListener;
    /**
     * Built from six single entries and three group entries; the group entries include
     * sessionTrackerProvider.
     */
    public final SetProvider loadListeners;
    public final ValueProvider loadListenerProvider;
    public final ValueProvider videoSourceProvider;
    public final ExecutorListenerFactory videoListenerAdapter;
    public final SetProvider videoListeners;
    public final ValueProvider videoListenerProvider;
    public final ValueProvider metadataSourceProvider;
    public final SetProvider metadataListeners;
    public final ValueProvider metadataListenerProvider;
    public final ValueProvider registeredBundleLoadProvider;
    public final ControllerListenerFactory requestLifecycleListener;
    public final SetProvider lifecycleListeners;
    public final ValueProvider lifecycleListenerProvider;
    public final ValueProvider impressionSourceProvider;
    public final RegisteredSourceFactory overlaySourceListener;
    public final ValueProvider poolOverlayProvider;
    public final SetProvider overlayListeners;
    public final ValueProvider overlayListenerProvider;
    public final SetProvider responseInfoListeners;
    public final ValueProvider responseInfoListenerProvider;
    public final ValueProvider firstPartySourceProvider;
    public final SetProvider firstPartyListeners;
    public final ValueProvider firstPartyListenerProvider;
    public final ValueProvider poolViewabilityProvider;
    public final RequestViewabilityFactory requestViewabilityListener;
    public final SetProvider viewabilityListeners;
    public final ViewabilityListenerFactory viewabilityListenerFactory;
    public final ValueProvider delayedSourceProvider;
    /**
     * Not wrapped by CachedProviders. It goes straight into DelayedViewabilityFactory together
     * with viewabilityListenerFactory and the UI executor.
     */
    public final SetProvider delayedListeners;
    public final ValueProvider delayedViewabilityProvider;
    public final BusContext busContext;
    public final MediationFactory mediationFactory;
    public final SetProvider reportListeners;
    public final ReportListenerFactory reportListenerFactory;
    public final AdLoaderFactory adLoaderFactory;
    public final HostContextFactory hostContextFactory;
    public final ValueProvider hostContextProvider;
    public final ValueProvider sessionTrackingProvider;
    public final SetProvider trackingListeners;
    public final ValueProvider trackingListenerProvider;
    public final ValueProvider adManagerProvider;
    public final AdManagerAdapter adManagerAdapter;
    public final ValueProvider settingsSourceProvider;
    public final ValueProvider settingsRequestProvider;
    public final AdListenerFactory adListenerFactory;
    public final ExecutorListenerFactory adListenerHostAdapter;
    public final TaskRunnerWrapper taskRunnerWrapper;
    public final ValueProvider wrappedTaskProvider;
    public final AdInitializerFactory adInitializerFactory;
    /**
     * Created empty, then handed to five presenter-side providers before its target exists.
     * AdPresenterFactory takes those same five providers, so this delegate is how the two sides
     * reach each other.
     */
    public final DelegatingProvider adPresenterDelegate;
    public final ValueProvider busPresenterProvider;
    public final ValueProvider busBridgeProvider;
    public final ValueProvider busEventProvider;
    public final ValueProvider presenterTaskProvider;
    public final ValueProvider hubPresenterProvider;
    public final HubContextFactory hubContextFactory;
    public final ValueProvider eventResponseProvider;
    public final ValueProvider requestControllerProvider;
    public final ValueProvider settingsControllerProvider;
    /**
     * Shares five inputs with eventResponseProvider, and uses metadataListenerProvider where that
     * node uses the controller and bus reference.
     */
    public final ValueProvider eventMetadataProvider;

    /**
     * Each field is assigned once in this body. Java rejects reading a blank final field by its
     * simple name before it is assigned, so each node must stay below the nodes it receives. For
     * example, hostControllerProvider must come after controllerProvider and hostFactory.
     */
    public ServiceGraph2(AppComponent config, AdComponent app, BusModule busFactory,
                         TaskRunner taskRunner, HostModule host) {
        this.config = config;
        this.app = app;
        this.listeners = new ListenerRegistry();
        this.taskRunner = taskRunner;
        this.host = host;

        // Shorthand for AppComponent fields
        ValueProvider appContext = config.contextSource;
        ValueProvider background = config.backgroundExecutor;
        BundleSource bundleSource = config.bundleSource;
        HubModule hub = config.hub;
        SettingsModule settings = config.settings;

        // Most nodes are wrapped with CachedProviders.cached. Plain factory and adapter objects,
        // such as controllerProvider, hostFactory and hostController, are stored as they are.
        contextProvider = CachedProviders.cached(new ContextFactory(appContext, 1));
        controllerProvider = new ControllerProvider(busFactory);
        hostFactory = new HostFactory(host);
        hostControllerProvider = CachedProviders.cached(new HostControllerFactory(controllerProvider, hostFactory, 2));
        hostController = new HostControllerAdapter(hostControllerProvider);
        hostSessionProvider = CachedProviders.cached(new HostSessionFactory(host, hostController, 1));
        // This local is passed to both sessionSettingsProvider and settingsSourceProvider, and is
        // not kept as a field.
        ValueSource defaultSource = DefaultSources.instance;
        sessionSettingsProvider = CachedProviders.cached(new SessionSettingsFactory(controllerProvider, settings,
                hostSessionProvider, defaultSource, 0));

        // hubSessionProvider and sessionContextProvider both take sessionSettingsProvider, and
        // sessionProvider then takes both of them plus contextProvider, so these lines must stay
        // in this order.
        hubSessionProvider = CachedProviders.cached(new EventSourceFactory(hub, sessionSettingsProvider, 0));
        sessionContextProvider = CachedProviders.cached(new SessionContextFactory(sessionSettingsProvider,
                contextProvider));
        sessionProvider = CachedProviders.cached(new SessionFactory(contextProvider, hubSessionProvider, background,
                sessionContextProvider, config.scheduledExecutor, 0));
        // The shared default executor is held only in this local. It is passed to the session,
        // device and request wrappers, and to the app-event and video adapters.
        TaskExecutor executor = SharedExecutors.defaultExecutor;
        sessionListenerProvider = CachedProviders.cached(new SessionListenerFactory(sessionProvider, executor,
                hostSessionProvider, 0));

        // Two nodes take requestBundleProvider together with the shared registry: the listener
        // node just below and registeredBundleLoadProvider further down.
        requestBundleProvider = CachedProviders.cached(new RequestBundleFactory(app.requestContextProvider,
                controllerProvider, bundleSource, 1));
        registeredBundleListenerProvider = CachedProviders.cached(new RegisteredListenerFactory(listeners,
                requestBundleProvider, 0));

        int sizeHint = SetProvider.sizeHint;
        // The initial capacities match the number of adds: one single entry and three group
        // entries.
        List clickSingles = new ArrayList<>(1);
        List clickGroups = new ArrayList<>(3);
        clickGroups.add(app.clickListenerSet);
        clickGroups.add(app.clickTrackerSet);
        clickGroups.add(sessionListenerProvider);
        clickSingles.add(registeredBundleListenerProvider);
        clickListeners = new SetProvider(clickSingles, clickGroups);
        clickListenerProvider = CachedProviders.cached(new ClickListenerFactory(clickListeners, 2));

        zeroPoolProvider = CachedProviders.cached(DefaultValueProvider.zeroPool);
        poolTaskProvider = CachedProviders.cached(new PoolTaskFactory(zeroPoolProvider, background, 1));

        // Both nodes are built from busFactory. busReference feeds bundleFactoryProvider,
        // mediationFactory and eventResponseProvider. lazyReferenceProvider feeds the ad request,
        // device state and adapter providers and adLoaderFactory.
        lazyReferenceProvider = new LazyReferenceProvider(busFactory);
        busReference = new BusReference(busFactory);
        bundleFactoryProvider = CachedProviders.cached(new BundleFactory(
                config.storageProvider, config.clockProvider, controllerProvider,
                busReference, app.adConfigProvider));
        // taskRunnerFactory, taskRunnerAdapter and later taskRunnerModule all wrap the same
        // taskRunner instance.
        taskRunnerFactory = new TaskRunnerFactory(taskRunner, 1);
        taskRunnerAdapter = new TaskRunnerAdapter(taskRunner, 3);
        adRequestProvider = CachedProviders.cached(new AdRequestFactory(hub, background, config.uiExecutor,
                lazyReferenceProvider, controllerProvider, app.adSizeProvider, bundleFactoryProvider,
                taskRunnerFactory, taskRunnerAdapter, config.requestQueueProvider, app.adFormatProvider,
                config.eventLogger, app.adConfigProvider, app.adRequestInfo));
        adRequestListener = new EventSourceFactory(adRequestProvider, executor, 1);

        // Three single entries: the app's impression listener, poolTaskProvider and
        // adRequestListener. Two group entries: the app's impression listener set and tracker set.
        List impressionSingles = new ArrayList<>(3);
        List impressionGroups = new ArrayList<>(2);
        impressionSingles.add(app.impressionListener);
        impressionGroups.add(app.impressionListenerSet);
        impressionGroups.add(app.impressionTrackerSet);
        impressionSingles.add(poolTaskProvider);
        impressionSingles.add(adRequestListener);
        impressionListeners = new SetProvider(impressionSingles, impressionGroups);
        impressionListenerProvider = CachedProviders.cached(new ImpressionListenerFactory(impressionListeners, 0));

        deviceStateProvider = CachedProviders.cached(new DeviceStateFactory(hub, config.deviceInfoProvider,
                config.networkInfoProvider, lazyReferenceProvider, controllerProvider, config.storageProvider, 0));
        adapterProvider = CachedProviders.cached(new AdapterFactory(hub, config.deviceInfoProvider,
                lazyReferenceProvider, controllerProvider, config.storageProvider,
                config.adapterRegistryProvider, app.adUnitProvider, 1));

        deviceAdapterProvider = CachedProviders.cached(new DeviceAdapterFactory(deviceStateProvider, executor,
                adapterProvider, 0));
        poolExecutorProvider = CachedProviders.cached(new PoolExecutorFactory(zeroPoolProvider, background, 1));
        requestListenerAdapter = new RequestListenerFactory(adRequestProvider, executor, 1);

        // Five single entries, two from the app and three built above: deviceAdapterProvider,
        // poolExecutorProvider and requestListenerAdapter. Two app group entries.
        List adEventSingles = new ArrayList<>(5);
        List adEventGroups = new ArrayList<>(2);
        adEventSingles.add(app.adEventListener);
        adEventSingles.add(app.adEventTracker);
        adEventGroups.add(app.adEventListenerSet);
        adEventGroups.add(app.adEventTrackerSet);
        adEventSingles.add(deviceAdapterProvider);
        adEventSingles.add(poolExecutorProvider);
        adEventSingles.add(requestListenerAdapter);
        adEventListeners = new SetProvider(adEventSingles, adEventGroups);
        adEventListenerProvider = CachedProviders.cached(new ListenerSetFactory(adEventListeners, 2));

        sessionTrackerProvider = CachedProviders.cached(new SessionTrackerFactory(sessionProvider, executor,
                hostSessionProvider, 0));
        deviceLoadProvider = CachedProviders.cached(new DeviceLoadFactory(deviceStateProvider, executor,
                adapterProvider, 0));
        poolLoadProvider = CachedProviders.cached(new PoolSettingsFactory(zeroPoolProvider, background, 0));
        poolEventProvider = CachedProviders.cached(new PoolEventFactory(zeroPoolProvider, background, 0));
        appEventSourceProvider = CachedProviders.cached(StaticFactories.appEventFactory);
        appEventListenerAdapter = new AppEventListenerFactory(appEventSourceProvider, executor, 0);

        // The result is wrapped by appEventExecutorListener, which is added to loadSingles below,
        // so the app-event set also becomes a member of the load set.
        List appEventSingles = new ArrayList<>(2);
        List appEventGroups = new ArrayList<>(1);
        appEventGroups.add(app.appEventListenerSet);
        appEventSingles.add(poolEventProvider);
        appEventSingles.add(appEventListenerAdapter);
        appEventListeners = new SetProvider(appEventSingles, appEventGroups);
        appEventListenerProvider = CachedProviders.cached(new ControllerListenerFactory(appEventListeners,
                controllerProvider, 2));
        appEventExecutorListener = new ExecutorListenerFactory(appEventListenerProvider, executor, 0);
        requestLoadListener = new RequestLoadFactory(adRequestProvider, executor, 0);
        // Passed to taskHostProvider, adManagerProvider, adInitializerFactory, taskRunnerWrapper
        // and the presenter-side providers.
        taskRunnerModule = new TaskRunnerModule(taskRunner);
        taskHostProvider = CachedProviders.cached(new RequestListenerFactory(taskRunnerModule, hostController, 2));
        hostTaskListener = new HostTaskFactory(host, taskHostProvider, 2);

        // The six single entries are the app's load listener and tracker, then the device, pool,
        // app-event, request and host-task listeners.
        List loadSingles = new ArrayList<>(7);
        List loadGroups = new ArrayList<>(3);
        loadSingles.add(app.loadListener);
        loadSingles.add(app.loadTracker);
        loadGroups.add(app.loadListenerSet);
        loadGroups.add(app.loadTrackerSet);
        loadGroups.add(sessionTrackerProvider);
        loadSingles.add(deviceLoadProvider);
        loadSingles.add(poolLoadProvider);
        loadSingles.add(appEventExecutorListener);
        loadSingles.add(requestLoadListener);
        loadSingles.add(hostTaskListener);
        loadListeners = new SetProvider(loadSingles, loadGroups);
        loadListenerProvider = CachedProviders.cached(new LoadListenerFactory(loadListeners, 1));

        // The same ClockSourceFactory class is used again later with hostContextFactory and the
        // scheduled executor, for hostContextProvider.
        videoSourceProvider = CachedProviders.cached(new ClockSourceFactory(controllerProvider,
                config.clockProvider, 0));
        videoListenerAdapter = new ExecutorListenerFactory(videoSourceProvider, executor, 1);

        List videoSingles = new ArrayList<>(1);
        List videoGroups = new ArrayList<>(1);
        videoGroups.add(app.videoListenerSet);
        videoSingles.add(videoListenerAdapter);
        videoListeners = new SetProvider(videoSingles, videoGroups);
        videoListenerProvider = CachedProviders.cached(new VideoListenerFactory(videoListeners, 2));

        // Built from the zero pool and the background executor. It is the only single entry of the
        // metadata set.
        metadataSourceProvider = CachedProviders.cached(new EventSourceFactory(zeroPoolProvider, background, 2));

        List metadataSingles = new ArrayList<>(1);
        List metadataGroups = new ArrayList<>(1);
        metadataGroups.add(app.metadataListenerSet);
        metadataSingles.add(metadataSourceProvider);
        metadataListeners = new SetProvider(metadataSingles, metadataGroups);
        metadataListenerProvider = CachedProviders.cached(new MetadataListenerFactory(metadataListeners, 1));

        // Takes the same registry and requestBundleProvider as registeredBundleListenerProvider,
        // but feeds the lifecycle set instead of the click set.
        registeredBundleLoadProvider = CachedProviders.cached(new RequestLoadFactory(listeners,
                requestBundleProvider));
        requestLifecycleListener = new ControllerListenerFactory(adRequestProvider, executor, 1);

        // Six single entries: the app's lifecycle, pause, resume and destroy listeners,
        // registeredBundleLoadProvider and requestLifecycleListener. Three app group entries.
        List lifecycleSingles = new ArrayList<>(6);
        List lifecycleGroups = new ArrayList<>(3);
        lifecycleSingles.add(app.lifecycleListener);
        lifecycleSingles.add(app.pauseListener);
        lifecycleSingles.add(app.resumeListener);
        lifecycleGroups.add(app.lifecycleListenerSet);
        lifecycleGroups.add(app.pauseListenerSet);
        lifecycleGroups.add(app.resumeListenerSet);
        lifecycleSingles.add(app.destroyListener);
        lifecycleSingles.add(registeredBundleLoadProvider);
        lifecycleSingles.add(requestLifecycleListener);
        lifecycleListeners = new SetProvider(lifecycleSingles, lifecycleGroups);
        lifecycleListenerProvider = CachedProviders.cached(new LifecycleListenerFactory(lifecycleListeners, 2));

        // Built from impressionListenerProvider and then placed in the shared registry by
        // overlaySourceListener, so the impression set feeds the overlay set.
        // impressionListenerProvider must therefore already exist here.
        impressionSourceProvider = CachedProviders.cached(new ImpressionSourceFactory(impressionListenerProvider, 0));
        overlaySourceListener = new RegisteredSourceFactory(listeners, impressionSourceProvider, 1);
        poolOverlayProvider = CachedProviders.cached(new PoolOverlayFactory(zeroPoolProvider, background, 0));

        List overlaySingles = new ArrayList<>(2);
        List overlayGroups = new ArrayList<>(1);
        overlayGroups.add(app.overlayListenerSet);
        overlaySingles.add(overlaySourceListener);
        overlaySingles.add(poolOverlayProvider);
        overlayListeners = new SetProvider(overlaySingles, overlayGroups);
        overlayListenerProvider = CachedProviders.cached(new ListenerSetFactory(overlayListeners, 3));

        // The response info set has no single entries. Collections.emptyList() is immutable and
        // has no entries.
        List responseInfoSingles = Collections.emptyList();
        List responseInfoGroups = new ArrayList<>(1);
        responseInfoGroups.add(app.responseInfoListenerSet);
        responseInfoListeners = new SetProvider(responseInfoSingles, responseInfoGroups);
        responseInfoListenerProvider = CachedProviders.cached(new ResponseInfoListenerFactory(responseInfoListeners));

        // The first-party set has only this one entry and an empty, immutable group list.
        firstPartySourceProvider = CachedProviders.cached(new FirstPartySourceFactory(deviceStateProvider, executor,
                adapterProvider, 1));
        List firstPartySingles = new ArrayList<>(1);
        List firstPartyGroups = Collections.emptyList();
        firstPartySingles.add(firstPartySourceProvider);
        firstPartyListeners = new SetProvider(firstPartySingles, firstPartyGroups);
        firstPartyListenerProvider = CachedProviders.cached(new ListenerSetFactory(firstPartyListeners, 4));

        // HostControllerFactory is reused here with the zero pool and the background executor,
        // unlike its use for hostControllerProvider.
        poolViewabilityProvider = CachedProviders.cached(new HostControllerFactory(zeroPoolProvider, background, 0));
        requestViewabilityListener = new RequestViewabilityFactory(adRequestProvider, executor, 0);

        List viewabilitySingles = new ArrayList<>(2);
        List viewabilityGroups = new ArrayList<>(1);
        viewabilityGroups.add(app.viewabilityListenerSet);
        viewabilitySingles.add(poolViewabilityProvider);
        viewabilitySingles.add(requestViewabilityListener);
        viewabilityListeners = new SetProvider(viewabilitySingles, viewabilityGroups);
        viewabilityListenerFactory = new ViewabilityListenerFactory(viewabilityListeners);

        // The delayed set, like the first-party set, has a single entry built from the device
        // state, the shared executor and the adapter providers.
        delayedSourceProvider = CachedProviders.cached(new DelayedSourceFactory(deviceStateProvider, executor,
                adapterProvider, 1));
        List delayedSingles = new ArrayList<>(1);
        List delayedGroups = Collections.emptyList();
        delayedSingles.add(delayedSourceProvider);
        delayedListeners = new SetProvider(delayedSingles, delayedGroups);

        delayedViewabilityProvider = CachedProviders.cached(new DelayedViewabilityFactory(viewabilityListenerFactory,
                delayedListeners, config.uiExecutor));

        // busContext is passed to mediationFactory, to three presenter-side providers and to
        // hubContext-independent bus nodes. It is built from the same busFactory as busReference.
        busContext = new BusContext(busFactory);
        mediationFactory = new MediationFactory(controllerProvider, busContext, app.mediationProvider,
                busReference, app.adTargetingProvider);

        // One app listener as the single entry and one app set as the group entry.
        List reportSingles = new ArrayList<>(1);
        List reportGroups = new ArrayList<>(1);
        reportGroups.add(app.reportListenerSet);
        reportSingles.add(app.reportListener);
        reportListeners = new SetProvider(reportSingles, reportGroups);
        reportListenerFactory = new ReportListenerFactory(reportListeners);

        // Takes the click and lifecycle listener providers, mediationFactory and
        // reportListenerFactory, so those sets have to be complete before this line.
        adLoaderFactory = new AdLoaderFactory(lazyReferenceProvider, controllerProvider,
                clickListenerProvider, lifecycleListenerProvider, app.adSettings,
                mediationFactory, zeroPoolProvider, reportListenerFactory);

        // hostContextFactory is passed to hostContextProvider, adManagerProvider,
        // adListenerFactory and adListenerHostAdapter.
        hostContextFactory = new HostContextFactory(host);
        hostContextProvider = CachedProviders.cached(new ClockSourceFactory(hostContextFactory,
                config.scheduledExecutor, 1));
        sessionTrackingProvider = CachedProviders.cached(new SessionTrackingFactory(sessionProvider, executor,
                hostSessionProvider, 0));

        // No single entries. The groups are the app's tracking set and sessionTrackingProvider,
        // which is built from sessionProvider like the session listener and tracker nodes.
        List trackingSingles = Collections.emptyList();
        List trackingGroups = new ArrayList<>(2);
        trackingGroups.add(app.trackingListenerSet);
        trackingGroups.add(sessionTrackingProvider);
        trackingListeners = new SetProvider(trackingSingles, trackingGroups);
        trackingListenerProvider = CachedProviders.cached(new TrackingListenerFactory(app.requestContextProvider,
                trackingListeners, controllerProvider, 1));
        // Gathers the load, ad-event, metadata and tracking listener providers together with the
        // session, host context, request queue and task runner nodes. The adapter built from it is
        // passed to adListenerFactory and AdPresenterFactory.
        adManagerProvider = CachedProviders.cached(new AdManagerFactory(app.requestContextProvider, app.adSession,
                hostFactory, hostContextFactory, taskRunnerModule, config.requestQueueProvider,
                loadListenerProvider, adEventListenerProvider, metadataListenerProvider,
                controllerProvider, settings, app.adContext, sessionProvider, hostContextProvider,
                config.scheduledExecutor, trackingListenerProvider, config.clockProvider, app.adConfigProvider));

        adManagerAdapter = new AdManagerAdapter(adManagerProvider);
        // PoolSettingsFactory is reused here with settings and defaultSource, while
        // poolLoadProvider received the zero pool and the background executor.
        settingsSourceProvider = CachedProviders.cached(new PoolSettingsFactory(settings, defaultSource, 1));
        settingsRequestProvider = CachedProviders.cached(new SettingsRequestFactory(settingsSourceProvider,
                background, app.requestContextProvider, config.scheduledExecutor, 0));
        // adListenerFactory and adListenerHostAdapter are both built from app.adListenerProvider
        // and hostContextFactory, and both are passed into adInitializerFactory.
        adListenerFactory = new AdListenerFactory(app.adListenerProvider, hostContextFactory,
                settingsRequestProvider, adManagerAdapter, 0);
        adListenerHostAdapter = new ExecutorListenerFactory(app.adListenerProvider, hostContextFactory, 2);
        // The wrapper's cached task provider is passed to adInitializerFactory and to
        // AdPresenterFactory.
        taskRunnerWrapper = new TaskRunnerWrapper(taskRunnerModule);
        wrappedTaskProvider = CachedProviders.cached(new WrappedTaskFactory(taskRunnerWrapper, 1));
        adInitializerFactory = new AdInitializerFactory(config.appState, app.adContext, hostController,
                taskRunnerModule, adListenerFactory, adListenerHostAdapter, background, wrappedTaskProvider);

        // Built with no target. The five providers below capture it now, and the delegate is only
        // given its target after all five exist.
        adPresenterDelegate = new DelegatingProvider();
        busPresenterProvider = CachedProviders.cached(new DeviceAdapterFactory(busContext, adPresenterDelegate,
                taskRunnerModule, 1));
        busBridgeProvider = CachedProviders.cached(new BusBridgeFactory(busContext, adPresenterDelegate,
                taskRunnerModule));
        busEventProvider = CachedProviders.cached(new BusEventFactory(busContext, adPresenterDelegate,
                taskRunnerModule, 0));
        presenterTaskProvider = CachedProviders.cached(new PoolOverlayFactory(adPresenterDelegate,
                taskRunnerModule, 1));
        hubPresenterProvider = CachedProviders.cached(new HubPresenterFactory(hub, taskRunnerModule,
                adInitializerFactory, adPresenterDelegate, 1));
        hubContextFactory = new HubContextFactory(hub, app.adContext);

        // The presenter is built last because the providers above depend on it through the delegate.
        DelegatingProvider.setDelegate(adPresenterDelegate, CachedProviders.cached(new AdPresenterFactory(
                adLoaderFactory, background, taskRunnerModule, adManagerAdapter, adInitializerFactory,
                hostController, app.adSession, busPresenterProvider, busBridgeProvider, busEventProvider,
                presenterTaskProvider, hubPresenterProvider, hubContextFactory, config.requestQueueProvider,
                settings, hub, wrappedTaskProvider,
                appEventSourceProvider, config.crashReporterProvider)));

        // Built after the presenter, but it does not take the delegate. It only needs the listener
        // providers and app-side providers built above.
        eventResponseProvider = CachedProviders.cached(new AdapterFactory(adEventListenerProvider,
                impressionListenerProvider, app.adLoaderProvider, overlayListenerProvider, app.adResponseProvider,
                controllerProvider, busReference, 0));

        // Feeds settingsControllerProvider, together with the background executor and
        // settingsRequestProvider.
        requestControllerProvider = CachedProviders.cached(new HostControllerFactory(app.requestContextProvider,
                controllerProvider, 1));
        settingsControllerProvider = CachedProviders.cached(new DelayedSourceFactory(background,
                settingsRequestProvider, requestControllerProvider, 2));

        eventMetadataProvider = CachedProviders.cached(new EventMetadataFactory(adEventListenerProvider,
                impressionListenerProvider, app.adLoaderProvider, overlayListenerProvider, app.adResponseProvider,
                metadataListenerProvider, 0));
    }

    @Override
    public final LoaderComponent loaderComponent() {
        throw null;
    }

    @Override
    public final RendererComponent rendererComponent() {
        throw null;
    }

    @Override
    public final NativeComponent nativeComponent() {
        throw null;
    }

    /**
     * Reads through the delegate that the constructor set to the cached AdPresenterFactory. The
     * value is cast, so a value of another type throws ClassCastException.
     */
    @Override
    public final AdPresenter currentState() {
        return (AdPresenter) adPresenterDelegate.get();
    }
}
