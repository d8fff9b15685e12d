package app.camera2;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ads.InterstitialHelper;
import app.billingquery.ProductQuery;
import app.capture.CaptureCompletion;
import app.futures.FutureAdapter;
import app.source.InstanceSource;
import app.supply.ObjectSupplier;
import app.ui.actions.DismissClickListener;
import app.ui.actions.OpenSettingsClickListener;
import app.ui.actions.PlayerHomeInterstitialAction2;
import app.util.NetworkUtils;

import purchase.acknowledge.BillingHelper;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.connection.LGCastCommandListener;
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil;
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil;
import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.rtsp.RtspServer;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements several callback interfaces for the owner object; {@code type} selects the
 * behaviour where a callback has more than one.
 */
public final class CallbackAdapter implements
    FutureAdapter.Attacher,
    LGCastCommandListener,
    TimerUtil.TimerListener,
    ObjectSupplier,
    ProductQuery.Listener,
    ActivityResultCallback {

  /**
   * Only attach branches on type; onProductDetails switches on it but has a single branch.
   */
  public final Object owner;
  public final int type;

  /**
   * Handles the record audio permission result for the player home screen.
   */
  @Override
  public void onActivityResult(final Object result) {
    // Only valid when owner is a PlayerHomeFragment; result must be a Boolean, and a null one
    // throws when unboxed.
    final PlayerHomeFragment phFrg = (PlayerHomeFragment) owner;
    Boolean check = (Boolean) result;
    PlayerHomeFragment.Companion companion = PlayerHomeFragment.Companion;

    if (check) {

      FragmentActivity fragActivity = phFrg.B();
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

      boolean check2 = phFrg.C0("android.permission.RECORD_AUDIO");
      // The settings dialog is shown only when C0 returns false for RECORD_AUDIO; otherwise a
      // denial does nothing.
      if (!check2) {

        FragmentActivity fragActivity = phFrg.B();
        if (fragActivity != null) {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragActivity);
          dialogBuilder.a.e = phFrg.N(R.string.microphone_permission);
          dialogBuilder.a.g = phFrg.N(R.string.allow_permission);
          dialogBuilder.a.l = false;
          dialogBuilder.h(phFrg.N(R.string.open_settings), new OpenSettingsClickListener(phFrg));
          dialogBuilder.f(phFrg.N(R.string.cancel), DismissClickListener.instance);
          dialogBuilder.a().show();
        }

      }
    }
  }

  public CallbackAdapter(Object owner, int type) {
    this.owner = owner;
    this.type = type;
  }

  @Override
  public Object attach(final FutureAdapter.CompletionHandle completer) {
    String tag;
    switch (type) {
      // Type 0 hands the completer to the camera control on its own executor, so pendingCompleter
      // changes only there.
      case 0:
        ((CameraControlImpl) owner).executor.execute(
            new DispatchRunnable(owner, completer, 0));

        tag = "addCaptureRequestOptions";
        break;
      // Every other type treats owner as a CaptureCompletion and stores the completer directly.
      default:
        ((CaptureCompletion) owner).completer = completer;
        tag = "CaptureCompleteFuture";
        break;
    }
    // The returned string describes the future for this completer.
    return tag;
  }

  @Override
  public void onReceive(final JSONObject message) {
    ConnectionManager.a((ConnectionManager) owner, message);
  }


  @Override
  public void onTime() {
    ProgressUtil.b((ProgressUtil) owner);
  }


  @Override
  public void onProductDetails(final com.android.billingclient.api.c_2 billingResult, final List productDetailsList) {

    switch (type) {

      default:
        final BillingHelper billHelper = (BillingHelper) owner;

        BillingHelper.Companion companion = BillingHelper.Companion;

        // Details are added only when billingResult.a is 0; any other value just logs
        // billingResult.b.
        if (billingResult.a == 0) {

          // The list must be an ArrayList; a null list throws when its size is read.
          ArrayList<com.android.billingclient.api.d_2> detailsList =
              (ArrayList<com.android.billingclient.api.d_2>) productDetailsList;
          billHelper.log("in productDetailsList " + detailsList.size());
          for (com.android.billingclient.api.d_2 productDetails : detailsList) {

            billHelper.log("SS in app product details " + productDetails);

            // Each call appends to the shared companion list without checking, so repeated queries
            // add the same details again.
            BillingHelper.Companion.getProductDetailsList().add(productDetails);
          }

        } else {

          billHelper.log("Failed to retrieve In-APP Prices " + billingResult.b);
        }


        break;
    }
  }

  @Override
  public Object supply() {
    // Only valid when owner is an InstanceSource.
    InstanceSource handler = (InstanceSource) owner;
    return handler.obtain();
  }
}
