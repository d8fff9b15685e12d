package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Stands in for androidx.viewbinding.ViewBindings (served) under the name the code calls. */
public final class ViewFinder {
    private ViewFinder() {}

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
