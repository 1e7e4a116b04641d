/*
 * Shows a two-column grid of video effects loaded from a remote API, and sets up ads from this
 * app's entry in a Firestore document. onCreate starts the Firestore read, sets the API paths in
 * Preference, builds the grid (which sends the first list request), asks for storage permission
 * and then adds a banner from the config cached in shared preferences. The Firestore read is
 * asynchronous, so the banner uses the config saved by an earlier run or the default string
 * resource, and the fresh entry is saved for later screens. A connectivity listener reloads the
 * list when the connection returns and the adapter is empty.
 */
package com.zalrera.videomaker.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.zalrera.videomaker.Adapter.AdapterCategoryVideoList;
import com.zalrera.videomaker.Api.ApiUtils;
import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.FilesANDDirectory;
import com.zalrera.videomaker.CommonClass.Preference;
import com.zalrera.videomaker.CommonClass.Utils;
import com.zalrera.videomaker.FBloadads;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.Service.ResponseData;
import com.zalrera.videomaker.loadintertialads;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTheme extends BaseActivity implements InternetConnectivityListener {

    public static final String MyPREFERENCES = "MyAdsPrefs";
    /**
     * Shared by all instances; while it equals "magic", onScrolled skips the end-of-list paging
     * check.
     */
    public static String cateType = "trending";
    RecyclerView frameListRecyclerView;
    ImageView ImgBack;
    RelativeLayout noInternetLayout;
    InternetAvailabilityChecker internetAvailabilityChecker;
    GridLayoutManager gridLayoutManager;
    AdapterCategoryVideoList adapterCategoryVideoList;
    /**
     * Backs the adapter. Each successful response appends its items here, and the adapter is
     * rebuilt over this same list.
     */
    List<EffectGetsetClass> effectGetsetClasses = new ArrayList<>();
    /**
     * Replaced, not appended, by the list from each successful response.
     */
    List<EffectGetsetClass> effectGetsetClassesMagic = new ArrayList<>();
    /**
     * Starts at 1 and goes up by one each time a user drag reaches the end of the grid while flag
     * is true.
     */
    int pagecount = 1;
    /**
     * Set when a touch scroll starts and cleared when the end is reached, so one drag moves
     * pagecount at most once.
     */
    Boolean isScrolling = false;
    Boolean flag = true;
    FirebaseFirestore firebaseFirestore;
    DocumentReference documentReference;

    AppDetail data;
    /**
     * Package name with dots turned into underscores, for example "a.b.c" becomes "a_b_c".
     * Firestore reads a dotted name as a nested field path, so this keeps the lookup to one
     * top-level field.
     */
    String finalid;
    private static final String PREF_APP_DETAILS = "app_details";
    private static final String PREF_ADS_DETAILS = "ads_details";
    public static Boolean ads_fb_native = false;
    /**
     * Static, so the countdown outlives this screen; timerAds turns true when it runs out.
     */
    public static CountDownTimer mConuntDownAdsTimer;
    public static boolean timerAds = false;
    public SharedPreferences preferences;
    public static AppDetail appDetail;
    /**
     * Flips each time both ad networks are active, so successive screens alternate between the two
     * banner kinds.
     */
    public static Boolean ads_fb_banner = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Initialize Firebase before FirebaseFirestore.getInstance() on the next line.
        FirebaseApp.initializeApp(this);
        firebaseFirestore = FirebaseFirestore.getInstance();

        documentReference = firebaseFirestore.collection("tblBLVM").document("AiRFEyxglLNIh6gdJ6oe");

        finalid = getPackageName().replace(".", "_");

        // preferences is only assigned further down. The success listener saves through it, and it
        // runs on the main thread after onCreate has returned, so by then preferences is set.
        getdata();
        // These paths must be set before setVideoListRecyclerViewAdapter, because fetchEffectsList
        // reads getUrl and getVideo to build the request.
        Preference.setUrl("https://videoapi.example/");
        Preference.setData_url("");
        Preference.setGetcat("Home/GetCategory");
        Preference.setVideo("birthday-video-maker/birthdayvideomaker.php");

        frameListRecyclerView = findViewById(R.id.rv_frame_list);
        noInternetLayout = findViewById(R.id.rv_no_internet);
        ImgBack = findViewById(R.id.ImgBack);
        FilesANDDirectory.createDirectories(this);

        internetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        // Registered here and removed in onDestroy, so onInternetConnectivityChanged only runs for
        // a live screen.
        internetAvailabilityChecker.addInternetConnectivityListener(this);

        // Must follow the findViewById calls, since the first fetch and the scroll listener use
        // frameListRecyclerView and noInternetLayout.
        setVideoListRecyclerViewAdapter();
        askForPermission();

        ImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must be assigned before setads, which reads the cached config through getAppDetail.
        preferences =getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        setads();
    }

    /**
     * Fetches this app's entry from the config document, caches it, starts the ad timer and loads
     * interstitials. Nothing happens if the document or this app's entry in it is absent.
     */
    void getdata() {
        documentReference.get()
                .addOnSuccessListener(ActivityTheme.this, new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot.exists()) {
                            // Maps this app's field onto AppDetail; a missing field yields null
                            // and the early return skips the timer and ad loading.
                            data = documentSnapshot.get(finalid, AppDetail.class);
                            if (data == null) {
                                return;
                            }
                            // Saved as JSON; only a later setads call, on a new screen, reads it.
                            setAppDetail(data);
                            // The counter is a whole number of seconds held as a string. For
                            // example, "30" gives 30000 ms, after which timerAds becomes true. A
                            // missing or non-numeric counter starts no timer.
                            try {
                                Long time = Long.parseLong(data.getCounter()) * 1000;
                                // Ticks every second, but onTick does nothing; only onFinish
                                // matters.
                                mConuntDownAdsTimer = new CountDownTimer(time, 1000) {
                                    public void onTick(long millisUntilFinished) {

                                    }
                                    public void onFinish() {
                                        timerAds = true;
                                    }
                                };
                                mConuntDownAdsTimer.start();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            // Interstitials from both loaders are requested only after a config
                            // entry was found and saved.
                            FBloadads.getInstance().loadintertialads(ActivityTheme.this);
                            loadintertialads.getInstance().loadintertialads(ActivityTheme.this);

                        }
                    }
                });
    }



    /**
     * Returns the JSON saved by setAppDetail, or the JSON in the app_details string resource when
     * nothing has been saved yet.
     */
    public AppDetail getAppDetail() {
        Gson gson = new Gson();
        String json = preferences.getString(PREF_APP_DETAILS, getString(R.string.app_details));
        return gson.fromJson(json, AppDetail.class);
    }

    public void setAppDetail(AppDetail appDetail) {
        preferences.edit().putString(PREF_APP_DETAILS, new Gson().toJson(appDetail)).apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The checker is shared by the whole app; a closed screen takes no more of its callbacks.
        internetAvailabilityChecker.removeInternetConnectivityListener(this);
        super.onDestroy();
    }
    /**
     * Picks the banner from the cached config. Status "2" turns a network off: both off hides the
     * bar, one off shows the other network's banner, and both on alternates by ads_fb_banner.
     */
    void setads() {
        appDetail = getAppDetail();

        LinearLayout banner = findViewById(R.id.LlBanner);

        if (appDetail != null) {
            try {
                // All four values must be non-null and hold something other than whitespace;
                // otherwise no banner is added and the bar keeps its layout visibility.
                if (appDetail.getFbbanner() != null && !TextUtils.isEmpty(appDetail.getFbbanner()) && appDetail.getFbbanner().trim().length() != 0
                        && appDetail.getAdmobbanner() != null && !TextUtils.isEmpty(appDetail.getAdmobbanner()) && appDetail.getAdmobbanner().trim().length() != 0
                        && appDetail.getFacebookadstatus() != null && !TextUtils.isEmpty(appDetail.getFacebookadstatus()) && appDetail.getFacebookadstatus().trim().length() != 0
                        && appDetail.getAdmobadstatus() != null && !TextUtils.isEmpty(appDetail.getAdmobadstatus()) && appDetail.getAdmobadstatus().trim().length() != 0) {

                    // status "2" means the ad network is switched off
                    if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                        banner.setVisibility(View.GONE);
                    } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                        banner.setVisibility(View.VISIBLE);
                        banner.addView(loadintertialads.getInstance().googlebanner(ActivityTheme.this));
                    } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                        banner.setVisibility(View.VISIBLE);
                        banner.addView(loadintertialads.getInstance().banner(ActivityTheme.this));
                    } else {
                        banner.setVisibility(View.VISIBLE);
                        // Example: the flag starts false, so the first screen gets googlebanner
                        // and sets the flag; the next screen gets banner() and clears it.
                        if (ads_fb_banner) {
                            banner.addView(loadintertialads.getInstance().banner(ActivityTheme.this));
                            ads_fb_banner = false;
                        } else {
                            banner.addView(loadintertialads.getInstance().googlebanner(ActivityTheme.this));
                            ads_fb_banner = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void askForPermission() {
        // The request is sent only when both permissions are missing; if either one is granted,
        // nothing is asked.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityTheme.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }


    void setProgressView() {
    }

    void hiderProgressView() {
    }

    /**
     * Loads the effect list once. When offline, it shows a non-cancelable dialog whose tap retries
     * the load, so it may show again if still offline. When the request fails, a tap on the
     * no-internet view retries it.
     */
    void fetchEffectsList() {

        // Offline: show the no-internet view plus a dialog. Online: send the list request.
        if (!Utils.isConnectingToInternet(this)) {
            noInternetLayout.setVisibility(View.VISIBLE);
            final Dialog dialog = new Dialog(ActivityTheme.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            // Not cancelable, so only a tap on its content or the back key closes it.
            dialog.setCancelable(false);
            LinearLayout dalogll = dialog.findViewById(R.id.dialog_ll);
            dalogll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss before retrying, so a retry that is still offline shows one fresh
                    // dialog and does not stack a second one.
                    dialog.dismiss();
                    fetchEffectsList();
                }
            });
            dialog.show();
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog and also leaves the screen.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        onBackPressed();
                        return true;
                    } else
                        return false;
                }
            });
        } else {
            setProgressView();
            String authToken = ("YOUR_API_USER" + ":" + "YOUR_API_PASSWORD");
            // Basic auth header: "Basic " plus the Base64 of "user:password". NO_WRAP keeps line
            // breaks out of the header value.
            String base64EncodedCredentials = "Basic " + Base64.encodeToString(authToken.getBytes(), Base64.NO_WRAP);
            // The request goes to the getVideo path on the getUrl base, with the auth header and
            // the key.
            ApiUtils.getAPIService(Preference.getUrl()).getEffectsList(Preference.getVideo(), base64EncodedCredentials, "YOUR_API_KEY").enqueue(new Callback<ResponseData<List<EffectGetsetClass>>>() {
                @Override
                public void onResponse(@NonNull Call<ResponseData<List<EffectGetsetClass>>> call, @NonNull Response<ResponseData<List<EffectGetsetClass>>> response) {
                    try {
                        hiderProgressView();
                        Gson gson = new Gson();
                        String data = gson.toJson(response.body());
                        // A non-2xx status leaves the grid unchanged. A successful response with a
                        // null body throws inside the try and is only logged.
                        if (response.isSuccessful()) {
                            noInternetLayout.setVisibility(View.GONE);
                            List<EffectGetsetClass> resdata = response.body().getData();
                            effectGetsetClassesMagic = response.body().getData();
                            effectGetsetClasses.addAll(resdata);

                            // A new adapter is set on every success, over the shared list that now
                            // holds all items received so far.
                            frameListRecyclerView.setLayoutManager(gridLayoutManager);
                            adapterCategoryVideoList = new AdapterCategoryVideoList(ActivityTheme.this, effectGetsetClasses);
                            frameListRecyclerView.setAdapter(adapterCategoryVideoList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseData<List<EffectGetsetClass>>> call, @NonNull Throwable t) {
                    // A timeout or connection error shows the no-internet view; a tap on it loads
                    // the list again.
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noInternetLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchEffectsList();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            // Reloads only when an adapter exists and holds no items. Before the first successful
            // response the adapter is null, so a reconnect does not fetch here.
            if (adapterCategoryVideoList != null && adapterCategoryVideoList.getItemCount() == 0) {
                fetchEffectsList();
            }
        }
    }

    void setVideoListRecyclerViewAdapter() {
        // Two columns. The same manager is reused whenever the adapter is rebuilt.
        gridLayoutManager = new GridLayoutManager(ActivityTheme.this, 2);
        fetchEffectsList();

        frameListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The AbsListView constant has the same value as RecyclerView's dragging state, so
                // this fires when the user starts a drag.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isScrolling = true;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!cateType.equals("magic")) {

                    // Example: 6 rows on screen (getChildCount), first visible position 14, 20
                    // items in all. 6 + 14 = 20 equals the total, so the end has been reached.
                    int currentItems = gridLayoutManager.getChildCount();
                    int totalItems = gridLayoutManager.getItemCount();
                    int scrollOutItems = gridLayoutManager.findFirstVisibleItemPosition();
                    // reached the end of the list after a user scroll
                    if (isScrolling && (currentItems + scrollOutItems == totalItems) && (currentItems + scrollOutItems >= totalItems)) {
                        isScrolling = false;
                        // Paging advances only while flag is true; the page number alone sends no
                        // request from this listener.
                        if (flag) {
                            pagecount = pagecount + 1;
                        }
                    }
                }

            }
        });
    }

}
