/*
 * Home screen for choosing a birthday video type: each of five image buttons shows an interstitial
 * ad and, once it is dismissed, opens a selection screen. Two of the buttons open the same cake
 * screen with different "value" extras. On create, the two status strings in the app details
 * decide which native ad container is shown. When neither status decides, the code alternates
 * between the two ad loaders on each creation using the static ActivityInto.ads_fb_native flag.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Intent;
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
import com.obvera.birthdayvideomaker.birthdayframevideo.ActivityVideoFrameSelect;
import com.obvera.birthdayvideomaker.birthdaygifvideo.ActivityVideoBdayGIFSelect;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoBdayCakeSelect;
import com.obvera.birthdayvideomaker.greeting.ActivityVideoGreetingSelectFrame;
import com.zalrera.videomaker.loadintertialads;

public class
MainPhotoActivity extends AppCompatActivity {
    ImageView name, photo, greeting, gif, frame;
    private AppDetail appDetail;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mainphoto);
        this.name = findViewById(R.id.name);
        this.photo = findViewById(R.id.photo);
        this.greeting = findViewById(R.id.greeting);
        this.gif = findViewById(R.id.gif);
        this.frame = findViewById(R.id.frame);
        this.appDetail = MyApplication.getInstance().getAppDetail();
        LinearLayout linearLayout = findViewById(R.id.native_ad_container);
        FrameLayout frameLayout = findViewById(R.id.framelayout);
        // When both statuses equal "2", both containers are hidden and no ad is loaded; when only
        // the Facebook status is "2", the frame layout is filled by loadintertialads; when only
        // the AdMob status is "2", the linear layout gets an FBloadads native view.
        if (this.appDetail.getFacebookadstatus().equalsIgnoreCase("2") && this.appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        } else if (this.appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            frameLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            loadintertialads.getInstance().refreshAd(this, frameLayout);
        } else if (this.appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            frameLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            // The native view is inflated without attaching it to the container; FBloadads
            // receives both the container and the inflated view.
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeviewpager, linearLayout, false);
            FBloadads.getInstance().showNativeAd1(this, linearLayout, relativeLayout);
        } else if (ActivityInto.ads_fb_native) {
            frameLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            loadintertialads.getInstance().refreshAd(this, frameLayout);
            ActivityInto.ads_fb_native = false;
        } else {
            frameLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeviewpager, linearLayout, false);
            FBloadads.getInstance().showNativeAd1(this, linearLayout, relativeLayout);
            ActivityInto.ads_fb_native = true;
        }
        ImageView imageView = findViewById(R.id.Imgback);

        // The back image finishes the activity directly, with no ad shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainPhotoActivity.this.finish();
            }
        });
        this.name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Navigation happens only in onAdDismiss, so the target screen opens after the ad
                // manager's callback rather than immediately on click.
                IntAdManager.getInstance().showInterstitialAds(MainPhotoActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent intent = new Intent(MainPhotoActivity.this, ActivityVideoBdayCakeSelect.class);
                        // The "value" extra, 1 here and 2 for the photo button, is the only
                        // difference between the name and photo buttons; both open
                        // ActivityVideoBdayCakeSelect.
                        intent.putExtra("value", 1);
                        MainPhotoActivity.this.startActivity(intent);
                    }
                });

            }
        });
        this.photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntAdManager.getInstance().showInterstitialAds(MainPhotoActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent intent = new Intent(MainPhotoActivity.this, ActivityVideoBdayCakeSelect.class);
                        intent.putExtra("value", 2);
                        MainPhotoActivity.this.startActivity(intent);
                    }
                });

            }
        });
        this.gif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntAdManager.getInstance().showInterstitialAds(MainPhotoActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        // The GIF and frame buttons open their screens with no extras.
                        Intent intent = new Intent(MainPhotoActivity.this, ActivityVideoBdayGIFSelect.class);
                        MainPhotoActivity.this.startActivity(intent);
                    }
                });

            }
        });
        this.frame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntAdManager.getInstance().showInterstitialAds(MainPhotoActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent intent = new Intent(MainPhotoActivity.this, ActivityVideoFrameSelect.class);
                        MainPhotoActivity.this.startActivity(intent);
                    }
                });

            }
        });
        this.greeting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                IntAdManager.getInstance().showInterstitialAds(MainPhotoActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent intent = new Intent(MainPhotoActivity.this, ActivityVideoGreetingSelectFrame.class);
                        // The greeting screen receives a position of 1 and a mode of 2 as extras.
                        intent.putExtra("position", 1);
                        intent.putExtra("mode", 2);
                        MainPhotoActivity.this.startActivity(intent);
                    }
                });

            }
        });
    }
}
