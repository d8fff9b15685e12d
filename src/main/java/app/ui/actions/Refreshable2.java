package app.ui.actions;

/**
 * Implemented by anything that can reload its content.
 */
public interface Refreshable2 { void refresh(); }
