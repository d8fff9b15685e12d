/*
 * Handles two kinds of click. Kind 0 queues an audio item through its adapter's action listener.
 * Any other kind closes a bottom sheet on the player screen and navigates to one of several
 * premium screens, chosen from the shared AdSettings state: one action when adEnabled is set,
 * otherwise one per value of adClickCount. Every navigation first checks that the nav controller
 * is still on the player destination.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;

import app.ads.AdSettings;
import app.model.AudioData;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import androidx.navigation.fragment.NavHostFragment;

public final class PremiumNavClickListener implements View.OnClickListener {
    /**
     * 0 selects the audio branch; every other value selects the premium navigation branch, where
     * first is the BottomSheetDialog and second is the PlayerFragment.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public PremiumNavClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioListAdapter audioAdapter = (AudioListAdapter) this.first;
                AudioData audioItem = (AudioData) this.second;
                Intrinsics.checkNotNullParameter(audioAdapter, "this$0");
                Intrinsics.checkNotNullParameter(audioItem, "$audioItem");
                AudioListAdapter.AudioActionListener audioActionListener = audioAdapter.listener;
                // With no listener attached, the click does nothing.
                if (audioActionListener != null) {
                    audioActionListener.onAudioQueued(audioItem);
                    return;
                }
                return;
            default:
                BottomSheetDialog dialog = (BottomSheetDialog) this.first;
                Fragment playerFragment = (PlayerFragment) this.second;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(playerFragment, "this$0");
                // The sheet is dismissed before any check, so it closes even when no navigation
                // happens.
                dialog.dismiss();
                FragmentActivity activity = playerFragment.getActivity();
                // Navigation runs only when the fragment is attached to a MainActivity; the
                // instanceof test also rejects null.
                if (activity != null && (activity instanceof MainActivity)) {
                    // adEnabled takes priority over the click count and leads only to the
                    // premiumFragment5 action.
                    if (AdSettings.adEnabled) {
                        NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                        // Navigating an action that the current destination does not define throws
                        // IllegalArgumentException. This check stops a later tap, made after the
                        // controller has left the player screen, from reaching that call.
                        if (destination != null && destination.getId() == R.id.playerFragment) {
                            NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment5, null);
                        }
                    } else {
                        // adClickCount maps 0 to premiumFragment, 1 to premiumFragment1, 2 to
                        // premiumFragment2 and 4 to premiumFragment4. Both 3 and any other value,
                        // such as 7 or -1, use the premiumFragment3 action.
                        int i = AdSettings.adClickCount;
                        if (i == 0) {
                            NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.playerFragment) {
                                NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment, null);
                            }
                        } else if (i == 1) {
                            NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.playerFragment) {
                                NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment1, null);
                            }
                        } else if (i == 2) {
                            NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.playerFragment) {
                                NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment2, null);
                            }
                        } else if (i == 3) {
                            NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.playerFragment) {
                                NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment3, null);
                            }
                        } else if (i != 4) {
                            NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.playerFragment) {
                                NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment3, null);
                            }
                        } else {
                            NavDestination destination = NavHostFragment.findNavController(playerFragment).getCurrentDestination();
                            if (destination != null && destination.getId() == R.id.playerFragment) {
                                NavHostFragment.findNavController(playerFragment).navigate(R.id.action_playerFragment_to_premiumFragment4, null);
                            }
                        }
                    }
                }
                return;
        }
    }
}
