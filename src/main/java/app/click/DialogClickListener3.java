/*
 * Marks the lifetime offer as chosen in the premium offer dialog: it swaps the two offer
 * backgrounds, records the plan and logs an event.
 */
package app.click;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.beldato.screencastforandroid.R;
import com.beldato.screencastforandroid.ui.activity.MainActivity;

/**
 * The offer dialog's lifetime offer (kind 0): the lifetime card is checked, the yearly one unchecked, and the
 * dialog's plan becomes "Lifetime" (ActionClickListener case 1 is the yearly counterpart).
 */
public final class DialogClickListener3 implements View.OnClickListener {
    public final PremiumOfferDialog dialog;
    public final int kind;

    public DialogClickListener3(PremiumOfferDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = dialog.getActivity();
        // A dialog no longer attached to an activity has none, so the click is ignored and nothing
        // changes.
        if (activity == null) {
            return;
        }
        // offer1 turns unchecked and offer2 turns checked, whatever they showed before.
        dialog.binding.offer1.setBackground(ContextCompat.getDrawable(activity, R.drawable.unchecked_drawable));
        dialog.binding.offer2.setBackground(ContextCompat.getDrawable(activity, R.drawable.checked_drawable));
        dialog.yearly = "Lifetime";
        // The event is logged only when the host is MainActivity; other hosts still get the
        // selection.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).logEvent("premium_offer_lifetime_clk");
        }
    }
}
