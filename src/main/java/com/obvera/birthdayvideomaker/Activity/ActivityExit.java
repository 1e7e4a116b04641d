/*
 * Asks the user to confirm leaving, with one banner slot and one native ad slot. Each slot's
 * content is chosen from the two ad status strings on the app detail. When neither is "2", the
 * static ActivityInto flags ads_fb_banner and ads_fb_native make each slot alternate between
 * visits. Yes sets AppOpenBirthdayVideoManager.doNotDisplayAd and closes the task's activities; No
 * and back start MainActivity.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.zalrera.videomaker.FBloadads;
import com.obvera.birthdayvideomaker.MainActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.loadintertialads;

public class ActivityExit extends BaseActivity {

    private AppDetail appDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exitdialog);

        TextView no = this.findViewById(R.id.no);
        TextView yes = this.findViewById(R.id.yes);

        appDetail = MyApplication.getInstance().getAppDetail();
        // Banner slot: views are appended with addView, so any children the layout already gives
        // LlBanner stay in place.
        LinearLayout linearLayout = findViewById(R.id.LlBanner);
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            // Only the Facebook status is "2": a googlebanner view is appended. When only the
            // AdMob status is "2", banner is used instead.
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(loadintertialads.getInstance().googlebanner(this));

        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(loadintertialads.getInstance().banner(this));

        } else {
            linearLayout.setVisibility(View.VISIBLE);
            // When neither status is "2", true appends banner and stores false, so the next visit
            // appends googlebanner and stores true. This flag is separate from ads_fb_native
            // below, so the two slots alternate on their own.
            if (ActivityInto.ads_fb_banner) {
                linearLayout.addView(loadintertialads.getInstance().banner(this));
                ActivityInto.ads_fb_banner = false;
            } else {
                linearLayout.addView(loadintertialads.getInstance().googlebanner(this));
                ActivityInto.ads_fb_banner = true;
            }

        }

        // Native slot: the same status checks as the banner slot, but choosing between refreshAd
        // into the frame layout and an fbnativeviewpager view shown in adContainer.
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        FrameLayout frameLayout = findViewById(R.id.framelayout);
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            adContainer.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            frameLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
            loadintertialads.getInstance().refreshAd(this, frameLayout);
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            frameLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.VISIBLE);

            RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityExit.this)
                    .inflate(R.layout.fbnativeviewpager, adContainer, false);
            FBloadads.getInstance().showNativeAd1(this, adContainer, adView);
        } else {
            // ActivityInto.ads_fb_native is also flipped by ActivityDownload, so which native form
            // appears depends on how many times either screen has run.
            if (ActivityInto.ads_fb_native) {
                frameLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                loadintertialads.getInstance().refreshAd(this, frameLayout);
                ActivityInto.ads_fb_native = false;
            } else {
                frameLayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);

                RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityExit.this)
                        .inflate(R.layout.fbnativeviewpager, adContainer, false);
                FBloadads.getInstance().showNativeAd1(this, adContainer, adView);
                ActivityInto.ads_fb_native = true;
            }
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static flag is set before finishAffinity, so it already holds true while the
                // activities close.
                AppOpenBirthdayVideoManager.doNotDisplayAd = true;
                // finishAffinity finishes this activity and the activities below it in the current
                // task that share its affinity.
                finishAffinity();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is not finished, so it stays in the back stack under the new
                // MainActivity.
                Intent i = new Intent(ActivityExit.this, MainActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * Back does the same as No: super is not called, and MainActivity is started on top of this
     * screen.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, MainActivity.class));
    }


}
