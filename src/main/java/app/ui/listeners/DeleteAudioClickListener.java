/*
 * Dialog confirm handler that deletes one audio file. Only if the delete succeeds does it ask the
 * media scanner to rescan the path, remove the entry at the stored position from the adapter's
 * list, notify the adapter and show a success toast. Otherwise it shows a failure toast. The
 * dialog is dismissed in both cases.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;


import com.beldato.screencastforandroid.R;

import java.io.File;

public final class DeleteAudioClickListener implements DialogInterface.OnClickListener {
    public final AudioListAdapter adapter;
    /**
     * Removal is by index, so this must still be the file's index in the adapter's list when the
     * dialog is confirmed.
     */
    public final int position;
    public final File file;

    public DeleteAudioClickListener(File file, AudioListAdapter audioListAdapter, int i) {
        this.file = file;
        this.adapter = audioListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        File file = this.file;
        AudioListAdapter audioListAdapter = this.adapter;
        final int i2 = this.position;
        Intrinsics.checkNotNullParameter(file, "$file");
        Intrinsics.checkNotNullParameter(audioListAdapter, "this$0");
        if (file.exists() && file.delete()) {
            MediaScannerConnection.scanFile(audioListAdapter.context, new String[]{file.getPath()}, null, null);
            audioListAdapter.audios.remove(i2);
            audioListAdapter.notifyAudioRemoved();
            audioListAdapter.notifyItemRemoved(i2);
            ToastHelper.showToast(audioListAdapter.context, R.string.audio_deleted_successfully, audioListAdapter.context, 0);
        } else {
            ToastHelper.showToast(audioListAdapter.context, R.string.audio_deletion_failed, audioListAdapter.context, 0);
        }
        dialogInterface.dismiss();
    }
}
