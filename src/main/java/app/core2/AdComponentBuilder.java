/*
 * Gathers an app component, a listener, a callback and four provider objects. createComponent
 * builds an AdComponent from them, while buildItem assembles an ad.ItemBundle instead. The two
 * methods read the same fields as different types, so a builder filled for one path fails with
 * ClassCastException on the other.
 */
package app.core2;

/**
 * The ad-SDK half of the merged class that was named QueueDialogBinding: a ComponentBuilder for
 * AdComponent (GMA internals). Nothing in the app calls it; it stays out of the build.
 */
public final class AdComponentBuilder implements inject.ItemSupplier, ComponentBuilder {
    public final Object rootView;
    /**
     * Set by withListener; the Object fields other than rescanButton and statusIcon are assigned
     * directly by callers before createComponent.
     */
    public Object rescanButton;
    public Object statusIcon;
    public Object noDeviceIcon;
    public Object queueList;
    public Object detailsText;
    public Object titleText;

    @Override // inject.ItemSupplier
    public final Object buildItem() {
        // rescanButton and noDeviceIcon pass through ItemWrappers.wrap instead of being built
        // here; the other fields call buildItem right away.
        return new ad.ItemBundle((ad.ItemKey) ((inject.ItemSupplier) this.rootView).buildItem(), inject.ItemWrappers.wrap((inject.ItemSupplier) this.rescanButton), (ad.ItemMeta) ((inject.ItemSupplier) this.statusIcon).buildItem(), inject.ItemWrappers.wrap((inject.ItemSupplier) this.noDeviceIcon), (ad.ItemState) ((inject.ItemSupplier) this.queueList).buildItem(), (settings.ItemConfig) ((inject.ItemSupplier) this.detailsText).buildItem(), (ad.ItemExtras) ((inject.ItemSupplier) this.titleText).buildItem());
    }

    public AdComponentBuilder(AppComponent rootView) {
        this.rootView = rootView;
    }

    @Override // ads.ComponentBuilder
    public final ComponentBuilder withCallback(ItemCallback itemCallback) {
        this.statusIcon = itemCallback;
        return this;
    }

    @Override // ads.ComponentBuilder
    public final ComponentBuilder withListener(ItemListener itemListener) {
        this.rescanButton = itemListener;
        return this;
    }

    @Override // ads.ComponentBuilder
    public final ComponentHandle createComponent() {
        // Each of the four provider fields is passed to builderRequirement with its expected class
        // before the component is made; rescanButton and statusIcon are not checked and may still
        // be null.
        ServiceProvider serviceProvider = (ServiceProvider) this.noDeviceIcon;
        base.Require.builderRequirement(serviceProvider, ServiceProvider.class);
        ContextProvider contextProvider = (ContextProvider) this.queueList;
        base.Require.builderRequirement(contextProvider, ContextProvider.class);
        base.Require.builderRequirement((TaskExecutor) this.detailsText, TaskExecutor.class);
        base.Require.builderRequirement((ViewGroupHolder) this.titleText, ViewGroupHolder.class);
        AppComponent appComponent = (AppComponent) this.rootView;
        // Every call creates fresh helper objects, so two components from one builder share only
        // the supplied fields.
        return new AdComponent(appComponent, (ViewGroupHolder) this.titleText, (TaskExecutor) this.detailsText, new common.ListenerSet(), new support.AdOptions(), new helpers.AdHelpers(), new com.bumptech.glide.manager.b_2(), serviceProvider, contextProvider, new common.ReflectionSupport(), (ItemListener) this.rescanButton, (ItemCallback) this.statusIcon);
    }
}
