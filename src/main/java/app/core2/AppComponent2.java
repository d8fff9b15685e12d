/*
 * Builds the whole provider graph for one ad component in a single constructor, from an
 * AppComponent, an AdComponent and three modules, then hands out finished emitters through four
 * overrides. Most factories are passed through CachedProvider.of. Each listener set is a
 * SetProvider fed by a list of individual providers and a list of collection providers, and each
 * emitter is a factory over one such set. Each final field is assigned before any later
 * constructor reads it. getLoadCoordinator depends on the delegate given to the coordinator in the
 * constructor's last statement.
 */
package app.core2;

import app.core.DefaultValueProvider;
import emitters.OverlayFactory;
import executors.SharedExecutors;
import loaders.AdLoaderModule;
import modules.AdRequestModule;
import registry.ListenerRegistry;
import shared.StaticFactories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppComponent2 extends AdComponentBase
{
  /**
   * The two parent components; the constructor reads their providers and listener collections, and
   * the overrides also read adComponent.metadataEmitter, which is not built here.
   */
  public final AppComponent appComponent;
  public final AdComponent adComponent;
  /**
   * Created here and shared by registration, kindedRegistration and registryListener, so all three
   * work on the same registry object.
   */
  public final ListenerRegistry listenerRegistry;
  /**
   * Built from the AdRequestModule argument and passed to many later constructors, among them
   * requestScope, bundle, adController, timed, config, executorTask, viewBinding and eventRouter.
   */
  public final ControllerProvider controllerProvider;
  public final ValueProvider requestScope;
  public final ValueProvider registration;
  public final SetProvider lifecycleListenerSet;
  public final ValueProvider lifecycleEmitter;
  /**
   * Taken from DefaultValueProvider.zeroPool and read by pooledValue, pooled, contextSource,
   * poolBinding, pooledVideoListener, poolListener, poolCloseListener and loadTask.
   */
  public final ValueProvider pool;
  public final ValueProvider pooledValue;
  public final LazyReferenceProvider lazyReference;
  public final ReferenceHolderProvider referenceHolder;
  public final ValueProvider bundle;
  public final ModuleValueFactory moduleValue;
  public final ModuleEntryFactory moduleEntry;
  /**
   * Feeds five executor-bound nodes: adControllerOnExecutor, controllerListener, kindedListener,
   * scopedOverlayListener and failureListener, each paired with the shared executor.
   */
  public final ValueProvider adController;
  public final ExecutorBoundFactory adControllerOnExecutor;
  public final SetProvider impressionListenerSet;
  public final ValueProvider impressionEmitter;
  public final ValueProvider timed;
  public final ValueProvider config;
  public final ValueProvider listenerPair;
  public final ValueProvider pooled;
  public final ControllerListenerFactory controllerListener;
  public final SetProvider clickListenerSet;
  public final ValueProvider clickEmitter;
  public final ValueProvider listenerBinding;
  public final ValueProvider contextSource;
  public final ValueProvider poolBinding;
  public final ValueProvider staticValue;
  public final BoundListenerFactory boundListener;
  public final SetProvider bufferedLoadListenerSet;
  public final ValueProvider scopedListener;
  public final ForwardingFactory forwardedListener;
  public final KindedProvider kindedListener;
  public final SetProvider loadListenerSet;
  public final ValueProvider loadEmitter;
  public final ValueProvider executorTask;
  public final ForwardingFactory forwardedTask;
  public final SetProvider sessionListenerSet;
  public final ValueProvider sessionEmitter;
  public final ValueProvider pooledVideoListener;
  public final SetProvider videoListenerSet;
  public final ValueProvider videoEmitter;
  public final ValueProvider kindedRegistration;
  public final ScopedListenerFactory scopedOverlayListener;
  public final SetProvider overlayListenerSet;
  public final ValueProvider overlayEmitter;
  public final ValueProvider configListener;
  public final RegistryListenerFactory registryListener;
  public final ValueProvider poolListener;
  public final SetProvider appEventListenerSet;
  public final ValueProvider appEventEmitter;
  public final ModuleSource moduleSource;
  public final ModuleWrapper moduleWrapper;
  public final RewardListenerFactory rewardListener;
  public final SetProvider rewardListenerSet;
  public final ValueProvider rewardEmitter;
  public final ValueProvider closeListener;
  public final SetProvider closeListenerSet;
  public final ValueProvider closeEmitter;
  public final ValueProvider poolCloseListener;
  public final FailureListenerFactory failureListener;
  public final SetProvider failureListenerSet;
  public final FailureFactory failureFactory;
  public final ValueProvider failureBinding;
  public final SetProvider failureBindingSet;
  public final ValueProvider failureEmitter;
  public final AttributeProvider attributes;
  public final ViewBindingFactory viewBinding;
  public final SetProvider nativeListenerSet;
  public final NativeFactory nativeEmitter;
  public final LoadTaskFactory loadTask;
  public final EventSourceFactory eventSource;
  public final EventSinkFactory eventSink;
  public final EventFilterFactory eventFilter;
  public final ValueProvider eventRouter;
  public final RegistrationFactory eventRegistration;
  public final ValueProvider controllerGroup;
  public final SignalFactory signal;
  public final TrackingFactory tracking;
  public final ModuleLinkFactory moduleLink;
  public final ValueProvider linked;
  public final UpdateFactory update;
  /**
   * Created with no arguments and passed to five delegate factories before its delegate is set in
   * the constructor's last statement; getLoadCoordinator reads through it.
   */
  public final DelegateProvider coordinator;
  public final ValueProvider attributeListenerPair;
  public final ValueProvider delegateListener;
  public final ValueProvider delegateSession;
  public final ValueProvider delegatePoolListener;
  public final ValueProvider delegateTask;
  public final AppRequestFactory appRequest;

  /**
   * The AdRequestModule argument feeds controllerProvider, lazyReference, referenceHolder and
   * attributes; the AdLoaderModule argument feeds moduleValue, moduleEntry and moduleSource; the
   * EventModule argument feeds the event, signal, tracking and second registration factories.
   * Reordering statements is unsafe: a final field read before its assignment is still null and
   * would be handed to the later constructor as null.
   */
  public AppComponent2( AppComponent app, AdComponent option, AdRequestModule RawsubscriptionsView, AdLoaderModule billingStatsAnalytics, EventModule appsflyerEvent )
  {
    this.appComponent = app;
    this.adComponent = option;
    this.listenerRegistry = new ListenerRegistry();
    this.controllerProvider = new ControllerProvider( RawsubscriptionsView );
    this.requestScope = CachedProvider.of( new RequestScopeFactory( option.requestProvider, this.controllerProvider, app.clockProvider, 1 ) );
    this.registration = CachedProvider.of( new RegistrationFactory( this.listenerRegistry, this.requestScope, 0 ) );
    int setSize = SetProvider.sizeHint;
    // Each listener set follows this shape: one list of individual providers, one list of
    // collection providers, both given to a new SetProvider, then an emitter factory over that
    // set. The ArrayList capacities match the number of adds (one and two here); adding an entry
    // later still works because ArrayList grows.
    List lifecycleProviders = new ArrayList<>( 1 );
    List lifecycleCollections = new ArrayList<>( 2 );
    lifecycleCollections.add( option.lifecycleListeners );
    lifecycleCollections.add( option.extraLifecycleListeners );
    lifecycleProviders.add( this.registration );
    this.lifecycleListenerSet = new SetProvider( lifecycleProviders, lifecycleCollections );
    this.lifecycleEmitter = CachedProvider.of( new LifecycleFactory( this.lifecycleListenerSet, 2 ) );
    this.pool = CachedProvider.of( DefaultValueProvider.zeroPool );
    this.pooledValue = CachedProvider.of( new PooledValueFactory( this.pool, app.configProvider, 1 ) );
    this.lazyReference = new LazyReferenceProvider( RawsubscriptionsView );
    this.referenceHolder = new ReferenceHolderProvider( RawsubscriptionsView );
    this.bundle = CachedProvider.of(
        new BundleFactory( app.contextProvider, app.executorProvider, this.controllerProvider, this.referenceHolder, option.logProvider ) );
    this.moduleValue = new ModuleValueFactory( billingStatsAnalytics, 1 );
    this.moduleEntry = new ModuleEntryFactory( billingStatsAnalytics, 3 );
    // The same SharedExecutors.shared object is passed to each factory below that takes executor,
    // so they share one executor rather than each getting its own.
    TaskExecutor executor = SharedExecutors.shared;
    this.adController = CachedProvider.of(
        new AdControllerFactory( app.appInfo, app.configProvider, app.sdkProvider, this.lazyReference, this.controllerProvider, option.formatProvider,
                                 this.bundle, this.moduleValue, this.moduleEntry, app.schedulerProvider, option.renderProvider, app.flags,
                                 option.logProvider, option.renderOptions ) );
    // Wraps adController with the shared executor; the result joins the impression set beside the
    // option's impressionListener and pooledValue.
    this.adControllerOnExecutor = new ExecutorBoundFactory( this.adController, executor, 1 );
    List impressionProviders = new ArrayList<>( 3 );
    List impressionCollections = new ArrayList<>( 2 );
    impressionProviders.add( option.impressionListener );
    impressionCollections.add( option.impressionListeners );
    impressionCollections.add( option.extraImpressionListeners );
    impressionProviders.add( this.pooledValue );
    impressionProviders.add( this.adControllerOnExecutor );
    this.impressionListenerSet = new SetProvider( impressionProviders, impressionCollections );
    this.impressionEmitter = CachedProvider.of( new ImpressionFactory( this.impressionListenerSet, 0 ) );
    this.timed = CachedProvider.of(
        new TimedFactory( app.appInfo, app.timerProvider, app.versionProvider, this.lazyReference, this.controllerProvider, app.contextProvider, 0 ) );
    this.config = CachedProvider.of(
        new ConfigFactory( app.appInfo, app.timerProvider, this.lazyReference, this.controllerProvider, app.contextProvider, app.packageProvider,
                           option.signalProvider, 1 ) );
    // listenerPair, listenerBinding, closeListener and failureBinding are four factories over the
    // same timed, executor and config inputs, feeding the click, load, close and failure-binding
    // sets respectively.
    this.listenerPair = CachedProvider.of( new ListenerPairFactory( this.timed, executor, this.config, 0 ) );
    this.pooled = CachedProvider.of( new PoolFactory( this.pool, app.configProvider, 1 ) );
    this.controllerListener = new ControllerListenerFactory( this.adController, executor, 1 );
    // Click set: five individual providers (two from the option, then listenerPair, pooled and
    // controllerListener) and two collections.
    List clickProviders = new ArrayList<>( 5 );
    List clickCollections = new ArrayList<>( 2 );
    clickProviders.add( option.clickListener );
    clickProviders.add( option.extraClickListener );
    clickCollections.add( option.clickListeners );
    clickCollections.add( option.extraClickListeners );
    clickProviders.add( this.listenerPair );
    clickProviders.add( this.pooled );
    clickProviders.add( this.controllerListener );
    this.clickListenerSet = new SetProvider( clickProviders, clickCollections );
    this.clickEmitter = CachedProvider.of( new ListenerSetFactory( this.clickListenerSet, 2 ) );
    this.listenerBinding = CachedProvider.of( new ListenerBindingFactory( this.timed, executor, this.config, 0 ) );
    this.contextSource = CachedProvider.of( new ContextProviderFactory( this.pool, app.configProvider, 0 ) );
    this.poolBinding = CachedProvider.of( new PoolBindingFactory( this.pool, app.configProvider, 0 ) );
    this.staticValue = CachedProvider.of( StaticFactories.instance );
    this.boundListener = new BoundListenerFactory( this.staticValue, executor, 0 );
    // The buffered set gets no emitter of its own: scopedListener wraps it, forwardedListener
    // wraps that with the executor, and the result becomes one member of the load set.
    List bufferedProviders = new ArrayList<>( 2 );
    List bufferedCollections = new ArrayList<>( 1 );
    bufferedCollections.add( option.bufferedLoadListeners );
    bufferedProviders.add( this.poolBinding );
    bufferedProviders.add( this.boundListener );
    this.bufferedLoadListenerSet = new SetProvider( bufferedProviders, bufferedCollections );
    this.scopedListener = CachedProvider.of( new ScopedListenerFactory( this.bufferedLoadListenerSet, this.controllerProvider, 2 ) );
    this.forwardedListener = new ForwardingFactory( this.scopedListener, executor, 0 );
    this.kindedListener = new KindedProvider( this.adController, executor, 0 );
    // Load set: six individual providers and two collections; its emitter is a GroupFactory rather
    // than a ListenerSetFactory, and loadEmitter is later read by eventRouter.
    List loadProviders = new ArrayList<>( 6 );
    List loadCollections = new ArrayList<>( 2 );
    loadProviders.add( option.loadListener );
    loadProviders.add( option.extraLoadListener );
    loadCollections.add( option.loadListeners );
    loadCollections.add( option.extraLoadListeners );
    loadProviders.add( this.listenerBinding );
    loadProviders.add( this.contextSource );
    loadProviders.add( this.forwardedListener );
    loadProviders.add( this.kindedListener );
    this.loadListenerSet = new SetProvider( loadProviders, loadCollections );
    this.loadEmitter = CachedProvider.of( new GroupFactory( this.loadListenerSet, 1 ) );
    // executorTask reaches the session set only through forwardedTask, the same wrapping pattern
    // as forwardedListener.
    this.executorTask = CachedProvider.of( new ExecutorTaskFactory( this.controllerProvider, this.appComponent.executorProvider, 0 ) );
    this.forwardedTask = new ForwardingFactory( this.executorTask, executor, 1 );
    List sessionProviders = new ArrayList<>( 1 );
    List sessionCollections = new ArrayList<>( 1 );
    sessionCollections.add( this.adComponent.sessionListeners );
    sessionProviders.add( this.forwardedTask );
    this.sessionListenerSet = new SetProvider( sessionProviders, sessionCollections );
    this.sessionEmitter = CachedProvider.of( new SessionFactory( this.sessionListenerSet, 2 ) );
    // Unlike the other ExecutorBoundFactory use, this one receives the pool and configProvider,
    // not an executor.
    this.pooledVideoListener = CachedProvider.of( new ExecutorBoundFactory( this.pool, this.appComponent.configProvider, 2 ) );
    List videoProviders = new ArrayList<>( 1 );
    List videoCollections = new ArrayList<>( 1 );
    videoCollections.add( this.adComponent.videoListeners );
    videoProviders.add( this.pooledVideoListener );
    this.videoListenerSet = new SetProvider( videoProviders, videoCollections );
    this.videoEmitter = CachedProvider.of( new VideoFactory( this.videoListenerSet, 1 ) );
    // Built from listenerRegistry and requestScope, the same inputs registration uses, so the
    // overlay set and the lifecycle set both reach the one registry.
    this.kindedRegistration = CachedProvider.of( new KindedProvider( this.listenerRegistry, this.requestScope ) );
    this.scopedOverlayListener = new ScopedListenerFactory( this.adController, executor, 1 );
    // Overlay set: three single providers and three collections from adComponent, then
    // lateOverlayListener, kindedRegistration and scopedOverlayListener, giving six providers and
    // three collections.
    List overlayProviders = new ArrayList<>( 6 );
    List overlayCollections = new ArrayList<>( 3 );
    overlayProviders.add( this.adComponent.overlayListener );
    overlayProviders.add( this.adComponent.extraOverlayListener );
    overlayProviders.add( this.adComponent.moreOverlayListener );
    overlayCollections.add( this.adComponent.overlayListeners );
    overlayCollections.add( this.adComponent.extraOverlayListeners );
    overlayCollections.add( this.adComponent.moreOverlayListeners );
    overlayProviders.add( this.adComponent.lateOverlayListener );
    overlayProviders.add( this.kindedRegistration );
    overlayProviders.add( this.scopedOverlayListener );
    this.overlayListenerSet = new SetProvider( overlayProviders, overlayCollections );
    this.overlayEmitter = CachedProvider.of( new OverlayFactory( this.overlayListenerSet, 2 ) );
    // Built on impressionEmitter, so through registryListener the app-event set also leads back to
    // the impression listeners.
    this.configListener = CachedProvider.of( new ConfigListenerFactory( this.impressionEmitter, 0 ) );
    this.registryListener = new RegistryListenerFactory( this.listenerRegistry, this.configListener, 1 );
    this.poolListener = CachedProvider.of( new PoolListenerFactory( this.pool, this.appComponent.configProvider, 0 ) );
    List appEventProviders = new ArrayList<>( 2 );
    List appEventCollections = new ArrayList<>( 1 );
    appEventCollections.add( this.adComponent.appEventListeners );
    appEventProviders.add( this.registryListener );
    appEventProviders.add( this.poolListener );
    this.appEventListenerSet = new SetProvider( appEventProviders, appEventCollections );
    this.appEventEmitter = CachedProvider.of( new ListenerSetFactory( this.appEventListenerSet, 3 ) );
    // Built once and read by moduleWrapper, moduleLink, update, the four delegate factories,
    // delegateTask and the coordinator's factory.
    this.moduleSource = new ModuleSource( billingStatsAnalytics );
    this.moduleWrapper = new ModuleWrapper( this.moduleSource );
    this.rewardListener = new RewardListenerFactory( this.moduleWrapper, this.appComponent.configProvider );
    List rewardProviders = new ArrayList<>( 1 );
    List rewardCollections = new ArrayList<>( 1 );
    rewardCollections.add( this.adComponent.rewardListeners );
    rewardProviders.add( this.rewardListener );
    this.rewardListenerSet = new SetProvider( rewardProviders, rewardCollections );
    this.rewardEmitter = CachedProvider.of( new RewardFactory( this.rewardListenerSet ) );
    this.closeListener = CachedProvider.of( new CloseListenerFactory( this.timed, executor, this.config, 1 ) );
    List closeProviders = new ArrayList<>( 1 );
    // Collections.emptyList() is immutable, so the close set has no collection inputs and nothing
    // may be added to closeCollections; the same holds for failureBindingCollections below.
    List closeCollections = Collections.emptyList();
    closeProviders.add( this.closeListener );
    this.closeListenerSet = new SetProvider( closeProviders, closeCollections );
    this.closeEmitter = CachedProvider.of( new ListenerSetFactory( this.closeListenerSet, 4 ) );
    this.poolCloseListener = CachedProvider.of( new PoolCloseFactory( this.pool, this.appComponent.configProvider, 0 ) );
    this.failureListener = new FailureListenerFactory( this.adController, executor, 0 );
    List failureProviders = new ArrayList<>( 2 );
    List failureCollections = new ArrayList<>( 1 );
    failureCollections.add( this.adComponent.failureListeners );
    failureProviders.add( this.poolCloseListener );
    failureProviders.add( this.failureListener );
    this.failureListenerSet = new SetProvider( failureProviders, failureCollections );
    // Takes the failure set directly; failureEmitter then combines it with the separate
    // failureBindingSet and the app's sdkProvider.
    this.failureFactory = new FailureFactory( this.failureListenerSet );
    this.failureBinding = CachedProvider.of( new FailureBindingFactory( this.timed, executor, this.config, 1 ) );
    List failureBindingProviders = new ArrayList<>( 1 );
    List failureBindingCollections = Collections.emptyList();
    failureBindingProviders.add( this.failureBinding );
    this.failureBindingSet = new SetProvider( failureBindingProviders, failureBindingCollections );
    this.failureEmitter = CachedProvider.of( new FailureEmitterProvider( this.failureFactory, this.failureBindingSet, this.appComponent.sdkProvider ) );
    this.attributes = new AttributeProvider( RawsubscriptionsView );
    this.viewBinding = new ViewBindingFactory(
        this.controllerProvider, this.attributes, this.adComponent.viewProvider, this.referenceHolder, this.adComponent.layoutProvider );
    List nativeProviders = new ArrayList<>( 1 );
    List nativeCollections = new ArrayList<>( 1 );
    nativeCollections.add( this.adComponent.nativeListeners );
    nativeProviders.add( this.adComponent.nativeListener );
    this.nativeListenerSet = new SetProvider( nativeProviders, nativeCollections );
    // nativeEmitter and viewBinding are not passed through CachedProvider.of and are read only by
    // loadTask.
    this.nativeEmitter = new NativeFactory( this.nativeListenerSet );
    // Gathers the lifecycle and overlay emitters, view binding, pool and native emitter; it is
    // itself read only by the coordinator's factory.
    this.loadTask = new LoadTaskFactory(
        this.lazyReference, this.controllerProvider, this.lifecycleEmitter, this.overlayEmitter, this.adComponent.adConfig, this.viewBinding,
        this.pool, this.nativeEmitter );
    this.eventSource = new EventSourceFactory( appsflyerEvent );
    this.eventSink = new EventSinkFactory( appsflyerEvent );
    this.eventFilter = new EventFilterFactory( appsflyerEvent );
    // Joins the three EventModule factories with the load, click and video emitters, so those
    // emitters must be assigned before this statement.
    this.eventRouter = CachedProvider.of(
        new EventRouterFactory(
            this.eventSource,
            this.eventSink,
            this.eventFilter,
            this.loadEmitter,
            this.clickEmitter,
            this.videoEmitter,
            this.adComponent.requestProvider,
            this.controllerProvider,
            this.appComponent.timeouts,
            this.adComponent.requestInfo ) );
    // RegistrationFactory is reused here with the EventModule argument and eventRouter, unlike
    // registration above, which takes listenerRegistry and requestScope.
    this.eventRegistration = new RegistrationFactory( appsflyerEvent, this.eventRouter, 1 );
    // Reuses GroupFactory, the factory class behind loadEmitter, over controllerProvider; update
    // and the coordinator's factory both read it.
    this.controllerGroup = CachedProvider.of( new GroupFactory( this.controllerProvider, 2 ) );
    this.signal = new SignalFactory( appsflyerEvent, 1 );
    this.tracking = new TrackingFactory( appsflyerEvent, 1 );
    this.moduleLink = new ModuleLinkFactory( this.moduleSource );
    this.linked = CachedProvider.of( new LinkedFactory( this.moduleLink, 1 ) );
    // Combines the app's cacheStore and configProvider with requestInfo, controllerGroup,
    // moduleSource, signal, tracking and linked; delegateTask and the coordinator's factory both
    // read it.
    this.update = new UpdateFactory(
        this.appComponent.cacheStore,
        this.adComponent.requestInfo,
        this.controllerGroup,
        this.moduleSource,
        this.signal,
        this.tracking,
        this.appComponent.configProvider,
        this.linked );
    this.coordinator = new DelegateProvider();
    // ListenerPairFactory is reused with attributes, coordinator and moduleSource, a different set
    // of inputs from listenerPair's timed, executor and config.
    this.attributeListenerPair = CachedProvider.of( new ListenerPairFactory( this.attributes, this.coordinator, this.moduleSource, 1 ) );
    this.delegateListener = CachedProvider.of( new DelegateListenerFactory( this.attributes, this.coordinator, this.moduleSource ) );
    this.delegateSession = CachedProvider.of( new DelegateSessionFactory( this.attributes, this.coordinator, this.moduleSource, 0 ) );
    this.delegatePoolListener = CachedProvider.of( new PoolListenerFactory( this.coordinator, this.moduleSource, 1 ) );
    this.delegateTask = CachedProvider.of(
        new DelegateTaskFactory(
            this.appComponent.appInfo,
            this.moduleSource,
            this.update,
            this.coordinator,
            1 ) );
    this.appRequest = new AppRequestFactory( this.appComponent.appInfo, this.adComponent.requestInfo );

    // the coordinator is created first and wired afterwards because its factory depends on providers that use it
    DelegateProvider.setDelegate( this.coordinator,
           CachedProvider.of( new CoordinatorFactory( this.loadTask, app.configProvider, this.moduleSource, this.eventRegistration, this.update,
                                                      this.controllerGroup, option.adOptions, this.attributeListenerPair, this.delegateListener,
                                                      this.delegateSession, this.delegatePoolListener, this.delegateTask, this.appRequest,
                                                      app.schedulerProvider, app.timeouts, app.appInfo, this.linked, this.staticValue,
                                                      app.idProvider ) ) );
  }

  /**
   * Each call invokes get on ten providers in a fixed order matching the ListenerSnapshot
   * constructor; a provider whose value is not of the cast type makes the call fail with
   * ClassCastException.
   */
  @Override
  public final ListenerSnapshot createListenerSnapshot()
  {
    return new ListenerSnapshot( (ClickEmitter)clickEmitter.get(), (VideoEmitter)videoEmitter.get(), (LoadEmitter)loadEmitter.get(),
                                 (ImpressionEmitter)impressionEmitter.get(), (OverlayEmitter)overlayEmitter.get(),
                                 (MetadataEmitter)adComponent.metadataEmitter.get(), (AppEventEmitter)appEventEmitter.get(),
                                 (RewardEmitter)rewardEmitter.get(), (CloseEmitter)closeEmitter.get(), (FailureEmitter)failureEmitter.get() );
  }

  /**
   * Takes the same ten emitters in the same order as createListenerSnapshot; keep both argument
   * lists aligned when adding an emitter.
   */
  @Override
  public final ListenerBundle createListenerBundle()
  {
    return new ListenerBundle( (ClickEmitter)clickEmitter.get(), (VideoEmitter)videoEmitter.get(), (LoadEmitter)loadEmitter.get(),
                               (ImpressionEmitter)impressionEmitter.get(), (OverlayEmitter)overlayEmitter.get(),
                               (MetadataEmitter)adComponent.metadataEmitter.get(), (AppEventEmitter)appEventEmitter.get(),
                               (RewardEmitter)rewardEmitter.get(), (CloseEmitter)closeEmitter.get(), (FailureEmitter)failureEmitter.get() );
  }

  /**
   * The lifecycle set behind this emitter holds registration plus the option's two lifecycle
   * collections.
   */
  @Override
  public final LifecycleEmitter getLifecycleEmitter()
  {
    return (LifecycleEmitter)lifecycleEmitter.get();
  }

  /**
   * The value comes from the CoordinatorFactory delegate given to the coordinator at the end of
   * the constructor.
   */
  @Override
  public final LoadCoordinator getLoadCoordinator()
  {
    return (LoadCoordinator)coordinator.get();
  }

}
