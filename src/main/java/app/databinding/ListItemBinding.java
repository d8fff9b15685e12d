/*
 * Holds one list row's views, a root, a divider, an icon and a radio button, exactly as the
 * constructor receives them; nothing here inflates or checks a layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding {
    public final ConstraintLayout root;

    public final View dividerView;

    public final ImageView iconView;

    public final RadioButton radioButton;

    public ListItemBinding(ConstraintLayout root, View dividerView, ImageView iconView, RadioButton radioButton) {
         this.root = root;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.radioButton = radioButton;
     }
}
