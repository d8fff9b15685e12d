/*
 * Holds twenty-five already-found views of a plan-selection screen with three plan cards, three
 * offer labels and three fifftyPercentIV images. It offers only a constructor, so the caller must
 * inflate the layout, find every view and pass each one in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

import com.beldato.screencastforandroid.R;

/**
 * View binding of premium_dialog4, built by hand in PremiumFragment4.onCreateView.
 */
public final class PremiumMonthlyBinding {
    public final ConstraintLayout root;

    public final MaterialCardView cardLifetime;

    public final MaterialCardView cardMontly;

    public final MaterialCardView cardYearly;

    public final TextView continueBtn;

    public final ImageView fifftyPercentIV;

    public final ImageView fifftyPercentIV1;

    public final ImageView fifftyPercentIV2;

    public final View lineView;

    public final View lineView1;

    public final View lineView2;

    /**
     * premClose is an ImageFilterView, so the caller must pass that subclass, not a plain
     * ImageView.
     */
    public final ImageFilterView premClose;

    public final ImageView rbLifeTime;

    public final ImageView rbMontly;

    public final ImageView rbYearly;

    public final TextView tvDetails;

    public final TextView tvLifeTime;

    public final TextView tvLifeTimePrice;

    public final TextView tvMonthlyPrice;

    public final TextView tvMontly;

    /**
     * Together with fifftyPercentIV, fifftyPercentIV1 and fifftyPercentIV2, these three labels are
     * the fields PremiumBinding lacks. That class in turn has cardYearly1, cardMontly1 and
     * cardLifetime1, which are absent here, while all other names and types match.
     */
    public final TextView tvOfferLifetime;

    public final TextView tvOfferMonthly;

    public final TextView tvOfferYearly;

    public final TextView tvYearly;

    public final TextView tvYearlyPrice;

    /**
     * Stores each argument as given, with no null check or lookup, so a view the caller could not
     * find stays null in its field. Parameters follow the alphabetical order of the field names,
     * not the screen order; eleven TextViews share a type, as do six ImageViews, so two swapped
     * arguments compile and bind the wrong views.
     */
    public PremiumMonthlyBinding(ConstraintLayout root, MaterialCardView cardLifetime, MaterialCardView cardMontly, MaterialCardView cardYearly, TextView continueBtn, ImageView fifftyPercentIV, ImageView fifftyPercentIV1, ImageView fifftyPercentIV2, View lineView, View lineView1, View lineView2, ImageFilterView premClose, ImageView rbLifeTime, ImageView rbMontly, ImageView rbYearly, TextView tvDetails, TextView tvLifeTime, TextView tvLifeTimePrice, TextView tvMonthlyPrice, TextView tvMontly, TextView tvOfferLifetime, TextView tvOfferMonthly, TextView tvOfferYearly, TextView tvYearly, TextView tvYearlyPrice) {
        this.root = root;
        this.cardLifetime = cardLifetime;
        this.cardMontly = cardMontly;
        this.cardYearly = cardYearly;
        this.continueBtn = continueBtn;
        this.fifftyPercentIV = fifftyPercentIV;
        this.fifftyPercentIV1 = fifftyPercentIV1;
        this.fifftyPercentIV2 = fifftyPercentIV2;
        this.lineView = lineView;
        this.lineView1 = lineView1;
        this.lineView2 = lineView2;
        this.premClose = premClose;
        this.rbLifeTime = rbLifeTime;
        this.rbMontly = rbMontly;
        this.rbYearly = rbYearly;
        this.tvDetails = tvDetails;
        this.tvLifeTime = tvLifeTime;
        this.tvLifeTimePrice = tvLifeTimePrice;
        this.tvMonthlyPrice = tvMonthlyPrice;
        this.tvMontly = tvMontly;
        this.tvOfferLifetime = tvOfferLifetime;
        this.tvOfferMonthly = tvOfferMonthly;
        this.tvOfferYearly = tvOfferYearly;
        this.tvYearly = tvYearly;
        this.tvYearlyPrice = tvYearlyPrice;
    }

}
