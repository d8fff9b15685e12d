package app.ui.actions;

/**
 * Injects the audios fragment; the fragment's component is cast to this type.
 */
public interface Refreshable {
    void inject();
}
