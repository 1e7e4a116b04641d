// Stand-in for the treebo InternetAvailabilityChecker (the library is not served): listens for
// connectivity changes and tells its listeners, held weakly, whether the active network is up.
package com.treebo.internetavailabilitychecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InternetAvailabilityChecker extends BroadcastReceiver {
    private static InternetAvailabilityChecker instance;
    private final List<WeakReference<InternetConnectivityListener>> listeners = new ArrayList<>();

    public static void init(Context context) {
        if (instance == null) {
            instance = new InternetAvailabilityChecker();
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static InternetAvailabilityChecker getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call init(Context) first");
        }
        return instance;
    }

    public void addInternetConnectivityListener(InternetConnectivityListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    public void removeInternetConnectivityListener(InternetConnectivityListener listener) {
        listeners.removeIf(reference -> reference.get() == null || reference.get() == listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        for (WeakReference<InternetConnectivityListener> reference : new ArrayList<>(listeners)) {
            InternetConnectivityListener listener = reference.get();
            if (listener != null) {
                listener.onInternetConnectivityChanged(connected);
            }
        }
    }
}
