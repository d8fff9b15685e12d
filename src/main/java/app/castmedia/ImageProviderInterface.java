/*
 * Binder interface with one call that returns an ImageBinder and may throw RemoteException.
 */
package app.castmedia;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.ImageBinder;

public interface ImageProviderInterface extends IInterface {
   ImageBinder getImageProvider() throws RemoteException;
}
