// Stand-in for DroidNet (com.droidnet, not served by any registry): DroidListener, told of connectivity changes.
package com.droidnet;

/**
 * Told on the main thread whether the device has a connected network.
 */
public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
