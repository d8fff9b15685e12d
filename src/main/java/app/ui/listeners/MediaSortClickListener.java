/*
 * Dispatches clicks for three kinds. Kind 0 passes a video item to the VideoAdapter's listener.
 * Kind 1 stores the filter dialog's sort choices and refreshes the current MediaListFragment view.
 * Any other value closes a bottom sheet and starts screen capture from PlayerHomeFragment. Owner
 * and payload are untyped and cast according to kind; in the default branch the dialog is the
 * owner and the fragment is the payload, the reverse of the order in the other branches.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;
import app.databinding.FilterDialogBinding;
import app.model.VideoData;


import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.ui.fragments.MediaListFragment;
import com.beldato.screencastforandroid.ui.fragments.PlayerHomeFragment;

public final class MediaSortClickListener implements View.OnClickListener {

    public final Object owner;
    public final Object payload;
    // Selects which click action this listener performs
    public final int kind;

    public MediaSortClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View it) {

        // Kinds other than 0 and 1 all reach the screen-capture branch.
        switch (kind) {
            case 0:
                VideoAdapter this$0 = (VideoAdapter) owner;
                VideoData videoItem2 = (VideoData) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(videoItem2, "$videoItem");
                VideoAdapter.VideoActionListener videoActionListener = this$0.listener;
                // With no listener set, the item click is ignored.
                if (videoActionListener != null) {
                    videoActionListener.onItemClick(videoItem2);
                    break;
                }
                break;
            case 1:
                MediaListFragment this$02 = (MediaListFragment) owner;
                FilterDialogBinding $dialogBinding = (FilterDialogBinding) payload;
                boolean z = MediaListFragment.isConnected;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($dialogBinding, "$dialogBinding");
                this$02.logEvent("sorting_dialog_done_clk");
                // Only the first checked criterion among name, size and date is saved, as 1, 2 or
                // 3, and each has a separate direction setter. For example, name with right
                // checked stores 1 and calls setSorterCheck(false). When no criterion is checked,
                // the preferences are left unchanged, but the view is still refreshed.
                if ($dialogBinding.nameButton.isChecked()) {
                    // A null SharedPrefUtils skips the write without stopping the refresh.
                    SharedPrefUtils sharedPrefUtils = this$02.sharedPrefUtils;
                    if (sharedPrefUtils != null) {
                        sharedPrefUtils.setSorterValue(1);
                    }
                    if ($dialogBinding.leftButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils2 = this$02.sharedPrefUtils;
                        if (sharedPrefUtils2 != null) {
                            sharedPrefUtils2.setSorterCheck(true);
                        }
                    } else if ($dialogBinding.rightButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils3 = this$02.sharedPrefUtils;
                        if (sharedPrefUtils3 != null) {
                            sharedPrefUtils3.setSorterCheck(false);
                        }
                    }
                } else if ($dialogBinding.sizeButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils4 = this$02.sharedPrefUtils;
                    if (sharedPrefUtils4 != null) {
                        sharedPrefUtils4.setSorterValue(2);
                    }
                    if ($dialogBinding.ascButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils5 = this$02.sharedPrefUtils;
                        if (sharedPrefUtils5 != null) {
                            sharedPrefUtils5.setSorterCheck1(true);
                        }
                    } else if ($dialogBinding.descButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils6 = this$02.sharedPrefUtils;
                        if (sharedPrefUtils6 != null) {
                            sharedPrefUtils6.setSorterCheck1(false);
                        }
                    }
                } else if ($dialogBinding.dateButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils7 = this$02.sharedPrefUtils;
                    if (sharedPrefUtils7 != null) {
                        sharedPrefUtils7.setSorterValue(3);
                    }
                    if ($dialogBinding.ascButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils8 = this$02.sharedPrefUtils;
                        if (sharedPrefUtils8 != null) {
                            sharedPrefUtils8.setSorterCheck2(true);
                        }
                    } else if ($dialogBinding.descButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils9 = this$02.sharedPrefUtils;
                        if (sharedPrefUtils9 != null) {
                            sharedPrefUtils9.setSorterCheck2(false);
                        }
                    }
                }
                // retryCount chooses the view to refresh: 1 for video, 2 for image, 3 for audio.
                // Any other value refreshes nothing, but the sheet still closes.
                switch (ConnectedDeviceState.retryCount) {
                    case 1:
                        this$02.updateVideoView();
                        break;
                    case 2:
                        this$02.updateImageView();
                        break;
                    case 3:
                        this$02.updateAudioView();
                        break;
                }
                // Dismissed after the refresh; a null sheet is skipped.
                Dialog alertDialogWrapper = this$02.videoBottomSheet;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                    break;
                }
                break;
            default:
                // Here the owner is the bottom sheet and the payload is the fragment, so a caller
                // must pass them in this order.
                BottomSheetDialog $dialog = (BottomSheetDialog) owner;
                PlayerHomeFragment this$03 = (PlayerHomeFragment) payload;
                Intrinsics.checkNotNullParameter($dialog, "$dialog");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Log.i("TEST_LOG", "showTimerSheet: 1");
                // The sheet is dismissed before startScreenCapture is called.
                $dialog.dismiss();
                this$03.startScreenCapture();
                break;

        }
    }
}
