package com.obvera.birthdayvideomaker;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.obvera.birthdayvideomaker.Activity.AppOpenBirthdayVideoManager;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Application;
import com.zalrera.videomaker.FBloadads;

/**
 * The app's Application: zalrera's Application (preferences, connectivity checker) plus the state
 * the splash, the app-open ad manager and the screens share.
 */
public class MyApplication extends Application {
    private static final String PREF_APP_DETAILS = "app_details";
    /**
     * 1: the splash's ads are settled; 2: an app-open ad is showing and the splash waits.
     */
    public static int adReader = 0;
    public static boolean isSplashFinissh = false;
    public static AppOpenBirthdayVideoManager appOpenManager;

    public static MyApplication getInstance() {
        return (MyApplication) Application.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The splash reads the manager before the settings arrive, and the manager registers its
        // observers once, so it is made here.
        appOpenManager = new AppOpenBirthdayVideoManager(this);
        // Starts fetching the "more apps" list that ActivityAds shows.
        common.getInstance();
    }

    /**
     * The stored settings, or the default in R.string.app_details when none with both statuses
     * are stored.
     */
    public AppDetail getAppDetail() {
        AppDetail appDetail = FBloadads.getInstance().getAppDetail(this);
        if (appDetail == null || appDetail.getFacebookadstatus() == null || appDetail.getAdmobadstatus() == null) {
            appDetail = new Gson().fromJson(getString(R.string.app_details), AppDetail.class);
        }
        return appDetail;
    }

    public void setAppDetail(AppDetail appDetail) {
        preferences.edit().putString(PREF_APP_DETAILS, new Gson().toJson(appDetail)).apply();
    }

    public void initializeonly_fb() {
        AudienceNetworkAds.initialize(this);
    }

    public void initializeOpenAd() {
        MobileAds.initialize(this);
        if (appOpenManager == null) {
            appOpenManager = new AppOpenBirthdayVideoManager(this);
        }
    }
}
