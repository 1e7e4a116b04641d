package com.zalrera.videomaker.Activity;

/**
 * Ad settings of one app, as stored in the settings document and in the "app_details" JSON. A
 * status of "2" turns that ad network off; counter is the number of seconds between interstitials.
 */
public class AppDetail {
    private String facebookadstatus;
    private String admobadstatus;
    private String counter;
    private String fbinter;
    private String fbnative;
    private String fbbanner;
    private String admobinter;
    private String admobbanner;
    private String admobnative;
    private String admobnew;

    public String getFacebookadstatus() {
        return facebookadstatus;
    }

    public String getAdmobadstatus() {
        return admobadstatus;
    }

    public String getCounter() {
        return counter;
    }

    public String getFbinter() {
        return fbinter;
    }

    public String getFbnative() {
        return fbnative;
    }

    public String getFbbanner() {
        return fbbanner;
    }

    public String getAdmobinter() {
        return admobinter;
    }

    public String getAdmobbanner() {
        return admobbanner;
    }

    public String getAdmobnative() {
        return admobnative;
    }

    public String getAdmobnew() {
        return admobnew;
    }
}
