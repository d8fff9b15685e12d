/*
 * Dispatches a view click to one of four actions, chosen by the kind given at construction, and
 * casts owner and payload to the types that action expects. Kind 0 passes a queued audio item to
 * the adapter's listener. Kind 1 opens the system details screen for this app and closes the
 * permission dialog. Kind 2 saves the filter dialog's sort choice to shared preferences, reloads
 * the images and closes the sheet. Any other kind copies the shown IP text to the clipboard and
 * closes the IP dialog. Because owner and payload are untyped, a kind that does not match the
 * objects passed throws a ClassCastException at click time.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.connect.SharedPrefUtils;
import app.model.AudioData;


import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.data.files.FilesViewModel;
import com.beldato.screencastforandroid.ui.activity.MainActivity;
import com.beldato.screencastforandroid.ui.fragments.ExitFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;
import com.beldato.screencastforandroid.ui.fragments.onboarding.PlayerFragment;

import app.connect.NetworkUtils;
import app.databinding.FilterDialogBinding;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Object whose state the chosen action reads or changes, such as an adapter or a fragment; its
     * concrete type depends on kind.
     */
    public final Object owner;
    /**
     * Second captured value, such as an item, activity, dialog binding or view; it is also cast
     * according to kind.
     */
    public final Object payload;
    // Selects which click action this listener performs
    public final int kind;

    public ActionClickListener2(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View it) {
        // Values 0, 1 and 2 select explicit cases; every other value, negatives included, falls
        // through to the IP-copy action.
        switch (kind) {
            case 0:
                AudioQueueAdapter this$0 = (AudioQueueAdapter) owner;
                AudioData queueItem2 = (AudioData) payload;
                // Each check throws a NullPointerException naming the argument if it is null,
                // before any listener is looked up.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(queueItem2, "$queueItem");
                AudioQueueAdapter.AudioQueueListener audioQueueListener = this$0.getListener();
                // With no listener registered, the click is ignored.
                if (audioQueueListener != null) {
                    audioQueueListener.onItemClick(queueItem2);
                    break;
                }
                break;

            case 1:
                ExitFragment this$02 = (ExitFragment) owner;
                FragmentActivity $act = (FragmentActivity) payload;
                int i = ExitFragment.START_MODE;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter($act, "$act");
                this$02.logEvent("permissions_dialog_settings_clk");
                // The intent opens the platform's per-app details screen, and the package URI
                // built from the activity's own package name makes it show this app.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + $act.getPackageName()));
                $act.startActivity(intent);
                // The dialog is dismissed only after the settings screen has been started; if the
                // field was never assigned, the Kotlin runtime throws
                // UninitializedPropertyAccessException rather than skipping the dismissal.
                Dialog alertDialogWrapper = this$02.permissionDeniedDialog;
                if (alertDialogWrapper != null) {
                    alertDialogWrapper.dismiss();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionDeniedDialog");
                    throw null;
                }

            case 2:
                ImagesFragment this$03 = (ImagesFragment) owner;
                FilterDialogBinding $dialogBinding = (FilterDialogBinding) payload;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                Intrinsics.checkNotNullParameter($dialogBinding, "$dialogBinding");
                this$03.logEvent("sorting_dialog_done_clk");
                // Criteria are tested in the order name, size, date, and only the first checked
                // one is stored, as 1, 2 or 3. Each criterion has its own direction flag
                // (setSorterCheck, setSorterCheck1, setSorterCheck2), so the direction saved for
                // the other criteria is kept. For example, size with descending checked stores 2
                // and calls setSorterCheck1(false). If no criterion is checked, nothing is saved,
                // but the images are still reloaded.
                if ($dialogBinding.nameButton.isChecked()) {
                    // A null SharedPrefUtils skips the write without stopping the reload or the
                    // dismissal that follow.
                    SharedPrefUtils sharedPrefUtils = this$03.sharedPrefUtils;
                    if (sharedPrefUtils != null) {
                        sharedPrefUtils.setSorterValue(1);
                    }
                    if ($dialogBinding.leftButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils2 = this$03.sharedPrefUtils;
                        if (sharedPrefUtils2 != null) {
                            sharedPrefUtils2.setSorterCheck(true);
                        }
                    } else if ($dialogBinding.rightButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils3 = this$03.sharedPrefUtils;
                        if (sharedPrefUtils3 != null) {
                            sharedPrefUtils3.setSorterCheck(false);
                        }
                    }
                } else if ($dialogBinding.sizeButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils4 = this$03.sharedPrefUtils;
                    if (sharedPrefUtils4 != null) {
                        sharedPrefUtils4.setSorterValue(2);
                    }
                    if ($dialogBinding.ascButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils5 = this$03.sharedPrefUtils;
                        if (sharedPrefUtils5 != null) {
                            sharedPrefUtils5.setSorterCheck1(true);
                        }
                    } else if ($dialogBinding.descButton.isChecked()) {
                        SharedPrefUtils sharedPrefUtils6 = this$03.sharedPrefUtils;
                        if (sharedPrefUtils6 != null) {
                            sharedPrefUtils6.setSorterCheck1(false);
                        }
                    }
                } else if ($dialogBinding.dateButton.isChecked()) {
                    SharedPrefUtils sharedPrefUtils7 = this$03.sharedPrefUtils;
                    if (sharedPrefUtils7 != null) {
                        sharedPrefUtils7.setSorterValue(3);
                    }
                    if ($dialogBinding.ascButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils8 = this$03.sharedPrefUtils;
                        if (sharedPrefUtils8 != null) {
                            sharedPrefUtils8.setSorterCheck2(true);
                        }
                    } else if ($dialogBinding.descButtonAlt.isChecked()) {
                        SharedPrefUtils sharedPrefUtils9 = this$03.sharedPrefUtils;
                        if (sharedPrefUtils9 != null) {
                            sharedPrefUtils9.setSorterCheck2(false);
                        }
                    }
                }
                // Images are fetched again with the activity as context after the preferences are
                // written. Without an attached activity or a view model, the reload is skipped,
                // but the sheet still closes.
                FragmentActivity activity = this$03.getActivity();
                if (activity != null) {
                    FilesViewModel filesViewModel = this$03.filesViewModel;
                    if (filesViewModel != null) {
                        filesViewModel.fetchImages(activity);
                    }
                }
                // The sheet is closed last; a null dialog is skipped.
                Dialog alertDialogWrapper2 = this$03.secondBottomSheetDialog;
                if (alertDialogWrapper2 != null) {
                    alertDialogWrapper2.dismiss();
                    break;
                }
                break;

            default:

                // Copies the text of the tvIP view inside the captured view, but only when the
                // fragment is attached to a MainActivity; otherwise nothing is copied and the
                // dialog stays open.
                PlayerFragment this$04 = (PlayerFragment) owner;
                View $view = (View) payload;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter($view, "$view");
                FragmentActivity activity2 = this$04.getActivity();
                if (activity2 != null && (activity2 instanceof MainActivity)) {
                    NetworkUtils.copyToClipboard(activity2, ((TextView) $view.findViewById(R.id.tvIP)).getText().toString());
                    Dialog dialog = this$04.ipAddressDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
}
