/*
 * Shows an interstitial ad from one of two ad helpers, chosen from the statuses in the shared
 * ActivityTheme.appDetail, and then lets the caller continue through AdCallBack. getInstance
 * creates a single instance lazily, so its isFbAd flag carries over between calls and drives the
 * alternation when neither status equals "2". Every branch either calls onAdDismiss directly or
 * passes it as the completion action to the chosen helper's displayInterstitial.
 */
package com.zalrera.videomaker.Activity;

import android.app.Activity;
import android.text.TextUtils;

import com.zalrera.videomaker.FBloadads;
import com.zalrera.videomaker.loadintertialads;

public class IntAdManager {
    private static IntAdManager ourInstance;
    /**
     * Flipped on each call that reaches the alternating branch. False shows the FBloadads ad and
     * sets the flag to true; true shows the loadintertialads ad and sets it back. The first such
     * call therefore uses FBloadads.
     */
    private boolean isFbAd = false;
    AppDetail appDetail;

    /**
     * A single continuation that callers receive whether or not an ad was shown, so their next
     * step belongs here.
     */
    public interface AdCallBack {
        void onAdDismiss();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static IntAdManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new IntAdManager();
        }
        return ourInstance;
    }

    /**
     * The callback runs when the shown ad is dismissed, or at once when no ad is shown: appDetail
     * is null, a status is missing or blank, or ActivityTheme.timerAds is still false.
     */
    public void showInterstitialAds(final Activity activity, final AdCallBack callBack) {
        // Read again from ActivityTheme on every call, so a change made there affects the next ad.
        appDetail = ActivityTheme.appDetail;
        if (appDetail != null) {
            if (appDetail.getFacebookadstatus() != null && !TextUtils.isEmpty(appDetail.getFacebookadstatus())) {
                if (appDetail.getFacebookadstatus().trim().length() != 0) {
                    if (appDetail.getAdmobadstatus() != null && !TextUtils.isEmpty(appDetail.getAdmobadstatus())) {
                        if (appDetail.getAdmobadstatus().trim().length() != 0) {
                            // ActivityTheme.timerAds gates all display. While it is false, the
                            // callback runs at once.
                            if (ActivityTheme.timerAds) {
                                // For example, both statuses "2" shows no ad. Facebook status "2"
                                // alone uses loadintertialads, and Admob status "2" alone uses
                                // FBloadads.
                                if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                                    callBack.onAdDismiss();
                                } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                                    loadintertialads.getInstance().displayInterstitial(activity, () -> {
                                        callBack.onAdDismiss();
                                    });
                                } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                                    FBloadads.getInstance().displayInterstitial(activity, () -> {
                                        callBack.onAdDismiss();
                                    });
                                } else {
                                    if (isFbAd) {
                                        isFbAd = false;
                                        loadintertialads.getInstance().displayInterstitial(activity, () -> {
                                            callBack.onAdDismiss();
                                        });
                                    } else {
                                        isFbAd = true;
                                        FBloadads.getInstance().displayInterstitial(activity, () -> {
                                            callBack.onAdDismiss();
                                        });
                                    }

                                }
                            } else {
                                callBack.onAdDismiss();
                            }

                        } else {
                            callBack.onAdDismiss();
                        }
                    } else {
                        callBack.onAdDismiss();
                    }
                } else {
                    callBack.onAdDismiss();
                }
            } else {
                callBack.onAdDismiss();
            }
        } else {
            callBack.onAdDismiss();
        }


    }


}
