/*
 * Wires the objects one screen needs and hands out the models, view tree and presenter built from
 * them. The constructor takes providers from AppComponent and AdComponent2 plus the per-screen
 * ScreenArgs and ScreenModule. It builds each source in dependency order, most wrapped by
 * CachedValues.cache and many grouped into SetBinding lists that later factories take.
 * createPrimaryModel and createSecondaryModel read the same ten values, and each calls
 * createViewTree. That method collects listener entries and passes them to
 * ScreenModule.buildViewTree, while createPresenter joins request data from args with view state,
 * a fresh view tree, insets and an executor into a BannerAdPresenter.
 */
package app.core2;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import builders.BuildersKt;
import collect.SetBuilder;
import common.Defaults;
import app.util.SmartTvNavigator;
import app.core.DefaultValueProvider;
import futures.Dispatcher;
import listeners.ListenerRegistry;
import request.ScreenArgs;
import screens.BaseScreenComponent;
import tasks.LogHelper;

public final class ScreenComponent extends BaseScreenComponent {
    /**
     * Created per component and shared by the CacheFactory behind cacheProvider, the ColorHelper
     * behind clockHelper and timerHelper, so all three see the same registry.
     */
    public final ListenerRegistry registry;

    public final ScreenArgs args;

    /**
     * Created per component; its only consumer here is the EventFactory behind eventProvider.
     */
    public final BuildersKt frameStore;

    /**
     * Created per component; its only consumer here is the EventBusFactory behind eventBus.
     */
    public final PendingSet pendingSet;

    /**
     * Built from args and passed to most factories and helpers below, so every consumer in this
     * component shares one instance.
     */
    public final ControllerProvider contextHelper;

    public final ValueSource repository;

    public final ValueSource cacheProvider;

    public final ValueSource typefaceProvider;

    public final ValueSource pathProvider;

    public final ValueSource styleProvider;

    /**
     * Wraps a ViewBinding built from the app context factory and styleProvider, a separate object
     * from the viewBinding field.
     */
    public final ValueSource colorProvider;

    public final ValueSource fontProvider;

    public final ValueSource sizeProvider;

    public final ValueSource shapeProvider;

    /**
     * Created per component; its only consumer here is touchTracker.
     */
    public final Dispatcher dispatcher;

    public final GestureHandler gestureHandler;

    public final InputQueue inputQueue;

    public final TouchTracker touchTracker;

    /**
     * Holds cacheProvider and touchTracker as single items, and the ad component's two view-state
     * listener sets plus shapeProvider as sets; viewStateProvider is built from it.
     */
    public final SetBinding viewStateListBinding;

    /**
     * Its value is returned by getNavigator, placed in each AdSession by createPresenter, and
     * passed to sessionProvider.
     */
    public final ValueSource viewStateProvider;

    /**
     * Wraps DefaultValueProvider.INSTANCE and feeds many factories below; createPresenter reads
     * its value as the session's StateHolder.
     */
    public final ValueSource contextSource;

    public final ValueSource resourceLoader;

    public final LazyReferenceProvider animatorHelper;

    public final TransitionHelper transitionHelper;

    public final ValueSource layoutProvider;

    public final ScrollHelper scrollHelper;

    public final ValueSource rendererProvider;

    /**
     * Built directly from rendererProvider and defaults, not wrapped by CachedValues.cache, and
     * used only as the third item of viewListBinding.
     */
    public final ViewBinding viewBinding;

    public final SetBinding viewListBinding;

    public final ValueSource pageProvider;

    public final ValueSource controllerProvider;

    public final ValueSource presenterProvider;

    public final ValueSource routerProvider;

    /**
     * Holds a cached ThemeHelper built from contextSource and the executor provider, separate from
     * the themeHelper field.
     */
    public final ValueSource menuProvider;

    public final DialogHelper dialogHelper;

    public final SetBinding stateListBinding;

    /**
     * One of three sources built from NavigatorFactory: this one takes stateListBinding with 2,
     * alarmProvider takes alarmListBinding with 3, and scheduleSource takes scheduleListBinding
     * with 4.
     */
    public final ValueSource navigatorProvider;

    public final ValueSource themeProvider;

    public final ThemeHelper themeHelper;

    public final ValueSource iconProvider;

    public final ValueSource labelProvider;

    public final ValueSource badgeProvider;

    public final SetBinding badgeListBinding;

    /**
     * Wraps a StorageProvider over badgeListBinding and contextHelper; both drawableHelper and
     * rippleHelper are built on it.
     */
    public final ValueSource drawableProvider;

    public final DrawableHelper drawableHelper;

    public final ColorHelper colorHelper;

    public final ValueSource tintProvider;

    public final SetBinding tintListBinding;

    public final ValueSource tintSource;

    public final ValueSource insetsProvider;

    public final DrawableHelper insetsHelper;

    public final SetBinding insetsListBinding;

    public final ValueSource insetsSource;

    public final ValueSource shadowProvider;

    public final SetBinding shadowListBinding;

    public final ValueSource shadowSource;

    public final ValueSource rippleProvider;

    public final DialogHelper rippleHelper;

    public final SetBinding rippleListBinding;

    public final ValueSource rippleSource;

    public final ValueSource clockProvider;

    /**
     * Wraps a ColorHelper over registry and repository; createViewTree casts its value to
     * ListenerEntry, and the constructor adds the source itself to serviceSet.
     */
    public final ValueSource clockHelper;

    public final ValueSource timerProvider;

    public final TimerHelper timerHelper;

    public final ValueSource timerSource;

    public final SetBinding alarmListBinding;

    public final ValueSource alarmProvider;

    public final SetBinding emptyListBinding;

    public final ValueSource emptySource;

    public final ValueSource scheduleProvider;

    public final SetBinding scheduleListBinding;

    public final ValueSource scheduleSource;

    public final ValueSource soundProvider;

    public final SoundHelper soundHelper;

    public final SetBinding soundListBinding;

    /**
     * Unlike most sources here, this one is built directly from soundListBinding without
     * CachedValues.cache; vibrationSource takes it.
     */
    public final SoundSource soundSource;

    public final ValueSource vibrationProvider;

    public final SetBinding vibrationListBinding;

    public final ValueSource vibrationSource;

    public final NetworkHelper networkHelper;

    public final NetworkProvider networkProvider;

    public final StorageHelper storageHelper;

    public final StorageProvider storageProvider;

    /**
     * Built once by the SetBuilder in the constructor from the ad component's service listeners
     * and four local helpers; serviceHelper wraps it.
     */
    public final SetBinding serviceSet;

    /**
     * A second TouchTracker, built from screenModule and serviceSet, separate from touchTracker;
     * sessionProvider takes it.
     */
    public final TouchTracker serviceHelper;

    public final PreferenceHelper preferenceHelper;

    public final PreferenceSource preferenceSource;

    public final SetBinding permissionListBinding;

    public final PermissionHelper permissionHelper;

    public final SessionProvider sessionProvider;

    public final SessionHelper sessionHelper;

    public final CacheHelper cacheHelper;

    /**
     * Created empty and given to loaderHelper before its delegate exists; the delegate is set
     * later in the constructor, and createPresenter wraps it with CachedValues.lazy.
     */
    public final DelegateSource lazyHolder;

    public final LoaderHelper loaderHelper;

    public final LoaderSource loaderSource;

    public final BridgeHelper bridgeHelper;

    public final BridgeSource bridgeSource;

    public final ValueSource bridgeProvider;

    public final LogHelper logHelper;

    public final ValueSource logProvider;

    public final SetBinding logListBinding;

    public final ValueSource logSource;

    /**
     * Shared by eventProvider and mainProvider, so both work with the same cached event bus
     * source.
     */
    public final ValueSource eventBus;

    public final ValueSource eventProvider;

    public final ThreadHelper threadHelper;

    public final SetBinding threadListBinding;

    public final ValueSource threadProvider;

    /**
     * Assigned last because its factory takes navigator, page, alarm, log, size, event, thread and
     * shadow sources, each of which must already be assigned.
     */
    public final ValueSource mainProvider;
    public final AppComponent appComponent;
    /**
     * Holds the AdComponent2 passed to the constructor; the constructor reads it both as
     * adComponent and through this field.
     */
    public final AdComponent2 moduleBinding;
    public final ScreenModule screenModule;

    /**
     * Assignments follow dependency order: Java's definite-assignment rules reject reading a blank
     * final field by its simple name before it is assigned, so each source must come after
     * everything it takes. A null app or adComponent throws NullPointerException when the
     * repository factory arguments read their fields.
     */
    public ScreenComponent(AppComponent app, AdComponent2 adComponent, ScreenArgs args, ScreenModule screenModule) {
        this.appComponent = app;
        this.moduleBinding = adComponent;

        // registry and dispatcher need no inputs, so they come first; cacheProvider, touchTracker
        // and the timer and clock helpers rely on them.
        this.registry = new ListenerRegistry();
        this.dispatcher = new Dispatcher();

        this.screenModule = screenModule;
        this.args = args;

        this.frameStore = new BuildersKt();
        this.pendingSet = new PendingSet();
        // Must precede repository, whose factory is the first of many to take contextHelper.
        this.contextHelper = new ControllerProvider(args);

        // The first cached source; cacheProvider and the ColorHelper behind clockHelper take it
        // together with registry.
        this.repository = CachedValues.cache(
                new RepositoryFactory(adComponent.contextProvider, contextHelper, app.settingsFactory, 1)
        );

        this.cacheProvider = CachedValues.cache(
                new CacheFactory(registry, repository, 0)
        );

        this.typefaceProvider = CachedValues.cache(
                new TypefaceFactory(app.configProvider, 1)
        );

        this.pathProvider = CachedValues.cache(
                new PathFactory(contextHelper, 0)
        );

        // pathProvider must already be assigned because StyleFactory takes it; Defaults.VALUE is
        // passed as a fixed argument.
        this.styleProvider = CachedValues.cache(
                new StyleFactory(contextHelper, app.timingFactory, pathProvider, Defaults.VALUE, 0)
        );

        this.colorProvider = CachedValues.cache(
                new ViewBinding(app.contextFactory, styleProvider, 0)
        );

        this.fontProvider = CachedValues.cache(
                new FontFactory(styleProvider, typefaceProvider)
        );

        // Needs typefaceProvider, colorProvider and fontProvider first; shapeProvider,
        // tintProvider, logProvider and mainProvider all take it.
        this.sizeProvider = CachedValues.cache(
                new SizeFactory(typefaceProvider, colorProvider, app.executorProvider, fontProvider, app.schedulerProvider, 0)
        );

        // Read once into a local and passed to every factory and helper below that takes defaults,
        // starting with ShapeFactory.
        BuilderDefaults defaults = BuildersKt.DEFAULTS;

        this.shapeProvider = CachedValues.cache(
                new ShapeFactory(sizeProvider, defaults, pathProvider, 0)
        );

        // The chain gestureHandler, inputQueue, touchTracker has to stay in this order because
        // each constructor takes the previous object.
        this.gestureHandler = new GestureHandler(screenModule);

        this.inputQueue = new InputQueue(gestureHandler);
        this.touchTracker = new TouchTracker(
                dispatcher,
                inputQueue,
                1
        );

        int count = SetBinding.COUNT;
        // Each binding takes single providers first and set providers second
        List viewStateItems = new ArrayList<>(2);
        List viewStateSets = new ArrayList<>(3);
        viewStateSets.add(adComponent.viewStateListenerSet);
        viewStateSets.add(adComponent.viewStateExtraListenerSet);
        viewStateItems.add(cacheProvider);
        viewStateSets.add(shapeProvider);
        viewStateItems.add(touchTracker);
        this.viewStateListBinding = new SetBinding(viewStateItems, viewStateSets);

        this.viewStateProvider = CachedValues.cache(
                new ViewStateFactory(viewStateListBinding, 2)

        );

        this.contextSource = CachedValues.cache(DefaultValueProvider.INSTANCE);
        this.resourceLoader = CachedValues.cache(new NetworkProvider(contextSource, app.executorProvider, 1));
        // animatorHelper and transitionHelper are both built from args; transitionHelper goes to
        // layoutProvider and preferenceSource, animatorHelper to the renderer, controller,
        // presenter and session sources.
        this.animatorHelper = new LazyReferenceProvider(args);

        this.transitionHelper = new TransitionHelper(args);
        // adComponent.layoutSettingsProvider goes to both this factory and RendererFactory, so
        // layout and renderer share one settings source.
        this.layoutProvider = CachedValues.cache(
                new LayoutFactory(
                        app.flagsProvider,
                        app.statsProvider,
                        contextHelper,
                        transitionHelper,
                        adComponent.layoutSettingsProvider
                )
        );

        this.scrollHelper = new ScrollHelper(screenModule);

        // RendererFactory takes fourteen arguments, including layoutProvider, scrollHelper and
        // gestureHandler, so all three must be assigned first. viewBinding, dialogHelper,
        // colorHelper, soundHelper, storageProvider and createViewTree all use this source.
        this.rendererProvider = CachedValues.cache(
                new RendererFactory(
                        app.contextFactory,
                        app.executorProvider,
                        app.handlerProvider,
                        animatorHelper,
                        contextHelper,
                        adComponent.renderStateProvider,
                        layoutProvider,
                        scrollHelper,
                        gestureHandler,
                        app.timeProvider,
                        adComponent.renderSettingsProvider,
                        app.eventLogger,
                        adComponent.layoutSettingsProvider,
                        adComponent.renderListener
                )
        );
        this.viewBinding = new ViewBinding(rendererProvider, defaults, 1);

        // Three items (the ad component's view listener, resourceLoader, viewBinding) and two
        // listener sets, matching the capacities.
        List viewItems = new ArrayList<>(3);
        List viewSets = new ArrayList<>(2);
        viewItems.add(moduleBinding.viewListener);
        viewSets.add(moduleBinding.viewListenerSet);
        viewSets.add(moduleBinding.viewExtraListenerSet);
        viewItems.add(resourceLoader);
        viewItems.add(viewBinding);
        this.viewListBinding = new SetBinding(viewItems, viewSets);

        // pageProvider feeds timerProvider and mainProvider and is read by both model methods.
        this.pageProvider = CachedValues.cache(
                new PageFactory(viewListBinding, 0)
        );

        // controllerProvider and presenterProvider are used as a pair, with defaults between them,
        // by RouterFactory, IconFactory, ScheduleFactory and VibrationFactory.
        this.controllerProvider = CachedValues.cache(
                new ControllerFactory(
                        appComponent.contextFactory,
                        appComponent.requestQueueProvider,
                        appComponent.storeProvider,
                        animatorHelper,
                        contextHelper,
                        appComponent.flagsProvider,
                        0
                )
        );

        this.presenterProvider = CachedValues.cache(
                new PresenterFactory(
                        appComponent.contextFactory,
                        appComponent.requestQueueProvider,
                        animatorHelper,
                        contextHelper,
                        appComponent.flagsProvider,
                        appComponent.versionProvider,
                        moduleBinding.presenterSettingsProvider,
                        1
                )
        );

        this.routerProvider = CachedValues.cache(
                new RouterFactory(
                        controllerProvider,
                        defaults,
                        presenterProvider,
                        0
                )
        );

        this.menuProvider = CachedValues.cache(
                new ThemeHelper(
                        contextSource,
                        appComponent.executorProvider,
                        1
                )
        );

        this.dialogHelper = new DialogHelper(
                rendererProvider,
                defaults,
                1
        );

        // Five items: the two state listeners, routerProvider, menuProvider and dialogHelper, plus
        // the two state listener sets, matching the capacities.
        List stateItems = new ArrayList<>(5);
        List stateSets = new ArrayList<>(2);
        stateItems.add(moduleBinding.stateListener);
        stateItems.add(moduleBinding.stateExtraListener);
        stateSets.add(moduleBinding.stateListenerSet);
        stateSets.add(moduleBinding.stateExtraListenerSet);
        stateItems.add(routerProvider);
        stateItems.add(menuProvider);
        stateItems.add(dialogHelper);
        this.stateListBinding = new SetBinding(stateItems, stateSets);

        this.navigatorProvider = CachedValues.cache(
                new NavigatorFactory(stateListBinding, 2)
        );

        this.themeProvider = CachedValues.cache(
                new ThemeFactory(
                        appComponent.contextFactory,
                        gestureHandler,
                        contextHelper,
                        appComponent.timingFactory,
                        0
                )
        );

        // Combines screenModule with themeProvider; themeProvider is also passed to
        // networkProvider and read by createViewTree.
        this.themeHelper = new ThemeHelper(
                screenModule,
                themeProvider
        );

        this.iconProvider = CachedValues.cache(
                new IconFactory(
                        controllerProvider,
                        defaults,
                        presenterProvider,
                        0
                )
        );

        this.labelProvider = CachedValues.cache(
                new LabelFactory(
                        contextSource,
                        appComponent.executorProvider,
                        0
                )
        );

        this.badgeProvider = CachedValues.cache(
                new BadgeFactory(
                        contextSource,
                        appComponent.executorProvider,
                        0
                )
        );

        // One item and one set: badgeProvider and the ad component's badge listener set.
        List badgeItems = new ArrayList<>(1);
        List badgeSets = new ArrayList<>(1);
        badgeSets.add(moduleBinding.badgeListenerSet);
        badgeItems.add(badgeProvider);
        this.badgeListBinding = new SetBinding(badgeItems, badgeSets);

        this.drawableProvider = CachedValues.cache(new StorageProvider(badgeListBinding, contextHelper, 2));
        this.drawableHelper = new DrawableHelper(drawableProvider, defaults, 0);

        this.colorHelper = new ColorHelper(rendererProvider, defaults, 0);

        this.tintProvider = CachedValues.cache(
                new TintFactory(sizeProvider, defaults, pathProvider, 0)
        );

        // Seven items (two tint listeners, themeHelper, iconProvider, labelProvider,
        // drawableHelper, colorHelper) and three sets, the last being tintProvider, matching the
        // capacities.
        List tintItems = new ArrayList<>(7);
        List tintSets = new ArrayList<>(3);
        tintItems.add(moduleBinding.tintListener);
        tintItems.add(moduleBinding.tintExtraListener);
        tintSets.add(moduleBinding.tintListenerSet);
        tintSets.add(moduleBinding.tintExtraListenerSet);
        tintItems.add(themeHelper);
        tintItems.add(iconProvider);
        tintItems.add(labelProvider);
        tintItems.add(drawableHelper);
        tintItems.add(colorHelper);
        tintSets.add(tintProvider);
        this.tintListBinding = new SetBinding(tintItems, tintSets);

        // Its value is returned by getTheme and read by both model methods; clockProvider also
        // takes it.
        this.tintSource = CachedValues.cache(new TintSourceFactory(tintListBinding, 1));


        this.insetsProvider = CachedValues.cache(
                new InsetsFactory(
                        contextHelper,
                        app.statsProvider,
                        0
                )
        );

        // A second DrawableHelper, this one over insetsProvider with 1 instead of drawableHelper's
        // 0.
        this.insetsHelper = new DrawableHelper(
                insetsProvider,
                defaults,
                1
        );

        List insetsItems = new ArrayList<>(1);
        List insetsSets = new ArrayList<>(1);
        insetsSets.add(moduleBinding.insetsListenerSet);
        insetsItems.add(insetsHelper);
        this.insetsListBinding = new SetBinding(insetsItems, insetsSets);

        // insetsSource is passed to loaderHelper and read by createPresenter.
        this.insetsSource = CachedValues.cache(
                new InsetsSourceFactory(insetsListBinding, 2)
        );

        this.shadowProvider = CachedValues.cache(
                new ViewBinding(contextSource, appComponent.executorProvider, 2)
        );

        List shadowItems = new ArrayList<>(1);
        List shadowSets = new ArrayList<>(1);
        shadowSets.add(moduleBinding.shadowListenerSet);
        shadowItems.add(shadowProvider);
        this.shadowListBinding = new SetBinding(shadowItems, shadowSets);

        // shadowSource is read by both model methods and passed to mainProvider.
        this.shadowSource = CachedValues.cache(new ShadowSourceFactory(shadowListBinding, 1));

        this.rippleProvider = CachedValues.cache(
                new RippleFactory(
                        contextSource,
                        appComponent.executorProvider,
                        0
                )
        );

        // A DialogHelper over drawableProvider with 0, separate from dialogHelper, which wraps
        // rendererProvider with 1.
        this.rippleHelper = new DialogHelper(
                drawableProvider,
                defaults,
                0
        );

        List rippleItems = new ArrayList<>(2);
        List rippleSets = new ArrayList<>(1);
        rippleSets.add(moduleBinding.rippleListenerSet);
        rippleItems.add(rippleProvider);
        rippleItems.add(rippleHelper);
        this.rippleListBinding = new SetBinding(rippleItems, rippleSets);

        this.rippleSource = CachedValues.cache(new RippleSourceFactory(rippleListBinding, 0));

        // Needs both tintSource and rippleSource, so the tint and ripple groups must be built
        // first; networkHelper, bridgeHelper and createViewTree use clockProvider.
        this.clockProvider = CachedValues.cache(
                new ClockFactory(
                        contextHelper,
                        tintSource,
                        rippleSource,
                        0
                )
        );

        this.clockHelper = CachedValues.cache(new ColorHelper(registry, repository));

        this.timerProvider = CachedValues.cache(
                new TimerFactory(
                        pageProvider,
                        0
                )
        );
        // Takes the shared registry and the page-based timerProvider; it becomes the first item of
        // alarmListBinding.
        this.timerHelper = new TimerHelper(registry, timerProvider, 1);

        this.timerSource = CachedValues.cache(
                new TimerSourceFactory(
                        contextSource,
                        appComponent.executorProvider,
                        0
                )
        );

        List alarmItems = new ArrayList<>(2);
        List alarmSets = new ArrayList<>(1);
        alarmSets.add(moduleBinding.alarmListenerSet);
        alarmItems.add(timerHelper);
        alarmItems.add(timerSource);
        this.alarmListBinding = new SetBinding(alarmItems, alarmSets);

        // The same NavigatorFactory class as navigatorProvider, here over the alarm binding with
        // 3.
        this.alarmProvider = CachedValues.cache(new NavigatorFactory(alarmListBinding, 3));

        // Collections.emptyList() is immutable, so items cannot be added here; this binding
        // carries only the ad component's empty-listener set.
        List emptyItems = Collections.emptyList();
        List emptySets = new ArrayList<>(1);
        emptySets.add(moduleBinding.emptyListenerSet);
        this.emptyListBinding = new SetBinding(emptyItems, emptySets);

        this.emptySource = CachedValues.cache(new EmptySourceFactory(emptyListBinding));
        this.scheduleProvider = CachedValues.cache(
                new ScheduleFactory(
                        controllerProvider,
                        defaults,
                        presenterProvider,
                        1
                )
        );

        List scheduleItems = new ArrayList<>(1);
        // An immutable empty list as well: this binding has one item, scheduleProvider, and no
        // sets.
        List scheduleSets = Collections.emptyList();
        scheduleItems.add(scheduleProvider);
        this.scheduleListBinding = new SetBinding(scheduleItems, scheduleSets);

        this.scheduleSource = CachedValues.cache(new NavigatorFactory(scheduleListBinding, 4));
        this.soundProvider = CachedValues.cache(
                new SoundFactory(
                        contextSource,
                        appComponent.executorProvider,
                        0
                )
        );

        this.soundHelper = new SoundHelper(rendererProvider, defaults, 0);

        List soundItems = new ArrayList<>(2);
        List soundSets = new ArrayList<>(1);
        soundSets.add(moduleBinding.soundListenerSet);
        soundItems.add(soundProvider);
        soundItems.add(soundHelper);
        this.soundListBinding = new SetBinding(soundItems, soundSets);

        this.soundSource = new SoundSource(soundListBinding);

        this.vibrationProvider = CachedValues.cache(
                new VibrationFactory(
                        controllerProvider,
                        defaults,
                        presenterProvider,
                        1
                )
        );

        List vibrationItems = new ArrayList<>(1);
        // vibrationListBinding follows the same pattern: one item, vibrationProvider, and an
        // immutable empty set list.
        List vibrationSets = Collections.emptyList();
        vibrationItems.add(vibrationProvider);
        this.vibrationListBinding = new SetBinding(vibrationItems, vibrationSets);

        // Needs soundSource as well as the vibration binding, so the sound group must be built
        // first.
        this.vibrationSource = CachedValues.cache(
                new VibrationSourceFactory(
                        soundSource,
                        vibrationListBinding,
                        appComponent.handlerProvider
                )
        );

        this.networkHelper = new NetworkHelper(
                screenModule,
                clockProvider
        );

        this.networkProvider = new NetworkProvider(
                screenModule,
                themeProvider
        );

        this.storageHelper = new StorageHelper(
                adComponent.contextProvider,
                appComponent.timingFactory,
                contextHelper,
                adComponent.sessionFactory
        );

        this.storageProvider = new StorageProvider(
                rendererProvider,
                defaults,
                1
        );

        // The builder gets eight add calls and four addAll calls below, matching the arguments 8
        // and 4.
        SetBuilder serviceBuilder = new SetBuilder(8, 4);
        serviceBuilder.add(moduleBinding.primaryServiceListener);
        serviceBuilder.add(moduleBinding.secondaryServiceListener);
        serviceBuilder.add(moduleBinding.tertiaryServiceListener);
        serviceBuilder.addAll(moduleBinding.primaryServiceListenerSet);
        serviceBuilder.addAll(moduleBinding.secondaryServiceListenerSet);
        serviceBuilder.addAll(moduleBinding.tertiaryServiceListenerSet);
        serviceBuilder.add(moduleBinding.extraServiceListener);
        // networkHelper is added with addAll rather than add, unlike the three local objects after
        // it.
        serviceBuilder.addAll(networkHelper);
        serviceBuilder.add(networkProvider);
        serviceBuilder.add(storageHelper);
        serviceBuilder.add(clockHelper);
        serviceBuilder.add(storageProvider);
        this.serviceSet = serviceBuilder.build();
        this.serviceHelper = new TouchTracker(screenModule, serviceSet, 0);
        this.preferenceHelper = new PreferenceHelper(args);

        this.preferenceSource = new PreferenceSource(
                contextHelper,
                preferenceHelper,
                moduleBinding.preferencesProvider,
                transitionHelper,
                moduleBinding.nameProvider
        );

        List permissionItems = new ArrayList<>(1);
        List permissionSets = new ArrayList<>(1);
        permissionSets.add(moduleBinding.permissionListenerSet);
        permissionItems.add(moduleBinding.permissionListener);
        this.permissionListBinding = new SetBinding(permissionItems, permissionSets);

        this.permissionHelper = new PermissionHelper(permissionListBinding);

        // Must follow viewStateProvider, serviceHelper, preferenceSource, permissionHelper and
        // contextSource, which its constructor takes.
        this.sessionProvider = new SessionProvider(
                animatorHelper,
                contextHelper,
                viewStateProvider,
                serviceHelper,
                moduleBinding.sessionConfig,
                preferenceSource,
                contextSource,
                permissionHelper
        );

        this.sessionHelper = new SessionHelper(screenModule);

        this.cacheHelper = new CacheHelper(screenModule);

        // loaderHelper needs a source its factory can later supply, but that factory needs
        // loaderSource, which needs loaderHelper; this empty holder breaks the cycle.
        this.lazyHolder = new DelegateSource();

        this.loaderHelper = new LoaderHelper(
                sessionProvider,
                moduleBinding.contextProvider,
                sessionHelper,
                scrollHelper,
                gestureHandler,
                cacheHelper,
                moduleBinding.loaderConfig,
                insetsSource,
                lazyHolder,
                appComponent.executorProvider
        );

        this.loaderSource = new LoaderSource(loaderHelper);

        // The delegate is set only now, once loaderSource exists; anything that reads lazyHolder
        // before this line would find no delegate.
        DelegateSource.setDelegate(lazyHolder, new ThemeFactory(
                moduleBinding.contextProvider,
                moduleBinding.loaderFactory,
                moduleBinding.sessionFactory,
                loaderSource,
                2
        ));

        this.bridgeHelper = new BridgeHelper(
                screenModule,
                clockProvider,
                0
        );

        this.bridgeSource = new BridgeSource(
                appComponent.contextFactory,
                moduleBinding.sessionFactory
        );

        // Wraps a TypefaceFactory over bridgeSource with 2, separate from typefaceProvider;
        // logHelper is built on it.
        this.bridgeProvider = CachedValues.cache(
                new TypefaceFactory(bridgeSource, 2)
        );

        this.logHelper = new LogHelper(
                screenModule,
                bridgeProvider
        );

        this.logProvider = CachedValues.cache(
                new LogFactory(
                        sizeProvider,
                        defaults,
                        pathProvider,
                        0
                )
        );

        // One item, logHelper, and three sets: the ad component's log listener set, bridgeHelper
        // and logProvider.
        List logItems = new ArrayList<>(1);
        List logSets = new ArrayList<>(3);
        logSets.add(moduleBinding.logListenerSet);
        logSets.add(bridgeHelper);
        logItems.add(logHelper);
        logSets.add(logProvider);
        this.logListBinding = new SetBinding(logItems, logSets);

        // Built from ClockFactory, the same class as clockProvider, but here with the module
        // context provider, logListBinding and contextHelper; mainProvider takes it.
        this.logSource = CachedValues.cache(
                new ClockFactory(
                        moduleBinding.contextProvider,
                        logListBinding,
                        contextHelper,
                        1
                )
        );

        // Combines pendingSet with the module context provider, timing factory, contextHelper and
        // the app's view-state factory.
        this.eventBus = CachedValues.cache(
                new EventBusFactory(
                        pendingSet,
                        moduleBinding.contextProvider,
                        appComponent.timingFactory,
                        contextHelper,
                        appComponent.viewStateFactory
                )
        );

        this.eventProvider = CachedValues.cache(
                new EventFactory(
                        frameStore,
                        moduleBinding.contextProvider,
                        eventBus
                )
        );

        this.threadHelper = new ThreadHelper(
                screenModule,
                moduleBinding.workerFactory,
                1
        );

        List threadItems = new ArrayList<>(1);
        List threadSets = new ArrayList<>(1);
        threadSets.add(moduleBinding.threadListenerSet);
        threadItems.add(threadHelper);
        // One item, threadHelper, and the ad component's thread listener set; threadProvider is
        // built on it.
        this.threadListBinding = new SetBinding(threadItems, threadSets);

        this.threadProvider = CachedValues.cache(
                new ThreadProviderFactory(threadListBinding, 1)
        );

        this.mainProvider = CachedValues.cache(
                new MainFactory(
                        navigatorProvider,
                        pageProvider,
                        moduleBinding.mainConfigProvider,
                        alarmProvider,
                        moduleBinding.overlayProvider,
                        appComponent.executorProvider,
                        logSource,
                        sizeProvider,
                        eventProvider,
                        eventBus,
                        appComponent.timeProvider,
                        threadProvider,
                        appComponent.flagsProvider,
                        appComponent.statsProvider,
                        appComponent.storeProvider,
                        appComponent.versionProvider,
                        shadowSource
                )
        );

    }

    @Override
    public final PrimaryModel createPrimaryModel() {
        return new PrimaryModel(
                (NavigationModel) navigatorProvider.get(),
                (ShadowModel) shadowSource.get(),
                (TintModel) tintSource.get(),
                (PageModel) pageProvider.get(),
                createViewTree(),
                (Overlay) moduleBinding.overlayProvider.get(),
                (AlarmModel) alarmProvider.get(),
                (EmptyModel) emptySource.get(),
                (ScheduleModel) scheduleSource.get(),
                (VibrationModel) vibrationSource.get()
        );
    }

    @Override
    public final SecondaryModel createSecondaryModel() {
        return new SecondaryModel(
                (NavigationModel) navigatorProvider.get(),
                (ShadowModel) shadowSource.get(),
                (TintModel) tintSource.get(),
                (PageModel) pageProvider.get(),
                createViewTree(),
                (Overlay) moduleBinding.overlayProvider.get(),
                (AlarmModel) alarmProvider.get(),
                (EmptyModel) emptySource.get(),
                (ScheduleModel) scheduleSource.get(),
                (VibrationModel) vibrationSource.get()
        );
    }
    @Override
    public final TintModel getTheme() {
        return (TintModel) tintSource.get();
    }

    @Override
    public final ViewState getNavigator() {
        return (ViewState) viewStateProvider.get();
    }

    @Override
    public final AdPresenter createPresenter() {
        RequestInfo request = (RequestInfo) args.request;
        SmartTvNavigator.requireNonNull(request);

        AdConfig config = (AdConfig) args.config;
        SmartTvNavigator.requireNonNull(config);

        ViewState viewState = (ViewState) viewStateProvider.get();
        ViewTree viewTree = createViewTree();

        AdFormat format = moduleBinding.settings.format;

        // args.config is read again here for the RequestContext, while the AdSession gets the
        // config read above.
        AdConfig requestConfig = (AdConfig) args.config;
        SmartTvNavigator.requireNonNull(requestConfig);

        String name = (String) args.name;
        Preferences preferences = (Preferences) moduleBinding.preferencesProvider.get();
        RequestParams params = args.params();
        String appName = (String) moduleBinding.nameProvider.get();

        RequestContext requestContext = new RequestContext(requestConfig, name, preferences, params, appName);

        StateHolder state = (StateHolder) contextSource.get();

        // Capacity 2 matches one addAll of the settings' presenter listeners and one entry pairing
        // the JS bridge with Targets.PRIMARY.
        ListenerSetBuilder listenerBuilder = new ListenerSetBuilder(2);
        listenerBuilder.addAll(moduleBinding.settings.presenterListenerSet);
        JsBridge jsBridge = (JsBridge) moduleBinding.jsBridgeProvider.get();
        Target primary = Targets.PRIMARY;
        SmartTvNavigator.requireNonNull(primary);
        listenerBuilder.add(new ListenerEntry(jsBridge, primary));

        ListenerGroup listenerGroup = new ListenerGroup(listenerBuilder.build());

        AdSession session = new AdSession(request, config, viewState, viewTree, format, requestContext, state, listenerGroup);

        Context context = (Context) moduleBinding.contextProvider.get();

        ViewLayout layout = this.screenModule.layout;
        SmartTvNavigator.requireNonNull(layout);

        View view = this.screenModule.view;
        SmartTvNavigator.requireNonNull(view);

        ScreenModule module = this.screenModule;
        ScreenState screenState = module.state;
        ScreenMetadata metadata = module.metadata;
        SmartTvNavigator.requireNonNull(metadata);

        AdManager manager = (AdManager) moduleBinding.container.manager;
        SmartTvNavigator.requireNonNull(manager);

        InsetsModel insets = (InsetsModel) insetsSource.get();
        // Wraps lazyHolder, whose delegate the constructor set after loaderSource was built.
        ValueSupplier2 lazyHolder2 = CachedValues.lazy(lazyHolder);
        Executor executor = (Executor) appComponent.executorProvider.get();

        return new BannerAdPresenter(
                session,
                context,
                layout,
                view,
                screenState,
                metadata,
                manager,
                insets,
                lazyHolder2,
                executor
                );
    }
    /**
     * Collects listener entries from the ad component's service listeners, the renderer config,
     * the settings, the clock, the theme, a new ViewListener, clockHelper and the renderer, then
     * passes the built set to ScreenModule.buildViewTree. Each call reads the providers again and
     * returns a new tree.
     */
    public final ViewTree createViewTree() {
        ScreenModule module = this.screenModule;
        int size = ListenerSet.DEFAULT_SIZE;
        // Twelve add or addAll calls follow, matching the capacity.
        ListenerSetBuilder listenerBuilder = new ListenerSetBuilder(12);
        listenerBuilder.add((ListenerEntry) moduleBinding.primaryServiceListener.get());
        listenerBuilder.add((ListenerEntry) moduleBinding.secondaryServiceListener.get());
        listenerBuilder.add((ListenerEntry) moduleBinding.tertiaryServiceListener.get());
        RendererConfig rendererConfig = (RendererConfig) moduleBinding.rendererConfigProvider.get();
        Target primary = Targets.PRIMARY;
        SmartTvNavigator.requireNonNull(primary);
        // The set returned for the renderer config and Targets.PRIMARY is added whole.
        Set rendererListeners = com.bumptech.glide.manager.b_2.H(rendererConfig, primary);
        SmartTvNavigator.requireNonNull(rendererListeners);
        listenerBuilder.addAll(rendererListeners);
        listenerBuilder.addAll(moduleBinding.settings.viewListenerSet);
        // An empty set, so this addAll contributes no entries.
        Set emptyListeners = Collections.emptySet();
        SmartTvNavigator.requireNonNull(emptyListeners);
        listenerBuilder.addAll(emptyListeners);
        listenerBuilder.add((ListenerEntry) moduleBinding.extraServiceListener.get());
        ClockModel clock = (ClockModel) clockProvider.get();
        // Targets.TERTIARY is kept in a local because both the clock entry and the ViewListener
        // entry use it.
        Target tertiary = Targets.TERTIARY;
        Set clockListeners = Collections.singleton(new ListenerEntry(clock, tertiary));
        SmartTvNavigator.requireNonNull(clockListeners);
        listenerBuilder.addAll(clockListeners);
        ThemeModel theme = (ThemeModel) themeProvider.get();
        listenerBuilder.add(new ListenerEntry(theme, Targets.SECONDARY));
        Context context = (Context) moduleBinding.contextProvider.get();
        Monitor monitor = (Monitor) appComponent.core.monitor;
        SmartTvNavigator.requireNonNull(monitor);
        AdConfig config = (AdConfig) args.config;
        SmartTvNavigator.requireNonNull(config);
        WebConfig webConfig = moduleBinding.bindings.webConfig;
        SmartTvNavigator.requireNonNull(webConfig);
        // A new ViewListener is built on each call from the module context, the core monitor,
        // args.config and the web config.
        listenerBuilder.add(new ListenerEntry(new ViewListener(context, monitor, config, webConfig), tertiary));
        listenerBuilder.add((ListenerEntry) clockHelper.get());
        Renderer renderer = (Renderer) rendererProvider.get();
        // The renderer entry is added last, targeted at Targets.PRIMARY like the JS bridge entry
        // in createPresenter.
        listenerBuilder.add(new ListenerEntry(renderer, primary));
        return module.buildViewTree(listenerBuilder.build());
    }
}
