/*
 * Plays a saved video for preview, with a seek bar, elapsed and total time labels, a fading
 * play/pause icon and a banner ad, and offers to share or save it. The video path comes in as an
 * intent extra. Each save or share action reads that path again, copies the file to an external
 * output name, broadcasts it, and, when sharing, passes a FileProvider URI to a send intent. While
 * the video plays, a Handler ticker (PlaybackProgressTask) refreshes the seek bar and labels every
 * 100 ms. The play, seek-release and completion callbacks start or stop it through the shared
 * isComplate flag. Every back route leads to a save dialog that then opens the main screen in a
 * new task.
 */
package com.zalrera.videomaker.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.zalrera.videomaker.CommonClass.StringUtils;
import com.zalrera.videomaker.CommonClass.Utils;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.loadintertialads;

import java.io.File;

/**
 * One instance serves as the video view's play/pause listener, the click handler for the playback
 * and share controls, and the seek bar listener, so all UI events come to this class.
 */
public class ActivityVideoPreview extends AppCompatActivity implements  MyVideoView.PlayPauseListner, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Long tempCapturetime = 0L;
    private int currentDuration;
    private boolean isComplate;
    private TextView tvDuration, tvDurationEnd;
    private SeekBar sbVideo;
    private MyVideoView videoView;
    private ImageView ivPlayPause;
    private File videoFile;
    private String videoPath;
    private AppDetail appDetail;
    /**
     * Name of the private preference file whose app_details entry holds the JSON that getAppDetail
     * parses.
     */
    public static final String MyPREFERENCES = "MyAdsPrefs";
    public SharedPreferences preferences;
    private static final String PREF_APP_DETAILS = "app_details";
    private static final String PREF_ADS_DETAILS = "ads_details";
    AlertDialog.Builder builder;
    boolean isAdd = false;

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
        setContentView(R.layout.activity_save);
        // Must be set before setads runs, because getAppDetail reads from it.
        preferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // bindView has to come first, since init and addListner both dereference videoView.
        bindView();
        init();
        addListner();
        setads();
        // The seek bar and labels are looked up after addListner has registered its callbacks.
        // Those callbacks read the fields only when they fire, so the fields must be assigned
        // before the video is prepared or played.
        sbVideo = findViewById(R.id.sbVideo);
        // The ids are crossed: tvDurationEnd, the total time, is bound to tvDuration, and
        // tvDuration, the elapsed time, is bound to tvDuration1.
        tvDurationEnd = findViewById(R.id.tvDuration);
        tvDuration = findViewById(R.id.tvDuration1);
        sbVideo.setOnSeekBarChangeListener(this);
        // Both toolbar icons go through onBackPressed, which means the save dialog rather than a
        // plain finish.
        ImageView imgBar = findViewById(R.id.imgBack);
        ImageView img = findViewById(R.id.img);
        imgBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Adds at most one banner to LlBanner. Nothing is added unless the app detail parses and all
     * four fields are non-blank: both banner ids and both network statuses. Only the two statuses
     * decide which banner is shown.
     */
    void setads() {
        try {
            appDetail = getAppDetail();
            LinearLayout lladds = findViewById(R.id.LlBanner);
            if (appDetail != null) {
                if (appDetail.getFbbanner() != null && !TextUtils.isEmpty(appDetail.getFbbanner())) {
                    if (appDetail.getFbbanner().trim().length() != 0) {
                        if (appDetail.getAdmobbanner() != null && !TextUtils.isEmpty(appDetail.getAdmobbanner())) {
                            if (appDetail.getAdmobbanner().trim().length() != 0) {
                                if (appDetail.getFacebookadstatus() != null && !TextUtils.isEmpty(appDetail.getFacebookadstatus())) {
                                    if (appDetail.getFacebookadstatus().trim().length() != 0) {
                                        if (appDetail.getAdmobadstatus() != null && !TextUtils.isEmpty(appDetail.getAdmobadstatus())) {
                                            if (appDetail.getAdmobadstatus().trim().length() != 0) {
                                                // The case follows the two statuses. Both "2" hides
                                                // the area. Facebook status "2" alone adds the
                                                // googlebanner view. Admob status "2" alone adds the
                                                // banner view. Any other pair alternates between the
                                                // two.
                                                if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                                                    lladds.setVisibility(View.GONE);
                                                } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                                                    lladds.setVisibility(View.VISIBLE);
                                                    lladds.addView(loadintertialads.getInstance().googlebanner(this));
                                                } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                                                    lladds.setVisibility(View.VISIBLE);
                                                    lladds.addView(loadintertialads.getInstance().banner(this));
                                                } else {
                                                    lladds.setVisibility(View.VISIBLE);
                                                    // ActivityTheme.ads_fb_banner is static and is
                                                    // flipped after every use, so consecutive screens
                                                    // that reach this branch take turns between the two
                                                    // banner views.
                                                    if (ActivityTheme.ads_fb_banner) {
                                                        lladds.addView(loadintertialads.getInstance().banner(this));
                                                        ActivityTheme.ads_fb_banner = false;
                                                    } else {
                                                        lladds.addView(loadintertialads.getInstance().googlebanner(this));
                                                        ActivityTheme.ads_fb_banner = true;
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, such as JSON Gson cannot parse, is only logged, and the banner area
            // keeps its layout visibility.
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored app_details JSON with Gson. When nothing is stored it falls back to the
     * JSON in the app_details string resource.
     */
    public AppDetail getAppDetail() {
        Gson gson = new Gson();
        return gson.fromJson(preferences.getString(PREF_APP_DETAILS, getString(R.string.app_details)), AppDetail.class);
    }

    /**
     * Overridden so the system back key shows the save dialog instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    /**
     * Created on the main thread together with the activity, so the posted ticks run on the UI
     * thread and may update views.
     */
    private Handler mHandler = new Handler();
    private Runnable mUpdateTimeTask = new PlaybackProgressTask();

    /**
     * Stops the ticker while the user drags, so its setProgress calls don't pull the thumb back.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Seeking happens only here, when the thumb is released. The ticker restarts only if playback
     * continues, so a paused video keeps the dragged position on screen.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(mUpdateTimeTask);
        currentDuration = progressToTimer(seekBar.getProgress(), videoView.getDuration());
        // The progress is already in milliseconds because onPrepared set the max to the duration,
        // so seekTo can take it directly.
        videoView.seekTo(seekBar.getProgress());
        if (videoView.isPlaying()) {
            updateProgressBar();
        }
    }

    /**
     * Removing any pending tick before posting keeps a single ticker alive, so repeated play
     * events don't stack up faster updates. The first tick runs after 100 ms.
     */
    public void updateProgressBar() {
        try {
            mHandler.removeCallbacks(mUpdateTimeTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Left empty on purpose: drags are applied only on release, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    private void bindView() {
        videoView =  findViewById(R.id.videoView);
        ivPlayPause =  findViewById(R.id.ivPlayPause);
    }

    /**
     * Gives the saved path to the video view. Preparation finishes later, in the prepared listener
     * that addListner registers.
     */
    private void init() {
        try {
            videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);

            videoFile = new File(videoPath);
            videoView.setVideoPath(videoPath);
            TextView tvTitle =  findViewById(R.id.toolbar_title);

        } catch (Exception e) {
            videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
            videoFile = new File(videoPath);
            videoView.setVideoPath(videoPath);
            TextView tvTitle = findViewById(R.id.toolbar_title);

        }
    }


    private void addListner() {
        videoView.setOnPlayPauseListner(this);
        (videoView).setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                // Moves to 100 ms before the labels are read, so the elapsed label starts from
                // that position rather than from zero.
                mediaPlayer.seekTo(100);
                // Using the duration in milliseconds as the max makes seek bar progress,
                // getCurrentPosition and seekTo share one unit.
                sbVideo.setMax(mediaPlayer.getDuration());
                progressToTimer(mediaPlayer.getDuration(), mediaPlayer.getDuration());
                tvDuration.setText(getDuration(mediaPlayer.getCurrentPosition()));
                tvDurationEnd.setText(getDuration(mediaPlayer.getDuration()));
            }
        });
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
        videoView.setOnClickListener(this);
        // On completion the ticker is stopped and isComplate is set, so a tick already queued
        // won't repost. Both labels show the full length.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isComplate = true;
                mHandler.removeCallbacks(mUpdateTimeTask);
                tvDuration.setText(getDuration(mp.getDuration()));
                tvDurationEnd.setText(getDuration(mp.getDuration()));
            }
        });
        ivPlayPause.setOnClickListener(this);
    }

    /**
     * Formats milliseconds as m:ss-style text, with the hours shown only when nonzero. For
     * example, 3,725,000 ms gives 1 h, 125,000 % 60,000 → 2 min and 5 s, so "1:02:05"; 65,000 ms
     * gives "01:05".
     */
    public static String getDuration(long milliseconds) {
        try {
            int hours = (int) (milliseconds / (1000 * 60 * 60));
            int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
            return ((hours > 0 ? hours + ":" : "") + ((minutes < 10) ? "0" + minutes : minutes + "") + ":" + ((seconds < 10) ? "0" + seconds : "" + seconds));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Treats progress as a percentage of the duration counted in whole seconds. For example,
     * progress 50 with a total of 8,500 ms gives 8 s (the 500 ms is dropped), then 0.5 × 8 = 4,
     * which returns 4000.
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);
        return currentDuration * 1000;
    }

    /**
     * Runs every 100 ms on the main handler. It ends by not reposting itself once isComplate is
     * set, or when onDestroy removes it.
     */
    class PlaybackProgressTask implements Runnable {

        /**
         * Each tick stores the position in currentDuration and uses it as the seek bar progress in
         * milliseconds. Both labels are rewritten on every tick.
         */
        @Override
        public void run() {

            // Once isComplate is set, a tick does nothing and does not repost, which ends the
            // chain. Tapping play clears the flag, and onVideoPlay starts a new chain.
            if (!isComplate) {
                currentDuration = videoView.getCurrentPosition();
                tempCapturetime = tempCapturetime + 100;
                tvDuration.setText(getDuration(videoView.getCurrentPosition()));
                tvDurationEnd.setText(getDuration(videoView.getDuration()));
                sbVideo.setProgress(currentDuration);
                mHandler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Playback is paused when the screen leaves the foreground and is not resumed automatically
     * when it returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    /**
     * Fades the play/pause icon in over 500 ms. The icon is made visible as soon as the fade
     * starts.
     */
    @Override
    public void onVideoPause() {
        Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(500);
        // fillAfter keeps the icon fully opaque after the fade instead of snapping back to its
        // previous alpha.
        fadeInAnim.setFillAfter(true);
        ivPlayPause.startAnimation(fadeInAnim);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {

            }
        });
    }


    /**
     * Starts the progress ticker and then fades the icon out over 500 ms.
     */
    @Override
    public void onVideoPlay() {
        updateProgressBar();
        Animation fadeInAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeInAnim.setDuration(500);
        fadeInAnim.setFillAfter(true);
        ivPlayPause.startAnimation(fadeInAnim);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                ivPlayPause.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Hiding the icon at the end keeps it invisible once the fill-after alpha has
                // reached zero.
                ivPlayPause.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Builds a dialog that can't be cancelled, so the user must choose Yes or No. Both buttons
     * open the main activity named by an explicit package and class, then finish this screen.
     */
    void openMainActivity() {

        builder = new AlertDialog.Builder(this);
        builder.setMessage("Birthday Video Maker").setTitle("Birthday Video Maker");
        builder.setMessage("Do you want to Save this Video ?")
                .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Yes copies the preview file to the external output name and broadcasts the new file
            // before navigating away.
            public void onClick(DialogInterface dialog, int id) {
                String externalOutputFileName = Utils.getExternalOutputFileName(ActivityVideoPreview.this);
                String videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
                Utils.copyFile(videoPath, externalOutputFileName);
                Utils.broadcastForFileSave(ActivityVideoPreview.this, new File(externalOutputFileName));
                Intent intent = new Intent();
                intent.setClassName("com.obvera.birthdayvideomaker", "com.obvera.birthdayvideomaker.MainActivity");
                // NEW_TASK together with CLEAR_TASK starts the main activity in a fresh task,
                // dropping this screen and the ones below it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            // No navigates away without copying the file.
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                Intent intent = new Intent();
                intent.setClassName("com.obvera.birthdayvideomaker", "com.obvera.birthdayvideomaker.MainActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();

            }
        });
        AlertDialog alert = builder.create();
        alert.setTitle("Birthday Video Maker");
        alert.show();

    }

    /**
     * All share buttons delegate to shareImageSocialApp with a target package, except the generic
     * share. A tap on the video or on the icon toggles playback.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgInstagram) {
            isAdd = true;
            shareImageSocialApp("com.instagram.android", "Instagram");

        } else if (id == R.id.imgWhatsApp) {
            isAdd = true;
            shareImageSocialApp("com.whatsapp", "Whatsapp");

        } else if (id == R.id.imgFacebook) {
            isAdd = true;
            shareImageSocialApp("com.facebook.katana", "Facebook");

        } else if (id == R.id.imgShare) {

            isAdd = true;
            try {
                String externalOutputFileName = Utils.getExternalOutputFileName(ActivityVideoPreview.this);
                String videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
                Utils.copyFile(videoPath, externalOutputFileName);
                Utils.broadcastForFileSave(ActivityVideoPreview.this, new File(externalOutputFileName));

                Intent share = new Intent(Intent.ACTION_SEND);
                // The authority must equal this package name plus ".provider", as declared for the
                // FileProvider. Otherwise getUriForFile throws and the catch below shows the
                // toast.
                Uri uri = FileProvider.getUriForFile(ActivityVideoPreview.this, getPackageName() + ".provider", new File(externalOutputFileName));
                // The text extra is the store listing link for this app's own package name.
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("video/mp4");
                startActivity(Intent.createChooser(share, "Share Video"));
            } catch (Exception e) {
                // A failure in copying, building the URI or launching is logged, and a short toast
                // is shown.
                Log.d("TAG", "onClfgick: " + e);
                Toast.makeText(getApplicationContext(), "Please Install ", Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.videoView || id == R.id.ivPlayPause) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                // isComplate must be cleared before start, or PlaybackProgressTask would stop at
                // its first tick after a replay.
                isComplate = false;
                videoView.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops the progress ticker before the activity is torn down.
        videoView.stopPlayback();
        mHandler.removeCallbacks(mUpdateTimeTask);
        super.onDestroy();
    }

    /**
     * Copies and broadcasts the video as the generic share does, then sends it. setPackage limits
     * the chooser to the given app package. The appname argument is not used here.
     */
    public void shareImageSocialApp(String packagename, String appname) {
        Intent shareIntent;
        try {

            String externalOutputFileName = Utils.getExternalOutputFileName(ActivityVideoPreview.this);
            String videoPath = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
            Utils.copyFile(videoPath, externalOutputFileName);
            Utils.broadcastForFileSave(ActivityVideoPreview.this, new File(externalOutputFileName));

            shareIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(externalOutputFileName));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("video/mp4");
            shareIntent.setPackage(packagename);
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        } catch (Exception e) {
            Log.d("TAG", "onClfgick: " + e);
            Toast.makeText(getApplicationContext(), "Please Install ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button also leads to the save dialog. The superclass is still called
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
