/*
 * Turns a tap into a call on the color picker adapter's listener, based on the position fixed at
 * construction. Any position before the final color is reported as onColorSelected, and the final
 * one as onLastItemSelected. The color list size is read at click time, not at creation.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


public final class PagerNextClickListener implements View.OnClickListener {
    public final ColorPickerAdapter owner;
    public final int position;

    public PagerNextClickListener(int position, ColorPickerAdapter colorPickerAdapter) {
        this.position = position;
        this.owner = colorPickerAdapter;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        ColorPickerAdapter colorPickerAdapter = this.owner;
        Intrinsics.checkNotNullParameter(colorPickerAdapter, "this$0");
        // For example, with three colors positions 0 and 1 are selections and position 2 is the
        // last item; when the list is empty the bound becomes -1, and every position reports as
        // the last item.
        if (position < colorPickerAdapter.getColors().size() - 1) {
            ColorPickerAdapter.ColorPickerListener listener = colorPickerAdapter.getListener();
            if (listener != null) {
                listener.onColorSelected(position);
            }
        } else {
            ColorPickerAdapter.ColorPickerListener listener = colorPickerAdapter.getListener();
            if (listener != null) {
                listener.onLastItemSelected();
            }
        }
    }
}
