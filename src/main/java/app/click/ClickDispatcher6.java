package app.click;

import app.ads.AdSettings;
import app.ads.IgnoreBooleanResultC;
import app.ads.InterstitialHelper;
import app.ads.InterstitialLoadTask;
import app.ads.LoadingDialogHelper;
import app.alert.AlertDialogWrapper;
import app.compat.ColorHelper;
import app.compat.NetworkUtils;
import app.connect.ConnectedDeviceState;
import app.databinding.BrowserBinding2;
import app.databinding.DeregisterDataExporterArgs;
import app.databinding.PlayerBinding;
import app.dialog.DialogLifecycleBinder;
import app.dispatch.MainDispatcher;
import app.lifecycle.LifecycleCollectors;
import app.logging.Logger;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.LocalhostToggleSaver;
import app.settings.coroutines.SecurityPinLayoutReveal;
import app.settings.coroutines.SecuritySettingsFragment;
import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.FilesInterstitialAction;
import app.ui.actions.HomeToScreenCastingAction;
import app.util.ViewUtils;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewLifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.util.v1_2;
import app.util.z1_2;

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

import java.util.Arrays;

import xm.m0_2;

/**
 * One listener class serves many buttons; kind picks the branch and fixes what type target must
 * be. A kind outside 0 to 10 falls to the default branch, so target must then be a
 * SecuritySettingsFragment or the cast throws ClassCastException.
 */
public final class ClickDispatcher6 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatcher6(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts target to its own fragment or service type, so the kind passed to the
        // constructor must match the object passed with it.
        switch (kind) {
            case 0: {
                final PremiumFragment1 fragment = (PremiumFragment1) target;
                int code = PremiumFragment1.DEFAULT_CODE;
                v1_2.g(fragment, "this$0");
                FragmentActivity activity = fragment.B();
                if (activity != null) {
                    DeregisterDataExporterArgs binding = fragment.binding;
                    if (binding == null) {
                        v1_2.n("binding");
                        throw null;
                    }

                    fragment.selectedPlan = "Lifetime";
                    View card = binding.lifetimeCard;
                    Object defaults = ColorHelper.defaults;
                    card.setBackground(ColorHelper.DrawableLoader.getDrawable(activity, R.drawable.prem_product_bg));
                    binding.lifetimeTitle.setTextColor(ColorHelper.ColorLoader.getColor(activity, R.color.prem_blue));
                    binding.lifetimePrice.setTextColor(ColorHelper.ColorLoader.getColor(activity, R.color.prem_blue));
                    binding.yearlyCard.setBackground(ColorHelper.DrawableLoader.getDrawable(activity, R.drawable.prem_product_bg));
                    binding.yearlyTitle.setTextColor(ColorHelper.ColorLoader.getColor(activity, R.color.prem_blue));
                    binding.yearlyPrice.setTextColor(ColorHelper.ColorLoader.getColor(activity, R.color.prem_blue));
                    binding.selectedCard.setBackground(ColorHelper.DrawableLoader.getDrawable(activity, R.drawable.prem_product_select_bg));
                    binding.selectedTitle.setTextColor(ColorHelper.ColorLoader.getColor(activity, R.color.white));
                    binding.selectedPrice.setTextColor(ColorHelper.ColorLoader.getColor(activity, R.color.white));
                    binding.descText.setText(fragment.N(R.string.purchase_desc));
                }

                FragmentActivity host = fragment.B();
                if (host != null && host instanceof MainActivity) {
                    ((MainActivity) host).logEvent("premium_lifetime_clk");
                }
                return;
            }

            case 1: {
                PremiumFragment5 fragment = (PremiumFragment5) target;
                int index = PremiumFragment5.DEFAULT_INDEX;
                v1_2.g(fragment, "this$0");
                fragment.highlightYearlyPlan();
                FragmentActivity host = fragment.B();
                if (host != null && host instanceof MainActivity) {
                    ((MainActivity) host).logEvent("premium_yearly_clk");
                }
                return;
            }

            case 2: {
                FaceCamService it = (FaceCamService) target;
                int noValue = FaceCamService.NO_VALUE;
                v1_2.g(it, "this$0");
                if (it.hasCameraPermission()) {
                    if (it.frontCamera) {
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
                v1_2.g(fragment, "this$0");
                FragmentActivity activity = fragment.B();
                if (activity != null) {
                    FilesInterstitialAction action = new FilesInterstitialAction(fragment);
                    InterstitialHelper helper = InterstitialHelper.INSTANCE;
                    helper.showAndLoadInterstitial(activity, action);
                }
                return;
            }

            case 4: {
                HomeFragmentUpdated fragment = (HomeFragmentUpdated) target;
                HomeFragmentUpdated.Companion companion = HomeFragmentUpdated.companion;
                v1_2.g(fragment, "this$0");
                fragment.logEvent("home_screen_cast_to_pc_click");
                FragmentActivity activity = fragment.B();
                if (activity != null) {
                    HomeToScreenCastingAction action = new HomeToScreenCastingAction(fragment);
                    InterstitialHelper helper = InterstitialHelper.INSTANCE;
                    MainActivity.Companion mainCompanion = MainActivity.companion;

                    // Every guard below that fails still runs action.invoke(), so the click always
                    // proceeds; the ad only decides whether something is shown first.
                    if (MainActivity.consentGiven) {
                        ServiceInfo serviceInfo = ServiceInfo.instance;
                        if (!ServiceInfo.blocked) {
                            long lastAdTime = InterstitialHelper.lastShownTime;
                            long secondsSinceLastAd = helper.secondsSince(lastAdTime);
                            // Ads are spaced out: one is tried only when more than
                            // AdSettings.adLoadDelaySeconds have passed since
                            // InterstitialHelper.lastShownTime.
                            if (secondsSinceLastAd > AdSettings.adLoadDelaySeconds) {
                                // Check network
                                if (NetworkUtils.isNetworkAvailable(activity)) {
                                    // Check premium user
                                    if (!MainActivity.premiumUser) {
                                        // canShowAds is cleared before the cached ad is looked at,
                                        // and set back to true only on the path that starts a new
                                        // uncapped load.
                                        MainActivity.canShowAds = false;

                                        o9.a_2 currentUncappedAd = InterstitialHelper.cachedUncappedInterstitial;
                                        // With a cached ad, the action is handed to
                                        // InterstitialLoadTask and not invoked here, so it runs
                                        // from that task instead of twice.
                                        if (currentUncappedAd != null) {
                                            LoadingDialogHelper.showLoading(activity);
                                            // isShowing is set before the task is launched on the
                                            // main dispatcher, so the flag is already up when the
                                            // task begins.
                                            InterstitialHelper.isShowing = true;
                                            m0_2 dispatchers = m0_2.a;
                                            a1.a_2.k(z1_2.c(MainDispatcher.dispatcher), null, 0, new InterstitialLoadTask(currentUncappedAd, activity, action, null), 3);
                                        } else {
                                            // A load already in flight is not started again;
                                            // without this check each click would queue another
                                            // request.
                                            if (!InterstitialHelper.isLoadingUncapped) {
                                                String adUnitId = activity.getResources().getString(R.string.interstitial_wo_cap);
                                                v1_2.f(adUnitId, "activity.resources.getSt\u2026ring.interstitial_wo_cap)");
                                                helper.loadUncappedInterstitial(activity, adUnitId, IgnoreBooleanResultC.instance);
                                                MainActivity.canShowAds = true;
                                            }

                                            // The loading dialog is dismissed only while the
                                            // activity is still alive; IllegalArgumentException
                                            // from dismissing a dialog whose window is gone is
                                            // swallowed so the action below still runs.
                                            try {
                                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                                    Dialog dialog = LoadingDialogHelper.loadingDialog;
                                                    if (dialog != null) {
                                                        dialog.dismiss();
                                                    }
                                                }
                                                // The reference is cleared even when the dismiss was
                                                // skipped, so a dialog tied to a dying activity is
                                                // not held on to.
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
                v1_2.g(fragment, "this$0");
                fragment.logEvent("disconnect_dialog_disconnect_clk");
                // Disconnect work runs only while a device is marked connected; the bottom sheet
                // below is dismissed in either case.
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice device = ConnectedDeviceState.device;
                    if (device != null) {
                        device.disconnect();
                    }

                    // The shared device is cleared after disconnect so other screens stop treating
                    // it as live.
                    ConnectedDeviceState.setDevice(null);
                    MainActivity.Companion mainCompanion = MainActivity.companion;
                    MainActivity.consentLiveData.k(Boolean.FALSE);
                    FragmentActivity activity = fragment.B();
                    if (activity != null) {
                        Toast.makeText(activity, fragment.N(R.string.device_disconnected), 0).show();
                        ImageView statusIcon = fragment.getBinding().deviceStatus.statusIcon;
                        Object defaults = ColorHelper.defaults;
                        statusIcon.setImageDrawable(ColorHelper.DrawableLoader.getDrawable(activity, R.drawable.disconnectediv));
                    }

                    p2.r_2 destination = zc.d_2.c(fragment).f();
                    // Popping only when the current destination is this screen keeps a late click
                    // from popping some other screen off the back stack.
                    if (destination != null && destination.C == R.id.imagePlayerFragmentNew) {
                        zc.d_2.c(fragment).l();
                    }
                }

                AlertDialogWrapper bottomSheet = fragment.bottomSheet;
                if (bottomSheet != null) {
                    bottomSheet.dismiss();
                }
                return;
            }

            case 6: {
                BaseAnalyticsFragment fragment = (PlayerHomeFragment) target;
                PlayerHomeFragment.Companion companion = PlayerHomeFragment.frameSink;
                v1_2.g(fragment, "this$0");
                fragment.logEvent("player_question_click");
                p2.r_2 destination = zc.d_2.c(fragment).f();
                // Navigation runs only from playerHomeFragment, since that action id is defined
                // from that destination and a double tap would otherwise fire it from the new
                // screen.
                if (destination != null && destination.C == R.id.playerHomeFragment) {
                    zc.d_2.c(fragment).j(R.id.action_playerHomeFragment_to_playerFragment, null);
                }
                return;
            }

            case 7: {
                StreamFragment fragment = (StreamFragment) target;
                StreamFragment.Companion companion = StreamFragment.companion;
                v1_2.g(fragment, "this$0");
                String qrImageString = fragment.qrUrl;

                // qrUrl must be non-null here; the check throws before any QR work is done.
                v1_2.d(qrImageString);

                int pixelSize = fragment.M().getDimensionPixelSize(R.dimen._256sdp);
                Bitmap qrBitmap;

                try {
                    rg.c_2 qrGen = rg.c_2.d(qrImageString);
                    int moduleCount = qrGen.b;
                    // Integer division drops the remainder, so the code fills pixelsPerModule *
                    // moduleCount pixels and rows past that index past the last module. Example:
                    // pixelSize 512 and 25 modules give 20 pixels per module, leaving 12 pixels. A
                    // moduleCount larger than pixelSize makes this zero and the division below
                    // throws, ending in the catch.
                    int pixelsPerModule = pixelSize / moduleCount;

                    int[] pixels = new int[pixelSize * pixelSize];

                    // -1 is opaque white in ARGB, so every pixel starts light and only dark
                    // modules are written below.
                    Arrays.fill(pixels, 0, pixels.length, -1);
                    for (int y = 0; y < pixelSize; ++y) {
                        for (int x = 0; x < pixelSize; ++x) {
                            boolean isDark = qrGen.h(x / pixelsPerModule, y / pixelsPerModule);
                            if (isDark) {
                                // -16777216 is 0xFF000000, opaque black.
                                pixels[y * pixelSize + x] = -16777216;
                            }
                        }
                    }

                    // The bitmap is 16 pixels wider and taller than the code, and the pixels are
                    // written at offset (16, 16). Margin is added on the top and left only.
                    Bitmap bit = Bitmap.createBitmap(pixelSize + 16, pixelSize + 16, Bitmap.Config.ARGB_8888);
                    bit.setPixels(pixels, 0, pixelSize, 16, 16, pixelSize, pixelSize);
                    qrBitmap = bit;
                } catch (Exception e) {
                    Logger.log(com.bumptech.glide.manager.b_2.k(qrImageString, "String.getQRBitmap", e.toString()));
                    qrBitmap = null;
                }

                if (qrBitmap != null) {
                    FragmentViewLifecycleOwner viewOwner = (FragmentViewLifecycleOwner) fragment.P();
                    viewOwner.d();
                    // The dialog is shown only while the view lifecycle is at least STARTED, so a
                    // click that lands during teardown does nothing.
                    if (viewOwner.y.c.e(Lifecycle.State.STARTED)) {
                        FragmentActivity activity = fragment.B();
                        if (activity != null) {
                            AppCompatImageView imageView = new AppCompatImageView(activity, null);
                            imageView.setImageBitmap(qrBitmap);
                            z3.d_2 dialog = new z3.d_2(activity);
                            // The dialog is bound to the view lifecycle so it goes away with the
                            // view.
                            DialogLifecycleBinder.attachLifecycle(dialog, fragment.P());
                            ViewUtils.setContent(dialog, imageView);
                            z3.d_2.d(dialog, R.dimen._256sdp, null, 2);
                            dialog.show();
                        }
                    }
                }
                return;
            }

            case 8: {
                PlayerFragment fragment = (PlayerFragment) target;
                PlayerFragment.Companion companion = PlayerFragment.frameSink;
                v1_2.g(fragment, "this$0");
                fragment.logEvent("step3_player_share");
                // r0() is used here, not B(), so this branch expects the fragment to be attached.
                FragmentActivity activity = fragment.r0();
                PlayerBinding binding = fragment.binding;
                if (binding == null) {
                    v1_2.n("binding");
                    throw null;
                }
                NetworkUtils.shareText(activity, binding.ipAddress.getText().toString());
                return;
            }

            case 9: {
                AdvancedFragment fragment = (AdvancedFragment) target;
                int flag = AdvancedFragment.defaultFlag;
                v1_2.g(fragment, "this$0");
                fragment.logEvent("browser_advance_ipv6");
                LifecycleOwner owner = fragment.P();
                v1_2.f(owner, "viewLifecycleOwner");
                // The save runs in a scope tied to the view lifecycle, so it stops when the view
                // is destroyed.
                LifecycleCollectors.scopeOf(owner).d(new LocalhostToggleSaver(fragment, null));
                return;
            }

            case 10: {
                InterfaceSettingsFragment fragment = (InterfaceSettingsFragment) target;
                InterfaceSettingsFragment.Companion companion = InterfaceSettingsFragment.Companion;
                v1_2.g(fragment, "this$0");
                fragment.logEvent("browser_interface_web_press");
                BrowserBinding2 binding = fragment.binding;
                if (binding == null) {
                    v1_2.n("binding");
                    throw null;
                }
                // This forwards the press to the interface button so both share one handler.
                binding.interfaceButton.performClick();
                return;
            }

            default: {
                SecuritySettingsFragment fragment = (SecuritySettingsFragment) target;
                int requestCode = SecuritySettingsFragment.REQUEST_CODE;
                v1_2.g(fragment, "this$0");
                fragment.logEvent("browser_security_new_pin");
                LifecycleOwner owner = fragment.P();
                v1_2.f(owner, "viewLifecycleOwner");
                LifecycleCollectors.scopeOf(owner).d(new SecurityPinLayoutReveal(fragment, null));
                return;
            }
        }
    }
}
