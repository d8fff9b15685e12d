/*
 * Click handler for a video grid cell that shows the adapter's popup menu for the captured item
 * and position, anchored on the cell's more view. It differs from the list handler only in casting
 * the holder to the grid holder type.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.model.VideoData;

public final class VideoItemMenuClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final VideoData item;
    /**
     * The position is captured when the listener is created, and onClick passes it unchanged.
     */
    public final int position;

    public VideoItemMenuClickListener(VideoAdapter videoAdapter, RecyclerView.ViewHolder viewHolder, VideoData videoData, int i) {
        this.adapter = videoAdapter;
        this.holder = viewHolder;
        this.item = videoData;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoAdapter videoAdapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.holder;
        VideoData videoData = this.item;
        int i = this.position;
        Intrinsics.checkNotNullParameter(videoAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        Intrinsics.checkNotNullParameter(videoData, "$videoItem");
        videoAdapter.showPopupMenu(((VideoAdapter.VideoGridViewHolder) viewHolder).moreView, videoData, i);
    }
}
