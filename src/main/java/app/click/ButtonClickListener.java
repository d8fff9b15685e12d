/*
 * Routes clicks for many screens through one View.OnClickListener. The constructor stores an owner
 * object and a case number, and onClick switches on that number, casts the owner to the type that
 * case expects and runs that screen's action. The actions include starting a purchase, closing the
 * premium offer and popping the premium screen on top, showing a disconnect sheet or the device
 * picker, stepping back through the shared playlist, moving through onboarding, and toggling
 * settings checkboxes. If the owner's type does not match the case, the click fails with a
 * ClassCastException.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ads.AdSettings;
import app.ads.InterstitialHelper;
import app.connect.ConnectedDeviceState;
import app.databinding.DisconnectDialogBinding;
import app.databinding.FragmentSecurityBinding;
import app.databinding.OptionsPanelBinding;
import app.model.VideoData;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.InterfaceToggleSaveCoroutineKt;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.SecuritySettingsFragment;
import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.StreamInterstitialAction;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;


import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment2;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AppSettingsFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import app.util.WindowHelper;

import java.util.Iterator;

import logging.ExceptionLogger;

import app.connect.NetworkUtils;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Picks the branch onClick runs. It is final and set only by the constructor, so one instance
     * performs the same action on every click.
     */
    public final int caseId;
    /**
     * The screen, dialog or fragment the action works on. Its runtime type must be the one the
     * chosen case casts to, or the click throws before doing anything.
     */
    public final Object owner;

    @Override
    public void onClick(View view) {

        int i = caseId;
        // Only the premium-offer case uses this flag. It turns false when the current destination
        // is not the expected premium screen, and that skips the pop. Only one branch runs per
        // click, so it starts true each time.
        boolean shouldPop = true;
        switch (i) {
            case 0:
                PremiumFragment2 premiumFragment2 = (PremiumFragment2) this.owner;
                PremiumFragment2 premiumScreen = premiumFragment2;
                // Fails fast on a null owner before the selected plan is read or logged.
                Intrinsics.checkNotNullParameter(premiumScreen, "this$0");
                Log.i("PREMIUM_TAG", "initEvents: Continue with " + premiumScreen.getSelectedPlan());

                // A detached fragment has no activity, so no purchase is started; the analytics
                // step below is still attempted.
                FragmentActivity activity = premiumScreen.getActivity();
                if (activity != null) {
                    // The plan string "Lifetime" takes the one-time purchase path. Any other
                    // value, null included, since areEqual is null-tolerant, is passed on as the
                    // subscription plan name.
                    if (Intrinsics.areEqual(premiumScreen.getSelectedPlan(), "Lifetime")) {
                        PremiumState.purchaseLifetime(activity);
                    } else {
                        PremiumState.purchaseSubscription(activity, premiumScreen.getSelectedPlan());
                    }
                }

                // The activity is looked up again rather than reused. The event is logged only
                // when the host is MainActivity, whether or not a purchase was started above.
                FragmentActivity hostActivity = premiumScreen.getActivity();
                if (hostActivity != null && (hostActivity instanceof MainActivity)) {
                    ((MainActivity) hostActivity).logEvent("premium_buy_premium_clk");
                }
                return;
            case 1:
                Fragment offerFragment = (PremiumOfferDialog) this.owner;
                PremiumOfferDialog premiumOffer = (PremiumOfferDialog) offerFragment;
                int offerState = PremiumOfferDialog.Companion.getYearlyState();
                Intrinsics.checkNotNullParameter(premiumOffer, "this$0");

                boolean allowStateLoss = false;
                FragmentActivity offerActivity = premiumOffer.getActivity();
                if (offerActivity != null && (offerActivity instanceof MainActivity)) {
                    MainActivity hidePremium = (MainActivity) offerActivity;
                    try {
                        // Dismisses the offer dialog that the activity keeps and then clears that
                        // reference. If dismissing throws, the error is logged under DISMISS_TAG
                        // and the pop logic below still runs.
                        DialogFragment offerDialog = hidePremium.offerDialogFragment;
                        if (offerDialog != null) {
                            offerDialog.dismiss();
                        }
                        hidePremium.offerDialogFragment = null;
                    } catch (Exception e) {
                        ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                    }

                    Log.i("DISMISS_TAG", "Hide Premium: ");

                    Log.i("DISMISS_TAG", "HidePremium: ");

                    // Pops the premium screen variant that is currently shown
                    if (AdSettings.adEnabled) {

                        // With ads enabled, the screen expected on top is premiumFragment5. The
                        // back stack is popped only when that is the current destination, so a
                        // click while another screen is on top leaves navigation unchanged.
                        try {
                            NavController navController = hidePremium.navController;
                            NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                            if (destination == null || destination.getId() != R.id.premiumFragment5) {
                                shouldPop = false;
                            }
                            if (shouldPop) {
                                NavController popController = hidePremium.navController;
                                if (popController != null) {
                                    popController.popBackStack();
                                }
                            }
                        } catch (Exception e) {
                            ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                        }

                    } else {
                        // With ads disabled, the click count chooses the expected premium screen:
                        // 0 maps to premiumFragment, 1 to premiumFragment1, 2 to premiumFragment2,
                        // 3 to premiumFragment3, 4 to premiumFragment4, and any other value, for
                        // example 7 or -1, to premiumFragment3.
                        int clickCount = AdSettings.adClickCount;
                        if (clickCount != 0) {
                            if (clickCount != 1) {
                                if (clickCount != 2) {
                                    if (clickCount != 3) {
                                        if (clickCount != 4) {
                                            // Every branch of this ladder repeats the same guarded
                                            // pop with a different destination id. Navigation
                                            // errors are logged, not rethrown, so the flag update
                                            // and the close event below still run.
                                            try {
                                                NavController navController = hidePremium.navController;
                                                NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                                                if (destination == null || destination.getId() != R.id.premiumFragment3) {
                                                    shouldPop = false;
                                                }
                                                if (shouldPop) {
                                                    NavController popController = hidePremium.navController;
                                                    if (popController != null) {
                                                        popController.popBackStack();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                                            }
                                        } else {
                                            try {
                                                NavController navController = hidePremium.navController;
                                                NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                                                if (destination == null || destination.getId() != R.id.premiumFragment4) {
                                                    shouldPop = false;
                                                }
                                                if (shouldPop) {
                                                    NavController popController = hidePremium.navController;
                                                    if (popController != null) {
                                                        popController.popBackStack();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                                            }
                                        }
                                    } else {
                                        try {
                                            NavController navController = hidePremium.navController;
                                            NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                                            if (destination == null || destination.getId() != R.id.premiumFragment3) {
                                                shouldPop = false;
                                            }
                                            if (shouldPop) {
                                                NavController popController = hidePremium.navController;
                                                if (popController != null) {
                                                    popController.popBackStack();
                                                }
                                            }
                                        } catch (Exception e) {
                                            ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                                        }
                                    }
                                } else {

                                    try {
                                        NavController navController = hidePremium.navController;
                                        NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                                        if (destination == null || destination.getId() != R.id.premiumFragment2) {
                                            shouldPop = false;
                                        }
                                        if (shouldPop) {
                                            NavController popController = hidePremium.navController;
                                            if (popController != null) {
                                                popController.popBackStack();
                                            }
                                        }
                                    } catch (Exception e) {
                                        ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                                    }
                                }
                            } else {
                                try {
                                    NavController navController = hidePremium.navController;
                                    NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                                    if (destination == null || destination.getId() != R.id.premiumFragment1) {
                                        shouldPop = false;
                                    }
                                    if (shouldPop) {
                                        NavController popController = hidePremium.navController;
                                        if (popController != null) {
                                            popController.popBackStack();
                                        }
                                    }
                                } catch (Exception e) {
                                    ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                                }
                            }
                        } else {
                            try {
                                NavController navController = hidePremium.navController;
                                NavDestination destination = navController != null ? navController.getCurrentDestination() : null;
                                if (destination == null || destination.getId() != R.id.premiumFragment) {
                                    shouldPop = false;
                                }
                                if (shouldPop) {
                                    NavController popController = hidePremium.navController;
                                    if (popController != null) {
                                        popController.popBackStack();
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionLogger.log(e, new StringBuilder("HidePremium: "), "DISMISS_TAG");
                            }
                        }
                    }

                    // Sets the shared notificationPermissionRequired value to true once the offer
                    // closes, whether or not a pop happened. This only happens when the host is
                    // MainActivity.
                    HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                }
                // The close event is logged separately from the block above, again only for a
                // MainActivity host.
                FragmentActivity closeActivity = premiumOffer.getActivity();
                if (closeActivity != null && (closeActivity instanceof MainActivity)) {
                    ((MainActivity) closeActivity).logEvent("premium_offer_close_clk");
                }
                return;
            case 2:
                // Here the owner is the rating bottom sheet itself, not a fragment, and the click
                // only dismisses it.
                BottomSheetDialog dialogRateUs = (BottomSheetDialog) this.owner;
                Intrinsics.checkNotNullParameter(dialogRateUs, "$dialogRateUs");
                dialogRateUs.dismiss();
                return;
            case 3:
                Fragment filesOwner = (FilesFragment) this.owner;
                FilesFragment tempThis = (FilesFragment) filesOwner;
                Intrinsics.checkNotNullParameter(tempThis, "this$0");
                // When a device is connected, each click builds a new disconnect bottom sheet and
                // stores it on the fragment, replacing any earlier one. Otherwise the device
                // picker is shown.
                if (ConnectedDeviceState.connected) {
                    DisconnectDialogBinding.inflate(tempThis.getLayoutInflater());
                    FragmentActivity filesActivity = tempThis.getActivity();
                    if (filesActivity != null) {
                        // If the fragment is detached, no sheet is created, and the steps below
                        // work on whatever sheet the field already holds, or do nothing when it is
                        // null.
                        tempThis.bottomSheetDialog = new BottomSheetDialog(filesActivity);
                    }
                    Dialog dialog = tempThis.bottomSheetDialog;
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // The animation style is applied to the window before content is set
                            // and before show, so it takes effect on the first appearance.
                            window.setWindowAnimations(R.style.DialogAnimation);
                        }
                    }
                    BottomSheetDialog contentDialog = tempThis.bottomSheetDialog;
                    if (contentDialog != null) {
                        contentDialog.setContentView(R.layout.dialog_disconnect_casting);
                    }
                    BottomSheetDialog cancelableDialog = tempThis.bottomSheetDialog;
                    if (cancelableDialog != null) {
                        cancelableDialog.setCancelable(true);
                    }
                    Dialog dialog2 = tempThis.bottomSheetDialog;
                    Window window2 = dialog2 != null ? dialog2.getWindow() : null;
                    if (window2 != null) {
                        WindowHelper.setBackgroundColor(0, window2);
                    }
                    BottomSheetDialog cancelDialog = tempThis.bottomSheetDialog;
                    if (cancelDialog != null) {
                        // The buttons are looked up only after setContentView, because
                        // findViewById on the dialog searches the layout set above. Cancel gets
                        // MultiClickListener case 3 and Disconnect gets PlayerClickListener case
                        // 2, both bound to this fragment.
                        TextView textView = (TextView) cancelDialog.findViewById(R.id.dialogCancel);
                        if (textView != null) {
                            textView.setOnClickListener(new MultiClickListener(tempThis, 3));
                        }
                    }
                    BottomSheetDialog disconnectDialog = tempThis.bottomSheetDialog;
                    if (disconnectDialog != null) {
                        TextView textView2 = (TextView) disconnectDialog.findViewById(R.id.dialogDisconnect);
                        if (textView2 != null) {
                            textView2.setOnClickListener(new PlayerClickListener(tempThis, 2));
                        }
                    }
                    Dialog dialog3 = tempThis.bottomSheetDialog;
                    if (dialog3 != null) {
                        // The sheet is shown last, after animation, content, cancelability,
                        // background and both button listeners are in place.
                        dialog3.show();
                    }
                } else {
                    // With no connected device, the picker is opened through MainActivity; any
                    // other host activity gets no response.
                    FragmentActivity devicesActivity = tempThis.getActivity();
                    if (devicesActivity != null && (devicesActivity instanceof MainActivity)) {
                        ((MainActivity) devicesActivity).showDevicesDialog();
                    }
                }
                return;
            case 4:
                Fragment homeOwner = (HomeFragmentUpdated) this.owner;
                HomeFragmentUpdated homeFragment = (HomeFragmentUpdated) homeOwner;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The event is logged even when the fragment is detached; only the Wi-Fi settings
                // call needs an activity.
                homeFragment.logEvent("home_wifi_connect_click");
                FragmentActivity homeActivity = homeFragment.getActivity();
                if (homeActivity != null) {
                    NetworkUtils.openWifiSettings(homeActivity);
                }
                return;
            case 5:
                Fragment streamOwner = (StreamFragment) this.owner;
                StreamFragment streamItems = (StreamFragment) streamOwner;
                Intrinsics.checkNotNullParameter(streamItems, "this$0");
                // The back action is handed to InterstitialHelper along with a
                // StreamInterstitialAction for this fragment. If the fragment is detached, only
                // the event is logged.
                streamItems.logEvent("browser_back_btn_click");
                FragmentActivity streamActivity = streamItems.getActivity();
                if (streamActivity != null) {
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(streamActivity, new StreamInterstitialAction(streamItems));
                }
                return;
            case 6:
                Fragment playerOwner = (VideoPlayerFragment) this.owner;
                VideoPlayerFragment videoPlayer = (VideoPlayerFragment) playerOwner;
                Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
                Log.i("CLICK_LOG", "Prev");
                // Steps back one item in the shared playlist held by VideosFragment. For example,
                // with 5 items and currentIndex 3: 2 <= 4 and 3 >= 0, so currentIndex becomes 2
                // and item 2 is shown and played. With currentIndex 0 the target would be -1, so
                // the method returns with nothing changed.
                if (VideoPlayerFragment.currentIndex - 1 <= VideosFragment.playlist.size() - 1) {
                    int index = VideoPlayerFragment.currentIndex;
                    if (index >= 0) {
                        if (index - 1 != -1) {
                            VideoPlayerFragment.currentIndex = index - 1;
                            if (!VideosFragment.playlist.isEmpty()) {
                                // The title and the thumbnail both come from the new current item.
                                // Glide loads the thumbnail from its videoUrl and shows a
                                // placeholder while loading, but only when an activity is
                                // attached.
                                videoPlayer.getBinding().topBarVideoPlayer.titleText.setText(((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex)).getTitle());
                                FragmentActivity playerActivity = videoPlayer.getActivity();
                                if (playerActivity != null) {
                                    Glide.with(playerActivity).load(((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex)).getVideoUrl()).placeholder(R.drawable.videoplaceholderiv).into(videoPlayer.getBinding().videoThumbnail);
                                }
                                // Every item's playing flag is cleared before the new current item
                                // is marked, so at most one item is flagged as playing when
                                // playVideo starts it.
                                Iterator iterator = VideosFragment.playlist.iterator();
                                while (iterator.hasNext()) {
                                    ((VideoData) iterator.next()).setPlaying(false);
                                }
                                ((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex)).setPlaying(true);
                                videoPlayer.playVideo((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex));
                                return;
                            }
                        }
                        return;
                    }
                }
                // Reached when currentIndex - 1 is past the last playlist index or currentIndex is
                // negative. For example, with 5 items and currentIndex 7, 6 > 4, so the toast
                // appears.
                FragmentActivity toastActivity = videoPlayer.getActivity();
                if (toastActivity != null) {
                    Toast.makeText(toastActivity, videoPlayer.getString(R.string.no_previous_video_in_queue), Toast.LENGTH_SHORT).show();
                }
                return;
            case 7:
                Fragment browserOwner = (BrowserFragment) this.owner;
                BaseAnalyticsFragment browserFragment = (BrowserFragment) browserOwner;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                browserFragment.logEvent("step3_http_skip");
                // Skipping this onboarding step pops back to the previous destination rather than
                // moving forward.
                NavHostFragment.findNavController(browserFragment).popBackStack();
                return;
            case 8:
                Fragment phoneOwner = (PhoneToOptionFragment) this.owner;
                BaseAnalyticsFragment phoneFragment = (PhoneToOptionFragment) phoneOwner;
                Intrinsics.checkNotNullParameter(phoneFragment, "this$0");
                phoneFragment.logEvent("step2_smart_phone_browser_btn");
                // Moves forward in onboarding to browserFragment with no arguments.
                NavHostFragment.findNavController(phoneFragment).navigate(R.id.browserFragment, null);
                return;
            case 9:
                Fragment onboardingOwner = (PlayerFragment) this.owner;
                // This case logs no event. It only opens Wi-Fi settings, and only while the
                // fragment is attached.
                Intrinsics.checkNotNullParameter(onboardingOwner, "this$0");
                FragmentActivity onboardingActivity = onboardingOwner.getActivity();
                if (onboardingActivity != null) {
                    NetworkUtils.openWifiSettings(onboardingActivity);
                }
                return;
            case 10:
                Fragment advancedOwner = (AdvancedFragment) this.owner;
                AdvancedFragment advancedFragment = (AdvancedFragment) advancedOwner;
                Intrinsics.checkNotNullParameter(advancedFragment, "this$0");
                advancedFragment.logEvent("browser_advance_enable_local_host");
                // performClick runs checkTwo's own click listener and toggles it as a real tap
                // would, so the checkbox keeps its own toggle logic. If binding is not yet set,
                // the click throws UninitializedPropertyAccessException.
                OptionsPanelBinding optionsPanelBinding = advancedFragment.binding;
                if (optionsPanelBinding != null) {
                    optionsPanelBinding.checkTwo.performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 11:
                Fragment imageOwner = (BrowserImageFragment) this.owner;
                BrowserImageFragment imageFragment = (BrowserImageFragment) imageOwner;
                Intrinsics.checkNotNullParameter(imageFragment, "this$0");
                // Dismisses the premium dialog only if one has been created; otherwise the click
                // does nothing.
                Dialog imageDialog = imageFragment.premiumDialog;
                if (imageDialog != null) {
                    imageDialog.dismiss();
                }
                return;
            case 12:
                Fragment interfaceOwner = (InterfaceSettingsFragment) this.owner;
                InterfaceSettingsFragment interfaceFragment = (InterfaceSettingsFragment) interfaceOwner;
                Intrinsics.checkNotNullParameter(interfaceFragment, "this$0");
                // The event is logged synchronously, before the save coroutine is launched.
                interfaceFragment.logEvent("browser_interface_stop_sleep");
                // The save runs in a coroutine bound to the fragment's view lifecycle scope, so it
                // is tied to that lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(interfaceFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> InterfaceToggleSaveCoroutineKt.InterfaceToggleSaveCoroutine(interfaceFragment, c));
                return;
            default:
                // Any case number outside 0 to 12 lands here, so the owner must be a
                // SecuritySettingsFragment.
                Fragment securityOwner = (SecuritySettingsFragment) this.owner;
                SecuritySettingsFragment securityFragment = (SecuritySettingsFragment) securityOwner;
                Intrinsics.checkNotNullParameter(securityFragment, "this$0");
                securityFragment.logEvent("browser_security_auto_pin");
                // Uses the same simulated-tap approach as case 10, on the auto-change-PIN
                // checkbox, and also throws if binding is unset.
                FragmentSecurityBinding securityBinding = securityFragment.binding;
                if (securityBinding != null) {
                    securityBinding.cbFragmentSettingsAutoChangePin.performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }

    /**
     * The owner comes first and the case number second. Both are stored unchanged and never
     * reassigned.
     */
    public ButtonClickListener(Object owner, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
    }
}
