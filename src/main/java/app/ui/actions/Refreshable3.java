package app.ui.actions;

/**
 * Single-method callback type for objects that can be refreshed.
 */
public interface Refreshable3 {

    public abstract void refresh2();

}
