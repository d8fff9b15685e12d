/*
 * Press-scale touch effect. attach wraps a view, makes it clickable, records its current scaleX as
 * the rest scale and installs a ScaleTouchListener, which calls animateScale on press and release.
 * The view is held through a WeakReference, so the effect does not keep it alive.
 */
package app.connect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.ref.WeakReference;

public final class ViewUtils implements TouchEffect {

    public static final AccelerateDecelerateInterpolator interpolator =
            new AccelerateDecelerateInterpolator();
    /**
     * The rest scale comes from scaleX alone, and release animations return both axes to it.
     */
    public final float originalScale;
    public WeakReference<View> viewRef;
    public AnimatorSet animatorSet;
    public AccelerateDecelerateInterpolator pressInterpolator = interpolator;
    public AccelerateDecelerateInterpolator releaseInterpolator = pressInterpolator;

    public ViewUtils(View view) {
        viewRef = new WeakReference<>(view);
        // The argument still holds the view, so get() is non-null here; a null view throws
        // NullPointerException.
        viewRef.get().setClickable(true);
        originalScale = view.getScaleX();
    }

    public static void animateScale(ViewUtils viewUtils, View view, float scale, float alpha, long duration, TimeInterpolator timeInterpolator) {
        // Cancelling both the view's property animator and the previous set keeps a press and a
        // release from running over each other.
        view.animate().cancel();
        if (viewUtils.animatorSet != null) viewUtils.animatorSet.cancel();

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{scale});
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{scale});
        animScaleX.setInterpolator(timeInterpolator);
        animScaleX.setDuration(duration);
        animScaleY.setInterpolator(timeInterpolator);
        animScaleY.setDuration(duration);
        viewUtils.animatorSet = new AnimatorSet();
        viewUtils.animatorSet.play(animScaleX).with(animScaleY);
        animScaleX.addListener(new NoOpAnimatorListener());
        // Listeners go on the X animator only. The Y animator shares its duration and
        // interpolator, so one invalidate per frame covers both axes.
        animScaleX.addUpdateListener(new InvalidateUpdateListener(view));
        viewUtils.animatorSet.start();
    }

    public static ViewUtils attach(View view) {
        ViewUtils scaleTouchEffect = new ViewUtils(view);
        if (scaleTouchEffect.viewRef.get() != null) {
            scaleTouchEffect.viewRef.get().setOnTouchListener(new ScaleTouchListener(scaleTouchEffect));
        }
        return scaleTouchEffect;
    }

    public final TouchEffect setClickListener(View.OnClickListener onClickListener) {
        if (viewRef.get() != null) {
            viewRef.get().setOnClickListener(onClickListener);
        }
        return this;
    }

    /**
     * Sets the listener on the view passed in, not on the wrapped view.
     */
    public void setDebouncedClick(View view, Runnable action) {
        view.setOnClickListener(new DebouncedClickListener(action));
    }
}
