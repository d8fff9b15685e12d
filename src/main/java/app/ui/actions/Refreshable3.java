package app.ui.actions;

/**
 * Injects the files fragment; the fragment's component is cast to this type.
 */
public interface Refreshable3 {

    public abstract void inject();

}
