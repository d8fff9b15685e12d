/*
 * Holds ten already-found views of a countdown offer dialog, including two offer layouts and a
 * CountDownClock. It offers only a constructor, so the caller inflates the layout and looks up
 * each view.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.beldato.screencastforandroid.utils.fliptimeview.CountDownClock;

import com.beldato.screencastforandroid.R;

/**
 * View binding of timer_dialog, built by hand in PremiumOfferDialog.onCreateView.
 */
public final class TimerDialogBinding {
    public final ConstraintLayout root;

    public final TextView lifetimeTV1;

    public final TextView lifetimeTV2;

    public final ConstraintLayout offer1;

    public final ConstraintLayout offer2;

    public final TextView oneYearTV1;

    public final TextView oneYearTV2;

    public final ImageFilterView premClose;

    public final ImageFilterView premiumButton;

    /**
     * Typed as CountDownClock, so the caller must pass that class and not a plain view.
     */
    public final CountDownClock timerProgramCountdown;

    /**
     * Arguments are stored as given, with no check. The four TextViews share a type, as do the two
     * ImageFilterViews, so passing two of them in swapped order compiles but binds the wrong
     * views.
     */
    public TimerDialogBinding(ConstraintLayout root, TextView lifetimeTV1, TextView lifetimeTV2, ConstraintLayout offer1, ConstraintLayout offer2, TextView oneYearTV1, TextView oneYearTV2, ImageFilterView premClose, ImageFilterView premiumButton, CountDownClock timerProgramCountdown) {
        this.root = root;
        this.lifetimeTV1 = lifetimeTV1;
        this.lifetimeTV2 = lifetimeTV2;
        this.offer1 = offer1;
        this.offer2 = offer2;
        this.oneYearTV1 = oneYearTV1;
        this.oneYearTV2 = oneYearTV2;
        this.premClose = premClose;
        this.premiumButton = premiumButton;
        this.timerProgramCountdown = timerProgramCountdown;
    }

}
