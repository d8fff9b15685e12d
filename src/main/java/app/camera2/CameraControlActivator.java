/*
 * A runnable that switches CameraControlImpl between active and inactive and settles whatever
 * waited on that change. Turning on posts a deferred platform update, and turning off fails the
 * pending completer.
 */
package app.camera2;

import androidx.appcompat.widget.b1_2;

import app.camera.VrDialogClickListener;

import app.splash.CancelledOperationException;

/**
 * Switches the camera control between active and inactive.
 *
 * <p>Becoming active runs a pending update; becoming inactive fails the pending completer.
 */
public final class CameraControlActivator implements Runnable {

  public final CameraControlImpl owner;
  public final boolean active;

  @Override
  public final void run() {
    CameraControlImpl camControlImp = owner;
    boolean notMutuallyActive = camControlImp.active != active;
    // When the requested state equals the current one nothing happens, so posting the same value
    // twice has no further effect.
    if (!notMutuallyActive) {
      return;
    }
    camControlImp.active = active;
    if (camControlImp.active) {
      if (camControlImp.pendingUpdate) {
        VrDialogClickListener platform = camControlImp.platform;
        platform.executor.execute(new b1_2(platform, 1));
        camControlImp.pendingUpdate = false;
      }
    } else if (camControlImp.pendingCompleter != null) {
      // The completer is failed and then cleared, so a later capture result can no longer complete
      // it.
      camControlImp.pendingCompleter.fail(new CancelledOperationException("The camera control has became inactive."));
      camControlImp.pendingCompleter = null;
    }

  }

  public CameraControlActivator(final CameraControlImpl owner, final boolean active) {
    this.owner = owner;
    this.active = active;
  }
}
