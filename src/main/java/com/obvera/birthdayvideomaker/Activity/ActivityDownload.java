/*
 * Lets the user choose between saved photos and saved videos, with a native ad slot on the same
 * screen. onCreate wires the back icon, then picks the ad container from the two status strings on
 * the app detail. When neither status is "2", it alternates using the shared static
 * ActivityInto.ads_fb_native flag. The photo and video buttons each show an interstitial through
 * IntAdManager first and start the target screen only inside onAdDismiss, so navigation waits for
 * that callback.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.zalrera.videomaker.FBloadads;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;

public class ActivityDownload extends AppCompatActivity
{
    private AppDetail appDetail;

    ImageView photo, video;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_down);
        appDetail = MyApplication.getInstance().getAppDetail();
        LinearLayout linearLayout =  findViewById(R.id.native_ad_container);
        FrameLayout frameLayout =  findViewById(R.id.framelayout);

        // Finishes this screen rather than starting a new one, which returns to whatever activity
        // is below it in the stack.
        ImageView Imgback =  findViewById(R.id.Imgback);
        Imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // When both statuses equal "2" (ignoring case), both ad containers are hidden and nothing
        // is loaded.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2"))
        {
            linearLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        }
        else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2"))
        {
            // Only the Facebook status is "2": the frame layout is shown and filled through
            // refreshAd, and the linear container stays hidden.
            frameLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            loadintertialads.getInstance().refreshAd(this, frameLayout);
        }
        else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2"))
        {
            // Only the AdMob status is "2": the native view is inflated with linearLayout as
            // parent only for layout params (attachToRoot false). showNativeAd1 receives both the
            // container and the view.
            frameLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);

            RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityDownload.this)
                    .inflate(R.layout.fbnativeviewpager, linearLayout, false);
            FBloadads.getInstance().showNativeAd1(this, linearLayout, adView);
        }
        else
        {
            // The static flag is also read and flipped by ActivityExit, so each visit hands the
            // other slot to the next screen. For example, true here loads the frame-layout ad and
            // stores false, so the next screen shows the inflated native view.
            if (ActivityInto.ads_fb_native)
            {
                frameLayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                loadintertialads.getInstance().refreshAd(this, frameLayout);
                ActivityInto.ads_fb_native = false;
            }
            else
            {
                frameLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);

                RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityDownload.this)
                        .inflate(R.layout.fbnativeviewpager, linearLayout, false);
                FBloadads.getInstance().showNativeAd1(this, linearLayout, adView);
                ActivityInto.ads_fb_native = true;
            }
        }
        photo = findViewById(R.id.photo_d);
        video = findViewById(R.id.video_d);

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent is started only from onAdDismiss; if that callback never runs, the
                // photo screen does not open.
                IntAdManager.getInstance().showInterstitialAds(ActivityDownload.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent intent = new Intent(ActivityDownload.this, MyImageActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntAdManager.getInstance().showInterstitialAds(ActivityDownload.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        // API level 30 (Build.VERSION_CODES.R) and above open
                        // VideoAlbumVersionActivity; earlier releases open VideoAlbumActivity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Intent vid = new Intent(ActivityDownload.this, VideoAlbumVersionActivity.class);
                            startActivity(vid);
                        } else {
                            Intent vid = new Intent(ActivityDownload.this, VideoAlbumActivity.class);
                            startActivity(vid);
                        }
                    }
                });
            }
        });


    }

}
