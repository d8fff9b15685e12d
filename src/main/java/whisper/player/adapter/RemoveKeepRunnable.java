/*
 * Empty task that completes a removal future while other listeners remain.
 */
package whisper.player.adapter;

public final class RemoveKeepRunnable implements Runnable {
    @Override
    public void run() {
        // NO-OP
    }
}
