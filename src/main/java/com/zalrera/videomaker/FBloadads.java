/*
 * Shows Facebook interstitial and native ads using placement IDs from an AppDetail record, parsed
 * from JSON kept in shared preferences. loadintertialads must run first so that there is an
 * interstitial to show. displayInterstitial then shows a loading dialog for two seconds and either
 * shows the loaded ad or runs the caller's callback at once. When a shown ad is dismissed, that
 * deferred callback runs and the next ad is requested. The interstitial, its loading flag and the
 * pending callback live in one shared instance and are reused from call to call.
 */
package com.zalrera.videomaker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.gson.Gson;
import com.zalrera.videomaker.Activity.ActivityTheme;
import com.zalrera.videomaker.Activity.AppDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FBloadads {
    /**
     * Name of the preferences file getAppDetail opens; it matches the one Application opens.
     */
    public static final String MyPREFERENCES = "MyAdsPrefs";
    private static final String PREF_ADS_DETAILS = "ads_details";
    private static final String PREF_APP_DETAILS = "app_details";
    public SharedPreferences preferences;

    /**
     * Stays null until loadintertialads finds a usable ID; displayInterstitial treats null as
     * having no ad and runs the callback directly.
     */
    public InterstitialAd interstitial;
    /**
     * Continuation for the current displayInterstitial call; it is set to null right after it runs
     * on every path.
     */
    MyCallback1 myCallback1;


    private static FBloadads mInstance;
    AlertDialog alertDialog;


    LinearLayout linearLayoutLoader;

    /**
     * Lazily creates the single shared instance, so all callers share the fields below.
     */
    public static FBloadads getInstance() {
        if (mInstance == null) {
            mInstance = new FBloadads();
        }
        return mInstance;
    }

    /**
     * When true, displayInterstitial skips ads entirely and just runs the callback.
     */
    public static boolean isPurchase = false;
    /**
     * isloading is true while a request is out, so displayInterstitial does not start a second
     * one. When isshow is false, the dialog and ad are skipped.
     */
    boolean isloading = false, isshow = true;

    ShimmerRecyclerView shimmerRecycler;


    public void loadintertialads(final Activity mContext) {
        // Preferences are read and parsed again on every call, so a newly saved AppDetail takes
        // effect on the next load.
        AppDetail appDetail = getAppDetail(mContext);
        if (appDetail != null) {
            // An ID made only of spaces, such as "  ", passes isEmpty but has a trimmed length of
            // 0, so it is rejected. In that case interstitial keeps whatever it held before.
            if (appDetail.getFbinter() != null && !TextUtils.isEmpty(appDetail.getFbinter()) && appDetail.getFbinter().toString().trim().length() != 0) {
        // Replaces any earlier interstitial object.
        interstitial = new InterstitialAd(mContext, appDetail.getFbinter());
        interstitial.loadAd();
        isloading = true;
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                try {

                    // The caller's continuation runs only after the user closes the ad, not when
                    // the ad appears.
                    if (myCallback1 != null) {
                        myCallback1.callbackCall1();
                        myCallback1 = null;
                    }
                    // Asks for the next ad right away, so a later displayInterstitial is likely to
                    // find one already loaded.
                    interstitial.loadAd();
                    setdelay();

                    isloading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Restarts ActivityTheme's ad countdown from the beginning and clears its timerAds
                // flag. This is done on both dismissal and error.
                if (ActivityTheme.mConuntDownAdsTimer != null) {
                    ActivityTheme.mConuntDownAdsTimer.cancel();
                    ActivityTheme.mConuntDownAdsTimer.start();
                }
                ActivityTheme.timerAds = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (ActivityTheme.mConuntDownAdsTimer != null) {
                    ActivityTheme.mConuntDownAdsTimer.cancel();
                    ActivityTheme.mConuntDownAdsTimer.start();
                }
                ActivityTheme.timerAds = false;

                // Clearing the flag lets displayInterstitial start a fresh request after a
                // failure.
                isloading = false;
                setdelay();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                isloading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached through the load config; without this call none of the
        // callbacks above would fire.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitial.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build();
        interstitial.loadAd(loadAdConfig);
    }}}

    /**
     * The dialog is kept in alertDialog so that hideprogress can dismiss it; one still showing from
     * an earlier call is dismissed first. Touches outside the dialog do not close it.
     */
    public void showprogress(Activity activity) {
        hideprogress();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = null;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adsloading, null);
        TextView lbl = view.findViewById(R.id.textlbl);
        lbl.setText("Ads Loading");
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the inflated layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    public void hideprogress() {
        // Any exception from dismissing is logged and ignored, so callers can call this at any
        // time.
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    void setdelay() {
    }


    /**
     * With no purchase and isshow true, the dialog shows for 2000 ms. After that the ad is shown
     * if it has loaded, and the callback waits for dismissal. If no ad is ready, the callback runs
     * immediately.
     */
    public void displayInterstitial(Activity mContext, MyCallback1 myCallback) {
        try {

            myCallback1 = myCallback;
            if (isPurchase) {
                if (myCallback1 != null) {
                    myCallback1.callbackCall1();
                    myCallback1 = null;
                }
            } else {
                if (isshow) {
                    showprogress(mContext);
                    // The no-argument Handler uses the calling thread's Looper, so this must be
                    // called from a thread that has one, such as the UI thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            hideprogress();
                            if (interstitial != null) {
                                // The callback is kept rather than run; onInterstitialDismissed
                                // runs it.
                                if (interstitial.isAdLoaded()) {
                                    interstitial.show();
                                } else {
                                    // If no request is outstanding, a new one is started, but the
                                    // caller is never made to wait for it.
                                    if (!isloading) {
                                        interstitial.loadAd();
                                        isloading = true;
                                        if (myCallback1 != null) {
                                            myCallback1.callbackCall1();
                                            myCallback1 = null;
                                        }
                                    } else {
                                        if (myCallback1 != null) {
                                            myCallback1.callbackCall1();
                                            myCallback1 = null;
                                        }
                                    }
                                }
                            } else {
                                if (myCallback1 != null) {
                                    myCallback1.callbackCall1();
                                    myCallback1 = null;
                                }
                            }
                        }
                    }, 2000);
                } else {
                    if (myCallback1 != null) {
                        myCallback1.callbackCall1();
                        myCallback1 = null;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Single-method continuation, called when the ad step is finished or skipped.
     */
    public interface MyCallback1 {
        void callbackCall1();
    }


    /**
     * Makes the container visible and inflates a shimmer placeholder. It starts the native ad
     * request and then adds the placeholder. onAdLoaded later hides this placeholder and adds
     * adView beneath it.
     */
    public void showNativeAd1(final Activity contex, final LinearLayout layout, final RelativeLayout adView) {

        layout.setVisibility(View.VISIBLE);
        linearLayoutLoader = (LinearLayout) LayoutInflater.from(contex).inflate(R.layout.loadernative_dialog1, layout, false);

        shimmerRecycler = linearLayoutLoader.findViewById(R.id.shimmer_recycler_view);
        shimmerRecycler.showShimmerAdapter();

        showNativeAd(contex, layout, adView);
        layout.addView(linearLayoutLoader);


    }


    /**
     * Relies on linearLayoutLoader having been set by showNativeAd1, because onAdLoaded hides it.
     */
    public void showNativeAd(final Activity contex, final LinearLayout layout, final RelativeLayout adView) {
        AppDetail appDetail = getAppDetail(contex);
        if (appDetail != null) {
            // Only null and empty IDs are rejected here; unlike the interstitial check, the ID is
            // not trimmed.
            if (appDetail.getFbnative() != null && !TextUtils.isEmpty(appDetail.getFbnative()) && appDetail.getFbnative().toString().length() != 0) {
        final NativeAd nativeAd;
        nativeAd = new NativeAd(contex, appDetail.getFbnative());

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // Nothing is done on failure, so the shimmer placeholder stays visible.
            @Override
            public void onError(Ad ad, AdError adError) {

                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(final Ad ad) {

                try {
                    linearLayoutLoader.setVisibility(View.GONE);

                    // adView must have no parent yet. Otherwise addView throws, the catch below
                    // runs, and the ad fields stay unfilled.
                    layout.addView(adView);

                    MediaView nativeAdIcon;
                    TextView nativeAdTitle;
                    MediaView nativeAdMedia;
                    TextView nativeAdSocialContext;
                    TextView nativeAdBody;
                    Button nativeAdCallToAction;

                    nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                    // The title view shows the advertiser name, not a separate headline.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    LinearLayout adChoicesContainer = contex.findViewById(R.id.ad_choices_container);
                    nativeAd.getAdIcon();
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // Only the title and call-to-action views respond to clicks. The media and
                    // icon views are handed to the SDK to render.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, Arrays.asList(new View[]{nativeAdTitle, nativeAdCallToAction}));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLoggingImpression(Ad ad) {

                // Native ad impression
            }

            @Override
            public void onAdClicked(Ad ad) {

                // Native ad clicked
            }
        };

        // Request an ad

        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        nativeAd.loadAd(loadAdConfig);
    }
}}


    /*
     * Get App detail
     * */
    public AppDetail getAppDetail(Context context) {
        // Also stores the opened preferences in the shared field.
        preferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Uses the JSON saved under "app_details" if there is any, otherwise the bundled
        // R.string.app_details resource. Callers check the parsed result for null.
        return new Gson().fromJson(preferences.getString(PREF_APP_DETAILS, context.getString(R.string.app_details)), AppDetail.class);
    }
}
