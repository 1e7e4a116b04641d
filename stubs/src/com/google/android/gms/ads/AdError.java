// Stand-in for Google Mobile Ads' AdError (the SDK is not served; ads are not rebuilt).
package com.google.android.gms.ads;

public class AdError {
    public String getMessage() {
        return "";
    }
}
