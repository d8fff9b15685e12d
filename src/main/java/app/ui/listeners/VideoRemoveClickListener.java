/*
 * Removes a video from the queue on click, unless it is playing, in which case a toast says it
 * can't be removed. The captured index is removed from the adapter's items and from
 * VideosFragment.playlist, so both lists must hold the same entries in the same order for one
 * index to remove the same video from each.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import app.model.VideoData;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;

public final class VideoRemoveClickListener implements View.OnClickListener {
    public final VideoData item;
    public final VideoQueueAdapter owner;
    /**
     * Row index captured when the listener was built; it is used as it stands when the click
     * arrives.
     */
    public final int position;



        public VideoRemoveClickListener(VideoData queueItem2, VideoQueueAdapter this$02, int i) {
            this.item = queueItem2;
            this.owner = this$02;
            this.position = i;
        }

        @Override
        public final void onClick(View it) {
            VideoData queueItem2 = this.item;
            VideoQueueAdapter this$02 = this.owner;
            int i = this.position;
            Intrinsics.checkNotNullParameter(queueItem2, "$queueItem");
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            if (!queueItem2.isPlaying()) {
                this$02.items.remove(i);
                VideosFragment.playlist.remove(i);
                // Every row is refreshed rather than a single removal being announced.
                this$02.notifyDataSetChanged();
                return;
            }
            Context context = this$02.context;
            ToastHelper.showToast(context, R.string.can_t_remove_this_video, context, 0);
        }
    }
