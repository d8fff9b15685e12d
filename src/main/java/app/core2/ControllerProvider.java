/*
 * Supplies the AdController stored in a ControllerHolder and passes it through
 * base.Require.notNull before returning it. get and getInner return the same object, typed as
 * Object and as AdController.
 */
package app.core2;

public final class ControllerProvider implements ObjectSupplier {
    public final holders.ControllerHolder owner;

    public ControllerProvider(holders.ControllerHolder holder) {
        this.owner = holder;
    }

    @Override // app.core2.ObjectSupplier
    public final Object get() {
        AdController controller = (AdController) this.owner.controller;
        base.Require.notNull(controller);
        return controller;
    }

    public final AdController getInner() {
        AdController controller = (AdController) this.owner.controller;
        base.Require.notNull(controller);
        return controller;
    }
}
