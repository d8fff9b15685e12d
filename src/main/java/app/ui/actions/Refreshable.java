package app.ui.actions;

/**
 * Implemented by screens that can reload their contents when asked.
 */
public interface Refreshable {
    void refresh();
}
