// Stand-in for Facebook Audience Network's NativeAdsManager (the SDK is not served): the app only
// implements its listener.
package com.facebook.ads;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
