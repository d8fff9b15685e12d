/*
 * Routes callbacks from several sources to an owner object of the class each callback expects:
 * capture-future attachment, connection messages, timer ticks, billing product details and
 * instance supply. The type field matters only in attach. There, 0 dispatches to a camera
 * control's executor, and any other value stores the completer on a capture completion. Every
 * other callback casts owner to its own type, so an adapter built for one role throws
 * ClassCastException if it is used for another.
 */
package app.camera2;

import app.billingquery.ProductQuery;
import app.capture.CaptureCompletion;
import app.futures.FutureAdapter;
import app.source.InstanceSource;
import app.supply.ObjectSupplier;

import purchase.acknowledge.BillingHelper;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;
import com.connectsdk.service.webos.lgcast.common.connection.LGCastCommandListener;
import com.connectsdk.service.webos.lgcast.common.utils.ProgressUtil;
import com.connectsdk.service.webos.lgcast.common.utils.TimerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The library half of the merged CallbackAdapter (CameraX capture futures, LG Cast connection
 * and progress timers, Play Billing product details, an instance supplier), moved here out of
 * app/camera2/CallbackAdapter.java, which keeps the app's microphone-permission callback. This
 * file stays out of the build (build-excluded.txt): its owners are library code.
 */
public final class CallbackAdapterLibrary implements
    FutureAdapter.Attacher,
    LGCastCommandListener,
    TimerUtil.TimerListener,
    ObjectSupplier,
    ProductQuery.Listener {

  /**
   * Must be of the class that the invoked callback casts to; nothing checks it at construction.
   */
  public final Object owner;
  public final int type;

  public CallbackAdapterLibrary(Object owner, int type) {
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
    // Hands owner and the message to ConnectionManager.a unchanged.
    ConnectionManager.a((ConnectionManager) owner, message);
  }


  @Override
  public void onTime() {
    // Each timer tick forwards owner to ProgressUtil.b.
    ProgressUtil.b((ProgressUtil) owner);
  }


  @Override
  public void onProductDetails(final com.android.billingclient.api.c_2 billingResult, final List productDetailsList) {

    // Only the default branch exists, so type never changes the outcome here.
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
          // Three details log as "in productDetailsList 3", followed by one line per entry.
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
    // obtain runs on every supply call; nothing is cached here.
    return handler.obtain();
  }
}
