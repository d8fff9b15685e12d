package app.ui.actions;

/**
 * Injects the image player fragment; the fragment's component is cast to this type.
 */
public interface Refreshable2 { void inject(); }
