/*
 * Turns each click into one of fifteen handlers, chosen by the integer kind fixed at construction,
 * and casts the stored target to the type that handler expects. A kind paired with the wrong
 * target type throws ClassCastException on the click, not at construction. The handlers cover
 * premium purchase and close, the drawing eraser, audio seeking, feedback logging, device
 * disconnect, several navigation steps and dialog dismissal. Several handlers share static state:
 * ConnectedDeviceState, the SharedPrefUtils preferences, and the notificationPermissionRequired
 * value on HomeFragmentUpdated. Most handlers first check that the fragment still has an activity
 * or that navigation is still on the expected destination, and skip their work otherwise.
 */
package app.click;

import app.ui.actions.StreamSettingsAction;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ads.InterstitialHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.connectsdk.device.ConnectableDevice;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.billing.PremiumFragment;
import com.beldato.screencastforandroid.billing.PremiumFragment4;
import com.beldato.screencastforandroid.melraDex.BrushService;
import com.beldato.screencastforandroid.melraDex.brush.AmbCanvasView;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.AudioPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.FeedbackFragment;
import com.beldato.screencastforandroid.ui.fragments.HomeFragmentUpdated;
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;
import com.beldato.screencastforandroid.ui.fragments.TvCastFragment;
import com.beldato.screencastforandroid.ui.fragments.VideoPlayerFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PhoneToOptionFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.TVFragment;

import androidx.core.content.ContextCompat;

import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;

import app.databinding.FeedbackBinding;
import app.databinding.ToolbarBinding;

import androidx.navigation.NavDestination;

import androidx.navigation.fragment.NavHostFragment;

import app.settings.coroutines.BrowserImageFragment;
import app.settings.coroutines.ImageCropClickCoroutineKt;
import app.settings.coroutines.InterfaceSettingsFragment;

import app.util.SmartTvNavigator;

import app.ui.clicks.ViewTintHelper;

/**
 * Click listener that runs the handler selected by {@code kind} on {@code target}.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
  /**
   * Values 0 to 13 select a specific case in onClick; any other value falls to the default case,
   * which treats the target as an InterfaceSettingsFragment.
   */
  public final int kind;

  /**
   * Kept as Object and cast anew on every click, so its runtime type must match what kind selects.
   */
  public final Object target;

  public ClickDispatcher3(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View v) {
    // Each case casts target before calling its handler, so a mismatched pair fails here with
    // ClassCastException.
    switch (kind) {
      case 0:
        onPremiumContinueClick((PremiumFragment) target);
        break;
      case 1:
        onPremiumCloseClick((PremiumFragment4) target);
        break;
      case 2:
        onEraserClick((BrushService) target);
        break;
      case 3:
        onAudioForwardClick((AudioPlayerFragment) target);
        break;
      case 4:
        onFeedbackWifiClick((FeedbackFragment) target);
        break;
      case 5:
        onDisconnectClick((MediaListFragment) target);
        break;
      case 6:
        onPlayerHomeClick((PlayerHomeFragment) target);
        break;
      case 7:
        onStreamSettingsClick((StreamFragment) target);
        break;
      case 8:
        onCastQuestionClick((TvCastFragment) target);
        break;
      case 9:
        onVideoOptionsDismissClick((VideoPlayerFragment) target);
        break;
      case 10:
        onMiracastClick((PhoneToOptionFragment) target);
        break;
      case 11:
        onTvSkipClick((TVFragment) target);
        break;
      case 12:
        onBrowserImageApplyClick((BrowserImageFragment) target);
        break;
      case 13:
        onDialogDismissClick((Dialog) target);
        break;
      default:
        onGetPremiumClick((InterfaceSettingsFragment) target);
        break;
    }
  }

  /**
   * The plan string decides the purchase: exactly "Lifetime" buys the one-time product, and any
   * other value, null included, goes to the subscription path. Calling equals on the literal keeps
   * a null plan from throwing. With no activity attached, neither the purchase nor the log runs.
   */
  private static void onPremiumContinueClick(PremiumFragment premiumFragment) {
    Log.i("PREMIUM_TAG", "initEvents: Continue with " + premiumFragment.selectedPlan);
    FragmentActivity activity = premiumFragment.getActivity();
    if (activity != null) {
      if ("Lifetime".equals(premiumFragment.selectedPlan)) {
        PremiumState.purchaseLifetime(activity);
      } else {
        PremiumState.purchaseSubscription(activity, premiumFragment.selectedPlan);
      }
    }
    // The activity is fetched again, and the event is logged only when the host is MainActivity.
    FragmentActivity activity2 = premiumFragment.getActivity();
    if (!(activity2 == null || !(activity2 instanceof MainActivity))) {
      ((MainActivity) activity2).logEvent("premium_buy_premium_clk");
    }
  }

  /**
   * Every path inside the MainActivity check ends the same way: if the current destination is
   * still premiumFragment4, the window flag is cleared and the back stack popped, then
   * notificationPermissionRequired is set to true. The branches differ only in what they log. If
   * the host is not MainActivity, nothing runs, the analytics event included.
   */
  private static void onPremiumCloseClick(PremiumFragment4 fragment) {
    FragmentActivity it = fragment.getActivity();
    if (it != null && (it instanceof MainActivity)) {
      // Dismiss values 1 and 4 take the second branch, which logs differently; getShowOfferDialog is
      // read again on each check.
      if (!(SharedPrefUtils.getInstance(it).getShowOfferDialog() == 1 ||
          SharedPrefUtils.getInstance(it).getShowOfferDialog() == 4)) {
        Log.i("PREMIUM_TAG", "Dismiss Value: " + SharedPrefUtils.getInstance(it).getShowOfferDialog());
        // The destination check keeps a repeated tap from popping whatever screen sits under this
        // one once it has already closed.
        NavDestination currentDestination = NavHostFragment.findNavController(fragment).getCurrentDestination();
        if (currentDestination != null && currentDestination.getId() == R.id.premiumFragment4) {
          Activity activity = fragment.getActivity();
          if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
              // 512 is FLAG_LAYOUT_NO_LIMITS
              window.clearFlags(512);
            }
          }
          NavHostFragment.findNavController(fragment).popBackStack();
        }
        // Set whether or not the pop happened, so observers are told even when the screen had
        // already left.
        HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
      } else {
        Log.i("PREMIUM_TAG", "Value: " + SharedPrefUtils.getInstance(it).getShowOfferDialog());
        // The timer-check and showOffers branches below all run the same close sequence.
        if (!SharedPrefUtils.getInstance(it).getOfferDialogTimerCheck()) {
          // getShowOffers returns a boxed Boolean, so the unboxing on the next line throws if it
          // is null.
          Boolean showOffers = SharedPrefUtils.getInstance(it).getShowOffers();
          if (showOffers.booleanValue()) {
            NavDestination currentDestination2 = NavHostFragment.findNavController(fragment).getCurrentDestination();
            if (!(currentDestination2 == null || currentDestination2.getId() != R.id.premiumFragment4)) {
              Activity activity2 = fragment.getActivity();
              if (activity2 != null) {
                Window window2 = activity2.getWindow();
                if (window2 != null) {
                  window2.clearFlags(512);
                }
              }
              NavHostFragment.findNavController(fragment).popBackStack();
            }
            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
          } else {
            NavDestination currentDestination3 = NavHostFragment.findNavController(fragment).getCurrentDestination();
            if (!(currentDestination3 == null || currentDestination3.getId() != R.id.premiumFragment4)) {
              Activity activity3 = fragment.getActivity();
              if (activity3 != null) {
                Window window3 = activity3.getWindow();
                if (window3 != null) {
                  window3.clearFlags(512);
                }
              }
              NavHostFragment.findNavController(fragment).popBackStack();
            }
            HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
          }
        } else {
          NavDestination currentDestination4 = NavHostFragment.findNavController(fragment).getCurrentDestination();
          if (!(currentDestination4 == null || currentDestination4.getId() != R.id.premiumFragment4)) {
            Activity activity4 = fragment.getActivity();
            if (activity4 != null) {
              Window window4 = activity4.getWindow();
              if (window4 != null) {
                window4.clearFlags(512);
              }
            }
            NavHostFragment.findNavController(fragment).popBackStack();
          }
          HomeFragmentUpdated.notificationPermissionRequired.setValue(Boolean.TRUE);
        }
      }
    }
    // Logged once per click, after the close sequence, and only when the host is MainActivity.
    FragmentActivity activity5 = fragment.getActivity();
    if (!(activity5 == null || !(activity5 instanceof MainActivity))) {
      ((MainActivity) activity5).logEvent("premium_cross_clk");
    }
  }

  /**
   * The canvas always switches to pen mode with the ERASER shape and the eraser button is tinted,
   * whatever the panel state. The eraser panel then toggles: if it is showing, it is hidden;
   * otherwise the paint and shape panels are hidden, the eraser panel is shown and the saved
   * eraser size is restored.
   */
  private static void onEraserClick(BrushService service) {
    service.updateShapeIconTints();
    AmbCanvasView ambCanvasView = service.getCanvasView();
    if (ambCanvasView != null) {
      ambCanvasView.setToolMode("PEN");
      ambCanvasView.setShapeType("ERASER");
    }
    ImageView imageView = service.getEraserOptionsButton();
    if (imageView != null) {
      ViewTintHelper.tint(service, R.color.btn_connect_color, imageView);
    }
    View view = service.getEraserOptionsLayout();
    if (view != null && view.isShown()) {
      View view2 = service.getEraserOptionsLayout();
      if (view2 != null) {
        // 8 is View.GONE, so the hidden panel takes no layout space.
        view2.setVisibility(8);
      }
    } else {
      View view3 = service.getPaintOptionsLayout();
      if (view3 != null) {
        view3.setVisibility(8);
      }
      View view4 = service.getShapeOptionsLayout();
      if (view4 != null) {
        view4.setVisibility(8);
      }
      View view5 = service.getEraserOptionsLayout();
      if (view5 != null) {
        // 0 is View.VISIBLE.
        view5.setVisibility(0);
      }
      SharedPreferences sharedPreferences = SharedPrefUtils.getInstance(service).prefs;
      // 50 is used when prefs is null or the key is absent. For example, a saved 32.7 sets a
      // stroke width of 32.7 and a seek bar of 32, because the int cast truncates.
      float f = 50.0f;
      if (sharedPreferences != null) {
        f = sharedPreferences.getFloat("eraserSize", 50.0f);
      }
      AmbCanvasView ambCanvasView2 = service.getCanvasView();
      if (ambCanvasView2 != null) {
        ambCanvasView2.setPaintStrokeWidth(f);
      }
      ProgressBar progressBar = service.getEraserSizeSeekBar();
      if (progressBar != null) {
        progressBar.setProgress((int) f);
      }
    }
  }

  /**
   * The event is logged on every click, but a seek happens only when a media control exists and
   * position is below duration. The target is not clamped: a position of 95000 with a duration of
   * 100000 seeks to 105000.
   */
  private static void onAudioForwardClick(AudioPlayerFragment fragment) {
    Log.i("CLICK_LOG", "Forward");
    fragment.logEvent("audio_player_fast_forward_clk");
    if (ConnectedDeviceState.mediaControl != null) {
      long j = fragment.position;
      long j2 = fragment.duration;
      if (j < j2) {
        fragment.seekTo(j + 10000);
      }
    }
  }

  /**
   * Logs only if the first checkbox is checked at the moment of the click, and does nothing
   * otherwise.
   */
  private static void onFeedbackWifiClick(FeedbackFragment fragment) {
    FeedbackBinding feedbackBinding = fragment.getBinding();
    if (feedbackBinding.checkBox1.isChecked()) {
      fragment.logEvent("feedback_not_connecting_over_wifi");
    }
  }

  /**
   * The disconnect steps run only while the connected flag is set. The stored device is cleared
   * even when getDevice returned null, consent is reset, a short toast is shown and the toolbar
   * icon is swapped. The audio bottom sheet is dismissed in every case.
   */
  private static void onDisconnectClick(MediaListFragment fragment) {
    fragment.logEvent("disconnect_dialog_disconnect_clk");
    if (ConnectedDeviceState.connected) {
      ConnectableDevice connectableDevice = ConnectedDeviceState.getDevice();
      if (connectableDevice != null) {
        connectableDevice.disconnect();
      }
      ConnectedDeviceState.setDevice(null);
      MainActivity.Companion.getConsentLiveData().setValue(Boolean.FALSE);
      Toast.makeText(fragment.getContext(), fragment.getString(R.string.device_disconnected), 0).show();
      FragmentActivity activity = fragment.getActivity();
      if (activity != null) {
        ImageView imageView = ((ToolbarBinding) fragment.getBinding().topBarFilesMediaList).ivCD;
        imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.disconnectediv));
      }
    }
    Dialog dialog = fragment.audioBottomSheet;
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Shows the device list only while the fragment is attached to an activity.
   */
  private static void onPlayerHomeClick(PlayerHomeFragment fragment) {
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      SmartTvNavigator.showDeviceList(activity);
    }
  }

  /**
   * With an activity, the move to settings is handed to StreamSettingsAction, passed to the
   * interstitial helper, rather than done here.
   */
  private static void onStreamSettingsClick(StreamFragment fragment) {
    fragment.logEvent("browser_home_settings_btn_clicked");
    FragmentActivity activity = fragment.getActivity();
    boolean handled;
    if (activity != null) {
      InterstitialHelper.INSTANCE.showAndLoadInterstitial(activity, new StreamSettingsAction(fragment));
      handled = true;
    } else {
      handled = false;
    }
    // Without an activity there is no interstitial, so navigate directly
    if (!handled) {
      NavHostFragment.findNavController(fragment).navigate(R.id.action_streamFragment_to_settingsFragment, null);
    }
  }

  /**
   * Navigating only while still on tvCastFragment stops a fast second tap from calling an action
   * the new destination lacks, which NavController rejects with IllegalArgumentException.
   */
  private static void onCastQuestionClick(TvCastFragment fragment) {
    fragment.logEvent("cast_question_click");
    NavDestination currentDestination = NavHostFragment.findNavController(fragment).getCurrentDestination();
    if (currentDestination != null && currentDestination.getId() == R.id.tvCastFragment) {
      NavHostFragment.findNavController(fragment).navigate(R.id.action_tvCastFragment_to_tvFragment, null);
    }
  }

  private static void onVideoOptionsDismissClick(VideoPlayerFragment fragment) {
    Dialog dialog = fragment.optionsSheet;
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Navigates by destination id, not by an action id, with no check of the current destination.
   */
  private static void onMiracastClick(PhoneToOptionFragment fragment) {
    fragment.logEvent("step2_pc_laptops_miracast_btn");
    NavHostFragment.findNavController(fragment).navigate(R.id.tvFragment, null);
  }

  private static void onTvSkipClick(TVFragment fragment) {
    fragment.logEvent("step3_tv_skip");
    fragment.navigateBackFromTv();
  }

  /**
   * getViewLifecycleOwner throws IllegalStateException if the fragment has no view. The crop
   * coroutine runs in the view's lifecycle scope and is cancelled when that view is destroyed.
   */
  private static void onBrowserImageApplyClick(BrowserImageFragment fragment) {
    LifecycleOwner owner = fragment.getViewLifecycleOwner();
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ImageCropClickCoroutineKt.cropClickCoroutine(fragment, c));
  }

  private static void onDialogDismissClick(Dialog dialog) {
    dialog.dismiss();
  }

  /**
   * The alert dialog is dismissed before navigating. The move to the premium screen happens only
   * when the host is MainActivity, but the event is logged either way.
   */
  private static void onGetPremiumClick(InterfaceSettingsFragment fragment) {
    fragment.logEvent("browser_interface_slow_get_premium");
    Dialog dialog = fragment.getAlertDialog();
    if (dialog != null) {
      dialog.dismiss();
    }
    FragmentActivity activity = fragment.getActivity();
    if (activity != null && (activity instanceof MainActivity)) {
      fragment.navigateToPremium();
    }
  }
}
