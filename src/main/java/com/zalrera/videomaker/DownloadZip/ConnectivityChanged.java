package com.zalrera.videomaker.DownloadZip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * Tells its listener, on each connectivity broadcast, the network type and whether the device is
 * online (from the network info, and from the network capabilities).
 */
public class ConnectivityChanged extends BroadcastReceiver {
    private final ConnctChange mListener;

    public interface ConnctChange {
        void onConnectivityChanged(int type, boolean isInternetAvailable, boolean isInternetAvailableApi);
    }

    public ConnectivityChanged(ConnctChange listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The state at registration is reported by the caller already.
        if (isInitialStickyBroadcast()) {
            return;
        }
        report(context, mListener);
    }

    static void report(Context context, ConnctChange listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        boolean available = info != null && info.isConnected();
        boolean availableApi = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        listener.onConnectivityChanged(info == null ? -1 : info.getType(), available, availableApi);
    }
}
