/*
 * Wires the provider graph for one component from a parent AppComponent, a module, a lifecycle
 * object and a RequestConfig. The constructor creates each provider in dependency order, passes
 * earlier providers into later factories and stores each result in a public final field; some
 * results are wrapped with CachedProvider.of. Request, response and task listeners are gathered
 * into ProviderSet instances, and the two task stages go into a ProviderMap. Thirty-five job
 * providers and one collection go into allJobs. That set, along with the task runner, config
 * tracker, config monitor and other providers, feeds the controller, and the two overridden
 * accessors return resultSource and controllerHandle from their providers.
 */
package app.core2;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/** Builds and holds the provider graph of this component on top of {@link AppComponent}. */
public final class AppComponent5 extends component.BaseComponent {
  /**
   * Parent component; most factories below take their context, storage, settings, task queue and
   * store providers from it.
   */
  public final AppComponent appComponent;
  public final ContextInfoFactory contextInfo;
  public final ValueProvider moduleConfig;
  public final ValueProvider sharedFlags;
  public final ValueProvider signalSource;
  public final ValueProvider signalsStage;
  public final ValueProvider rendererStage;
  /**
   * Holds TaskStage.SIGNALS and TaskStage.RENDERER with their stage providers, in that insertion
   * order.
   */
  public final ProviderMap stageMap;
  public final StageRouterFactory stageRouter;
  public final ValueProvider stageListener;
  public final ConfigValueFactory configValue;
  public final ValueProvider defaultSettings;
  public final ValueProvider moduleProvider;
  public final ValueProvider requestBuilder;
  /**
   * Holds two single listener providers and an empty second list; it is used only by
   * ListenedRequestFactory.
   */
  public final ProviderSet requestListeners;
  public final ValueProvider listenedRequest;
  public final ProviderSet responseListeners;
  public final ValueProvider flagReader;
  public final ValueProvider responseHandler;
  public final ValueProvider requestTask;
  public final ValueProvider adapterSource;
  public final LifecycleBindingFactory lifecycleBinding;
  public final ValueProvider eventSink;
  public final EventSourceFactory eventSource;
  public final EventDispatcherFactory eventDispatcher;
  public final EventFilterFactory eventFilter;
  public final EventPipelineFactory eventPipeline;
  public final ValueProvider eventListener;
  /**
   * The first list holds requestTask and eventListener, and the second holds stageListener and
   * lifecycleBinding; ListenerSetFactory reads this set.
   */
  public final ProviderSet taskListeners;
  public final ListenerSetFactory listenerSet;
  public final ValueProvider taskRunner;
  public final DeviceStateFactory deviceState;
  public final ScheduleSourceFactory scheduleSource;
  public final FetchConfigFactory fetchConfig;
  public final FetcherFactory fetcher;
  public final component.FetcherAdapter fetcherAdapter;
  public final ValueProvider configContext;
  public final ConfigTrackerFactory configTracker;
  public final ValueProvider configMonitor;
  public final ValueProvider runnerConfig;
  public final ExecutorTaskFactory executorTask;
  public final CollectionFactory reportCollection;
  public final ValueProvider settingsReader;
  public final ValueProvider settingsCache;
  public final CachedSettingsFactory cachedSettings;
  public final ValueProvider contextSettings;
  public final RequestReporterFactory requestReporter;
  public final ConfigBindingFactory configBinding;
  public final SettingsPairFactory configSettings;
  public final ValueProvider moduleValue;
  public final ContextTaskFactory moduleTask;
  public final CombinedTaskFactory combinedTask;
  public final ContextExecutorFactory contextExecutor;
  public final ReaderFactory moduleReader;
  public final ConfigOptionsFactory configOptions;
  public final LinkedJobFactory optionsJob;
  public final ContextJobFactory contextTask;
  public final TrackerPairFactory trackerPair;
  /**
   * The same holder object that lateTask's factory received.
   */
  public final InstanceHolder lateBinding;
  public final LateTaskFactory lateTask;
  public final EnvironmentTaskFactory environmentTask;
  public final ExecutorContextFactory executorContextTask;
  public final ValueProvider cachedContextTask;
  public final CachedRunnerFactory cachedTaskRunner;
  public final EnvironmentJobFactory environmentJob;
  public final LocalJobFactory localJob;
  public final SimpleJobFactory simpleJob;
  public final StoredValueFactory storedJob;
  public final QueuedJobFactory queuedJob;
  public final PairedFactory remoteJob;
  public final LinkedJobFactory historyJob;
  public final ValueProvider cachedValue;
  public final CompositeJobFactory compositeJob;
  public final ContextJobFactory contextJob;
  /**
   * The same holder object that lateQueuedJob's factory received.
   */
  public final InstanceHolder secondLateBinding;
  public final QueuedJobFactory lateQueuedJob;
  public final PairedFactory flagsJob;
  public final EnvironmentTaskFactory moduleEnvironmentJob;
  public final SettingsJobFactory remoteSettingsJob;
  public final BatchJobFactory batchJob;
  public final ConfigJobFactory configJob;
  public final HistoryJobFactory historyContextJob;
  public final GlobalJobFactory globalJob;
  public final QueuedJobFactory contextQueuedJob;
  public final EnvironmentJobFactory contextEnvironmentJob;
  /**
   * Built from 35 single providers and reportCollection, and passed to JobAggregatorFactory.
   */
  public final ProviderSet allJobs;
  /**
   * Reads appComponent.fetchCache and backs resultSource().
   */
  public final ValueProvider resultSourceProvider;
  public final JobAggregatorFactory jobAggregator;
  public final ControllerFactory controller;
  /**
   * Backs controllerHandle() and combines taskRunner, fetcherAdapter and controller.
   */
  public final ValueProvider controllerHandleProvider;

  /**
   * Each statement reads only providers created above it or taken from appComponent, so a
   * statement must stay below everything it passes on. The module, lifecycle and requestConfig
   * arguments are used only here and are handed to the factories that take them.
   */
  public AppComponent5(AppComponent appComponent, component.ComponentModule module,
      com.bumptech.glide.manager.b_2 lifecycle, RequestConfig requestConfig) {
    this.appComponent = appComponent;
    this.contextInfo = new ContextInfoFactory(appComponent.contextProvider);
    // The module reaches the graph through this factory, ModuleProviderFactory and
    // ModuleValueFactory.
    this.moduleConfig = CachedProvider.of(new component.ModuleConfigFactory(module));
    sharedFlags = CachedProvider.of(bindings.FlagsFactory.instance);
    // Takes contextInfo, moduleConfig and sharedFlags, so all three must be built first.
    signalSource = CachedProvider.of(new SignalSourceFactory(appComponent.contextProvider,
        this.contextInfo, appComponent.environmentProvider, this.moduleConfig, sharedFlags, 1));
    signalsStage = CachedProvider.of(bindings.SignalsStageFactory.instance);
    rendererStage = CachedProvider.of(support.RendererStageFactory.instance);
    int mapMarker = ProviderMap.marker;
    // A LinkedHashMap sized through MapCapacity for two entries keeps SIGNALS before RENDERER when
    // the map is iterated.
    AbstractMap map = new LinkedHashMap<>(collect.MapCapacity.forSize(2));
    TaskStage signals = TaskStage.SIGNALS;
    // A null stage provider fails here with a NullPointerException whose message is "provider",
    // instead of a null value being stored in the map.
    Objects.requireNonNull(signalsStage, "provider");
    map.put(signals, signalsStage);
    TaskStage renderer = TaskStage.RENDERER;
    Objects.requireNonNull(rendererStage, "provider");
    map.put(renderer, rendererStage);
    stageMap = new ProviderMap(map);
    // Routes with signalSource and the stage map; stageListener pairs it with the executor.
    stageRouter = new StageRouterFactory(signalSource, stageMap);
    // This one executor instance is passed to every factory below that takes an executor.
    ExecutorProvider executor = shared.ExecutorBinding.instance;
    this.stageListener = CachedProvider.of(new PairedFactory(executor, stageRouter, 1));
    this.configValue = new ConfigValueFactory(requestConfig);
    this.defaultSettings = CachedProvider.of(internal.SettingsDefaults.instance);
    moduleProvider = CachedProvider.of(new component.ModuleProviderFactory(module, 0));
    // Combines appComponent's request source and settings with configValue, defaultSettings and
    // moduleProvider, which are built just above.
    requestBuilder = CachedProvider.of(new RequestBuilderFactory(appComponent.requestSource,
        appComponent.settingsProvider, this.configValue, this.defaultSettings, moduleProvider));
    int setMarker = ProviderSet.marker;
    List requestList = new ArrayList<>(2);
    // Request listeners are all single providers, so the second list stays empty.
    List requestCollections = Collections.emptyList();
    requestList.add(common.LoggingListener.instance);
    requestList.add(bindings.MetricsListener.instance);
    this.requestListeners = new ProviderSet(requestList, requestCollections);
    // Wraps requestBuilder with the two listeners and appComponent.storage.
    listenedRequest = CachedProvider.of(
        new ListenedRequestFactory(requestBuilder, this.requestListeners, appComponent.storage, 2));
    List responseList = new ArrayList<>(1);
    List responseCollections = Collections.emptyList();
    responseList.add(base.ResponseListener.instance);
    responseListeners = new ProviderSet(responseList, responseCollections);
    // sharedFlags is the same provider that signalSource, flagsJob and the controller receive.
    this.flagReader = CachedProvider.of(new FlagReaderFactory(sharedFlags, 2));
    this.responseHandler =
        CachedProvider.of(new ResponseHandlerFactory(responseListeners, this.flagReader, 4));
    // Joins listenedRequest and responseHandler on the shared executor; the result becomes an
    // entry of taskListeners.
    requestTask = CachedProvider.of(
        new RequestTaskFactory(listenedRequest, executor, this.responseHandler, 0));
    adapterSource = CachedProvider.of(
        new PairedFactory(appComponent.adapterConfig, appComponent.adapterInstance, 2));
    // Binds the lifecycle argument to adapterSource and is not wrapped with CachedProvider.of.
    this.lifecycleBinding = new LifecycleBindingFactory(lifecycle, adapterSource, 1);
    eventSink = CachedProvider.of(runtime.EventSinkBinding.instance);
    this.eventSource = new EventSourceFactory(appComponent.contextProvider);
    // The event chain runs from eventSource to eventDispatcher, then to eventFilter with
    // stateProvider, then to eventPipeline with eventSink; eventListener pairs the pipeline with
    // the executor.
    eventDispatcher = new EventDispatcherFactory(this.eventSource, appComponent.eventConfig);
    this.eventFilter = new EventFilterFactory(eventDispatcher, appComponent.stateProvider);
    eventPipeline = new EventPipelineFactory(eventSink, this.eventFilter);
    eventListener = CachedProvider.of(new PairedFactory(eventPipeline, executor, 3));
    // The adds alternate between the lists, but each list ends in a fixed order: requestTask then
    // eventListener, and stageListener then lifecycleBinding.
    List taskList = new ArrayList<>(2);
    List taskCollections = new ArrayList<>(2);
    taskCollections.add(this.stageListener);
    taskList.add(requestTask);
    taskCollections.add(this.lifecycleBinding);
    taskList.add(eventListener);
    taskListeners = new ProviderSet(taskList, taskCollections);
    listenerSet = new ListenerSetFactory(taskListeners);
    // Built from the executor, the task queue and listenerSet; runnerConfig, the controller and
    // controllerHandleProvider reuse it.
    taskRunner = CachedProvider.of(
        new TaskRunnerFactory(executor, appComponent.taskQueue, listenerSet, 1));
    deviceState = new DeviceStateFactory(appComponent.contextProvider);
    scheduleSource = new ScheduleSourceFactory(appComponent.timerProvider);
    // Combines context, options, the schedule source, fetch policy and fetch cache; fetcher then
    // adds the task queue and device state.
    fetchConfig = new FetchConfigFactory(appComponent.contextProvider,
        appComponent.optionsProvider, scheduleSource, appComponent.fetchPolicy,
        appComponent.fetchCache);
    fetcher = new FetcherFactory(appComponent.taskQueue, deviceState, fetchConfig);
    // Used only by ControllerHandleFactory.
    fetcherAdapter = new component.FetcherAdapter(fetcher);
    configContext = CachedProvider.of(
        new ConfigContextFactory(requestConfig, appComponent.contextProvider, 0));
    // configTracker reads configContext, configMonitor links the two, and trackerPair and the
    // controller use both.
    configTracker = new ConfigTrackerFactory(configContext);
    configMonitor = CachedProvider.of(new LinkedJobFactory(configContext, configTracker, 3));
    runnerConfig = CachedProvider.of(new RunnerConfigFactory(taskRunner, configContext, 2));
    executorTask = new ExecutorTaskFactory(executor, 4);
    // The only collection provider that is added to allJobs.
    reportCollection = new CollectionFactory(executorTask, this.appComponent.taskQueue, 4);
    // Forms a chain from settingsReader to settingsCache to cachedSettings, which requestReporter
    // consumes together with settingsCache itself.
    settingsReader = CachedProvider.of(new StoredValueFactory(this.appComponent.storage,
        this.appComponent.settingsProvider, this.configValue, 0));
    settingsCache = CachedProvider.of(
        new SettingsJobFactory(this.appComponent.storage, settingsReader, 0));
    cachedSettings = new CachedSettingsFactory(settingsCache);
    contextSettings = CachedProvider.of(new SettingsPairFactory(
        this.appComponent.contextProvider, this.appComponent.settingsProvider, 4));
    // Needs the settings chain, contextSettings, configValue and requestBuilder, so it comes after
    // all of them.
    requestReporter = new RequestReporterFactory(cachedSettings, this.appComponent.reportSink,
        settingsCache, contextSettings, this.configValue, requestBuilder);
    configBinding = new ConfigBindingFactory(this.appComponent.configStore, this.configValue,
        this.appComponent.contextProvider, this.appComponent.historyStore, 1);
    configSettings = new SettingsPairFactory(this.appComponent.storage, this.configValue, 2);
    moduleValue = CachedProvider.of(new component.ModuleValueFactory(module));
    moduleTask = new ContextTaskFactory(executor, this.appComponent.contextProvider,
        moduleValue, 2);
    combinedTask = new CombinedTaskFactory(executor, this.appComponent.valueStore,
        this.appComponent.combinedSource, this.appComponent.combinedOptions, 1);
    contextExecutor = new ContextExecutorFactory(configContext, executor, 4);
    moduleReader = new ReaderFactory(moduleValue, 1);
    configOptions = new ConfigOptionsFactory(requestConfig);
    optionsJob = new LinkedJobFactory(executor, configOptions, 6);
    contextTask = new ContextJobFactory(this.appComponent.contextProvider, executor, 3);
    trackerPair = new TrackerPairFactory(configTracker, configMonitor, 3);
    // Starts without an instance.
    ValueFactory lateFactory = InstanceHolder.ofNullable(null);
    // The cast gives the field its InstanceHolder type, while LateTaskFactory receives the same
    // object as a ValueFactory.
    this.lateBinding = (InstanceHolder) lateFactory;
    this.lateTask = new LateTaskFactory(lateFactory, 2);
    this.environmentTask = new EnvironmentTaskFactory(this.configValue,
        this.appComponent.environmentProvider, this.appComponent.settingsProvider, 0);
    this.executorContextTask =
        new ExecutorContextFactory(executor, this.appComponent.contextProvider, 5);
    // The only context task wrapped with CachedProvider.of; cachedTaskRunner reads through it.
    this.cachedContextTask = CachedProvider.of(new ContextTaskFactory(
        this.appComponent.contextStore, this.appComponent.contextProvider, executor, 1));
    this.cachedTaskRunner = new CachedRunnerFactory(this.cachedContextTask, executor, 5);
    this.environmentJob = new EnvironmentJobFactory(executor, this.appComponent.contextProvider,
        this.appComponent.environmentProvider, 4);
    this.localJob = new LocalJobFactory(executor, this.appComponent.contextProvider, 1);
    this.simpleJob = new SimpleJobFactory(executor, 2);
    this.storedJob = new StoredValueFactory(this.appComponent.persistedStore, executor,
        this.appComponent.contextProvider, 3);
    this.queuedJob = new QueuedJobFactory(executor, 4);
    this.remoteJob = new PairedFactory(executor, this.appComponent.remoteSource, 4);
    this.historyJob = new LinkedJobFactory(executor, this.appComponent.historyStore, 4);
    cachedValue = CachedProvider.of(new ValueReaderFactory(this.appComponent.valueStore, 1));
    // Takes nine inputs, the most of any job here, and each one must already exist.
    compositeJob = new CompositeJobFactory(executor, this.appComponent.taskQueue, moduleProvider,
        this.appComponent.localSource, configContext, this.configValue, cachedValue,
        this.appComponent.valueStore, this.appComponent.extraSource, 1);
    contextJob = new ContextJobFactory(executor, this.appComponent.contextProvider, 4);
    // Starts without an instance.
    ValueFactory secondLateFactory = InstanceHolder.ofNullable(null);
    this.secondLateBinding = (InstanceHolder) secondLateFactory;
    // Receives the second holder, which starts without an instance like lateFactory.
    this.lateQueuedJob = new QueuedJobFactory(secondLateFactory, 3);
    this.flagsJob = new PairedFactory(sharedFlags, this.defaultSettings, 5);
    this.moduleEnvironmentJob = new EnvironmentTaskFactory(this.appComponent.moduleStore,
        this.configValue, moduleProvider, 1);
    remoteSettingsJob = new SettingsJobFactory(executor, this.appComponent.remoteSettings, 3);
    batchJob = new BatchJobFactory(this.appComponent.taskQueue, moduleProvider, configContext,
        this.configValue, this.appComponent.adapterInstance);
    configJob = new ConfigJobFactory(executor, this.configValue, 2);
    historyContextJob = new HistoryJobFactory(this.appComponent.contextProvider,
        this.appComponent.historyStore, this.appComponent.taskQueue, executor, 1);
    globalJob = new GlobalJobFactory(executor, this.configValue,
        this.appComponent.globalSettings, 1);
    contextQueuedJob = new QueuedJobFactory(this.appComponent.contextProvider, 2);
    contextEnvironmentJob = new EnvironmentJobFactory(this.appComponent.contextProvider,
        executor, this.configValue, 3);
    // 35 single providers and one collection provider.
    builders.SetBuilder builder = new builders.SetBuilder(35, 1);
    builder.addCollection(reportCollection);
    builder.add(requestReporter);
    builder.add(configBinding);
    builder.add(configSettings);
    builder.add(moduleTask);
    builder.add(combinedTask);
    builder.add(contextExecutor);
    builder.add(moduleReader);
    builder.add(optionsJob);
    builder.add(contextTask);
    builder.add(trackerPair);
    builder.add(this.lateTask);
    builder.add(this.environmentTask);
    builder.add(this.executorContextTask);
    builder.add(this.cachedTaskRunner);
    builder.add(this.environmentJob);
    // configStore and queueJob come from appComponent rather than from this constructor.
    builder.add(this.appComponent.configStore);
    builder.add(this.localJob);
    builder.add(this.appComponent.queueJob);
    builder.add(this.simpleJob);
    builder.add(this.storedJob);
    builder.add(this.queuedJob);
    builder.add(this.remoteJob);
    builder.add(this.historyJob);
    builder.add(compositeJob);
    builder.add(contextJob);
    builder.add(this.lateQueuedJob);
    builder.add(this.flagsJob);
    builder.add(this.moduleEnvironmentJob);
    builder.add(remoteSettingsJob);
    builder.add(batchJob);
    builder.add(configJob);
    builder.add(historyContextJob);
    builder.add(globalJob);
    builder.add(contextQueuedJob);
    builder.add(contextEnvironmentJob);
    allJobs = builder.build();
    resultSourceProvider = CachedProvider.of(new ReaderFactory(this.appComponent.fetchCache, 2));
    // Aggregates allJobs with the result source and appComponent's aggregator options.
    jobAggregator = new JobAggregatorFactory(this.appComponent.contextProvider, allJobs,
        resultSourceProvider, this.appComponent.aggregatorOptions);
    // Takes the runner, tracker, monitor, flags, aggregator and configValue, so it is built after
    // all of them.
    controller = new ControllerFactory(taskRunner, this.appComponent.environmentProvider,
        configTracker, this.contextInfo, configMonitor, runnerConfig,
        this.appComponent.stateProvider, sharedFlags, jobAggregator, this.configValue);
    controllerHandleProvider = CachedProvider.of(
        new component.ControllerHandleFactory(taskRunner, fetcherAdapter, controller, 0));
  }

  @Override
  public final ResultSource resultSource() {
    // Casts whatever the provider returns, so a value of another type raises ClassCastException
    // here.
    return (ResultSource) resultSourceProvider.get();
  }

  @Override
  public final ControllerHandle controllerHandle() {
    // Casts the provider's value in the same way as resultSource.
    return (ControllerHandle) controllerHandleProvider.get();
  }
}
