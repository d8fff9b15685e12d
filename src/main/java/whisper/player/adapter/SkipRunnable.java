/*
 * Empty task that completes an add-listener future without any remote call.
 */
package whisper.player.adapter;

public final class SkipRunnable implements Runnable {
    @Override
    public void run() {
        // NO-OP
    }
}
