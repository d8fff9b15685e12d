/*
 * Holds typed references to every view of one plan-selection layout and builds them from an
 * inflated root in bind. bind looks up each child ID in a fixed order and keeps each result in a
 * local. Only when all 24 views are found does it pass them, with the root, to the constructor,
 * whose fields are never reassigned afterwards. The first ID that cannot be found stops the
 * lookups and is reported by resource name in a NullPointerException. Callers therefore get either
 * a complete binding or an exception, never a partial binding.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of premium_dialog5 (PremiumFragment5): plan cards with struck-through offer prices.
 */
public final class InterfaceFragment {
    /**
     * The same object that was passed to bind, cast to ConstraintLayout; it is not looked up by
     * ID, so the missing-view check never covers it.
     */
    public final ConstraintLayout root;

    public final ImageFilterView premClose;

    public final TextView continueBtn;

    /**
     * Yearly, monthly and lifetime each get a card, a name TextView, a price TextView, an offer
     * TextView and an rb image, so a change to one plan's views usually has two siblings to keep
     * in step.
     */
    public final MaterialCardView cardYearly;

    public final MaterialCardView cardMontly;

    public final MaterialCardView cardLifetime;

    public final TextView tvYearly;

    public final TextView tvMontly;

    public final TextView tvLifeTime;

    public final TextView tvYearlyPrice;

    public final TextView tvMonthlyPrice;

    public final TextView tvLifeTimePrice;

    public final View lineView;

    public final View lineView1;

    public final View lineView2;

    public final ImageView rbYearly;

    public final ImageView rbMontly;

    public final ImageView rbLifeTime;

    public final TextView tvDetails;

    public final TextView tvOfferYearly;

    public final TextView tvOfferMonthly;

    public final TextView tvOfferLifetime;

    public final ImageView fifftyPercentIV;

    public final ImageView fifftyPercentIV1;

    public final ImageView fifftyPercentIV2;

    /**
     * Only stores its arguments; the null checks live in bind, so building an instance directly
     * skips them.
     */
    public InterfaceFragment(ConstraintLayout root, ImageFilterView premClose, TextView continueBtn, MaterialCardView cardYearly, MaterialCardView cardMontly, MaterialCardView cardLifetime, TextView tvYearly, TextView tvMontly, TextView tvLifeTime, TextView tvYearlyPrice, TextView tvMonthlyPrice, TextView tvLifeTimePrice, View lineView, View lineView1, View lineView2, ImageView rbYearly, ImageView rbMontly, ImageView rbLifeTime, TextView tvDetails, TextView tvOfferYearly, TextView tvOfferMonthly, TextView tvOfferLifetime, ImageView fifftyPercentIV, ImageView fifftyPercentIV1, ImageView fifftyPercentIV2) {
        this.root = root;
        this.premClose = premClose;
        this.continueBtn = continueBtn;
        this.cardYearly = cardYearly;
        this.cardMontly = cardMontly;
        this.cardLifetime = cardLifetime;
        this.tvYearly = tvYearly;
        this.tvMontly = tvMontly;
        this.tvLifeTime = tvLifeTime;
        this.tvYearlyPrice = tvYearlyPrice;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvLifeTimePrice = tvLifeTimePrice;
        this.lineView = lineView;
        this.lineView1 = lineView1;
        this.lineView2 = lineView2;
        this.rbYearly = rbYearly;
        this.rbMontly = rbMontly;
        this.rbLifeTime = rbLifeTime;
        this.tvDetails = tvDetails;
        this.tvOfferYearly = tvOfferYearly;
        this.tvOfferMonthly = tvOfferMonthly;
        this.tvOfferLifetime = tvOfferLifetime;
        this.fifftyPercentIV = fifftyPercentIV;
        this.fifftyPercentIV1 = fifftyPercentIV1;
        this.fifftyPercentIV2 = fifftyPercentIV2;
    }

    /**
     * Expects the root of the inflated layout: a root that is not a ConstraintLayout fails the
     * cast at the end with ClassCastException, after every lookup has already passed.
     * ViewBindings.findChildViewById searches rootView's descendants and does not match rootView
     * itself.
     */
    public static InterfaceFragment bind(View rootView) {
        int id;
        // A labeled block works as a jump: every failed lookup breaks out of it, skips the return
        // and falls through to the error report below. The label shares its name with the String
        // declared after the block, but labels and variables live in separate namespaces, so they
        // do not clash.
        missingId: {
            // id is assigned before each lookup so that, after a break, it still holds the ID that
            // failed; the lookups after it are never tried, so only the first missing view is
            // named.
            id = R.id.prem_close;
            // The generic result type is inferred from the local's declared type, so a view of
            // another class under this ID fails with ClassCastException here instead of being
            // reported as missing.
            ImageFilterView premClose = ViewBindings.findChildViewById(rootView, id);
            if (premClose == null) {
                break missingId;
            }
            id = R.id.continue_btn;
            TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = R.id.cardYearly;
            MaterialCardView cardYearly = ViewBindings.findChildViewById(rootView, id);
            if (cardYearly == null) {
                break missingId;
            }
            id = R.id.cardMontly;
            MaterialCardView cardMontly = ViewBindings.findChildViewById(rootView, id);
            if (cardMontly == null) {
                break missingId;
            }
            id = R.id.cardLifetime;
            MaterialCardView cardLifetime = ViewBindings.findChildViewById(rootView, id);
            if (cardLifetime == null) {
                break missingId;
            }
            id = R.id.tvYearly;
            TextView tvYearly = ViewBindings.findChildViewById(rootView, id);
            if (tvYearly == null) {
                break missingId;
            }
            id = R.id.tvMontly;
            TextView tvMontly = ViewBindings.findChildViewById(rootView, id);
            if (tvMontly == null) {
                break missingId;
            }
            id = R.id.tvLifeTime;
            TextView tvLifeTime = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeTime == null) {
                break missingId;
            }
            id = R.id.tvYearlyPrice;
            TextView tvYearlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvYearlyPrice == null) {
                break missingId;
            }
            id = R.id.tvMonthlyPrice;
            TextView tvMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvMonthlyPrice == null) {
                break missingId;
            }
            id = R.id.tvLifeTimePrice;
            TextView tvLifeTimePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeTimePrice == null) {
                break missingId;
            }
            id = R.id.lineView;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }
            id = R.id.lineView1;
            View lineView1 = ViewBindings.findChildViewById(rootView, id);
            if (lineView1 == null) {
                break missingId;
            }
            id = R.id.lineView2;
            View lineView2 = ViewBindings.findChildViewById(rootView, id);
            if (lineView2 == null) {
                break missingId;
            }
            id = R.id.rbYearly;
            ImageView rbYearly = ViewBindings.findChildViewById(rootView, id);
            if (rbYearly == null) {
                break missingId;
            }
            id = R.id.rbMontly;
            ImageView rbMontly = ViewBindings.findChildViewById(rootView, id);
            if (rbMontly == null) {
                break missingId;
            }
            id = R.id.rbLifeTime;
            ImageView rbLifeTime = ViewBindings.findChildViewById(rootView, id);
            if (rbLifeTime == null) {
                break missingId;
            }
            id = R.id.tvDetails;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }
            id = R.id.tvOfferYearly;
            TextView tvOfferYearly = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferYearly == null) {
                break missingId;
            }
            id = R.id.tvOfferMonthly;
            TextView tvOfferMonthly = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferMonthly == null) {
                break missingId;
            }
            id = R.id.tvOfferLifetime;
            TextView tvOfferLifetime = ViewBindings.findChildViewById(rootView, id);
            if (tvOfferLifetime == null) {
                break missingId;
            }
            id = R.id.fifftyPercentIV;
            ImageView fifftyPercentIV = ViewBindings.findChildViewById(rootView, id);
            if (fifftyPercentIV == null) {
                break missingId;
            }
            id = R.id.fifftyPercentIV1;
            ImageView fifftyPercentIV1 = ViewBindings.findChildViewById(rootView, id);
            if (fifftyPercentIV1 == null) {
                break missingId;
            }
            id = R.id.fifftyPercentIV2;
            ImageView fifftyPercentIV2 = ViewBindings.findChildViewById(rootView, id);
            if (fifftyPercentIV2 == null) {
                break missingId;
            }
            // Reached only when all 24 lookups returned views, so every field of the new binding
            // is non-null.
            return new InterfaceFragment((ConstraintLayout) rootView, premClose, continueBtn, cardYearly, cardMontly, cardLifetime, tvYearly, tvMontly, tvLifeTime, tvYearlyPrice, tvMonthlyPrice, tvLifeTimePrice, lineView, lineView1, lineView2, rbYearly, rbMontly, rbLifeTime, tvDetails, tvOfferYearly, tvOfferMonthly, tvOfferLifetime, fifftyPercentIV, fifftyPercentIV1, fifftyPercentIV2);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, which makes
        // the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need no throws clause; inflating another layout, or renaming an ID
        // in this one, surfaces here as soon as bind is called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
