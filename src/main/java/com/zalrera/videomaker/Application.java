/*
 * Keeps the running application object and its application context in static fields once onCreate
 * has run. It also sets up the internet availability checker and opens the private "MyAdsPrefs"
 * preferences store, the same store FBloadads reads app details from.
 */
package com.zalrera.videomaker;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrera.videomaker.Activity.AppDetail;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;

public class Application extends android.app.Application {


    private static Application mInstance;
    private static Context context;

    /**
     * Returns null until onCreate has stored the context.
     */
    public static Context getContext() {
        return context;
    }

    public static Application getInstance() {
        // Locks on the class object, so reads here are synchronized with each other.
        synchronized (Application.class) {
            return mInstance;
        }
    }

    public static AppDetail appDetail;
    public static final String MyPREFERENCES = "MyAdsPrefs";
    private static final String PREF_ADS_DETAILS = "ads_details";
    private static final String PREF_APP_DETAILS = "app_details";
    public SharedPreferences preferences;


    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so the static context is available to the rest of the setup below.
        context = getApplicationContext();


        InternetAvailabilityChecker.init(this);

        mInstance = this;
        preferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
    }

    public static Application getApp() {
            if (mInstance == null) {
                mInstance = new Application();
            }
        return mInstance;
    }
}
