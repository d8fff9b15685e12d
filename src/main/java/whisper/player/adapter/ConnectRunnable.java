package whisper.player.adapter;

import android.util.Log;

import callback.ServiceCallback;

import core.Strings;

/**
 * Runs once the connection is up. It builds and starts the callback handler, reports initial
 * devices, and only then releases getHandler waiters. If any step throws, the error is logged and
 * those waiters are still released.
 */
public final class ConnectRunnable implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        try {
            Log.i("WPControllerAdapter", "CymeRenPlatform connected");
            PlayerManager.platform = Strings.createCallbackHandler(new ServiceCallback[]{new RegistrarListener(PlayerManager.appId), new StatusDispatcher()});
            Log.i("WPControllerAdapter", "CymeRenPlatform connected - start callback handler");
            PlayerManager.platform.start();
            Log.i("WPControllerAdapter", "CymeRenPlatform connected - init registrarListener");
            PlayerManager.initRegistrarListener();
            synchronized (PlayerManager.connectLock) {
                Log.i("WPControllerAdapter", "CymeRenPlatform connected - synchronized enter");
                PlayerManager.platformAvailable = true;
                PlayerManager.connectLock.notifyAll();
                Log.i("WPControllerAdapter", "CymeRenPlatform connected - synchronized exit");
            }
        } catch (Exception e) {
            Log.e("WPControllerAdapter", "Exception: ", e);
            synchronized (PlayerManager.connectLock) {
                PlayerManager.platformAvailable = true;
                PlayerManager.connectLock.notifyAll();
            }
        }
    }
}
