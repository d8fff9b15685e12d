/*
 * Mirrors a boolean connection signal into the images screen. The static connected flag is updated
 * in every case. The top bar icon is switched between the connected and disconnected drawables
 * only when the fragment still has a binding and an attached activity. Because the flag is static,
 * a view created later can still read the last known state even when the icon could not be
 * updated.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;

public final class ConnectionStateObserver2 implements Observer {

    public final ImagesFragment fragment;

    @Override
    final public void onChanged(Object obj) {
        ImagesFragment fragment = this.fragment;
        Boolean value = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(value, "it");
        if (value) {
            if (fragment.binding != null) {
                ImagesFragment.connected = true;
                // getActivity returns null once the fragment is detached. The icon change is then
                // skipped, because loading the drawable needs a Context.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    ImageView imageView = fragment.binding.topBarFiles.ivCD;
                    imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
                }
            } else {
                ImagesFragment.connected = true;
            }
        } else if (fragment.binding != null) {
            ImagesFragment.connected = false;
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                ImageView imageView = fragment.binding.topBarFiles.ivCD;
                imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.disconnectediv));
            }
        } else {
            ImagesFragment.connected = false;
        }
    }

    public ConnectionStateObserver2(ImagesFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
