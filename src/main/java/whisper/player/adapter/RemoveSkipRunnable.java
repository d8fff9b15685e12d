/*
 * Empty task that completes a removal future when no handler exists.
 */
package whisper.player.adapter;

public final class RemoveSkipRunnable implements Runnable {
    @Override
    public void run() {
        // NO-OP
    }
}
