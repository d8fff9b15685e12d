/*
 * Animator listener that ties a circular-reveal widget's cache to one animation's lifetime: it
 * builds the cache when the animation starts and destroys it when the animation ends.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import com.google.android.material.circularreveal.CircularRevealWidget;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget host;

    public RevealAnimatorListener(CircularRevealWidget host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.host.buildCircularRevealCache();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The platform also calls onAnimationEnd after a cancel, so the cache is released in both
        // cases.
        this.host.destroyCircularRevealCache();
    }
}
