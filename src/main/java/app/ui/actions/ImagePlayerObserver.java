/*
 * Mirrors a boolean connection state into the static ImagePlayerFragment.connected flag and, when
 * the view exists, into the top bar's connection icon.
 */
package app.ui.actions;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import androidx.core.content.ContextCompat;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ImagePlayerObserver implements Observer {
    public final ImagePlayerFragment fragment;

    public ImagePlayerObserver(ImagePlayerFragment imagePlayerFragment) {
        this.fragment = imagePlayerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ImagePlayerFragment imagePlayerFragment = fragment;
        Boolean it = (Boolean) obj;
        boolean z10 = ImagePlayerFragment.connected;
        Intrinsics.checkNotNullParameter(imagePlayerFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // The flag is written in every branch, even when the binding is null, so it tracks the
        // latest value whether or not the view has been created.
        if (it.booleanValue()) {
            if (imagePlayerFragment.binding != null) {
                ImagePlayerFragment.connected = true;
                FragmentActivity activity = imagePlayerFragment.getActivity();
                // Without an activity there is no context for the drawable, so the flag is updated
                // but the icon is not.
                if (activity == null) {
                    return;
                }
                // getBinding is reached only after the binding field was seen to be non-null.
                imagePlayerFragment.getBinding().topBarImagePlayer.ivCD.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
                return;
            }
            ImagePlayerFragment.connected = true;
            return;
        } else if (imagePlayerFragment.binding != null) {
            ImagePlayerFragment.connected = false;
            FragmentActivity activity2 = imagePlayerFragment.getActivity();
            if (activity2 == null) {
                return;
            }
            imagePlayerFragment.getBinding().topBarImagePlayer.ivCD.setImageDrawable(ContextCompat.getDrawable(activity2, R.drawable.disconnectediv));
            return;
        } else {
            ImagePlayerFragment.connected = false;
            return;
        }
    }
}
