/*
 * Handles two click kinds. Kind 0 queues an image item through its adapter's action listener. Any
 * other kind swaps two views by hiding a layout and showing an image. first and second hold the
 * objects that each branch casts to its own types.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.model.ImageData;

import com.beldato.screencastforandroid.melraDex.FloatingService;

public final class VideoOrToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public VideoOrToggleClickListener(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageListAdapter imageAdapter = (ImageListAdapter) this.first;
                ImageData videoItem = (ImageData) this.second;
                Intrinsics.checkNotNullParameter(imageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(videoItem, "$videoItem");
                ImageListAdapter.ImageActionListener imageActionListener = imageAdapter.listener;
                // Nothing happens when the adapter has no listener.
                if (imageActionListener != null) {
                    imageActionListener.onImageQueued(videoItem);
                    return;
                }
                return;
            default:
                // For this branch, first must be a LinearLayout and second an ImageView.
                View linearLayout = (LinearLayout) this.first;
                ImageView imageView = (ImageView) this.second;
                int i = FloatingService.NO_VALUE;
                if (linearLayout != null) {
                    // 8 is View.GONE, so the layout also gives up its space; each view is skipped
                    // if it is null.
                    linearLayout.setVisibility(8);
                }
                if (imageView != null) {
                    // 0 is View.VISIBLE.
                    imageView.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
