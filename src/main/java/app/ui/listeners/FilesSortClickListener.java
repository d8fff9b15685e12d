/*
 * Handles two kinds of click. Kind 0 passes a video item to the VideoAdapter's listener. Any other
 * value applies a filter dialog's sort choices for FilesListFragment: it stores the criterion and
 * direction in SharedPrefUtils, redraws the list that the shared ConnectedDeviceState fields
 * select, and then dismisses the options bottom sheet. The preferences are written before the
 * redraw, so anything read from them during the redraw sees the new values.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;

import app.connect.ConnectedDeviceState;
import app.connect.SharedPrefUtils;


import com.beldato.screencastforandroid.ui.fragments.FilesListFragment;

import app.databinding.FilterDialogBinding;
import app.model.VideoData;

public final class FilesSortClickListener implements View.OnClickListener {

    /**
     * Either a VideoAdapter or a FilesListFragment, depending on kind.
     */
    public final Object owner;
    /**
     * Either a VideoData or the filter dialog's binding, depending on kind.
     */
    public final Object payload;
    // Selects which click action this listener performs
    public final int kind;

    public FilesSortClickListener(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View it) {

        switch (kind) {
            case 0:
                VideoAdapter this$0 = (VideoAdapter) owner;
                VideoData videoItem2 = (VideoData) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(videoItem2, "$videoItem");
                VideoAdapter.VideoActionListener videoActionListener = this$0.listener;
                // A null listener means the click is ignored.
                if (videoActionListener != null) {
                    videoActionListener.onItemClick(videoItem2);
                    break;
                }
                break;

            default:
                FilesListFragment this$02 = (FilesListFragment) owner;
                FilterDialogBinding $dialogBinding = (FilterDialogBinding) payload;
                boolean z = FilesListFragment.isConnected;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($dialogBinding, "$dialogBinding");
                this$02.logEvent("sorting_dialog_done_clk");
                // The first checked criterion in the order name, size, date is stored as 1, 2 or
                // 3. Each criterion keeps its own direction flag: name uses setSorterCheck (left
                // true, right false), size uses setSorterCheck1 (asc true, desc false) and date
                // uses setSorterCheck2. For example, date with descending checked stores 3 and
                // calls setSorterCheck2(false), and the name and size directions stay as they
                // were.
                if ($dialogBinding.nameButton.isChecked()) {
                    // A null SharedPrefUtils skips only the write; the redraw and the dismissal
                    // still run.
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
                // A connectState of 1 shows the folder list. A connectState of 2 uses retryCount
                // to choose the video (1), image (2) or audio (3) list. Any other combination
                // redraws nothing, but the sheet still closes.
                switch (ConnectedDeviceState.connectState) {
                    case 1:
                        this$02.showFolderList();
                        break;
                    case 2:
                        switch (ConnectedDeviceState.retryCount) {
                            case 1:
                                this$02.showVideoList();
                                break;
                            case 2:
                                this$02.showImageList();
                                break;
                            case 3:
                                this$02.showAudioList();
                                break;
                        }
                }
                // The sheet is dismissed after the redraw; a null sheet is skipped.
                Dialog alertDialogWrapper = this$02.optionsBottomSheet;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                    break;
                }
                break;
        }
    }
}
