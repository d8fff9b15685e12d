/*
 * Builds the object graph for one SessionState: the constructor creates every provider field from
 * the parent AppModules, the ModuleSet and the Environment, and the public methods call get() on
 * those providers to hand out finished objects. Each provider is created after all the providers
 * it receives, so the order of statements in the constructor is the dependency order. Groups of
 * providers are gathered into SetProvider instances, each from two lists that mix module-supplied
 * entries with this component's own providers. Those sets feed factories such as dispatcher,
 * requestBuilder, callFactory, executorService and parserFactory. The session, collector and
 * getter methods share these providers rather than building their own.
 */
package app.core2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.core.DataCache;
import app.core.DefaultValueProvider;
import app.core.RequestDefaults;
import app.core.TickerDefaults;
import app.util.SmartTvNavigator;
import listeners.ListenerRegistry;
import session.SessionState;
import stats.StatsTracker;
import tasks.ExecutorServiceFactory;

public final class AppComponent4 extends RequestComponent {
    /**
     * Module bindings supplied by the caller; the constructor reads many of its fields directly,
     * such as contextProvider, eventSource and the signal and interceptor sets.
     */
    public final ModuleSet modules;
    /**
     * The parent AppModules, called net in the constructor; clock, executor, mainExecutor,
     * appContext, storage and the cookie, network and auth configs come from it.
     */
    public final AppModules parentComponent;

    /**
     * Field initializers like this one run before the constructor body, so listenerRegistry,
     * dataCache, statsTracker and registry already exist when the providers below receive them.
     */
    public final ListenerRegistry listenerRegistry = new ListenerRegistry();

    public final DataCache dataCache = new DataCache();

    /**
     * Passed to loader, logger and metricsSink; createSignalCollector reads its request, info,
     * sessionId and context, and checks each read of request and info for null.
     */
    public final SessionState sessionState;

    /**
     * Supplies scheduler, analytics and listenersFor to createSignalCollector, and is passed to
     * many directly built providers such as tokenSource, connectionPool, sslConfig and writer.
     */
    public final Environment environment;

    public final StatsTracker statsTracker = new StatsTracker();

    public final ComponentRegistry registry = new ComponentRegistry();

    /**
     * A ControllerProvider over sessionState that many of the factories below receive.
     */
    public final ControllerProvider loader;

    public final ValueProvider sessionProvider;

    public final ValueProvider sessionCache;

    public final ValueProvider pageProvider;

    public final ValueProvider pageLoader;

    public final ValueProvider requestFactory;

    public final ValueProvider responseHandler;

    public final ValueProvider requestHandler;

    public final ValueProvider dataResolver;

    public final ValueProvider resultConverter;

    public final TokenSource tokenSource;

    public final TokenProvider tokenProvider;

    public final UrlFetcher urlFetcher;

    /**
     * Set built from sessionCache and urlFetcher plus clientSignals, clientExtras and
     * resultConverter; clientFactory, and through it channelFactory, is built on it.
     */
    public final SetProvider providerList;

    public final ValueProvider clientFactory;

    public final ValueProvider defaultSettings;

    public final ValueProvider settingsLoader;

    public final LazyReferenceProvider logger;

    public final MetricsSinkProvider metricsSink;

    public final ValueProvider sessionFactory;

    public final ConnectionPoolProvider connectionPool;

    public final ValueProvider cookieStore;

    public final MultiProvider tracerProvider;

    public final ValueProvider networkGateway;

    public final ValueProvider authenticator;

    public final ValueProvider retryPolicy;

    public final ValueProvider cacheInterceptor;

    public final ValueProvider headerInterceptor;

    public final SetProvider headerInterceptors;

    public final ValueProvider headerSupplier;

    public final BoundProvider loggingInterceptor;

    public final KindedProvider timeoutInterceptor;

    public final ValueProvider redirectHandler;

    public final ValueProvider certificateStore;

    public final SslConfigProvider sslConfig;

    public final SetProvider interceptors;

    public final ValueProvider dispatcher;

    public final ValueProvider connectionFactory;

    public final PairedProvider proxyFactory;

    public final DnsResolverProvider dnsResolver;

    public final KeyStoreProvider keyStore;

    public final ValueProvider sessionCertificates;

    public final HostnameVerifierProvider hostnameVerifier;

    public final SetProvider networkInterceptors;

    public final ValueProvider requestBuilder;

    public final ValueProvider tlsProvider;

    public final ValueProvider proxySelector;

    public final PairedProvider socketFactory;

    public final SetProvider eventListeners;

    public final ValueProvider callFactory;

    public final ValueProvider cookieJar;

    public final BoundProvider cacheStrategy;

    public final SetProvider cacheInterceptors;

    public final ValueProvider responseCache;

    public final ValueProvider authInterceptor;

    public final SetProvider authInterceptors;

    public final ValueProvider websocketFactory;

    public final ValueProvider interceptorSet;

    public final KeyedProvider connectionSpecs;

    public final RouteSelectorProvider routeSelector;

    public final SessionManagerProvider sessionManager;

    public final SetProvider eventCollectors;

    public final ValueProvider executorService;

    public final ValueProvider threadFactory;

    public final PathHandlerProvider pathHandler;

    public final ValueProvider dataFetcher;

    public final ValueProvider cacheFetcher;

    public final FormatterProvider formatter;

    public final SetProvider formatters;

    public final ValueProvider parserFactory;

    /**
     * Its first list is always Collections.emptyList() and its second holds only the module
     * validatorSets entry; validator is built on it.
     */
    public final SetProvider emptyChain;

    public final ValueProvider validator;

    public final ValueProvider compressor;

    public final WriterProvider writer;

    public final SetProvider writers;

    public final ValueProvider writerFactory;

    public final ValueProvider reportBuilder;

    public final ReporterProvider reporter;

    public final BatchSenderProvider batchSender;

    public final ValueProvider pipelineFactory;

    public final PipelineSinkProvider pipelineSink;

    public final SetProvider pipeline;

    /**
     * Built directly on pipeline, the set of reportBuilder, reporter, pipelineSink, pipelineSets
     * and batchSender; resultRunner receives it.
     */
    public final PipelineRunner pipelineRunner;

    public final ValueProvider statusProvider;

    public final SetProvider statusChain;

    public final ValueProvider resultRunner;

    public final ValueProvider channelFactory;

    public final PoolProvider channelPool;

    public final ChannelHandlerProvider channelHandler;

    public final SetProvider channelChain;

    public final ValueProvider sharedChannel;

    public final ValueProvider fileStore;

    public final ValueProvider logSink;

    public final MultiProvider pingProvider;

    public final SetProvider pingChain;

    public final ValueProvider uriBuilder;

    public final ValueProvider dispatchHandler;

    public final ValueProvider pendingRequests;

    public final KeyedProvider bufferSupplier;

    public final SetProvider bufferChain;

    public final ValueProvider bufferFactory;

    public final ValueProvider appGraph;

    public AppComponent4(AppModules net, ModuleSet modules, SessionState sessionState, Environment environment) {
        // The four inputs are assigned first because loader, tokenSource and other early providers
        // read sessionState and environment through these fields.
        this.modules = modules;
        this.parentComponent = net;
        this.sessionState = sessionState;
        this.environment = environment;
        this.loader = new ControllerProvider(this.sessionState);

        // contextProvider is copied to a local once, but later lines read modules.contextProvider
        // again; both refer to the same field.
        ValueProvider contextProvider = modules.contextProvider;
        this.sessionProvider = Providers.cached(new SessionProviderFactory(contextProvider, this.loader, net.sessionSource, 1));

        this.sessionCache = Providers.cached(new SessionCacheFactory(this.listenerRegistry, this.sessionProvider, 0));

        this.pageProvider = Providers.cached(new PageProviderFactory(net.pageSource, 1));

        this.pageLoader = Providers.cached(new PageLoaderFactory(this.loader, 0));

        // RequestDefaults.INSTANCE, like TickerDefaults.INSTANCE and StatsTracker.RUNNER later, is
        // a static value rather than a field of this component or its inputs.
        this.requestFactory = Providers.cached(new RequestCreatorFactory(this.loader, net.clock, this.pageLoader, RequestDefaults.INSTANCE, 0));

        this.responseHandler = Providers.cached(new MultiProvider(net.appContext, this.requestFactory, 0));

        this.requestHandler = Providers.cached(new RequestHandlerFactory(this.requestFactory, this.pageProvider));

        // dataResolver joins pageProvider, responseHandler and requestHandler with the parent's
        // executor and requestOptions; resultConverter, redirectHandler, cacheFetcher, logSink and
        // appGraph all build on it.
        this.dataResolver = Providers.cached(new DataResolverFactory(this.pageProvider, this.responseHandler, net.executor, this.requestHandler, net.requestOptions, 0));

        this.resultConverter = Providers.cached(new ResultConverterFactory(this.dataResolver, StatsTracker.RUNNER, this.pageLoader, 0));

        // tokenSource, tokenProvider and urlFetcher form a chain of direct constructions, not
        // wrapped in Providers.cached; certificateStore and cookieStore also receive tokenSource.
        this.tokenSource = new TokenSource(this.environment);

        this.tokenProvider = new TokenProvider(this.tokenSource);

        this.urlFetcher = new UrlFetcher(this.dataCache, this.tokenProvider, 1);

        int size = SetProvider.SIZE;
        // Each group below starts from newly assigned lists whose capacities equal the adds that
        // follow, here 2 for deps and 3 for providers. The adds alternate between the two lists,
        // but within each list the module entries come before this component's own providers.
        List deps = new ArrayList<>(2);
        List providers = new ArrayList<>(3);
        providers.add(modules.clientSignals);
        providers.add(modules.clientExtras);
        deps.add(this.sessionCache);
        providers.add(this.resultConverter);
        deps.add(this.urlFetcher);

        // Because deps and providers are reassigned before each later group, the two lists given
        // here are never added to again.
        this.providerList = new SetProvider(deps, providers);

        this.clientFactory = Providers.cached(new IndexedProvider(this.providerList, 2));

        // defaultSettings wraps the static DefaultValueProvider.zeroPool and feeds settingsLoader,
        // cacheInterceptor, headerInterceptor, proxySelector, dataFetcher, reportBuilder and
        // authInterceptor, each paired with the parent's executor; createSignalCollector also
        // reads it as Settings.
        this.defaultSettings = Providers.cached(DefaultValueProvider.zeroPool);

        this.settingsLoader = Providers.cached(new SettingsLoaderFactory(this.defaultSettings, net.executor, 1));

        // logger and metricsSink read sessionState directly; metricsSink goes to sessionFactory,
        // and logger goes to cookieStore, networkGateway and authenticator.
        this.logger = new LazyReferenceProvider(this.sessionState);

        this.metricsSink = new MetricsSinkProvider(this.sessionState);

        this.sessionFactory = Providers.cached(new SessionFactoryProvider(net.cookieConfig, net.cookieDefaults, this.loader, this.metricsSink, modules.eventSource));

        this.connectionPool = new ConnectionPoolProvider(this.environment, 2);

        // cookieStore takes fourteen inputs, including sessionFactory, connectionPool and
        // tokenSource from just above; tracerProvider, timeoutInterceptor, socketFactory,
        // connectionSpecs and reporter are each built from it with StatsTracker.RUNNER.
        this.cookieStore = Providers.cached(new CookieStoreFactory(net.appContext, net.executor, net.mainExecutor, this.logger, this.loader, modules.cookieSource, this.sessionFactory, this.connectionPool, this.tokenSource, net.storage, modules.cookiePolicy, net.usageMonitor, modules.eventSource, modules.cookieHook));

        this.tracerProvider = new MultiProvider(this.cookieStore, StatsTracker.RUNNER, 1);

        this.networkGateway = Providers.cached(new NetworkGatewayFactory(net.appContext, net.networkConfig, net.networkDefaults, this.logger, this.loader, net.cookieConfig, 0));

        this.authenticator = Providers.cached(new AuthenticatorFactory(net.appContext, net.networkConfig, this.logger, this.loader, net.cookieConfig, net.authConfig, modules.authSource, 1));

        // networkGateway and authenticator are consumed together, with StatsTracker.RUNNER, by
        // retryPolicy, tlsProvider, compressor and statusProvider.
        this.retryPolicy = Providers.cached(new RetryPolicyFactory(this.networkGateway, StatsTracker.RUNNER, this.authenticator, 0));

        this.cacheInterceptor = Providers.cached(new CacheInterceptorFactory(this.defaultSettings, this.parentComponent.executor, 0));

        this.headerInterceptor = Providers.cached(new HeaderInterceptorFactory(this.defaultSettings, this.parentComponent.executor, 0));

        // The header group has one module entry and one own provider; headerSupplier takes the set
        // together with loader, and loggingInterceptor is bound to headerSupplier.
        deps = new ArrayList<>(1);
        providers = new ArrayList<>(1);
        providers.add(modules.headerSignals);
        deps.add(this.headerInterceptor);

        this.headerInterceptors = new SetProvider(deps, providers);

        this.headerSupplier = Providers.cached(new KeyedProvider(this.headerInterceptors, this.loader, 2));

        this.loggingInterceptor = new BoundProvider(this.headerSupplier, StatsTracker.RUNNER, 0);

        this.timeoutInterceptor = new KindedProvider(this.cookieStore, StatsTracker.RUNNER, 0);

        this.redirectHandler = Providers.cached(new RedirectHandlerFactory(this.dataResolver, StatsTracker.RUNNER, this.pageLoader, 0));

        // certificateStore feeds sslConfig, routeSelector and formatter, each paired with
        // environment.
        this.certificateStore = Providers.cached(new CertificateStoreFactory(net.appContext, this.tokenSource, this.loader, net.clock, TickerDefaults.INSTANCE, 0));

        this.sslConfig = new SslConfigProvider(this.environment, this.certificateStore, 1);

        // Interceptor group, with seven deps and three providers including retryPolicy,
        // cacheInterceptor, loggingInterceptor, timeoutInterceptor, redirectHandler and sslConfig,
        // so all of them must already be built here.
        deps = new ArrayList<>(7);
        providers = new ArrayList<>(3);
        deps.add(modules.baseInterceptors);
        deps.add(modules.extraInterceptors);
        providers.add(modules.baseInterceptorSets);
        providers.add(modules.extraInterceptorSets);
        deps.add(this.retryPolicy);
        deps.add(this.cacheInterceptor);
        deps.add(this.loggingInterceptor);
        deps.add(this.timeoutInterceptor);
        providers.add(this.redirectHandler);
        deps.add(this.sslConfig);

        this.interceptors = new SetProvider(deps, providers);

        this.dispatcher = Providers.cached(new DispatcherFactory(this.interceptors, 1));

        // connectionFactory feeds proxyFactory, writer, batchSender and pingProvider, and in
        // createSignalCollector it is the argument to environment.listenersFor.
        this.connectionFactory = Providers.cached(new ConnectionFactoryProvider(this.dispatcher, this.loader, this.parentComponent.mainExecutor, StatsTracker.RUNNER, 0));

        this.proxyFactory = new PairedProvider(this.environment, this.connectionFactory);

        this.dnsResolver = new DnsResolverProvider(net.appContext, modules.locator);

        this.keyStore = new KeyStoreProvider(this.environment);

        // sessionCertificates combines dnsResolver and keyStore, both built directly just above;
        // hostnameVerifier uses it, and createSignalCollector turns its value into a certificate
        // listener.
        this.sessionCertificates = Providers.cached(new SessionCertificatesFactory(this.dnsResolver, net.appContext, net.keyConfig, this.keyStore, TickerDefaults.INSTANCE, 0));

        this.hostnameVerifier = new HostnameVerifierProvider(this.environment, this.sessionCertificates, 0);

        // Network group feeding requestBuilder, which in turn feeds threadFactory and appGraph and
        // is handed to both session types.
        deps = new ArrayList<>(5);
        providers = new ArrayList<>(3);
        deps.add(modules.networkSignals);
        providers.add(modules.networkSignalSets);
        providers.add(modules.networkExtraSets);
        deps.add(modules.networkExtras);
        deps.add(this.settingsLoader);
        deps.add(this.tracerProvider);
        providers.add(this.proxyFactory);
        deps.add(this.hostnameVerifier);

        this.networkInterceptors = new SetProvider(deps, providers);

        this.requestBuilder = Providers.cached(new RequestBuilderFactory(this.networkInterceptors, 0));

        this.tlsProvider = Providers.cached(new TlsProviderFactory(this.networkGateway, StatsTracker.RUNNER, this.authenticator, 0));

        this.proxySelector = Providers.cached(new ProxySelectorFactory(this.defaultSettings, this.parentComponent.executor, 1));

        this.socketFactory = new PairedProvider(this.cookieStore, StatsTracker.RUNNER, 1);

        // Event group feeding callFactory; tlsProvider, proxySelector and socketFactory are used
        // nowhere else in this constructor.
        deps = new ArrayList<>(5);
        providers = new ArrayList<>(2);
        deps.add(modules.eventSignals);
        deps.add(modules.eventExtras);
        providers.add(modules.eventSignalSets);
        providers.add(modules.eventExtraSets);
        deps.add(this.tlsProvider);
        deps.add(this.proxySelector);
        deps.add(this.socketFactory);

        this.eventListeners = new SetProvider(deps, providers);

        this.callFactory = Providers.cached(new ChainProvider(this.eventListeners, 2));

        this.cookieJar = Providers.cached(new CookieJarFactory(this.loader, this.parentComponent.cookieDefaults, 0));

        this.cacheStrategy = new BoundProvider(this.cookieJar, StatsTracker.RUNNER, 1);

        // Cache group feeding responseCache, which only getResponseCache reads.
        deps = new ArrayList<>(1);
        providers = new ArrayList<>(1);
        providers.add(modules.cacheSignalSets);
        deps.add(this.cacheStrategy);

        this.cacheInterceptors = new SetProvider(deps, providers);

        this.responseCache = Providers.cached(new ResponseCacheFactory(this.cacheInterceptors, 2));

        this.authInterceptor = Providers.cached(new MultiProvider(this.defaultSettings, this.parentComponent.executor, 2));

        // Auth group feeding websocketFactory, which both session types and appGraph receive.
        deps = new ArrayList<>(1);
        providers = new ArrayList<>(1);
        providers.add(modules.authSignalSets);
        deps.add(this.authInterceptor);

        this.authInterceptors = new SetProvider(deps, providers);

        this.websocketFactory = Providers.cached(new PoolProvider(this.authInterceptors, 1));

        // This KindedProvider takes listenerRegistry and sessionProvider, unlike
        // timeoutInterceptor, which takes cookieStore and StatsTracker.RUNNER.
        this.interceptorSet = Providers.cached(new KindedProvider(this.listenerRegistry, this.sessionProvider));

        this.connectionSpecs = new KeyedProvider(this.cookieStore, StatsTracker.RUNNER, 1);

        this.routeSelector = new RouteSelectorProvider(this.environment, this.certificateStore);

        this.sessionManager = new SessionManagerProvider(modules.contextProvider, net.clock, this.loader, modules.locator);

        // Collector group: four module entries and four own providers in deps, three module sets
        // in providers; executorService is built on it and used by both session types and by
        // createSignalCollector.
        deps = new ArrayList<>(8);
        providers = new ArrayList<>(3);
        deps.add(modules.collectorSignals);
        deps.add(modules.collectorExtras);
        deps.add(modules.collectorDefaults);
        providers.add(modules.collectorSignalSets);
        providers.add(modules.collectorExtraSets);
        providers.add(modules.collectorDefaultSets);
        deps.add(modules.collectorFallbacks);
        deps.add(this.interceptorSet);
        deps.add(this.connectionSpecs);
        deps.add(this.routeSelector);
        deps.add(this.sessionManager);

        this.eventCollectors = new SetProvider(deps, providers);

        this.executorService = Providers.cached(new ExecutorServiceFactory(this.eventCollectors, 2));

        // threadFactory depends on requestBuilder and feeds pathHandler; createSignalCollector
        // passes its value on as a WorkerFactory.
        this.threadFactory = Providers.cached(new ThreadFactoryProvider(this.requestBuilder, 0));

        this.pathHandler = new PathHandlerProvider(this.listenerRegistry, this.threadFactory, 1);

        this.dataFetcher = Providers.cached(new DataFetcherFactory(this.defaultSettings, this.parentComponent.executor, 0));

        this.cacheFetcher = Providers.cached(new FetcherFactory(this.dataResolver, StatsTracker.RUNNER, this.pageLoader, 0));

        this.formatter = new FormatterProvider(this.environment, this.certificateStore);

        // Formatter group feeding parserFactory, which fileStore, appGraph, getParserFactory and
        // both session types use.
        deps = new ArrayList<>(3);
        providers = new ArrayList<>(2);
        providers.add(modules.formatterSets);
        deps.add(this.pathHandler);
        deps.add(this.dataFetcher);
        providers.add(this.cacheFetcher);
        deps.add(this.formatter);

        this.formatters = new SetProvider(deps, providers);

        this.parserFactory = Providers.cached(new ChainProvider(this.formatters, 3));

        // deps is Collections.emptyList() here, which is immutable, so nothing may be added to it
        // before it is passed on.
        deps = Collections.emptyList();
        providers = new ArrayList<>(1);
        providers.add(modules.validatorSets);

        this.emptyChain = new SetProvider(deps, providers);

        this.validator = Providers.cached(new ValidatorFactory(this.emptyChain));

        this.compressor = Providers.cached(new CompressorFactory(this.networkGateway, StatsTracker.RUNNER, this.authenticator, 1));

        this.writer = new WriterProvider(this.environment, this.connectionFactory, 1);

        // Writer group with compressor in deps and writer in providers, feeding writerFactory.
        deps = new ArrayList<>(1);
        providers = new ArrayList<>(1);
        deps.add(this.compressor);
        providers.add(this.writer);
        this.writers = new SetProvider(deps, providers);

        this.writerFactory = Providers.cached(new ChainProvider(this.writers, 4));

        this.reportBuilder = Providers.cached(new ReportBuilderFactory(this.defaultSettings, this.parentComponent.executor, 0));

        this.reporter = new ReporterProvider(this.cookieStore, StatsTracker.RUNNER, 0);

        this.batchSender = new BatchSenderProvider(this.environment, this.connectionFactory, 2);

        // pipelineFactory serves pipelineSink, channelHandler and the pipeline listener made in
        // createSignalCollector.
        this.pipelineFactory = Providers.cached(new MultiProvider(this.parentComponent.appContext, modules.eventSource, 6));

        this.pipelineSink = new PipelineSinkProvider(this.environment, this.pipelineFactory, 3);

        deps = new ArrayList<>(3);
        providers = new ArrayList<>(2);
        providers.add(modules.pipelineSets);
        deps.add(this.reportBuilder);
        deps.add(this.reporter);
        providers.add(this.batchSender);
        deps.add(this.pipelineSink);

        this.pipeline = new SetProvider(deps, providers);

        this.pipelineRunner = new PipelineRunner(this.pipeline);

        this.statusProvider = Providers.cached(new FetcherFactory(this.networkGateway, StatsTracker.RUNNER, this.authenticator, 1));

        // statusChain pairs a one-entry deps list with an empty providers list, the reverse of the
        // validator and ping sets.
        deps = new ArrayList<>(1);
        List systemSignals = Collections.emptyList();
        deps.add(statusProvider);

        this.statusChain = new SetProvider(deps, systemSignals);

        // resultRunner joins pipelineRunner and statusChain on the parent's mainExecutor; both
        // session types and createSignalCollector receive it.
        this.resultRunner = Providers.cached(new ResultRunnerFactory(this.pipelineRunner, this.statusChain, this.parentComponent.mainExecutor));

        // channelFactory builds on clientFactory, so the channel chain depends on the client set
        // created near the top.
        this.channelFactory = Providers.cached(new ChannelFactoryProvider(this.clientFactory, 0));

        this.channelPool = new PoolProvider(this.channelFactory, 2);

        this.channelHandler = new ChannelHandlerProvider(this.environment, this.pipelineFactory, 1);

        deps = new ArrayList<>(1);
        providers = new ArrayList<>(1);
        providers.add(this.channelPool);
        deps.add(this.channelHandler);

        this.channelChain = new SetProvider(deps, providers);

        this.sharedChannel = Providers.cached(new SharedChannelFactory(this.channelChain, 1));

        // fileStore needs parserFactory and sharedChannel, which is built from channelChain.
        this.fileStore = Providers.cached(new FileStoreFactory(this.parserFactory, this.sharedChannel, 0));

        this.logSink = Providers.cached(new LogSinkFactory(this.dataResolver, StatsTracker.RUNNER, this.pageLoader, 0));

        this.pingProvider = new MultiProvider(this.environment, this.connectionFactory);

        deps = Collections.emptyList();
        providers = new ArrayList<>(3);
        providers.add(modules.pingSets);
        providers.add(this.logSink);
        providers.add(this.pingProvider);

        this.pingChain = new SetProvider(deps, providers);

        this.uriBuilder = Providers.cached(new UriBuilderFactory(modules.contextProvider, this.pingChain, this.loader, 1));

        // dispatchHandler uses this component's own registry and the parent's dispatchSource;
        // pendingRequests takes it with statsTracker and contextProvider, and appGraph receives
        // both.
        this.dispatchHandler = Providers.cached(new DispatchHandlerFactory(this.registry, modules.contextProvider, this.parentComponent.clock, this.loader, this.parentComponent.dispatchSource));

        this.pendingRequests = Providers.cached(new PendingRequestsFactory(this.statsTracker, modules.contextProvider, this.dispatchHandler));

        this.bufferSupplier = new KeyedProvider(this.environment, this.parentComponent.executor);

        deps = new ArrayList<>(1);
        providers = new ArrayList<>(1);
        providers.add(modules.bufferSets);
        deps.add(this.bufferSupplier);

        this.bufferChain = new SetProvider(deps, providers);

        this.bufferFactory = Providers.cached(new BufferFactoryProvider(this.bufferChain, 1));

        // Built last because AppGraphFactory receives seventeen inputs, among them bufferFactory
        // from the line before and pendingRequests and uriBuilder from just above it.
        this.appGraph = Providers.cached(new AppGraphFactory(this.callFactory, this.requestBuilder, modules.graphSource, this.parserFactory, modules.moduleService, this.parentComponent.executor, this.uriBuilder, this.dataResolver, this.pendingRequests, this.dispatchHandler, this.parentComponent.storage, this.bufferFactory, this.parentComponent.cookieConfig, this.parentComponent.cookieDefaults, this.parentComponent.networkDefaults, this.parentComponent.authConfig, this.websocketFactory));
    }

    @Override
    public final LoaderSession createLoaderSession() {
        // Each call fetches ten values from the providers in the order the LoaderSession
        // constructor takes them; createRendererSession uses the identical list.
        return new LoaderSession((CallFactory) callFactory.get(), (WebsocketFactory) this.websocketFactory.get(), (DispatchQueue) this.dispatcher.get(), (RequestBuilder) this.requestBuilder.get(), (TaskExecutor) this.executorService.get(), (ModuleService) this.modules.moduleService.get(), (ParserFactory) this.parserFactory.get(), (Validator) this.validator.get(), (WriterFactory) this.writerFactory.get(), (ResultRunner) this.resultRunner.get());
    }

    @Override
    public final RendererSession createRendererSession() {
        // Same ten arguments in the same order as createLoaderSession; keep the two lists in step
        // when either one changes.
        return new RendererSession((CallFactory) callFactory.get(), (WebsocketFactory) this.websocketFactory.get(), (DispatchQueue) this.dispatcher.get(), (RequestBuilder) this.requestBuilder.get(), (TaskExecutor) this.executorService.get(), (ModuleService) this.modules.moduleService.get(), (ParserFactory) this.parserFactory.get(), (Validator) this.validator.get(), (WriterFactory) this.writerFactory.get(), (ResultRunner) this.resultRunner.get());
    }

    @Override
    public final SignalCollector createSignalCollector() {
        // request and info must be present in sessionState; each is passed to checkNotNull before
        // any provider is asked for a value.
        SessionRequest request = (SessionRequest) this.sessionState.request;
        SmartTvNavigator.checkNotNull(request);
        SessionInfo info = (SessionInfo) this.sessionState.info;
        SmartTvNavigator.checkNotNull(info);
        RequestRunner requestRunner = (RequestRunner) this.clientFactory.get();
        TaskExecutor taskExecutor = (TaskExecutor) this.executorService.get();
        FormatSettings formatSettings = this.modules.context.formatSettings;
        // info is read from sessionState a second time and checked again for the SessionDetails
        // built next.
        SessionInfo detailsInfo = (SessionInfo) this.sessionState.info;
        SmartTvNavigator.checkNotNull(detailsInfo);
        SessionDetails details = new SessionDetails(detailsInfo, (String) this.sessionState.sessionId, (DeviceInfo) this.modules.deviceInfo.get(), this.sessionState.context(), (String) this.modules.labelProvider.get());
        Settings settings = (Settings) this.defaultSettings.get();
        int size = FrozenSet.SIZE;
        // The signal set holds the context's signalEntries followed by one SignalEntry built from
        // the module signalStore and TimeSources.DEFAULT.
        SetBuilder signalBuilder = new SetBuilder(2);
        signalBuilder.addAll(this.modules.context.signalEntries);

        SignalStore signalStore = (SignalStore) this.modules.signalStore.get();
        TimeSource timeSource = TimeSources.DEFAULT;
        SmartTvNavigator.checkNotNull(timeSource);

        signalBuilder.add(new SignalEntry(signalStore, timeSource));

        FrozenSet signals = signalBuilder.build();
        // RequestController bundles the session request and info with clientFactory,
        // executorService, the format settings, details, defaultSettings and the frozen signal
        // set.
        RequestController controller = new RequestController(request, info, requestRunner, taskExecutor, formatSettings, details, settings, new SignalSet(signals));
        Context context = (Context) this.modules.contextProvider.get();
        Scheduler scheduler = this.environment.scheduler;
        // Listeners are the environment's listeners for the current connectionFactory value, then
        // one certificate listener and one pipeline listener, frozen into a ListenerSet.
        SetBuilder listenerBuilder = new SetBuilder(3);
        Set listeners = this.environment.listenersFor((ConnectionHolder) this.connectionFactory.get());
        SmartTvNavigator.checkNotNull(listeners);
        listenerBuilder.addAll(listeners);
        listenerBuilder.add(Environment.certificateListener((CertificateSet) this.sessionCertificates.get()));
        listenerBuilder.add(Environment.pipelineListener((PipelineState) this.pipelineFactory.get()));
        ListenerSet listenerSet = new ListenerSet(listenerBuilder.build());
        Analytics analytics = this.environment.analytics;
        SmartTvNavigator.checkNotNull(analytics);
        // Besides the controller, the collector receives the context, the environment's scheduler
        // and analytics, the listener set, and values from threadFactory, the parent's eventBus
        // and resultRunner.
        return new SignalCollector(controller,
                context,
                scheduler,
                listenerSet,
                analytics,
                (WorkerFactory) this.threadFactory.get(),
                (EventBus) this.parentComponent.eventBus.get(),
                (ResultRunner) this.resultRunner.get());
    }

    @Override
    public final CallFactory getCallFactory() {
        return (CallFactory) callFactory.get();
    }

    @Override
    public final DispatchQueue getSocketFactory() {
        // Returns the dispatcher provider's value, typed as DispatchQueue.
        return (DispatchQueue) dispatcher.get();
    }

    @Override
    public final RequestRunner getRequestRunner() {
        // clientFactory's value, the same RequestRunner type that createSignalCollector passes to
        // its controller.
        return (RequestRunner) clientFactory.get();
    }

    @Override
    public final ResponseCache getResponseCache() {
        return (ResponseCache) responseCache.get();
    }

    @Override
    public final ParserFactory getParserFactory() {
        return (ParserFactory) parserFactory.get();
    }

    @Override
    public final FileStore getFileStore() {
        return (FileStore) fileStore.get();
    }

    @Override
    public final AppGraph getAppGraph() {
        return (AppGraph) appGraph.get();
    }
}
