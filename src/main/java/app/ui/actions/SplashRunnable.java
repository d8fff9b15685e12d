package app.ui.actions;

/**
 * A shared runnable that does nothing, for callers that need a runnable but no action.
 */
public final class SplashRunnable implements Runnable {
    public static final SplashRunnable INSTANCE=new SplashRunnable();

    public final void run() {
        // No work is done when this callback runs.
    }
}
