/*
 * A capture callback that matches each completed capture against CameraControlImpl's pending
 * completer. buildOptions puts the completer's hashCode into the request options, and a result
 * whose RequestTagBundle holds that value under "Camera2CameraControl" completes it.
 */
package app.camera2;

import android.hardware.camera2.TotalCaptureResult;

import app.camera.VrDialogClickListener;
import app.cameraconfig.RequestTagBundle;
import app.futures.FutureAdapter;

/**
 * Completes the pending completer once a capture result carries its tag.
 */
public final class CaptureResultListener implements VrDialogClickListener.CaptureCallback {

  public final CameraControlImpl owner;

  @Override
  public final boolean onCaptureCompleted(final TotalCaptureResult result) {
    FutureAdapter.CompletionHandle<Void> completerToNotify = null;
    if (owner.pendingCompleter != null) {
      Object tagBundleKey = result.getRequest().getTag();
      if (tagBundleKey instanceof RequestTagBundle) {
        final Integer awaitingTagHashCode = (Integer) (
            (RequestTagBundle) tagBundleKey).get(
            "Camera2CameraControl");

        // A missing value, a tag of another type, or the hash of an older replaced completer
        // leaves the pending completer as it is.
        if (awaitingTagHashCode != null && awaitingTagHashCode.equals(
            owner.pendingCompleter.hashCode())) {
          completerToNotify = owner.pendingCompleter;
          owner.pendingCompleter = null;
        }
      }
    }
    if (completerToNotify != null) {
      // The completer is completed only after the field is cleared, so this listener finishes it
      // at most once.
      completerToNotify.complete(null);
    }
    return false;
  }

  public CaptureResultListener(final CameraControlImpl owner) {
    this.owner = owner;

  }
}
