package app.core2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.beldato.screencastforandroid.R;

public final class QueueDialogBinding implements inject.ItemSupplier, ComponentBuilder {
    public final Object rootView;
    public Object rescanButton;
    public Object statusIcon;
    public Object noDeviceIcon;
    public Object queueList;
    public Object detailsText;
    public Object titleText;

    public QueueDialogBinding(Object rootView, Object rescanButton, Object statusIcon, Object noDeviceIcon, Object queueList, Object detailsText, Object titleText) {
        this.rootView = rootView;
        this.rescanButton = rescanButton;
        this.statusIcon = statusIcon;
        this.noDeviceIcon = noDeviceIcon;
        this.queueList = queueList;
        this.detailsText = detailsText;
        this.titleText = titleText;
    }

    public static QueueDialogBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.dialog_queue, null, false);
        int i = R.id.btnRescan;
        Button button = (Button) bindings.ViewLookup.find(inflate, i);
        if (button != null) {
            i = R.id.imageView11;
            ImageView imageView = (ImageView) bindings.ViewLookup.find(inflate, i);
            if (imageView != null) {
                i = R.id.ivNoDevice;
                ImageView imageView2 = (ImageView) bindings.ViewLookup.find(inflate, i);
                if (imageView2 != null) {
                    i = R.id.queueListRV;
                    RecyclerView recyclerView = (RecyclerView) bindings.ViewLookup.find(inflate, i);
                    if (recyclerView != null) {
                        i = R.id.tvDetailsD1;
                        TextView textView = (TextView) bindings.ViewLookup.find(inflate, i);
                        if (textView != null) {
                            i = R.id.tvTitleDialog;
                            TextView textView2 = (TextView) bindings.ViewLookup.find(inflate, i);
                            if (textView2 != null) {
                                return new QueueDialogBinding((CardView) inflate, button, imageView, imageView2, recyclerView, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // inject.ItemSupplier
    public final Object buildItem() {
        return new ad.ItemBundle((ad.ItemKey) ((inject.ItemSupplier) this.rootView).buildItem(), inject.ItemWrappers.wrap((inject.ItemSupplier) this.rescanButton), (ad.ItemMeta) ((inject.ItemSupplier) this.statusIcon).buildItem(), inject.ItemWrappers.wrap((inject.ItemSupplier) this.noDeviceIcon), (ad.ItemState) ((inject.ItemSupplier) this.queueList).buildItem(), (settings.ItemConfig) ((inject.ItemSupplier) this.detailsText).buildItem(), (ad.ItemExtras) ((inject.ItemSupplier) this.titleText).buildItem());
    }

    public QueueDialogBinding(AppComponent rootView) {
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
        ServiceProvider serviceProvider = (ServiceProvider) this.noDeviceIcon;
        base.Require.builderRequirement(serviceProvider, ServiceProvider.class);
        ContextProvider contextProvider = (ContextProvider) this.queueList;
        base.Require.builderRequirement(contextProvider, ContextProvider.class);
        base.Require.builderRequirement((TaskExecutor) this.detailsText, TaskExecutor.class);
        base.Require.builderRequirement((ViewGroupHolder) this.titleText, ViewGroupHolder.class);
        AppComponent appComponent = (AppComponent) this.rootView;
        return new AdComponent(appComponent, (ViewGroupHolder) this.titleText, (TaskExecutor) this.detailsText, new common.ListenerSet(), new support.AdOptions(), new helpers.AdHelpers(), new com.bumptech.glide.manager.b_2(), serviceProvider, contextProvider, new common.ReflectionSupport(), (ItemListener) this.rescanButton, (ItemCallback) this.statusIcon);
    }
}
