/*
 * Holds shared string constants: intent extra keys such as SAVED_FILE_PATH, and texts used when
 * sharing the app.
 */
package com.zalrera.videomaker.CommonClass;

public class StringUtils {
    public static String SAVED_FILE_PATH = "saved_file_path";
    public static String LATEST_RELEASE_CHECKED_TIME = "latest_release_check_time";
    public static String FULLSCREEN_AD_DISPAY_TIME = "full_screen_dislay_time";
    public static String SHARE_VIDEO_TEXT = "";
    /**
     * Ends with the id parameter, so a package name can be appended to it.
     */
    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static String SHARE_TEXT = "Let me show you a world of magical videos with this application. Try it ones.";

}
