/*
 * A single click listener class that serves two unrelated handlers, chosen by the kind code given
 * at construction. Kind 0 forwards a folder grid cell's name to the folder adapter's listener. Any
 * other kind applies the sort choice from the filter bottom sheet. Target and argument are untyped
 * and cast for each kind, so a wrong pairing fails with a ClassCastException when the view is
 * clicked. On the sort path, the chosen field and direction are written to shared preferences, the
 * videos are refetched through the view model, and the sheet is closed.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;


import app.connect.SharedPrefUtils;
import app.databinding.FilterDialogBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.beldato.screencastforandroid.data.files.FilesViewModel;
import com.beldato.screencastforandroid.ui.fragments.VideosFragment;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 is the folder grid case, and every other value, not only 1,
     * takes the sort-dialog branch.
     */
    public final int kind;
    /**
     * A FolderAdapter for kind 0, otherwise a VideosFragment.
     */
    public final Object target;
    /**
     * The grid view holder for kind 0, otherwise the filter dialog's binding.
     */
    public final Object argument;

    public ClickDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                FolderAdapter folderAdapter = (FolderAdapter) target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) argument;
                // These Kotlin null checks throw if either captured value is null.
                Intrinsics.checkNotNullParameter(folderAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                FolderAdapter.FolderClickListener folderClickListener = folderAdapter.folderClickListener;
                // With no listener set, the click is silently ignored.
                if (folderClickListener != null) {
                    // The holder must be the grid holder type, and the folder name is taken from
                    // its displayed text label.
                    folderClickListener.onFolderSelected(((FolderAdapter.FolderGridViewHolder) holder).folderNameView.getText().toString());
                    return;
                }
                return;
            default:
                VideosFragment videosFragment = (VideosFragment) target;
                FilterDialogBinding filterDialogBinding = (FilterDialogBinding) argument;
                Intrinsics.checkNotNullParameter(videosFragment, "this$0");
                Intrinsics.checkNotNullParameter(filterDialogBinding, "$dialogBinding");
                // The event is logged before anything is applied, so it is recorded for every done
                // click, even when no sort field is checked.
                videosFragment.logEvent("sorting_dialog_done_clk");
                // Only the first checked field counts, tested in the order name, size, date. Each
                // writes its sort code (1, 2 or 3) and then a direction flag stored in a separate
                // preference per field. For example, size with descending stores 2 and sets
                // setSorterCheck1 to false.
                if (filterDialogBinding.nameButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils = videosFragment.sharedPrefUtils;
                    // A null preferences helper skips the write without error, and the same holds
                    // for each write below.
                    if (sharedPrefUtils != null) {
                        sharedPrefUtils.setSorterValue(1);
                    }
                    // If neither direction button is checked, the stored direction for this field
                    // is left unchanged.
                    if (filterDialogBinding.leftButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils2 = videosFragment.sharedPrefUtils;
                        if (sharedPrefUtils2 != null) {
                            sharedPrefUtils2.setSorterCheck(Boolean.TRUE);
                        }
                    } else if (filterDialogBinding.rightButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils3 = videosFragment.sharedPrefUtils;
                        if (sharedPrefUtils3 != null) {
                            sharedPrefUtils3.setSorterCheck(Boolean.FALSE);
                        }
                    }
                } else if (filterDialogBinding.sizeButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils4 = videosFragment.sharedPrefUtils;
                    if (sharedPrefUtils4 != null) {
                        sharedPrefUtils4.setSorterValue(2);
                    }
                    if (filterDialogBinding.ascButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils5 = videosFragment.sharedPrefUtils;
                        if (sharedPrefUtils5 != null) {
                            sharedPrefUtils5.setSorterCheck1(Boolean.TRUE);
                        }
                    } else if (filterDialogBinding.descButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils6 = videosFragment.sharedPrefUtils;
                        if (sharedPrefUtils6 != null) {
                            sharedPrefUtils6.setSorterCheck1(Boolean.FALSE);
                        }
                    }
                } else if (filterDialogBinding.dateButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils7 = videosFragment.sharedPrefUtils;
                    if (sharedPrefUtils7 != null) {
                        sharedPrefUtils7.setSorterValue(3);
                    }
                    if (filterDialogBinding.ascButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils8 = videosFragment.sharedPrefUtils;
                        if (sharedPrefUtils8 != null) {
                            sharedPrefUtils8.setSorterCheck2(Boolean.TRUE);
                        }
                    } else if (filterDialogBinding.descButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils9 = videosFragment.sharedPrefUtils;
                        if (sharedPrefUtils9 != null) {
                            sharedPrefUtils9.setSorterCheck2(Boolean.FALSE);
                        }
                    }
                }
                // A refetch needs an attached activity and a non-null view model. Without them,
                // the preferences are still saved but the list is not reloaded.
                FragmentActivity activity = videosFragment.getActivity();
                if (activity != null) {
                    FilesViewModel filesViewModel = videosFragment.filesViewModel;
                    if (filesViewModel != null) {
                        filesViewModel.fetchVideos(activity);
                    }
                }
                // The sheet is closed after the preferences are written. A null sheet means there
                // is nothing to close.
                BottomSheetDialog alertDialogWrapper = videosFragment.filterSheet;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                    return;
                }
                return;
        }
    }
}
