/*
 * Stores app settings as key/value pairs in one private SharedPreferences file named
 * "Application", opened through the application context on each call. Each setter writes one key
 * and each getter reads it back with a default. Text keys default to an empty string, whats
 * defaults to 0 and showAd to "show". Most setters use apply, while setShowAd and setFcm_id use
 * commit.
 */
package com.zalrera.videomaker.CommonClass;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrera.videomaker.Application;

public class Preference {
    /**
     * Key names inside the preferences file; renaming one leaves previously saved values stored
     * under the old key.
     */
    private final static String url = "url";
    private final static String data_url = "data_url";
    private final static String getcat = "getcat";
    private final static String video = "video";
    private final static String whats = "whats";
    private final static String app_id = "app_id";
    private final static String banner = "banner";
    private final static String full = "full";
    private final static String fb_native = "fb_native";
    private final static String fb_full = "fb_full";
    private final static String policy = "policy";
    private final static String showAd = "showAd";
    private final static String fcm_id = "fcm_id";

    /**
     * Looks the file up on every call; Android caches SharedPreferences instances per name, so
     * repeated lookups are cheap.
     */
    private static SharedPreferences get() {
        // Only this app can read the file.
        return Application.getApp().getSharedPreferences("Application", Context.MODE_PRIVATE);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a
     * following getter already sees the new value.
     */
    public static void setUrl(String value) {
        get().edit().putString(url, value).apply();
    }

    public static String getUrl() {
        return get().getString(url, "");
    }

    public static void setData_url(String value) {
        get().edit().putString(data_url, value).apply();
    }

    public static String getData_url() {
        return get().getString(data_url, "");
    }

    public static void setGetcat(String value) {
        get().edit().putString(getcat, value).apply();
    }

    public static String getGetcat() {
        return get().getString(getcat, "");
    }

    public static void setVideo(String value) {
        get().edit().putString(video, value).apply();
    }

    public static String getVideo() {
        return get().getString(video, "");
    }

    public static void setWhats(int value) {
        get().edit().putInt(whats, value).apply();
    }

    /**
     * Returns a boxed Integer from getInt, so an unset key gives 0, never null.
     */
    public static Integer getWhats() {
        return get().getInt(whats, 0);
    }

    public static void setApp_id(String value) {
        get().edit().putString(app_id, value).apply();
    }

    public static String getApp_id() {
        return get().getString(app_id, "");
    }

    public static void setBanner(String value) {
        get().edit().putString(banner, value).apply();
    }

    public static String getBanner() {
        return get().getString(banner, "");
    }

    public static void setFull(String value) {
        get().edit().putString(full, value).apply();
    }

    public static String getFull() {
        return get().getString(full, "");
    }

    public static void setFb_native(String value) {
        get().edit().putString(fb_native, value).apply();
    }

    public static String getFb_native() {
        return get().getString(fb_native, "");
    }

    public static void setFb_full(String value) {
        get().edit().putString(fb_full, value).apply();
    }

    public static String getFb_full() {
        return get().getString(fb_full, "");
    }

    public static void setPolicy(String value) {
        get().edit().putString(policy, value).apply();
    }

    public static String getPolicy() {
        return get().getString(policy, "");
    }

    /**
     * commit writes to disk synchronously on the calling thread; its boolean result is ignored.
     */
    public static void setShowAd(String value) {
        get().edit().putString(showAd, value).commit();
    }

    public static String getShowAd() {
        return get().getString(showAd, "show");
    }


    /**
     * Also committed synchronously, so the id is on disk when this returns, provided the write
     * succeeds.
     */
    public static void setFcm_id(String value) {
        get().edit().putString(fcm_id, value).commit();
    }

    public static String getFcm_id() {
        return get().getString(fcm_id, "");
    }

}
