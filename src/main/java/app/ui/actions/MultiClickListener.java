/*
 * One click handler shared by three unrelated buttons, with its behaviour chosen by kind. Two
 * untyped references carry different objects depending on that kind. Kind 0 dismisses a bottom
 * sheet and sends the player home screen to a premium screen picked from ad settings. Kind 1
 * either starts the floating overlay service, asks for overlay permission, or stops the overlay
 * services, depending on a toggle. Any other kind starts the server and closes an alert dialog.
 * The constructor takes target, extra and kind in that order, and the casts in onClick assume the
 * pairings shown in each branch.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import app.ads.AdSettings;
import app.databinding.StreamFragmentBinding;
import app.server.ServerController;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.FaceCamService;
import com.beldato.screencastforandroid.melraDex.FloatingService;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;

public final class MultiClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. 0 and 1 are handled explicitly, and every other value falls
     * to the browser/server branch.
     */
    public final int kind;
    /**
     * Kind 0: the bottom sheet dialog; kind 1: the stream fragment; any other kind: the browser
     * fragment. A wrong type throws ClassCastException at click time.
     */
    public final Object target;
    /**
     * Kind 0: the player home fragment; kind 1: the stream screen binding that holds the floating
     * toggle; any other kind: the alert dialog to close.
     */
    public final Object extra;

    @Override
    final public void onClick(View view) {
        switch (kind) {
            case 0: {
                Dialog dialog = (BottomSheetDialog) target;
                Fragment fragment = (PlayerHomeFragment) extra;
                PlayerHomeFragment.Companion companion = PlayerHomeFragment.Companion;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The sheet is dismissed first, so it closes even when no navigation follows.
                dialog.dismiss();
                FragmentActivity activity = fragment.getActivity();
                // Navigation happens only when the hosting activity is the main activity.
                // Otherwise the click just closes the sheet.
                if (activity != null && activity instanceof MainActivity) {
                    boolean adEnabled = AdSettings.adEnabled;
                    int i = 1;
                    if (adEnabled) {
                        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                        // The expression is nonzero only when a current destination exists and is
                        // the player home screen, so the action is issued only from the
                        // destination it starts from. If a second tap arrives after the first has
                        // already navigated away, it does nothing.
                        if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                            NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment5, null);
                        }
                    } else {
                        // The premium variant is chosen by this count: 0 goes to premiumFragment,
                        // 1 to premiumFragment1, 2 to premiumFragment2, 3 to premiumFragment3 and
                        // 4 to premiumFragment4. Any other value, such as 7 or -1, falls through
                        // to premiumFragment3.
                        int clickCount = AdSettings.adClickCount;
                        if (clickCount != 0) {
                            if (clickCount != 1) {
                                if (clickCount != 2) {
                                    if (clickCount != 3) {
                                        if (clickCount != 4) {
                                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                            if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                                                NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment3, null);
                                            }
                                        } else {
                                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                            if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                                                NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment4, null);
                                            }
                                        }
                                    } else {
                                        NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                        if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                                            NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment3, null);
                                        }
                                    }
                                } else {
                                    NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                    if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                                        NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment2, null);
                                    }
                                }
                            } else {
                                NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                                    NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment1, null);
                                }
                            }
                        } else {
                            NavDestination destination = NavHostFragment.findNavController(fragment).getCurrentDestination();
                            if ((destination == null || destination.getId() != R.id.playerHomeFragment ? 0 : i) != 0) {
                                NavHostFragment.findNavController(fragment).navigate(R.id.action_playerHomeFragment_to_premiumFragment, null);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                StreamFragment fragment = (StreamFragment) target;
                StreamFragmentBinding binding = (StreamFragmentBinding) extra;
                StreamFragment.Companion companion = StreamFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                // The event is logged before the context check, so it is recorded even when the
                // fragment is detached.
                fragment.logEvent("browser_home_floating_btn_clicked");
                Context context = fragment.getActivity();
                if (context != null) {
                    // A toggle's checked state has already flipped when its click listener runs.
                    // Checked therefore means the user has just turned the floating control on.
                    if (binding.floatingToggle.isChecked()) {
                        // Drawing over other apps needs the overlay permission. Without it the
                        // service is not started, and the system settings page is opened instead.
                        if (Settings.canDrawOverlays(context)) {
                            Intent floatingIntent = new Intent(context, FloatingService.class);
                            floatingIntent.setAction("start");
                            context.startService(floatingIntent);
                        } else {
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                            // The data is package: followed by this app's package name, so the
                            // settings page opens on this app's own entry. For a package a.b the
                            // data would be package:a.b.
                            intent.setData(Uri.parse(new StringBuilder("package:")
                                    .append(context.getPackageName())
                                    .toString()));
                            // The result goes to the fragment's launcher. Nothing in this branch
                            // starts the service, even if permission is granted afterwards.
                            fragment.overlayPermissionLauncher.launch(intent);
                        }
                    } else {
                        // Turning the toggle off sends stop requests to all three overlay
                        // services. The floating service gets the action stop in lowercase, while
                        // the face cam and brush services get STOP in uppercase.
                        Intent floatingIntent = new Intent(context, FloatingService.class);
                        floatingIntent.setAction("stop");
                        context.startService(floatingIntent);
                        Intent intent = new Intent(context, FaceCamService.class);
                        intent.setAction("STOP");
                        context.startService(intent);
                        Intent intent2 = new Intent(context, BrushService.class);
                        intent2.setAction("STOP");
                        context.startService(intent2);
                    }
                }
                return;
            }
            default: {
                Fragment fragment = (BrowserFragment) target;
                Dialog dialog = (AlertDialog) extra;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    // The server is started only when an activity is attached, but the dialog
                    // below is dismissed either way.
                    ServerController.Holder.instance.start(activity);
                }
                dialog.dismiss();
                return;
            }
        }
    }

    public MultiClickListener(Object target, Object extra, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

}
