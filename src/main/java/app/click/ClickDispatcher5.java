/*
 * Routes a click to one of thirteen handlers, chosen by actionId, and casts receiver to the type
 * that handler needs. Each handler works on one screen or service: premium purchase and close, a
 * brush canvas step, device disconnects, cast and player starts, overlay service toggling, and
 * browser settings toggles. Several handlers share global state: ConnectedDeviceState and
 * MainActivity's consent LiveData when disconnecting,
 * HomeFragmentUpdated.notificationPermissionRequired after the offer screen closes, and
 * AmbCanvasView's static callbacks for the brush. Ad-gated steps hand callback objects to
 * InterstitialHelper or RewardedAdHelper.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.ads.InterstitialHelper;
import app.ads.RewardedAdHelper;
import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;
import app.databinding.BrowserBinding2;
import databinding.FragmentTvCastBinding;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.AdvancedFragmentToggleCollectorKt;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.SecuritySettingsFragment;
import app.settings.coroutines.SecurityPinSwitchSave;
import app.ui.actions.HomeToTvCastAction;

import androidx.core.content.ContextCompat;
import app.connect.NetworkUtils;

import com.connectsdk.device.ConnectableDevice;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment1;
import com.beldato.screencastforandroid.billing.PremiumFragment5;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.FaceCamService;
import com.beldato.screencastforandroid.melraDex.FloatingService;
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import callbacks.BrushCallbacks;

import androidx.navigation.NavDestination;

import callbacks.ConnectPromptCallback;
import callbacks.PermissionPromptCallback;
import app.interstitial.PlayerStartCoroutine;

import androidx.navigation.fragment.NavHostFragment;

/**
 * Both fields are final, so an instance always runs the same branch. A receiver whose runtime type
 * does not match that branch's cast fails with ClassCastException only when the click happens, not
 * when the listener is built.
 */
public final class ClickDispatcher5 implements View.OnClickListener {
    // Selects which screen's click handler runs.
    public final int actionId;
    /**
     * Its type must match actionId: 0 expects PremiumFragment1, 1 PremiumFragment5, 2
     * BrushService, 3 AudioPlayerFragment, 4 HomeFragmentUpdated, 5 TvCastFragment, 6
     * VideosFragment, 7 BrowserFragment, 8 PlayerFragment, 9 AdvancedFragment, 10
     * BrowserImageFragment, 11 InterfaceSettingsFragment, and any other value
     * SecuritySettingsFragment.
     */
    public final Object receiver;

    /**
     * Each case returns or throws on its own, so a click runs at most one handler. Only case 7
     * uses view, when it forwards the click to ActionClickListener2.
     */
    @Override
    public final void onClick(View view) {

        // Values 0 to 11 each have a case. Any other value, negative ones included, falls to
        // default.
        switch (actionId) {

            case 0:
                PremiumFragment1 premiumFragment1 = (PremiumFragment1) this.receiver;
                PremiumState premiumState = null;
                // checkNotNullParameter throws a NullPointerException when receiver is null, so
                // every handler fails before touching the fragment or service.
                Intrinsics.checkNotNullParameter(premiumFragment1, "this$0");

                String premiumTag = "PREMIUM_TAG";
                FragmentActivity activity = premiumFragment1.getActivity();
                Log.i(premiumTag, "initEvents: Continue with " + premiumFragment1.selectedPlan);
                // A purchase starts only when there is a host activity. A plan equal to "Lifetime"
                // buys the lifetime product. Any other selectedPlan, null included, goes to
                // purchaseSubscription as the plan, because areEqual(null, "Lifetime") is false.
                if (activity != null) {
                    if (Intrinsics.areEqual(premiumFragment1.selectedPlan, "Lifetime")) {
                        premiumState = PremiumState.INSTANCE;
                        PremiumState.purchaseLifetime(activity);

                    } else {
                        premiumState = PremiumState.INSTANCE;
                        PremiumState.purchaseSubscription(activity, premiumFragment1.selectedPlan);
                    }
                }

                // The activity is fetched again here, and the event is logged only for a
                // MainActivity host, whichever purchase path ran.
                Activity hostActivity = premiumFragment1.getActivity();
                if (hostActivity == null || !(hostActivity instanceof MainActivity)) {
                } else {
                    ((MainActivity) hostActivity).logEvent("premium_buy_premium_clk");
                }

                return;
            case 1:
                PremiumFragment5 premiumFragment5 = (PremiumFragment5) this.receiver;
                Intrinsics.checkNotNullParameter(premiumFragment5, "this$0");
                FragmentActivity premiumActivity = premiumFragment5.getActivity();
                // With a host that is not MainActivity the click does nothing, because the closing
                // event at the end also needs MainActivity.
                if (premiumActivity != null && (premiumActivity instanceof MainActivity)) {
                    // Offer-dialog values 1 and 4 lead on to the timer and showOffers checks. Any
                    // other value takes the first branch. All four paths end in the same
                    // pop-and-notify steps, so only the logged line differs between the outer
                    // branches.
                    if (SharedPrefUtils.getInstance(premiumActivity).getShowOfferDialog() != 1 && SharedPrefUtils.getInstance(premiumActivity).getShowOfferDialog() != 4) {
                        Log.i("PREMIUM_TAG", "Dismiss Value: " + SharedPrefUtils.getInstance(premiumActivity).getShowOfferDialog());
                        NavDestination destination = NavHostFragment.findNavController(premiumFragment5).getCurrentDestination();
                        // The screen is popped only while premiumFragment5 is the current
                        // destination. A repeat click after leaving it therefore does not pop
                        // whatever screen is now on top.
                        boolean onPremiumScreen = destination != null && destination.getId() == R.id.premiumFragment5;
                        if (onPremiumScreen) {
                            Activity windowActivity = premiumFragment5.getActivity();
                            if (windowActivity != null) {
                                Window window = windowActivity.getWindow();
                                if (window != null) {
                                    // Window flag 512 is cleared on the host before popping, so it
                                    // does not stay set on the host window once this screen is
                                    // gone.
                                    window.clearFlags(512);
                                }
                            }
                            NavHostFragment.findNavController(premiumFragment5).popBackStack();
                        }
                        HomeFragmentUpdated.Companion homeCompanion = HomeFragmentUpdated.Companion;
                        // This runs whether or not a pop happened, because it sits outside the
                        // destination check.
                        HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                    } else {
                        Log.i("PREMIUM_TAG", "Value: " + SharedPrefUtils.getInstance(premiumActivity).getShowOfferDialog());
                        if (!SharedPrefUtils.getInstance(premiumActivity).getOfferDialogTimerCheck()) {
                            Boolean showOffers = SharedPrefUtils.getInstance(premiumActivity).getShowOffers();
                            // Throws if getShowOffers returned null, before the Boolean is unboxed
                            // by the if below.
                            Intrinsics.checkNotNullExpressionValue(showOffers, "getInstance(it).showOffers");
                            if (showOffers) {
                                NavDestination destination = NavHostFragment.findNavController(premiumFragment5).getCurrentDestination();
                                boolean onPremiumScreen = destination != null && destination.getId() == R.id.premiumFragment5;
                                if (onPremiumScreen) {
                                    Activity windowActivity = premiumFragment5.getActivity();
                                    if (windowActivity != null) {
                                        Window window = windowActivity.getWindow();
                                        if (window != null) {
                                            window.clearFlags(512);
                                        }
                                    }
                                    NavHostFragment.findNavController(premiumFragment5).popBackStack();
                                }
                                HomeFragmentUpdated.Companion homeCompanion = HomeFragmentUpdated.Companion;
                                HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                            } else {
                                NavDestination destination = NavHostFragment.findNavController(premiumFragment5).getCurrentDestination();
                                boolean onPremiumScreen = destination != null && destination.getId() == R.id.premiumFragment5;
                                if (onPremiumScreen) {
                                    Activity windowActivity = premiumFragment5.getActivity();
                                    if (windowActivity != null) {
                                        Window window = windowActivity.getWindow();
                                        if (window != null) {
                                            window.clearFlags(512);
                                        }
                                    }
                                    NavHostFragment.findNavController(premiumFragment5).popBackStack();
                                }
                                HomeFragmentUpdated.Companion homeCompanion = HomeFragmentUpdated.Companion;
                                HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                            }
                        } else {
                            NavDestination destination = NavHostFragment.findNavController(premiumFragment5).getCurrentDestination();
                            boolean onPremiumScreen = destination != null && destination.getId() == R.id.premiumFragment5;
                            if (onPremiumScreen) {
                                Activity windowActivity = premiumFragment5.getActivity();
                                if (windowActivity != null) {
                                    Window window = windowActivity.getWindow();
                                    if (window != null) {
                                        window.clearFlags(512);
                                    }
                                }
                                NavHostFragment.findNavController(premiumFragment5).popBackStack();
                            }
                            HomeFragmentUpdated.Companion homeCompanion = HomeFragmentUpdated.Companion;
                            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                        }
                    }
                }

                // The close event is logged after any navigation, and again only for a
                // MainActivity host.
                Activity closingHost = premiumFragment5.getActivity();
                if (closingHost == null || !(closingHost instanceof MainActivity)) {
                } else {
                    ((MainActivity) closingHost).logEvent("premium_cross_clk");
                }

                return;
            case 2:
                BrushService brushService = (BrushService) this.receiver;
                Intrinsics.checkNotNullParameter(brushService, "this$0");
                // With no canvas the click does nothing. position counts how many entries of items
                // are applied, from 0 to items.size().
                AmbCanvasView ambCanvasView = brushService.getCanvasView();
                if (ambCanvasView != null) {
                    // Steps forward one item only while some remain. Example: with 3 items and
                    // position 1, position becomes 2, the undo tint turns on and the redo tint is
                    // left alone.
                    if (ambCanvasView.position < ambCanvasView.items.size()) {
                        ambCanvasView.position++;
                        // brushCallbacks is static and may be null, so each use is guarded
                        // separately.
                        BrushCallbacks brushCallbacks2 = AmbCanvasView.brushCallbacks;
                        if (brushCallbacks2 != null) {
                            brushCallbacks2.updateUndoTint(true);
                        }
                        // Reaching the end disables the redo tint. Example: position 2 of 3
                        // becomes 3, which equals size, so updateRedoTint(false) runs.
                        if (ambCanvasView.position == ambCanvasView.items.size()) {
                            BrushCallbacks brushCallbacks3 = AmbCanvasView.brushCallbacks;
                            if (brushCallbacks3 != null) {
                                brushCallbacks3.updateRedoTint(false);
                            }
                        }
                        // The view is redrawn only when position changed, so the newly applied
                        // item appears.
                        ambCanvasView.invalidate();
                    } else {
                        // Already at the end, only the tints are refreshed and nothing is redrawn.
                        // With an empty list (size 0, position 0) the redo tint turns off and the
                        // undo tint is left unchanged, since position is not above 0.
                        BrushCallbacks brushCallbacks4 = AmbCanvasView.brushCallbacks;
                        if (brushCallbacks4 != null) {
                            brushCallbacks4.updateRedoTint(false);
                        }
                        if (ambCanvasView.position > 0) {
                            BrushCallbacks brushCallbacks5 = AmbCanvasView.brushCallbacks;
                            if (brushCallbacks5 != null) {
                                brushCallbacks5.updateUndoTint(true);
                            }
                        }
                    }
                }
                return;
            case 3:
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.receiver;
                Intrinsics.checkNotNullParameter(audioPlayerFragment, "this$0");
                // A device is torn down only when one is connected. It is disconnected, the shared
                // device is cleared, and consent LiveData is set to false.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectedDevice = ConnectedDeviceState.getDevice();
                    if (connectedDevice != null) {
                        connectedDevice.disconnect();
                    }
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    FragmentActivity audioActivity = audioPlayerFragment.getActivity();
                    if (audioActivity != null) {
                        // The toast and the top-bar icon need the activity as their context, so
                        // both are skipped without one. The icon switches to the disconnected
                        // drawable.
                        Toast.makeText(audioActivity, audioPlayerFragment.getString(R.string.device_disconnected), 0).show();
                        ImageView imageView = audioPlayerFragment.getBinding().topBarVideoPlayer.ivCD;
                        imageView.setImageDrawable(ContextCompat.getDrawable(audioActivity, R.drawable.disconnectediv));
                    }
                    NavDestination audioDestination = NavHostFragment.findNavController(audioPlayerFragment).getCurrentDestination();
                    // Pops only while audioPlayerFragment is current, so the player closes after a
                    // disconnect and no other screen is popped.
                    boolean onAudioScreen = audioDestination != null && audioDestination.getId() == R.id.audioPlayerFragment;
                    if (onAudioScreen) {
                        NavHostFragment.findNavController(audioPlayerFragment).popBackStack();
                    }
                }
                // The shuffle sheet is dismissed on every click, whether or not a device was
                // connected.
                BottomSheetDialog alertDialogWrapper = audioPlayerFragment.shuffleDialog;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                }
                return;
            case 4:
                HomeFragmentUpdated homeFragment = (HomeFragmentUpdated) this.receiver;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // The event is logged before the activity check, so it is recorded even when
                // nothing else happens.
                homeFragment.logEvent("home_screen_mirroring_click");

                FragmentActivity activity3 = homeFragment.getActivity();
                if (activity3 != null) {
                    // The HomeToTvCastAction bound to this fragment goes to the interstitial
                    // helper with the activity. Without an activity the click only logs.
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity3, new HomeToTvCastAction(homeFragment));
                    return;
                }

                return;
            case 5:
                TvCastFragment tvCastFragment = (TvCastFragment) this.receiver;
                Intrinsics.checkNotNullParameter(tvCastFragment, "this$0");
                tvCastFragment.logEvent("mira_cast_home_btn_floating_click");
                Context context = tvCastFragment.getActivity();
                if (context != null) {
                    // checkNotNull throws if the binding is gone, for example when the view has
                    // already been destroyed.
                    FragmentTvCastBinding tvCastBinding = tvCastFragment.getBinding();
                    Intrinsics.checkNotNull(tvCastBinding);
                    // The switch's checked state chooses between starting the floating service and
                    // stopping all three overlay services.
                    if (tvCastBinding.fragTvFloat.isChecked()) {
                        // Without overlay permission, no service starts here. Instead the overlay
                        // settings screen opens through projectionLauncher.
                        if (Settings.canDrawOverlays(context)) {
                            Intent intent = new Intent(context, FloatingService.class);
                            intent.setAction("start");
                            context.startService(intent);
                        } else {
                            Intent intent2 = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("package:");
                            stringBuilder.append(context.getPackageName());
                            // The data URI names this app, for example "package:com.example.app",
                            // so the settings screen opens on this app's entry.
                            intent2.setData(Uri.parse(stringBuilder.toString()));
                            tvCastFragment.projectionLauncher.launch(intent2);
                        }
                    } else {
                        // Stopping sends three separate intents. FloatingService receives the
                        // action "stop" in lower case, while FaceCamService and BrushService
                        // receive "STOP", so each string must match what its own service checks.
                        Intent intent3 = new Intent(context, FloatingService.class);
                        intent3.setAction("stop");
                        context.startService(intent3);
                        Intent intent4 = new Intent(context, FaceCamService.class);
                        intent4.setAction("STOP");
                        context.startService(intent4);
                        Intent intent5 = new Intent(context, BrushService.class);
                        intent5.setAction("STOP");
                        context.startService(intent5);
                    }
                }
                return;
            case 6:
                VideosFragment videosFragment = (VideosFragment) this.receiver;
                Intrinsics.checkNotNullParameter(videosFragment, "this$0");
                // The event is logged before the connection check, so it is recorded even when no
                // device is connected.
                videosFragment.logEvent("disconnect_dialog_disconnect_clk");
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice videoDevice = ConnectedDeviceState.getDevice();
                    if (videoDevice != null) {
                        videoDevice.disconnect();
                    }
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    // Unlike case 3, the toast here uses getContext without a null check. Only the
                    // icon update waits for the activity.
                    Toast.makeText(videosFragment.getContext(), videosFragment.getString(R.string.device_disconnected), 0).show();
                    FragmentActivity activity4 = videosFragment.getActivity();
                    if (activity4 != null) {
                        ImageView imageView2 = videosFragment.binding.topBarFiles.ivCD;
                        imageView2.setImageDrawable(ContextCompat.getDrawable(activity4, R.drawable.disconnectediv));
                    }
                }
                // The search sheet is dismissed on every click, connected or not.
                BottomSheetDialog alertDialogWrapper2 = videosFragment.searchSheet;
                if (alertDialogWrapper2 != null) {
                    alertDialogWrapper2.dismiss();
                }
                return;
            case 7:
                BrowserFragment browserFragment = (BrowserFragment) this.receiver;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                // The alert dialog is closed first, so it disappears even when there is no
                // activity and nothing else runs.
                Dialog dialog = browserFragment.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                FragmentActivity browserActivity = browserFragment.getActivity();
                if (browserActivity != null) {
                    // The rewarded-ad path needs three things: a MainActivity host, a network and
                    // consent. If any is missing, the click is forwarded to ActionClickListener2
                    // with action 6 and the same view.
                    if (browserActivity instanceof MainActivity && NetworkUtils.isNetworkAvailable(browserActivity)) {
                        if (MainActivity.consentGiven) {
                            // An ad that is already loaded is shown at once with
                            // ConnectPromptCallback. Otherwise a load starts with
                            // PermissionPromptCallback, and nothing is shown in this click.
                            if (RewardedAdHelper.isAdLoaded()) {
                                RewardedAdHelper.showRewardedAd(browserActivity, new ConnectPromptCallback(browserActivity));
                            } else {
                                RewardedAdHelper.loadRewardedAd(browserActivity, new PermissionPromptCallback(browserActivity));
                            }
                        } else {
                            new ActionClickListener2(browserFragment, 6).onClick(view);
                        }
                    } else {
                        new ActionClickListener2(browserFragment, 6).onClick(view);
                    }
                }
                return;
            case 8:
                PlayerFragment playerFragment = (PlayerFragment) this.receiver;
                Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                playerFragment.logEvent("step3_player_start");
                FragmentActivity playerActivity = playerFragment.getActivity();
                if (playerActivity != null) {
                    // The network check comes before the ad, so offline users get a toast and no
                    // interstitial. The uncapped helper receives a PlayerStartCoroutine bound to
                    // this fragment.
                    if (NetworkUtils.isNetworkAvailable(playerActivity)) {
                        InterstitialHelper.INSTANCE.showAndLoadUncappedInterstitial(playerActivity, new PlayerStartCoroutine(playerFragment));
                        return;
                    } else {
                        // The toast uses getActivity again, which is the same non-null activity
                        // checked above.
                        Toast.makeText(playerFragment.getActivity(), "Please Check Your Internet and Try Again!", 0).show();
                        return;
                    }
                }

                return;
            case 9:
                AdvancedFragment advancedFragment = (AdvancedFragment) this.receiver;
                Intrinsics.checkNotNullParameter(advancedFragment, "this$0");
                advancedFragment.logEvent("browser_advance_use_wifi");
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                // view, so this case needs the view to exist.
                LifecycleOwner viewLifecycleOwner = advancedFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // The collector runs in the view lifecycle scope, so it is cancelled when the view
                // is destroyed. Each click launches one more collector coroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> AdvancedFragmentToggleCollectorKt.AdvancedFragmentToggleCollector(advancedFragment, advancedFragment.getViewModel(), c));
                return;
            // FPS limit button. When not locked the frame limit sheet opens; when locked, code 2 is
            // recorded and the premium dialog opened with the same code, keeping them in step.
            case 10:
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.receiver;
                Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
                browserImageFragment.logEvent("browser_image_limit_FPS");
                if (!browserImageFragment.limitLocked) {
                    browserImageFragment.showFrameLimitSheet();
                } else {
                    browserImageFragment.premiumCheckState = 2;
                    browserImageFragment.showPremiumDialog(2);
                }
                return;
            case 11:
                InterfaceSettingsFragment interfaceFragment = (InterfaceSettingsFragment) this.receiver;
                Intrinsics.checkNotNullParameter(interfaceFragment, "this$0");
                interfaceFragment.logEvent("browser_interface_web_btn");
                // Clicking the HTML-buttons checkbox through performClick runs that checkbox's own
                // listener, as a direct user tap would.
                BrowserBinding2 browserBinding2 = interfaceFragment.binding;
                if (browserBinding2 != null) {
                    browserBinding2.getCbFragmentSettingsHtmlButtons().performClick();
                    return;
                }
                // A null binding throws UninitializedPropertyAccessException naming "binding". The
                // throw null after it is never reached and only ends the case for Java's flow
                // rules.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                SecuritySettingsFragment securityFragment = (SecuritySettingsFragment) this.receiver;
                Intrinsics.checkNotNullParameter(securityFragment, "this$0");
                securityFragment.logEvent("browser_security_hide_pin");
                // As in case 9, this needs the fragment's view to exist, or getViewLifecycleOwner
                // throws.
                LifecycleOwner viewLifecycleOwner2 = securityFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
                // Saving runs in the view lifecycle scope, so a save still running when the view
                // is destroyed is cancelled with it.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SecurityPinSwitchSave(securityFragment).save(c));
                return;
        }
    }

    /**
     * The arguments come receiver first, then actionId, the reverse of the field order. Swapping
     * them does not compile, because the fragment cannot be passed as an int.
     */
    public ClickDispatcher5(Object receiver, int actionId) {
        this.actionId = actionId;
        this.receiver = receiver;
    }
}
