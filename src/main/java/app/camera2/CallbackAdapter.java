package app.camera2;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ads.InterstitialHelper;
import app.ui.actions.DismissClickListener;
import app.ui.actions.OpenSettingsClickListener;
import app.ui.actions.PlayerHomeInterstitialAction2;
import app.connect.NetworkUtils;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.rtsp.RtspServer;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

/**
 * The microphone-permission result of the player home screen (its library half, merged into this
 * class by R8, is in CallbackAdapterLibrary.java).
 */
public final class CallbackAdapter implements
    ActivityResultCallback<Boolean> {

  public final Object owner;
  public final int type;

  /**
   * Handles the record audio permission result for the player home screen.
   */
  @Override
  public void onActivityResult(final Boolean result) {
    // Only valid when owner is a PlayerHomeFragment; result must be a Boolean, and a null one
    // throws when unboxed.
    final PlayerHomeFragment phFrg = (PlayerHomeFragment) owner;
    if (result) {

      FragmentActivity fragActivity = phFrg.getActivity();
      // Without an activity, a granted result does nothing.
      if (fragActivity != null) {
        boolean isStartServer = NetworkUtils.isServiceRunning(fragActivity, (RtspServer.class));
        // If the RTSP server is already running, an interstitial is shown first; otherwise the
        // start options appear at once.
        if (isStartServer) {
          InterstitialHelper.INSTANCE.showAndLoadInterstitial(fragActivity,
              new PlayerHomeInterstitialAction2(phFrg));

        } else {
          phFrg.showStartOptions();
        }

      }

    } else {

      boolean check2 = phFrg.shouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO");
      // The settings dialog is shown only when no rationale is to be shown for RECORD_AUDIO; otherwise a
      // denial does nothing.
      if (!check2) {

        FragmentActivity fragActivity = phFrg.getActivity();
        if (fragActivity != null) {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragActivity);
          dialogBuilder.setTitle(phFrg.getString(R.string.microphone_permission));
          dialogBuilder.setMessage(phFrg.getString(R.string.allow_permission));
          dialogBuilder.setCancelable(false);
          dialogBuilder.setPositiveButton(phFrg.getString(R.string.open_settings), new OpenSettingsClickListener(phFrg));
          dialogBuilder.setNegativeButton(phFrg.getString(R.string.cancel), DismissClickListener.instance);
          dialogBuilder.create().show();
        }

      }
    }
  }

  public CallbackAdapter(Object owner, int type) {
    this.owner = owner;
    this.type = type;
  }
}
