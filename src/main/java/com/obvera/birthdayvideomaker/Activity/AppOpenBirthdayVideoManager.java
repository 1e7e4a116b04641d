/*
 * Shows an app-open ad each time the app process comes to the foreground, and on first launch ties
 * that ad to the splash screen. The constructor hooks the manager into both the activity callbacks
 * and the process lifecycle. ON_START calls showAdIfAvailable, which either shows a loaded ad or
 * falls back to fetchAd, whose load callback stores the ad and, on first launch, shows it at once.
 * The static flags isFirst, isShowingAd and doNotDisplayAd are shared with the splash screen and
 * other callers. The activity callbacks keep currentActivity, which is where the ad is shown and
 * where the main screen is started from after the ad is dismissed.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MainActivity;
import com.obvera.birthdayvideomaker.MyApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AppOpenBirthdayVideoManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Static, so the showing state is shared across instances; it is set before show() and cleared
     * on dismissal, on a show failure, and whenever a non-splash activity is created.
     */
    private static boolean isShowingAd = false;
    public static Activity splashActivity = null;
    public static boolean isFirst = false;
    /**
     * One-shot skip flag: when it is set, the next fetchAd or showAdIfAvailable call does nothing
     * except clear it.
     */
    public static  boolean doNotDisplayAd = false;
    public static boolean isOpenApp = false;
    public int valuetime = 0;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Counts the delayed retries scheduled while waiting for the first-launch ad; it is never
     * reset.
     */
    int counter = 0;
    public AppOpenAd appOpenAd = null;
    /**
     * Epoch milliseconds of the last successful load, read by the four-hour freshness check.
     */
    private long loadTime = 0;
    private final MyApplication application;
    public static String AD_UNIT_ID = "";

    BroadcastReceiver broadcastReceiver;

    private Activity currentActivity;

    /**
     * Registering for activity callbacks lets the manager track currentActivity and isFirst;
     * observing ProcessLifecycleOwner delivers ON_START once each time the whole app returns to
     * the foreground, not once per activity.
     */
    public AppOpenBirthdayVideoManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        // An ad still under four hours old is kept rather than replaced.
        if (isAdAvailable()) {
            return;
        }

        if (!doNotDisplayAd) {
            loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                // Called when an app open ad has loaded.
                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(appOpenAd);
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();
                    // On first launch the splash is waiting for this load, so the ad is shown as
                    // soon as it arrives instead of on the next foreground event.
                    if (AppOpenBirthdayVideoManager.isFirst) {
                        showAdIfAvailable();
                    }
                }

                // Called when an app open ad has failed to load.
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    MyApplication.adReader = 0;
                }
            };

            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    application, AD_UNIT_ID, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        } else {
            // Consumes the skip flag, so each setting skips only one load.
            doNotDisplayAd = false;
        }
    }


    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Example: numHours 4 gives a limit of 3,600,000 × 4 = 14,400,000 ms, so an ad loaded 5
        // hours ago is no longer counted as available.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // While the splash is still up, bail out when there is no connection at all
        if (!MyApplication.isSplashFinissh) {
            // internetConnectionAvailable blocks this thread for up to 1500 ms while the host
            // lookup runs; the splash is made visible and the call abandoned only when both that
            // lookup and the active-network check fail.
            if (!internetConnectionAvailable(1500)) {
                if (!isNetworkAvailable()) {
                    if (ActivityInto.rSplashLayout != null)
                        ActivityInto.rSplashLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } else {
            // The splash has moved on by itself: the first launch is over, so an ad neither waits
            // for it nor opens the main screen.
            isFirst = false;
        }

        // Shares the one-shot skip with fetchAd: a set flag suppresses this display and is then
        // cleared.
        if (!doNotDisplayAd) {
            // Only show ad if there is not already an app open ad
            // currently showing
            // and an ad is available.
            if (!isShowingAd && isAdAvailable()) {
                isShowingAd = true;
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                appOpenAd = null;
                                isShowingAd = false;
                                // On first launch the splash's own navigation was cancelled before
                                // show(), so this dismissal is what moves the user on to the main
                                // screen.
                                if (AppOpenBirthdayVideoManager.isFirst)
                                    openNextScreen();
                                // Loads a replacement so the next foreground event has an ad
                                // ready.
                                fetchAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                isShowingAd = true;
                                // Hides the splash overlay once the ad covers the screen.
                                changeBackground();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show: the ad is dropped
                                // and the app goes on as after a dismissal.
                                onAdDismissedFullScreenContent();
                            }


                        };
                // Before showing over the splash, its seek layout is hidden, isgotoNext is set,
                // and its main handler callback and countdown timer are cancelled, so the splash
                // does not move on by itself while the ad is up; each step is skipped when the
                // splash instance is null, and exceptions are absorbed.
                if (!MyApplication.isSplashFinissh) {
                    try {
                        Log.d("TAG", "odfnCreate: gone layout seek2");
                        ActivityInto mactivityintro = ActivityInto.getInstance();
                        if (mactivityintro != null) {
                            if (mactivityintro.rSeekLayout != null)
                                mactivityintro.rSeekLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    ActivityInto.isgotoNext = true;
                    try {
                        ActivityInto mactivityintro = ActivityInto.getInstance();
                        if (mactivityintro != null) {
                            try {
                                if (mactivityintro.handlerMain != null)
                                    mactivityintro.handlerMain.removeCallbacks(mactivityintro.runnableMain);
                            } catch (Exception e) {
                            }
                            if (mactivityintro.yourCountDownTimer != null) {
                                mactivityintro.yourCountDownTimer.cancel();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // The callback must be attached before show() so that dismissal and failure events
                // reach it.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
                MyApplication.adReader = 2;
            } else if (!isShowingAd && isFirst) {
                // Waits for a first-launch ad that is still loading. Trace: the first call
                // schedules a retry while counter is 0; that retry calls this method before
                // counter++, so counter is still 0 and a second retry is scheduled; counter then
                // becomes 1, and the second retry schedules none. This leaves at most two delayed
                // retries for the life of the manager.
                if (counter < 1) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        showAdIfAvailable();
                        counter++;
                    }, 1000);
                }

            } else {
                // With no ad to show and no first-launch wait, a load is started so an ad is ready
                // later.
                fetchAd();
            }
        } else {
            doNotDisplayAd = false;
        }
    }

    private void changeBackground() {
        if (ActivityInto.rSplashLayout != null) {
            ActivityInto.rSplashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears isFirst before anything else, so this navigation is not attempted again even when the
     * network checks below fail.
     */
    private void openNextScreen() {
        isFirst = false;
        // Both the timed lookup and the active-network check must pass. If they do, MainActivity
        // is started from currentActivity with no transition, and that activity is finished so
        // back does not return to it; otherwise the splash layout is shown again.
        if (internetConnectionAvailable(1500)) {
            if (isNetworkAvailable()) {
                splashActivity = null;
                if (currentActivity != null) {
                    Log.d("TAG", "odfnCreate: openNextScreen");
                    currentActivity.startActivity(new Intent(currentActivity, MainActivity.class));
                    currentActivity.overridePendingTransition(0, 0);
                    currentActivity.finish();
                }

            } else {
                if (ActivityInto.rSplashLayout != null)
                    ActivityInto.rSplashLayout.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            if (ActivityInto.rSplashLayout != null)
                ActivityInto.rSplashLayout.setVisibility(View.VISIBLE);
            return;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public Boolean isOnline() {
        try {
            // Runs one ping as a child process and blocks until it exits; only exit status 0
            // counts as online, and any exception gives false.
            Process process = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = process.waitFor();
            return (returnVal == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean internetConnectionAvailable(int timeOut) {
        InetAddress inetAddress = null;
        try {
            // The lookup runs on a single-thread executor so the wait can be cut off at timeOut
            // milliseconds. shutdown lets the thread end after the task, and a timeout, an
            // interruption or a failed lookup leaves inetAddress null.
            ExecutorService es = Executors.newSingleThreadExecutor();
            Future<InetAddress> future = es.submit(new Callable<InetAddress>() {
                @Override
                public InetAddress call() {
                    try {
                        return InetAddress.getByName("google.com");
                    } catch (UnknownHostException e) {
                        return null;
                    }
                }
            });
            es.shutdown();
            inetAddress = future.get(timeOut, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return inetAddress != null && !inetAddress.equals("");
    }
    /**
     * LifecycleObserver methods
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs on every app-level ON_START, so returning from the background tries to show an ad.
        showAdIfAvailable();

    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(
            @NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // The splash is recognised by its toString containing ActivityInto; its creation marks a
        // first launch and makes it the ad host, while any other created activity clears
        // isShowingAd.
        if (activity.toString().contains("ActivityInto")) {
            currentActivity = activity;
            isFirst = true;
        } else
            isShowingAd = false;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The splash and the ad's own activity are excluded. Every other started activity
        // registers the shared, lazily created connectivity receiver, which calls isOnline
        // whenever the broadcast reports a state other than CONNECTED.
        if (!activity.toString().contains("ActivityInto") && !activity.toString().contains("AdActivity")) {
            if (broadcastReceiver == null) {
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        NetworkInfo ni = intent.getExtras().getParcelable("networkInfo");
                        if (ni.getState() != NetworkInfo.State.CONNECTED) {
                            isOnline();
                        }
                    }
                };
            }
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The splash is excluded because it was captured at creation; every other resumed activity
        // becomes the ad host.
        if (!activity.toString().contains("ActivityInto"))
            currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Stop runs for every activity, including those that never registered the receiver, and
        // unregisterReceiver throws IllegalArgumentException for those; the catch absorbs it.
        if (broadcastReceiver != null) {
            try {
                activity.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, not only the current one, so currentActivity can
        // stay null until the next resume; openNextScreen checks for that.
        currentActivity = null;
    }

}
