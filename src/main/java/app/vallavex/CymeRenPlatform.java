/*
 * Holds the platform's name, state and listener set, reached through SingletonHolder.instance. It
 * tells listeners about events by posting CallbackNotifier tasks to BackgroundRunner, and each
 * notifier walks the listener set and maps its event number to a listener method.
 */
package app.vallavex;

import app.platformutil.BackgroundRunner;
import app.platformutil.Log2;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds the platform state and notifies the registered listeners on background threads.
 */
public final class CymeRenPlatform {

  public String name = "";
  public Object lock = new Object();
  // State value; see CymeRenState.stateName for its meaning.
  public int state = 1;
  /**
   * CopyOnWriteArraySet drops duplicate listeners, and it lets a notifier iterate a snapshot while
   * listeners are added or removed.
   */
  public final CopyOnWriteArraySet<CymeRenListener> listeners =
      new CopyOnWriteArraySet<>();
  public CallbackHolder callback = new CallbackHolder();

  public static final class SingletonHolder {
    public static final CymeRenPlatform instance = new CymeRenPlatform();
  }

  /**
   * Posts event 1, which calls onConnected on each listener.
   */
  public static void dispatchToListeners(final CymeRenPlatform owner) {
    synchronized (owner) {
      BackgroundRunner.submit(
          "CymeRenPlatform_callbk", owner.new CallbackNotifier(1, 0));
    }
  }

  public final synchronized void notifyConnectedListener(final CymeRenListener listener) {
    BackgroundRunner.submit("CymeRenPlatform_cnct",
        new ConnectedNotifier(listener));
  }

  public final class CallbackNotifier
      implements Runnable {

    public final int event;
    public final int argument;

    public CallbackNotifier(final int event, final int argument) {
      this.event = event;
      this.argument = argument;
    }


    @Override
    public final void run() {
      for (CymeRenListener listener :listeners) {
        try {

          int paramString = event;
          // Event 1 calls onConnected, 2 calls onStarting, 3 calls onRunning and 4 calls
          // onStopped; any other number calls nothing.
          switch (paramString) {
            case 1:
              listener.onConnected();
              break;
            case 2:
              listener.onStarting();
              break;

            case 3: listener.onRunning(); break;
            case 4: listener.onStopped(); break;

          }

        } catch (Exception e) {
          // A listener that throws is logged, and the loop goes on to the next listener.
          Log2.error("CymeRenPlatform", "CymeRenPlatformListener error", e);
        }

      }
    }
  }

}
