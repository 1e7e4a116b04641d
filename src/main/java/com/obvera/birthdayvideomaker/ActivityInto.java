/*
 * Runs the app's splash screen: a 10-second progress bar, an internet check, a Firestore read of
 * this app's settings and the ad setup that follows, then a move to MainActivity. onCreate checks
 * the network and either calls startProcess and getdata or shows InternetDialog, whose Retry and
 * onResume restart the same pair. startProcess posts runnableMain to fire when the bar fills;
 * getdata feeds openMainActivity, whose openNext sets MyApplication.adReader to 1, and
 * runnableMain reads adReader to decide whether to leave. Static fields and the MyApplication
 * flags adReader and isSplashFinissh carry state to other classes, while isResumed and
 * isSplashTimeOver hand a move missed while paused over to onResume.
 */
package com.obvera.birthdayvideomaker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.obvera.birthdayvideomaker.Activity.AppOpenBirthdayVideoManager;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.FBloadads;
import com.zalrera.videomaker.loadintertialads;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ActivityInto extends AppCompatActivity {
    public static CountDownTimer mConuntDownAdsTimer;
    /**
     * Becomes true when mConuntDownAdsTimer finishes; this class never sets it back to false.
     */
    public static boolean timerAds = false;
    public static RelativeLayout rSplashLayout = null;
    public static Boolean ads_fb_native = false;
    public static Boolean ads_fb_banner = false;
    /**
     * Read and cleared in onResume and onPause; when it is true at resume, the splash goes to
     * MainActivity after a 1 s delay.
     */
    public static boolean isgotoNext = false;
    /**
     * Current instance returned by getInstance; set in onCreate and cleared in onDestroy, so it is
     * null outside that span.
     */
    public static ActivityInto splashActivity = null;
    public MyApplication myApp;
    public Dialog dialog;
    public RelativeLayout rSeekLayout;
    public CountDownTimer yourCountDownTimer;
    public Handler handlerMain;
    public Runnable runnableMain;
    FirebaseFirestore firebaseFirestore;
    AppDetail data;
    SeekBar progress_seek;
    DocumentReference documentReference;
    /**
     * Splash length in milliseconds despite the name: the delay of runnableMain, the length of the
     * countdown and the seek bar's maximum.
     */
    int totalSecond = 10000;
    /**
     * Name of this app's field inside the Firestore document.
     */
    String finalid;
    /**
     * False between onPause and onResume; runnableMain only moves to MainActivity while it is
     * true.
     */
    boolean isResumed = true;
    /**
     * Set when runnableMain fires, so onResume can finish a move runnableMain could not make while
     * paused.
     */
    boolean isSplashTimeOver = false;

    public ActivityInto() {
        this.myApp = MyApplication.getInstance();
    }

    public static ActivityInto getInstance() {
        return splashActivity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_intro);


        FirebaseApp.initializeApp(this);
        firebaseFirestore = FirebaseFirestore.getInstance();

        // All settings live in one fixed document; getdata reads from it only the field named by
        // finalid.
        documentReference = firebaseFirestore.collection("tblBLVM").document("AiRFEyxglLNIh6gdJ6oe");
        // Dots become underscores, so a package name "a.b.c" gives the field name "a_b_c".
        finalid = getPackageName().replace(".", "_");


        MyApplication.isSplashFinissh = false;

        isgotoNext = false;
        // Registers this activity with the open-ad manager; onDestroy clears that reference again.
        AppOpenBirthdayVideoManager.doNotDisplayAd = true;
        AppOpenBirthdayVideoManager.splashActivity = this;


        splashActivity = this;
        progress_seek = findViewById(R.id.progress_seek);
        rSeekLayout = findViewById(R.id.rSeekLayout);
        rSplashLayout = findViewById(R.id.rSplashLayout);

        try {
            // With the maximum equal to the splash length, onTick can set progress straight to the
            // elapsed milliseconds.
            progress_seek.setMax(totalSecond);
        } catch (Exception e) {
        }

        handlerMain = new Handler();
        handlerMain.postDelayed(runnableMain, totalSecond);


        // The lookup waits on the main thread for up to 2500 ms before onCreate goes on.
        if (internetConnectionAvailable(2500)) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }

            // startProcess times the splash while getdata reads the settings in the background, so
            // the two run side by side.
            startProcess();
            getdata();

        } else {
            // Offline at launch: the bar is hidden and the exit/retry dialog is shown instead.
            rSeekLayout.setVisibility(View.GONE);
            InternetDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        try {
            // onResume also runs right after onCreate, so launch checks the network twice; with no
            // dialog showing, the first pass only makes the bar visible.
            if (internetConnectionAvailable(2500)) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // Back online while the offline dialog was up: the splash starts again, as
                        // Retry does.
                        MyApplication.isSplashFinissh = false;
                        startProcess();
                        getdata();
                    }
                } catch (Exception e) {
                }

                rSeekLayout.setVisibility(View.VISIBLE);

                // A pending isgotoNext wins over a finished splash; clearing it before posting
                // makes the delayed start run once.
                if (isgotoNext) {
                    isgotoNext = false;
                    Log.d("TAG", "odfnCreate: resumne call goto main actiivity");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(ActivityInto.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }, 1000);

                } else if (isSplashTimeOver) {
                    isSplashTimeOver = false;
                    MyApplication.isSplashFinissh = true;

                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                }


            } else {
                // Offline on resume: any open dialog is dismissed and replaced by a new one, so
                // only one is up at a time.
                MyApplication.isSplashFinissh = true;

                rSeekLayout.setVisibility(View.GONE);
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
                InternetDialog();
            }
        } catch (Exception e) {
        }


    }

    @Override
    protected void onPause() {
        super.onPause();

        isResumed = false;

        // Clearing here drops a request made before the pause; only one set while paused reaches
        // onResume.
        if (isgotoNext) {
            isgotoNext = false;
        }
    }

    /**
     * Builds and shows a non-cancelable offline dialog: Exit closes every activity in the task
     * through finishAffinity, and Retry restarts the splash once the network is back.
     */
    public void InternetDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.app_dialog);
        dialog.setCancelable(false);

        rSeekLayout.setVisibility(View.GONE);

        RelativeLayout yes = dialog.findViewById(R.id.yes);
        RelativeLayout rRetry = dialog.findViewById(R.id.r_retry);
        TextView title = dialog.findViewById(R.id.txt);

        title.setText("Internet is not working.\nStart your Internet and restart app.");

        // Stops the countdown and the pending runnableMain so the splash cannot move on while the
        // dialog is up; the catch covers a timer not yet created.
        try {
            yourCountDownTimer.cancel();
            handlerMain.removeCallbacks(runnableMain);
        } catch (Exception e) {
        }


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
                dialog.dismiss();
            }
        });

        rRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    yourCountDownTimer.cancel();
                    handlerMain.removeCallbacks(runnableMain);
                } catch (Exception e) {
                }

                // Retry needs both a name lookup within 1500 ms and an active network from
                // ConnectivityManager; otherwise it only shows a toast and the dialog stays.
                if (internetConnectionAvailable(1500) && isNetworkAvailable()) {
                    MyApplication.isSplashFinissh = false;


                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    rSeekLayout.setVisibility(View.VISIBLE);
                    startProcess();
                    Log.d("TAG", "odfnCreate: net on");

                    getdata();

                } else {
                    Toast.makeText(ActivityInto.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Not shown on an activity that is already finishing.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {

        // Removes pending work so neither runnableMain nor the countdown touches this activity
        // once it is gone.
        try {
            if (handlerMain != null) {
                handlerMain.removeCallbacks(runnableMain);
            }
        } catch (Exception e) {
        }

        try {
            if (yourCountDownTimer != null) {
                yourCountDownTimer.cancel();
            }
        } catch (Exception e) {
        }
        // Static references are cleared so they do not keep the destroyed activity reachable.
        splashActivity = null;
        rSplashLayout = null;
        AppOpenBirthdayVideoManager.splashActivity = null;
        super.onDestroy();
    }


    /**
     * Restarts the splash from zero: resets adReader and isSplashTimeOver, builds a new
     * runnableMain, then posts it and starts the countdown, both totalSecond long.
     */
    public void startProcess() {

        MyApplication.adReader = 0;
        isSplashTimeOver = false;

        // Runs when the bar fills; it checks the network again and then reads adReader to decide
        // whether to leave the splash.
        runnableMain = new Runnable() {
            @Override
            public void run() {
                isSplashTimeOver = true;
                if (internetConnectionAvailable(2500)) {
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }

                    myApp.initializeonly_fb();
                    // Only adReader 2 keeps the splash up; 1 and every other value lead to
                    // MainActivity, so with adReader still 0 from startProcess the splash leaves
                    // too.
                    if (MyApplication.adReader == 1) {
                        // Navigate only while resumed; otherwise isSplashTimeOver stays true and
                        // onResume does it.
                        if (isResumed) {
                            MyApplication.isSplashFinissh = true;
                            startActivity(new Intent(ActivityInto.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    } else if (MyApplication.adReader == 2) {
                        MyApplication.isSplashFinissh = false;
                        Log.d("TAG", "odfnCreate: this is splash 2");
                    } else {

                        if (isResumed) {
                            MyApplication.isSplashFinissh = true;
                            startActivity(new Intent(ActivityInto.this, MainActivity.class));
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }
                } else {
                    // Offline when time is up: the bar is hidden and a fresh dialog replaces any
                    // that is showing.
                    MyApplication.isSplashFinissh = true;

                    rSeekLayout.setVisibility(View.GONE);
                    try {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                    }
                    InternetDialog();
                }
            }
        };

        try {
            if (handlerMain != null) {
                handlerMain.removeCallbacks(runnableMain);
            }
        } catch (Exception e) {
        }

        try {
            // Cancels the previous countdown so a restart does not leave two timers driving the
            // bar.
            if (yourCountDownTimer != null) {
                yourCountDownTimer.cancel();
            }
        } catch (Exception e) {
        }


        handlerMain = new Handler();
        handlerMain.postDelayed(runnableMain, totalSecond);

        // Ticks every 100 ms and sets progress to the elapsed time, e.g. 7500 ms left of 10000
        // sets 2500.
        yourCountDownTimer = new CountDownTimer(totalSecond, 100) {
            public void onTick(long millisUntilFinished) {

                Log.d("TAG", "onfdTick: " + millisUntilFinished);
                try {
                    progress_seek.setProgress((int) (totalSecond - millisUntilFinished));
                } catch (Exception e) {
                }
            }

            // Leaving the splash is runnableMain's job, posted with the same delay.
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Counts the device as online when "google.com" resolves within timeOut ms; the lookup runs on
     * a single-thread executor so the wait can be bounded, and a failed lookup (null), a timeout
     * or an interruption all give false.
     */
    private boolean internetConnectionAvailable(int timeOut) {

        boolean available = false;
        try {
            ExecutorService es = Executors.newSingleThreadExecutor();
            Future<InetAddress> future = es.submit(new Callable<InetAddress>() {
                public InetAddress call() {
                    try {
                        return InetAddress.getByName("google.com");
                    } catch (UnknownHostException e) {
                        return null;
                    }
                }
            });
            // shutdown lets the submitted lookup finish but takes no new work, so the executor's
            // thread ends after it.
            es.shutdown();

            InetAddress inetAddress = future.get(timeOut, TimeUnit.MILLISECONDS);
            future.cancel(true);
            available = inetAddress != null && !inetAddress.equals("");
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
        }
        return available;
    }

    private boolean isNetworkAvailable() {
        // Using ConnectivityManager to check for Network Connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Used only by Retry, on top of the name lookup.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     * Starts both interstitial loaders, then picks the next step from the ad status strings,
     * compared ignoring case. Admob status "2" leads to openNext, setting isOpenApp false unless
     * the Facebook status is "2" too; any other Admob status takes the open-app ad path whatever
     * the Facebook status, as those two branches are identical.
     */
    private void openMainActivity() {
        FBloadads.getInstance().loadintertialads(this);
        loadintertialads.getInstance().loadintertialads(this);

        if (myApp.getAppDetail().getFacebookadstatus().equalsIgnoreCase("2") && myApp.getAppDetail().getAdmobadstatus().equalsIgnoreCase("2")) {
            openNext();
        } else if (myApp.getAppDetail().getFacebookadstatus().equalsIgnoreCase("2")) {
            AppOpenBirthdayVideoManager.isOpenApp = true;
            // The open-app ad is fetched only with a non-empty admobnew unit ID and an existing
            // appOpenManager; otherwise openNext runs.
            if (myApp.getAppDetail() != null && myApp.getAppDetail().getAdmobnew() != null && !TextUtils.isEmpty(myApp.getAppDetail().getAdmobnew())) {
                AppOpenBirthdayVideoManager.AD_UNIT_ID = myApp.getAppDetail().getAdmobnew();
                myApp.initializeOpenAd();
                if (MyApplication.appOpenManager != null) {
                    MyApplication.appOpenManager.isFirst = true;
                    MyApplication.appOpenManager.fetchAd();
                } else {
                    openNext();
                }
            } else {
                openNext();
            }
        } else if (myApp.getAppDetail().getAdmobadstatus().equalsIgnoreCase("2")) {
            AppOpenBirthdayVideoManager.isOpenApp = false;
            openNext();
        } else {
            AppOpenBirthdayVideoManager.isOpenApp = true;
            if (myApp.getAppDetail() != null && myApp.getAppDetail().getAdmobnew() != null && !TextUtils.isEmpty(myApp.getAppDetail().getAdmobnew())) {
                AppOpenBirthdayVideoManager.AD_UNIT_ID = myApp.getAppDetail().getAdmobnew();
                myApp.initializeOpenAd();
                if (MyApplication.appOpenManager != null) {
                    MyApplication.appOpenManager.isFirst = true;
                    MyApplication.appOpenManager.fetchAd();
                } else {
                    openNext();
                }
            } else {
                openNext();
            }
        }
    }

    /**
     * Marks the ad step as done: adReader 1 lets runnableMain go to MainActivity when the bar
     * fills; it does not move on by itself.
     */
    private void openNext() {
        MyApplication.adReader = 1;
        MyApplication.appOpenManager.isFirst = false;
    }

    /**
     * Reads the settings document once; both listeners are scoped to this activity, so they are
     * dropped once it stops.
     */
    void getdata() {

        documentReference.get().addOnSuccessListener(ActivityInto.this, new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document triggers nothing more, so openMainActivity never runs and
                // adReader stays 0; runnableMain then leaves anyway.
                if (documentSnapshot.exists()) {
                    data = documentSnapshot.get(finalid, AppDetail.class);
                    // A document without this app's field keeps the settings already held.
                    if (data != null)
                        myApp.setAppDetail(data);

                    // counter holds seconds as a decimal string, e.g. "30" gives a 30000 ms timer,
                    // after which timerAds becomes true. A missing or non-numeric counter starts
                    // no timer, and the splash goes on.
                    try {
                        Long convertToMS = Long.parseLong(myApp.getAppDetail().getCounter());

                        convertToMS = (convertToMS * 1000);
                        mConuntDownAdsTimer = new CountDownTimer(convertToMS, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                timerAds = true;

                            }
                        }.start();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    openMainActivity();
                    // isFirstTime is cleared only after a document was found.
                    myApp.preferences.edit().putBoolean("isFirstTime", false).apply();

                }
            }
        }).addOnFailureListener(ActivityInto.this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On a failed read the ad setup still runs, with whatever AppDetail myApp already
                // holds.
                openMainActivity();
            }
        });

    }
}
