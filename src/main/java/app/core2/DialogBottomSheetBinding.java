/*
 * Inflates the bottom-sheet layout and holds its root, premium button and action text, so callers
 * reach these views without lookups.
 */
package app.core2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beldato.screencastforandroid.R;

/**
 * View binding of dialog_bottom_sheet, the onboarding player's sheet: go premium or continue.
 */
public final class DialogBottomSheetBinding {
    public final ConstraintLayout root;
    public final LinearLayoutCompat premiumButton;
    public final TextView actionText;

    public DialogBottomSheetBinding(ConstraintLayout root, LinearLayoutCompat premiumButton, TextView actionText) {
        this.root = root;
        this.premiumButton = premiumButton;
        this.actionText = actionText;
    }

    public static DialogBottomSheetBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied; the caller
        // adds the view to its own container.
        View view = inflater.inflate(R.layout.dialog_bottom_sheet, null, false);
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return new DialogBottomSheetBinding((ConstraintLayout) view,
                view.findViewById(R.id.premiumButton), view.findViewById(R.id.actionText));
    }
}
