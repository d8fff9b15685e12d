/*
 * Click handler for two buttons on the stream screen, told apart by id7. Id 0 logs a
 * supported-devices event and shows an interstitial through InterstitialHelper, passing a
 * StreamSupportedDevicesAction built on the fragment. Any other id closes the premium dialog and
 * navigates to one of several premium screens. The screen is chosen from the static ad settings,
 * and navigation happens only while the stream fragment is the current destination.
 */
package app.ui.actions;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdSettings;
import app.ads.InterstitialHelper;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import kotlin.jvm.internal.Intrinsics;

public final class StreamClickListener2 implements View.OnClickListener {
    public final StreamFragment fragment;

    /**
     * id7 is fixed for each listener: 0 for the supported-devices path, and any other value for
     * the premium path.
     */
    public StreamClickListener2(StreamFragment streamFragment, int id7) {
        this.id7 = id7;
        this.fragment = streamFragment;
    }

    public final int id7;

    @Override
    public final void onClick(View view) {
        switch (id7) {
            case 0: {
                StreamFragment streamFragment = fragment;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                streamFragment.logEvent("browser_sup_devices_click");
                FragmentActivity activity = streamFragment.getActivity();
                // Without an activity the event is still logged, but no interstitial is shown.
                if (activity != null) {
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new StreamSupportedDevicesAction(streamFragment));
                    return;
                }
                return;
            }
            default: {
                final StreamFragment this$0 = fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The premium dialog is dismissed before any activity check, so it closes even
                // when no navigation follows.
                Dialog dialog = this$0.premiumDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                FragmentActivity activity2 = this$0.getActivity();
                // Only a MainActivity host continues; otherwise the click ends after the dismiss.
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    boolean z10 = AdSettings.adEnabled;
                    // z11 starts true and is cleared only by the destination check, so it means
                    // the stream fragment is on top.
                    boolean z11 = true;
                    // Pick the premium screen variant; navigate only while the stream screen is current
                    if (!z10) {
                        // With ads disabled, the click count picks the action: 0 goes to
                        // premiumFragment, and 1, 2 and 3 go to the matching numbered action. For
                        // example, a count of 7 fails the tests for 0 to 3, then passes the not-4
                        // test, so it navigates with action_streamFragment_to_premiumFragment3.
                        int i14 = AdSettings.adClickCount;
                        if (i14 == 0) {
                            NavDestination currentDestination = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            // Navigation actions resolve against the current destination, so
                            // calling navigate with this action while another screen is current
                            // could throw; instead, the click does nothing.
                            if (currentDestination == null || currentDestination.getId() != R.id.streamFragment) {
                                z11 = false;
                            }
                            if (z11) {
                                NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment, null);
                                return;
                            }
                            return;
                        } else if (i14 == 1) {
                            NavDestination currentDestination2 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            if (currentDestination2 == null || currentDestination2.getId() != R.id.streamFragment) {
                                z11 = false;
                            }
                            if (z11) {
                                NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment1, null);
                                return;
                            }
                            return;
                        } else if (i14 == 2) {
                            NavDestination currentDestination3 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            if (currentDestination3 == null || currentDestination3.getId() != R.id.streamFragment) {
                                z11 = false;
                            }
                            if (z11) {
                                NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment2, null);
                                return;
                            }
                            return;
                        } else if (i14 == 3) {
                            NavDestination currentDestination4 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            if (currentDestination4 == null || currentDestination4.getId() != R.id.streamFragment) {
                                z11 = false;
                            }
                            if (z11) {
                                NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment3, null);
                                return;
                            }
                            return;
                        } else if (i14 != 4) {
                            NavDestination currentDestination5 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            if (currentDestination5 == null || currentDestination5.getId() != R.id.streamFragment) {
                                z11 = false;
                            }
                            if (z11) {
                                NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment3, null);
                                return;
                            }
                            return;
                        } else {
                            NavDestination currentDestination6 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            if (currentDestination6 == null || currentDestination6.getId() != R.id.streamFragment) {
                                z11 = false;
                            }
                            if (z11) {
                                NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment4, null);
                                return;
                            }
                            return;
                        }
                    }
                    // With ads enabled, the click count is ignored and premiumFragment5 is always
                    // the target, under the same destination check.
                    NavDestination currentDestination7 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                    if (currentDestination7 == null || currentDestination7.getId() != R.id.streamFragment) {
                        z11 = false;
                    }
                    if (z11) {
                        NavHostFragment.findNavController(this$0).navigate(R.id.action_streamFragment_to_premiumFragment5, null);
                        return;
                    }
                    return;
                }
                // Reached when there is no activity or the activity is not a MainActivity.
                return;
            }
        }
    }
}
