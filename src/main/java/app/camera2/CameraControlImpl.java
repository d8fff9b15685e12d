package app.camera2;

import androidx.appcompat.widget.b1_2;

import java.util.concurrent.Executor;

import app.camera.VrDialogClickListener;

import app.futures.FutureAdapter;
import app.interop.RequestOptionSet;
import app.splash.CancelledOperationException;

/**
 * Keeps the pending capture request options and the completer that waits for them to be applied.
 */
public final class CameraControlImpl {

  public final VrDialogClickListener platform;
  public final Executor executor;
  /**
   * buildOptions holds this lock while it tags and builds the capture options.
   */
  public final Object lock = new Object();
  public RequestOptionSet.Builder captureOptions = new RequestOptionSet.Builder();
  public final CaptureResultListener callback = new CaptureResultListener(this);
  /**
   * Null when nothing is waiting; setting a new completer fails the one it replaces.
   */
  public FutureAdapter.CompletionHandle<Void> pendingCompleter;
  // The camera control is initialized as inactive, only the active control can update the platform.
  public boolean active = false;

  /**
   * True when options changed while inactive; CameraControlActivator sends the update on
   * activation.
   */
  public boolean pendingUpdate = false;

  public CameraControlImpl(final VrDialogClickListener platform, final Executor executor) {
    this.platform = platform;
    this.executor = executor;
  }

  public final RequestOptionSet buildOptions() {
    synchronized (this.lock) {
      FutureAdapter.CompletionHandle<Void> completer = pendingCompleter;
      if (completer != null) {
        // Tagging the request with the completer's hashCode lets CaptureResultListener match the
        // resulting capture to this completer.
        captureOptions.bundle.putOption(RequestOptionSet.COMPLETER_TAG, completer.hashCode());
      }
      return captureOptions.build();
    }
  }

  public final void updateCompleter(final FutureAdapter.CompletionHandle<Void> completer) {
    // Set first and cleared only when the update goes to the platform now; an inactive control
    // keeps it for later.
    pendingUpdate = true;
    FutureAdapter.CompletionHandle<Void> oldCompleter = pendingCompleter != null ? pendingCompleter : null;
    pendingCompleter = completer;
    if (active) {
      VrDialogClickListener platform = this.platform;
      platform.executor.execute(new b1_2(platform, 1));
      pendingUpdate = false;
    }
    if (oldCompleter != null) {
      // If the old completer is not null, This mean we cancel the previous capture request.
      oldCompleter.fail(new CancelledOperationException(
          "Camera2CameraControl was updated with new options."));
    }
  }
}
