package app.ui.actions;

/**
 * Anything that can be closed on request.
 */
public interface Dismissible {

    void dismiss();

}
