/*
 * Previews the first picture of the shared selection held by the MyApplication singleton, which
 * earlier screens fill. The footer first shows an interstitial ad, and only its dismiss callback
 * starts ImageCreatorService and the progress screen. Back leaves the selection as it is.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.service.ImageCreatorService;
import com.zalrera.videomaker.Activity.IntAdManager;

/**
 * The last step before the video is made: shows the slideshow's first picture, and the footer's
 * action starts the creation services and opens CreateVideoActivity, which shows their progress.
 */
public class VideoEditActivity extends AppCompatActivity {
    @BindView(R.id.llfotter)
    LinearLayout llfotter;
    private MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);
        ButterKnife.bind(this);
        application = MyApplication.getInstance();

        // Guards get(0): with nothing selected, the preview stays as the layout defines it.
        if (!application.getSelectedImages().isEmpty()) {
            Glide.with(this).load(application.getSelectedImages().get(0).imagePath).into((ImageView) findViewById(R.id.ivPreview));
        }
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llfotter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All of the work runs inside onAdDismiss, so the services and the next screen
                // start only when the ad manager calls back.
                IntAdManager.getInstance().showInterstitialAds(VideoEditActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        // isBreak is the services' stop flag. It is cleared first, because a true
                        // value left over from an earlier cancel would stop the new run.
                        MyApplication.isBreak = false;
                        // The service starts before the progress screen opens, so the frames are
                        // already being made when that screen registers for progress.
                        startService(new Intent(VideoEditActivity.this, ImageCreatorService.class));
                        startActivity(new Intent(VideoEditActivity.this, CreateVideoActivity.class));
                    }
                });
            }
        });
    }
}
