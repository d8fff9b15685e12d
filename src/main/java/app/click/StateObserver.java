/*
 * Reacts to Boolean values from observed data on behalf of one of three fragments, with the branch
 * chosen by kind. Kind 0 pops a premium screen on true. Kind 1 copies the connection state into
 * the static AudioPlayerFragment.isConnected and its icon. Any other kind resets
 * PlayerHomeFragment's float switch. Each value is cast to Boolean and unboxed, so a non-Boolean
 * value throws ClassCastException and a null throws NullPointerException.
 */
package app.click;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

import app.databinding.BindingHolder;

/**
 * Uses the raw Observer type, so onChanged receives Object and each branch casts it itself.
 */
public final class StateObserver implements Observer {
    public final int kind;
    /**
     * Fixed at construction; its runtime type must match the branch chosen by kind.
     */
    public final Fragment owner;

    public StateObserver(Fragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 0:
                {
                    PremiumFragment3 fragment = (PremiumFragment3) owner;
                    Boolean value = (Boolean) o;
                    if (value) {
                        // Leave the premium screen only while it is still the current destination
                        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                        // The destination check stops a second true value from popping the screen
                        // below premiumFragment3 once premiumFragment3 has already been left.
                        if (destination != null && destination.getId() == R.id.premiumFragment3) {
                            NavHostFragment.findNavController(fragment).popBackStack();
                        }
                    }
                    return;
                }

            case 1:
                {
                    AudioPlayerFragment fragment = (AudioPlayerFragment) owner;
                    Boolean value = (Boolean) o;
                    if (value) {
                        // The static flag is updated even when the binding is gone; the icon
                        // changes only when both the binding and an activity are present.
                        if (fragment.binding != null) {
                            AudioPlayerFragment.isConnected = true;
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                fragment.getBinding().topBarVideoPlayer.ivCD.setImageDrawable(
                                        ContextCompat.getDrawable(activity, R.drawable.connectediv));
                            }
                        } else {
                            AudioPlayerFragment.isConnected = true;
                        }
                    } else if (fragment.binding != null) {
                        // A false value clears the flag the same way, swapping in the disconnected
                        // icon only when the views and an activity exist.
                        AudioPlayerFragment.isConnected = false;
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            fragment.getBinding().topBarVideoPlayer.ivCD.setImageDrawable(
                                    ContextCompat.getDrawable(activity, R.drawable.disconnectediv));
                        }
                    } else {
                        AudioPlayerFragment.isConnected = false;
                    }
                    return;
                }

            default:
                {
                    PlayerHomeFragment fragment = (PlayerHomeFragment) owner;
                    Boolean value = (Boolean) o;
                    if (value) {
                        // A true value means the floating service ended; the switch is unchecked
                        // only while the screen is resumed, and the signal is then reset to false in
                        // both cases so it is not handled again.
                        if (PlayerHomeFragment.isFragmentResumed) {
                            BindingHolder binding = fragment.binding;
                            binding.fragPlayerFloat.setChecked(false);
                            PlayerHomeFragment.isConnected.setValue(Boolean.FALSE);
                        } else {
                            PlayerHomeFragment.isConnected.setValue(Boolean.FALSE);
                        }
                    }
                    return;
                }
        }
    }
}
