package app.timechange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.events.ListenerRegistry;

import app.platform.PlatformRuntime;

import app.platformutil.Log2;

import app.timelisteners.TimeChangeCallback;

/**
 * Forwards each received broadcast to the listeners registered with the platform's event manager.
 */
public final class TimeChangeReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(final Context context, final Intent intent) {
    Log2.debug("TimeChangeListener", ("onReceive Intent : " + intent.getAction()), null);
    ListenerRegistry eventManager =
        PlatformRuntime.getInstance().eventManager;
    // Notify all registered listeners about the event
    synchronized (eventManager.listeners) {
      for (TimeChangeCallback listener : eventManager.listeners) {
        try {
          listener.onTimeChanged();
        } catch (Exception e) {
          Log2.error("EventManager", "Exception when calling listener :" + listener, null);
        }
      }
    }
  }
}
