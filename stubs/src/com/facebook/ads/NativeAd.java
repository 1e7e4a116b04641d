// Stand-in for Facebook Audience Network's NativeAd (the SDK is not served; ads are not rebuilt): a
// load reports loaded at once, and its texts say "Ad".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd(NativeLoadAdConfig config) {
        // Every load reports loaded on the next main-loop turn without a request, so onError and
        // onMediaDownloaded never come. The SDK fetches an ad and can fail.
        new Handler(Looper.getMainLooper()).post(() -> config.listener.onAdLoaded(this));
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public String getAdvertiserName() {
        return "Ad";
    }

    public String getAdSocialContext() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "Ad";
    }

    public Object getAdIcon() {
        return null;
    }

    /**
     * This body is empty, so no clicks or impressions are tracked, unlike the SDK, which registers
     * the given views for them.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }

    public static class NativeLoadAdConfig {
        NativeAdListener listener;
    }

    public static class NativeAdLoadConfigBuilder {
        private final NativeLoadAdConfig config = new NativeLoadAdConfig();

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            config.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return config;
        }
    }
}
