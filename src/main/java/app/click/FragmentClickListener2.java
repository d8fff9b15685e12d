/*
 * Routes clicks from several unrelated screens through one View.OnClickListener. Each instance is
 * built with a fragment and an action code, and onClick casts the fragment to the screen type that
 * code stands for before acting. The branches log an analytics event and then start a purchase,
 * close a sheet or dialog, copy an address, raise remote volume, navigate, or toggle a stored
 * setting. Instances share no state of their own; they read static state such as the connected
 * device's volume control and the ad flags. The fragment given must match its action code, or the
 * cast fails with ClassCastException.
 */
package app.click;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import app.ads.AdSettings;

import com.connectsdk.service.capability.VolumeControl;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import app.connect.ConnectedDeviceState;

import app.databinding.BindingHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.SecuritySettingsFragment;

import app.connect.NetworkUtils;

/**
 * Each listener is bound at construction to one fragment and one action code; both are final, so a
 * listener never changes screen or button afterwards.
 */
public final class FragmentClickListener2 implements View.OnClickListener {

    /**
     * The screen whose state the click reads and changes; its runtime type must be the one the
     * chosen case casts it to.
     */
    public final Fragment fragment;
    /**
     * Codes 0 and 3 to 7 have their own cases; 1, 2 and any other value fall into the default
     * branch and are treated as the security settings screen.
     */
    public final int action;

    public FragmentClickListener2(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // action selects the screen and button this listener was created for
        switch (action) {
            // Continue button of the premium screen: buys the plan picked earlier, then records
            // the tap.
            case 0: {
                PremiumFragment3 premiumFragment = (PremiumFragment3) fragment;
                FragmentActivity activity;

                // Throws NullPointerException if the listener was built with a null fragment,
                // before anything is logged or bought.
                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                Log.i("PREMIUM_TAG", "initEvents: Continue with " + premiumFragment.selectedPlan);
                activity = premiumFragment.getActivity();
                // With no attached activity the purchase is skipped, but the analytics step below
                // still runs its own check.
                if (activity != null) {
                    // areEqual is null-safe, so a null selectedPlan compares unequal and goes to
                    // the subscription purchase, as does any plan name other than Lifetime, for
                    // example Monthly.
                    if (Intrinsics.areEqual(premiumFragment.selectedPlan, "Lifetime")) {
                        PremiumState.INSTANCE.purchaseLifetime(activity);
                    } else {
                        PremiumState.INSTANCE.purchaseSubscription(activity, premiumFragment.selectedPlan);
                    }
                }

                // The activity is looked up again and the event is logged only when the host is
                // MainActivity; in any other host the purchase may still start but the tap is not
                // recorded.
                activity = premiumFragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    MainActivity currentActivity = (MainActivity) activity;
                    currentActivity.logEvent("premium_buy_premium_clk");
                    return;
                }
                return;
            }
            // Cancel button of the sorting bottom sheet: logs the tap and closes the sheet if one
            // is held; with none held the click only logs.
            case 3: {
                ImagesFragment imagesFragment = (ImagesFragment) fragment;
                Intrinsics.checkNotNullParameter(imagesFragment, "this$0");
                imagesFragment.logEvent("sorting_dialog_cancel_clk");
                BottomSheetDialog alertDialog = imagesFragment.secondBottomSheetDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                // Copies the address text shown on the player home screen to the clipboard.
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) fragment;
                Intrinsics.checkNotNullParameter(playerHomeFragment, "this$0");
                playerHomeFragment.logEvent("player_home_copy_ip");
                FragmentActivity activity = playerHomeFragment.getActivity();
                if (activity != null) {
                    BindingHolder binding = playerHomeFragment.binding;
                    // checkNotNull throws if the binding has been cleared, so this click must not
                    // arrive after the view is torn down while an activity is still attached.
                    Intrinsics.checkNotNull(binding);
                    NetworkUtils.copyToClipboard(activity, binding.fragPlayerIpText.getText().toString());
                }
                return;
            }
            case 5: {
                // Volume up on the cast target through the shared volume control; the listener
                // argument is null, so the result is not observed, and with no control set the tap
                // is only logged.
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) fragment;
                VideoPlayerFragment.Companion companion = VideoPlayerFragment.Companion;

                Intrinsics.checkNotNullParameter(videoPlayerFragment, "this$0");
                videoPlayerFragment.logEvent("video_player_volume_up_clk");
                Log.i("CLICK_LOG", "Volume Up");
                VolumeControl volumeControl = ConnectedDeviceState.volumeControl;
                if (volumeControl != null) {
                    volumeControl.volumeUp(null);
                    return;
                }
                return;
            }
            case 6: {
                // Smart TV Miracast option in onboarding: logs the choice and moves on to the TV
                // screen.
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) fragment;

                Intrinsics.checkNotNullParameter(phoneToOptionFragment, "this$0");
                phoneToOptionFragment.logEvent("step2_smart_tv_miracast");
                // Navigation runs only while the current destination still knows the action, so a
                // second tap after leaving this screen is ignored.
                NavController navController = NavHostFragment.findNavController(phoneToOptionFragment);
                NavDestination currentDestination = navController.getCurrentDestination();
                if (currentDestination != null && currentDestination.getAction(R.id.action_phoneToOptionFragment_to_TVFragment) != null) {
                    navController.navigate(R.id.action_phoneToOptionFragment_to_TVFragment, null);
                }
                return;
            }
            case 7: {
                // Flips the auto-start detection setting in the fragment's settings store.
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) fragment;
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                interfaceSettingsFragment.logEvent("browser_interface_auto_start");
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                // view, so this relies on the click coming from a live view.
                LifecycleOwner viewLifecycleOwner = interfaceSettingsFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // The toggle runs as a coroutine in the view's lifecycle scope, so it is cancelled
                // if the view is destroyed before the store call finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> interfaceSettingsFragment.getSettingsStore().toggleAutoStartDetection(c));
                return;
            }
            default: {
                // Get-premium button of the IP blocking prompt; it is also the path for action
                // codes 1, 2 and any other value without a case.
                SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) fragment;
                FragmentActivity activity;

                Intrinsics.checkNotNullParameter(securitySettingsFragment, "this$0");
                securitySettingsFragment.logEvent("browser_security_block_ip_get_premium");
                // The prompt dialog is closed first, whether or not navigation follows.
                Dialog dialog = securitySettingsFragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                activity = securitySettingsFragment.getActivity();
                // Navigation happens only when the host is MainActivity; elsewhere the tap just
                // logs and closes the dialog.
                if (activity != null && (activity instanceof MainActivity)) {
                    // each branch navigates only while the settings screen is the current destination
                    if (AdSettings.adEnabled) {
                        // While ads are enabled, every tap opens the same premium screen action,
                        // whatever the click counter holds.
                        NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                        boolean onSettings = false;
                        NavDestination currentDestination = navController.getCurrentDestination();
                        if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                            onSettings = true;
                        }
                        if (onSettings) {
                            NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment5, null);
                            return;
                        }
                        return;
                    }
                    // With ads disabled, adClickCount picks the premium screen action: 0 to 4 each
                    // have their own, and any other value, for example 7 or -1, reuses the action
                    // for 3.
                    switch (AdSettings.adClickCount) {
                        case 0: {
                            NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                            boolean onSettings = false;
                            NavDestination currentDestination = navController.getCurrentDestination();
                            if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                                onSettings = true;
                            }
                            if (onSettings) {
                                NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment, null);
                                return;
                            }
                            return;
                        }
                        case 1: {
                            NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                            boolean onSettings = false;
                            NavDestination currentDestination = navController.getCurrentDestination();
                            if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                                onSettings = true;
                            }
                            if (onSettings) {
                                NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment1, null);
                                return;
                            }
                            return;
                        }
                        case 2: {
                            NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                            boolean onSettings = false;
                            NavDestination currentDestination = navController.getCurrentDestination();
                            if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                                onSettings = true;
                            }
                            if (onSettings) {
                                NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment2, null);
                                return;
                            }
                            return;
                        }
                        case 3: {
                            NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                            boolean onSettings = false;
                            NavDestination currentDestination = navController.getCurrentDestination();
                            if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                                onSettings = true;
                            }
                            if (onSettings) {
                                NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment3, null);
                                return;
                            }
                            return;
                        }
                        case 4: {
                            NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                            boolean onSettings = false;
                            NavDestination currentDestination = navController.getCurrentDestination();
                            if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                                onSettings = true;
                            }
                            if (onSettings) {
                                NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment4, null);
                                return;
                            }
                            return;
                        }
                        default: {
                            NavController navController = NavHostFragment.findNavController(securitySettingsFragment);
                            boolean onSettings = false;
                            NavDestination currentDestination = navController.getCurrentDestination();
                            if (currentDestination != null && currentDestination.getId() == R.id.settingsFragment) {
                                onSettings = true;
                            }
                            if (onSettings) {
                                NavHostFragment.findNavController(securitySettingsFragment).navigate(R.id.action_settingsFragment_to_premiumFragment3, null);
                                return;
                            }
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
