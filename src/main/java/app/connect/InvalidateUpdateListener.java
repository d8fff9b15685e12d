/*
 * Per-frame animation callback that invalidates the target's parent, so the parent redraws the
 * scaled view each frame. Nothing happens once the view has no parent.
 */
package app.connect;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View target;

    public InvalidateUpdateListener(View view) {
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View viewParent = (View) target.getParent();
        if (viewParent != null) {
            viewParent.invalidate();
        }
    }
}
