/*
 * Reports a color swatch click by passing the index captured at bind time to the adapter's color
 * select listener.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


public final class IndexClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int index;

    public IndexClickListener(ColorAdapter colorAdapter, int i) {
        this.adapter = colorAdapter;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ColorAdapter adapter = this.adapter;
        int i = this.index;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        ColorAdapter.ColorSelectListener colorSelectListener = adapter.getListener();
        // With no listener set, the click is ignored; a null adapter throws at the check above.
        if (colorSelectListener != null) {
            colorSelectListener.onColorSelected(i);
        }
    }
}
