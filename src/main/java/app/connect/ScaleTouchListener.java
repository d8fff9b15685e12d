/*
 * Touch handler installed by ViewUtils.attach. A press shrinks the view to scale 0.97 over 50 ms,
 * and release, cancel or dragging outside animates back to the rest scale over 125 ms. It always
 * returns false, so normal click handling still runs.
 */
package app.connect;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class ScaleTouchListener implements View.OnTouchListener {
    public final ViewUtils effect;
    public Rect bounds;
    public boolean moved;

    public ScaleTouchListener(ViewUtils scaleTouchEffect) {
        this.effect = scaleTouchEffect;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // A view made non-clickable after attach gets no effect.
        if (!view.isClickable()) {
            return false;
        }
        switch (motionEvent.getAction()) {
            // Action 0 is ACTION_DOWN: the bounds are saved in parent coordinates and moved is
            // reset for the new gesture.
            case 0: {
                moved = false;
                this.bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                ViewUtils scaleTouchEffect = this.effect;

                scaleTouchEffect.getClass();
                ViewUtils.animateScale(scaleTouchEffect, view, 0.97f, 2.0f, 50L, this.effect.pressInterpolator);
                break;
            }
            case 2: {
                // Restore the scale once the pointer leaves the view's bounds.
                if (bounds != null && !moved && !bounds.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                    // Setting moved makes this restore happen only once per gesture.
                    moved = true;
                    ViewUtils scaleTouchEffect5 = this.effect;
                    scaleTouchEffect5.getClass();
                    ViewUtils.animateScale(scaleTouchEffect5, view, this.effect.originalScale, (float) 0, 125L, this.effect.releaseInterpolator);
                }
                break;
            }
            // 3 and 1 are ACTION_CANCEL and ACTION_UP, which restore the scale even if a move
            // already did.
            case 3:
            case 1: {
                ViewUtils scaleTouchEffect6 = this.effect;
                scaleTouchEffect6.getClass();
                ViewUtils.animateScale(scaleTouchEffect6, view, this.effect.originalScale, (float) 0, 125L, this.effect.releaseInterpolator);
                break;
            }
        }
        return false;
    }
}
