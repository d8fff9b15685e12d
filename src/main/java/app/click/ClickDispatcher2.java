/*
 * Routes clicks from many screens through one listener. Each instance holds an action index and a
 * target object. onClick casts the target to the type that index expects and runs that screen's
 * handler. The handlers restyle premium plans, restart device discovery, lower volume, dismiss
 * sheets, disconnect the current device, navigate onboarding, launch an image save coroutine, and
 * gate a setting behind a rewarded ad. Several handlers read or write static connection state in
 * ConnectedDeviceState and MainActivity. Whoever builds the listener must pair the index with the
 * matching target type; a mismatch throws ClassCastException at the cast when the view is clicked.
 */
package app.click;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;
import app.connect.NetworkUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.ads.InterstitialHelper;
import app.ads.RewardedAdHelper;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.ImageToggleSaveCoroutineKt;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.PremiumGateCallback;
import app.settings.coroutines.ShowPremiumCheckAction;
import app.connect.ConnectedDeviceState;
import app.databinding.BrowserBinding2;
import app.databinding.FeedbackBinding;
import app.databinding.MainScreenBinding;
import app.databinding.PremiumBinding2;
import app.search.DiscoverDevicesDialogFragment;
import app.ui.actions.TvCastInterstitialAction;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.VolumeControl;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment;
import com.beldato.screencastforandroid.billing.PremiumFragment4;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesListFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.WelcomeFragment;
import com.beldato.screencastforandroid.ui.fragments.setting.SettingsFragment;

// Shared click listener; the action index selects the handler and target is the object it acts on.
public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Values 0 to 14 pick a named case; any other value, including negatives, falls to the default
     * branch.
     */
    public final int action;
    /**
     * Kept as Object with no type check, so a wrong type only surfaces when the matching case
     * casts it.
     */
    public final Object target;

    /**
     * Parameters come in target-then-action order, the reverse of the field declarations, and
     * neither is validated.
     */
    public ClickDispatcher2(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Monthly plan: selectedPlan is set, then all three plan buttons are restyled so
                // only monthly shows the selected background and white text. The other two get the
                // unselected background and blue text.
                PremiumFragment premiumFragment = (PremiumFragment) this.target;
                FragmentActivity activity = premiumFragment.getActivity();
                // A detached fragment has no activity, so styling is skipped; the activity check
                // below then also returns before logging.
                if (activity != null) {
                    PremiumBinding2 premiumBinding2 = premiumFragment.binding;
                    premiumFragment.selectedPlan = "Monthly";
                    View otherPlanLayout = premiumBinding2.yearlyBtn;
                    otherPlanLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.prem_product_bg));
                    premiumBinding2.yearlyTv.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    premiumBinding2.yearlyAmount.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    premiumBinding2.monthlyBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.prem_product_select_bg));
                    premiumBinding2.monthlyTv.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    premiumBinding2.monthlyAmount.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    premiumBinding2.lifetimeBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.prem_product_bg));
                    premiumBinding2.lifetimeTv.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    premiumBinding2.lifetimeAmount.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    premiumBinding2.tvDetails.setText(premiumFragment.getString(R.string.subscription_desc1));
                }
                // The activity is fetched again, and the event is logged only when the host is
                // MainActivity.
                FragmentActivity context = premiumFragment.getActivity();
                if (context == null || !(context instanceof MainActivity)) {
                    return;
                }
                ((MainActivity) context).logEvent("premium_monthly_clk");
                return;
            case 1:
                PremiumFragment4 premiumFragment4 = (PremiumFragment4) this.target;
                // Unlike case 0, the visual change is delegated to the fragment. The analytics
                // step then matches case 0, with a different event name.
                premiumFragment4.updatePlanSelection();
                FragmentActivity hostActivity = premiumFragment4.getActivity();
                if (hostActivity == null || !(hostActivity instanceof MainActivity)) {
                    return;
                }
                ((MainActivity) hostActivity).logEvent("premium_yearly_clk");
                return;
            case 2:
                BrushService brushService = (BrushService) this.target;
                brushService.selectShape("CIRCLE");
                return;
            case 3:
                DiscoverDevicesDialogFragment discoverDevicesDialogFragment = (DiscoverDevicesDialogFragment) this.target;
                MainScreenBinding mainScreenBinding = discoverDevicesDialogFragment.binding;
                // Shows the searching state before the fetch: progress bar VISIBLE (0), logo
                // INVISIBLE (4) so it keeps its layout space. The view model is then asked for
                // devices again.
                mainScreenBinding.hintText.setText(discoverDevicesDialogFragment.getString(R.string.searching_for_devices));
                View progressBar = mainScreenBinding.progressBar;
                progressBar.setVisibility(0);
                View ivLoading = mainScreenBinding.logoView;
                ivLoading.setVisibility(4);
                discoverDevicesDialogFragment.getViewModel().getAllDevices();
                return;
            case 4:
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) this.target;
                audioPlayerFragment.logEvent("audio_player_volume_down_clk");
                Log.i("CLICK_LOG", "Volume Up");
                // Static and null while no connected device offers volume control; the click then
                // only logs. volumeDown gets a null listener, so its result is not observed.
                VolumeControl volumeControl = ConnectedDeviceState.volumeControl;
                if (volumeControl != null) {
                    volumeControl.volumeDown(null);
                    return;
                }
                return;
            case 5:
                FeedbackFragment feedbackFragment = (FeedbackFragment) this.target;
                FeedbackBinding feedbackBinding = feedbackFragment.getBinding();
                // Only a checked second checkbox produces an event; otherwise the click does
                // nothing.
                if (feedbackBinding.checkBox2.isChecked()) {
                    feedbackFragment.logEvent("feedback_hotspot_feature_not_working");
                    return;
                }
                return;
            case 6:
                FilesListFragment filesListFragment = (FilesListFragment) this.target;
                filesListFragment.logEvent("disconnect_dialog_cancel_clk");
                // The sheet may never have been created, so dismiss is guarded against null.
                BottomSheetDialog alertDialogWrapper2 = filesListFragment.getFilterBottomSheet();
                if (alertDialogWrapper2 != null) {
                    alertDialogWrapper2.dismiss();
                    return;
                }
                return;
            case 7:
                ImagePlayerFragment imagePlayerFragment = (ImagePlayerFragment) this.target;
                imagePlayerFragment.logEvent("disconnect_dialog_cancel_clk");
                // Same null guard as case 6, but reading the fragment's field directly.
                BottomSheetDialog alertDialogWrapper3 = imagePlayerFragment.bottomSheet;
                if (alertDialogWrapper3 != null) {
                    alertDialogWrapper3.dismiss();
                    return;
                }
                return;
            case 8:
                SearchListFragment searchListFragment = (SearchListFragment) this.target;
                searchListFragment.logEvent("disconnect_dialog_disconnect_clk");
                // Runs only while the shared connected flag is set. The device's own disconnect is
                // called only if it reports connected, but the shared device, flag and consent
                // LiveData are cleared either way, so a stale flag is still reset.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
                    if (connectableDevice != null && connectableDevice.isConnected()) {
                        connectableDevice.disconnect();
                    }
                    ConnectedDeviceState.setDevice(null);
                    ConnectedDeviceState.connected = false;
                    // setValue notifies LiveData observers synchronously and must run on the main
                    // thread, which click callbacks do.
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(searchListFragment.getContext(), searchListFragment.getString(R.string.device_disconnected), 0).show();
                    FragmentActivity context4 = searchListFragment.getActivity();
                    // When detached, the icon swap is skipped, but the shared state above has
                    // already been reset.
                    if (context4 != null) {
                        ImageView imageView = searchListFragment.getBinding().connectionIcon;
                        imageView.setImageDrawable(ContextCompat.getDrawable(context4, R.drawable.disconnectediv));
                    }
                }
                // The sheet is dismissed whether or not a device was connected.
                BottomSheetDialog alertDialogWrapper4 = searchListFragment.filterSheet;
                if (alertDialogWrapper4 != null) {
                    alertDialogWrapper4.dismiss();
                    return;
                }
                return;
            case 9:
                TvCastFragment tvCastFragment = (TvCastFragment) this.target;
                tvCastFragment.logEvent("mira_cast_back_btn_click");
                FragmentActivity context2 = tvCastFragment.getActivity();
                if (context2 != null) {
                    // The interstitial helper gets a TvCastInterstitialAction that wraps the
                    // fragment; a detached fragment gets nothing beyond the logged event.
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(context2, new TvCastInterstitialAction(tvCastFragment));
                    return;
                }
                return;
            case 10:
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) this.target;
                phoneToOptionFragment.logEvent("step2_pc_laptops_player_btn");
                // findNavController throws IllegalStateException if the fragment is not hosted by
                // a NavHostFragment; no arguments are passed.
                NavHostFragment.findNavController(phoneToOptionFragment).navigate(R.id.playerFragment, null);
                return;
            case 11:
                WelcomeFragment welcomeFragment = (WelcomeFragment) this.target;
                welcomeFragment.logEvent("step1_card_tv");
                // The option string passed here is "TV".
                welcomeFragment.openPhoneToOptions("TV");
                return;
            case 12:
                BrowserImageFragment browserImageFragment = (BrowserImageFragment) this.target;
                browserImageFragment.logEvent("browser_image_gray_scale_click");
                // getViewLifecycleOwner throws IllegalStateException if the fragment's view does
                // not exist yet or has been destroyed.
                LifecycleOwner lifecycleOwner = browserImageFragment.getViewLifecycleOwner();
                // The save coroutine is launched from the view lifecycle owner rather than from
                // the fragment.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ImageToggleSaveCoroutineKt.ImageToggleSaveCoroutine(browserImageFragment, c));
                return;
            case 13:
                ((BottomSheetDialog) this.target).dismiss();
                return;
            case 14:
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.target;
                interfaceSettingsFragment.logEvent("browser_interface_slow_watch_ad");
                // The dialog closes before any ad or unlock path, so it is gone whichever branch
                // follows.
                Dialog dialog = interfaceSettingsFragment.getAlertDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                FragmentActivity context3 = interfaceSettingsFragment.getActivity();
                if (context3 != null) {
                    // The unlock below runs only when no ad path is taken: the host is not
                    // MainActivity, no network is available, or consent has not been given. Each ad
                    // path returns, so the unlock happens later, through the callback, if at all.
                    if (context3 instanceof MainActivity && NetworkUtils.isNetworkAvailable(context3)) {
                        if (MainActivity.consentGiven) {
                            // An ad already loaded is shown at once, with ShowPremiumCheckAction
                            // to run afterwards. Otherwise one is loaded, with PremiumGateCallback
                            // holding the fragment and activity to continue from.
                            if (RewardedAdHelper.isAdLoaded()) {
                                RewardedAdHelper.showRewardedAd(context3, new ShowPremiumCheckAction(interfaceSettingsFragment));
                                return;
                            } else {
                                RewardedAdHelper.loadRewardedAd(context3, new PremiumGateCallback(interfaceSettingsFragment, context3));
                                return;
                            }
                        }
                    }
                    // Unlock path: the premium notice is set to GONE (8), the toggle is made
                    // clickable and focusable, and the lock flag is cleared. Finally the click is
                    // replayed so the user's intended toggle takes effect at once.
                    BrowserBinding2 browserBinding2 = interfaceSettingsFragment.binding;
                    View notifyPremiumCheck = browserBinding2.getNotifyPremiumCheck();
                    notifyPremiumCheck.setVisibility(8);
                    View searchBar = browserBinding2.getCbFragmentSettingsNotifySlowConnections();
                    searchBar.setClickable(true);
                    interfaceSettingsFragment.setPremiumLocked(false);
                    searchBar.setFocusable(true);
                    searchBar.performClick();
                    return;
                }
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                // Any unmatched action index ends up here; the target is cast to SettingsFragment,
                // which asks to pop its settings screen.
                settingsFragment.popSettingsIfCurrent();
                return;
        }
    }
}
