/*
 * Handles two dialog buttons, chosen by an action code. Code 0 is the sort sheet's done button in
 * the search list: it logs an event, stores the chosen sort criterion and direction in shared
 * preferences, reloads or re-searches the list for the current media kind, and dismisses the
 * sheet. Any other code copies the IP address shown in a dialog view to the clipboard and closes
 * that dialog, but only inside MainActivity. The owner and extra objects are cast according to the
 * action, so they must match the code given.
 */
package app.ui.actions;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.data.files.FilesViewModel;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.SearchListFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.BrowserFragment;

import app.connect.ConnectedDeviceState;
import app.connect.NetworkUtils;
import app.connect.SharedPrefUtils;
import app.databinding.FilterDialogBinding;

public final class DialogActionClickListener implements View.OnClickListener {

    /**
     * Cast to SearchListFragment when action is 0 and to BrowserFragment otherwise; a mismatched
     * fragment makes onClick throw ClassCastException.
     */
    public final BaseAnalyticsFragment owner;
    public final int action;
    /**
     * The sort dialog's FilterDialogBinding for action 0, or for any other action the IP dialog's
     * view that holds the tvIP text.
     */
    public final Object extra;

    /**
     * Arguments come in the order owner, extra, action, which differs from the field order.
     */
    public DialogActionClickListener(BaseAnalyticsFragment owner, Object extra, int action) {
        this.owner = owner;
        this.extra = extra;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            SearchListFragment dismissSheet = (SearchListFragment) owner;
            FilterDialogBinding dialogBinding = (FilterDialogBinding) extra;
            boolean isConnected = SearchListFragment.isConnected;
            Intrinsics.checkNotNullParameter(dismissSheet, "this$0");
            Intrinsics.checkNotNullParameter(dialogBinding, "$dialogBinding");
            // The event is logged before any preference is written, so it is recorded even if no
            // criterion is checked.
            dismissSheet.logEvent("sorting_dialog_done_clk");
            // Criteria are tested in the order name, size, date. If none is checked, no sort value
            // or direction is stored, but the list below is still reloaded and the sheet is still
            // dismissed.
            if (dialogBinding.nameButton.isChecked()) {
                // A null preferences helper turns this write into a silent no-op rather than an
                // error.
                SharedPrefUtils sharedPrefUtils = dismissSheet.sharedPrefUtils;
                if (sharedPrefUtils != null) {
                    // Each criterion has its own direction setter: name uses setSorterCheck, size
                    // uses setSorterCheck1 and date uses setSorterCheck2. For example, size with
                    // descending checked stores sorter value 2 and calls setSorterCheck1(false),
                    // leaving the stored name and date directions as they were.
                    sharedPrefUtils.setSorterValue(1);
                }
                // If neither direction button is checked, the direction previously stored for this
                // criterion stays in place.
                if (dialogBinding.leftButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils2 = dismissSheet.sharedPrefUtils;
                    if (sharedPrefUtils2 != null) {
                        sharedPrefUtils2.setSorterCheck(true);
                    }
                } else if (dialogBinding.rightButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils3 = dismissSheet.sharedPrefUtils;
                    if (sharedPrefUtils3 != null) {
                        sharedPrefUtils3.setSorterCheck(false);
                    }
                }
            } else if (dialogBinding.sizeButton.isChecked()) {
                SharedPrefUtils sharedPrefUtils4 = dismissSheet.sharedPrefUtils;
                if (sharedPrefUtils4 != null) {
                    sharedPrefUtils4.setSorterValue(2);
                }
                if (dialogBinding.ascButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils5 = dismissSheet.sharedPrefUtils;
                    if (sharedPrefUtils5 != null) {
                        sharedPrefUtils5.setSorterCheck1(true);
                    }
                } else if (dialogBinding.descButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils6 = dismissSheet.sharedPrefUtils;
                    if (sharedPrefUtils6 != null) {
                        sharedPrefUtils6.setSorterCheck1(false);
                    }
                }
            } else if (dialogBinding.dateButton.isChecked()) {
                SharedPrefUtils sharedPrefUtils7 = dismissSheet.sharedPrefUtils;
                if (sharedPrefUtils7 != null) {
                    sharedPrefUtils7.setSorterValue(3);
                }
                if (dialogBinding.ascButtonAlt.isChecked()) {
                    SharedPrefUtils sharedPrefUtils8 = dismissSheet.sharedPrefUtils;
                    if (sharedPrefUtils8 != null) {
                        sharedPrefUtils8.setSorterCheck2(true);
                    }
                } else if (dialogBinding.descButtonAlt.isChecked()) {
                    SharedPrefUtils sharedPrefUtils9 = dismissSheet.sharedPrefUtils;
                    if (sharedPrefUtils9 != null) {
                        sharedPrefUtils9.setSorterCheck2(false);
                    }
                }
            }
            // Reload the full list, or re-run the current search, with the chosen sort mode.
            int i = ConnectedDeviceState.retryCount;
            // The list is reloaded by media kind: 1 is videos, 2 is images, 3 is audios. Any
            // other value reloads nothing, but the sheet is still dismissed.
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        // Empty search text fetches the whole audio list, which needs the
                        // activity. Otherwise the current text is searched, and the activity check
                        // only confirms that the fragment is still attached.
                        CharSequence text = dismissSheet.getBinding().topBarSearch.searchIV.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "binding.topBarSearch.searchIV.text");
                        if (text.length() == 0) {
                            FragmentActivity activity = dismissSheet.getActivity();
                            if (activity != null) {
                                FilesViewModel filesViewModel = dismissSheet.filesViewModel;
                                if (filesViewModel != null) {
                                    filesViewModel.fetchAudios(activity);
                                }
                            }
                        } else if (dismissSheet.getActivity() != null) {
                            FilesViewModel filesViewModel2 = dismissSheet.filesViewModel;
                            if (filesViewModel2 != null) {
                                filesViewModel2.searchAudios(dismissSheet.getBinding().topBarSearch.searchIV.getText().toString());
                            }
                        }
                    }
                } else {
                    // Images follow the same rule: empty text reloads every image through the
                    // activity, and any other text runs searchImages on it.
                    CharSequence text2 = dismissSheet.getBinding().topBarSearch.searchIV.getText();
                    Intrinsics.checkNotNullExpressionValue(text2, "binding.topBarSearch.searchIV.text");
                    if (text2.length() == 0) {
                        FragmentActivity activity2 = dismissSheet.getActivity();
                        if (activity2 != null) {
                            FilesViewModel filesViewModel3 = dismissSheet.filesViewModel;
                            if (filesViewModel3 != null) {
                                filesViewModel3.fetchImages(activity2);
                            }
                        }
                    } else if (dismissSheet.getActivity() != null) {
                        FilesViewModel filesViewModel4 = dismissSheet.filesViewModel;
                        if (filesViewModel4 != null) {
                            filesViewModel4.searchImages(dismissSheet.getBinding().topBarSearch.searchIV.getText().toString());
                        }
                    }
                }
            } else {
                // Videos follow the same rule: empty text reloads every video through the
                // activity, and any other text runs searchVideos on it.
                CharSequence text3 = dismissSheet.getBinding().topBarSearch.searchIV.getText();
                Intrinsics.checkNotNullExpressionValue(text3, "binding.topBarSearch.searchIV.text");
                if (text3.length() == 0) {
                    FragmentActivity activity3 = dismissSheet.getActivity();
                    if (activity3 != null) {
                        FilesViewModel filesViewModel5 = dismissSheet.filesViewModel;
                        if (filesViewModel5 != null) {
                            filesViewModel5.fetchVideos(activity3);
                        }
                    }
                } else if (dismissSheet.getActivity() != null) {
                    FilesViewModel filesViewModel6 = dismissSheet.filesViewModel;
                    if (filesViewModel6 != null) {
                        filesViewModel6.searchVideos(dismissSheet.getBinding().topBarSearch.searchIV.getText().toString());
                    }
                }
            }
            // The sheet is closed only after the reload or search has been requested, and only
            // when a sheet reference is held.
            BottomSheetDialog sortSheet = dismissSheet.sortSheet;
            if (sortSheet != null) {
                sortSheet.dismiss();
            }
        } else {
            BrowserFragment browserFragment = (BrowserFragment) owner;
            View view = (View) extra;
            Intrinsics.checkNotNullParameter(browserFragment, "this$0");
            Intrinsics.checkNotNullParameter(view, "$view");
            FragmentActivity activity4 = browserFragment.getActivity();
            // Outside MainActivity, or once the fragment is detached, nothing is copied and the
            // dialog stays open.
            if (activity4 != null && (activity4 instanceof MainActivity)) {
                // The IP text is read from the tvIP view inside the passed dialog view, so that
                // view must contain it; otherwise findViewById returns null and the call fails.
                NetworkUtils.copyToClipboard(activity4, ((TextView) view.findViewById(R.id.tvIP)).getText().toString());
                Dialog dialog = browserFragment.ipDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
