/*
 * Shows the supported-players bottom sheet over an activity, with no title, a background set
 * through WindowHelper, full width and height sized to content.
 */
package app.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.Window;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.databinding.SupportedPlayerSheetBinding;

/**
 * App half of the merged class: the "supported players" bottom sheet.
 */
public final class SmartTvNavigator {

    public static final void showDeviceList(Activity activity) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity,
                com.beldato.screencastforandroid.R.style.RoundedBottomSheetDialog);
        // Android requires window features to be requested before content is set, so this call
        // precedes setContentView.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window1 = bottomSheetDialog.getWindow();
        // getWindow can return null, so each window change is guarded.
        if (window1 != null) {
            WindowHelper.setBackgroundColor(0, window1);
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent; the dialog becomes the parent through setContentView.
        SupportedPlayerSheetBinding inflate = SupportedPlayerSheetBinding.inflate(inflater, null, false);

        bottomSheetDialog.setContentView(inflate.getRoot());
        Window window2 = bottomSheetDialog.getWindow();
        if (window2 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the width and its
            // height fits the content.
            window2.setLayout(-1, -2);
        }

        bottomSheetDialog.show();
    }
}
