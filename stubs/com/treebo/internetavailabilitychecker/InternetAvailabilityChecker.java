// Stand-in for com.treebo:internetavailabilitychecker (InternetAvailabilityChecker): a process-wide checker that
// tells its listeners (held weakly) when the default network comes or goes, from ConnectivityManager's
// network callback. The callback is registered while there is at least one listener.
package com.treebo.internetavailabilitychecker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InternetAvailabilityChecker {
    private static final Object LOCK = new Object();
    private static volatile InternetAvailabilityChecker instance;

    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<InternetConnectivityListener>> listeners = new ArrayList<>();
    private ConnectivityManager.NetworkCallback networkCallback;

    private InternetAvailabilityChecker(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static InternetAvailabilityChecker init(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new InternetAvailabilityChecker(context);
                }
            }
        }
        return instance;
    }

    public static InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call init(Context) in your application class before calling getInstance()");
        }
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
            if (listeners.size() == 1) registerNetworkCallback();
        }
    }

    public void removeInternetConnectivityChangeListener(InternetConnectivityListener listener) {
        if (listener == null) return;
        synchronized (listeners) {
            Iterator<WeakReference<InternetConnectivityListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                InternetConnectivityListener held = iterator.next().get();
                // Listeners already collected are dropped on the way.
                if (held == null || held == listener) iterator.remove();
            }
            if (listeners.isEmpty()) unregisterNetworkCallback();
        }
    }

    public void removeAllInternetConnectivityChangeListeners() {
        synchronized (listeners) {
            for (WeakReference<InternetConnectivityListener> reference : listeners) {
                reference.clear();
            }
            listeners.clear();
            unregisterNetworkCallback();
        }
    }

    private void registerNetworkCallback() {
        if (networkCallback != null || connectivityManager == null) return;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(true);
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(false);
            }
        };
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    private void unregisterNetworkCallback() {
        if (networkCallback == null) return;
        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
    }

    /** Network callbacks come on a system thread; listeners are told on the main thread. */
    private void notifyListeners(boolean isConnected) {
        mainHandler.post(() -> {
            List<InternetConnectivityListener> current = new ArrayList<>();
            synchronized (listeners) {
                Iterator<WeakReference<InternetConnectivityListener>> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    InternetConnectivityListener listener = iterator.next().get();
                    if (listener == null) {
                        iterator.remove();
                    } else {
                        current.add(listener);
                    }
                }
            }
            for (InternetConnectivityListener listener : current) {
                listener.onInternetConnectivityChanged(isConnected);
            }
        });
    }
}
