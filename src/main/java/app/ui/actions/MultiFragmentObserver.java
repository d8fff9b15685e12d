/*
 * Routes LiveData updates to one of three screens by kind. Kind 0 mirrors a boolean connection
 * state into the audio screen's static flag and top bar icon. Kind 1 hides the premium button and
 * the discount badge of the TV-cast screen when the value is true. Any other kind receives service
 * messages for the browser screen and starts an IP address lookup for state messages. The owner
 * must be the fragment type that matches kind. The value must be a Boolean for kinds 0 and 1 and a
 * service message otherwise.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import actions.ServiceMessage;
import databinding.FragmentTvCastBinding;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MultiFragmentObserver implements Observer {

    public final int kind;
    public final BaseAnalyticsFragment owner;

    @Override
    final public void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                AudiosFragment fragment = (AudiosFragment) owner;
                Boolean value = (Boolean) obj;
                AudiosFragment.Companion companion = AudiosFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // The static flag is written in every path, even without a view, so a view created
                // later can show the last known state. The icon is swapped only when both the
                // binding and the activity exist.
                if (value) {
                    if (fragment.binding != null) {
                        AudiosFragment.isConnected = true;
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ImageView imageView = fragment.binding.topBarFiles.ivCD;
                            imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.connectediv));
                        }
                    } else {
                        AudiosFragment.isConnected = true;
                    }
                } else if (fragment.binding != null) {
                    AudiosFragment.isConnected = false;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        ImageView imageView = fragment.binding.topBarFiles.ivCD;
                        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.disconnectediv));
                    }
                } else {
                    AudiosFragment.isConnected = false;
                }
                return;
            }
            case 1: {
                TvCastFragment fragment = (TvCastFragment) owner;
                Boolean value = (Boolean) obj;
                TvCastFragment.Companion companion = TvCastFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // This branch does not reset the flag it observes. Hiding the views can be
                // repeated, so each further true value just sets GONE again.
                if (value) {
                    FragmentTvCastBinding binding = fragment.getBindingOrNull();
                    // Throws if the view binding is null. The binding is fetched and checked again
                    // before the badge step.
                    Intrinsics.checkNotNull(binding);
                    binding.premBtn.setVisibility(8);
                    FragmentTvCastBinding binding2 = fragment.getBindingOrNull();
                    Intrinsics.checkNotNull(binding2);
                    View view = binding2.discountIV;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.discountIV");
                    view.setVisibility(8);
                }
                return;
            }
            default: {
                BrowserFragment fragment = (BrowserFragment) owner;
                ServiceMessage message = (ServiceMessage) obj;
                if (message instanceof ServiceMessage.StateMessage) {
                    // The lookup runs in the fragment's lifecycle scope, so it is cancelled when
                    // the fragment's lifecycle is destroyed. The state message is passed in as the
                    // lookup's input.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> fragment.fetchIpAddresses((ServiceMessage.StateMessage) message, c));
                } else if (!(message instanceof ServiceMessage.TrafficHistoryMessage)) {
                    boolean isClientsMessage = message instanceof ServiceMessage.ClientsMessage;
                }
                return;
            }
        }
    }

    public MultiFragmentObserver(BaseAnalyticsFragment owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

}
