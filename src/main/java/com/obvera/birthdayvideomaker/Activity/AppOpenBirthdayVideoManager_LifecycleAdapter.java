/*
 * Routes process lifecycle events to AppOpenBirthdayVideoManager: only ON_START is forwarded, to
 * onStart, and the ON_ANY pass is ignored.
 */
package com.obvera.birthdayvideomaker.Activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenBirthdayVideoManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenBirthdayVideoManager mReceiver;

    AppOpenBirthdayVideoManager_LifecycleAdapter(AppOpenBirthdayVideoManager receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
                            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is present, approveCall lets it refuse a repeated onStart call for the
            // same event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
