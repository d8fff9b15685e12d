/*
 * Receives cast status callbacks and relays each one to the listeners registered on a single
 * MediaClient, which hold session listeners in sessionListeners and media listeners in
 * mediaListeners. Each handler reads the client's lists when the event arrives, so a listener
 * added or removed later takes effect from the next event. Where a handler notifies both lists,
 * session listeners run before media listeners. A null client makes every handler throw
 * NullPointerException on its first access.
 */
package app.castmedia;

import java.util.List;
import java.util.Objects;

import app.castinternal.CastListenerStub;
import app.media.QueueItem;

public final class MediaEventDispatcher implements CastListenerStub {
    /**
     * Client whose listener lists and pending results are read on each event; it is set once, in
     * the constructor.
     */
    public final MediaClient mClient;

    @Override
    public final void onQueueStatusUpdated(List idList, List s, int i) {
        // The id list, the second list and the int pass unchanged to every media listener.
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onQueueChanged(idList, s, i);
        }
    }

    @Override
    public final void onItemsUpdated(int[] ids, int i) {
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onItemsUpdated(ids, i);
        }
    }

    @Override
    public final void onItemsReordered(int[] ids) {
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onItemsReordered(ids);
        }
    }

    @Override
    public final void onMetadataChanged() {
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onMediaChanged();
        }
    }

    @Override
    public final void onStatusUpdated() {
        // With a connected client, pending entries are skipped after the null check. The later
        // listener loops still run for that event.
        Objects.requireNonNull(this.mClient);
        MediaClient client = this.mClient;
        // Both paths complete a full pass over pendingResults. Each entry must be non-null there,
        // or requireNonNull throws.
        for (ProgressEntry entry : client.pendingResults.values()) {
            if (client.isConnected()) {
                Objects.requireNonNull(entry);
                // a connected client has no handling for progress entries
                continue;
            }
            if (!client.isConnected()) {
                Objects.requireNonNull(entry);
            }
            Objects.requireNonNull(entry);
        }

        // Session listeners hear the status update before media listeners receive
        // onQueueStatusChanged.
        for (MediaClient.Listener listener : this.mClient.sessionListeners) {
            listener.onStatusUpdated();
        }

        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onQueueStatusChanged();
        }
    }

    @Override
    public final void onMetadataUpdated(QueueItem[] items) {
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onMediaMetadataUpdated(items);
        }
    }

    @Override
    public final void onItemsChanged(int[] ids) {
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onItemsChanged(ids);
        }
    }

    @Override
    public final void onSessionEnded() {
        for (MediaClient.Listener listener : this.mClient.sessionListeners) {
            listener.onSessionStarted();
        }

        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onMediaStarted();
        }
    }

    @Override
    public final void onSessionStatusUpdated() {
        for (MediaClient.Listener listener : this.mClient.sessionListeners) {
            listener.onSessionEnded();
        }

        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onMediaEnded();
        }
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        // A null client throws here, before any listener is notified.
        Objects.requireNonNull(this.mClient);
        for (MediaClient.Listener listener : this.mClient.sessionListeners) {
            listener.onMetadataUpdated();
        }

        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onAdBreakStatusChanged();
        }
    }

    @Override
    public final void onItemsRemoved(int[] ids) {
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onItemsRemoved(ids);
        }
    }

    @Override
    public final void onQueueUpdated() {
        // No listener method is invoked here; a null entry in mediaListeners throws
        // NullPointerException.
        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            Objects.requireNonNull(listener);
        }
    }

    @Override
    public final void onAdBreakEnded() {
        for (MediaClient.Listener listener : this.mClient.sessionListeners) {
            listener.onSessionStatusChanged();
        }

        for (MediaClient.Callback listener : this.mClient.mediaListeners) {
            listener.onAdBreakEnded();
        }
    }

    /**
     * Only stores the client; the constructor registers nothing and notifies nothing.
     */
    public MediaEventDispatcher(MediaClient client) {
        mClient = client;
    }

}
