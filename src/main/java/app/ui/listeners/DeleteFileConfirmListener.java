/*
 * Deletes an image file once its dialog button is clicked, then updates the image adapter's list
 * and shows a toast with the outcome. The file, adapter and adapter position are captured when the
 * listener is built.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;


import com.beldato.screencastforandroid.R;

import java.io.File;

public final class DeleteFileConfirmListener implements DialogInterface.OnClickListener {
    public final File file;
    public final ImageListAdapter adapter;
    public final int position;

    public DeleteFileConfirmListener(File file, ImageListAdapter imageListAdapter, int i) {
        this.file = file;
        this.adapter = imageListAdapter;
        this.position = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        File file = this.file;
        ImageListAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(file, "$file");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The list changes only if the file exists and delete succeeds; a missing file or a failed
        // delete just shows the failure toast.
        if (file.exists() && file.delete()) {
            // Scanning the deleted path lets the media store update its entry for it.
            MediaScannerConnection.scanFile(adapter.context, new String[]{file.getPath()}, null, null);
            // The entry is removed from images before notifyItemRemoved is called.
            adapter.images.remove(position);
            adapter.notifyImageRemoved();
            adapter.notifyItemRemoved(position);
            Context context = adapter.context;
            ToastHelper.showToast(context, R.string.image_deleted_successfully, context, 0);
        } else {
            Context context2 = adapter.context;
            ToastHelper.showToast(context2, R.string.image_deletion_failed, context2, 0);
        }
        // The dialog closes on both outcomes; toast duration 0 is Toast.LENGTH_SHORT.
        dialogInterface.dismiss();
    }
}
