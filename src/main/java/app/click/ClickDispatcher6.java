/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes an
 * integer kind and a target object, and onClick switches on kind, casts target to the type that
 * branch expects and runs that screen's handler. The handlers restyle plan cards, flip the camera,
 * gate navigation behind an interstitial, disconnect a cast device, share or encode addresses, and
 * start coroutines for settings work. Several branches read and write static state held in
 * MainActivity, InterstitialHelper, LoadingDialogHelper, ConnectedDeviceState and PremiumState. A
 * kind paired with a target of the wrong type fails with ClassCastException at the cast.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import app.ads.AdSettings;
import app.ads.IgnoreBooleanResultC;
import app.ads.InterstitialHelper;
import app.ads.InterstitialLoadTask;
import app.ads.LoadingDialogHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.ContextCompat;
import app.connect.NetworkUtils;
import app.connect.ConnectedDeviceState;
import app.databinding.BrowserBinding2;
import app.databinding.PremiumBinding2;
import databinding.PlayerFragmentBinding;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.LocalhostToggleSaverKt;
import app.settings.coroutines.SecurityPinLayoutReveal;
import app.settings.coroutines.SecuritySettingsFragment;
import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.FilesInterstitialAction;
import app.ui.actions.HomeToScreenCastingAction;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import androidx.lifecycle.LifecycleOwner;


import com.connectsdk.device.ConnectableDevice;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment1;
import com.beldato.screencastforandroid.billing.PremiumFragment5;
import com.beldato.screencastforandroid.melraDex.FaceCamService;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragmentNew;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;


public final class ClickDispatcher6 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 10 each have their own case, and every other value,
     * including negatives, falls to the SecuritySettingsFragment branch.
     */
    public final int kind;
    /**
     * The screen object the chosen branch acts on; it must be of the type that branch casts to.
     */
    public final Object target;

    public ClickDispatcher6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final PremiumFragment1 fragment = (PremiumFragment1) target;
                int code = PremiumFragment1.DEFAULT_CODE;
                // Throws NullPointerException if target was null, before any view is touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment skips the restyle, since the drawables and colours need a
                // Context; the logging step below makes its own check.
                if (activity != null) {
                    PremiumBinding2 binding = fragment.binding;
                    // A null binding means the view was never inflated or has been released; the
                    // helper throws UninitializedPropertyAccessException, so the throw after it is
                    // never reached.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // Marks Lifetime as the chosen plan, then restyles all three cards so only the
                    // lifetime card has the selected background and white text; monthly and yearly
                    // go back to the plain background and blue text, whichever was selected
                    // before.
                    fragment.selectedPlan = "Lifetime";
                    View card = binding.monthlyBtn;
                    card.setBackground(ContextCompat.getDrawable(activity, R.drawable.prem_product_bg));
                    binding.monthlyTv.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    binding.monthlyAmount.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    binding.yearlyBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.prem_product_bg));
                    binding.yearlyTv.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    binding.yearlyAmount.setTextColor(ContextCompat.getColor(activity, R.color.prem_blue));
                    binding.lifetimeBtn.setBackground(ContextCompat.getDrawable(activity, R.drawable.prem_product_select_bg));
                    binding.lifetimeTv.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    binding.lifetimeAmount.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    binding.tvDetails.setText(fragment.getString(R.string.purchase_desc));
                }

                FragmentActivity host = fragment.getActivity();
                // The event is logged only when the host is MainActivity; instanceof is already
                // false for null.
                if (host != null && host instanceof MainActivity) {
                    ((MainActivity) host).logEvent("premium_lifetime_clk");
                }
                return;
            }

            case 1: {
                PremiumFragment5 fragment = (PremiumFragment5) target;
                int index = PremiumFragment5.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Unlike kind 0, the card styling is delegated to the fragment; the yearly click
                // is then logged under the same MainActivity-only condition.
                fragment.highlightYearlyPlan();
                FragmentActivity host = fragment.getActivity();
                if (host != null && host instanceof MainActivity) {
                    ((MainActivity) host).logEvent("premium_yearly_clk");
                }
                return;
            }

            case 2: {
                FaceCamService it = (FaceCamService) target;
                int noValue = FaceCamService.NO_VALUE;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // Without camera permission the click does nothing. With it, the camera is rebound
                // to the other side: bindCamera gets false when getFrontCamera() is true and true
                // otherwise.
                if (it.hasCameraPermission()) {
                    if (it.getFrontCamera()) {
                        it.bindCamera(false);
                    } else {
                        it.bindCamera(true);
                    }
                }
                return;
            }

            case 3: {
                FilesFragment fragment = (FilesFragment) target;
                FilesFragment.Companion companion = FilesFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                // A detached fragment drops the click entirely; otherwise InterstitialHelper
                // decides whether to show an ad and runs the FilesInterstitialAction.
                if (activity != null) {
                    FilesInterstitialAction action = new FilesInterstitialAction(fragment);
                    InterstitialHelper helper = InterstitialHelper.INSTANCE;
                    helper.showAndLoadInterstitial(activity, action);
                }
                return;
            }

            case 4: {
                HomeFragmentUpdated fragment = (HomeFragmentUpdated) target;
                HomeFragmentUpdated.Companion companion = HomeFragmentUpdated.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Logged before the activity check, so the event is recorded even when the click
                // is then dropped for a detached fragment.
                fragment.logEvent("home_screen_cast_to_pc_click");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    HomeToScreenCastingAction action = new HomeToScreenCastingAction(fragment);
                    InterstitialHelper helper = InterstitialHelper.INSTANCE;
                    MainActivity.Companion mainCompanion = MainActivity.Companion;

                    // When any gate below fails, the action runs at once with no ad: no consent,
                    // an app-open ad on screen, too little time since the last interstitial, no
                    // network, or a premium user. Only when all of them pass is an ad shown or
                    // requested.
                    if (MainActivity.consentGiven) {
                        if (!MainActivity.isAppOpenAdShowing) {
                            long lastAdTime = InterstitialHelper.lastShownTime;
                            long secondsSinceLastAd = helper.secondsSince(lastAdTime);
                            // The comparison is strict: with adLoadDelaySeconds at 30, an ad shown
                            // 30 seconds ago still skips, and one shown 31 seconds ago passes.
                            if (secondsSinceLastAd > AdSettings.adLoadDelaySeconds) {
                                // Check network
                                if (NetworkUtils.isNetworkAvailable(activity)) {
                                    // Check premium user
                                    if (!PremiumState.isPremium) {
                                        // Cleared before either path; the load path sets it back
                                        // to true only when it starts a new request.
                                        MainActivity.canShowAds = false;

                                        InterstitialAd currentUncappedAd = InterstitialHelper.cachedUncappedInterstitial;
                                        // With a cached uncapped ad, the loading dialog and the
                                        // isShowing flag go up and the action is handed to
                                        // InterstitialLoadTask on the main dispatcher, so this
                                        // branch does not invoke it directly.
                                        if (currentUncappedAd != null) {
                                            LoadingDialogHelper.showLoading(activity);
                                            InterstitialHelper.isShowing = true;
                                            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new InterstitialLoadTask(currentUncappedAd, activity, action).invokeSuspend(c));
                                        } else {
                                            // Without a cached ad, a new request starts only if
                                            // none is already loading, so repeated taps do not
                                            // stack requests; the action still runs immediately
                                            // without waiting for the load.
                                            if (!InterstitialHelper.isLoadingUncapped) {
                                                String adUnitId = activity.getResources().getString(R.string.interstitial_wo_cap);
                                                Intrinsics.checkNotNullExpressionValue(adUnitId, "activity.resources.getSt\u2026ring.interstitial_wo_cap)");
                                                helper.loadUncappedInterstitial(activity, adUnitId, IgnoreBooleanResultC.INSTANCE);
                                                MainActivity.canShowAds = true;
                                            }

                                            // Closes any loading dialog left from an earlier
                                            // attempt. Dismissing into a window that is gone can
                                            // throw IllegalArgumentException, which is swallowed;
                                            // in that case the static reference is not cleared.
                                            try {
                                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                    Dialog dialog = LoadingDialogHelper.loadingDialog;
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                                LoadingDialogHelper.loadingDialog = null;
                                            } catch (IllegalArgumentException e) {
                                                // ignored
                                            }

                                            action.invoke();
                                        }
                                    } else {
                                        action.invoke();
                                    }
                                } else {
                                    action.invoke();
                                }
                            } else {
                                action.invoke();
                            }
                        } else {
                            action.invoke();
                        }
                    } else {
                        action.invoke();
                    }
                }

                return;
            }

            case 5: {
                ImagePlayerFragmentNew fragment = (ImagePlayerFragmentNew) target;
                int position = ImagePlayerFragmentNew.DEFAULT_POSITION;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.logEvent("disconnect_dialog_disconnect_clk");
                // Only a live connection is torn down; when nothing is connected, the click just
                // closes the bottom sheet.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice device = ConnectedDeviceState.getDevice();
                    if (device != null) {
                        device.disconnect();
                    }

                    // Clears the shared device and pushes false to MainActivity's consent
                    // LiveData.
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion mainCompanion = MainActivity.Companion;
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, fragment.getString(R.string.device_disconnected), 0).show();
                        ImageView statusIcon = fragment.getBinding().topBarImagePlayer.ivCD;
                            statusIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.disconnectediv));
                    }

                    NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                    // Pops only while the image player is still current, so a second tap or an
                    // already-changed destination does not pop an unrelated screen.
                    if (destination != null && destination.getId() == R.id.imagePlayerFragmentNew) {
                        NavHostFragment.findNavController(fragment).popBackStack();
                    }
                }

                // Runs whether or not a device was connected.
                BottomSheetDialog bottomSheet = fragment.getBottomSheet();
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                return;
            }

            case 6: {
                BaseAnalyticsFragment fragment = (PlayerHomeFragment) target;
                PlayerHomeFragment.Companion companion = PlayerHomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.logEvent("player_question_click");
                NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                // NavController.navigate throws IllegalArgumentException when the action is not
                // reachable from the current destination, as after a quick double tap; the
                // destination check avoids that.
                if (destination != null && destination.getId() == R.id.playerHomeFragment) {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_playerFragment, null);
                }
                return;
            }

            case 7: {
                StreamFragment fragment = (StreamFragment) target;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String qrImageString = fragment.qrUrl;

                // Throws NullPointerException while qrUrl is still null, so the QR is only
                // generated once the URL has been set.
                Intrinsics.checkNotNull(qrImageString);

                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // Encodes the address and shows it in a dialog sized to the _256sdp dimension.
                    NetworkUtils.generateQr(activity, qrImageString);
                }
                return;
            }

            case 8: {
                PlayerFragment fragment = (PlayerFragment) target;
                PlayerFragment.Companion companion = PlayerFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.logEvent("step3_player_share");
                // requireActivity() is used here, not getActivity(), so this branch expects the
                // fragment to be attached.
                FragmentActivity activity = fragment.requireActivity();
                // Same uninitialized-binding rule as kind 0; the shared text is whatever
                // txtRecentAddr shows at click time.
                PlayerFragmentBinding binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                NetworkUtils.shareText(activity, binding.txtRecentAddr.getText().toString());
                return;
            }

            case 9: {
                AdvancedFragment fragment = (AdvancedFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.logEvent("browser_advance_ipv6");
                // getViewLifecycleOwner throws IllegalStateException if the fragment has no view;
                // the coroutine runs in that view's lifecycle scope, so it is cancelled when the
                // view is destroyed.
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LocalhostToggleSaverKt.saveLocalhostToggle(fragment, c));
                return;
            }

            case 10: {
                InterfaceSettingsFragment fragment = (InterfaceSettingsFragment) target;
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.logEvent("browser_interface_web_press");
                BrowserBinding2 binding = fragment.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Simulates a tap on the checkbox so its own click handling runs, rather than
                // setting its checked state directly.
                binding.getCbFragmentSettingsHtmlPressStart().performClick();
                return;
            }

            default: {
                // Reached for every kind not listed above; a target of any other type throws
                // ClassCastException.
                SecuritySettingsFragment fragment = (SecuritySettingsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.logEvent("browser_security_new_pin");
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
                // Uses the same view-lifecycle scoping as kind 9; SecurityPinLayoutReveal does the
                // work as a suspend call.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SecurityPinLayoutReveal(fragment).reveal(c));
                return;
            }
        }
    }
}
