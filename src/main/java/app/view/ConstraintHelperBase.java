/*
 * Reads two on/off flags from this helper's layout attributes and, once attached under a
 * ConstraintLayout, copies its own visibility and elevation onto views reached through the w
 * entries of v. The flags are set once in i(AttributeSet) and are consulted on attach. Changing
 * visibility or elevation afterwards calls f on the parent instead.
 */
package app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.a_2;

import res.Styleables;

import solver.LayoutWidget;

/**
 * Each flag is false until its attribute appears in the layout XML.
 */
public abstract class ConstraintHelperBase extends a_2 {
    public boolean useVisibility;
    public boolean useElevation;

    /**
     * Empty by default; subclasses may override this public, non-final hook.
     */
    public void onPostLayout(LayoutWidget layout, int i, int spec) {
    }

    public ConstraintHelperBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void i(AttributeSet attrs) {
        // The superclass parses its own attributes first; this method then scans the same set for
        // its two flags.
        super.i(attrs);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.layoutAttributes);
            int count = a.getIndexCount();

            for (int i = 0; i < count; i++) {
                int index = a.getIndex(i);
                // Only the presence of the attribute at styleable index 6 or 22 matters, not its
                // value.
                if (index == 6) {
                    useVisibility = true;
                } else if (index == 22) {
                    useElevation = true;
                }
            }

            // Recycles the TypedArray after the loop so it can be reused, as Android requires.
            a.recycle();
        }
    }

    @Override
    public final void g(ConstraintLayout container) {
        // Final, so subclasses cannot replace this forwarding to f.
        f(container);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With neither flag set, attaching copies nothing.
        if (useVisibility || useElevation) {
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout)parent;
                int visibility = getVisibility();
                float elevation = getElevation();

                // Propagate this helper's visibility and elevation to the referenced views.
                for(int i = 0; i < w; ++i) {
                    View view = container.d(v[i]);
                    if (view != null) {
                        if (useVisibility) {
                            view.setVisibility(visibility);
                        }

                        // Only a positive elevation is added to each view's current translationZ;
                        // zero or negative leaves the views unchanged.
                        if (useElevation && elevation > 0.0F) {
                            view.setTranslationZ(view.getTranslationZ() + elevation);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            // Calls f on the parent only when the parent is a ConstraintLayout; otherwise only the
            // superclass setter runs.
            f((ConstraintLayout)parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            f((ConstraintLayout)parent);
        }
    }
}
