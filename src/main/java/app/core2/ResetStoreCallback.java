package app.core2;

// Clears the store's active flag under its lock.
public final class ResetStoreCallback implements StoreAction {
    public final PlaybackStore store;
    public ResetStoreCallback(PlaybackStore store) { this.store = store; }
    @Override
    public final void run() {
        PlaybackStore store = this.store;
        synchronized (store) { store.active = false; store.schedule(0L); }
    }
}
