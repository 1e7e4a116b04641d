package com.zalrera.videomaker.Provider;

import android.content.Context;

/**
 * The one account holder of the app, bound to the application context. It holds no account data.
 */
public class ProviderAccount {
    private static ProviderAccount sharedInstance;
    private final Context context;

    private ProviderAccount(Context context) {
        this.context = context;
    }

    public static ProviderAccount sharedClass(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new ProviderAccount(context.getApplicationContext());
        }
        return sharedInstance;
    }
}
