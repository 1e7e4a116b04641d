// Stand-in for Facebook Audience Network's AdError (the SDK is not served; ads are not rebuilt).
package com.facebook.ads;

public class AdError {
    public String getErrorMessage() {
        return "";
    }
}
