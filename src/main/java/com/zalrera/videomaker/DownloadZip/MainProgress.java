/*
 * Keeps one shared instance, tied to the last activity passed to getMainProgress. CnctChange
 * registers a single receiver on that activity and can swap the listener later.
 */
package com.zalrera.videomaker.DownloadZip;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Watches connectivity for one activity while a download runs: CnctChange tells the listener the
 * state at once and then at each change; stopWatching ends that.
 */
public class MainProgress {
    private static MainProgress mainProgress;
    private final Activity activity;
    private ConnectivityChanged receiver;
    private ConnectivityChanged.ConnctChange listener;

    private MainProgress(Activity activity) {
        this.activity = activity;
    }

    public static MainProgress getMainProgress(Activity activity) {
        // A different activity gets a new instance. The old receiver is not unregistered here, so
        // stopWatching must be called on the old instance first.
        if (mainProgress == null || mainProgress.activity != activity) {
            mainProgress = new MainProgress(activity);
        }
        return mainProgress;
    }

    public void CnctChange(ConnectivityChanged.ConnctChange listener) {
        this.listener = listener;
        // The receiver registers only once. Later calls only replace the listener, which the
        // lambda reads through this.listener on each broadcast.
        if (receiver == null) {
            receiver = new ConnectivityChanged((type, available, availableApi) -> this.listener.onConnectivityChanged(type, available, availableApi));
            activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // The current state is reported straight away, because ConnectivityChanged ignores the
        // sticky broadcast sent on registration.
        ConnectivityChanged.report(activity, listener);
    }

    public void stopWatching() {
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            // Clearing the field lets a later CnctChange register again.
            receiver = null;
        }
    }
}
