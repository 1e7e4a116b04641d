/*
 * Plays one finished video, keeps a seek bar and two time labels in step with playback, and offers
 * share actions plus a banner ad. The video path comes from the launching intent. Playback state
 * flows through MyVideoView's play/pause callbacks, the media player listeners and a
 * handler-posted UpdateTimeTask, which polls the position every 100 ms while isComplate is false.
 * Seek-bar drags stop that polling, and it restarts after the seek if the video is playing. Going
 * back opens a video album screen chosen by API level and marked with EXTRA_FROM_VIDEO.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MainActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.MyVideoView;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.obvera.birthdayvideomaker.libffmpeg.FileUtils;
import com.zalrera.videomaker.loadintertialads;

import java.io.File;

public class VideoOutputActivity extends AppCompatActivity implements MyVideoView.PlayPauseListner, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    boolean isAdd = false;
    private ImageView ivPlayPause;
    private File videoFile;
    private String videoPath;
    private MyVideoView videoView;
    private AppDetail appDetail;

    private SeekBar sbVideo;
    private TextView tvDuration, tvDurationEnd;
    private int currentDuration;
    /**
     * Set by the completion listener and cleared on each start from onClick; while it is true
     * UpdateTimeTask stops reposting itself.
     */
    private boolean isComplate;
    private Handler mHandler = new Handler();
    /**
     * A single shared Runnable instance, so removeCallbacks with it cancels any pending progress
     * update.
     */
    private Runnable mUpdateTimeTask = new UpdateTimeTask();

    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_video_output);

        ButterKnife.bind(this);

        bindView();
        init();
        addListner();

        // appDetail must be loaded before setads reads its ad status strings.
        appDetail = MyApplication.getInstance().getAppDetail();
        setads();

        sbVideo = findViewById(R.id.sbVideo);
        // tvDurationEnd holds the R.id.tvDuration view and gets the total length; tvDuration holds
        // R.id.tvDuration1 and gets the current position.
        tvDurationEnd = findViewById(R.id.tvDuration);
        tvDuration = findViewById(R.id.tvDuration1);
        sbVideo.setOnSeekBarChangeListener(this);
        ImageView imgBack = findViewById(R.id.imgBack);
        ImageView imgads = findViewById(R.id.img);

        imgads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity opens and this screen finishes only after the interstitial callback
                // reports dismissal.
                IntAdManager.getInstance().showInterstitialAds(VideoOutputActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent intent = new Intent(VideoOutputActivity.this, MainActivity.class);
                        VideoOutputActivity.this.startActivity(intent);
                        VideoOutputActivity.this.finish();
                    }
                });
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Same choice as VideoAlbumVersionActivity.setads and the same static
     * ActivityInto.ads_fb_banner flag, so when neither status is "2" the banner type alternates
     * across both screens.
     */
    void setads() {
        LinearLayout layoutBanner = findViewById(R.id.LlBanner);
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            layoutBanner.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            layoutBanner.setVisibility(View.VISIBLE);
            layoutBanner.addView((loadintertialads.getInstance().googlebanner(VideoOutputActivity.this)));
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            layoutBanner.setVisibility(View.VISIBLE);
            layoutBanner.addView((loadintertialads.getInstance().banner(VideoOutputActivity.this)));
        } else {
            layoutBanner.setVisibility(View.VISIBLE);
            if (ActivityInto.ads_fb_banner) {
                layoutBanner.addView((loadintertialads.getInstance().banner(VideoOutputActivity.this)));
                ActivityInto.ads_fb_banner = false;
            } else {
                layoutBanner.addView((loadintertialads.getInstance().googlebanner(VideoOutputActivity.this)));
                ActivityInto.ads_fb_banner = true;
            }
        }
    }


    protected void onPause() {
        super.onPause();
        // Playback stops whenever the activity leaves the foreground.
        videoView.pause();
    }

    /**
     * Fades the play/pause icon in over 500 ms and makes it visible when the fade starts;
     * setFillAfter keeps it fully opaque after the animation ends.
     */
    public void onVideoPause() {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        fadeIn.setFillAfter(true);
        ivPlayPause.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Restarts position polling, then fades the icon out over 500 ms and hides it once the fade
     * ends.
     */
    public void onVideoPlay() {
        updateProgressBar();

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        ivPlayPause.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                ivPlayPause.setVisibility(View.INVISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.list_item_video_clicker:
            case R.id.videoView:
            // The clicker, the video and the icon all toggle playback. isComplate is cleared
            // before start, so UpdateTimeTask keeps reposting after a replay from the end.
            case R.id.ivPlayPause: {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    return;
                }
                isComplate = false;
                videoView.start();
                return;
            }
            case R.id.imgFacebook: {
                isAdd = true;
                shareImageSocialApp("com.facebook.katana", "Facebook");
                return;
            }
            case R.id.imgInstagram: {
                isAdd = true;
                shareImageSocialApp("com.instagram.android", "Instagram");
                return;
            }
            case R.id.imgShare: {
                isAdd = true;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                // The file is shared as a content URI from the FileProvider with this authority,
                // along with the store link for this package as text. The chooser lets the user
                // pick any app that accepts video/mp4.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.obvera.birthdayvideomaker.provider", videoFile));
                shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
                return;
            }
            case R.id.imgWhatsApp: {
                isAdd = true;
                shareImageSocialApp("com.whatsapp", "Whatsapp");
                return;
            }
            default:
                return;
        }
    }

    protected void onDestroy() {
        // Stopping playback and removing the pending task keeps UpdateTimeTask from updating views
        // after the screen is destroyed.
        videoView.stopPlayback();
        mHandler.removeCallbacks(mUpdateTimeTask);
        super.onDestroy();
    }

    /**
     * setPackage limits the share to one app, started directly, so a missing app throws. Any
     * exception, from building the URI or starting the activity, shows an install prompt instead.
     */
    public void shareImageSocialApp(String packageName, String app) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(this, "com.obvera.birthdayvideomaker.provider", videoFile);
            intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/mp4");
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please Install " + app, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and then an album screen is started:
        // VideoAlbumVersionActivity from API 30 (R), VideoAlbumActivity below it. Both carry
        // EXTRA_FROM_VIDEO, which in VideoAlbumVersionActivity makes its own back action return to
        // MainActivity.
        super.onBackPressed();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            Intent intent = new Intent(VideoOutputActivity.this, VideoAlbumVersionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(VideoAlbumVersionActivity.EXTRA_FROM_VIDEO, true);
            startActivity(intent);
            finish();

        } else {

            Intent intent = new Intent(VideoOutputActivity.this, VideoAlbumActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(VideoAlbumVersionActivity.EXTRA_FROM_VIDEO, true);
            startActivity(intent);
            finish();
        }
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling stops while the thumb is dragged, so timed updates do not move the bar under the
        // user's finger.
        this.mHandler.removeCallbacks(this.mUpdateTimeTask);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        this.mHandler.removeCallbacks(this.mUpdateTimeTask);
        // Progress is in milliseconds because onPrepared sets the bar's max to the duration, so
        // seekTo gets the dragged position directly. Polling resumes here only if the video is
        // still playing; otherwise the next onVideoPlay restarts it.
        this.currentDuration = progressToTimer(seekBar.getProgress(), this.videoView.getDuration());
        this.videoView.seekTo(seekBar.getProgress());
        if (this.videoView.isPlaying()) {
            updateProgressBar();
        }
    }

    public void updateProgressBar() {
        try {
            // Removing first keeps at most one task queued, so repeated calls do not speed up the
            // updates.
            this.mHandler.removeCallbacks(this.mUpdateTimeTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mHandler.postDelayed(this.mUpdateTimeTask, 100);
    }

    /**
     * Treats progress as a percentage of whole seconds and returns milliseconds. Progress 50 with
     * totalDuration 10500 gives 10500/1000 = 10 s, then 0.5 × 10 = 5, so 5000; the integer
     * division drops the leftover 500 ms.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return ((int) ((((double) progress) / 100.0d) * ((double) (totalDuration / 1000)))) * 1000;
    }

    private Long tempCapturetime = 0L;

    private class UpdateTimeTask implements Runnable {
        private UpdateTimeTask() {
        }

        /**
         * Runs every 100 ms and reposts itself until isComplate is set. The completion listener
         * sets that flag and also removes any queued run, as onDestroy does.
         */
        public void run() {
            if (!VideoOutputActivity.this.isComplate) {
                VideoOutputActivity.this.currentDuration = VideoOutputActivity.this.videoView.getCurrentPosition();
                VideoOutputActivity.this.tempCapturetime += 100;
                VideoOutputActivity.this.tvDuration.setText(FileUtils.getDuration(VideoOutputActivity.this.videoView.getCurrentPosition()));
                VideoOutputActivity.this.tvDurationEnd.setText(FileUtils.getDuration(VideoOutputActivity.this.videoView.getDuration()));
                // setProgress takes milliseconds here, matching the max set from the player's
                // duration.
                VideoOutputActivity.this.sbVideo.setProgress(VideoOutputActivity.this.currentDuration);

                mHandler.postDelayed(this, 100);
            }

        }
    }


    private void bindView() {
        videoView = findViewById(R.id.videoView);
        ivPlayPause = findViewById(R.id.ivPlayPause);

    }

    private void init() {
        try {
            // When EXTRA_TEXT is absent, new File(null) throws NullPointerException, which sends
            // control to the catch block to read the video_path extra instead. A null there is not
            // caught.
            videoPath = getIntent().getStringExtra(Intent.EXTRA_TEXT);
            videoFile = new File(videoPath);
            videoView.setVideoPath(videoPath);
            TextView tv = findViewById(R.id.toolbar_title);

        } catch (Exception ex) {
            videoPath = getIntent().getStringExtra("video_path");
            videoFile = new File(videoPath);
            videoView.setVideoPath(videoPath);
            TextView tv = findViewById(R.id.toolbar_title);
        }
    }

    private void addListner() {
        videoView.setOnPlayPauseListner(this);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // On prepare the player moves to 100 ms and the bar's max becomes the duration in
                // milliseconds. Both labels then show the current position and the total length,
                // and playback does not start here.
                mp.seekTo(100);
                sbVideo.setMax(mp.getDuration());
                progressToTimer(mp.getDuration(), mp.getDuration());
                tvDuration.setText(FileUtils.getDuration(mp.getCurrentPosition()));
                tvDurationEnd.setText(FileUtils.getDuration(mp.getDuration()));
            }
        });

        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        videoView.setOnClickListener(this);
        // On completion isComplate stops UpdateTimeTask, any queued run is removed, and both
        // labels show the full duration.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isComplate = true;
                mHandler.removeCallbacks(mUpdateTimeTask);
                tvDuration.setText(FileUtils.getDuration(mp.getDuration()));
                tvDurationEnd.setText(FileUtils.getDuration(mp.getDuration()));
            }
        });
        ivPlayPause.setOnClickListener(this);

    }

}
