/*
 * Routes click events from many screens through one listener class: each instance holds a target
 * object and an integer kind, and onClick switches on the kind to cast the target to the matching
 * fragment, service or dialog and run that screen's action. Most branches first check the target
 * is non-null, optionally log an analytics event, then change state or navigation. Several
 * branches read or write shared static connection state (the current device and its volume
 * control), so their effect depends on what other screens have set there. Any kind outside the
 * handled range falls through and treats the target as a bottom sheet dialog.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.connect.ConnectedDeviceState;
import app.databinding.BrowserBinding;
import app.databinding.FeedbackBinding;
import app.databinding.MainScreenBinding;
import app.search.DiscoverDevicesDialogFragment;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.InterfaceSettingsFragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.VolumeControl;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment;
import com.beldato.screencastforandroid.billing.PremiumFragment4;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import androidx.core.content.ContextCompat;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;


/**
 * Each handler is a separate instance, so a screen creates one per view, passing itself as target
 * and the kind that selects its branch.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the switch branch in onClick; it must agree with the runtime type of target, or the
     * cast in that branch throws ClassCastException.
     */
    public final int kind;
    /**
     * Untyped so one class can serve every screen; it is cast back to a concrete type only inside
     * the branch picked by kind.
     */
    public final Object target;

    /**
     * The parameter order is target first, then kind, which is the reverse of the field order.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        // Every handled branch returns on all of its paths, so the dismissal after the switch runs
        // only for kinds not listed here.
        switch (this.kind) {
            case 0: {
                PremiumFragment premiumFragment = (PremiumFragment) this.target;
                int defaultState = PremiumFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                // The plan is selected before the event is logged, so selection still happens when
                // the host activity is missing or is not MainActivity.
                premiumFragment.selectYearlyPlan();
                FragmentActivity activity_next = premiumFragment.getActivity();
                if (activity_next != null && activity_next instanceof MainActivity) {
                    ((MainActivity) activity_next).logEvent("premium_yearly_clk");
                    return;
                }
                return;
            }

            case 1: {
                PremiumFragment4 premiumFragment4 = (PremiumFragment4) this.target;
                int defaultIndex = PremiumFragment4.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(premiumFragment4, "this$0");
                // selectedPlan is read several times below; the purchase call and the log both use
                // its value at click time.
                Log.i("PREMIUM_TAG", "initEvents: Continue with " + premiumFragment4.selectedPlan);
                FragmentActivity activity = premiumFragment4.getActivity();
                // With no attached activity no purchase starts, but the event further down is
                // still attempted.
                if (activity != null) {
                    // Exactly one purchase path runs per click: "Lifetime" buys once, "Monthly"
                    // passes the plan name, "Yearly" uses the one-argument call; any other value,
                    // including null, buys nothing.
                    if (Intrinsics.areEqual(premiumFragment4.selectedPlan, "Lifetime")) {
                        PremiumState.INSTANCE.purchaseLifetime(activity);
                    } else if (Intrinsics.areEqual(premiumFragment4.selectedPlan, "Monthly")) {
                        PremiumState.INSTANCE.purchaseSubscription(activity, premiumFragment4.selectedPlan);
                    } else if (Intrinsics.areEqual(premiumFragment4.selectedPlan, "Yearly")) {
                        PremiumState.INSTANCE.purchaseSubscription(activity);
                    }
                }

                // The activity is fetched again rather than reused, and the event is logged
                // whether or not a purchase was started.
                FragmentActivity activity_next2 = premiumFragment4.getActivity();
                if (activity_next2 != null && activity_next2 instanceof MainActivity) {
                    ((MainActivity) activity_next2).logEvent("premium_buy_premium_clk");
                    return;
                }
                return;
            }

            case 2: {
                BrushService brushService = (BrushService) this.target;
                Intrinsics.checkNotNullParameter(brushService, "this$0");
                // Each click selects the same shape, so repeated clicks do not toggle it.
                brushService.selectShape("RECTANGLE");
                return;
            }

            case 3: {
                DiscoverDevicesDialogFragment dialogFragment = (DiscoverDevicesDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // Reading the binding before it is set throws an uninitialized-property exception
                // instead of a NullPointerException; the check repeats for each read below.
                MainScreenBinding mainScreenBinding = dialogFragment.binding;
                if (mainScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainScreenBinding.hintText.setText(dialogFragment.getString(R.string.searching_for_devices));
                MainScreenBinding mainScreenBinding2 = dialogFragment.binding;
                if (mainScreenBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View progressBar = mainScreenBinding2.progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "binding.searchingPB");
                // 0 is View.VISIBLE, so the progress indicator appears while the search runs.
                progressBar.setVisibility(0);
                MainScreenBinding mainScreenBinding3 = dialogFragment.binding;
                if (mainScreenBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View logoView = mainScreenBinding3.logoView;
                Intrinsics.checkNotNullExpressionValue(logoView, "binding.ivLoading");
                // 4 is View.INVISIBLE, which hides the logo but keeps its space so the layout does
                // not shift.
                logoView.setVisibility(4);
                // The UI is switched to its searching state before the device request is made.
                dialogFragment.getViewModel().getAllDevices();
                return;
            }

            case 4: {
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.target;
                boolean connected = AudioPlayerFragment.isConnected;
                Intrinsics.checkNotNullParameter(audioPlayerFragment, "this$0");
                audioPlayerFragment.logEvent("audio_player_volume_up_clk");
                Log.i("CLICK_LOG", "Volume Up");
                // The volume control comes from shared connection state; with no connected device
                // it is null and the click only logs.
                VolumeControl volumeControl = ConnectedDeviceState.volumeControl;
                if (volumeControl != null) {
                    // A null listener is passed, so the result of the volume request is not
                    // observed here.
                    volumeControl.volumeUp(null);
                    return;
                }
                return;
            }

            case 5: {
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                int zero = FeedbackFragment.ZERO;
                Intrinsics.checkNotNullParameter(feedbackFragment, "this$0");
                FeedbackBinding feedbackBinding = feedbackFragment.getBinding();
                // getBinding may return null; this check turns that into an immediate exception.
                Intrinsics.checkNotNull(feedbackBinding);
                // The event is logged only when the box is checked at the moment of the click;
                // unchecking it logs nothing.
                if (feedbackBinding.checkBox3.isChecked()) {
                    feedbackFragment.logEvent("feedback_too many ads");
                    return;
                }
                return;
            }

            case 6: {
                MediaListFragment mediaListFragment = (MediaListFragment) this.target;
                boolean connected = MediaListFragment.isConnected;
                Intrinsics.checkNotNullParameter(mediaListFragment, "this$0");
                mediaListFragment.logEvent("sorting_dialog_cancel_clk");
                // The sheet may never have been created, so the null check makes a cancel click
                // harmless in that case.
                BottomSheetDialog alertDialogWrapper = mediaListFragment.videoBottomSheet;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                    return;
                }
                return;
            }

            case 7: {
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(playerHomeFragment, "this$0");
                playerHomeFragment.logEvent("video_player_guide_click");
                NavDestination navDestination = NavHostFragment.findNavController(playerHomeFragment).getCurrentDestination();
                // Navigating only from the expected destination stops a second quick tap, or a
                // click after the screen has changed, from using an action the current destination
                // lacks, which would throw.
                if (navDestination != null && navDestination.getId() == R.id.playerHomeFragment) {
                    NavHostFragment.findNavController(playerHomeFragment).navigate(R.id.action_playerHomeFragment_to_playerFragment, null);
                    return;
                }
                return;
            }

            case 8: {
                SearchListFragment searchListFragment = (SearchListFragment) this.target;
                boolean connected = SearchListFragment.isConnected;
                Intrinsics.checkNotNullParameter(searchListFragment, "this$0");
                searchListFragment.logEvent("disconnect_dialog_cancel_clk");
                // This dismisses the fragment's filterSheet field, which may be null if it was
                // never shown.
                BottomSheetDialog alertDialogWrapper_next = searchListFragment.filterSheet;
                if (alertDialogWrapper_next != null) {
                    alertDialogWrapper_next.dismiss();
                    return;
                }
                return;
            }

            case 9: {
                StreamFragment streamFragment = (StreamFragment) this.target;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                streamFragment.logEvent("browser_home_client_btn_clicked");
                // Showing an already-built dialog means its setup must happen elsewhere before
                // this click for anything to appear.
                Dialog dialog = streamFragment.dialog;
                if (dialog != null) {
                    dialog.show();
                    return;
                }
                return;
            }

            case 10: {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.target;
                Intrinsics.checkNotNullParameter(videoPlayerFragment, "this$0");
                // The disconnect steps run only while connected; when not connected the click just
                // dismisses the options sheet below.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
                    if (connectableDevice != null) {
                        connectableDevice.disconnect();
                    }
                    // The shared device is cleared even if it was already null, so other screens
                    // see no device afterwards.
                    ConnectedDeviceState.setDevice(null);
                    // Publishing false lets observers of the consent LiveData react to the lost
                    // connection.
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    FragmentActivity activity_next3 = videoPlayerFragment.getActivity();
                    if (activity_next3 != null) {
                        // The 0 duration is Toast.LENGTH_SHORT.
                        Toast.makeText(activity_next3, videoPlayerFragment.getString(R.string.device_disconnected), 0).show();
                    }
                    // The activity is looked up again, so the icon is updated only while the
                    // fragment is still attached.
                    FragmentActivity activity_two3 = videoPlayerFragment.getActivity();
                    if (activity_two3 != null) {
                        ImageView imageView = videoPlayerFragment.getBinding().topBarVideoPlayer.ivCD;
                        imageView.setImageDrawable(ContextCompat.getDrawable(activity_two3, R.drawable.disconnectediv));
                    }
                    NavDestination navDestination3 = NavHostFragment.findNavController(videoPlayerFragment).getCurrentDestination();
                    // The back stack is popped only when this screen is the current destination,
                    // so a stale click cannot pop some other screen.
                    if (navDestination3 != null && navDestination3.getId() == R.id.videoPlayerFragment) {
                        NavHostFragment.findNavController(videoPlayerFragment).popBackStack();
                    }
                }
                // The options sheet is dismissed on every click of this button, connected or not.
                BottomSheetDialog alertDialogWrapper_next2 = videoPlayerFragment.optionsSheet;
                if (alertDialogWrapper_next2 != null) {
                    alertDialogWrapper_next2.dismiss();
                    return;
                }
                return;
            }

            case 11: {
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) this.target;
                Intrinsics.checkNotNullParameter(phoneToOptionFragment, "this$0");
                phoneToOptionFragment.logEvent("step2_pc_laptops_browser_btn");
                // Navigation targets a destination id directly, with no check of the current
                // destination.
                NavHostFragment.findNavController(phoneToOptionFragment).navigate(R.id.browserFragment, null);
                return;
            }

            case 12: {
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.target;
                Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
                // As with other lateinit bindings, an unset binding throws here before any click
                // is forwarded.
                BrowserBinding browserBinding = browserImageFragment.binding;
                if (browserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // This click is handed on to the crop box, so both run the same handler and stay in
                // step.
                browserBinding.cropImageCheck.performClick();
                return;
            }

            case 13: {
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                // The dialog may be absent; the click then does nothing.
                Dialog dialog_two = interfaceSettingsFragment.getAlertDialog();
                if (dialog_two != null) {
                    dialog_two.dismiss();
                    return;
                }
                return;
            }

        }
        // any other kind: the target is a bottom sheet dialog
        ((BottomSheetDialog) this.target).dismiss();
    }
}
