package app.camera2;

import androidx.camera.core.j_2;
import androidx.camera.core.o_2;

import app.futures.FutureAdapter;

import com.connectsdk.service.webos.lgcast.common.connection.ConnectionManager;

import org.json.JSONObject;

/**
 * Runs one of several deferred calls, chosen by {@code kind}.
 */
public final class DispatchRunnable implements Runnable {

  public final int kind;
  public final Object target;
  public final Object argument;

  @Override
  public final void run() {
    // Any kind other than 0 or 1 takes the default branch, which needs a ConnectionManager target
    // and a JSONObject argument.
    switch (kind) {
      default:
        ConnectionManager.n((ConnectionManager) target, (JSONObject) argument);
        break;
      // Kind 0 needs a CameraControlImpl target and a completion handle; a mismatched type fails
      // the cast when run.
      case 0:
        ((CameraControlImpl) target).updateCompleter((FutureAdapter.CompletionHandle<Void>) argument);
        break;
      case 1: {
        // Reading the static field makes sure the outer class is initialized.
        j_2.c_2 defaults = j_2.s;
        ((j_2.d_2) target).b((o_2) argument);
        break;
      }
    }
  }

  /**
   * The kind comes last, after target and argument.
   */
  public DispatchRunnable(final Object target, final Object argument, final int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
}
