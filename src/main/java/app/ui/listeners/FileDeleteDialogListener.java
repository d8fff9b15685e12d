/*
 * When a dialog button is pressed, deletes the captured video file. Only if the deletion succeeds
 * does it rescan the path, remove the entry at the captured position from the adapter's videos and
 * notify the adapter. A toast reports success or failure, and the dialog is dismissed in both
 * cases.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;


import com.beldato.screencastforandroid.R;

import java.io.File;

public final class FileDeleteDialogListener implements DialogInterface.OnClickListener {
    public final File file;
    public final VideoAdapter owner;
    public final int position;



        public FileDeleteDialogListener(File file2, VideoAdapter this$02, int i) {
            this.file = file2;
            this.owner = this$02;
            this.position = i;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            File file2 = this.file;
            VideoAdapter this$02 = this.owner;
            int i = this.position;
            Intrinsics.checkNotNullParameter(file2, "$file");
            Intrinsics.checkNotNullParameter(this$02, "this$0");
            // A file that no longer exists counts as a failure, so the list is left unchanged.
            if (file2.exists() && file2.delete()) {
                // Null MIME types let the scanner infer the type from the path, and the null
                // callback means no completion is reported.
                MediaScannerConnection.scanFile(this$02.context, new String[]{file2.getPath()}, null, null);
                this$02.videos.remove(i);
                this$02.notifySelectedChanged();
                // The removal is announced for the single position rather than redrawing every
                // row.
                this$02.notifyItemRemoved(i);
                Context context = this$02.context;
                ToastHelper.showToast(context, R.string.video_deleted_successfully, context, 0);
            } else {
                Context context2 = this$02.context;
                ToastHelper.showToast(context2, R.string.video_deletion_failed, context2, 0);
            }
            dialog.dismiss();
        }
    }
