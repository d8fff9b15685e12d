/*
 * Supplies the ViewGroup stored in a ViewGroupHolder with no null check, so a null is returned as
 * it is. get and getViewGroup read the same field.
 */
package app.core2;

import android.view.ViewGroup;

public final class ViewGroupProvider implements ObjectSupplier {
    public final ViewGroupHolder owner;

    public ViewGroupProvider(ViewGroupHolder holder) {
        this.owner = holder;
    }

    @Override // app.core2.ObjectSupplier
    public final Object get() {
        return (ViewGroup) this.owner.viewGroup;
    }

    public final ViewGroup getViewGroup() {
        return (ViewGroup) this.owner.viewGroup;
    }
}
