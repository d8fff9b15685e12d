/*
 * Handles clicks for a second set of buttons on unrelated screens with one View.OnClickListener.
 * Each instance holds a fragment and an action code, and onClick casts the fragment to the screen
 * type that code stands for. The branches pick the monthly plan, step back in the audio queue,
 * disconnect the cast device, start image or video playback, open an address in a browser,
 * navigate, save interface settings, or run the rewarded-ad path for IP blocking. Several branches
 * read or change static state shared across screens, such as the selected audio list, the
 * connected device and its media control, and the consent flag. A fragment of the wrong type for
 * its code fails with ClassCastException at the cast.
 */
package app.click;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.navigation.fragment.NavHostFragment;

import app.ads.RewardedAdHelper;

import com.bumptech.glide.Glide;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaControl;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;

import app.connect.ConnectedDeviceState;

import app.databinding.BindingHolder;
import app.databinding.FragmentSecurityBinding;
import app.databinding.PremiumBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

import app.model.AudioData;

import app.settings.coroutines.InterfaceFragmentSaveCollectorKt;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.PremiumCheckResultHandler;
import app.settings.coroutines.PremiumNotifyDismissAction;
import app.settings.coroutines.SecuritySettingsFragment;

import app.connect.NetworkUtils;

/**
 * Action codes 0 to 9 have their own cases; any other value, negative ones included, is treated as
 * the security settings screen's watch-ad button.
 */
public final class PlayerClickListener implements View.OnClickListener {

    public final Fragment fragment;
    /**
     * Fixed at construction and chooses the branch in onClick.
     */
    public final int action;

    public PlayerClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // action selects the screen and button this listener was created for
        switch (action) {
            // Monthly plan card: records Monthly as selectedPlan, which FragmentClickListener2's
            // Continue branch later reads to start the purchase, and repaints all three cards so
            // only the monthly one looks chosen.
            case 0: {
                PremiumFragment3 premiumFragment = (PremiumFragment3) fragment;
                FragmentActivity activity;

                Intrinsics.checkNotNullParameter(premiumFragment, "this$0");
                activity = premiumFragment.getActivity();
                if (activity != null) {
                    PremiumBinding binding = premiumFragment.binding;
                    // An unset binding throws UninitializedPropertyAccessException here, before
                    // selectedPlan is changed, so a failed repaint leaves the old plan in place.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    premiumFragment.selectedPlan = "Monthly";
                    // Despite its local name, this holds the yearly card, which is reset to the
                    // unselected stroke along with its black texts below.
                    View monthlyCard = binding.cardYearly1;
                    monthlyCard.setBackground(ContextCompat.getDrawable(activity, R.drawable.stroke_unselected));
                    binding.tvYearly.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    binding.tvYearlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    binding.lineView.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    // The monthly card gets the selected stroke and white text; the other two are
                    // reset.
                    binding.lineView1.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_blue_light1));
                    binding.lineView2.setBackgroundColor(ContextCompat.getColor(activity, R.color.card_stroke_color));
                    // Only the monthly radio shows the checked icon; yearly and lifetime show the
                    // empty round icon.
                    binding.rbMontly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.checkedsv));
                    binding.rbYearly.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                    binding.rbLifeTime.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.roundsvg));
                    binding.cardMontly1.setBackground(ContextCompat.getDrawable(activity, R.drawable.stroke_selected));
                    binding.tvMontly.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    binding.tvMonthlyPrice.setTextColor(ContextCompat.getColor(activity, R.color.white));
                    binding.cardLifetime1.setBackground(ContextCompat.getDrawable(activity, R.drawable.stroke_unselected));
                    binding.tvLifeTime.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    binding.tvLifeTimePrice.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    // The details text switches to the monthly subscription description.
                    binding.tvDetails.setText(premiumFragment.getString(R.string.subscription_desc1));
                }

                // The event is logged only when the host is MainActivity; the repaint above needs
                // just any attached activity.
                activity = premiumFragment.getActivity();
                if (activity != null && (activity instanceof MainActivity)) {
                    MainActivity currentActivity = (MainActivity) activity;
                    currentActivity.logEvent("premium_monthly_clk");
                    return;
                }
                return;
            }
            case 1: {
                // Previous button of the audio player: steps one track back in the shared
                // selected-audio queue and plays it.
                AudioPlayerFragment audioPlayerFragment = (AudioPlayerFragment) fragment;
                boolean connected = AudioPlayerFragment.isConnected;
                Intrinsics.checkNotNullParameter(audioPlayerFragment, "this$0");
                audioPlayerFragment.logEvent("audio_player_prev_btn_clk");
                Log.i("CLICK_LOG", "Prev");
                int newIndex = audioPlayerFragment.currentIndex - 1;
                // Example with 3 queued tracks: currentIndex 2 gives newIndex 1, so track 1 is
                // shown and played; currentIndex 0 gives newIndex -1, which passes this check but
                // fails the next, so the tap does nothing; currentIndex 5 gives newIndex 4, above
                // the last index 2, so the toast below appears.
                if (newIndex <= AudiosFragment.selectedAudios.size() - 1 && audioPlayerFragment.currentIndex >= 0) {
                    if (audioPlayerFragment.currentIndex - 1 != -1) {
                        audioPlayerFragment.currentIndex--;
                        if (!AudiosFragment.selectedAudios.isEmpty()) {
                            // The top bar title is set before the thumbnail and playback, all from
                            // the track at the new index.
                            audioPlayerFragment.getBinding().topBarVideoPlayer.titleText.setText(((AudioData) AudiosFragment.selectedAudios.get(audioPlayerFragment.currentIndex)).getTitle());
                            FragmentActivity activity2 = audioPlayerFragment.getActivity();
                            if (activity2 != null) {
                                // Glide loads the track's audio URL into the thumbnail view,
                                // showing the video placeholder while loading; it is skipped if
                                // the fragment has no activity.
                                Glide.with(activity2)
                                        .load(((AudioData) AudiosFragment.selectedAudios.get(audioPlayerFragment.currentIndex)).getAudioUrl())
                                        .placeholder(R.drawable.videoplaceholderiv)
                                        .into(audioPlayerFragment.getBinding().videoThumbnail);
                            }
                            // Every track's playing flag is cleared before the chosen one is set,
                            // so only that track is marked playing.
                            for (AudioData audioData : AudiosFragment.selectedAudios) {
                                audioData.setPlaying(false);
                            }
                            ((AudioData) AudiosFragment.selectedAudios.get(audioPlayerFragment.currentIndex)).setPlaying(true);
                            audioPlayerFragment.playAudio((AudioData) AudiosFragment.selectedAudios.get(audioPlayerFragment.currentIndex));
                            return;
                        }
                    }
                    return;
                }
                FragmentActivity activity3 = audioPlayerFragment.getActivity();
                if (activity3 != null) {
                    // Toast duration 0 is the short length; this is reached only when the index
                    // check above fails.
                    Toast.makeText(activity3, audioPlayerFragment.getString(R.string.no_previous_audio_in_queue), 0).show();
                    return;
                }
                return;
            }
            case 2: {
                // Disconnect button: ends the cast session and resets the shared connection state
                // when connected, then closes the bottom sheet either way.
                FilesFragment filesFragment = (FilesFragment) fragment;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                if (ConnectedDeviceState.connected) {
                    ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
                    boolean deviceConnected = false;
                    if (connectableDevice != null && connectableDevice.isConnected()) {
                        deviceConnected = true;
                    }
                    // disconnect is called only when the stored device still reports a live
                    // connection, but the stored device and the connected flag are cleared
                    // regardless.
                    if (deviceConnected) {
                        ConnectableDevice connectableDevice2 = ConnectedDeviceState.getDevice();
                        if (connectableDevice2 != null) {
                            connectableDevice2.disconnect();
                        }
                    }
                    ConnectedDeviceState.setDevice(null);
                    ConnectedDeviceState.connected = false;
                    // setValue publishes false on the activity's consent LiveData; it must run on
                    // the main thread, which a click callback does.
                    MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
                    Toast.makeText(filesFragment.getContext(), filesFragment.getString(R.string.device_disconnected), 0).show();
                    FragmentActivity activity4 = filesFragment.getActivity();
                    if (activity4 != null) {
                        // The top bar connection icon switches to the disconnected image, only
                        // when an activity is attached.
                        ImageView imageView = filesFragment.getBinding().topBarFiles.ivCD;
                        imageView.setImageDrawable(ContextCompat.getDrawable(activity4, R.drawable.disconnectediv));
                    }
                }
                // When nothing was connected, the tap only closes the sheet.
                BottomSheetDialog alertDialog = filesFragment.bottomSheetDialog;
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    return;
                }
                return;
            }
            case 3: {
                // Play button of the image player: tells the cast target to play, turns auto-play
                // on, swaps the play icon for pause, then casts the image at selectedPosition.
                ImagePlayerFragment imagePlayerFragment = (ImagePlayerFragment) fragment;
                boolean connected = ImagePlayerFragment.connected;
                Intrinsics.checkNotNullParameter(imagePlayerFragment, "this$0");
                imagePlayerFragment.logEvent("image_player_play_clk");
                Log.i("CLICK_LOG", "Play");
                MediaControl mediaControl = ConnectedDeviceState.mediaControl;
                if (mediaControl != null) {
                    mediaControl.play(null);
                }
                imagePlayerFragment.autoPlayEnabled = true;
                View ivPlay = imagePlayerFragment.getBinding().ivPlay;
                Intrinsics.checkNotNullExpressionValue(ivPlay, "binding.ivPlay");
                // 8 is View.GONE and 0 below is View.VISIBLE, so exactly one of the two icons
                // stays shown.
                ivPlay.setVisibility(8);
                View ivPause = imagePlayerFragment.getBinding().ivPause;
                Intrinsics.checkNotNullExpressionValue(ivPause, "binding.ivPause");
                ivPause.setVisibility(0);
                // selectedPosition must lie in 0 to size-1: with 4 images, 0 to 3 play, while 4 or
                // -1 only log, after the icons and auto-play flag have already changed.
                if (imagePlayerFragment.selectedPosition <= imagePlayerFragment.imageList.size() - 1 && imagePlayerFragment.selectedPosition >= 0) {
                    imagePlayerFragment.playImage(imagePlayerFragment.imageList.get(imagePlayerFragment.selectedPosition));
                    return;
                } else {
                    Log.i("URI_TAG", "errorHere");
                    return;
                }
            }
            case 4: {
                // Opens the address shown on player home in a browser; checkNotNull throws if the
                // binding has been cleared while an activity is still attached.
                PlayerHomeFragment playerHomeFragment = (PlayerHomeFragment) fragment;
                Intrinsics.checkNotNullParameter(playerHomeFragment, "this$0");
                playerHomeFragment.logEvent("player_home_open_ip");
                FragmentActivity activity5 = playerHomeFragment.getActivity();
                if (activity5 != null) {
                    BindingHolder binding2 = playerHomeFragment.binding;
                    Intrinsics.checkNotNull(binding2);
                    NetworkUtils.openInBrowser(activity5, binding2.fragPlayerIpText.getText().toString());
                }
                return;
            }
            case 5: {
                // Closes the stream screen's dialog if one is held; otherwise the tap has no
                // effect and logs nothing.
                StreamFragment streamFragment = (StreamFragment) fragment;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                Dialog dialog = streamFragment.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            }
            case 6: {
                // Play button of the video player: remote play followed by the same icon swap as
                // images, with no position check and no auto-play flag.
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) fragment;
                Intrinsics.checkNotNullParameter(videoPlayerFragment, "this$0");
                videoPlayerFragment.logEvent("video_player_play_clk");
                Log.i("CLICK_LOG", "Play");
                MediaControl mediaControl2 = ConnectedDeviceState.mediaControl;
                if (mediaControl2 != null) {
                    mediaControl2.play(null);
                }
                View ivPlay2 = videoPlayerFragment.getBinding().ivPlay;
                Intrinsics.checkNotNullExpressionValue(ivPlay2, "binding.ivPlay");
                ivPlay2.setVisibility(8);
                View ivPause2 = videoPlayerFragment.getBinding().ivPause;
                Intrinsics.checkNotNullExpressionValue(ivPause2, "binding.ivPause");
                ivPause2.setVisibility(0);
                return;
            }
            case 7: {
                BrowserFragment browserFragment = (BrowserFragment) fragment;
                Intrinsics.checkNotNullParameter(browserFragment, "this$0");
                // requireActivity throws IllegalStateException when detached, and checkNotNull
                // throws if ipAddress is still null, so this button must only act once the address
                // is known.
                FragmentActivity activity = browserFragment.requireActivity();
                String ipAddress = browserFragment.ipAddress;
                Intrinsics.checkNotNull(ipAddress);
                NetworkUtils.openInBrowser(activity, ipAddress);
                return;
            }
            case 8: {
                // Player option in onboarding: logs the choice and navigates straight to the
                // player screen, without the current-destination check the Miracast option uses.
                PhoneToOptionFragment phoneToOptionFragment = (PhoneToOptionFragment) fragment;

                Intrinsics.checkNotNullParameter(phoneToOptionFragment, "this$0");
                phoneToOptionFragment.logEvent("step2_smart_tv_btn_player");
                NavHostFragment.findNavController(phoneToOptionFragment).navigate(R.id.action_phoneToOptionFragment_to_playerFragment, null);
                return;
            }
            case 9: {
                // Slow interface option: runs the save collector in a coroutine on the view's
                // lifecycle scope, passing the fragment and its settings store;
                // getViewLifecycleOwner throws if there is no view.
                InterfaceSettingsFragment interfaceSettingsFragment = (InterfaceSettingsFragment) fragment;
                Intrinsics.checkNotNullParameter(interfaceSettingsFragment, "this$0");
                interfaceSettingsFragment.logEvent("browser_interface_slow");
                LifecycleOwner viewLifecycleOwner = interfaceSettingsFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> InterfaceFragmentSaveCollectorKt.InterfaceFragmentSaveCollector(interfaceSettingsFragment, interfaceSettingsFragment.getSettingsStore(), c));
                return;
            }
            default: {
                // Watch-ad button of the IP blocking prompt: closes the prompt dialog, then either
                // goes through a rewarded ad or unlocks the block-address checkbox directly.
                SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) fragment;
                FragmentActivity activity6;

                Intrinsics.checkNotNullParameter(securitySettingsFragment, "this$0");
                securitySettingsFragment.logEvent("browser_security_block_ip_watch_ad");
                Dialog dialog2 = securitySettingsFragment.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                activity6 = securitySettingsFragment.getActivity();
                if (activity6 != null) {
                    // The ad path needs all three: a MainActivity host, a Wi-Fi connection and
                    // consent given; if any is missing, the else branch runs instead.
                    if ((activity6 instanceof MainActivity) && NetworkUtils.isWifiConnected(activity6) && MainActivity.consentGiven) {
                        // An ad already loaded is shown at once with a handler built on the
                        // fragment; otherwise one is loaded first and its result goes to a handler
                        // given the fragment and activity.
                        if (RewardedAdHelper.INSTANCE.isAdLoaded()) {
                            RewardedAdHelper.showRewardedAd(activity6, new PremiumNotifyDismissAction(securitySettingsFragment));
                        } else {
                            RewardedAdHelper.loadRewardedAd(activity6, new PremiumCheckResultHandler(securitySettingsFragment, activity6));
                        }
                    } else {
                        // Each binding access throws UninitializedPropertyAccessException if the
                        // binding was never set, stopping the unlock partway.
                        FragmentSecurityBinding binding4 = securitySettingsFragment.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The premium notice is hidden, the checkbox becomes clickable and
                        // focusable again, and premiumPromptShown is cleared before the checkbox
                        // is clicked.
                        View notifyPremiumCheck = binding4.notifyPremiumCheck;
                        Intrinsics.checkNotNullExpressionValue(notifyPremiumCheck, "binding.notifyPremiumCheck");
                        notifyPremiumCheck.setVisibility(8);
                        FragmentSecurityBinding binding5 = securitySettingsFragment.binding;
                        if (binding5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding5.cbFragmentSettingsBlockAddress.setClickable(true);
                        securitySettingsFragment.premiumPromptShown = false;
                        FragmentSecurityBinding binding6 = securitySettingsFragment.binding;
                        if (binding6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding6.cbFragmentSettingsBlockAddress.setFocusable(true);
                        FragmentSecurityBinding binding7 = securitySettingsFragment.binding;
                        if (binding7 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // performClick runs the checkbox's own click handling as if the user
                        // tapped it.
                        binding7.cbFragmentSettingsBlockAddress.performClick();
                    }
                }
                return;
            }
        }
    }

}
