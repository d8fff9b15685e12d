package app.ui.actions;

/**
 * Injects the videos fragment; the fragment's component is cast to this type.
 */
public interface Dismissible {

    void inject();

}
