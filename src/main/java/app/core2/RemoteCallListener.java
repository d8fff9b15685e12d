/*
 * Forwards an ad close to a remote callback, but only while the owner has an ad listener. A
 * RemoteException is logged under code "#007" rather than thrown.
 */
package app.core2;

import android.os.RemoteException;

import client.RemoteCallback;
import listeners.AdEventListener;

public final class RemoteCallListener implements AdEventListener {
  public final RemoteAdHost owner;
  public final RemoteCallback remote;

  public RemoteCallListener(RemoteAdHost owner, RemoteCallback remote) {
    this.owner = owner;
    this.remote = remote;
  }

  @Override
  public final void onAdClosed() {
    if (owner.adListener != null) {
      try {
        remote.invoke();
      } catch (RemoteException ex) {
        AdLog.error("#007 Could not call remote method.", ex);
      }
    }
  }
}
