/*
 * Wires the object graph for the ad service. The constructor builds every provider once, each from
 * the parent component, the module configuration, the platform host, the service client or
 * providers created earlier in the same constructor. The overridden getters then pull finished
 * objects out of that graph. Most providers are factories wrapped with Memoizer.memoize, and many
 * are grouped into ProviderSet instances, each made of a list of single providers and a list of
 * collection providers, which later factories consume. Statement order in the constructor follows
 * dependencies, and the getters rely on every field having been set.
 */
package app.core2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.coordination.CoordinatorFactory;
import app.core.DefaultValueProvider;
import app.core.EventHub;
import app.host.PlatformHost;
import app.registry.ListenerRegistry;
import app.tracking.LifecycleTracker;
import app.util.SmartTvNavigator;

public final class ServiceGraph extends ServiceGraphBase {
    public final ParentComponent parent;
    public final AdServiceComponent moduleConfig;
    /**
     * Created here rather than injected, and handed to the network factory, the ad request handler
     * and the overlay handler, so those three share one registry instance.
     */
    public final ListenerRegistry requestPool;
    /**
     * Used only by the dispatcher built in the constructor.
     */
    public final EventHub eventBus;
    public final PlatformHost platformHost;
    /**
     * Passed to many handlers built in the constructor, including the message router, event
     * tracker, mediation, targeting, clock wrapper, remote config fetcher, lifecycle, inventory,
     * impression, report sender, ad id, key, storage, file cache reporter and session holder.
     * getAdScheduler also reads ad options, the event sink and listeners from it.
     */
    public final ServiceClient client;
    public final LifecycleTracker lifecycleTracker;
    public final ThreadChecker threadChecker;
    /**
     * Built from the platform host and passed to many factories below, so those factories share
     * one instance.
     */
    public final ControllerProvider configStore;
    public final ValueProvider adapterProvider;
    public final ValueProvider networkProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider timerProvider;
    public final ValueProvider sessionProvider;
    public final ValueProvider cacheProvider;
    public final ValueProvider storageProvider;
    public final ValueProvider syncProvider;
    public final ValueProvider queueProvider;
    public final MessageRouter messageRouter;
    public final MessageHandler messageHandler;
    public final Dispatcher dispatcher;
    public final ProviderSet providerChain;
    public final ValueProvider schedulerProvider;
    /**
     * Wraps DefaultValueProvider.zeroPool and is passed to the locale, consent, inspector, bid,
     * display, privacy and reporting factories; getAdScheduler casts its value to AdListenerHub.
     */
    public final ValueProvider clockHolder;
    public final ValueProvider localeProvider;
    public final LazyReferenceProvider prefsReader;
    public final PrefsWriter prefsWriter;
    public final ValueProvider analyticsProvider;
    public final EventTracker eventTracker;
    public final ValueProvider reportProvider;
    public final CacheFactory reporter;
    public final ValueProvider bannerProvider;
    public final ValueProvider interstitialProvider;
    public final ValueProvider rewardedProvider;
    public final ValueProvider consentProvider;
    public final ValueProvider adInspectorProvider;
    public final ProviderSet consentRegistry;
    public final ValueProvider consentStateProvider;
    public final LauncherFactory consentFormLauncher;
    public final KindedProvider permissionChecker;
    public final ValueProvider adLoaderProvider;
    public final ValueProvider mediationProvider;
    public final MediationHandler mediationHandler;
    public final ProviderSet mediationRegistry;
    public final ValueProvider userProvider;
    public final ValueProvider audioProvider;
    public final TargetingFactory targetingHelper;
    public final SdkConfigLoader sdkConfigLoader;
    public final ClockWrapper clockWrapper;
    public final ValueProvider remoteConfigProvider;
    public final RemoteConfigFetcher remoteConfigFetcher;
    public final ProviderSet signalRegistry;
    public final ValueProvider signalProvider;
    public final ValueProvider cmpProvider;
    public final ValueProvider bidProvider;
    public final TargetingFactory bidHandler;
    public final ProviderSet bidRegistry;
    public final ValueProvider bidResponseProvider;
    public final ValueProvider webViewProvider;
    public final LauncherFactory webViewLauncher;
    public final ProviderSet webRegistry;
    public final ValueProvider webViewFactory;
    public final ValueProvider displayProvider;
    public final ProviderSet displayRegistry;
    public final ValueProvider adDisplayProvider;
    public final ValueProvider adRequestHandler;
    public final StateProviderFactory adRequestWrapper;
    public final LifecycleHandler adLifecycleHandler;
    public final ViewabilityTracker viewabilityTracker;
    public final ProviderSet viewabilityRegistry;
    public final ValueProvider adCoordinator;
    public final ValueProvider overlayProvider;
    public final OverlayHandler overlayHandler;
    public final ValueProvider privacyProvider;
    public final ValueProvider privacyHandler;
    public final InventoryHandler inventoryHandler;
    public final ProviderSet inventoryRegistry;
    public final ValueProvider inventoryProvider;
    public final ProviderSet networkAdapterRegistry;
    public final ValueProvider networkAdapterProvider;
    public final ValueProvider impressionProvider;
    public final ImpressionHandler impressionHandler;
    public final ProviderSet impressionRegistry;
    public final ValueProvider trackingProvider;
    public final ValueProvider reportingProvider;
    public final ReportingHandler reportingHandler;
    public final ReportSender reportSender;
    public final ValueProvider adIdProvider;
    public final AdIdHandler adIdHandler;
    public final ProviderSet identityRegistry;
    public final IdentityManager identityManager;
    public final ValueProvider signalsGatherer;
    public final ProviderSet signalsRegistry;
    public final ValueProvider signalsCoordinator;
    public final ValueProvider keyProvider;
    public final DisplayFactory keyHolder;
    public final KeyHandler keyHandler;
    public final ProviderSet keyRegistry;
    public final ValueProvider keyManagerProvider;
    public final ValueProvider keyStoreProvider;
    public final ValueProvider storageHandler;
    public final StorageWriter storageWriter;
    public final ProviderSet storageRegistry;
    public final ValueProvider storageReader;
    public final ValueProvider fileCacheProvider;
    public final CacheFactory fileCacheReporter;
    public final ProviderSet fileRegistry;
    public final ValueProvider eventProvider;
    public final ValueProvider sessionManager;
    public final ValueProvider sessionUpdater;
    public final StateProviderFactory sessionHolder;
    public final ProviderSet sessionRegistry;
    public final ValueProvider sessionStarter;
    public final ValueProvider adStateProvider;
    public final ValueProvider adStateCoordinator;

    /**
     * Every field is assigned exactly once here, and each provider is built after the fields it
     * takes. Moving a statement above the assignment of a field it reads would pass null, because
     * unassigned reference fields are null. The constructor itself calls no get(); values are
     * fetched only by the getters.
     */
    public ServiceGraph(ParentComponent parent, AdServiceComponent moduleConfig, PlatformHost platformHost, ServiceClient client) {
        this.parent = parent;
        this.moduleConfig = moduleConfig;
        // The request pool, event hub, lifecycle tracker and thread checker are created here, not
        // injected, and each is shared by whichever providers receive it below.
        this.requestPool = new ListenerRegistry();
        this.eventBus = new EventHub();
        this.platformHost = platformHost;
        this.client = client;
        this.lifecycleTracker = new LifecycleTracker();
        this.threadChecker = new ThreadChecker();

        this.configStore = new ControllerProvider(platformHost);
        // Each Memoizer.memoize call wraps a factory, and the wrapped provider, not the bare
        // factory, is what later statements and the getters use.
        this.adapterProvider = Memoizer.memoize(new AdapterFactory(moduleConfig.contextProvider, this.configStore, parent.adapterConfig, 1));
        this.networkProvider = Memoizer.memoize(new NetworkFactory(this.requestPool, this.adapterProvider, 0));
        this.clockProvider = Memoizer.memoize(new ClockFactory(parent.clockSource, 1));
        this.timerProvider = Memoizer.memoize(new TimerFactory(this.configStore, 0));
        this.sessionProvider = Memoizer.memoize(new SessionFactory(this.configStore, parent.runtimeInfo, this.timerProvider, moduleConfig.sessionSettings, 0));
        this.cacheProvider = Memoizer.memoize(new CacheFactory(parent.contextHolder, this.sessionProvider, 0));
        this.storageProvider = Memoizer.memoize(new StorageFactory(this.sessionProvider, this.clockProvider));
        // syncProvider takes clockProvider, cacheProvider and storageProvider, which in turn take
        // sessionProvider and timerProvider, so all of those assignments must stay ahead of this
        // one.
        this.syncProvider = Memoizer.memoize(new SyncFactory(this.clockProvider, this.cacheProvider, parent.executorProvider, this.storageProvider, parent.scheduledExecutorProvider, 0));
        // The static LifecycleTracker.defaultExecutor passed here and in many factories below is a
        // class-level value, not this graph's lifecycleTracker field.
        this.queueProvider = Memoizer.memoize(new QueueFactory(this.syncProvider, LifecycleTracker.defaultExecutor, this.timerProvider, 0));
        // The router wraps the client, the handler wraps the router, and the dispatcher combines
        // the event hub with that handler, so these three lines must stay in this order.
        this.messageRouter = new MessageRouter(client);
        this.messageHandler = new MessageHandler(this.messageRouter);
        this.dispatcher = new Dispatcher(this.eventBus, this.messageHandler, 1);

        int sizeHint = ProviderSet.sizeHint;
        // Each ProviderSet receives two lists, single providers and collection providers. The
        // initial capacities equal the number of add calls for each list (2 and 3 here), but
        // ArrayList grows past them, so they are only hints. Adds are interleaved across the two
        // lists; ProviderSet only sees the order within each list: networkProvider then
        // dispatcher, and tokenProvider, logProvider, queueProvider.
        List chainProviders = new ArrayList<>(2);
        List chainCollections = new ArrayList<>(3);
        chainCollections.add(moduleConfig.tokenProvider);
        chainCollections.add(moduleConfig.logProvider);
        chainProviders.add(this.networkProvider);
        chainCollections.add(this.queueProvider);
        chainProviders.add(this.dispatcher);
        this.providerChain = new ProviderSet(chainProviders, chainCollections);
        // The value of this provider is cast to EventBusService by getEventBus and getAdScheduler,
        // and keyProvider is built from it further down.
        this.schedulerProvider = Memoizer.memoize(new CollectingFactory(this.providerChain, 2));
        this.clockHolder = Memoizer.memoize(DefaultValueProvider.zeroPool);
        this.localeProvider = Memoizer.memoize(new LocaleFactory(this.clockHolder, parent.executorProvider, 1));
        // The reader and writer both come from the platform host and are used directly as provider
        // arguments without Memoizer.
        this.prefsReader = new LazyReferenceProvider(platformHost);
        this.prefsWriter = new PrefsWriter(platformHost);
        this.analyticsProvider = Memoizer.memoize(new BundleFactory(parent.timeProvider, parent.idProvider, this.configStore, this.prefsWriter, moduleConfig.appInfoProvider));
        this.eventTracker = new EventTracker(client, 2);
        // Takes analyticsProvider and eventTracker built just above, and is itself the source for
        // reporter, permissionChecker, bidHandler, adRequestWrapper and reportingHandler, so it
        // must stay ahead of all five.
        this.reportProvider = Memoizer.memoize(new ReportFactory(parent.contextHolder, parent.executorProvider, parent.uiExecutorProvider, this.prefsReader, this.configStore, moduleConfig.requestQueueProvider, this.analyticsProvider, this.eventTracker, this.messageRouter, parent.sdkVersionProvider, moduleConfig.adSettingsProvider, parent.sdkSettings, moduleConfig.appInfoProvider, moduleConfig.formatFilter));
        this.reporter = new CacheFactory(this.reportProvider, LifecycleTracker.defaultExecutor, 1);
        this.bannerProvider = Memoizer.memoize(new BannerFactory(parent.contextHolder, parent.networkInfoProvider, parent.connectivityProvider, this.prefsReader, this.configStore, parent.timeProvider, 0));
        this.interstitialProvider = Memoizer.memoize(new InterstitialFactory(parent.contextHolder, parent.networkInfoProvider, this.prefsReader, this.configStore, parent.timeProvider, parent.packageInfoProvider, moduleConfig.mediaProvider, 1));
        this.rewardedProvider = Memoizer.memoize(new RewardedFactory(this.bannerProvider, LifecycleTracker.defaultExecutor, this.interstitialProvider, 0));
        this.consentProvider = Memoizer.memoize(new ContextProviderFactory(this.clockHolder, parent.executorProvider, 0));
        this.adInspectorProvider = Memoizer.memoize(new InspectorFactory(this.clockHolder, parent.executorProvider, 0));

        // The consent group has one provider, the ad inspector, and one collection, the module's
        // key store; consentStateProvider and consentFormLauncher are built from it in turn.
        List consentProviders = new ArrayList<>(1);
        List consentCollections = new ArrayList<>(1);
        consentCollections.add(moduleConfig.keyStore);
        consentProviders.add(this.adInspectorProvider);
        this.consentRegistry = new ProviderSet(consentProviders, consentCollections);
        this.consentStateProvider = Memoizer.memoize(new StateProviderFactory(this.consentRegistry, this.configStore, 2));
        this.consentFormLauncher = new LauncherFactory(this.consentStateProvider, LifecycleTracker.defaultExecutor, 0);
        this.permissionChecker = new KindedProvider(this.reportProvider, LifecycleTracker.defaultExecutor, 0);
        this.adLoaderProvider = Memoizer.memoize(new LoaderFactory(this.syncProvider, LifecycleTracker.defaultExecutor, this.timerProvider, 0));
        this.mediationProvider = Memoizer.memoize(new MediationFactory(parent.contextHolder, this.messageRouter, this.configStore, parent.runtimeInfo, moduleConfig.handlerConfig, 0));
        this.mediationHandler = new MediationHandler(client, this.mediationProvider, 1);

        // Seven single providers, two from the module and five built here, plus three collections.
        // userProvider is built from this set and audioProvider from userProvider, so
        // targetingHelper, impressionHandler, reportSender, fileCacheReporter and the listener
        // lookup in getAdScheduler all depend on this whole group.
        List mediationProviders = new ArrayList<>(7);
        List mediationCollections = new ArrayList<>(3);
        mediationProviders.add(moduleConfig.mediationListener);
        mediationProviders.add(moduleConfig.mediationObserver);
        mediationCollections.add(moduleConfig.mediationListenerSet);
        mediationCollections.add(moduleConfig.mediationObserverSet);
        mediationProviders.add(this.rewardedProvider);
        mediationProviders.add(this.consentProvider);
        mediationProviders.add(this.consentFormLauncher);
        mediationProviders.add(this.permissionChecker);
        mediationCollections.add(this.adLoaderProvider);
        mediationProviders.add(this.mediationHandler);
        this.mediationRegistry = new ProviderSet(mediationProviders, mediationCollections);
        this.userProvider = Memoizer.memoize(new UserFactory(this.mediationRegistry, 1));
        this.audioProvider = Memoizer.memoize(new AudioFactory(this.userProvider, this.configStore, parent.uiExecutorProvider, LifecycleTracker.defaultExecutor, 0));
        this.targetingHelper = new TargetingFactory(client, this.audioProvider);

        // The remote config chain runs from the loader and clock wrapper to the memoized factory
        // and then to the fetcher. getAdScheduler also reads remoteConfigProvider to build its
        // remote config listener.
        this.sdkConfigLoader = new SdkConfigLoader(parent.contextHolder, moduleConfig.networkSettings);
        this.clockWrapper = new ClockWrapper(client);
        this.remoteConfigProvider = Memoizer.memoize(new RemoteConfigFactory(this.sdkConfigLoader, parent.contextHolder, parent.configStoreProvider, this.clockWrapper, moduleConfig.handlerConfig, 0));
        this.remoteConfigFetcher = new RemoteConfigFetcher(client, this.remoteConfigProvider, 0);

        // Five providers and three collections. The group includes targetingHelper from the
        // mediation chain, plus reporter and remoteConfigFetcher. signalProvider built from it
        // feeds overlayProvider, storageHandler, both ad state factories and getBuildInfo, so this
        // group must precede all of them.
        List signalProviders = new ArrayList<>(5);
        List signalCollections = new ArrayList<>(3);
        signalProviders.add(moduleConfig.signalListener);
        signalCollections.add(moduleConfig.signalListenerSet);
        signalCollections.add(moduleConfig.signalObserverSet);
        signalProviders.add(moduleConfig.signalObserver);
        signalProviders.add(this.localeProvider);
        signalProviders.add(this.reporter);
        signalCollections.add(this.targetingHelper);
        signalProviders.add(this.remoteConfigFetcher);
        this.signalRegistry = new ProviderSet(signalProviders, signalCollections);
        this.signalProvider = Memoizer.memoize(new SignalFactory(this.signalRegistry, 0));

        this.cmpProvider = Memoizer.memoize(new CmpFactory(this.bannerProvider, LifecycleTracker.defaultExecutor, this.interstitialProvider, 0));
        this.bidProvider = Memoizer.memoize(new BidFactory(this.clockHolder, parent.executorProvider, 1));
        this.bidHandler = new TargetingFactory(this.reportProvider, LifecycleTracker.defaultExecutor, 1);
        // Five providers, two from the module and three built here, plus two collections.
        // bidResponseProvider is returned by getBidResponse and is the first member of every
        // AdComponentSet.
        List bidProviders = new ArrayList<>(5);
        List bidCollections = new ArrayList<>(2);
        bidProviders.add(moduleConfig.bidListener);
        bidProviders.add(moduleConfig.bidObserver);
        bidCollections.add(moduleConfig.bidListenerSet);
        bidCollections.add(moduleConfig.bidObserverSet);
        bidProviders.add(this.cmpProvider);
        bidProviders.add(this.bidProvider);
        bidProviders.add(this.bidHandler);
        this.bidRegistry = new ProviderSet(bidProviders, bidCollections);
        this.bidResponseProvider = Memoizer.memoize(new RegistryFactory(this.bidRegistry, 2));

        this.webViewProvider = Memoizer.memoize(new WebViewSourceFactory(this.configStore, parent.idProvider, 0));
        this.webViewLauncher = new LauncherFactory(this.webViewProvider, LifecycleTracker.defaultExecutor, 1);
        // The web group pairs the module's web listener set with a launcher over the web view
        // source; webViewFactory is built from it.
        List webProviders = new ArrayList<>(1);
        List webCollections = new ArrayList<>(1);
        webCollections.add(moduleConfig.webListenerSet);
        webProviders.add(this.webViewLauncher);
        this.webRegistry = new ProviderSet(webProviders, webCollections);
        this.webViewFactory = Memoizer.memoize(new WebRegistryFactory(this.webRegistry, 2));

        // The display group yields adDisplayProvider, which both ad state factories and
        // getAdConfig read.
        this.displayProvider = Memoizer.memoize(new CacheFactory(this.clockHolder, parent.executorProvider, 2));
        List displayProviders = new ArrayList<>(1);
        List displayCollections = new ArrayList<>(1);
        displayCollections.add(moduleConfig.displayListenerSet);
        displayProviders.add(this.displayProvider);
        this.displayRegistry = new ProviderSet(displayProviders, displayCollections);
        this.adDisplayProvider = Memoizer.memoize(new DisplayFactory(this.displayRegistry, 1));

        this.adRequestHandler = Memoizer.memoize(new KindedProvider(this.requestPool, this.adapterProvider));
        this.adRequestWrapper = new StateProviderFactory(this.reportProvider, LifecycleTracker.defaultExecutor, 1);
        this.adLifecycleHandler = new LifecycleHandler(client, this.mediationProvider);
        this.viewabilityTracker = new ViewabilityTracker(moduleConfig.contextProvider, parent.runtimeInfo, this.configStore, moduleConfig.networkSettings);

        // Eight providers, four from the module and four built just above, plus three collections.
        // adCoordinator built from this set is read by getAdScheduler, getAdConfig and the
        // coordinator factory.
        List viewabilityProviders = new ArrayList<>(8);
        List viewabilityCollections = new ArrayList<>(3);
        viewabilityProviders.add(moduleConfig.viewabilityListener);
        viewabilityProviders.add(moduleConfig.viewabilityObserver);
        viewabilityProviders.add(moduleConfig.viewabilityCallback);
        viewabilityCollections.add(moduleConfig.viewabilityListenerSet);
        viewabilityCollections.add(moduleConfig.viewabilityObserverSet);
        viewabilityCollections.add(moduleConfig.viewabilityCallbackSet);
        viewabilityProviders.add(moduleConfig.viewabilityMonitor);
        viewabilityProviders.add(this.adRequestHandler);
        viewabilityProviders.add(this.adRequestWrapper);
        viewabilityProviders.add(this.adLifecycleHandler);
        viewabilityProviders.add(this.viewabilityTracker);
        this.viewabilityRegistry = new ProviderSet(viewabilityProviders, viewabilityCollections);
        this.adCoordinator = Memoizer.memoize(new CoordinatorFactory(this.viewabilityRegistry, 2));

        // overlayProvider is built from signalProvider, so the inventory group depends on the
        // signal group being assigned first. getAdScheduler casts its value to SignalScheduler.
        this.overlayProvider = Memoizer.memoize(new OverlayFactory(this.signalProvider, 0));
        this.overlayHandler = new OverlayHandler(this.requestPool, this.overlayProvider, 1);
        this.privacyProvider = Memoizer.memoize(new PrivacyFactory(this.clockHolder, parent.executorProvider, 0));
        this.privacyHandler = Memoizer.memoize(new PrivacyHandlerFactory(this.syncProvider, LifecycleTracker.defaultExecutor, this.timerProvider, 0));
        this.inventoryHandler = new InventoryHandler(client, this.mediationProvider);
        // Three providers and two collections, with privacyHandler going in as a collection.
        // inventoryProvider feeds keyStoreProvider, both ad state factories and
        // getNetworkMediation.
        List inventoryProviders = new ArrayList<>(3);
        List inventoryCollections = new ArrayList<>(2);
        inventoryCollections.add(moduleConfig.inventoryListenerSet);
        inventoryProviders.add(this.overlayHandler);
        inventoryProviders.add(this.privacyProvider);
        inventoryCollections.add(this.privacyHandler);
        inventoryProviders.add(this.inventoryHandler);
        this.inventoryRegistry = new ProviderSet(inventoryProviders, inventoryCollections);
        this.inventoryProvider = Memoizer.memoize(new RegistryFactory(this.inventoryRegistry, 3));

        // Collections.emptyList() is immutable, so an add on it throws
        // UnsupportedOperationException; adding a single provider to this group means replacing it
        // with an ArrayList. The same holds for the empty lists in the signals, storage and file
        // groups.
        List networkAdapterProviders = Collections.emptyList();
        List networkAdapterCollections = new ArrayList<>(1);
        networkAdapterCollections.add(moduleConfig.networkAdapterListenerSet);
        this.networkAdapterRegistry = new ProviderSet(networkAdapterProviders, networkAdapterCollections);
        this.networkAdapterProvider = Memoizer.memoize(new NetworkAdapterFactory(this.networkAdapterRegistry));

        // The impression group combines one provider and the impression handler as a collection;
        // trackingProvider built from it is read by getAdConfig and the coordinator factory.
        this.impressionProvider = Memoizer.memoize(new ImpressionFactory(this.bannerProvider, LifecycleTracker.defaultExecutor, this.interstitialProvider, 1));
        this.impressionHandler = new ImpressionHandler(client, this.audioProvider, 1);
        List impressionProviders = new ArrayList<>(1);
        List impressionCollections = new ArrayList<>(1);
        impressionProviders.add(this.impressionProvider);
        impressionCollections.add(this.impressionHandler);
        this.impressionRegistry = new ProviderSet(impressionProviders, impressionCollections);
        this.trackingProvider = Memoizer.memoize(new RegistryFactory(this.impressionRegistry, 4));

        this.reportingProvider = Memoizer.memoize(new ReportingFactory(this.clockHolder, parent.executorProvider, 0));
        this.reportingHandler = new ReportingHandler(this.reportProvider, LifecycleTracker.defaultExecutor, 0);
        this.reportSender = new ReportSender(client, this.audioProvider, 2);
        // adIdProvider is shared by adIdHandler, keyHandler and the ad id listener that
        // getAdScheduler builds.
        this.adIdProvider = Memoizer.memoize(new CacheFactory(parent.contextHolder, moduleConfig.appInfoProvider, 6));
        this.adIdHandler = new AdIdHandler(client, this.adIdProvider, 3);

        // Three providers and two collections, with reportSender going in as a collection.
        // IdentityManager wraps this set directly, without Memoizer.
        List identityProviders = new ArrayList<>(3);
        List identityCollections = new ArrayList<>(2);
        identityCollections.add(moduleConfig.identityListenerSet);
        identityProviders.add(this.reportingProvider);
        identityProviders.add(this.reportingHandler);
        identityCollections.add(this.reportSender);
        identityProviders.add(this.adIdHandler);
        this.identityRegistry = new ProviderSet(identityProviders, identityCollections);
        this.identityManager = new IdentityManager(this.identityRegistry);

        this.signalsGatherer = Memoizer.memoize(new PrivacyHandlerFactory(this.bannerProvider, LifecycleTracker.defaultExecutor, this.interstitialProvider, 1));
        List signalsProviders = new ArrayList<>(1);
        List signalsCollections = Collections.emptyList();
        signalsProviders.add(this.signalsGatherer);
        this.signalsRegistry = new ProviderSet(signalsProviders, signalsCollections);

        // Its value is cast to AdConfigSource by getAdScheduler and getAdConfig.
        this.signalsCoordinator = Memoizer.memoize(new SignalsCoordinatorFactory(this.identityManager, this.signalsRegistry, parent.uiExecutorProvider));

        // The key chain starts from schedulerProvider. keyStoreProvider combines inventoryProvider
        // with keyManagerProvider, so it must follow the inventory group; getAppSignatures returns
        // its value.
        this.keyProvider = Memoizer.memoize(new KeyFactory(this.schedulerProvider, 0));
        this.keyHolder = new DisplayFactory(this.keyProvider, 2);
        this.keyHandler = new KeyHandler(client, this.adIdProvider, 1);
        List keyProviders = new ArrayList<>(1);
        List keyCollections = new ArrayList<>(1);
        keyCollections.add(this.keyHolder);
        keyProviders.add(this.keyHandler);
        this.keyRegistry = new ProviderSet(keyProviders, keyCollections);
        this.keyManagerProvider = Memoizer.memoize(new KeyManagerFactory(this.keyRegistry, 1));
        this.keyStoreProvider = Memoizer.memoize(new KeyStoreFactory(this.inventoryProvider, this.keyManagerProvider, 0));

        // The storage chain starts from signalProvider and configStore and ends in storageReader,
        // which getStorageService returns.
        this.storageHandler = Memoizer.memoize(new ReportingHandler(this.signalProvider, this.configStore, 1));
        this.storageWriter = new StorageWriter(client, this.storageHandler, 1);
        List storageProviders = new ArrayList<>(1);
        List storageCollections = Collections.emptyList();
        storageProviders.add(this.storageWriter);
        this.storageRegistry = new ProviderSet(storageProviders, storageCollections);
        this.storageReader = Memoizer.memoize(new ClockFactory(this.storageRegistry, 3));

        // The file group has no single providers and three collections; eventProvider is built
        // from it and is passed on to AdStateFactory.
        this.fileCacheProvider = Memoizer.memoize(new FileCacheFactory(this.syncProvider, LifecycleTracker.defaultExecutor, this.timerProvider, 0));
        this.fileCacheReporter = new CacheFactory(client, this.audioProvider);
        List fileProviders = Collections.emptyList();
        List fileCollections = new ArrayList<>(3);
        fileCollections.add(moduleConfig.fileListenerSet);
        fileCollections.add(this.fileCacheProvider);
        fileCollections.add(this.fileCacheReporter);
        this.fileRegistry = new ProviderSet(fileProviders, fileCollections);

        this.eventProvider = Memoizer.memoize(new EventFactory(moduleConfig.contextProvider, this.fileRegistry, this.configStore, 1));

        // sessionUpdater takes sessionManager, so the manager must be assigned first; both are
        // passed on to AdStateFactory along with sessionStarter.
        this.sessionManager = Memoizer.memoize(new SessionManagerFactory(this.threadChecker, moduleConfig.contextProvider, parent.runtimeInfo, this.configStore, parent.collectingFactory));
        this.sessionUpdater = Memoizer.memoize(new SessionUpdaterFactory(this.lifecycleTracker, moduleConfig.contextProvider, this.sessionManager));
        this.sessionHolder = new StateProviderFactory(client, parent.executorProvider);
        List sessionProviders = new ArrayList<>(1);
        List sessionCollections = new ArrayList<>(1);
        sessionCollections.add(moduleConfig.sessionListenerSet);
        sessionProviders.add(this.sessionHolder);
        this.sessionRegistry = new ProviderSet(sessionProviders, sessionCollections);
        this.sessionStarter = Memoizer.memoize(new SessionStarterFactory(this.sessionRegistry, 1));

        // AdStateFactory takes seventeen providers from nearly every group above, which is why it
        // is built near the end; getAdState returns its value.
        this.adStateProvider = Memoizer.memoize(new AdStateFactory(
                this.bidResponseProvider,
                this.signalProvider,
                moduleConfig.listenerProvider,
                this.inventoryProvider,
                moduleConfig.policyProvider,
                parent.executorProvider,
                this.eventProvider,
                this.syncProvider,
                this.sessionUpdater,
                this.sessionManager,
                parent.sdkVersionProvider,
                this.sessionStarter,
                parent.timeProvider,
                parent.idProvider,
                parent.connectivityProvider,
                parent.packageInfoProvider,
                this.adDisplayProvider
        ));
        // The coordinator factory takes the same eleven providers, in the same order, that
        // getAdConfig passes to AdComponentSet, so a change to one list has a counterpart to check
        // in the other.
        this.adStateCoordinator = Memoizer.memoize(new AdStateCoordinatorFactory(
                this.bidResponseProvider,
                this.adDisplayProvider,
                this.userProvider,
                this.signalProvider,
                this.adCoordinator,
                this.signalsCoordinator,
                moduleConfig.policyProvider,
                this.networkAdapterProvider,
                this.inventoryProvider,
                this.storageReader,
                this.trackingProvider
        ));
    }

    /**
     * Builds a new AdScheduler on every call, fetching values from providers only now rather than
     * during construction. It assembles an AdConfig from request parameters, the ad spec, the
     * event bus, the coordinator, a ClickConfig, the listener hub and a batch processor. It also
     * builds a listener bundle and collects the remaining services.
     */
    @Override
    public final AdScheduler getAdScheduler() {
        // Platform host fields are read as untyped values and cast, and each is passed through
        // SmartTvNavigator.requireNonNull before use.
        RequestParams requestParams = (RequestParams) this.platformHost.requestParams;
        SmartTvNavigator.requireNonNull(requestParams);
        AdSpec adSpec = (AdSpec) this.platformHost.adSpec;
        SmartTvNavigator.requireNonNull(adSpec);

        EventBusService eventBusService = (EventBusService) this.schedulerProvider.get();
        AdCoordinator coordinator = (AdCoordinator) this.adCoordinator.get();

        LifecycleAdapter lifecycleAdapter = this.moduleConfig.hostServices.lifecycleAdapter;

        // adSpec is read from the host again here and once more for the scheduler, so all three
        // AdSpec arguments come from separate reads of the same field.
        AdSpec clickAdSpec = (AdSpec) this.platformHost.adSpec;
        SmartTvNavigator.requireNonNull(clickAdSpec);
        String clientId = (String) this.platformHost.clientId;
        ClickHandler clickHandler = (ClickHandler) this.moduleConfig.clickHandler.get();
        LoadConfig loadConfig = this.platformHost.loadConfig();
        String appPackage = (String) this.moduleConfig.clockProvider.get();
        ClickConfig clickConfig = new ClickConfig(clickAdSpec, clientId, clickHandler, loadConfig, appPackage);

        AdListenerHub listenerHub = (AdListenerHub) this.clockHolder.get();

        int sizeHint = HandlerSet.sizeHint;
        // The handler set holds the host's base handlers plus one ServiceHandler built from the
        // service lifecycle and the default lifecycle executor. BatchProcessor wraps the finished
        // set.
        HandlerSetBuilder builder = new HandlerSetBuilder(2);
        builder.addAll(this.moduleConfig.hostServices.baseHandlers);
        ServiceLifecycle serviceLifecycle = (ServiceLifecycle) this.moduleConfig.serviceLifecycleProvider.get();
        LifecycleExecutor lifecycleExecutor = LifecycleExecutors.defaultExecutor;
        SmartTvNavigator.requireNonNull(lifecycleExecutor);
        builder.add(new ServiceHandler(serviceLifecycle, lifecycleExecutor));

        HandlerSet handlers = builder.build();
        BatchProcessor batchProcessor = new BatchProcessor(handlers);

        AdConfig adConfig = new AdConfig(requestParams, adSpec, eventBusService, coordinator, lifecycleAdapter, clickConfig, listenerHub, batchProcessor);

        Context context = (Context) this.moduleConfig.contextProvider.get();
        // listenerModule is the same object as this.client; ad options and the event sink come
        // from it.
        ListenerModule listenerModule = this.client;
        AdOptions adOptions = listenerModule.adOptions;
        EventSink eventSink = listenerModule.eventSink;
        SmartTvNavigator.requireNonNull(eventSink);
        // Listeners are the client's set for the audio service, followed by a remote config
        // listener and an ad id listener, so this step fetches audioProvider, remoteConfigProvider
        // and adIdProvider.
        HandlerSetBuilder listenerBuilder = new HandlerSetBuilder(3);
        Set set = this.client.listenersFor((AudioService) this.audioProvider.get());
        SmartTvNavigator.requireNonNull(set);
        listenerBuilder.addAll(set);
        listenerBuilder.add(ListenerModule.remoteConfigListener((RemoteConfig) this.remoteConfigProvider.get()));
        listenerBuilder.add(ListenerModule.adIdListener((AdIdService) this.adIdProvider.get()));
        HandlerSet listeners = listenerBuilder.build();
        ListenerBundle listenerBundle = new ListenerBundle(listeners);

        AdConfigSource adConfigSource = (AdConfigSource) this.signalsCoordinator.get();
        PreferenceManager preferenceManager = (PreferenceManager) this.moduleConfig.listenerProvider.get();
        SignalScheduler signalScheduler = (SignalScheduler) this.overlayProvider.get();
        AdSpec schedulerAdSpec = (AdSpec) this.platformHost.adSpec;
        SmartTvNavigator.requireNonNull(schedulerAdSpec);
        ControllerManager controllerManager = (ControllerManager) this.parent.controllerManagerProvider.get();
        AttributionInfo attributionInfo = (AttributionInfo) this.moduleConfig.attributionProvider.get();

        return new AdScheduler(adConfig, context, adOptions, eventSink, listenerBundle, adConfigSource, preferenceManager, signalScheduler, schedulerAdSpec, controllerManager, attributionInfo);
    }

    /**
     * Builds a new AdComponentSet on every call from the same eleven providers, in the same order,
     * that the constructor passes to AdStateCoordinatorFactory.
     */
    @Override
    public final AdComponentSet getAdConfig() {
        return new AdComponentSet(
                (BidResponse) this.bidResponseProvider.get(),
                (AdDisplay) this.adDisplayProvider.get(),
                (UserProfile) this.userProvider.get(),
                (BuildInfo) this.signalProvider.get(),
                (AdCoordinator) this.adCoordinator.get(),
                (AdConfigSource) this.signalsCoordinator.get(),
                (AdPolicy) this.moduleConfig.policyProvider.get(),
                (NetworkAdapter) this.networkAdapterProvider.get(),
                (NetworkMediation) this.inventoryProvider.get(),
                (StorageService) this.storageReader.get(),
                (TrackingService) this.trackingProvider.get()
        );
    }

    /**
     * Each getter from here on casts its provider's get() result to the declared type; a provider
     * yielding another type fails with ClassCastException at that cast.
     */
    @Override
    public final BidResponse getBidResponse() {
        return (BidResponse) this.bidResponseProvider.get();
    }

    @Override
    public final UserProfile getUserProfile() {
        return (UserProfile) this.userProvider.get();
    }

    @Override
    public final EventBusService getEventBus() {
        return (EventBusService) this.schedulerProvider.get();
    }

    @Override
    public final BuildInfo getBuildInfo() {
        return (BuildInfo) this.signalProvider.get();
    }

    @Override
    public final NetworkMediation getNetworkMediation() {
        return (NetworkMediation) this.inventoryProvider.get();
    }

    @Override
    public final StorageService getStorageService() {
        return (StorageService) this.storageReader.get();
    }

    /**
     * AppSignatures comes from keyStoreProvider, which combines the inventory and key manager
     * providers.
     */
    @Override
    public final AppSignatures getAppSignatures() {
        return (AppSignatures) this.keyStoreProvider.get();
    }

    @Override
    public final AdState getAdState() {
        return (AdState) this.adStateProvider.get();
    }

    @Override
    public final AdStateCoordinator getAdStateCoordinator() {
        return (AdStateCoordinator) this.adStateCoordinator.get();
    }
}
