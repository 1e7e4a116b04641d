// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served; ads are not rebuilt).
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        deliver(new InterstitialAd(), loadCallback);
    }
}
