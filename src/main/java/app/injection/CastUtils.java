/*
 * Collects unrelated static helpers. They cover styleable attribute id arrays, ARGB color blending
 * done in linear light, a dialog action-button lookup, edits to a device's property map and
 * routes, reading a filtered entry list, a blocking poll for a result, and parsing a table of
 * fixed-size records. Most of them work only on their arguments; pollResult also writes the static
 * ei1.e. The class also implements two single-method interfaces: e_5 calls r() on the object it is
 * given.
 */
package app.injection;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import app.util.t1_2;

import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.beldato.screencastforandroid.R;

import f.u_2;

import hb.ga_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.f1_2;
import app.core.g1_2;
import app.core.h1_2;

import app.device.a0_2;
import app.device.h0_2;

import app.core2.ei1;
import app.core2.g61;
import app.core2.ii1;
import app.core2.jj1;
import app.core2.jn2;
import app.core2.kv;
import app.core2.li0;
import app.core2.z1_2;

public final class CastUtils implements f1_2, li0
{
    /**
     * Each array lists R.attr ids, and code that reads styled values by position relies on this
     * order, so reordering or inserting ids shifts every later index.
     */
    public static final int[] alignmentAttrs = {
        R.attr.alignment
    };
    public static final int[] colorPickerAttrs = {
        R.attr.barHeight, R.attr.colorSeeds, R.attr.cornerRadius, R.attr.thumbBorder, R.attr.thumbBorderColor
    };
    public static final int[] countdownAttrs = {
        R.attr.almostFinishedCallbackTimeInSeconds, R.attr.animationDuration, R.attr.countdownTickInterval,
        R.attr.digitBottomDrawable, R.attr.digitDividerColor, R.attr.digitPadding, R.attr.digitSplitterColor,
        R.attr.digitTextColor, R.attr.digitTextSize, R.attr.digitTopDrawable, R.attr.digitWidth,
        R.attr.halfDigitHeight, R.attr.resetSymbol, R.attr.splitterPadding
    };
    public static final int[] expansionAttrs = {
        R.attr.expansion_headerIndicator, R.attr.expansion_layout
    };
    public static final int[] flexboxAttrs = {
        R.attr.alignContent, R.attr.alignItems, R.attr.dividerDrawable, R.attr.dividerDrawableHorizontal,
        R.attr.dividerDrawableVertical, R.attr.flexDirection, R.attr.flexWrap, R.attr.justifyContent,
        R.attr.maxLine, R.attr.showDivider, R.attr.showDividerHorizontal, R.attr.showDividerVertical
    };
    public static final int[] flexboxLayoutAttrs = {
        R.attr.layout_alignSelf, R.attr.layout_flexBasisPercent, R.attr.layout_flexGrow, R.attr.layout_flexShrink,
        R.attr.layout_maxHeight, R.attr.layout_maxWidth, R.attr.layout_minHeight, R.attr.layout_minWidth,
        R.attr.layout_order, R.attr.layout_wrapBefore
    };

    /**
     * The class has no instance fields, so this instance and the one below behave alike.
     */
    public static final CastUtils sharedInstance = new CastUtils();

    public static final CastUtils instance;
    static
    {
        instance = new CastUtils();
    }

    // Interpolates between two ARGB colors in linear color space.
    public static int evaluateArgb(final float fraction, final int startColor, final int endColor) {
        // Equal colors are returned unchanged, so any fraction yields exactly the input and no
        // conversion or rounding takes place.
        if (startColor == endColor) {
            return startColor;
        }
        // Alpha stays on its plain 0..1 scale; only the red, green and blue channels are converted
        // with srgbToLinear before blending and converted back afterwards.
        final float startAlpha = (startColor >> 24 & 0xFF) / 255.0f;
        final float startRed = srgbToLinear((startColor >> 16 & 0xFF) / 255.0f);
        final float startGreen = srgbToLinear((startColor >> 8 & 0xFF) / 255.0f);
        final float startBlue = srgbToLinear((startColor & 0xFF) / 255.0f);
        final float endRed = srgbToLinear((endColor >> 16 & 0xFF) / 255.0f);
        final float endGreen = srgbToLinear((endColor >> 8 & 0xFF) / 255.0f);
        final float endBlue = srgbToLinear((endColor & 0xFF) / 255.0f);
        final float alpha = u_2.a((endColor >> 24 & 0xFF) / 255.0f, startAlpha, fraction, startAlpha);
        final float red = u_2.a(endRed, startRed, fraction, startRed);
        final float green = u_2.a(endGreen, startGreen, fraction, startGreen);
        final float blue = u_2.a(endBlue, startBlue, fraction, startBlue);
        final float redValue = linearToSrgb(red) * 255.0f;
        final float greenValue = linearToSrgb(green) * 255.0f;
        final float blueValue = linearToSrgb(blue) * 255.0f;
        // Each channel is rounded to 0..255 and packed as alpha<<24 | red<<16 | green<<8 | blue;
        // for example, alpha 1.0 becomes 255<<24, which is 0xFF000000 as an int.
        final int alphaBits = Math.round(alpha * 255.0f) << 24;
        final int colorBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | colorBits;
    }

    // "which" is a 1-based button index; 0 is not a valid button.
    public static final DialogActionButton getActionButton(final z3.d_2 $this$getActionButton, final int which) {
        // A null dialog fails here with Kotlin's null-parameter exception naming
        // $this$getActionButton.
        Intrinsics.checkNotNullParameter($this$getActionButton, "$this$getActionButton");
        t1_2.b(which, "which");
        final DialogActionButtonLayout buttonsLayout = $this$getActionButton.B.getButtonsLayout();
        if (buttonsLayout != null) {
            final DialogActionButton[] actionButtons = buttonsLayout.getActionButtons();
            if (actionButtons != null) {
                // A zero index ends in a NullPointerException from throw null, before the array
                // could be read at -1.
                if (which == 0) {
                    throw null;
                }
                // which 1 maps to element 0; a value past the array length throws
                // ArrayIndexOutOfBoundsException instead of the state error below.
                final DialogActionButton button = actionButtons[which - 1];
                if (button != null) {
                    return button;
                }
            }
        }
        // Reached when the buttons layout, its button array or the chosen slot is null.
        throw new IllegalStateException("The dialog does not have an attached buttons layout.");
    }

    // Sets the device type entry, or removes it for null; returns the previous value.
    public static String setDeviceType(final v5.f_2 device, final String deviceType) {
        // A non-null type creates any missing y, B or w level on the way down, so the put always
        // has a map to write into.
        if (deviceType != null) {
            h0_2 info = device.y;
            if (info == null) {
                info = new h0_2();
                device.y = info;
            }
            a0_2 details = info.B;
            if (details == null) {
                details = new a0_2();
                info.B = details;
            }
            Map<String, String> properties = details.w;
            if (properties == null) {
                properties = new HashMap<>();
                details.w = properties;
            }
            // Map.put returns the value previously stored under the key, or null if there was
            // none.
            return properties.put("dev.amazon.device.type", deviceType);
        }
        // Removal only walks the levels that already exist and creates nothing; a missing level
        // means nothing was stored, so null comes back.
        final h0_2 info = device.y;
        if (info != null) {
            final a0_2 details = info.B;
            if (details != null) {
                final Map<String, String> properties = details.w;
                if (properties != null) {
                    return properties.remove("dev.amazon.device.type");
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the key already exists in target and updateRoute reports a change, or when
     * source holds a route for the key and a new v1_2 built from it is passed to target.c.
     * source.z is read without a null check, so it must be non-null.
     */
    public static boolean mergeRoute(final v5.f_2 target, final v5.f_2 source, final String key) {
        final Map<String, v5.v1_2> routes = target.z;
        if (routes != null && routes.containsKey(key)) {
            // If target maps the key to null, updateRoute receives a null route and returns false.
            return updateRoute(target.z.get(key), source.z.get(key));
        }
        final v5.v1_2 route = source.z.get(key);
        boolean added;
        if (route != null) {
            target.c(key, new v5.v1_2(route));
            added = true;
        }
        else {
            added = false;
        }
        return added;
    }

    /**
     * Copies each non-null string field of update (w, x, v) that differs from route, and each int
     * (z, A) that differs. It reports whether anything was copied.
     */
    public static boolean updateRoute(final v5.v1_2 route, final v5.v1_2 update) {
        boolean changed = false;
        if (update != null && route != null) {
            boolean result = true;
            final String w = update.w;
            if (w != null && !w.equals(route.w)) {
                route.w = update.w;
                changed = true;
            }
            final String x = update.x;
            if (x != null && !x.equals(route.x)) {
                route.x = update.x;
                changed = true;
            }
            final String v = update.v;
            if (v != null && !v.equals(route.v)) {
                route.v = update.v;
                changed = true;
            }
            final int z = update.z;
            if (z != route.z) {
                route.c(z);
                changed = true;
            }
            final int a = update.A;
            if (a != route.A) {
                route.b(a);
                changed = true;
            }
            // y also counts as a change: if c1.d_2.r(update.y) is false and the values differ, y
            // is copied and true is returned; otherwise the result is whatever the earlier fields
            // produced.
            if (!c1.d_2.r(update.y) && !update.y.equals(route.y)) {
                route.y = update.y;
            }
            else {
                result = changed;
            }
            return result;
        }
        // A null route or update leaves both untouched and reports no change.
        d6.e_2.b("WPDeviceUtil", "Routes are not complete.", null);
        return false;
    }

    // Returns null when nothing was read.
    public static kv readEntries(final jn2 source, final boolean unfiltered) {
        cd.d_2 filter;
        if (unfiltered) {
            filter = null;
        }
        else {
            final int ignored = z1_2.a;
            filter = cd.d_2.z;
        }
        final kv entries = new m3.b_2(3).l(source, filter);
        // An empty v array counts the same as a null result, so callers only ever receive a kv
        // holding at least one entry.
        if (entries != null && entries.v.length != 0) {
            return entries;
        }
        return null;
    }

    public static jj1 pollResult(final Context context, final int code, final String primary, final String secondary, final ei1 options) {
        final ii1 request = new ii1(context, code, primary, secondary, options);
        jj1 result;
        try {
            // Blocks for at most 50000 ms (50 seconds) waiting on the request's queue.
            result = (jj1)request.y.poll(50000L, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e) {
            // An interrupt is passed to request.b with code 2009 and the exception, then handled
            // like a missing result.
            request.b(2009, request.B, e);
            result = null;
        }
        // Code 3004 goes to request.b on every path: after a result, a timeout or an interrupt.
        request.b(3004, request.B, null);
        if (result != null) {
            // A result whose x is 7 sets the shared static ei1.e to 3, and any other result sets
            // it to 2; when no result arrives, ei1.e keeps its old value.
            if (result.x == 7) {
                ei1.e = 3;
            }
            else {
                ei1.e = 2;
            }
        }
        // Never returns null: a timeout or an interrupt yields a freshly constructed jj1.
        return result == null ? new jj1() : result;
    }

    // Entries are 18 bytes long; a value of -1 ends the table early.
    public static ya.f_2 readIndexTable(final g61 source) {
        source.g(1);
        final int length = source.n();
        final long start = source.b;
        final long size = length;
        // count is the number of whole 18-byte entries; for example, length 40 gives count 2 and
        // the trailing 4 bytes are not read as entries.
        final int count = length / 18;
        long[] firstColumn = new long[count];
        long[] secondColumn = new long[count];
        for (int index = 0; index < count; index++) {
            final long value = source.s();
            // A -1 in the first value trims both arrays to the entries read so far; for example, a
            // -1 at index 1 leaves arrays of length 1.
            if (value == -1L) {
                firstColumn = Arrays.copyOf(firstColumn, index);
                secondColumn = Arrays.copyOf(secondColumn, index);
                break;
            }
            firstColumn[index] = value;
            secondColumn[index] = source.s();
            source.g(2);
        }
        // The argument is what remains between b's current value and start + length; for example,
        // start 100, length 40 and b now 136 give 4.
        source.g((int) (start + size - source.b));
        return new ya.f_2(firstColumn, secondColumn, 0);
    }

    /**
     * Inverse sRGB transfer curve, with a straight segment up to 0.04045 and a 2.4 power above it;
     * for example, 0.02 maps to about 0.00155 and 0.5 to about 0.214.
     */
    public static float srgbToLinear(final float n) {
        if (n <= 0.04045f) {
            return n / 12.92f;
        }
        return (float)Math.pow((n + 0.055f) / 1.055f, 2.4000000953674316);
    }

    /**
     * Forward sRGB curve, the inverse of srgbToLinear, using slope 12.92 up to 0.0031308 and 1.055
     * * n^(1/2.4) - 0.055 above it; for example, 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(final float n) {
        if (n <= 0.0031308f) {
            return n * 12.92f;
        }
        return (float)(Math.pow(n, 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776);
    }

    public static boolean isNullOrBlank(final String s) {
        // trim drops characters up to U+0020, so strings of spaces, tabs or newlines count as
        // blank, while other Unicode spaces do not.
        return s == null || s.trim().isEmpty();
    }

    @Override
    public Object a_6() {
        final g1_2 ignored = h1_2.b;
        return ga_2.w.a_8().E();
    }

    /**
     * The argument must be an m9.q_2; any other type throws ClassCastException.
     */
    @Override
    public void e_5(final Object o) {
        ((m9.q_2)o).r();
    }
}
