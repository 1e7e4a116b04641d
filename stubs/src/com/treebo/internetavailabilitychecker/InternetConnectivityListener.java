// Stand-in for the treebo internet availability checker's listener (the library is not served).
package com.treebo.internetavailabilitychecker;

public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
