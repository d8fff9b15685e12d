/*
 * Handles boolean updates for two fragments chosen by id7: 0 acts on ImagesFragment and any other
 * value acts on PlayerHomeFragment. In both branches only a true value has any effect.
 */
package app.ui.actions;

import android.view.View;

import androidx.lifecycle.Observer;

import app.databinding.BindingHolder;
import app.ui.listeners.ImageListAdapter;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ImagesPlayerObserver implements Observer {
    public final BaseAnalyticsFragment target;

    public ImagesPlayerObserver(BaseAnalyticsFragment baseFragment, int id7) {
        this.id7 = id7;
        this.target = baseFragment;
    }

    public final int id7;

    @Override
    public final void onChanged(Object obj) {
        int q10 = id7;
        if (q10 == 0) {
            ImagesFragment imagesFragment = (ImagesFragment) target;
            Boolean bool = (Boolean) obj;
            Intrinsics.checkNotNullParameter(imagesFragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(bool, "it");
            // A false value returns at once, so nothing is passed to the adapter.
            if (!bool.booleanValue()) {
                return;
            }
            ImageListAdapter imageListAdapter = imagesFragment.imagesAdapter;
            if (imageListAdapter != null) {
                // A missing imagesAdapter skips this call, but the reset below still runs.
                imageListAdapter.onDeleteResult(-1);
            }
            // After a true value is handled, the static permissionGranted value is set back to
            // false.
            ImagesFragment.permissionGranted.setValue(Boolean.FALSE);
        } else {
            PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) target;
            Boolean it = (Boolean) obj;
            Intrinsics.checkNotNullParameter(playerHomeFragment, "this$0");
            Intrinsics.checkNotNullExpressionValue(it, "it");
            if (it.booleanValue()) {
                BindingHolder bindingHolder = playerHomeFragment.binding;
                // checkNotNull throws if the binding is gone, so this must only fire while the
                // view exists; the premium button and the discount image are then both set to
                // GONE.
                Intrinsics.checkNotNull(bindingHolder);
                bindingHolder.premBtn.setVisibility(8);
                BindingHolder bindingHolder2 = playerHomeFragment.binding;
                Intrinsics.checkNotNull(bindingHolder2);
                View imageView = bindingHolder2.discountIV;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.discountIV");
                imageView.setVisibility(8);
            }
        }
    }
}
