// Stand-in for Google Mobile Ads' LoadAdError (the SDK is not served; ads are not rebuilt).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
