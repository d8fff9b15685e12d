/*
 * Binds the lifetime premium screen's close, continue and lifetime-purchase views, along with its
 * price and detail labels. inflate creates the layout and passes it to bind. bind checks each
 * required view in turn and fails at once, naming the first one it can't find. A layout edit that
 * drops one of these ids therefore shows up at binding time rather than later as a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.beldato.screencastforandroid.R;

/**
 * View binding of deregister_service_args, the lifetime-only premium screen (PremiumFragment2).
 */
public final class DeregisterServiceArgs {
    public final ConstraintLayout root;

    public final ImageView premClose;

    public final TextView continueBtn;

    public final ConstraintLayout lifetimeBtn;

    public final TextView yearlyAmount;

    public final TextView lifetimeAmount;

    public final TextView tvOneTimePayment;

    public final TextView tvDetails;

    /**
     * When built through bind, every argument has already been checked as non-null.
     */
    public DeregisterServiceArgs(ConstraintLayout root, ImageView premClose, TextView continueBtn, ConstraintLayout lifetimeBtn, TextView yearlyAmount, TextView lifetimeAmount, TextView tvOneTimePayment, TextView tvDetails) {
        this.root = root;
        this.premClose = premClose;
        this.continueBtn = continueBtn;
        this.lifetimeBtn = lifetimeBtn;
        this.yearlyAmount = yearlyAmount;
        this.lifetimeAmount = lifetimeAmount;
        this.tvOneTimePayment = tvOneTimePayment;
        this.tvDetails = tvDetails;
    }

    public static DeregisterServiceArgs inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated against the parent so its layout params come from it, but it is
        // attached only when asked; attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.deregister_service_args, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DeregisterServiceArgs bind(View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this labelled block, skipping the return and reaching
        // the throw below.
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
            id = R.id.lifetimeBtn;
            ConstraintLayout lifetimeBtn = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeBtn == null) {
                break missingId;
            }
            id = R.id.yearlyAmount;
            TextView yearlyAmount = ViewBindings.findChildViewById(rootView, id);
            if (yearlyAmount == null) {
                break missingId;
            }
            id = R.id.lifetimeAmount;
            TextView lifetimeAmount = ViewBindings.findChildViewById(rootView, id);
            if (lifetimeAmount == null) {
                break missingId;
            }
            id = R.id.tvOneTimePayment;
            TextView tvOneTimePayment = ViewBindings.findChildViewById(rootView, id);
            if (tvOneTimePayment == null) {
                break missingId;
            }
            id = R.id.tvDetails;
            TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDetails == null) {
                break missingId;
            }
            // All seven views were found; the root is cast to the ConstraintLayout this layout has
            // at its top.
            return new DeregisterServiceArgs((ConstraintLayout) rootView, premClose, continueBtn, lifetimeBtn, yearlyAmount, lifetimeAmount, tvOneTimePayment, tvDetails);
        }
        // For example, if lifetimeAmount is absent, id is still R.id.lifetimeAmount, so the
        // message ends with its resource name in the form package:id/lifetimeAmount.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
