/*
 * Gives ViewPager2 pages a carousel look by shifting each page sideways and shrinking its height
 * in proportion to its offset from the centre.
 */
package app.ui.actions;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.beldato.screencastforandroid.ui.fragments.ImagePlayerFragment;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {
    public final float distance;

    public CarouselPageTransformer(float f2) {
        this.distance = f2;
    }

    @Override
    public final void transformPage(View view, float f2) {
        float f10 = this.distance;
        boolean z10 = ImagePlayerFragment.connected;
        // At position 1 the page shifts by -distance and its scaleY becomes 0.75, while the
        // centred page at position 0 is left unchanged.
        view.setTranslationX((-f10) * f2);
        view.setScaleY(1.0f - (Math.abs(f2) * 0.25f));
    }
}
