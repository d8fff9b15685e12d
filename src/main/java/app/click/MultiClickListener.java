/*
 * Dispatches a view click to a behaviour chosen by the integer id fixed at construction, casting
 * the stored target to the type that id expects. Ids 0 to 3 and 5 to 11 have their own cases, and
 * every other value falls to the last branch, which treats the target as SecuritySettingsFragment.
 * The branches log analytics, dismiss dialogs, navigate, advance the shared audio queue in
 * AudiosFragment.selectedAudios, or send commands through the cast-device controls held in
 * ConnectedDeviceState. A target of the wrong type for its id makes the cast throw
 * ClassCastException.
 */
package app.click;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.bumptech.glide.Glide;
import com.connectsdk.service.capability.VolumeControl;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment3;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.FilesFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import app.connect.NetworkUtils;
import app.connect.ConnectedDeviceState;
import app.databinding.BindingHolder;
import app.databinding.BrowserBinding2;
import app.model.AudioData;
import app.ui.actions.BaseAnalyticsFragment;
import app.ui.actions.StreamPermissionResultAction;
import app.ui.actions.StreamReloadAction;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.SecuritySettingsFragment;
import app.ads.RewardedAdHelper;

import java.util.Iterator;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Selects the switch case. The same number means a different action here than in
     * ActionClickListener2.
     */
    public final int clickId;
    public final Object target;

    /**
     * Choose the target and clickId together, because onClick casts the target according to the
     * id.
     */
    public MultiClickListener(Object target, int clickId) {
        this.clickId = clickId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (clickId) {
            case 0:
                {
                    PremiumFragment3 fragment = (PremiumFragment3) target;
                    // The plan selection is updated even when the fragment is detached; only the
                    // event logging needs a MainActivity host.
                    fragment.updatePlanSelection();
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof MainActivity) {
                        ((MainActivity) activity).logEvent("premium_yearly_clk");
                    }
                    return;
                }

            case 1:
                {
                    BrushService service = (BrushService) target;
                    // The canvas may be null, in which case the clear is skipped.
                    AmbCanvasView canvasView = service.getCanvasView();
                    if (canvasView != null) {
                        canvasView.clear();
                    }
                    return;
                }

            case 2:
                {
                    AudioPlayerFragment fragment = (AudioPlayerFragment) target;
                    fragment.logEvent("audio_player_next_btn_clk");
                    Log.i("CLICK_LOG", "Next");
                    // Advances only while a later track exists. With three queued audios and
                    // currentIndex 1, the next index 2 is valid; at index 2 the test 3 <= 2 fails
                    // and a toast is shown instead.
                    if (fragment.currentIndex + 1 <= AudiosFragment.selectedAudios.size() - 1) {
                        int nextIndex = fragment.currentIndex + 1;
                        if (nextIndex != -1) {
                            // currentIndex is updated before the title, thumbnail and playing
                            // flags are read from the list, so all of them use the new track.
                            fragment.currentIndex = nextIndex;
                            if (!AudiosFragment.selectedAudios.isEmpty()) {
                                fragment.getBinding().topBarVideoPlayer.titleText.setText(
                                        ((AudioData) AudiosFragment.selectedAudios.get(fragment.currentIndex)).getTitle());
                                FragmentActivity activity = fragment.getActivity();
                                if (activity != null) {
                                    // Glide is bound to the activity and loads the track's audio
                                    // URL into the thumbnail view, showing the placeholder while
                                    // it loads.
                                    Glide.with(activity)
                                            .load(((AudioData) AudiosFragment.selectedAudios.get(fragment.currentIndex)).getAudioUrl())
                                            .placeholder(R.drawable.videoplaceholderiv)
                                            .into(fragment.getBinding().videoThumbnail);
                                }
                                // Only the newly chosen track stays marked as playing
                                Iterator iterator = AudiosFragment.selectedAudios.iterator();
                                // Every entry is cleared first so that exactly one track is marked
                                // playing after the loop.
                                while (iterator.hasNext()) {
                                    ((AudioData) iterator.next()).setPlaying(false);
                                }
                                ((AudioData) AudiosFragment.selectedAudios.get(fragment.currentIndex)).setPlaying(true);
                                // Playback starts only after the flags are set, so the queue
                                // already marks the new track when playAudio runs.
                                fragment.playAudio((AudioData) AudiosFragment.selectedAudios.get(fragment.currentIndex));
                            }
                        }
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            // Reached when the current track is last, and also for an empty queue:
                            // with currentIndex 0 the test 1 <= -1 fails.
                            Toast.makeText(activity, fragment.getString(R.string.no_next_audio_in_queue), Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }

            case 3:
                {
                    FilesFragment fragment = (FilesFragment) target;
                    Dialog dialog = fragment.bottomSheetDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }

            case 5:
                {
                    PlayerHomeFragment fragment = (PlayerHomeFragment) target;
                    fragment.logEvent("player_home_share_ip");
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        BindingHolder binding = fragment.binding;
                        // Shares the IP text exactly as it is shown in fragPlayerIpText, read at
                        // the time of the click.
                        NetworkUtils.shareText(activity, binding.fragPlayerIpText.getText().toString());
                    }
                    return;
                }

            case 6:
                {
                    StreamFragment fragment = (StreamFragment) target;
                    Dialog dialog = fragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // Without a MainActivity host or an available network, the ad step is
                        // skipped and streaming starts directly.
                        if (activity instanceof MainActivity && NetworkUtils.isNetworkAvailable(activity)) {
                            // With ads enabled an ad is shown or loaded before handing over to the callback
                            if (!PremiumState.isPremium) {
                                // A loaded rewarded ad is shown with StreamReloadAction as its
                                // action. Otherwise a load is requested, and
                                // StreamPermissionResultAction is passed to that call instead.
                                if (RewardedAdHelper.isAdLoaded()) {
                                    RewardedAdHelper.showRewardedAd(activity, new StreamReloadAction(fragment));
                                } else {
                                    RewardedAdHelper.loadRewardedAd(activity, new StreamPermissionResultAction(fragment, activity));
                                }
                            } else {
                                // When isPremium is set, streaming starts at once with no ad step.
                                fragment.startStreaming();
                            }
                        } else {
                            fragment.startStreaming();
                        }
                    }
                    return;
                }

            case 7:
                {
                    BaseAnalyticsFragment fragment = (VideoPlayerFragment) target;
                    fragment.logEvent("video_player_volume_down_clk");
                    Log.i("CLICK_LOG", "Volume Up");
                    // The shared volume control may be null, which skips the command; the null
                    // listener means no result comes back.
                    VolumeControl volumeControl = ConnectedDeviceState.volumeControl;
                    if (volumeControl != null) {
                        volumeControl.volumeDown(null);
                    }
                    return;
                }

            case 8:
                {
                    BrowserFragment fragment = (BrowserFragment) target;
                    // requireActivity throws IllegalStateException if the fragment is detached,
                    // whereas most branches instead check getActivity for null.
                    FragmentActivity activity = fragment.requireActivity();
                    // Copies whatever address the fragment holds at the time of the click.
                    String serverUrl = fragment.ipAddress;
                    NetworkUtils.copyToClipboard(activity, serverUrl);
                    return;
                }

            case 9:
                {
                    BaseAnalyticsFragment fragment = (PhoneToOptionFragment) target;
                    fragment.logEvent("step2_smart_tv_btn_browser");
                    // Navigates without checking the current destination first, unlike the premium
                    // navigation in the browser flow.
                    NavHostFragment.findNavController(fragment)
                            .navigate(R.id.action_phoneToOptionFragment_to_browserFragment, null);
                    return;
                }

            case 10:
                {
                    PlayerFragment fragment = (PlayerFragment) target;
                    Dialog dialog = fragment.ipAddressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }

            case 11:
                {
                    InterfaceSettingsFragment fragment = (InterfaceSettingsFragment) target;
                    fragment.logEvent("browser_interface_auto_start");
                    BrowserBinding2 binding = fragment.binding;
                    // Clicking the checkbox programmatically toggles it and runs its own click
                    // handling, so the row acts the same as a direct tap on the box.
                    binding.getCbFragmentSettingsAutoStartStop().performClick();
                    return;
                }

            default:
                {
                    // Any id without its own case, including negative values or values above 11,
                    // casts the target to SecuritySettingsFragment.
                    SecuritySettingsFragment fragment = (SecuritySettingsFragment) target;
                    Dialog dialog = fragment.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    return;
                }
        }
    }
}
