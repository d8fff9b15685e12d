/*
 * Offsets each ViewPager2 page sideways in proportion to its position and shrinks it vertically
 * with distance.
 */
package app.ui.actions;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final float offset;

    @Override
    public final void transformPage(View page, float position) {
        page.setTranslationX(-offset * position);
        // At position ±1, scaleY is 0.75.
        page.setScaleY(1.00f - Math.abs(position) * 0.25f);
    }

    public OffsetPageTransformer(float offset) {
        this.offset = offset;
    }
}
