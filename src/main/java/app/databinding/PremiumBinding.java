/*
 * Inflates or wraps a plan-selection screen and checks that every one of its twenty-one child
 * views exists before building the binding. inflate first creates the view tree, then hands it to
 * bind. bind looks up each id in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names that id. Only when all lookups succeed does it call the
 * constructor, so every field of a returned binding is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of premium (PremiumFragment3): yearly, monthly and lifetime plan cards.
 */
public final class PremiumBinding {
    /**
     * bind casts rootView to this type, so the layout's top view must be a ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final TextView continueBtn;

    public final ImageFilterView premClose;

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

    public final ConstraintLayout cardYearly1;

    public final ConstraintLayout cardMontly1;

    public final ConstraintLayout cardLifetime1;

    /**
     * Stores the views as given, with no checks. bind passes them in this parameter order, and
     * many parameters share a type (TextView, MaterialCardView, ConstraintLayout), so swapping two
     * arguments would compile and bind the wrong views.
     */
    public PremiumBinding(ConstraintLayout root, TextView continueBtn, ImageFilterView premClose, MaterialCardView cardYearly, MaterialCardView cardMontly, MaterialCardView cardLifetime, TextView tvYearly, TextView tvMontly, TextView tvLifeTime, TextView tvYearlyPrice, TextView tvMonthlyPrice, TextView tvLifeTimePrice, View lineView, View lineView1, View lineView2, ImageView rbYearly, ImageView rbMontly, ImageView rbLifeTime, TextView tvDetails, ConstraintLayout cardYearly1, ConstraintLayout cardMontly1, ConstraintLayout cardLifetime1) {
        this.root = root;
        this.continueBtn = continueBtn;
        this.premClose = premClose;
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
        this.cardYearly1 = cardYearly1;
        this.cardMontly1 = cardMontly1;
        this.cardLifetime1 = cardLifetime1;
    }

    public static PremiumBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater use parent for the root's
        // layout params without attaching it; the binding root is then always the inflated layout,
        // never parent.
        View root = inflater.inflate(R.layout.premium, parent, false);
        // Attaching happens here instead, so attachToParent true needs a non-null parent, or
        // addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // A lookup failure from bind reaches the caller after the view may already have been
        // attached to parent.
        return bind(root);
    }

    public static PremiumBinding bind(View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // The labelled block gives one exit for every failed lookup: break skips the return and
        // falls through to the throw below.
        missingId: {
            id = R.id.continue_btn;
            // ViewBindings.findChildViewById searches the views under rootView and returns null
            // when the id is absent; if the layout has no continue_btn, the chain breaks right
            // here with id = R.id.continue_btn.
            TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = R.id.prem_close;
            ImageFilterView premClose = ViewBindings.findChildViewById(rootView, id);
            if (premClose == null) {
                break missingId;
            }
            id = R.id.cardYearly;
            MaterialCardView cardYearly = ViewBindings.findChildViewById(rootView, id);
            if (cardYearly == null) {
                break missingId;
            }
            // For example, if continue_btn and prem_close and cardYearly exist but cardMontly does
            // not, id is R.id.cardMontly at the break, so the message ends with that view's
            // resource name, and later ids such as tvYearly are never checked.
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
            id = R.id.cardYearly1;
            ConstraintLayout cardYearly1 = ViewBindings.findChildViewById(rootView, id);
            if (cardYearly1 == null) {
                break missingId;
            }
            id = R.id.cardMontly1;
            ConstraintLayout cardMontly1 = ViewBindings.findChildViewById(rootView, id);
            if (cardMontly1 == null) {
                break missingId;
            }
            id = R.id.cardLifetime1;
            ConstraintLayout cardLifetime1 = ViewBindings.findChildViewById(rootView, id);
            if (cardLifetime1 == null) {
                break missingId;
            }
            // Reached only when all twenty-one lookups returned non-null; the cast of rootView
            // throws ClassCastException if the layout's top view is not a ConstraintLayout.
            return new PremiumBinding((ConstraintLayout) rootView, continueBtn, premClose, cardYearly, cardMontly, cardLifetime, tvYearly, tvMontly, tvLifeTime, tvYearlyPrice, tvMonthlyPrice, tvLifeTimePrice, lineView, lineView1, lineView2, rbYearly, rbMontly, rbLifeTime, tvDetails, cardYearly1, cardMontly1, cardLifetime1);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Every one of the twenty-one lookups reports a missing view as the same
        // NullPointerException type, and the message carries the resource name from above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
