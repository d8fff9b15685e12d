/*
 * Builds and holds the application's object graph. The constructor wires dozens of factories and
 * sources together from five inputs: the SdkModule, the ClientModule, the config provider, the
 * host provider and the time module. The overriding accessor methods then hand out objects from
 * that graph. Most sources are wrapped with CachingSource.of before they are stored, and later
 * factories take earlier fields as constructor arguments. Data therefore flows from the inputs
 * through shared intermediates such as contextFactory, mergedSource and scheduledExecutorSource
 * into high-level objects like the startup, dispatcher and session manager. Each scope method
 * creates a fresh scope around this component on every call.
 */
package app.core2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Every field is public and final, so the whole graph is fixed once the constructor returns; the
 * overriding methods only read from it or wrap it.
 */
public final class AppComponent extends SdkComponent {
    /**
     * Refers to this same instance; the scope methods below pass it to every new scope they
     * create.
     */
    public final AppComponent component = this;
    public final SdkModule module;
    public final ClientModuleFactory clientModuleFactory;
    public final Source moduleValueSource;
    /**
     * Wrapped with OnceSource.of rather than CachingSource.of, unlike most sources here. It feeds
     * derivedFactory, pipelineSource, collectorBindingSource and cacheManagerSource.
     */
    public final Source mergedSource;
    public final DerivedFactory derivedFactory;
    public final Source derivedSource;
    /**
     * Built straight from the module with no caching wrapper, and shared by most of the later
     * factories, including the loader, service, request manager and task manager.
     */
    public final ContextFactory contextFactory;
    public final VersionInfoFactory versionInfoFactory;
    public final ClientInfoFactory clientInfoFactory;
    public final Source sessionSource;
    public final SessionConfigFactory sessionConfigFactory;
    public final Source threadFactorySource;
    public final Source scheduledExecutorSource;
    public final Source sessionManagerSource;
    public final Source executorSource;
    public final Source coreSource;
    public final Source timeSource;
    public final ContextWrapperFactory contextWrapperFactory;
    public final Source configSource;
    public final Source combinedConfigSource;
    public final Source moduleConfigSource;
    public final Source commonSource;
    public final ModuleInfoFactory moduleInfoFactory;
    public final Source moduleSource;
    public final Source pipelineSource;
    public final Source pipelineBindingSource;
    public final Source sessionBindingSource;
    public final Source listenerSource;
    public final Source defaultListenerSource;
    public final Source wrappedListenerSource;
    /**
     * Typed as SetSource rather than Source; the constructor builds it from the two listener
     * sources, and listenerGroupFactory wraps it.
     */
    public final SetSource listenerSetSource;
    public final ListenerGroupFactory listenerGroupFactory;
    public final Source signalCollectorSource;
    public final Source loaderSource;
    public final Source hostSource;
    public final Source commonWrapperSource;
    public final Source pairedSource;
    public final Source taskSource;
    public final Source contextValueSource;
    public final Source loaderConfigSource;
    public final Source startupContextSource;
    public final Source startupSource;
    public final ModuleOptionsFactory moduleOptionsFactory;
    public final Source lifecycleSource;
    public final Source serviceSource;
    /**
     * Holds the same object that the constructor passes as instanceFactory to TaskManagerFactory
     * and ComponentFactory, so those factories can reach this component.
     */
    public final InstanceSource componentInstance;
    public final Source moduleHandleSource;
    public final ClientHandleFactory clientHandleFactory;
    public final Source contextCommonSource;
    public final Source collectorBindingSource;
    public final Source pipelineCommonSource;
    public final Source requestManagerSource;
    public final Source dispatcherSource;
    public final Source taskManagerSource;
    public final Source taskRunnerSource;
    public final Source cacheManagerSource;
    public final Source eventHubSource;
    public final Source registryValueSource;
    public final RegistryValueFactory registryValueFactory;
    public final Source timeValueSource;
    public final RegistryAdapterFactory registryAdapterFactory;
    public final Source sharedLoaderSource;
    public final DeviceInfoFactory deviceInfoFactory;
    public final Source deviceInfoSource;
    public final Source dataSource;
    public final SchemaFactory schemaFactory;
    public final Source schemaSource;
    public final Source timeWrapperSource;
    public final ContextInfoFactory contextInfoFactory;
    public final Source queueSource;
    public final ClientOptionsFactory clientOptionsFactory;
    public final Source moduleWrapperSource;
    public final ComponentFactory componentFactory;
    public final CollectorContextFactory collectorContextFactory;
    public final Source presetSource;
    public final ComponentLinkFactory componentLink;
    public final ComponentBridgeFactory componentBridge;
    public final ModuleProviderFactory clientProviderFactory;
    public final Source configuredSource;
    public final ModuleValueFactory clientValueFactory;
    public final ScheduledTimeFactory scheduledTimeFactory;
    public final Source cacheSource;
    public final Source metricsSource;
    public final Source contextServiceSource;
    public final Source flagsSource;
    public final Source contextHelperSource;

    /**
     * Each factory takes earlier fields as arguments, so the assignments must stay in dependency
     * order. Reading a final field by its simple name before it is assigned does not compile, so a
     * line can only move if every field it reads stays above it. No input is checked for null
     * here.
     */
    public AppComponent(SdkModule module, ClientModule clientModule, common.ConfigProvider configProvider, common.HostProvider hostProvider, timing.TimeModule timeModule) {
        this.module = module;
        // Kept bare instead of wrapped. The same class wrapping hostProvider with argument 1
        // becomes hostSource further down, so the trailing integer is the only thing that
        // separates the two uses.
        clientModuleFactory = new ClientModuleFactory(clientModule, 0);
        moduleValueSource = CachingSource.of(new ModuleValueFactory(module, 0));
        mergedSource = OnceSource.of(new MergedFactory(clientModuleFactory, moduleValueSource, 0));
        // A single CommonFactory instance is shared by the derived, common, pipeline, listener,
        // wrapper, context, collector and dispatcher factories below.
        CommonFactory commonFactory = shared.CommonFactories.instance;
        derivedFactory = new DerivedFactory(commonFactory, mergedSource, 3);
        derivedSource = CachingSource.of(derivedFactory);
        contextFactory = new ContextFactory(module);
        versionInfoFactory = new VersionInfoFactory(module);
        clientInfoFactory = new ClientInfoFactory(contextFactory, versionInfoFactory);
        // A single default-value factory is shared by the session, session config and pipeline
        // factories.
        DefaultValueFactory defaultFactory = defaults.DefaultFactories.instance;
        sessionSource = CachingSource.of(new SessionFactory(derivedSource, defaultFactory, clientInfoFactory, 4));
        sessionConfigFactory = new SessionConfigFactory(defaultFactory, clientInfoFactory, 5);
        threadFactorySource = CachingSource.of(common.ThreadFactories.instance);
        // The scheduled executor built here is shared by the session manager, loader, task
        // manager, scheduledTimeFactory, scheduler() and scheduledExecutor(). Changing it affects
        // all of them.
        scheduledExecutorSource = CachingSource.of(new ScheduledExecutorFactory(threadFactorySource, 2));
        sessionManagerSource = CachingSource.of(new SessionManagerFactory(sessionSource, sessionConfigFactory, scheduledExecutorSource, 1));
        executorSource = CachingSource.of(threads.ExecutorFactories.background);
        coreSource = CachingSource.of(core.CoreFactories.instance);
        // The clock from timeModule feeds timeValueSource, deviceInfoSource, schemaSource,
        // timeWrapperSource, scheduledTimeFactory and scheduler().
        timeSource = CachingSource.of(new ModuleProviderFactory(timeModule, 3));
        contextWrapperFactory = new ContextWrapperFactory(contextFactory);
        configSource = CachingSource.of(config.ConfigFactories.instance);
        // Combines the context wrapper with the shared config source. The result is used by
        // moduleConfigSource, loaderSource, serviceSource and moduleWrapperSource.
        combinedConfigSource = CachingSource.of(new CombiningFactory(contextWrapperFactory, configSource, 1));
        moduleConfigSource = CachingSource.of(new ModuleConfigFactory(module, combinedConfigSource, 0));
        commonSource = CachingSource.of(new WrappingFactory(commonFactory, 2));
        moduleInfoFactory = new ModuleInfoFactory(module);
        moduleSource = CachingSource.of(new ModuleProviderFactory(module, 0));
        pipelineSource = CachingSource.of(new PipelineFactory(commonFactory, mergedSource, clientInfoFactory, defaultFactory, 1));
        pipelineBindingSource = CachingSource.of(new BindingFactory(moduleSource, pipelineSource, 3));
        sessionBindingSource = CachingSource.of(new SessionBindingFactory(moduleSource, sessionManagerSource, 2));
        listenerSource = CachingSource.of(new ListenerFactory(sessionBindingSource, commonFactory, 0));
        defaultListenerSource = CachingSource.of(common.ListenerFactories.instance);
        wrappedListenerSource = CachingSource.of(new WrappedListenerFactory(defaultListenerSource, commonFactory, 0));
        int setSize = SetSource.emptySize;
        List individualSources = Collections.emptyList();
        // Capacity 2 matches the two collection sources added next, in this order: the
        // session-bound listeners, then the wrapped default listeners. The individual-source list
        // stays empty.
        List collectionSources = new ArrayList<>(2);
        collectionSources.add(listenerSource);
        collectionSources.add(wrappedListenerSource);
        listenerSetSource = new SetSource(individualSources, collectionSources);
        listenerGroupFactory = new ListenerGroupFactory(listenerSetSource);
        DefaultValueFactory formatFactory = common.FormatFactories.instance;
        MediaFactory mediaFactory = media.MediaHelpers.factory;
        signalCollectorSource = CachingSource.of(new SignalCollectorFactory(contextFactory, versionInfoFactory, configSource, formatFactory, mediaFactory, 1));
        // Takes nine dependencies, all assigned above. loaderSource in turn feeds
        // loaderConfigSource and serviceSource, so it must stay above both.
        loaderSource = CachingSource.of(new LoaderFactory(executorSource, contextFactory, moduleInfoFactory, combinedConfigSource, scheduledExecutorSource, pipelineBindingSource, versionInfoFactory, listenerGroupFactory, signalCollectorSource));
        hostSource = CachingSource.of(new ClientModuleFactory(hostProvider, 1));
        commonWrapperSource = CachingSource.of(new CommonWrapperFactory(commonFactory, 1));
        pairedSource = CachingSource.of(new PairedFactory(contextFactory, versionInfoFactory, 2));
        taskSource = CachingSource.of(new tasks.TaskFactory(contextFactory, 3));
        contextValueSource = CachingSource.of(new ValueFactory(contextFactory, 3));
        loaderConfigSource = CachingSource.of(new DerivedFactory(loaderSource, configSource, 1));
        startupContextSource = CachingSource.of(new StartupContextFactory(contextFactory, pairedSource));
        // startup() reads its value from here. It depends on the paired, task, context value,
        // loader config and startup context sources, which must all be built first.
        startupSource = CachingSource.of(new StartupFactory(pairedSource, taskSource, contextValueSource, contextFactory, versionInfoFactory, loaderConfigSource, startupContextSource, 0));
        moduleOptionsFactory = new ModuleOptionsFactory(module);
        lifecycleSource = CachingSource.of(androidx.lifecycle.u0_2.F);
        serviceSource = CachingSource.of(new ServiceFactory(contextFactory, versionInfoFactory, combinedConfigSource, moduleConfigSource, commonSource, loaderSource, hostSource, commonWrapperSource, startupSource, moduleOptionsFactory, signalCollectorSource, contextWrapperFactory, lifecycleSource));
        // InstanceSource.of wraps this component while the constructor is still running. The next
        // line stores the same object typed as InstanceSource and throws ClassCastException if of
        // returns another type.
        SourceFactory instanceFactory = InstanceSource.of(this);
        componentInstance = (InstanceSource) instanceFactory;
        moduleHandleSource = CachingSource.of(new ModuleHandleFactory(module, 0));
        clientHandleFactory = new ClientHandleFactory(clientModule, 0);
        contextCommonSource = CachingSource.of(new ContextCommonFactory(contextFactory, commonFactory, 4));
        collectorBindingSource = CachingSource.of(new CollectorBindingFactory(contextFactory, commonFactory, mergedSource, signalCollectorSource, 2));
        pipelineCommonSource = CachingSource.of(new CombiningFactory(pipelineSource, commonFactory, 2));
        // Gathers nine dependencies. dispatcherSource pairs its result with commonFactory, and
        // dispatcher() reads the pair.
        requestManagerSource = CachingSource.of(new RequestManagerFactory(contextFactory, executorSource, moduleHandleSource, versionInfoFactory, clientHandleFactory, contextCommonSource, collectorBindingSource, pipelineCommonSource, sessionManagerSource));
        dispatcherSource = CachingSource.of(new PairedFactory(requestManagerSource, commonFactory, 0));
        // Receives instanceFactory, which wraps this component, alongside the dispatcher,
        // scheduled executor, pipeline and collector binding sources.
        taskManagerSource = CachingSource.of(new tasks.TaskManagerFactory(instanceFactory, contextFactory, moduleHandleSource, dispatcherSource, scheduledExecutorSource, pipelineSource, collectorBindingSource, versionInfoFactory));
        taskRunnerSource = CachingSource.of(new tasks.TaskFactory(pipelineSource, 0));
        cacheManagerSource = CachingSource.of(new CacheManagerFactory(contextFactory, contextCommonSource, mergedSource, pipelineCommonSource, sessionManagerSource));
        eventHubSource = CachingSource.of(androidx.activity.o_2.w);
        // Selector 0 makes ValueSupplier ignore module and return runtime.Registry.instance.value
        // on each get. registryValueFactory and registryAdapterFactory both share this one source.
        registryValueSource = CachingSource.of(new ValueSupplier(module, 0));
        registryValueFactory = new RegistryValueFactory(registryValueSource);
        timeValueSource = CachingSource.of(new ValueFactory(timeSource, 2));
        registryAdapterFactory = new RegistryAdapterFactory(registryValueSource);
        sharedLoaderSource = CachingSource.of(shared.LoaderFactories.instance);
        deviceInfoFactory = new DeviceInfoFactory(contextFactory);
        deviceInfoSource = CachingSource.of(new TimedValueFactory(deviceInfoFactory, timeSource, 5));
        dataSource = CachingSource.of(data.DataFactories.instance);
        schemaFactory = new SchemaFactory(contextFactory);
        schemaSource = CachingSource.of(new TimedSchemaFactory(schemaFactory, timeSource, 3));
        timeWrapperSource = CachingSource.of(new WrappingFactory(timeSource, 3));
        contextInfoFactory = new ContextInfoFactory(contextFactory);
        queueSource = CachingSource.of(common.QueueFactories.instance);
        clientOptionsFactory = new ClientOptionsFactory(clientModule, 0);
        moduleWrapperSource = CachingSource.of(new ModuleWrapperFactory(module, combinedConfigSource, 0));
        componentFactory = new ComponentFactory(instanceFactory);
        collectorContextFactory = new CollectorContextFactory(contextFactory, signalCollectorSource);
        presetSource = CachingSource.of(Presets.instance);
        // componentLink and componentBridge receive this while the fields assigned below them,
        // from clientProviderFactory through contextHelperSource, are still null. Their own
        // construction must not read those fields.
        componentLink = new ComponentLinkFactory(this);
        componentBridge = new ComponentBridgeFactory(this);
        clientProviderFactory = new ModuleProviderFactory(clientModule, 1);
        configuredSource = CachingSource.of(new ConfiguredFactory(configProvider, contextFactory, versionInfoFactory, signalCollectorSource));
        clientValueFactory = new ModuleValueFactory(clientModule, 1);
        scheduledTimeFactory = new ScheduledTimeFactory(scheduledExecutorSource, timeSource);
        cacheSource = CachingSource.of(cache.CacheFactories.instance);
        metricsSource = CachingSource.of(metrics.MetricsFactories.instance);
        contextServiceSource = CachingSource.of(new ContextServiceFactory(contextFactory, 0));
        flagsSource = CachingSource.of(flags.FlagFactories.instance);
        contextHelperSource = CachingSource.of(new ContextHelperFactory(contextFactory, 3));
    }

    /**
     * Builds a new TimedScheduler on every call from the shared scheduled executor and clock. The
     * casts throw ClassCastException if those sources produce other types.
     */
    @Override
    public final TimedScheduler scheduler() {
        ScheduledExecutorService service = (ScheduledExecutorService) scheduledExecutorSource.get();
        time.TimeSource clock = (time.TimeSource) timeSource.get();
        return new TimedScheduler(service, clock);
    }

    /**
     * The static accessors return the stored field of the given owner, so they give the same
     * object on every call and throw NullPointerException when owner is null.
     */
    public static Source getHostSource(AppComponent owner) {
        return owner.hostSource;
    }

    public static Source getComponentBridge(AppComponent owner) {
        return owner.componentBridge;
    }

    public static Source getComponentLink(AppComponent owner) {
        return owner.componentLink;
    }

    /**
     * versionInfoFactory and contextFactory are returned as Source, so their factory classes must
     * be assignable to Source.
     */
    public static Source getVersionInfoFactory(AppComponent owner) {
        return owner.versionInfoFactory;
    }

    public static Source getContextFactory(AppComponent owner) {
        return owner.contextFactory;
    }

    public static Source getSignalCollectorSource(AppComponent owner) {
        return owner.signalCollectorSource;
    }

    public static Source getScheduledExecutorSource(AppComponent owner) {
        return owner.scheduledExecutorSource;
    }

    /**
     * Reads the background executor. scheduledExecutor() below returns the same scheduled executor
     * that scheduler() and the session manager use.
     */
    @Override
    public final Executor executor() {
        return (Executor) this.executorSource.get();
    }

    @Override
    public final ScheduledExecutorService scheduledExecutor() {
        return (ScheduledExecutorService) this.scheduledExecutorSource.get();
    }

    /**
     * Each scope method allocates a new scope around component on every call. Nothing is cached,
     * so two calls give two distinct scopes over the same graph.
     */
    @Override
    public final RequestScope requestScope() {
        return new RequestScope(component);
    }

    @Override
    public final SessionScope sessionScope() {
        return new SessionScope(component);
    }

    @Override
    public final ViewScope viewScope() {
        return new ViewScope(component);
    }

    @Override
    public final EventScope eventScope() {
        return new EventScope(component);
    }

    @Override
    public final ServiceScope serviceScope() {
        return new ServiceScope(component);
    }

    @Override
    public final Startup startup() {
        return (Startup) this.startupSource.get();
    }

    @Override
    public final tasks.TaskRunner taskRunner() {
        return (tasks.TaskRunner) this.taskRunnerSource.get();
    }

    /**
     * Unlike the other scopes, this one also receives the fixed argument 1.
     */
    @Override
    public final TaskScope taskScope() {
        return new TaskScope(component, 1);
    }

    /**
     * Passes offset through unchanged; a null offset reaches ConfigScope as null.
     */
    @Override
    public final ConfigScope configScope(ScopeConfig offset) {
        return new ConfigScope(component, offset);
    }

    @Override
    public final CacheScope cacheScope() {
        return new CacheScope(component);
    }

    @Override
    public final pipeline.PipelineScope pipelineScope() {
        return new pipeline.PipelineScope(component);
    }

    @Override
    public final EventHub eventHub() {
        return (EventHub) this.eventHubSource.get();
    }

    /**
     * Returns the pairing of the request manager with commonFactory that is built in the
     * constructor.
     */
    @Override
    public final Dispatcher dispatcher() {
        return (Dispatcher) this.dispatcherSource.get();
    }

    @Override
    public final SessionManager sessionManager() {
        return (SessionManager) this.sessionManagerSource.get();
    }

    @Override
    public final SignalCollector signalCollector() {
        return (SignalCollector) this.signalCollectorSource.get();
    }
}
