/*
 * Shows the progress of a video being built and then offers playback. The activity registers
 * itself with the application as OnProgressReceiver from onResume to onStop. Image-stage updates
 * fill 0 to 25 percent and video-stage updates fill 25 to 100, both posted to the UI thread. On
 * onProgressFinish it stops the three creation services and swaps the progress view for a play
 * button, which shows an interstitial and then opens the video album. A native ad slot is filled
 * in onCreate according to two status flags in the app details.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.zalrera.videomaker.FBloadads;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.OnProgressReceiver;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;
import com.obvera.birthdayvideomaker.service.CreateVideoService;
import com.obvera.birthdayvideomaker.service.CreateVideoServiceVersion;
import com.obvera.birthdayvideomaker.service.ImageCreatorService;

public class CreateVideoActivity extends AppCompatActivity implements OnProgressReceiver {

    private MyApplication application;

    private TextView tvProgress1;
    private String videoPath;
    Button btnplay;
    LinearLayout llprogress;
    private AppDetail appDetail;

    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(view, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_createvideo);
        ButterKnife.bind(this);
        // Keeps the display awake while rendering runs, so the screen does not sleep during
        // progress updates.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        application = MyApplication.getInstance();
        bindView();
        // appDetail must be set before setads, which reads both status flags from it.
        appDetail = MyApplication.getInstance().getAppDetail();
        setads();
    }

    void setads() {
        LinearLayout native_ad_container;
        native_ad_container = findViewById(R.id.native_ad_container);
        FrameLayout nativeadlayout;
        nativeadlayout = findViewById(R.id.framelayout);

        // When both statuses equal "2", both ad containers are hidden. When only the first equals
        // "2", the framelayout slot is filled through loadintertialads; when only the second does,
        // native_ad_container is filled through FBloadads.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            native_ad_container.setVisibility(View.INVISIBLE);
            nativeadlayout.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            nativeadlayout.setVisibility(View.VISIBLE);
            native_ad_container.setVisibility(View.GONE);
            loadintertialads.getInstance().refreshAd(this, nativeadlayout);
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            nativeadlayout.setVisibility(View.GONE);
            native_ad_container.setVisibility(View.VISIBLE);
            RelativeLayout adview = (RelativeLayout) LayoutInflater.from(this)
                    .inflate(R.layout.fbnativeviewpager, native_ad_container, false);
            FBloadads.getInstance().showNativeAd1(this, native_ad_container, adview);
        } else {
            // Alternate between the two native ad networks on each visit
            if (ActivityInto.ads_fb_native) {
                nativeadlayout.setVisibility(View.VISIBLE);
                native_ad_container.setVisibility(View.GONE);
                loadintertialads.getInstance().refreshAd(this, nativeadlayout);
                ActivityInto.ads_fb_native = false;
            } else {
                nativeadlayout.setVisibility(View.GONE);
                native_ad_container.setVisibility(View.VISIBLE);
                RelativeLayout adview = (RelativeLayout) LayoutInflater.from(this)
                        .inflate(R.layout.fbnativeviewpager, native_ad_container, false);
                FBloadads.getInstance().showNativeAd1(this, native_ad_container, adview);
                ActivityInto.ads_fb_native = true;
            }

        }


    }

    private void bindView() {

        tvProgress1 = findViewById(R.id.tvProgress1);
        btnplay = findViewById(R.id.btnplay);
        llprogress = findViewById(R.id.llprogress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on resume and clearing on stop means updates sent while the activity is
        // stopped are not shown; display resumes with the first update after the next resume.
        application.setOnProgressReceiver(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        application.setOnProgressReceiver(null);
    }

    @Override
    public void onImageProgressUpdate(final int progress) {

        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Scales image progress 0–100 down to 0–25 and truncates; for example, 40 gives
                // 10%.
                int progressvalue = (int) (progress * 25 / 100.0f);
                tvProgress1.setText("" + progressvalue + "%");
            }
        });
    }

    @Override
    public void onVideoProgressUpdate(final int progress) {
        runOnUiThread(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Scales video progress down to 0–75 and offsets it by 25; for example, 40 gives
                // 30 + 25 = 55%, and 100 gives 100%.
                int progressvalue = ((int) (progress * 75 / 100.0f)) + 25;
                tvProgress1.setText("" + progressvalue + "%");
            }
        });
    }

    @Override
    public void onProgressFinish(String videoPath) {
        this.videoPath = videoPath;

        try {
            // All three creation services are stopped, whichever one produced the video. The
            // calling thread then sleeps 500 ms before the play button is shown, and any exception
            // skips showing it.
            stopService(new Intent(this, CreateVideoService.class));
            stopService(new Intent(this, ImageCreatorService.class));
            stopService(new Intent(this, CreateVideoServiceVersion.class));
            Thread.sleep(500);
            loadVideoPlay();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
    }

    private void loadVideoPlay() {
        btnplay.setVisibility(View.VISIBLE);
        llprogress.setVisibility(View.GONE);
        btnplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation waits for the interstitial callback, so the album opens only in
                // onAdDismiss.
                IntAdManager.getInstance().showInterstitialAds(CreateVideoActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        // From Android R onward VideoAlbumVersionActivity is opened, otherwise
                        // VideoAlbumActivity; both get CLEAR_TOP, NEW_TASK and EXTRA_FROM_VIDEO
                        // set to true.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Intent i = new Intent(CreateVideoActivity.this, VideoAlbumVersionActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("EXTRA_FROM_VIDEO", true);
                            startActivity(i);
                        } else {
                            Intent i = new Intent(CreateVideoActivity.this, VideoAlbumActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("EXTRA_FROM_VIDEO", true);
                            startActivity(i);
                        }
                    }
                });

            }
        });
    }

    /**
     * Back presses are swallowed, so the back button cannot leave this screen while the video is
     * being built or before play is tapped.
     */
    @Override
    public void onBackPressed() {
    }

}
