package app.click;

import ad.LifecycleCollectors;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.ads.InterstitialHelper;
import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;
import app.databinding.BrowserBinding2;
import app.databinding.InterfaceFragment;
import app.model.VideoData;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.LocalhostVisibilityUpdater;
import app.settings.coroutines.SecurityLockLayoutReveal;
import app.settings.coroutines.SecuritySettingsFragment;
import app.ui.actions.HomeSupportedDevicesClick;
import app.ui.actions.PlayerHomeInterstitialAction;
import app.util.SmartTvNavigator;

import com.bumptech.glide.Glide;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment2;
import com.beldato.screencastforandroid.billing.PremiumFragment5;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import compat.ColorHelper;

import dialog.AlertDialogWrapper;

import java.util.Iterator;

import nav.Destination;

import navhost.NavigationHelper;

/**
 * One listener class serves many fragments' buttons; clickType picks the branch, and the
 * constructor's fragment must be the type that branch casts to, or onClick throws
 * ClassCastException.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int clickType;
    public final Fragment fragment;

    /**
     * Any clickType of 12 or more, or below 0, falls to the default branch, which expects a
     * SecuritySettingsFragment.
     */
    public FragmentClickListener(Fragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // clickType selects which fragment's button this listener serves
        int type = this.clickType;
        switch (type) {
            case 0: {
                // Close button of the premium screen. Every path below does the same thing: clear
                // the window flag, pop the back stack if the premium screen is still current, then
                // mark premiumDismissed.
                PremiumFragment2 premiumFragment2 = (PremiumFragment2) this.fragment;
                FragmentActivity activity = premiumFragment2.getActivity();
                // The dismiss logic runs only when the fragment is attached to a MainActivity;
                // otherwise only the event log below can fire, and with a null activity nothing
                // happens at all.
                if (activity != null && (activity instanceof MainActivity)) {
                    int premiumValue = SharedPrefUtils.getInstance(activity).getPremiumValue();
                    // Premium values 1 and 4 take the first branch, and every other value takes
                    // the logged "Dismiss Value" branch. Both end in the same dismissal.
                    if (premiumValue == 1 || SharedPrefUtils.getInstance(activity).getPremiumValue() == 4) {
                        Log.i("PREMIUM_TAG", "Value: " + SharedPrefUtils.getInstance(activity).getPremiumValue());
                        // Purchased users, or users with offers turned off, get the same dismissal
                        // as everyone else in this branch.
                        if (SharedPrefUtils.getInstance(activity).isPurchased() || !SharedPrefUtils.getInstance(activity).getShowOffers().booleanValue()) {
                            Destination destination = NavigationHelper.findNavController(premiumFragment2).getCurrentDestination();
                            // The destination check stops a second click, or a click after
                            // navigating away, from popping some other screen off the stack.
                            boolean isCurrent = destination != null && destination.id == R.id.premiumFragment2;
                            if (isCurrent) {
                                Activity windowActivity = premiumFragment2.getActivity();
                                if (windowActivity != null) {
                                    Window window = windowActivity.getWindow();
                                    if (window != null) {
                                        // 512 = FLAG_LAYOUT_NO_LIMITS
                                        window.clearFlags(512);
                                    }
                                }
                                // The flag is cleared before popping, so the next screen is not
                                // laid out under a full-screen window left over from the premium
                                // screen.
                                NavigationHelper.findNavController(premiumFragment2).popBackStack();
                            }
                            // premiumDismissed is set even when nothing was popped, so observers
                            // on the home screen are always told after a close click from a
                            // MainActivity.
                            HomeFragmentUpdated.premiumDismissed.setValue(Boolean.TRUE);
                        } else {
                            Destination destination2 = NavigationHelper.findNavController(premiumFragment2).getCurrentDestination();
                            boolean isCurrent2 = destination2 != null && destination2.id == R.id.premiumFragment2;
                            if (isCurrent2) {
                                Activity windowActivity2 = premiumFragment2.getActivity();
                                if (windowActivity2 != null) {
                                    Window window2 = windowActivity2.getWindow();
                                    if (window2 != null) {
                                        window2.clearFlags(512);
                                    }
                                }
                                NavigationHelper.findNavController(premiumFragment2).popBackStack();
                            }
                            HomeFragmentUpdated.premiumDismissed.setValue(Boolean.TRUE);
                        }
                    } else {
                        Log.i("PREMIUM_TAG", "Dismiss Value: " + SharedPrefUtils.getInstance(activity).getPremiumValue());
                        Destination destination3 = NavigationHelper.findNavController(premiumFragment2).getCurrentDestination();
                        boolean isCurrent3 = destination3 != null && destination3.id == R.id.premiumFragment2;
                        if (isCurrent3) {
                            Activity windowActivity3 = premiumFragment2.getActivity();
                            if (windowActivity3 != null) {
                                Window window3 = windowActivity3.getWindow();
                                if (window3 != null) {
                                    window3.clearFlags(512);
                                }
                            }
                            NavigationHelper.findNavController(premiumFragment2).popBackStack();
                        }
                        HomeFragmentUpdated.premiumDismissed.setValue(Boolean.TRUE);
                    }
                }
                // The activity is fetched again because the dismissal may have detached the
                // fragment. The close click is logged only while it is still in a MainActivity.
                FragmentActivity eventActivity = premiumFragment2.getActivity();
                if (eventActivity != null && (eventActivity instanceof MainActivity)) {
                    ((MainActivity) eventActivity).logEvent("premium_cross_clk");
                }
                return;
            }
            case 1: {
                PremiumFragment5 premiumFragment5 = (PremiumFragment5) this.fragment;
                FragmentActivity activity = premiumFragment5.getActivity();
                if (activity != null) {
                    // Lifetime plan selected: the lifetime card is styled red and checked, the
                    // yearly and monthly cards are reset to the stroke color, and only the
                    // lifetime offer labels stay visible. This assumes binding is non-null while
                    // the activity exists.
                    InterfaceFragment binding = premiumFragment5.binding;
                    // selectedPlan holds the plan name as text, so later purchase code has to
                    // compare against exactly "Lifetime".
                    premiumFragment5.selectedPlan = "Lifetime";
                    binding.yearlyCard.setStrokeColor(ColorHelper.ColorCompat.getColor(activity, R.color.card_stroke_color));
                    binding.monthlyCard.setStrokeColor(ColorHelper.ColorCompat.getColor(activity, R.color.card_stroke_color));
                    binding.lifetimeCard.setStrokeColor(ColorHelper.ColorCompat.getColor(activity, R.color.new_reddish));
                    binding.monthlyLabelText.setTextColor(ColorHelper.ColorCompat.getColor(activity, R.color.black));
                    binding.yearlyLabelText.setTextColor(ColorHelper.ColorCompat.getColor(activity, R.color.black));
                    View yearlyOfferView = binding.tvOfferYearly;
                    yearlyOfferView.setVisibility(View.GONE);
                    View offerView = binding.tvOfferLifetime;
                    offerView.setVisibility(View.VISIBLE);
                    offerView = binding.tvOfferMonthly;
                    offerView.setVisibility(View.GONE);
                    offerView = binding.fifftyPercentIV;
                    offerView.setVisibility(View.GONE);
                    offerView = binding.fifftyPercentIV1;
                    offerView.setVisibility(View.GONE);
                    offerView = binding.fifftyPercentIV2;
                    offerView.setVisibility(View.VISIBLE);
                    binding.yearlyBackground.setBackgroundColor(ColorHelper.ColorCompat.getColor(activity, R.color.card_stroke_color));
                    binding.monthlyBackground.setBackgroundColor(ColorHelper.ColorCompat.getColor(activity, R.color.card_stroke_color));
                    binding.lifetimeBackground.setBackgroundColor(ColorHelper.ColorCompat.getColor(activity, R.color.new_reddish));
                    binding.monthlyCheck.setImageDrawable(ColorHelper.DrawableHelper.getDrawable(activity, R.drawable.roundsvg));
                    binding.lifetimeCheck.setImageDrawable(ColorHelper.DrawableHelper.getDrawable(activity, R.drawable.red_checked));
                    binding.yearlyCheck.setImageDrawable(ColorHelper.DrawableHelper.getDrawable(activity, R.drawable.roundsvg));
                    binding.yearlyPriceText.setTextColor(ColorHelper.ColorCompat.getColor(activity, R.color.black));
                    binding.monthlyPriceText.setTextColor(ColorHelper.ColorCompat.getColor(activity, R.color.black));
                    binding.lifetimeTitleText.setTextColor(ColorHelper.ColorCompat.getColor(activity, R.color.new_reddish));
                    binding.lifetimePriceText.setTextColor(ColorHelper.ColorCompat.getColor(activity, R.color.new_reddish));
                    binding.purchaseDescText.setText(premiumFragment5.getString(R.string.purchase_desc));
                }
                FragmentActivity eventActivity = premiumFragment5.getActivity();
                if (eventActivity != null && (eventActivity instanceof MainActivity)) {
                    ((MainActivity) eventActivity).logEvent("premium_lifetime_clk");
                }
                return;
            }
            case 2: {
                AudiosFragment audiosFragment = (AudiosFragment) this.fragment;
                // The cancel event is tracked even if no sort dialog is open; a null sortDialog is
                // just skipped.
                audiosFragment.trackEvent("sorting_dialog_cancel_clk");
                AlertDialogWrapper sortDialog = audiosFragment.sortDialog;
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
                return;
            }
            case 3: {
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                // Retry counts 1 to 3 all set connectState to 2 and open the file list. Any other
                // count, including 0, does nothing at all.
                switch (ConnectedDeviceState.retryCount) {
                    case 1: {
                        ConnectedDeviceState.connectState = 2;
                        Destination destination = NavigationHelper.findNavController(filesFragment).getCurrentDestination();
                        // Navigating only from filesFragment avoids an IllegalArgumentException
                        // when the action is not valid from the current destination, for example
                        // after a fast double tap.
                        boolean isCurrent = destination != null && destination.id == R.id.filesFragment;
                        if (isCurrent) {
                            NavigationHelper.findNavController(filesFragment).navigate(R.id.action_filesFragment_to_filesListFragment, null);
                        }
                        return;
                    }
                    case 2: {
                        ConnectedDeviceState.connectState = 2;
                        Destination destination2 = NavigationHelper.findNavController(filesFragment).getCurrentDestination();
                        boolean isCurrent2 = destination2 != null && destination2.id == R.id.filesFragment;
                        if (isCurrent2) {
                            NavigationHelper.findNavController(filesFragment).navigate(R.id.action_filesFragment_to_filesListFragment, null);
                        }
                        return;
                    }
                    case 3: {
                        ConnectedDeviceState.connectState = 2;
                        Destination destination3 = NavigationHelper.findNavController(filesFragment).getCurrentDestination();
                        boolean isCurrent3 = destination3 != null && destination3.id == R.id.filesFragment;
                        if (isCurrent3) {
                            NavigationHelper.findNavController(filesFragment).navigate(R.id.action_filesFragment_to_filesListFragment, null);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            case 4: {
                HomeFragmentUpdated homeFragment = (HomeFragmentUpdated) this.fragment;
                homeFragment.trackEvent("home_sup_devices_click");
                FragmentActivity activity = homeFragment.getActivity();
                if (activity != null) {
                    // The supported-devices action runs through the interstitial helper as its
                    // follow-up, so no navigation happens while the fragment is detached.
                    InterstitialHelper.Companion.showInterstitial(activity, new HomeSupportedDevicesClick(homeFragment));
                }
                return;
            }
            case 5: {
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) this.fragment;
                playerHomeFragment.trackEvent("player_setting_click");
                FragmentActivity activity = playerHomeFragment.getActivity();
                if (activity != null) {
                    InterstitialHelper.Companion.showInterstitial(activity, new PlayerHomeInterstitialAction(playerHomeFragment));
                }
                return;
            }
            case 6: {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.fragment;
                Log.i("CLICK_LOG", "Next");
                // The guard reads as currentIndex + 1 > size - 1. For a list of 3 videos and
                // currentIndex 2, 3 > 2, so a toast is shown instead of advancing. With an empty
                // list, 0 + 1 > -1 is true, so nothing advances.
                if (VideoPlayerFragment.currentIndex + 1 > VideosFragment.videoList.size() - 1) {
                    FragmentActivity activity = videoPlayerFragment.getActivity();
                    if (activity != null) {
                        Toast.makeText(activity, videoPlayerFragment.getString(R.string.no_next_video_in_queue), 0).show();
                    }
                } else {
                    // currentIndex and videoList are static and shared across fragments, so the
                    // index moves before the UI is updated and the new position stays for later
                    // screens.
                    VideoPlayerFragment.currentIndex++;
                    // The list is non-empty here because the guard above passed; this check only
                    // adds a second safeguard around the get calls.
                    if (!VideosFragment.videoList.isEmpty()) {
                        videoPlayerFragment.getBinding().controls.titleText.setText(((VideoData) VideosFragment.videoList.get(VideoPlayerFragment.currentIndex)).title);
                        FragmentActivity activity = videoPlayerFragment.getActivity();
                        if (activity != null) {
                            Glide.with(activity)
                                    .load(((VideoData) VideosFragment.videoList.get(VideoPlayerFragment.currentIndex)).path)
                                    .placeholder(R.drawable.videoplaceholderiv)
                                    .into(videoPlayerFragment.getBinding().thumbnailImage);
                        }
                        // Exactly one entry is left selected: every flag is cleared first, then
                        // only the new current video is set.
                        Iterator iterator = VideosFragment.videoList.iterator();
                        while (iterator.hasNext()) {
                            ((VideoData) iterator.next()).selected = false;
                        }
                        ((VideoData) VideosFragment.videoList.get(VideoPlayerFragment.currentIndex)).selected = true;
                        videoPlayerFragment.playVideo((VideoData) VideosFragment.videoList.get(VideoPlayerFragment.currentIndex));
                    }
                }
                return;
            }
            case 7: {
                BrowserFragment browserFragment = (BrowserFragment) this.fragment;
                browserFragment.trackEvent("step3_http_back");
                // The back step pops only when this fragment is the current destination, judging
                // by the helper's name.
                browserFragment.popBackIfCurrent();
                return;
            }
            case 8: {
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) this.fragment;
                phoneToOptionFragment.trackEvent("step2_pc_laptops_list");
                FragmentActivity activity = phoneToOptionFragment.getActivity();
                if (activity != null) {
                    SmartTvNavigator.showDeviceList(activity);
                }
                return;
            }
            case 9: {
                PlayerFragment playerFragment = (PlayerFragment) this.fragment;
                playerFragment.trackEvent("step3_player_view_list");
                FragmentActivity activity = playerFragment.getActivity();
                if (activity != null) {
                    SmartTvNavigator.showDeviceList(activity);
                }
                return;
            }
            case 10: {
                AdvancedFragment advancedFragment = (AdvancedFragment) this.fragment;
                advancedFragment.trackEvent("browser_advance_enable_local_host");
                LifecycleOwner viewLifecycleOwner = advancedFragment.getViewLifecycleOwner();
                // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
                // destroyed rather than outliving it.
                LifecycleCollectors.getLifecycleScope(viewLifecycleOwner).launch(new LocalhostVisibilityUpdater(advancedFragment, null));
                return;
            }
            case 11: {
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.fragment;
                interfaceSettingsFragment.trackEvent("browser_interface_awake");
                BrowserBinding2 binding = interfaceSettingsFragment.binding;
                // The row click is forwarded to the switch so the switch's own listener runs,
                // keeping one code path for toggling keep-awake.
                binding.keepAwakeSwitch.performClick();
                return;
            }
            default: {
                SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) this.fragment;
                securitySettingsFragment.trackEvent("browser_security_auto_pin");
                LifecycleOwner viewLifecycleOwner = securitySettingsFragment.getViewLifecycleOwner();
                // Like the localhost case, the reveal runs in the view lifecycle scope and stops
                // with the fragment's view.
                LifecycleCollectors.getLifecycleScope(viewLifecycleOwner).launch(new SecurityLockLayoutReveal(securitySettingsFragment, null));
                return;
            }
        }
    }
}
