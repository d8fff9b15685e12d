/*
 * A lifecycle observer that keeps ForegroundTracker.started in step with the observed owner: true
 * from ON_START and false from ON_STOP.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Marks the tracker as started between ON_START and ON_STOP.
 */
public final class LifecycleObserverAdapter implements LifecycleEventObserver {

  public LifecycleObserverAdapter(final ForegroundTracker owner) {
    this.owner = owner;
  }

  public final ForegroundTracker owner;

  @Override
  public final void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
    ForegroundTracker obj = owner;
    // Any other event, such as ON_RESUME or ON_DESTROY, leaves the flag as it is.
    if (event == Lifecycle.Event.ON_START) {
      obj.started = true;
    } else if (event == Lifecycle.Event.ON_STOP) {
      obj.started = false;
    }

  }
}
