/*
 * A runnable that calls onConnected on its one listener, as submitted by
 * CymeRenPlatform.notifyConnectedListener.
 */
package app.vallavex;

public final class ConnectedNotifier implements Runnable{

  public ConnectedNotifier(final CymeRenListener listener) {
    this.listener = listener;
  }

  public final CymeRenListener listener;

  @Override
  public final void run() {
    listener.onConnected();
  }
}
