package app.ui.actions;

/**
 * Injects the exit fragment; the fragment's component is cast to this type.
 */
public interface ActionCallback { void inject(); }
