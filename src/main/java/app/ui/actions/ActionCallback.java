package app.ui.actions;

/**
 * Callback that takes no arguments and returns nothing.
 */
public interface ActionCallback { void run(); }
