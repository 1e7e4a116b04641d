// Stand-in for Facebook Audience Network's AdSize (the SDK is not served; ads are not rebuilt).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
