// Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK is not served; ads are not
// rebuilt): nothing to initialise.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
