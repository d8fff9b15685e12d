/*
 * Keeps a client-side view of the remote media queue: ordered item ids, a map from id to position,
 * loaded items and a cache. The constructor registers a listener with the MediaClient, records the
 * current stream value and starts fetchItems, all on the main thread. fetchItems sends a
 * FetchItemsRequest unless the recorded value is zero or an update is already pending, and it
 * stores the request in pendingUpdate with a ResultCallbackImpl that handles the reply. reset
 * clears all local state, removes the posted runnable and cancels both pending requests, and it
 * notifies callbacks before and after.
 */
package app.castmedia;

import android.os.Looper;
import android.util.SparseIntArray;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.api.PendingCall;
import app.castinternal.Logger;
import app.common.ThreadChecker;
import app.media.MediaStatus;
import app.util.MainHandler;

public final class MediaQueue {

    /**
     * These are the outstanding requests: reset cancels and clears both, and a non-null
     * pendingUpdate stops fetchItems from sending another request.
     */
    public BasePendingResult pendingFetch;
    public BasePendingResult pendingUpdate;

    /**
     * Item ids in queue order; rebuildIndexMap derives mItemIndexMap from this list.
     */
    public List mItemIds;
    /**
     * Maps each item id to its index in mItemIds; for example, ids [7, 3] give 7 to 0 and 3 to 1.
     */
    public final SparseIntArray mItemIndexMap;
    public final ArrayList mItems;
    /**
     * The value 20 is only the deque's initial capacity, not a limit on its size.
     */
    public final ArrayDeque mPendingItemIds;
    public final MainHandler mHandler;
    /**
     * Runnable posted on mHandler; reset removes any post of it that is still waiting.
     */
    public final AddRegistrarListenerArgs mHandlerRunnableHolder;
    public final MediaClient mRemoteClient;
    /**
     * The set is synchronized, yet iterating it still requires holding its monitor, which every
     * notify method does.
     */
    public final Set mCallbacks;
    public final Logger mLog;
    /**
     * While this is zero, fetchItems does nothing; the constructor sets it from getStreamDuration.
     */
    public long mLastUpdateTime;
    public CancelSearchArgs mCache;

    public MediaQueue(MediaClient castSession) {
        mCallbacks = Collections.synchronizedSet(new HashSet());
        mLog = new Logger("MediaQueue", (String)null);
        mRemoteClient = castSession;
        Math.max(20, 1);
        mItemIds = new ArrayList();
        mItemIndexMap = new SparseIntArray();
        mItems = new ArrayList();
        mPendingItemIds = new ArrayDeque(20);
        mHandler = new MainHandler(Looper.getMainLooper());
        mHandlerRunnableHolder = new AddRegistrarListenerArgs(this);
        DeregisterCallbackArgs callback = new DeregisterCallbackArgs(this);
        Objects.requireNonNull(castSession);
        ThreadChecker.checkMainThread("Must be called from the main thread.");
        castSession.mediaListeners.add(callback);
        mCache = new CancelSearchArgs(this);
        // Must be set before fetchItems runs, because fetchItems returns early while this value is
        // zero.
        mLastUpdateTime = this.getStreamDuration();
        this.fetchItems();
    }

    /**
     * Returns status.w when a status exists and MediaStatus.g0 returns false for it; otherwise
     * returns 0. A null MediaInfo is passed to g0 as -1.
     */
    public final long getStreamDuration() {
        MediaStatus status = mRemoteClient.getMediaStatus();
        if (status != null) {
            MediaInfo info = status.v;
            int infoValue = info == null ? -1 : info.w;
            if (!MediaStatus.g0(status.z, status.A, status.G, infoValue)) {
                return status.w;
            }
        }
        return 0L;
    }

    public final void reset() {
        // Callbacks hear about the reset before any state is cleared, and they get status and
        // update notices only after everything is emptied.
        this.notifyCallbacksOnReset();
        this.mItemIds.clear();
        this.mItemIndexMap.clear();
        this.mCache.evictAll();
        this.mItems.clear();
        this.mHandler.removeCallbacks(this.mHandlerRunnableHolder);
        this.mPendingItemIds.clear();
        // Cancelling a request and also nulling its reference lets the next fetchItems send a
        // fresh request.
        if(this.pendingUpdate != null) {
            this.pendingUpdate.cancel();
            this.pendingUpdate = null;
        }

        if(this.pendingFetch != null) {
            this.pendingFetch.cancel();
            this.pendingFetch = null;
        }

        this.notifyCallbacksOnStatus();
        this.notifyCallbacksOnUpdate();
    }

    public final void fetchItems() {
        ThreadChecker.checkMainThread("Must be called from the main thread.");
        if(this.mLastUpdateTime == 0L) {
            return;
        }

        // Allows one fetch at a time: an outstanding pendingUpdate blocks a new request.
        if(this.pendingUpdate != null) {
            return;
        }

        if(this.pendingUpdate != null) {
            this.pendingUpdate.cancel();
            this.pendingUpdate = null;
        }

        if(this.pendingFetch != null) {
            this.pendingFetch.cancel();
            this.pendingFetch = null;
        }

        MediaClient client = this.mRemoteClient;
        Objects.requireNonNull(client);
        ThreadChecker.checkMainThread("Must be called from the main thread.");
        PendingCall request;
        // With no connection, a not-connected result takes the request's place; it is still stored
        // in pendingUpdate and gets the same callback.
        if (!client.canSendRequests()) {
            request = MediaClient.notConnectedResult();
        } else {
            FetchItemsRequest fetchRequest = new FetchItemsRequest(client);
            request = fetchRequest;
            MediaClient.runRequest(fetchRequest);
        }
        // Stored so that reset can cancel it and fetchItems can detect it.
        this.pendingUpdate = (BasePendingResult)request;
        request.setResultCallback(new ResultCallbackImpl(this));
    }

    public final void notifyCallbacksOnUpdate() {
        // Holds the set's lock while it iterates; each callback is checked for null but not
        // called.
        synchronized(this.mCallbacks) {
            Iterator iterator = this.mCallbacks.iterator();

            while(iterator.hasNext()) {
                MediaQueueCallback callback = (MediaQueueCallback)iterator.next();
                Objects.requireNonNull(callback);
            }

            return;
        }
    }

    public final void notifyCallbacksOnStatus() {
        synchronized(this.mCallbacks) {
            Iterator iterator = this.mCallbacks.iterator();

            while(iterator.hasNext()) {
                MediaQueueCallback callback = (MediaQueueCallback)iterator.next();
                Objects.requireNonNull(callback);
            }

            return;
        }
    }

    public final void notifyCallbacksOnReset() {
        synchronized(this.mCallbacks) {
            Iterator iterator = this.mCallbacks.iterator();

            while(iterator.hasNext()) {
                MediaQueueCallback callback = (MediaQueueCallback)iterator.next();
                Objects.requireNonNull(callback);
            }

            return;
        }
    }

    /**
     * Rebuilds the map from scratch; when an id appears twice the later position wins, so [5, 5]
     * maps 5 to 1.
     */
    public static void rebuildIndexMap(MediaQueue queue) {
        queue.mItemIndexMap.clear();

        for(int i = 0; i < queue.mItemIds.size(); ++i) {
            int itemId = ((Integer)queue.mItemIds.get(i)).intValue();
            queue.mItemIndexMap.put(itemId, i);
        }

    }

    public static void notifyCallbacks(MediaQueue queue) {
        synchronized(queue.mCallbacks) {
            Iterator iterator = queue.mCallbacks.iterator();

            while(iterator.hasNext()) {
                MediaQueueCallback callback = (MediaQueueCallback)iterator.next();
                Objects.requireNonNull(callback);
            }

            return;
        }
    }

    /**
     * Empty base type for the callbacks kept in mCallbacks.
     */
    public abstract static class MediaQueueCallback {}
}
