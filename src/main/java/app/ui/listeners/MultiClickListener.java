/*
 * Sends each click to one of fourteen branches, selected by the type fixed at construction. Each
 * branch casts target to a different object: the color picker adapter, two premium plan screens,
 * the drawing service, the device discovery dialog, the audio, feedback, file list, image player
 * and TV cast screens, a plain alert dialog, the welcome screen, the browser image screen, and by
 * default the interface settings screen. Several branches share the static ConnectedDeviceState:
 * audio play goes through its media control, and both disconnect branches clear its device and
 * post false to MainActivity's consent LiveData. A type paired with the wrong target throws
 * ClassCastException at the cast.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;


import app.connect.ConnectedDeviceState;
import app.databinding.BrowserBinding;
import app.databinding.FeedbackBinding;
import app.databinding.PremiumBinding2;
import app.databinding.PremiumMonthlyBinding;
import app.databinding.ToolbarBinding;
import app.search.DiscoverDevicesDialogFragment;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.InterfaceSettingsFragment;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment;
import com.beldato.screencastforandroid.billing.PremiumFragment4;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.WelcomeFragment;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * This is held strongly for as long as the listener lives; how it is cast depends only on
     * type.
     */
    public final Object target;
    public final int type;

    public MultiClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 12 each have their own branch; any other value, including negatives, reaches
        // the default branch for the interface settings screen.
        switch (this.type) {
            case 0:
                ColorPickerAdapter colorPickerAdapter = (ColorPickerAdapter) this.target;
                Intrinsics.checkNotNullParameter(colorPickerAdapter, "this$0");
                // The premium-check dialog that PremiumCheckClickListener stored in the adapter is
                // closed before the listener hears about the finished action.
                Dialog dialog = colorPickerAdapter.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                FragmentActivity adapterActivity = colorPickerAdapter.fragment;
                // onDone is reported only when the adapter's activity is a MainActivity; with any
                // other host, or none, the click only closes the dialog.
                if (adapterActivity != null && (adapterActivity instanceof MainActivity)) {
                    ColorPickerAdapter.ColorPickerListener listener = colorPickerAdapter.getListener();
                    if (listener != null) {
                        listener.onDone();
                    }
                    return;
                }
                return;
            case 1:
                PremiumFragment premiumFragment = (PremiumFragment) this.target;
                int defaultState = PremiumFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                // getActivity() is null once the fragment is detached. In that case the restyling
                // is skipped, and so is the change to selectedPlan, because the assignment sits
                // inside this block.
                FragmentActivity lifetimeActivity = premiumFragment.getActivity();
                if (lifetimeActivity != null) {
                    PremiumBinding2 premiumBinding2 = premiumFragment.binding;
                    if (premiumBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    premiumFragment.selectedPlan = "Lifetime";
                    // The yearly and monthly tiles get the plain background and blue text, and the
                    // lifetime tile gets the selected background and white text, so exactly one
                    // tile looks chosen whatever was selected before.
                    premiumBinding2.yearlyBtn.setBackground(ContextCompat.getDrawable(lifetimeActivity, R.drawable.prem_product_bg));
                    premiumBinding2.yearlyTv.setTextColor(ContextCompat.getColor(lifetimeActivity, R.color.prem_blue));
                    premiumBinding2.yearlyAmount.setTextColor(ContextCompat.getColor(lifetimeActivity, R.color.prem_blue));
                    premiumBinding2.monthlyBtn.setBackground(ContextCompat.getDrawable(lifetimeActivity, R.drawable.prem_product_bg));
                    premiumBinding2.monthlyTv.setTextColor(ContextCompat.getColor(lifetimeActivity, R.color.prem_blue));
                    premiumBinding2.monthlyAmount.setTextColor(ContextCompat.getColor(lifetimeActivity, R.color.prem_blue));
                    premiumBinding2.lifetimeBtn.setBackground(ContextCompat.getDrawable(lifetimeActivity, R.drawable.prem_product_select_bg));
                    premiumBinding2.lifetimeTv.setTextColor(ContextCompat.getColor(lifetimeActivity, R.color.white));
                    premiumBinding2.lifetimeAmount.setTextColor(ContextCompat.getColor(lifetimeActivity, R.color.white));
                    premiumBinding2.tvDetails.setText(premiumFragment.getString(R.string.purchase_desc));
                }
                FragmentActivity lifetimeHost = premiumFragment.getActivity();
                // Logging depends only on the host being MainActivity and is separate from the
                // styling block, so a detached fragment logs nothing.
                if (lifetimeHost != null && (lifetimeHost instanceof MainActivity)) {
                    ((MainActivity) lifetimeHost).logEvent("premium_lifetime_clk");
                    return;
                }
                return;
            case 2:
                PremiumFragment4 premiumFragment4 = (PremiumFragment4) this.target;
                int defaultIndex = PremiumFragment4.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(premiumFragment4, "this$0");
                FragmentActivity monthlyActivity = premiumFragment4.getActivity();
                if (monthlyActivity != null) {
                    PremiumMonthlyBinding premiumMonthlyBinding = premiumFragment4.binding;
                    if (premiumMonthlyBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Only the monthly card gets the reddish stroke, and the other two go back to
                    // the neutral stroke, so repeated clicks leave the same state.
                    premiumMonthlyBinding.cardYearly.setStrokeColor(ContextCompat.getColor(monthlyActivity, R.color.card_stroke_color));
                    premiumMonthlyBinding.cardMontly.setStrokeColor(ContextCompat.getColor(monthlyActivity, R.color.new_reddish));
                    premiumMonthlyBinding.cardLifetime.setStrokeColor(ContextCompat.getColor(monthlyActivity, R.color.card_stroke_color));
                    premiumFragment4.selectedPlan = "Monthly";
                    premiumMonthlyBinding.tvYearlyPrice.setTextColor(ContextCompat.getColor(monthlyActivity, R.color.black));
                    premiumMonthlyBinding.tvYearly.setTextColor(ContextCompat.getColor(monthlyActivity, R.color.black));
                    View offerYearly = premiumMonthlyBinding.tvOfferYearly;
                    Intrinsics.checkNotNullExpressionValue(offerYearly, "tvOfferYearly");
                    // 8 is View.GONE, which also removes the view from layout; all three offer
                    // labels and two of the badges drop out entirely.
                    offerYearly.setVisibility(8);
                    View offerLifetime = premiumMonthlyBinding.tvOfferLifetime;
                    Intrinsics.checkNotNullExpressionValue(offerLifetime, "tvOfferLifetime");
                    offerLifetime.setVisibility(8);
                    View offerMonthly = premiumMonthlyBinding.tvOfferMonthly;
                    Intrinsics.checkNotNullExpressionValue(offerMonthly, "tvOfferMonthly");
                    offerMonthly.setVisibility(8);
                    View fiftyPercent = premiumMonthlyBinding.fifftyPercentIV;
                    Intrinsics.checkNotNullExpressionValue(fiftyPercent, "fifftyPercentIV");
                    fiftyPercent.setVisibility(8);
                    View fiftyPercent1 = premiumMonthlyBinding.fifftyPercentIV1;
                    Intrinsics.checkNotNullExpressionValue(fiftyPercent1, "fifftyPercentIV1");
                    // This badge uses 4, View.INVISIBLE, so it is hidden but still takes up its
                    // space, unlike its two siblings, which are GONE.
                    fiftyPercent1.setVisibility(4);
                    View fiftyPercent2 = premiumMonthlyBinding.fifftyPercentIV2;
                    Intrinsics.checkNotNullExpressionValue(fiftyPercent2, "fifftyPercentIV2");
                    fiftyPercent2.setVisibility(8);
                    premiumMonthlyBinding.lineView.setBackgroundColor(ContextCompat.getColor(monthlyActivity, R.color.card_stroke_color));
                    premiumMonthlyBinding.lineView1.setBackgroundColor(ContextCompat.getColor(monthlyActivity, R.color.new_reddish));
                    premiumMonthlyBinding.lineView2.setBackgroundColor(ContextCompat.getColor(monthlyActivity, R.color.card_stroke_color));
                    // The radio images are set by hand: the monthly one gets the checked drawable
                    // and the other two get the empty round one.
                    premiumMonthlyBinding.rbMontly.setImageDrawable(ContextCompat.getDrawable(monthlyActivity, R.drawable.red_checked));
                    premiumMonthlyBinding.rbLifeTime.setImageDrawable(ContextCompat.getDrawable(monthlyActivity, R.drawable.roundsvg));
                    premiumMonthlyBinding.rbYearly.setImageDrawable(ContextCompat.getDrawable(monthlyActivity, R.drawable.roundsvg));
                    premiumMonthlyBinding.tvMontly.setTextColor(ContextCompat.getColor(monthlyActivity, R.color.new_reddish));
                    premiumMonthlyBinding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(monthlyActivity, R.color.new_reddish));
                    premiumMonthlyBinding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(monthlyActivity, R.color.black));
                    premiumMonthlyBinding.tvLifeTime.setTextColor(ContextCompat.getColor(monthlyActivity, R.color.black));
                    premiumMonthlyBinding.tvDetails.setText(premiumFragment4.getString(R.string.subscription_desc1));
                }
                FragmentActivity monthlyHost = premiumFragment4.getActivity();
                if (monthlyHost != null && (monthlyHost instanceof MainActivity)) {
                    ((MainActivity) monthlyHost).logEvent("premium_monthly_clk");
                    return;
                }
                return;
            case 3:
                BrushService brushService = (BrushService) this.target;
                Intrinsics.checkNotNullParameter(brushService, "this$0");
                // Nothing else happens in this branch; any redraw or state change is left to
                // selectShape.
                brushService.selectShape("LINE");
                return;
            case 4:
                DiscoverDevicesDialogFragment discoverDevicesDialogFragment = (DiscoverDevicesDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(discoverDevicesDialogFragment, "this$0");
                // Closes the discovery dialog.
                discoverDevicesDialogFragment.dismiss();
                return;
            case 5:
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.target;
                boolean audioConnected = AudioPlayerFragment.isConnected;
                Intrinsics.checkNotNullParameter(audioPlayerFragment, "this$0");
                audioPlayerFragment.logEvent("audio_player_play_clk");
                Log.i("CLICK_LOG", "Play");
                // The play command goes through the shared media control; when none is set, only
                // the buttons below change.
                MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                if (mediaControl != null) {
                    mediaControl.play(null);
                }
                View playButton = audioPlayerFragment.getBinding().ivPlay;
                Intrinsics.checkNotNullExpressionValue(playButton, "binding.ivPlay");
                // Play is hidden (GONE) and pause is shown (0, VISIBLE) even when there was no
                // media control, so the buttons flip whether or not playback started.
                playButton.setVisibility(8);
                View pauseButton = audioPlayerFragment.getBinding().ivPause;
                Intrinsics.checkNotNullExpressionValue(pauseButton, "binding.ivPause");
                pauseButton.setVisibility(0);
                return;
            case 6:
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                int zero = FeedbackFragment.ZERO;
                Intrinsics.checkNotNullParameter(feedbackFragment, "this$0");
                FeedbackBinding feedbackBinding = feedbackFragment.getBinding();
                // This throws a NullPointerException if getBinding() returned null.
                Intrinsics.checkNotNull(feedbackBinding);
                // Only this one checkbox is read; when it is unchecked the click does nothing.
                if (feedbackBinding.checkBox4.isChecked()) {
                    feedbackFragment.logEvent("feedback_amazing_app");
                    return;
                }
                return;
            case 7:
                FilesListFragment filesListFragment = (FilesListFragment) this.target;
                boolean filesConnected = FilesListFragment.isConnected;
                Intrinsics.checkNotNullParameter(filesListFragment, "this$0");
                filesListFragment.logEvent("disconnect_dialog_disconnect_clk");
                // The disconnect runs only while the shared state says connected; otherwise the
                // click only closes the bottom sheet below.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
                    if (connectableDevice != null) {
                        connectableDevice.disconnect();
                    }
                    // The shared device is cleared and false is posted to the consent LiveData
                    // even when getDevice() returned null, so the state resets in either case.
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    // The context from getContext() may be null after detach; the icon update below checks
                    // its own activity.
                    Toast.makeText(filesListFragment.getContext(), filesListFragment.getString(R.string.device_disconnected), 0).show();
                    FragmentActivity filesActivity = filesListFragment.getActivity();
                    if (filesActivity != null) {
                        // The toolbar icon changes to the disconnected image; this is skipped when
                        // the fragment has no activity.
                        ImageView filesConnectionIcon = ((ToolbarBinding) filesListFragment.getBinding().topBarFilesList).ivCD;
                        filesConnectionIcon.setImageDrawable(ContextCompat.getDrawable(filesActivity, R.drawable.disconnectediv));
                    }
                }
                // The filter sheet is dismissed on every path, whether or not a device was
                // connected.
                BottomSheetDialog filterBottomSheet = filesListFragment.getFilterBottomSheet();
                if (filterBottomSheet != null) {
                    filterBottomSheet.dismiss();
                    return;
                }
                return;
            case 8:
                ImagePlayerFragment imagePlayerFragment = (ImagePlayerFragment) this.target;
                boolean imageConnected = ImagePlayerFragment.connected;
                Intrinsics.checkNotNullParameter(imagePlayerFragment, "this$0");
                imagePlayerFragment.logEvent("disconnect_dialog_disconnect_clk");
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice imageDevice = ConnectedDeviceState.getDevice();
                    if (imageDevice != null) {
                        imageDevice.disconnect();
                    }
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    // Unlike the file list branch, the toast here uses the activity, so the toast
                    // and the icon update are both skipped when the fragment is detached.
                    FragmentActivity imageActivity = imagePlayerFragment.getActivity();
                    if (imageActivity != null) {
                        Toast.makeText(imageActivity, imagePlayerFragment.getString(R.string.device_disconnected), 0).show();
                        ImageView imageConnectionIcon = imagePlayerFragment.getBinding().topBarImagePlayer.ivCD;
                        imageConnectionIcon.setImageDrawable(ContextCompat.getDrawable(imageActivity, R.drawable.disconnectediv));
                    }
                    // The player screen is popped only while it is still the current destination,
                    // so a second quick tap cannot pop whatever screen lies beneath it.
                    NavDestination currentDestination = NavHostFragment.findNavController(imagePlayerFragment).getCurrentDestination();
                    if (currentDestination != null && currentDestination.getId() == R.id.imagePlayerFragment) {
                        NavHostFragment.findNavController(imagePlayerFragment).popBackStack();
                    }
                }
                BottomSheetDialog bottomSheet = imagePlayerFragment.bottomSheet;
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                    return;
                }
                return;
            case 9:
                TvCastFragment tvCastFragment = (TvCastFragment) this.target;
                Intrinsics.checkNotNullParameter(tvCastFragment, "this$0");
                tvCastFragment.logEvent("cast_guide_click");
                NavDestination tvCastDestination = NavHostFragment.findNavController(tvCastFragment).getCurrentDestination();
                // The destination check keeps a repeated tap from calling navigate again after the
                // TV screen has already been left.
                if (tvCastDestination != null && tvCastDestination.getId() == R.id.tvCastFragment) {
                    NavHostFragment.findNavController(tvCastFragment).navigate(R.id.action_tvCastFragment_to_tvFragment, null);
                    return;
                }
                return;
            case 10:
                // This branch has no null check, and the target must be an
                // android.app.AlertDialog.
                Dialog alertDialog = (AlertDialog) this.target;
                alertDialog.dismiss();
                return;
            case 11:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                // Logs the step, then asks the welcome screen to go on with the "PC" option.
                welcomeFragment.logEvent("step1_card_pc");
                welcomeFragment.openPhoneToOptions("PC");
                return;
            case 12:
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.target;
                int browserIndex = BrowserImageFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
                browserImageFragment.logEvent("browser_image_gray_scale_click");
                BrowserBinding browserBinding = browserImageFragment.binding;
                if (browserBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // performClick toggles the checkbox and runs its own click listener, so grayscale
                // changes through the same path as a direct tap.
                browserBinding.grayscaleImageCheck.performClick();
                return;
            default:
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                // Closes the settings bottom sheet if there is one; nothing else happens.
                BottomSheetDialog settingsBottomSheet = interfaceSettingsFragment.getBottomSheet();
                if (settingsBottomSheet != null) {
                    settingsBottomSheet.dismiss();
                    return;
                }
                return;
        }
    }
}
