package com.zalrera.videomaker;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalrera.videomaker.Activity.ActivityTheme;
import com.zalrera.videomaker.Activity.AppDetail;

/**
 * Shared holder for the AdMob interstitial, and the maker of the banner and native ad views. Ad
 * unit ids come from the AppDetail JSON that FBloadads reads.
 */
public class loadintertialads {
    private static loadintertialads mInstance;
    /**
     * Set by the main menu before the slideshow starts: true asks for the lyrics video.
     */
    public boolean islyrics = false;
    InterstitialAd interstitialAd;

    public static loadintertialads getInstance() {
        if (mInstance == null) {
            mInstance = new loadintertialads();
        }
        return mInstance;
    }

    public void loadintertialads(Activity activity) {
        AppDetail appDetail = FBloadads.getInstance().getAppDetail(activity);
        InterstitialAd.load(activity, appDetail.getAdmobinter(), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the loaded interstitial and runs the callback when it is dismissed; with none loaded
     * the callback runs at once.
     */
    public void displayInterstitial(final Activity activity, final MyCallback myCallback) {
        if (interstitialAd == null) {
            myCallback.callbackCall();
            loadintertialads(activity);
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Like FBloadads: the ad countdown restarts and the next ad is preloaded.
                if (ActivityTheme.mConuntDownAdsTimer != null) {
                    ActivityTheme.mConuntDownAdsTimer.cancel();
                    ActivityTheme.mConuntDownAdsTimer.start();
                }
                ActivityTheme.timerAds = false;
                myCallback.callbackCall();
                loadintertialads(activity);
            }
        });
        interstitialAd.show(activity);
        interstitialAd = null;
    }

    public View googlebanner(Activity activity) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(FBloadads.getInstance().getAppDetail(activity).getAdmobbanner());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public View banner(Activity activity) {
        AdView adView = new AdView(activity, FBloadads.getInstance().getAppDetail(activity).getFbbanner(), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        return adView;
    }

    public void refreshAd(Activity activity, FrameLayout frameLayout) {
        com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(FBloadads.getInstance().getAppDetail(activity).getAdmobnative());
        adView.loadAd(new AdRequest.Builder().build());
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    public interface MyCallback {
        void callbackCall();
    }
}
