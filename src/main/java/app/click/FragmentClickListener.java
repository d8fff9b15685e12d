/*
 * Dispatches clicks from buttons on many different screens through one listener class, where an
 * integer chosen at construction selects which screen's action runs. Each branch casts the stored
 * fragment to the one concrete type that branch expects, then typically logs an analytics event,
 * and then navigates, restyles the views, dismisses a dialog, shows an interstitial or starts a
 * coroutine. Several branches read or write static state shared with other screens, such as the
 * connection state, the playlist and its current index, and a home-screen flag. The fragment and
 * the type code must agree, because a mismatch fails the cast only when the button is clicked.
 */
package app.click;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
import databinding.InterfaceFragment;
import app.model.VideoData;
import app.settings.coroutines.AdvancedFragment;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.LocalhostVisibilityUpdaterKt;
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

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Iterator;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

/**
 * One instance serves one button; the pair of final fields is fixed at construction, so the same
 * fragment class needs a separate listener per button type.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 11 have their own cases, and any other value,
     * including a negative one, falls to the security-settings branch.
     */
    public final int clickType;
    /**
     * Held as the base Fragment type and cast on each click, so it must be an instance of the
     * class the matching case expects or onClick throws ClassCastException.
     */
    public final Fragment fragment;

    /**
     * Stores the arguments without checking them; a wrong fragment type for the given clickType
     * only surfaces later, when the click happens.
     */
    public FragmentClickListener(Fragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    /**
     * Every case returns directly, so at most one action runs per click, and nothing is returned
     * to the view.
     */
    @Override
    public final void onClick(View view) {
        // clickType selects which fragment's button this listener serves
        int type = this.clickType;
        switch (type) {
            case 0: {
                // Close button of the premium screen. Every path below does the same thing: clear
                // the window flag, pop the back stack if the premium screen is still current, then
                // mark notificationPermissionRequired.
                PremiumFragment2 premiumFragment2 = (PremiumFragment2) this.fragment;
                FragmentActivity activity = premiumFragment2.getActivity();
                // When the host is missing or is not MainActivity, this whole block and the event
                // log below are skipped, so the click does nothing at all.
                if (activity != null && (activity instanceof MainActivity)) {
                    // The offer-dialog setting chooses only which message is logged: 1 or 4 log
                    // "Value", and any other value logs "Dismiss Value" before the same close
                    // sequence.
                    int premiumValue = SharedPrefUtils.getInstance(activity).getShowOfferDialog();
                    if (premiumValue == 1 || SharedPrefUtils.getInstance(activity).getShowOfferDialog() == 4) {
                        Log.i("PREMIUM_TAG", "Value: " + SharedPrefUtils.getInstance(activity).getShowOfferDialog());
                        // Either outcome of this timer and offer check runs the same close
                        // sequence; only the shared-preference reads differ.
                        if (SharedPrefUtils.getInstance(activity).getOfferDialogTimerCheck() || !SharedPrefUtils.getInstance(activity).getShowOffers().booleanValue()) {
                            NavDestination destination = NavHostFragment.findNavController(premiumFragment2).getCurrentDestination();
                            // The destination check keeps popBackStack from removing some other
                            // screen when the premium screen is no longer on top, for example
                            // after a fast double tap.
                            boolean isCurrent = destination != null && destination.getId() == R.id.premiumFragment2;
                            if (isCurrent) {
                                Activity windowActivity = premiumFragment2.getActivity();
                                if (windowActivity != null) {
                                    Window window = windowActivity.getWindow();
                                    if (window != null) {
                                        // 512 = FLAG_LAYOUT_NO_LIMITS
                                        window.clearFlags(512);
                                    }
                                }
                                // The flag is cleared before popping so the window layout is
                                // restored before the previous destination is shown.
                                NavHostFragment.findNavController(premiumFragment2).popBackStack();
                            }
                            // notificationPermissionRequired is set even when nothing was popped, so observers
                            // on the home screen are always told after a close click from a
                            // MainActivity.
                            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                        } else {
                            NavDestination destination2 = NavHostFragment.findNavController(premiumFragment2).getCurrentDestination();
                            boolean isCurrent2 = destination2 != null && destination2.getId() == R.id.premiumFragment2;
                            if (isCurrent2) {
                                Activity windowActivity2 = premiumFragment2.getActivity();
                                if (windowActivity2 != null) {
                                    Window window2 = windowActivity2.getWindow();
                                    if (window2 != null) {
                                        window2.clearFlags(512);
                                    }
                                }
                                NavHostFragment.findNavController(premiumFragment2).popBackStack();
                            }
                            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                        }
                    } else {
                        // Reached for a MainActivity host whose offer-dialog value is neither 1
                        // nor 4.
                        Log.i("PREMIUM_TAG", "Dismiss Value: " + SharedPrefUtils.getInstance(activity).getShowOfferDialog());
                        NavDestination destination3 = NavHostFragment.findNavController(premiumFragment2).getCurrentDestination();
                        boolean isCurrent3 = destination3 != null && destination3.getId() == R.id.premiumFragment2;
                        if (isCurrent3) {
                            Activity windowActivity3 = premiumFragment2.getActivity();
                            if (windowActivity3 != null) {
                                Window window3 = windowActivity3.getWindow();
                                if (window3 != null) {
                                    window3.clearFlags(512);
                                }
                            }
                            NavHostFragment.findNavController(premiumFragment2).popBackStack();
                        }
                        HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                    }
                }
                // The activity is fetched again rather than reused, so the close event is logged
                // only for a MainActivity host, matching the guard above.
                FragmentActivity eventActivity = premiumFragment2.getActivity();
                if (eventActivity != null && (eventActivity instanceof MainActivity)) {
                    ((MainActivity) eventActivity).logEvent("premium_cross_clk");
                }
                return;
            }
            case 1: {
                // Lifetime-plan selection: every highlight is applied to the lifetime card and
                // removed from the monthly and yearly cards in one pass, so the previous selection
                // needs no tracking.
                PremiumFragment5 premiumFragment5 = (PremiumFragment5) this.fragment;
                FragmentActivity activity = premiumFragment5.getActivity();
                if (activity != null) {
                    InterfaceFragment binding = premiumFragment5.binding;
                    // selectedPlan is what the fragment later reads to decide which product to
                    // buy; it is set only when an activity exists, because the colour lookups
                    // below need a context.
                    premiumFragment5.selectedPlan = "Lifetime";
                    binding.cardYearly.setStrokeColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    binding.cardMontly.setStrokeColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    binding.cardLifetime.setStrokeColor(ContextCompat.getColor(activity, R.color.new_reddish));
                    binding.tvMontly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    binding.tvYearly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    // Of the three offer labels and the three percentage images, only the lifetime
                    // ones stay visible; the others are hidden with GONE, so they take no layout
                    // space.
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
                    binding.lineView.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    binding.lineView1.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    binding.lineView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.new_reddish));
                    binding.rbMontly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                    binding.rbLifeTime.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.red_checked));
                    binding.rbYearly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                    binding.tvYearlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    binding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    binding.tvLifeTime.setTextColor(ContextCompat.getColor(activity, R.color.new_reddish));
                    binding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(activity, R.color.new_reddish));
                    // The description text is switched to the purchase wording that goes with the
                    // lifetime choice.
                    binding.tvDetails.setText(premiumFragment5.getString(R.string.purchase_desc));
                }
                // The click is logged only for a MainActivity host, independent of whether the
                // restyling above ran.
                FragmentActivity eventActivity = premiumFragment5.getActivity();
                if (eventActivity != null && (eventActivity instanceof MainActivity)) {
                    ((MainActivity) eventActivity).logEvent("premium_lifetime_clk");
                }
                return;
            }
            case 2: {
                AudiosFragment audiosFragment = (AudiosFragment) this.fragment;
                // The cancel event is tracked even if no sort dialog is open; a null sheet is just
                // skipped.
                audiosFragment.logEvent("sorting_dialog_cancel_clk");
                // The sort dialog is held by the fragment; dismissing it here does not clear that
                // field, so a later cancel click may dismiss an already closed sheet again.
                BottomSheetDialog sortDialog = audiosFragment.secondaryBottomSheet;
                if (sortDialog != null) {
                    sortDialog.dismiss();
                }
                return;
            }
            case 3: {
                FilesFragment filesFragment = (FilesFragment) this.fragment;
                // Only retry counts 1, 2 and 3 act, and all three do the same thing; any other
                // count leaves the state untouched and the click does nothing.
                switch (ConnectedDeviceState.retryCount) {
                    case 1: {
                        // The shared connect state is set before navigating, so the file list
                        // screen finds it already updated when it opens.
                        ConnectedDeviceState.connectState = 2;
                        NavDestination destination = NavHostFragment.findNavController(filesFragment).getCurrentDestination();
                        // Navigating only while filesFragment is current stops a second quick tap
                        // from firing the action from the list screen, where it would not be
                        // valid.
                        boolean isCurrent = destination != null && destination.getId() == R.id.filesFragment;
                        if (isCurrent) {
                            NavHostFragment.findNavController(filesFragment).navigate(R.id.action_filesFragment_to_filesListFragment, null);
                        }
                        return;
                    }
                    case 2: {
                        ConnectedDeviceState.connectState = 2;
                        NavDestination destination2 = NavHostFragment.findNavController(filesFragment).getCurrentDestination();
                        boolean isCurrent2 = destination2 != null && destination2.getId() == R.id.filesFragment;
                        if (isCurrent2) {
                            NavHostFragment.findNavController(filesFragment).navigate(R.id.action_filesFragment_to_filesListFragment, null);
                        }
                        return;
                    }
                    case 3: {
                        ConnectedDeviceState.connectState = 2;
                        NavDestination destination3 = NavHostFragment.findNavController(filesFragment).getCurrentDestination();
                        boolean isCurrent3 = destination3 != null && destination3.getId() == R.id.filesFragment;
                        if (isCurrent3) {
                            NavHostFragment.findNavController(filesFragment).navigate(R.id.action_filesFragment_to_filesListFragment, null);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
            case 4: {
                HomeFragmentUpdated homeFragment = (HomeFragmentUpdated) this.fragment;
                homeFragment.logEvent("home_sup_devices_click");
                FragmentActivity activity = homeFragment.getActivity();
                // The supported-devices event is logged even without an activity; the interstitial
                // needs the activity, so without one no further action happens.
                if (activity != null) {
                    // The helper gets both the activity and an action object built from the home
                    // fragment; what runs after the ad is decided by the helper and that action.
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new HomeSupportedDevicesClick(homeFragment));
                }
                return;
            }
            case 5: {
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) this.fragment;
                playerHomeFragment.logEvent("player_setting_click");
                FragmentActivity activity = playerHomeFragment.getActivity();
                if (activity != null) {
                    // Same pattern as the home case: log first, then hand a fragment-bound action
                    // to the interstitial helper only when an activity is attached.
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new PlayerHomeInterstitialAction(playerHomeFragment));
                }
                return;
            }
            case 6: {
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) this.fragment;
                Log.i("CLICK_LOG", "Next");
                // The next index must be at most size minus one; with three videos and
                // currentIndex 2, 3 > 2 shows the toast, while currentIndex 1 moves on to index 2.
                if (VideoPlayerFragment.currentIndex + 1 > VideosFragment.playlist.size() - 1) {
                    FragmentActivity activity = videoPlayerFragment.getActivity();
                    if (activity != null) {
                        // A duration of 0 is Toast.LENGTH_SHORT; the toast is skipped if the
                        // fragment has no activity.
                        Toast.makeText(activity, videoPlayerFragment.getString(R.string.no_next_video_in_queue), 0).show();
                    }
                } else {
                    // currentIndex and playlist are static and shared across fragments, so the
                    // index moves before the UI is updated and the new position stays for later
                    // screens.
                    VideoPlayerFragment.currentIndex++;
                    // By this point the index has already been moved, and the bounds test above
                    // has confirmed that the list has an element at the new index.
                    if (!VideosFragment.playlist.isEmpty()) {
                        videoPlayerFragment.getBinding().topBarVideoPlayer.titleText.setText(((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex)).getTitle());
                        FragmentActivity activity = videoPlayerFragment.getActivity();
                        if (activity != null) {
                            Glide.with(activity)
                                    .load(((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex)).getVideoUrl())
                                    .placeholder(R.drawable.videoplaceholderiv)
                                    .into(videoPlayerFragment.getBinding().videoThumbnail);
                        }
                        // Every entry is cleared before the new one is marked, so exactly one item
                        // in the shared playlist is flagged as playing.
                        Iterator iterator = VideosFragment.playlist.iterator();
                        while (iterator.hasNext()) {
                            ((VideoData) iterator.next()).setPlaying(false);
                        }
                        ((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex)).setPlaying(true);
                        // Playback starts last, after the title, thumbnail and playing flags
                        // already point at the new entry.
                        videoPlayerFragment.playVideo((VideoData) VideosFragment.playlist.get(VideoPlayerFragment.currentIndex));
                    }
                }
                return;
            }
            case 7: {
                BrowserFragment browserFragment = (BrowserFragment) this.fragment;
                browserFragment.logEvent("step3_http_back");
                // Back navigation is left to the fragment's own popBackIfCurrent after the event
                // is logged.
                browserFragment.popBackIfCurrent();
                return;
            }
            case 8: {
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) this.fragment;
                phoneToOptionFragment.logEvent("step2_pc_laptops_list");
                FragmentActivity activity = phoneToOptionFragment.getActivity();
                if (activity != null) {
                    // The device list opens only with an attached activity; the event is logged
                    // either way.
                    SmartTvNavigator.showDeviceList(activity);
                }
                return;
            }
            case 9: {
                PlayerFragment playerFragment = (PlayerFragment) this.fragment;
                playerFragment.logEvent("step3_player_view_list");
                FragmentActivity activity = playerFragment.getActivity();
                if (activity != null) {
                    // Same as the phone-option case, but it logs the player screen's event name.
                    SmartTvNavigator.showDeviceList(activity);
                }
                return;
            }
            case 10: {
                AdvancedFragment advancedFragment = (AdvancedFragment) this.fragment;
                advancedFragment.logEvent("browser_advance_enable_local_host");
                // getViewLifecycleOwner throws IllegalStateException if the fragment's view does
                // not exist, so this click must come from a view that is still alive.
                LifecycleOwner viewLifecycleOwner = advancedFragment.getViewLifecycleOwner();
                // The update runs in the view lifecycle scope, so it is cancelled when the view is
                // destroyed and never touches a dead view; it starts at once on the scope's
                // dispatcher.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LocalhostVisibilityUpdaterKt.updateLocalhostVisibility(advancedFragment, c));
                return;
            }
            case 11: {
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) this.fragment;
                interfaceSettingsFragment.logEvent("browser_interface_awake");
                BrowserBinding2 binding = interfaceSettingsFragment.binding;
                // Clicking the checkbox programmatically sends the change through the checkbox's
                // own listener, so a tap on the row and a tap on the box toggle keep-awake the
                // same way.
                binding.getCbFragmentSettingsKeepAwake().performClick();
                return;
            }
            // Catches every clickType outside 0 to 11, so a wrong code with a non-security
            // fragment throws ClassCastException here.
            default: {
                SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) this.fragment;
                securitySettingsFragment.logEvent("browser_security_auto_pin");
                LifecycleOwner viewLifecycleOwner = securitySettingsFragment.getViewLifecycleOwner();
                // A new reveal object is built per click and run in the view lifecycle scope, so
                // it stops if the settings view is destroyed while it is suspended.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new SecurityLockLayoutReveal(securitySettingsFragment).reveal(c));
                return;
            }
        }
    }
}
