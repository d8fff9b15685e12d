/*
 * The images fragment's component is cast to this contract, and inject is called once when the
 * fragment first attaches.
 */
package app.ui.actions;

public interface ImagesInjector {
    void inject();
}
