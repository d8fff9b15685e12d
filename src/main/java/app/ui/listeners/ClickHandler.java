/*
 * Routes clicks for four different screens through one View.OnClickListener: kind picks the
 * branch, and first and second hold the two captured objects that the branch casts back to their
 * real types. Kinds 0 and 1 pass an audio or image item to its adapter's action listener as
 * queued. Kind 2 saves the audio sort choice from the filter sheet, refetches audios and closes
 * the sheet. Any other kind starts the ServerController instance held in its Holder and closes a
 * stream dialog. If kind is paired with objects of the wrong types, the first cast fails with
 * ClassCastException.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.server.ServerController;
import app.connect.SharedPrefUtils;
import app.databinding.FilterDialogBinding;
import app.model.AudioData;
import app.model.ImageData;

import com.beldato.screencastforandroid.data.files.FilesViewModel;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.StreamFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch; every value other than 0, 1 and 2 reaches the stream-dialog
     * branch.
     */
    public final int kind;
    /**
     * Untyped captures whose types depend on kind; for kind 2 they are the AudiosFragment and its
     * FilterDialogBinding.
     */
    public final Object first;
    public final Object second;

    public ClickHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AudioListAdapter audioAdapter = (AudioListAdapter) this.first;
                AudioData audioItem = (AudioData) this.second;
                Intrinsics.checkNotNullParameter(audioAdapter, "this$0");
                Intrinsics.checkNotNullParameter(audioItem, "$audioItem");
                AudioListAdapter.AudioActionListener audioActionListener = audioAdapter.listener;
                // With no listener attached, the click does nothing.
                if (audioActionListener != null) {
                    audioActionListener.onAudioQueued(audioItem);
                    return;
                }
                return;
            case 1:
                ImageListAdapter imageAdapter = (ImageListAdapter) this.first;
                ImageData videoItem = (ImageData) this.second;
                Intrinsics.checkNotNullParameter(imageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(videoItem, "$videoItem");
                ImageListAdapter.ImageActionListener imageActionListener = imageAdapter.listener;
                if (imageActionListener != null) {
                    imageActionListener.onImageQueued(videoItem);
                    return;
                }
                return;
            case 2:
                AudiosFragment audiosFragment = (AudiosFragment) this.first;
                FilterDialogBinding dialogBinding = (FilterDialogBinding) this.second;
                Intrinsics.checkNotNullParameter(audiosFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
                // The event is logged before anything is saved, so it is recorded even when no
                // option is checked.
                audiosFragment.logEvent("sorting_dialog_done_clk");
                // The sort field codes stored are 1 for name, 2 for size and 3 for date. The first
                // checked of name, size and date wins. If none is checked, no preference is
                // written, but the refetch and dismiss below still run.
                if (dialogBinding.nameButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils = audiosFragment.sharedPrefUtils;
                    // A null sharedPrefUtils skips saving without notice; the sheet still closes.
                    if (sharedPrefUtils != null) {
                        sharedPrefUtils.setSorterValue(1);
                    }
                    // Each field keeps its own direction flag: name uses setSorterCheck, size uses
                    // setSorterCheck1 and date uses setSorterCheck2. Left or asc stores TRUE,
                    // right or desc stores FALSE, and if neither is checked the stored direction
                    // stays as it was. For example, size with desc checked stores value 2 and
                    // setSorterCheck1(FALSE).
                    if (dialogBinding.leftButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils2 = audiosFragment.sharedPrefUtils;
                        if (sharedPrefUtils2 != null) {
                            sharedPrefUtils2.setSorterCheck(Boolean.TRUE);
                        }
                    } else if (dialogBinding.rightButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils3 = audiosFragment.sharedPrefUtils;
                        if (sharedPrefUtils3 != null) {
                            sharedPrefUtils3.setSorterCheck(Boolean.FALSE);
                        }
                    }
                } else if (dialogBinding.sizeButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils4 = audiosFragment.sharedPrefUtils;
                    if (sharedPrefUtils4 != null) {
                        sharedPrefUtils4.setSorterValue(2);
                    }
                    if (dialogBinding.ascButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils5 = audiosFragment.sharedPrefUtils;
                        if (sharedPrefUtils5 != null) {
                            sharedPrefUtils5.setSorterCheck1(Boolean.TRUE);
                        }
                    } else if (dialogBinding.descButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils6 = audiosFragment.sharedPrefUtils;
                        if (sharedPrefUtils6 != null) {
                            sharedPrefUtils6.setSorterCheck1(Boolean.FALSE);
                        }
                    }
                } else if (dialogBinding.dateButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils7 = audiosFragment.sharedPrefUtils;
                    if (sharedPrefUtils7 != null) {
                        sharedPrefUtils7.setSorterValue(3);
                    }
                    if (dialogBinding.ascButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils8 = audiosFragment.sharedPrefUtils;
                        if (sharedPrefUtils8 != null) {
                            sharedPrefUtils8.setSorterCheck2(Boolean.TRUE);
                        }
                    } else if (dialogBinding.descButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils9 = audiosFragment.sharedPrefUtils;
                        if (sharedPrefUtils9 != null) {
                            sharedPrefUtils9.setSorterCheck2(Boolean.FALSE);
                        }
                    }
                }
                // The list is refetched only while the fragment is attached to an activity and has
                // a view model; the preferences have already been written by this point.
                FragmentActivity activity = audiosFragment.getActivity();
                if (activity != null) {
                    FilesViewModel filesViewModel = audiosFragment.filesViewModel;
                    if (filesViewModel != null) {
                        filesViewModel.fetchAudios(activity);
                    }
                }
                // The sheet is dismissed last, after the save and refetch, and this step is
                // skipped if the sheet reference is null.
                BottomSheetDialog alertDialogWrapper = audiosFragment.secondaryBottomSheet;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                    return;
                }
                return;
            default:
                Fragment streamFragment = (StreamFragment) this.first;
                Dialog dialog = (AlertDialog) this.second;
                Intrinsics.checkNotNullParameter(streamFragment, "this$0");
                // The server is started with the fragment's activity only when the fragment is
                // attached; the dialog is dismissed either way.
                FragmentActivity streamActivity = streamFragment.getActivity();
                if (streamActivity != null) {
                    ServerController.Holder.instance.start(streamActivity);
                }
                dialog.dismiss();
                return;
        }
    }
}
