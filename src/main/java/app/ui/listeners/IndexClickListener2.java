/*
 * Reports a click on an ItemAdapter row by passing the position captured at construction to the
 * adapter's IndexListener; with no listener set, the click does nothing.
 */
package app.ui.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


public final class IndexClickListener2 implements View.OnClickListener {
    public final ItemAdapter owner;
    public final int position;

    public IndexClickListener2(ItemAdapter this$0, int position) {
        this.owner = this$0;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ItemAdapter this$0 = this.owner;
        int i = this.position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ItemAdapter.IndexListener indexListener = this$0.listener;
        if (indexListener != null) {
            indexListener.onIndexClick(i);
        }
    }
}
