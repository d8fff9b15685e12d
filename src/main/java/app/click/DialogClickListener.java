/*
 * Dismisses the bottom sheet owned by the target fragment when clicked; kind selects which
 * fragment class and field to read.
 */
package app.click;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.beldato.screencastforandroid.ui.fragments.AudiosFragment;
import com.beldato.screencastforandroid.ui.fragments.ImagesFragment;

/**
 * Cancel on a list screen's "disconnect from the TV?" sheet: closes the sheet and stays connected. Kind 1 is the
 * audios screen's sheet, kind 3 the images screen's.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog sheet = null;
        // Any kind other than 1 or 3 leaves sheet null, so the click does nothing.
        switch (kind) {
            case 1:
                // target must be an AudiosFragment here, or the cast throws.
                sheet = ((AudiosFragment) target).optionsBottomSheet;
                break;
            case 3:
                sheet = ((ImagesFragment) target).bottomSheetDialog;
                break;
        }
        // Also skips a fragment whose sheet was never created.
        if (sheet != null) {
            sheet.dismiss();
        }
    }
}
