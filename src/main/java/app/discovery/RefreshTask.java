/*
 * A Runnable that makes its owner refresh devices, always with refreshAll false because the
 * constructor sets it.
 */
package app.discovery;

public final class RefreshTask implements Runnable {

    public final SharedPrefUtils owner;
    public final boolean refreshAll;

    public RefreshTask(SharedPrefUtils owner) {
        super();
        this.owner = owner;
        this.refreshAll = false;
    }

    @Override
    public final void run() {
        this.owner.refreshDevices(this.refreshAll);
    }
}
