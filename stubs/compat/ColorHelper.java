package compat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/**
 * Stands in for androidx.core.content.ContextCompat (served) under the names the decompiled code
 * calls: ColorCompat.getColor, DrawableCompat.getDrawable, checkSelfPermission, the lock object
 * and ActivityStarter.startActivity. Each hands on to ContextCompat.
 */
public final class ColorHelper {
    private ColorHelper() {}

    /** ContextCompat's lock object (callers only read it). */
    public static final Object lock = new Object();

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static final class ColorCompat {
        private ColorCompat() {}

        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }

    public static final class DrawableCompat {
        private DrawableCompat() {}

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }

    public static final class ActivityStarter {
        private ActivityStarter() {}

        public static void startActivity(Context context, Intent intent, Bundle options) {
            ContextCompat.startActivity(context, intent, options);
        }
    }
}
