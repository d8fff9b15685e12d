/*
 * Routes a single view click to one of twelve fixed handlers, chosen by the integer action given
 * at construction, each acting on the target object cast to the screen or service that action
 * expects. Many handlers log an analytics event on the target and then dismiss a dialog or sheet,
 * navigate, open an address in the browser, or launch a coroutine in the target's view lifecycle
 * scope. The premium handler reads offer values from SharedPrefUtils, pops the premium destination
 * when it is current and raises the home screen's notification-permission flag. The brush handler
 * steps the canvas undo position and updates the undo and redo tints through a static callback.
 * The dispatcher holds no mutable state; action and target are fixed when the listener is created.
 */
package app.click;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.connect.LanguagePrefs;
import app.connect.SharedPrefUtils;
import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.BrowserInterfaceBlockKt;
import app.settings.coroutines.InterfaceSettingsFragment;
import app.settings.coroutines.RotateImageSheetCoroutine;
import app.ui.actions.TvCastSettingsNavAction;
import app.ads.InterstitialHelper;
import app.databinding.FeedbackBinding;
import callbacks.BrushCallbacks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import app.connect.NetworkUtils;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment1;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.WelcomeFragment;

/**
 * Click listener that runs one of several handlers, selected by {@code action}, on {@code target}.
 */
public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Selects the handler in onClick: 0 to 11 pick a fixed case; any other value does nothing.
     */
    public final int action;
    /**
     * Receiver for the selected handler; onClick casts it to the class that the action expects, so
     * a target of another class throws ClassCastException on the first click rather than at
     * construction.
     */
    public final Object target;

    /**
     * Stores both values without checking them; a null target passes here and is rejected only
     * inside onClick by the null-parameter check.
     */
    public ClickDispatcher4(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends with its own return, so there is no fall-through from one handler into
        // the next.
        switch (this.action) {
            case 0:
                // Close the premium screen and notify the home screen.
                PremiumFragment1 this$0 = (PremiumFragment1) this.target;
                // Throws if target is null, before any handler work is done; every case begins
                // with the same check on its cast target.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                FragmentActivity activity = this$0.getActivity();
                // Without a MainActivity host none of the navigation below runs, and since the
                // event log further down also needs MainActivity, the click then has no effect.
                if (activity != null && (activity instanceof MainActivity)) {
                    // Only the values 1 and 4 take this branch; any other value, for example 2,
                    // goes to the else branch and logs "Dismiss Value: 2" before the same
                    // pop-and-notify steps.
                    if (SharedPrefUtils.getInstance(activity).getShowOfferDialog() == 1 || SharedPrefUtils.getInstance(activity).getShowOfferDialog() == 4) {
                        StringBuilder valueLog = new StringBuilder("Value: ");
                        valueLog.append(SharedPrefUtils.getInstance(activity).getShowOfferDialog());
                        Log.i("PREMIUM_TAG", valueLog.toString());
                        // Whichever way this test goes, both branches run the same pop-and-notify
                        // steps, so it changes no behaviour beyond reading the timer flag and
                        // offers setting.
                        if (SharedPrefUtils.getInstance(activity).getOfferDialogTimerCheck() || !SharedPrefUtils.getInstance(activity).getShowOffers().booleanValue()) {
                            NavDestination destination = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            boolean onPremiumScreen = false;
                            // Comparing the current destination with premiumFragment1 keeps the
                            // pop from removing some other screen, for example when a second click
                            // arrives after the first pop has already left the premium screen.
                            if (destination != null && destination.getId() == R.id.premiumFragment1) {
                                onPremiumScreen = true;
                            }
                            if (onPremiumScreen) {
                                FragmentActivity hostActivity = this$0.getActivity();
                                Window window = hostActivity == null ? null : hostActivity.getWindow();
                                if (window != null) {
                                    // Window flag 512 is cleared before leaving because the
                                    // activity window outlives this fragment, so a flag left set
                                    // would carry over to the screen underneath.
                                    window.clearFlags(512);
                                }
                                NavHostFragment.findNavController(this$0).popBackStack();
                            }
                            // Set whether or not a pop happened, so the flag is raised on every
                            // click that reaches here, even when the premium screen was no longer
                            // current.
                            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                        } else {
                            NavDestination destination2 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                            boolean onPremiumScreen2 = false;
                            if (destination2 != null && destination2.getId() == R.id.premiumFragment1) {
                                onPremiumScreen2 = true;
                            }
                            if (onPremiumScreen2) {
                                FragmentActivity hostActivity2 = this$0.getActivity();
                                Window window2 = hostActivity2 == null ? null : hostActivity2.getWindow();
                                if (window2 != null) {
                                    window2.clearFlags(512);
                                }
                                NavHostFragment.findNavController(this$0).popBackStack();
                            }
                            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                        }
                    } else {
                        StringBuilder dismissLog = new StringBuilder("Dismiss Value: ");
                        dismissLog.append(SharedPrefUtils.getInstance(activity).getShowOfferDialog());
                        Log.i("PREMIUM_TAG", dismissLog.toString());
                        NavDestination destination3 = NavHostFragment.findNavController(this$0).getCurrentDestination();
                        boolean onPremiumScreen3 = false;
                        if (destination3 != null && destination3.getId() == R.id.premiumFragment1) {
                            onPremiumScreen3 = true;
                        }
                        if (onPremiumScreen3) {
                            FragmentActivity hostActivity3 = this$0.getActivity();
                            Window window3 = hostActivity3 == null ? null : hostActivity3.getWindow();
                            if (window3 != null) {
                                window3.clearFlags(512);
                            }
                            NavHostFragment.findNavController(this$0).popBackStack();
                        }
                        HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
                    }
                }
                // The host is read again instead of reusing activity, so this event is sent
                // whenever the fragment is attached to a MainActivity, whichever branch ran above.
                FragmentActivity lastActivity = this$0.getActivity();
                MainActivity mainActivity = lastActivity instanceof MainActivity ? (MainActivity) lastActivity : null;
                if (mainActivity != null) {
                    mainActivity.logEvent("premium_cross_clk");
                    return;
                }
                return;
            case 1:
                // Step the undo counter back and refresh the undo/redo button states.
                BrushService this$02 = (BrushService) this.target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                // A null canvas makes the click do nothing; otherwise position is the counter
                // stepped back here and the size of items decides the redo tint.
                AmbCanvasView ambCanvasView = this$02.getCanvasView();
                if (ambCanvasView != null) {
                    // position is decremented only while positive, so it never drops below zero.
                    // Example: from 1 it goes to 0, and undo is then disabled.
                    if (ambCanvasView.position > 0) {
                        int remaining = ambCanvasView.position - 1;
                        ambCanvasView.position = remaining;
                        // Example: position 3 becomes 2 and the undo tint is left as is; only the
                        // step that reaches 0 turns undo off.
                        if (remaining == 0) {
                            // brushCallbacks is a static field on AmbCanvasView and each use is
                            // null-checked, so with no callback set only the position and the
                            // redraw change.
                            BrushCallbacks ambUndoRedoCallBack = AmbCanvasView.brushCallbacks;
                            if (ambUndoRedoCallBack != null) {
                                ambUndoRedoCallBack.updateUndoTint(false);
                            }
                        }
                        // Redo is enabled only while at least one item remains; with an empty item
                        // list it is disabled.
                        if (ambCanvasView.items.size() > 0) {
                            BrushCallbacks ambUndoRedoCallBack2 = AmbCanvasView.brushCallbacks;
                            if (ambUndoRedoCallBack2 != null) {
                                ambUndoRedoCallBack2.updateRedoTint(true);
                            }
                        } else {
                            BrushCallbacks ambUndoRedoCallBack3 = AmbCanvasView.brushCallbacks;
                            if (ambUndoRedoCallBack3 != null) {
                                ambUndoRedoCallBack3.updateRedoTint(false);
                            }
                        }
                        // Redraws only when the counter changed; the branch with position at zero or
                        // below just resyncs the button states.
                        ambCanvasView.invalidate();
                    } else {
                        // With no undo steps left, undo is forced off and the redo state is
                        // recomputed from the item count, so the buttons match the canvas even if
                        // they were stale.
                        BrushCallbacks ambUndoRedoCallBack4 = AmbCanvasView.brushCallbacks;
                        if (ambUndoRedoCallBack4 != null) {
                            ambUndoRedoCallBack4.updateUndoTint(false);
                        }
                        if (ambCanvasView.items.size() > 0) {
                            BrushCallbacks ambUndoRedoCallBack5 = AmbCanvasView.brushCallbacks;
                            if (ambUndoRedoCallBack5 != null) {
                                ambUndoRedoCallBack5.updateRedoTint(true);
                            }
                        } else {
                            BrushCallbacks ambUndoRedoCallBack6 = AmbCanvasView.brushCallbacks;
                            if (ambUndoRedoCallBack6 != null) {
                                ambUndoRedoCallBack6.updateRedoTint(false);
                            }
                        }
                    }
                }
                return;
            case 2:
                AudioPlayerFragment this$03 = (AudioPlayerFragment) this.target;
                boolean connected = AudioPlayerFragment.isConnected;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // Dismisses the fragment's shuffle sheet if one was created; when the field is
                // null the click has no effect.
                BottomSheetDialog alertDialogWrapper = this$03.shuffleDialog;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                }
                return;
            case 3:
                FeedbackFragment this$04 = (FeedbackFragment) this.target;
                int feedbackZero = FeedbackFragment.ZERO;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                FeedbackBinding feedbackBinding = this$04.getBinding();
                // Throws if getBinding returned null, so the checkbox is never read and no event
                // is logged in that case.
                Intrinsics.checkNotNull(feedbackBinding);
                // Only the state of checkBox6 at click time matters; when it is unchecked the
                // click logs nothing.
                if (feedbackBinding.checkBox6.isChecked()) {
                    this$04.logEvent("feedback_others");
                    return;
                }
                return;
            case 4:
                StreamFragment this$05 = (StreamFragment) this.target;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                this$05.logEvent("browser_home_open_ip");
                // requireActivity throws IllegalStateException if the fragment is not attached,
                // and by then the event above has already been logged.
                FragmentActivity streamActivity = this$05.requireActivity();
                String ipAddress = this$05.ipAddress;
                // A null ipAddress throws here, so the browser is opened only when an address has
                // been stored on the fragment.
                Intrinsics.checkNotNull(ipAddress);
                NetworkUtils.openInBrowser(streamActivity, ipAddress);
                return;
            case 5:
                TvCastFragment this$06 = (TvCastFragment) this.target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                this$06.logEvent("cast_setting_click");
                FragmentActivity castActivity = this$06.getActivity();
                if (castActivity != null) {
                    // The cast-settings navigation is wrapped in TvCastSettingsNavAction and
                    // handed to InterstitialHelper instead of being run here; with no activity
                    // neither the ad nor the navigation is requested.
                    InterstitialHelper.INSTANCE.showAndLoadInterstitial(castActivity, new TvCastSettingsNavAction(this$06));
                    return;
                }
                return;
            case 6:
                VideosFragment this$07 = (VideosFragment) this.target;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                this$07.logEvent("disconnect_dialog_cancel_clk");
                // The cancel event is logged before the null check, so it is recorded even when no
                // search sheet exists to dismiss.
                BottomSheetDialog alertDialogWrapper2 = this$07.searchSheet;
                if (alertDialogWrapper2 != null) {
                    alertDialogWrapper2.dismiss();
                    return;
                }
                return;
            case 7:
                BrowserFragment this$08 = (BrowserFragment) this.target;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                // No event is logged in this case; a null alertDialog leaves the click with no
                // effect at all.
                Dialog dialog = this$08.alertDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 8:
                PlayerFragment this$09 = (PlayerFragment) this.target;
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                this$09.logEvent("step3_player_skip");
                // The event is logged before the skip, so it is recorded even if the skip
                // handling fails.
                this$09.popPlayerIfCurrent();
                return;
            case 9:
                // Skip onboarding: clear the first-run flags and move on.
                WelcomeFragment this$010 = (WelcomeFragment) this.target;
                Intrinsics.checkNotNullParameter(this$010, "this$0");
                this$010.logEvent("step1_btn_skip");
                LanguagePrefs languagePrefs = this$010.getPreferencesValue();
                // Each flag write is skipped on its own when prefs is null, but the screen is
                // still left, so onboarding moves on even if the flags were not stored.
                if (languagePrefs != null) {
                    languagePrefs.save("on_boarding", true);
                }
                LanguagePrefs languagePrefs2 = this$010.getPreferencesValue();
                if (languagePrefs2 != null) {
                    languagePrefs2.save("is_first_in", true);
                }
                // Called after both flags are written, so the stored state is already updated when
                // the next screen reads it. Same route as the welcome screen's own skip button.
                navigation.SafeNavigationKt.onlySafeOnClick(this$010, R.id.action_fragment_welcome_to_phoneToPcFragment);
                return;
            case 10:
                BrowserImageFragment this$011 = (BrowserImageFragment) this.target;
                Intrinsics.checkNotNullParameter(this$011, "this$0");
                this$011.logEvent("browser_image_rotate_click");
                LifecycleOwner viewLifecycleOwner = this$011.getViewLifecycleOwner();
                // getViewLifecycleOwner throws IllegalStateException when the fragment has no
                // view, so the click must arrive while the view exists; this check only guards the
                // returned value.
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
                // The coroutine runs in the view's lifecycle scope, so it is cancelled when the
                // view is destroyed; a new RotateImageSheetCoroutine is built for each click and
                // given the continuation c.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new RotateImageSheetCoroutine(this$011).invoke(c));
                return;
            case 11:
                InterfaceSettingsFragment this$012 = (InterfaceSettingsFragment) this.target;
                Intrinsics.checkNotNullParameter(this$012, "this$0");
                this$012.logEvent("browser_interface_web_btn");
                LifecycleOwner viewLifecycleOwner2 = this$012.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "viewLifecycleOwner");
                // Same launch pattern as the rotate case, but the block calls
                // browserInterfaceBlock with the fragment and the continuation, and it too is
                // cancelled along with the fragment's view.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> BrowserInterfaceBlockKt.browserInterfaceBlock(this$012, c));
                return;
        }
    }
}
