/*
 * Shows the options popup for an image list item, anchored on its holder's more button. The chosen
 * entry goes back to the adapter's handleMenuClick together with the item, menu and position
 * captured at bind time.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageData;

import com.beldato.screencastforandroid.R;

public final class VideoItemMenuClickListener2 implements View.OnClickListener {
    public final ImageListAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final ImageData videoItem;
    public final int position;

    public VideoItemMenuClickListener2(ImageListAdapter imageListAdapter, RecyclerView.ViewHolder viewHolder, ImageData imageData, int i) {
        this.adapter = imageListAdapter;
        this.holder = viewHolder;
        this.videoItem = imageData;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageListAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        ImageData videoItem = this.videoItem;
        int i = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(videoItem, "$videoItem");
        // The holder must be an ImageItemHolder; any other type fails this cast.
        ImageView imageView = ((ImageListAdapter.ImageItemHolder) holder).moreButton;
        // A new PopupMenu is built on every click and inflated from video_item_menu.
        PopupMenu popupMenu = new PopupMenu(adapter.context, imageView);
        popupMenu.getMenuInflater().inflate(R.menu.video_item_menu, popupMenu.getMenu());
        popupMenu.show();
        // Setting the listener after show still works, because it is consulted only when an entry
        // is tapped; returning true marks the click as handled.
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            adapter.handleMenuClick(videoItem, popupMenu, i, menuItem);
            return true;
        });
    }
}
