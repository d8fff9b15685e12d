package app.vallavex;

/**
 * Receives the callbacks dispatched by {@link CymeRenPlatform}.
 */
public interface CymeRenListener {

  /**
   * CallbackNotifier calls these for events 1 to 4, in order.
   */
  void onConnected();
  void onStarting();
  void onRunning();
  void onStopped();


}
