package app.ui.listeners;

import android.content.Context;
import android.widget.Toast;

import app.components.ComponentContainer;
import app.components.ComponentFactory;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

/**
 * Holds a toast helper and a component factory that hands back the messaging registrar's
 * component.
 */
public final class ToastHelper implements ComponentFactory {
    public static final ToastHelper INSTANCE = new ToastHelper();

    /**
     * The text is resolved from source, while context shows the toast; duration 0 is
     * Toast.LENGTH_SHORT.
     */
    public static void showToast(Context source, int messageId, Context context, int duration) {
        Toast.makeText(context, source.getString(messageId), duration).show();
    }

    @Override // app.components.ComponentFactory
    public Object create(ComponentContainer component) {
        return FirebaseMessagingRegistrar.a(component);
    }
}
