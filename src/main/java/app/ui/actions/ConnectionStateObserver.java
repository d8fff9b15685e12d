/*
 * Reacts to a Boolean connection state by recording it in the static FilesFragment.isConnected
 * flag. When the fragment's view binding and activity are both available, it also swaps the
 * top-bar icon between the connected and disconnected drawables. The flag is written on every
 * update, even when the icon cannot be changed.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;

public final class ConnectionStateObserver implements Observer {

    public final VideosFragment fragment;

    public ConnectionStateObserver(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        VideosFragment fragment = this.fragment;
        Boolean it = (Boolean) t;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // A true value takes the connected branch and false takes the disconnected one; a null
        // value fails the not-null check above before either runs.
        if (it.booleanValue()) {
            // A null binding means there is no view to update, so only the flag is set. The
            // drawable is also skipped while the fragment has no activity, because loading it
            // needs a context.
            if (fragment.binding != null) {
                FilesFragment.isConnected = true;
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ImageView imageView = fragment.getBinding().topBarFiles.ivCD;
                    imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
                    return;
                }
                return;
            }
            FilesFragment.isConnected = true;
        } else if (fragment.binding != null) {
            FilesFragment.isConnected = false;
            FragmentActivity activity2 = fragment.getActivity();
            if (activity2 != null) {
                ImageView imageView2 = fragment.getBinding().topBarFiles.ivCD;
                imageView2.setImageDrawable(ContextCompat.getDrawable(activity2, R.drawable.disconnectediv));
            }
        } else {
            FilesFragment.isConnected = false;
        }
    }
}
