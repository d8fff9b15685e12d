package app.core2;

import android.os.Message;

import injection.AccessMarker;

import java.util.ArrayList;
import java.util.Objects;

// Message holder that returns itself to a shared pool once sent.
public final class RecyclableMessage {
    /**
     * Holds the message to send; it is cleared on recycle so pooled instances keep no stale
     * message.
     */
    public Message pendingMessage;

    // Dispatch the held Message to its target, then recycle ourselves.
    public final void send() {
        Message msg = this.pendingMessage;
        // Fails fast if send is called again after recycle, because recycle leaves the field null.
        Objects.requireNonNull(msg);
        msg.sendToTarget();
        recycle();
    }

    public final void recycle() {
        pendingMessage = null;
        ArrayList pool = HandlerWrapper.messagePool;
        // The pool is shared by all holders, so it is changed only under its own lock.
        synchronized (pool) {
            // The pool is capped at 50 entries, and any extra holders are dropped for garbage
            // collection.
            if (pool.size() < 50) {
                pool.add(this);
            }
        }
    }

    public RecyclableMessage() {}

    public RecyclableMessage(AccessMarker marker) {}
}
