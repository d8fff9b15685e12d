package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Forwards the start and end of a reveal animation to the host so it can prepare and restore its
 * drawing state.
 */
public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final RevealHost host;

    public RevealAnimatorListener(RevealHost host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.host.onRevealStart();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.host.onRevealEnd();
    }
}
