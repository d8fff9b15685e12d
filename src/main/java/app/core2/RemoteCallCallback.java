/*
 * Task that, when the host has a client, calls notifyEvent on the owning listener; with a null
 * client it does nothing, and a RemoteException is logged as a warning rather than thrown.
 */
package app.core2;

import android.os.RemoteException;

import remote.RemoteListener;
import tasks.RemoteTask;

public final class RemoteCallCallback implements RemoteTask {
    public final RemoteHost remote;
    public final RemoteListener owner;
    public RemoteCallCallback(RemoteHost remote, RemoteListener owner) { this.remote = remote; this.owner = owner; }
    @Override
    public final void execute() {
        if (remote.client != null) {
            try {
                // lets the RemoteException handler compile
                if (false) {
                    throw (RemoteException) null;
                }
                owner.notifyEvent();
                return;
            }
            catch (RemoteException e) { AdLog.warning("#007 Could not call remote method.", e); return; }
        }
    }
}
