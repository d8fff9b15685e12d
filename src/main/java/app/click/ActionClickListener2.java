/*
 * Dispatches a view click to one of ten behaviours chosen by the integer id given at construction,
 * casting the stored target to the screen or service type that id expects. Ids 0 to 8 each have
 * their own case, and every other value falls to the last branch, which treats the target as
 * BrowserImageFragment. Most branches log an analytics event on the target, then change its bound
 * views, dialogs or navigation, or send a command through the shared cast-device controls. The
 * caller must pair each id with a target of the matching type, because each cast throws
 * ClassCastException otherwise.
 */
package app.click;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.connectsdk.service.capability.MediaControl;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment4;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.WelcomeFragment;

import app.databinding.PremiumMonthlyBinding;
import app.databinding.FeedbackBinding;
import app.connect.ConnectedDeviceState;
import app.ads.AdSettings;
import app.ads.InterstitialHelper;
import app.ui.actions.TvCastSupportedDevicesAction;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.ResizeImageFragment;

/**
 * A click listener whose behaviour is selected by an integer identifier.
 */
public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Picks the branch in onClick and is fixed for the lifetime of the listener, so one instance
     * always performs the same behaviour.
     */
    public final int actionId;
    /**
     * Held as Object and cast inside each branch, so its runtime type must match what the branch
     * for actionId expects.
     */
    public final Object target;

    /**
     * Constructs a click listener.
     *
     * @param target   the object the click acts on
     * @param actionId identifier used to choose click behavior
     */
    public ActionClickListener2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its work, so no case falls through into the next.
        switch (actionId) {
            case 0:
                {
                    PremiumFragment4 fragment = (PremiumFragment4) target;
                    FragmentActivity activity = fragment.getActivity();
                    // The styling needs a Context for colours and drawables, so it is skipped when
                    // the fragment is detached; in that case selectedPlan is also left unchanged.
                    if (activity != null) {
                        PremiumMonthlyBinding binding = fragment.binding;
                        // The plan is stored as plain text on the fragment and is written only
                        // when an activity is attached.
                        fragment.selectedPlan = "Lifetime";
                        // Highlight the lifetime plan and reset the other plans
                        binding.cardYearly.setStrokeColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                        binding.cardMontly.setStrokeColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                        binding.cardLifetime.setStrokeColor(ContextCompat.getColor(activity, R.color.new_reddish));
                        binding.tvYearlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        binding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        binding.tvOfferYearly.setVisibility(View.GONE);
                        binding.tvOfferLifetime.setVisibility(View.VISIBLE);
                        binding.tvOfferMonthly.setVisibility(View.GONE);
                        // Of the suffixed badge and line views, only the ones ending in 2 are
                        // shown or tinted red here, matching the red stroke on the lifetime card.
                        binding.fifftyPercentIV.setVisibility(View.GONE);
                        binding.fifftyPercentIV1.setVisibility(View.GONE);
                        binding.fifftyPercentIV2.setVisibility(View.VISIBLE);
                        binding.lineView.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                        binding.lineView1.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                        binding.lineView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.new_reddish));
                        binding.rbYearly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                        binding.rbLifeTime.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.red_checked));
                        binding.rbMontly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                        binding.tvYearly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        binding.tvMontly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                        binding.tvLifeTime.setTextColor(ContextCompat.getColor(activity, R.color.new_reddish));
                        binding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(activity, R.color.new_reddish));
                        binding.tvDetails.setText(fragment.getString(R.string.purchase_desc));
                    }
                    // The activity is fetched again so the event is logged only when the host is
                    // MainActivity; this logging does not depend on the styling check above.
                    FragmentActivity hostActivity = fragment.getActivity();
                    if (hostActivity != null && hostActivity instanceof MainActivity) {
                        ((MainActivity) hostActivity).logEvent("premium_lifetime_clk");
                    }
                    return;
                }

            case 1:
                {
                    BrushService service = (BrushService) target;
                    // Switches the drawing tool to an ellipse, passing the shape by name as a
                    // string.
                    service.selectShape("ELLIPSE");
                    return;
                }

            case 2:
                {
                    AudioPlayerFragment fragment = (AudioPlayerFragment) target;
                    fragment.logEvent("audio_player_pause_clk");
                    Log.i("CLICK_LOG", "Pause");
                    // The shared media control may be null, in which case no pause is sent, but
                    // the play and pause buttons still swap below.
                    MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                    if (mediaControl != null) {
                        // A null listener is passed, so the result of the pause request is not
                        // reported back here.
                        mediaControl.pause(null);
                    }
                    fragment.getBinding().ivPlay.setVisibility(View.VISIBLE);
                    fragment.getBinding().ivPause.setVisibility(View.GONE);
                    return;
                }

            case 3:
                {
                    FeedbackFragment fragment = (FeedbackFragment) target;
                    FeedbackBinding binding = fragment.getBinding();
                    // The event is logged only if checkBox5 is checked at the moment of the click;
                    // an unchecked box leaves nothing to do.
                    if (binding.checkBox5.isChecked()) {
                        fragment.logEvent("feedback_no_problem");
                    }
                    return;
                }

            case 4:
                {
                    PlayerHomeFragment fragment = (PlayerHomeFragment) target;
                    // The review request runs before the dialog is dismissed, and a null dialog
                    // reference simply skips the dismiss.
                    fragment.requestInAppReview();
                    Dialog dialog = fragment.ipDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }

            case 5:
                {
                    TvCastFragment fragment = (TvCastFragment) target;
                    fragment.logEvent("cast_sup_devices_click");
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // The interstitial helper needs a live activity; the supported-devices
                        // action is passed along with it, and nothing happens when the fragment is
                        // detached.
                        InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new TvCastSupportedDevicesAction(fragment));
                    }
                    return;
                }

            case 6:
                {
                    BrowserFragment fragment = (BrowserFragment) target;
                    // The dialog is closed first, so it is gone before any navigation below.
                    Dialog dialog = fragment.alertDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        // adEnabled chooses between one fixed premium screen and a variant
                        // selected from adClickCount.
                        if (AdSettings.adEnabled) {
                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                            // Navigating only while browserFragment is current prevents navigate
                            // from throwing IllegalArgumentException when a repeated click arrives
                            // after the first one has already left this screen.
                            if (destination != null && destination.getId() == R.id.browserFragment) {
                                NavHostFragment.findNavController(fragment)
                                        .navigate(R.id.action_browserFragment_to_premiumFragment5, null);
                            }
                        } else {
                            // The configured variant picks which premium screen opens
                            int premiumAction;
                            // Example: adClickCount 2 opens premiumFragment2, while 5 or a
                            // negative value falls to the default and opens premiumFragment3, the
                            // same screen that 3 opens.
                            switch (AdSettings.adClickCount) {
                                case 0:
                                    premiumAction = R.id.action_browserFragment_to_premiumFragment;
                                    break;
                                case 1:
                                    premiumAction = R.id.action_browserFragment_to_premiumFragment1;
                                    break;
                                case 2:
                                    premiumAction = R.id.action_browserFragment_to_premiumFragment2;
                                    break;
                                case 3:
                                    premiumAction = R.id.action_browserFragment_to_premiumFragment3;
                                    break;
                                case 4:
                                    premiumAction = R.id.action_browserFragment_to_premiumFragment4;
                                    break;
                                default:
                                    premiumAction = R.id.action_browserFragment_to_premiumFragment3;
                                    break;
                            }
                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.browserFragment) {
                                NavHostFragment.findNavController(fragment).navigate(premiumAction, null);
                            }
                        }
                    }
                    return;
                }

            case 7:
                {
                    PlayerFragment fragment = (PlayerFragment) target;
                    fragment.logEvent("step3_player_back");
                    // Streaming is stopped while this fragment is still current, and only then is
                    // the back stack popped to the previous screen.
                    fragment.stopStreaming();
                    NavHostFragment.findNavController(fragment).popBackStack();
                    return;
                }

            case 8:
                {
                    WelcomeFragment fragment = (WelcomeFragment) target;
                    fragment.logEvent("step1_card_phone");
                    // Passes the phone option to the fragment by name as a string.
                    fragment.openPhoneToOptions("PHONE");
                    return;
                }

            default:
                {
                    // Any id other than 0 to 8 lands here, so the target must be a
                    // BrowserImageFragment.
                    BrowserImageFragment fragment = (BrowserImageFragment) target;
                    fragment.logEvent("browser_image_resize_click");
                    // The resize sheet reads and stores the size itself.
                    new ResizeImageFragment().show(fragment.getChildFragmentManager(), "dialog_resize_image");
                    return;
                }
        }
    }
}
