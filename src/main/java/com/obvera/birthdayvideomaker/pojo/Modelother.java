package com.obvera.birthdayvideomaker.pojo;

/**
 * One "more apps" entry of common's applist, as the server's list gives it: the app's name, its
 * banner image url and its store url.
 */
public class Modelother {
    public String name;
    public String imgbannerurl;
    String appurl;

    public String getAppurl() {
        return appurl;
    }
}
