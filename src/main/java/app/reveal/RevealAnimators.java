/*
 * Builds a circular reveal from two animators that run in parallel. One drives the widget's
 * RevealInfo property through the Material evaluator toward the target circle. The other is the
 * platform clip reveal on the same view, which grows from the widget's current radius to the
 * target radius. The caller starts the returned set and must set a RevealInfo before calling.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;
import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimators {

    public static Animator createRevealAnimator(CircularRevealWidget revealHost, float centerX, float centerY, float radius) {
        ObjectAnimator revealAnimator =
                ObjectAnimator.ofObject(
                        revealHost,
                        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                        CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL,
                        new CircularRevealWidget.RevealInfo(centerX, centerY, radius));

        // The current radius becomes the start radius of the platform animator, so a null info is
        // rejected rather than dereferenced.
        CircularRevealWidget.RevealInfo defaultRevealInfo = revealHost.getRevealInfo();
        if (defaultRevealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }

        // The center is truncated to whole pixels, so 10.7 becomes 10. The host must also be a
        // View, or the cast fails.
        Animator paintAnimator =
                ViewAnimationUtils.createCircularReveal(
                        (View) revealHost,
                        (int) centerX,
                        (int) centerY,
                        defaultRevealInfo.radius,
                        radius);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(revealAnimator, paintAnimator);
        return animatorSet;
    }
}
