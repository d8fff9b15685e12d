/*
 * Sends the user from an image setting's premium prompt to a premium screen. onClick logs an event
 * chosen by type and dismisses the fragment's premiumDialog if one is present. Only when the
 * fragment's activity is a MainActivity does it pick a navigation action from the shared
 * AdSettings flags. Each navigation first checks that the nav controller's current destination is
 * settingsFragment, so a click made after leaving that screen does nothing.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;

import app.ads.AdSettings;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import androidx.navigation.fragment.NavHostFragment;

public final class PremiumClickListener implements View.OnClickListener {
    /**
     * Identifies which setting raised the prompt: 1, 2 and 3 each log their own event, and any
     * other value logs nothing but still dismisses and navigates.
     */
    public final int type;
    public final BrowserImageFragment fragment;

    public PremiumClickListener(int type, BrowserImageFragment browserImageFragment) {
        this.type = type;
        this.fragment = browserImageFragment;
    }

    @Override
    public final void onClick(View view) {
        final int type = this.type;
        final BrowserImageFragment browserImageFragment = this.fragment;
        Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
        // Logging depends only on type, while the navigation target below depends only on
        // AdSettings, so prompts with different types reach the same screen.
        if (type == 1) {
            browserImageFragment.logEvent("browser_image_VR_get_premium");
        } else if (type != 2) {
            if (type == 3) {
                browserImageFragment.logEvent("browser_image_jpeg_quality_get_premium");
            }
        } else {
            browserImageFragment.logEvent("browser_image_limit_FPS_get_premium");
        }
        Dialog dialog = browserImageFragment.premiumDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        final FragmentActivity activity = browserImageFragment.getActivity();
        // Any activity that is not a MainActivity, or no activity at all, ends the click after the
        // dialog is dismissed. Inside this block, adEnabled takes precedence over adClickCount and
        // uses the action to premiumFragment5.
        if (activity != null && (activity instanceof MainActivity)) {
            // Navigation only happens while the settings screen is the current destination
            if (AdSettings.adEnabled) {
                NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.settingsFragment) {
                    NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment5, null);
                    return;
                }
                return;
            }
            // adClickCount maps to an action: 0 goes to premiumFragment, 1 to premiumFragment1, 2
            // to premiumFragment2, 3 to premiumFragment3, 4 to premiumFragment4, and any other
            // value to premiumFragment3. For example, a count of 7 fails all five checks and
            // navigates with action_settingsFragment_to_premiumFragment3.
            int clickCount = AdSettings.adClickCount;
            if (clickCount != 0) {
                if (clickCount != 1) {
                    if (clickCount != 2) {
                        if (clickCount != 3) {
                            if (clickCount != 4) {
                                // Reached for every count outside 0 to 4, negative counts
                                // included.
                                NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
                                if (destination != null && destination.getId() == R.id.settingsFragment) {
                                    NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment3, null);
                                    return;
                                }
                                return;
                            }
                            // Reached only when adClickCount is 4.
                            NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.settingsFragment) {
                                NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment4, null);
                                return;
                            }
                            return;
                        }
                        NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
                        if (destination != null && destination.getId() == R.id.settingsFragment) {
                            NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment3, null);
                            return;
                        }
                        return;
                    }
                    NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
                    if (destination != null && destination.getId() == R.id.settingsFragment) {
                        NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment2, null);
                        return;
                    }
                    return;
                }
                NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
                if (destination != null && destination.getId() == R.id.settingsFragment) {
                    NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment1, null);
                    return;
                }
                return;
            }
            // Reached only when adClickCount is 0; this branch needs no early return because it is
            // the last statement.
            NavDestination destination = NavHostFragment.findNavController(browserImageFragment).getCurrentDestination();
            if (destination != null && destination.getId() == R.id.settingsFragment) {
                NavHostFragment.findNavController(browserImageFragment).navigate(R.id.action_settingsFragment_to_premiumFragment, null);
            }
        }
    }
}
