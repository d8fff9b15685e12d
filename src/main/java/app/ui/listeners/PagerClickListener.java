/*
 * Reports a tap on one color swatch to the listener of the color picker adapter. Every position
 * except the last counts as a color selection, and the last position is reported through
 * onLastItemSelected instead. The position is captured when the listener is created, so it stays
 * fixed for that view.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


public final class PagerClickListener implements View.OnClickListener {
    public final ColorPickerAdapter owner;
    public final int position;

    public PagerClickListener(int position, ColorPickerAdapter colorPickerAdapter) {
        this.position = position;
        this.owner = colorPickerAdapter;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        ColorPickerAdapter colorPickerAdapter = this.owner;
        Intrinsics.checkNotNullParameter(colorPickerAdapter, "this$0");
        // With five colors the cut-off is 4: positions 0 to 3 call onColorSelected and position 4
        // calls onLastItemSelected. An empty list gives a cut-off of -1, so any position takes the
        // last-item path. A null listener makes either path do nothing.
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
