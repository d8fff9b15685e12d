/*
 * A runnable that stops the current PlatformRuntime, which must already exist.
 */
package app.vallavex;

import app.platform.PlatformRuntime;

/**
 * Stops the platform runtime.
 */
public final class ShutdownRunnable
    implements Runnable {

  @Override
  public final void run() {
    PlatformRuntime.getInstance()
        .stop();
  }
}
