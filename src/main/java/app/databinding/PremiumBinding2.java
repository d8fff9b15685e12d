/*
 * Inflates or wraps a plan-selection dialog and verifies its twelve child views before building
 * the binding. bind looks each id up in a fixed order and throws a NullPointerException naming the
 * first one it cannot find, so a returned binding never holds a null field. inflate only creates
 * and optionally attaches the tree before delegating to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beldato.screencastforandroid.R;

/**
 * View binding of premium_dialog (PremiumFragment, PremiumFragment1): yearly, monthly and lifetime plan buttons.
 */
public final class PremiumBinding2 {
    /**
     * bind casts rootView to this type, so the layout's top view must be a ConstraintLayout.
     */
    public final ConstraintLayout root;

    public final ImageView premClose;

    public final TextView continueBtn;

    public final ConstraintLayout yearlyBtn;

    public final ConstraintLayout monthlyBtn;

    public final ConstraintLayout lifetimeBtn;

    public final TextView yearlyTv;

    public final TextView monthlyTv;

    public final TextView lifetimeTv;

    public final TextView yearlyAmount;

    public final TextView monthlyAmount;

    public final TextView lifetimeAmount;

    public final TextView tvDetails;

    /**
     * Parameter order must match bind's call; the three button layouts share a type, as do the
     * nine TextViews, so swapped arguments would compile and silently bind the wrong views.
     */
    public PremiumBinding2(ConstraintLayout root, ImageView premClose, TextView continueBtn, ConstraintLayout yearlyBtn, ConstraintLayout monthlyBtn, ConstraintLayout lifetimeBtn, TextView yearlyTv, TextView monthlyTv, TextView lifetimeTv, TextView yearlyAmount, TextView monthlyAmount, TextView lifetimeAmount, TextView tvDetails) {
        this.root = root;
        this.premClose = premClose;
        this.continueBtn = continueBtn;
        this.yearlyBtn = yearlyBtn;
        this.monthlyBtn = monthlyBtn;
        this.lifetimeBtn = lifetimeBtn;
        this.yearlyTv = yearlyTv;
        this.monthlyTv = monthlyTv;
        this.lifetimeTv = lifetimeTv;
        this.yearlyAmount = yearlyAmount;
        this.monthlyAmount = monthlyAmount;
        this.lifetimeAmount = lifetimeAmount;
        this.tvDetails = tvDetails;
    }

    public static PremiumBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the inflated layout as the root while still
        // using parent for layout params; attaching is done separately below.
        View root = inflater.inflate(R.layout.premium_dialog, parent, false);
        // attachToParent true with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PremiumBinding2 bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was
        // sought, skipping the return.
        missingId: {
            id = R.id.prem_close;
            ImageView premClose = ViewBindings.findChildViewById(rootView, id);
            if (premClose == null) {
                break missingId;
            }
            id = R.id.continue_btn;
            TextView continueBtn = ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = R.id.yearlyBtn;
            ConstraintLayout yearlyBtn = ViewBindings.findChildViewById(rootView, id);
            if (yearlyBtn == null) {
                break missingId;
            }
            id = R.id.monthlyBtn;
            ConstraintLayout monthlyBtn = ViewBindings.findChildViewById(rootView, id);
            if (monthlyBtn == null) {
                break missingId;
            }
            id = R.id.lifetimeBtn;
            ConstraintLayout lifetimeBtn = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeBtn == null) {
                break missingId;
            }
            id = R.id.yearlyTv;
            TextView yearlyTv = ViewBindings.findChildViewById(rootView, id);
            if (yearlyTv == null) {
                break missingId;
            }
            id = R.id.monthlyTv;
            TextView monthlyTv = ViewBindings.findChildViewById(rootView, id);
            if (monthlyTv == null) {
                break missingId;
            }
            id = R.id.lifetimeTv;
            TextView lifetimeTv = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeTv == null) {
                break missingId;
            }
            // For example, if yearlyAmount is absent, the break leaves id = R.id.yearlyAmount, so
            // the message names that view, and monthlyAmount, lifetimeAmount and tvDetails are not
            // looked up.
            id = R.id.yearlyAmount;
            TextView yearlyAmount = ViewBindings.findChildViewById(rootView, id);
            if (yearlyAmount == null) {
                break missingId;
            }
            id = R.id.monthlyAmount;
            TextView monthlyAmount = ViewBindings.findChildViewById(rootView, id);
            if (monthlyAmount == null) {
                break missingId;
            }
            id = R.id.lifetimeAmount;
            TextView lifetimeAmount = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeAmount == null) {
                break missingId;
            }
            id = R.id.tvDetails;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }
            // Only reached when all twelve views were found; the cast throws ClassCastException if
            // rootView is another ViewGroup type.
            return new PremiumBinding2((ConstraintLayout) rootView, premClose, continueBtn, yearlyBtn, monthlyBtn, lifetimeBtn, yearlyTv, monthlyTv, lifetimeTv, yearlyAmount, monthlyAmount, lifetimeAmount, tvDetails);
        }
        // The numeric id is turned back into its resource name so the exception message identifies
        // the view, as in PremiumBinding.bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
