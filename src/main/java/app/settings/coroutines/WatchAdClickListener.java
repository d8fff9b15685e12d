/*
 * Handles the watch-ad choice in an image setting's premium prompt. onClick logs an event chosen
 * by type and dismisses the fragment's premiumDialog. If the activity is a MainActivity with
 * network and MainActivity.consentGiven set, it shows a loaded rewarded ad with ImageModeAction,
 * or loads one with PremiumResultCallback when none is ready. Otherwise it unlocks the option
 * named by premiumCheckState straight away. Without an activity, only the logging and dismissing
 * happen.
 */
package app.settings.coroutines;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import app.ads.RewardedAdHelper;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import app.databinding.BrowserBinding;
import app.connect.NetworkUtils;
import androidx.fragment.app.FragmentActivity;

public final class WatchAdClickListener implements View.OnClickListener {
    /**
     * Used only to choose the logged event: 1, 2 and 3 each have one, and other values log
     * nothing. The option to unlock comes from premiumCheckState instead.
     */
    public final int type;
    public final BrowserImageFragment fragment;

    public WatchAdClickListener(int type, BrowserImageFragment browserImageFragment) {
        this.type = type;
        this.fragment = browserImageFragment;
    }

    @Override
    public final void onClick(View view) {
        final int type = this.type;
        final BrowserImageFragment browserImageFragment = this.fragment;
        Intrinsics.checkNotNullParameter(browserImageFragment, "this$0");
        if (type == 1) {
            browserImageFragment.logEvent("browser_image_VR_watch_ad");
        } else if (type != 2) {
            if (type == 3) {
                browserImageFragment.logEvent("browser_image_jpeg_quality_watch_ad");
            }
        } else {
            browserImageFragment.logEvent("browser_image_limit_FPS_watch_ad");
        }
        Dialog dialog = browserImageFragment.premiumDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        FragmentActivity activity = browserImageFragment.getActivity();
        if (activity != null) {
            // Any single failing condition takes the direct-unlock path; the network check is
            // skipped for a non-MainActivity because || short-circuits.
            if (!(activity instanceof MainActivity) || !NetworkUtils.isNetworkAvailable(activity) || !MainActivity.consentGiven) {
                // No rewarded ad can be shown: unlock the selected option directly
                int checkIndex = browserImageFragment.premiumCheckState;
                // premiumCheckState selects the option. 1 clears premiumLocked and clicks
                // vrModeCheck, 2 clears limitLocked and calls showFrameLimitSheet, and 3 clears
                // qualityLocked and calls showJpegQualitySheet. Any other value changes nothing.
                if (checkIndex != 1) {
                    if (checkIndex != 2) {
                        if (checkIndex == 3) {
                            BrowserBinding evaluate = browserImageFragment.binding;
                            if (evaluate != null) {
                                View notifyPremiumCheck2 = evaluate.notifyPremiumCheck2;
                                Intrinsics.checkNotNullExpressionValue(notifyPremiumCheck2, "binding.notifyPremiumCheck2");
                                // Visibility 8 is View.GONE, so notifyPremiumCheck2 is hidden and
                                // no longer keeps its layout space.
                                notifyPremiumCheck2.setVisibility(8);
                                browserImageFragment.qualityLocked = false;
                                browserImageFragment.showJpegQualitySheet();
                            } else {
                                // A null binding means the property was never initialized; this
                                // call always throws, so the throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        BrowserBinding evaluate = browserImageFragment.binding;
                        if (evaluate != null) {
                            View notifyPremiumCheck1 = evaluate.notifyPremiumCheck1;
                            Intrinsics.checkNotNullExpressionValue(notifyPremiumCheck1, "binding.notifyPremiumCheck1");
                            notifyPremiumCheck1.setVisibility(8);
                            browserImageFragment.limitLocked = false;
                            // limitLocked is cleared before showFrameLimitSheet is called, so any
                            // check of that flag inside the method already sees false.
                            browserImageFragment.showFrameLimitSheet();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                } else {
                    BrowserBinding evaluate2 = browserImageFragment.binding;
                    if (evaluate2 != null) {
                        View notifyPremiumCheck = evaluate2.notifyPremiumCheck;
                        Intrinsics.checkNotNullExpressionValue(notifyPremiumCheck, "binding.notifyPremiumCheck");
                        notifyPremiumCheck.setVisibility(8);
                        browserImageFragment.premiumLocked = false;
                        // binding is read again before each use, and each read repeats the
                        // uninitialized-property check.
                        BrowserBinding evaluate3 = browserImageFragment.binding;
                        if (evaluate3 != null) {
                            // vrModeCheck is made clickable and focusable before performClick,
                            // which runs its click listener as if the user had tapped it.
                            evaluate3.vrModeCheck.setClickable(true);
                            BrowserBinding evaluate4 = browserImageFragment.binding;
                            if (evaluate4 != null) {
                                evaluate4.vrModeCheck.setFocusable(true);
                                BrowserBinding evaluate5 = browserImageFragment.binding;
                                if (evaluate5 != null) {
                                    evaluate5.vrModeCheck.performClick();
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
            } else if (RewardedAdHelper.INSTANCE.isAdLoaded()) {
                RewardedAdHelper.showRewardedAd(activity, new ImageModeAction(browserImageFragment));
            } else {
                RewardedAdHelper.loadRewardedAd(activity, new PremiumResultCallback(browserImageFragment, activity));
            }
        }
    }
}
