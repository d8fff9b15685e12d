package d7;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Stand-in under the R8 name the decompiled view bindings call: androidx.viewbinding.ViewBindings
 * (served); d() hands on to findChildViewById.
 */
public class c_2 {
    public static View d(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
