/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor stores a
 * target object and an integer action, and onClick switches on the action, casts the target to the
 * type that action expects, and runs that screen's handler. Actions 1 to 11 cover the following,
 * in order: closing the premium screen, buying from the offer dialog, audio rewind, disconnecting
 * from the audio list, disconnecting from the image list, starting the player behind an
 * interstitial, video fast-forward, finishing an onboarding step, opening the server-port sheet,
 * dismissing a sheet, and the start-on-boot toggle. Any other value handles the IP-block toggle of
 * the security settings. Several handlers read or write shared static state: the connected-device
 * holder, MainActivity flags, and LiveData objects.
 */
package app.clicks;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.connect.ConnectedDeviceState;
import app.connect.LanguagePrefs;
import app.connect.SharedPrefUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.ads.InterstitialHelper;
import app.click.FragmentClickListener2;
import app.click.MultiClickListener;
import app.click.PlayerClickListener;
import app.click.PremiumOfferDialog;
import app.click.PremiumState;
import app.databinding.BrowserBinding2;
import app.databinding.FragmentSecurityBinding;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.SecuritySettingsFragment;
import app.settings.coroutines.ServerPortSheetCoroutine;
import app.ui.actions.PlayerHomeStartAction;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;
import app.connect.NetworkUtils;

import com.connectsdk.device.ConnectableDevice;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

// Shared click handler; action selects the screen and button it serves.
public final class ClickListener implements View.OnClickListener {
    /**
     * Selects the handler in onClick. It must match the runtime type of target, because each case
     * casts target without checking, so a mismatch throws ClassCastException.
     */
    public final int action;
    /**
     * Object the chosen handler acts on: a fragment, a dialog or a bottom sheet, depending on
     * action.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance always runs the same handler against the same object.
     */
    public ClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Dispatches on action, and every branch returns after its work. Any action value outside 1 to
     * 11 falls to the security-settings handler in default.
     */
    @Override
    public final void onClick(View v) {
        PremiumFragment3 fragment;
        switch (this.action) {
            case 1:
                fragment = (PremiumFragment3) this.target;
                // Throws if the cast target is null, before any screen work is done.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // Only a MainActivity host gets the offer-dialog logic. Otherwise only the event
                // logging below can run, and that also needs a MainActivity.
                if (activity != null && (activity instanceof MainActivity)) {
                    // An offer-dialog setting of 1 or 4 takes this branch, and any other value
                    // goes to the dismiss branch at the end. Every leaf branch below runs the same
                    // close sequence, so the setting, the timer flag and showOffers only change
                    // what gets logged.
                    if (SharedPrefUtils.getInstance(activity).getShowOfferDialog() == 1 || SharedPrefUtils.getInstance(activity).getShowOfferDialog() == 4) {
                        Log.i("PREMIUM_TAG", "Value: " + SharedPrefUtils.getInstance(activity).getShowOfferDialog());
                        if (!SharedPrefUtils.getInstance(activity).getOfferDialogTimerCheck()) {
                            Boolean showOffers = SharedPrefUtils.getInstance(activity).getShowOffers();
                            Intrinsics.checkNotNullExpressionValue(showOffers, "getInstance(it).showOffers");
                            if (showOffers.booleanValue()) {
                                // The premium screen is popped only when it is the current
                                // destination, so a click that arrives after navigation has moved
                                // on does not pop another screen.
                                NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                boolean onPremiumScreen;
                                if (destination != null && destination.getId() == R.id.premiumFragment3) {
                                    onPremiumScreen = true;
                                } else {
                                    onPremiumScreen = false;
                                }
                                if (onPremiumScreen) {
                                    FragmentActivity premiumActivity = fragment.getActivity();
                                    Window activityWindow;
                                    // 512 is FLAG_LAYOUT_NO_LIMITS
                                    if (!(premiumActivity == null || (activityWindow = premiumActivity.getWindow()) == null)) {
                                        activityWindow.clearFlags(512);
                                    }
                                    // The flag is cleared on the activity window before leaving,
                                    // because that window is shared with whichever screen comes
                                    // next.
                                    NavHostFragment.findNavController(fragment).popBackStack();
                                }
                                HomeFragmentUpdated.Companion companion = HomeFragmentUpdated.Companion;
                                // Raises the shared notificationPermissionRequired LiveData to
                                // true whether or not a pop happened.
                                HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                            } else {
                                NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                boolean onPremiumScreen;
                                if (destination != null && destination.getId() == R.id.premiumFragment3) {
                                    onPremiumScreen = true;
                                } else {
                                    onPremiumScreen = false;
                                }
                                if (onPremiumScreen) {
                                    FragmentActivity premiumActivity = fragment.getActivity();
                                    Window activityWindow;
                                    if (!(premiumActivity == null || (activityWindow = premiumActivity.getWindow()) == null)) {
                                        activityWindow.clearFlags(512);
                                    }
                                    NavHostFragment.findNavController(fragment).popBackStack();
                                }
                                HomeFragmentUpdated.Companion companion = HomeFragmentUpdated.Companion;
                                HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                            }
                        } else {
                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                            boolean onPremiumScreen;
                            if (destination != null && destination.getId() == R.id.premiumFragment3) {
                                onPremiumScreen = true;
                            } else {
                                onPremiumScreen = false;
                            }
                            if (onPremiumScreen) {
                                FragmentActivity premiumActivity = fragment.getActivity();
                                Window activityWindow;
                                if (!(premiumActivity == null || (activityWindow = premiumActivity.getWindow()) == null)) {
                                    activityWindow.clearFlags(512);
                                }
                                NavHostFragment.findNavController(fragment).popBackStack();
                            }
                            HomeFragmentUpdated.Companion companion = HomeFragmentUpdated.Companion;
                            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                        }
                    } else {
                        Log.i("PREMIUM_TAG", "Dismiss Value: " + SharedPrefUtils.getInstance(activity).getShowOfferDialog());
                        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                        boolean onPremiumScreen;
                        if (destination != null && destination.getId() == R.id.premiumFragment3) {
                            onPremiumScreen = true;
                        } else {
                            onPremiumScreen = false;
                        }
                        if (onPremiumScreen) {
                            FragmentActivity premiumActivity = fragment.getActivity();
                            Window activityWindow;
                            if (!(premiumActivity == null || (activityWindow = premiumActivity.getWindow()) == null)) {
                                activityWindow.clearFlags(512);
                            }
                            NavHostFragment.findNavController(fragment).popBackStack();
                        }
                        HomeFragmentUpdated.Companion companion = HomeFragmentUpdated.Companion;
                        HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                    }
                }
                // Logging sits outside the branches above, so the close event is recorded on every
                // click whose host is a MainActivity.
                FragmentActivity currentActivity = fragment.getActivity();
                if (currentActivity != null && (currentActivity instanceof MainActivity)) {
                    ((MainActivity) currentActivity).logEvent("premium_cross_clk");
                    return;
                }
                return;
            case 2:
                PremiumOfferDialog premiumOfferDialog = (PremiumOfferDialog) this.target;
                int offerState = PremiumOfferDialog.Companion.getYearlyState();
                Intrinsics.checkNotNullParameter(premiumOfferDialog, "this$0");
                Log.i("PREMIUM_TAG", "initEvents: Continue with " + premiumOfferDialog.yearly);
                FragmentActivity offerActivity = premiumOfferDialog.getActivity();
                // With no activity attached the purchase is skipped, but the logging below is
                // still attempted.
                if (offerActivity != null) {
                    // Only the exact string "Lifetime" buys the one-time product. Any other value
                    // of yearly, including null, starts the subscription flow.
                    if (Intrinsics.areEqual(premiumOfferDialog.yearly, "Lifetime")) {
                        PremiumState premiumState = PremiumState.INSTANCE;
                        PremiumState.purchaseLifetime(offerActivity);
                    } else {
                        PremiumState premiumState = PremiumState.INSTANCE;
                        PremiumState.purchaseSubscription(offerActivity);
                    }
                }
                FragmentActivity loggingActivity = premiumOfferDialog.getActivity();
                if (loggingActivity != null && (loggingActivity instanceof MainActivity)) {
                    ((MainActivity) loggingActivity).logEvent("premium_offer_getPremium_clk");
                    return;
                }
                return;
            case 3:
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.target;
                boolean audioConnected = AudioPlayerFragment.isConnected;
                Intrinsics.checkNotNullParameter(audioPlayerFragment, "this$0");
                Log.i("CLICK_LOG", "Rewind");
                // Rewinds by 10000 only when a media control exists and position is below
                // duration. For example, position 25000 seeks to 15000.
                if (ConnectedDeviceState.mediaControl != null && audioPlayerFragment.position < audioPlayerFragment.duration) {
                    audioPlayerFragment.seekTo(audioPlayerFragment.position - 10000);
                    return;
                }
                return;
            case 4:
                AudiosFragment audiosFragment = (AudiosFragment) this.target;
                Intrinsics.checkNotNullParameter(audiosFragment, "this$0");
                audiosFragment.logEvent("disconnect_dialog_disconnect_clk");
                // The disconnect work runs only while a device is marked connected. The options
                // sheet below is dismissed either way.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
                    if (connectableDevice != null) {
                        connectableDevice.disconnect();
                    }
                    // The shared device is cleared even when getDevice returned null, and the
                    // consent LiveData is then reset to false.
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    Toast.makeText(audiosFragment.getContext(), audiosFragment.getString(R.string.device_disconnected), 0).show();
                    FragmentActivity audiosActivity = audiosFragment.getActivity();
                    // The top-bar icon is swapped only when an activity is available to resolve
                    // the drawable.
                    if (audiosActivity != null) {
                        audiosFragment.getBinding().topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(audiosActivity, R.drawable.disconnectediv));
                    }
                }
                BottomSheetDialog dialogWrapper = audiosFragment.optionsBottomSheet;
                if (dialogWrapper != null) {
                    dialogWrapper.dismiss();
                    return;
                }
                return;
            case 5:
                ImagesFragment imagesFragment = (ImagesFragment) this.target;
                Intrinsics.checkNotNullParameter(imagesFragment, "this$0");
                imagesFragment.logEvent("disconnect_dialog_disconnect_clk");
                // Same sequence as the audio list, acting on ImagesFragment's binding and its
                // bottomSheetDialog field.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
                    if (connectableDevice != null) {
                        connectableDevice.disconnect();
                    }
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    Toast.makeText(imagesFragment.getContext(), imagesFragment.getString(R.string.device_disconnected), 0).show();
                    FragmentActivity imagesActivity = imagesFragment.getActivity();
                    if (imagesActivity != null) {
                        imagesFragment.getBinding().topBarFiles.ivCD.setImageDrawable(ContextCompat.getDrawable(imagesActivity, R.drawable.disconnectediv));
                    }
                }
                BottomSheetDialog imagesDialogWrapper = imagesFragment.bottomSheetDialog;
                if (imagesDialogWrapper != null) {
                    imagesDialogWrapper.dismiss();
                    return;
                }
                return;
            case 6:
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(playerHomeFragment, "this$0");
                Log.i("TEST_TAG", "onClick: Button");
                FragmentActivity playerActivity = playerHomeFragment.getActivity();
                if (playerActivity != null && (playerActivity instanceof MainActivity)) {
                    // The interstitial helper is called only with a network connection, and
                    // PlayerHomeStartAction for this fragment is handed to it. Offline users get a
                    // short toast, and this click starts nothing.
                    if (NetworkUtils.isNetworkAvailable(playerActivity)) {
                        InterstitialHelper.INSTANCE.showAndLoadUncappedInterstitial(playerActivity, new PlayerHomeStartAction(playerHomeFragment));
                        return;
                    } else {
                        Toast.makeText(playerHomeFragment.getActivity(), "Please Check Your Internet and Try Again!", 0).show();
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerFragment, "this$0");
                videoPlayerFragment.logEvent("video_player_fast_forward_clk");
                Log.i("CLICK_LOG", "Forward");
                // Same guard as rewind, moving the other way. For example, position 30000 seeks to
                // 40000.
                if (ConnectedDeviceState.mediaControl != null && videoPlayerFragment.position < videoPlayerFragment.duration) {
                    videoPlayerFragment.seekTo(videoPlayerFragment.position + 10000);
                    return;
                }
                return;
            case 8:
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) this.target;
                Intrinsics.checkNotNullParameter(phoneToOptionFragment, "this$0");
                // getPreferencesValue is read again for each save, and a null result skips that
                // save without failing the click.
                LanguagePrefs stepPrefs = phoneToOptionFragment.getPreferencesValue();
                if (stepPrefs != null) {
                    stepPrefs.save("step2", true);
                }
                LanguagePrefs firstInPrefs = phoneToOptionFragment.getPreferencesValue();
                if (firstInPrefs != null) {
                    firstInPrefs.save("is_first_in", true);
                }
                // Both onboarding flags are written before popBackIfCurrent, so they are stored
                // even if the pop does nothing.
                phoneToOptionFragment.popBackIfCurrent();
                return;
            case 9:
                AdvancedFragment advancedFragment = (AdvancedFragment) this.target;
                Intrinsics.checkNotNullParameter(advancedFragment, "this$0");
                advancedFragment.logEvent("browser_advance_server_port");
                LifecycleOwner lifecycleOwner = advancedFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "viewLifecycleOwner");
                // The sheet work runs in a coroutine tied to the view lifecycle, so it is
                // cancelled if the fragment's view is destroyed first. getViewLifecycleOwner
                // throws when the fragment has no view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ServerPortSheetCoroutine(advancedFragment).invoke(c));
                return;
            // Here target is the sheet itself, so the click just closes it.
            case 10:
                ((BottomSheetDialog) this.target).dismiss();
                return;
            case 11:
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                interfaceSettingsFragment.logEvent("browser_interface_boot");
                // The click is forwarded to the start-on-boot checkbox, so that checkbox's own
                // listener does the toggling. An unset binding throws the Kotlin
                // uninitialized-property exception, and the throw after it is never reached.
                BrowserBinding2 browserBinding = interfaceSettingsFragment.binding;
                if (browserBinding != null) {
                    browserBinding.getCbFragmentSettingsStartOnBoot().performClick();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            default:
                SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(securitySettingsFragment, "this$0");
                securitySettingsFragment.logEvent("browser_security_block_ip");
                // While premiumPromptShown is false, the click goes straight to the block-address
                // checkbox. When it is true and an activity is attached, the premium prompt dialog
                // is built and shown instead.
                if (!securitySettingsFragment.premiumPromptShown) {
                    FragmentSecurityBinding fragmentSecurityBinding = securitySettingsFragment.binding;
                    if (fragmentSecurityBinding != null) {
                        fragmentSecurityBinding.cbFragmentSettingsBlockAddress.performClick();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else if (securitySettingsFragment.getActivity() != null) {
                    securitySettingsFragment.logEvent("browser_security_block_ip_ad_dialog");
                    View dialogView = LayoutInflater.from(securitySettingsFragment.getContext()).inflate(R.layout.premium_check_dialog, (ViewGroup) null);
                    Intrinsics.checkNotNullExpressionValue(dialogView, "from(context).inflate(R.…emium_check_dialog, null)");
                    // A new AlertDialog is created on every such click and stored in the
                    // fragment's dialog field, replacing any earlier one.
                    securitySettingsFragment.dialog = new AlertDialog.Builder(securitySettingsFragment.getContext()).setView(dialogView).create();
                    Dialog dialog = securitySettingsFragment.dialog;
                    if (dialog != null) {
                        dialog.setCancelable(true);
                    }
                    Dialog animatedDialog = securitySettingsFragment.dialog;
                    Window animationWindow;
                    if (!(animatedDialog == null || (animationWindow = animatedDialog.getWindow()) == null)) {
                        animationWindow.setWindowAnimations(R.style.DialogAnimation);
                    }
                    Dialog touchDialog = securitySettingsFragment.dialog;
                    if (touchDialog != null) {
                        touchDialog.setCanceledOnTouchOutside(true);
                    }
                    Dialog backgroundDialog = securitySettingsFragment.dialog;
                    Window backgroundWindow;
                    if (!(backgroundDialog == null || (backgroundWindow = backgroundDialog.getWindow()) == null)) {
                        backgroundWindow.setBackgroundDrawableResource(17170445);
                    }
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Dialog sourceDialog = securitySettingsFragment.dialog;
                    Window sourceWindow;
                    // The dialog's current window attributes are copied first so that only width
                    // and height change. A width of -1 is MATCH_PARENT and a height of -2 is
                    // WRAP_CONTENT, giving a full-width dialog sized to its content.
                    layoutParams.copyFrom((sourceDialog == null || (sourceWindow = sourceDialog.getWindow()) == null) ? null : sourceWindow.getAttributes());
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                    Dialog targetDialog = securitySettingsFragment.dialog;
                    Window targetWindow;
                    if (targetDialog != null) {
                        targetWindow = targetDialog.getWindow();
                    } else {
                        targetWindow = null;
                    }
                    if (targetWindow != null) {
                        targetWindow.setAttributes(layoutParams);
                    }
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    // Ads are switched off through the shared MainActivity flag before the prompt
                    // appears.
                    MainActivity.canShowAds = false;
                    TextView titleView = (TextView) dialogView.findViewById(R.id.tvTitleNew);
                    if (titleView != null) {
                        // 0 is View.VISIBLE.
                        titleView.setVisibility(0);
                    }
                    TextView titleTextView = (TextView) dialogView.findViewById(R.id.tvTitleNew);
                    if (titleTextView != null) {
                        titleTextView.setText(securitySettingsFragment.getString(R.string.unlock_ip_blocking_feature));
                    }
                    TextView detailsView = (TextView) dialogView.findViewById(R.id.tvDetails1);
                    if (detailsView != null) {
                        detailsView.setText(securitySettingsFragment.getString(R.string.your_security_is_our_priority_with_our_premium_feature_you_wil_gain_the_power_to_block_a_client_s_ip_address_after_5_incorrect_attempts_for_5_minutes));
                    }
                    ((ImageView) dialogView.findViewById(R.id.iconView)).setImageResource(R.drawable.ip_new);
                    // The three buttons get separate handler objects, each holding this fragment
                    // and its own action code.
                    ConstraintLayout getPremiumButton = (ConstraintLayout) dialogView.findViewById(R.id.ivGetPremium);
                    if (getPremiumButton != null) {
                        getPremiumButton.setOnClickListener(new FragmentClickListener2(securitySettingsFragment, 8));
                    }
                    ImageView closeButton = (ImageView) dialogView.findViewById(R.id.crossBtn1);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new MultiClickListener(securitySettingsFragment, 12));
                    }
                    ConstraintLayout watchAdButton = (ConstraintLayout) dialogView.findViewById(R.id.ivWatchAD);
                    if (watchAdButton != null) {
                        watchAdButton.setOnClickListener(new PlayerClickListener(securitySettingsFragment, 10));
                    }
                    Dialog shownDialog = securitySettingsFragment.dialog;
                    if (shownDialog != null) {
                        shownDialog.show();
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
