/*
 * Keeps paints and colors for drawing shadows from one base color. applyColor keeps the base RGB,
 * swaps in three fixed alphas, and pushes the key color into keyPaint; the constructor starts from
 * black. The static color and stop arrays are shared by every instance.
 */
package app.render;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * With black, applyColor gives 0x44000000 key, 0x14000000 ambient and a fully transparent spot
     * color.
     */
    private static final int SHADOW_KEY_ALPHA = 0x44;
    private static final int SHADOW_AMBIENT_ALPHA = 0x14;
    private static final int SHADOW_SPOT_ALPHA = 0x00;

    public static final int[] shadowColors = new int[3];
    public static final float[] shadowStops = new float[]{0.0F, 0.5F, 1.0F};
    public static final int[] glowColors = new int[4];
    public static final float[] glowStops = new float[]{0.0F, 0.0F, 0.5F, 1.0F};

    public int keyColor;
    public int ambientColor;
    public int spotColor;

    public final Path shadowPath = new Path();
    public final Paint transparentPaint = new Paint();
    public final Paint keyPaint = new Paint();
    public final Paint fillPaint;
    public final Paint outlinePaint;

    public ShadowPainter() {
        // keyPaint already exists here because field initializers run before the constructor body.
        applyColor(Color.BLACK);
        transparentPaint.setColor(Color.TRANSPARENT);
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        // Copies fillPaint's dither flag and fill style now; later changes to fillPaint do not
        // carry over.
        outlinePaint = new Paint(fillPaint);
    }

    public final void applyColor(int color) {
        keyColor = ColorUtils.setAlphaComponent(color, SHADOW_KEY_ALPHA);
        ambientColor = ColorUtils.setAlphaComponent(color, SHADOW_AMBIENT_ALPHA);
        spotColor = ColorUtils.setAlphaComponent(color, SHADOW_SPOT_ALPHA);
        keyPaint.setColor(keyColor);
    }
}
