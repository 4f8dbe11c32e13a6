// Stand-in for DroidNet (com.droidnet, not served by any registry): DroidNet, which watches the device's
// connectivity through ConnectivityManager and tells its listeners when it changes.
package com.droidnet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance per process, made by init. A network callback re-reads the active network from
 * ConnectivityManager whenever a network comes or goes, and the listeners are told the result on
 * the main thread. Listeners are added and removed on the main thread, and held weakly, since the
 * app adds its activity and never removes it.
 */
public final class DroidNet {
    private static DroidNet instance;

    private final ConnectivityManager connectivityManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<WeakReference<DroidListener>> listeners = new ArrayList<>();

    private DroidNet(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyListeners(isConnected());
            }

            @Override
            public void onLost(Network network) {
                notifyListeners(isConnected());
            }
        });
    }

    public static synchronized DroidNet init(Context context) {
        if (instance == null) {
            instance = new DroidNet(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized DroidNet getInstance() {
        if (instance == null) {
            throw new IllegalStateException("DroidNet.init(context) has not been called");
        }
        return instance;
    }

    public void addInternetConnectivityListener(DroidListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public void removeAllInternetConnectivityChangeListeners() {
        listeners.clear();
    }

    /**
     * Reports to the listeners now: not connected when the network is said to be gone, otherwise
     * what ConnectivityManager says.
     */
    public void onNetworkChange(boolean isNetworkAvailable) {
        notifyListeners(isNetworkAvailable && isConnected());
    }

    private boolean isConnected() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private void notifyListeners(boolean isConnected) {
        mainHandler.post(() -> {
            Iterator<WeakReference<DroidListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                DroidListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onInternetConnectivityChanged(isConnected);
                }
            }
        });
    }
}
