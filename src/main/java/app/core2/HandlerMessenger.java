/*
 * Wraps an Android Handler for posting runnables and sending messages, and pairs each Handler
 * message with a RecyclableMessage holder from a static pool shared by all instances. Callers
 * obtain a holder with a message inside, then pass it to sendAtFront, which sends the inner
 * message and recycles the holder.
 */
package app.core2;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Sends messages through a {@link Handler}, reusing message holders from a shared pool.
 */
public final class HandlerMessenger implements MessageDispatcher {

  public final Handler handler;
  public static final ArrayList<RecyclableMessage> pool = new ArrayList<>(50);

  /**
   * Takes a message holder from the shared pool, or creates one when the pool is empty.
   */
  public static RecyclableMessage acquire() {
    synchronized (pool) {
      // Takes from the end of the list so no elements shift, and holds the lock on pool so
      // concurrent acquires never get the same holder.
      return pool.isEmpty() ? new RecyclableMessage(null) : pool.remove(pool.size() - 1);
    }
  }

  public HandlerMessenger(Handler handler) {
    this.handler = handler;
  }

  public RecyclableMessage obtainMessage(int what) {
    RecyclableMessage message = acquire();
    message.pendingMessage = handler.obtainMessage(what);
    return message;
  }

  public RecyclableMessage obtainMessage(int what, Object obj) {
    RecyclableMessage message = acquire();
    message.pendingMessage = handler.obtainMessage(what, obj);
    return message;
  }

  public void cancelPendingMessages() {
    // Removes only queued messages whose what is 2.
    handler.removeMessages(2);
  }

  public boolean post(Runnable r) {
    return handler.post(r);
  }

  public boolean sendEmpty(int id) {
    return handler.sendEmptyMessage(id);
  }

  public boolean sendAtFront(RecyclableMessage message) {
    Message pending = message.pendingMessage;
    // A holder without a message throws here before anything is sent.
    Objects.requireNonNull(pending);
    boolean result = handler.sendMessageAtFrontOfQueue(pending);
    // recycle is called after the send returns, whatever the result.
    message.recycle();
    return result;
  }
}
