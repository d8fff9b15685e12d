/*
 * Forwards a click on a video queue row to the VideoQueueAdapter's listener, together with the
 * row's VideoData captured at construction. Both captured values are checked for null before use,
 * and the click is dropped when no listener is registered.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.model.VideoData;


public final class QueueItemClickListener implements View.OnClickListener {

    public final VideoQueueAdapter owner;
    public final VideoData item;

    public QueueItemClickListener(VideoQueueAdapter videoQueueAdapter, VideoData videoData) {
        this.owner = videoQueueAdapter;
        this.item = videoData;
    }

    @Override
    public final void onClick(View view) {
        VideoQueueAdapter this$0 = this.owner;
        VideoData queueItem2 = this.item;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(queueItem2, "$queueItem");
        VideoQueueAdapter.VideoQueueListener videoQueueListener = this$0.getListener();
        if (videoQueueListener != null) {
            videoQueueListener.onItemClick(queueItem2);
        }
    }
}
