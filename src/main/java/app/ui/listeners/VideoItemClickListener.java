/*
 * Click handler for a video list row that opens the adapter's popup menu, anchored on the row's
 * more view, for the captured video item and adapter position. The holder must be the list holder
 * type, or the cast fails on click.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import app.model.VideoData;

public final class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final VideoData item;
    /**
     * The position is used as captured at bind time and is not read again from the holder on
     * click.
     */
    public final int position;

    public VideoItemClickListener(VideoAdapter videoAdapter, RecyclerView.ViewHolder viewHolder, VideoData videoData, int i) {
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
        videoAdapter.showPopupMenu(((VideoAdapter.VideoListViewHolder) viewHolder).moreView, videoData, i);
    }
}
