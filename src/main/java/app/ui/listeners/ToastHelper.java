package app.ui.listeners;

import android.content.Context;
import android.widget.Toast;

/**
 * Holds a toast helper. (Its Firebase half, decompiled into this class, is
 * MessagingComponentFactory.)
 */
public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();

    /**
     * The text is resolved from source, while context shows the toast; duration 0 is
     * Toast.LENGTH_SHORT.
     */
    public static void showToast(Context source, int messageId, Context context, int duration) {
        Toast.makeText(context, source.getString(messageId), duration).show();
    }
}
