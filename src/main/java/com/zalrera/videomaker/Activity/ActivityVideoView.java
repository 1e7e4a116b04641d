/*
 * Plays a video full screen and, when an effect is selected, downloads and unpacks that effect's
 * asset archive before handing over to the creation step. onCreate takes the effect from the
 * inherited selectedEffectClass and a saved path from the intent, then setupExoplayer chooses what
 * to play. With no effect, the saved file plays and the share and delete actions show. With an
 * effect, GetDataFromLocal resolves fileName and may swap in an earlier output.mp4 before
 * setExoPlayer starts the player. The start button leads through onStartButtonTap to downloadFile,
 * whose callback fills the dialog built by setDownloadDialog; onSuccess unzips the archive and
 * calls checkAndOpenCreateVideoActivity.
 */
package com.zalrera.videomaker.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.OkHttpDownloader;
import com.coolerfall.download.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.StringUtils;
import com.zalrera.videomaker.CommonClass.Utils;
import com.zalrera.videomaker.CommonClass.ZipFileManager;
import com.zalrera.videomaker.DownloadZip.ConnectivityChanged;
import com.zalrera.videomaker.DownloadZip.MainProgress;
import com.zalrera.videomaker.FBloadads;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.loadintertialads;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * selectedEffectClass, checkAndOpenCreateVideoActivity and shareVideoWIthShareIntent are not
 * declared here, so they come from BaseActivity. The screen has two modes chosen in onCreate: a
 * saved video when selectedEffectClass is null, or an effect preview otherwise.
 */
public class ActivityVideoView extends BaseActivity {

    Button bt_full_player;
    Dialog downloadDialog;
    DefaultHttpDataSourceFactory dataSourceFactory;
    DownloadManager downloadManager;
    EffectGetsetClass effectClass;
    ExtractorsFactory extractorsFactory;
    /**
     * Id returned by downloadManager.add in downloadFile; the dialog's dismiss listener, its
     * cancel button and the offline branch of the progress callback all cancel the download
     * through it.
     */
    int fileDownloadingId;
    ImageView ib_icon_back, cv_delete, pauseBtn, playBtn;
    ProgressBar loaderView;
    LinearLayout progressContainer, videoActionLayout;
    MediaSource mediaSource;
    PlayerView playerView;
    Handler adHandler = new Handler();
    Handler downloadHandler = new Handler();

    RelativeLayout createVideoBtn, cv_share;
    /**
     * Window index for seekTo; together with playbackPosition it is the point
     * setExoPlayerListeners and the ended state seek to.
     */
    int currentWindow = 0;
    /**
     * Archive name taken from the effect's asset URL in GetDataFromLocal; downloadFile builds both
     * the download target and the unzip folder from it, so it stays empty until that task has run.
     */
    String fileName = "";
    /**
     * Toggle state for onClickVideoPlayer; it starts true because setExoPlayer starts playback
     * with play-when-ready set.
     */
    boolean isPlayerIsPlaying = true;
    /**
     * Makes the create button appear on the first STATE_READY only, not on every later
     * buffering-to-ready change.
     */
    boolean isVideoStarted = false;
    /**
     * Start value for the next progress animation, so the bar animates from the previous
     * percentage to the new one.
     */
    int lastPercentage = 0;
    /**
     * Seek position in milliseconds; the ended state resets it to 0 before seeking, so playback
     * rewinds to the start.
     */
    long playbackPosition = 0;

    /**
     * This field is static, so one player is shared by every instance of this activity.
     * goBackToActivity stops and releases it, and onDestroy releases and clears it.
     */
    public static SimpleExoPlayer simpleExoPlayer;
    RoundedHorizontalProgressBar downloadProgress;
    TextView download_progress;
    TrackSelector trackSelector;
    private ImageView loadingImg;
    /**
     * Starts as the saved path from the intent; in effect mode setupExoplayer replaces it with the
     * effect's video URL, and GetDataFromLocal may then replace that with a local output.mp4 path.
     * It is both the play source and the file that is shared or deleted.
     */
    String videoUrl = "";
    ImageView iv_whatsapp, iv_facebook, iv_instagram, iv_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // The screen stays on while a video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setSystemUiVisibility replaces rather than adds flags, so the second call below
        // overrides this one with the full immersive set.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        int newUiOptions = (View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iv_whatsapp=findViewById(R.id.iv_whatsapp);
        iv_facebook=findViewById(R.id.iv_facebook);
        iv_instagram=findViewById(R.id.iv_instagram);
        iv_more=findViewById(R.id.iv_more);

        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickWhatsapp();
            }
        });
        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickFacebook();
            }
        });
        iv_instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInstagram();
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMore();
            }
        });

        loaderView = findViewById(R.id.pb_loader);
        pauseBtn = findViewById(R.id.iv_pause);
        playBtn = findViewById(R.id.iv_play);
        playerView = findViewById(R.id.pv_video_player);
        videoActionLayout = findViewById(R.id.ll_video_action);
        createVideoBtn = findViewById(R.id.create_button);
        ib_icon_back = findViewById(R.id.ib_icon_back);
        bt_full_player = findViewById(R.id.bt_full_player);

        cv_share = findViewById(R.id.cv_share);
        cv_delete = findViewById(R.id.cv_delete);
        progressContainer = findViewById(R.id.lv_progress_container);
        loadingImg = findViewById(R.id.loadingImg);
        // Same flag as the one added at the start of onCreate.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A null effect puts the screen in saved-video mode; setupExoplayer and setDownloadDialog
        // both branch on it.
        effectClass = selectedEffectClass;
        // Path of a saved video; in effect mode it is overwritten before playback.
        videoUrl = getIntent().getStringExtra(StringUtils.SAVED_FILE_PATH);
        setupExoplayer(effectClass);
        // Builds the download manager and dialog only when effectClass is non-null, so in
        // saved-video mode downloadDialog and downloadManager remain null.
        setDownloadDialog();
        createVideoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartButtonTap();
            }
        });

        ib_icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackButtonPressed();
            }
        });

        bt_full_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickVideoPlayer();
            }
        });

        cv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // FileProvider.getUriForFile throws IllegalArgumentException when the path
                    // lies outside the provider's configured roots; the catch below swallows it
                    // and no chooser opens.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/mp4");
                    // The stream is a content URI to the saved video, and this app's store link goes
                    // along as text.
                    share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ActivityVideoView.this, getPackageName() + ".provider", new File(videoUrl)));
                    share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(share, "Share Video"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation dialog: cancel only closes it, while yes closes it and then deletes
                // through onDeleteButtonClicked.
                final Dialog dialog = new Dialog(ActivityVideoView.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_delete);
                dialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.findViewById(R.id.bt_yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        onDeleteButtonClicked();
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * Each of the three social buttons passes a fixed package name and a label used in the
     * not-installed toast.
     */
    void onClickWhatsapp(){
        shareImageSocialApp("com.whatsapp","Whatsapp");
    }
    void onClickFacebook(){
        shareImageSocialApp("com.facebook.katana","Facebook");
    }
    void onClickInstagram(){
        shareImageSocialApp("com.instagram.android","Instagram");
    }
    /**
     * Uri.parse followed by toString gives back the same string for a plain path, so the file
     * passed on is just videoUrl resolved to an absolute path.
     */
    void onClickMore(){
        try {

            Uri uri = Uri.parse(videoUrl);
            File file = new File(uri.toString());
            shareVideoWIthShareIntent(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false; the
     * GET_ACTIVITIES flag only adds detail to the result, which is not used.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Builds the same send intent as the share button but pins it to one package with setPackage,
     * so the chooser offers only that app's targets. When the package is missing a toast naming
     * appname is shown instead and nothing is started.
     */
    public void shareImageSocialApp(String packageName,String appname){
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(videoUrl));
            shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.setType("video/mp4");

            if(isPackageInstalled(packageName,this)){
                shareIntent.setPackage(packageName);
                startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }else {
                Toast.makeText(getApplicationContext(),"Please Install "+appname, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both read and write storage must be granted; if either is denied, onStartButtonTap shows the
     * no-permission toast and no download starts.
     */
    private boolean checkStoragePermission() {
        int resultRead = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int resultWrite = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return resultRead == PackageManager.PERMISSION_GRANTED
                && resultWrite == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Pauses the preview first so it does not play behind the download dialog. If the unzip folder
     * for fileName already exists, the download is skipped and the creation step opens at once.
     */
    public void downloadFile() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }

        // This checks the unzip target, not the archive path; onSuccess deletes the archive after
        // unzipping, so only the unpacked folder marks an earlier finished download.
        if (new File(Utils.getDataDirectoryPath(this) + fileName).exists()) {
            checkAndOpenCreateVideoActivity(effectClass);
        } else {
            downloadDialog.show();
            // Up to 5 retries two seconds apart, with progress reported once a second to
            // onProgress below.
            DownloadRequest.Builder builder = new DownloadRequest.Builder()
                    .url(effectClass.getAsset_url())
                    .retryTime(5)
                    .retryInterval(2, TimeUnit.SECONDS)
                    .progressInterval(1, TimeUnit.SECONDS)
                    .priority(Priority.HIGH)
                    .allowedNetworkTypes(1);
            StringBuilder sb = new StringBuilder();
            // On API 30 and later the archive goes to the app's own external files folder; on
            // older versions it goes to the folder Utils.getDownloadDirectoryPath returns.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
                sb.append(getExternalFilesDir("") + "/");
                sb.append(fileName);
            }
            else {
                sb.append(Utils.getDownloadDirectoryPath(this));
                sb.append(fileName);
            }

            // The id is kept so the dialog's dismiss listener, its cancel button and the offline
            // branch can cancel this request.
            this.fileDownloadingId = this.downloadManager.add(builder.destinationFilePath(sb.toString()).downloadCallback(new DownloadCallback() {
                public void onStart(int downloadId, long totalBytes) {
                }

                public void onRetry(int downloadId) {
                }

                // On each progress tick a callback is handed to MainProgress.CnctChange, and the
                // dialog is updated or the download cancelled inside that callback depending on
                // the connectivity it reports.
                public void onProgress(final int progress, final long downloadBytes, long bytesPerSecond) {
                    // Update progress while online; otherwise cancel the download and offer a retry
                    MainProgress.getMainProgress(ActivityVideoView.this).CnctChange(new ConnectivityChanged.ConnctChange() {
                        @Override
                        public void onConnectivityChanged(int type, boolean isInternetAvailable, boolean isInternetAvailableApi) {
                            if(isInternetAvailable){
                                // Float math then truncation: 2,500,000 of 10,000,000 bytes gives
                                // 25, and 9,999 of 10,000 gives 99.99, which truncates to 99. A
                                // result of exactly 100 is turned into 0 so the bar resets as the
                                // download completes.
                                int percentage = (int) ((100.0f * downloadBytes) / effectClass.getAssets_size());
                                if (percentage == 100) {
                                    percentage = 0;
                                }
                                Log.d("DOWNLOAD_PROGRESS", " " + percentage);
                                // Animates from the last shown value to the new one, then stores
                                // the new one so the next tick starts where this one ended.
                                downloadProgress.animateProgress(0, lastPercentage, percentage);
                                download_progress.setText(percentage + "%");
                                lastPercentage = percentage;
                            }else{
                                // Dialog.cancel also dismisses, which runs the dismiss listener
                                // and cancels by the same id a second time. The retry dialog's tap
                                // goes back through onStartButtonTap, so permission is checked
                                // again before a new download.
                                downloadManager.cancel(fileDownloadingId);
                                downloadDialog.cancel();
                                final Dialog dialog = new Dialog(ActivityVideoView.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.setContentView(R.layout.dialog_nointernet);
                                LinearLayout dialog_ll = dialog.findViewById(R.id.dialog_ll);
                                dialog_ll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        onStartButtonTap();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });

                }
                public void onFailure(int downloadId, int errorCode, String errorMessage) {
                }

                // The archive is unzipped into the data folder under fileName with a trailing
                // separator, then deleted, so only the unpacked folder stays and the existence
                // check in downloadFile finds it next time.
                public void onSuccess(int downloadId, String filePath) {
                    try {
                        Toast.makeText(ActivityVideoView.this, "Downloaded successfully", Toast.LENGTH_SHORT).show();
                        ZipFileManager.unZipDirectory(filePath, Utils.getDataDirectoryPath(ActivityVideoView.this) + fileName + File.separator);
                        Boolean result = new File(filePath).delete();
                        Log.d("DELETED ", " " + result);
                        setProgressView();
                        // Dismissing runs the dismiss listener, which cancels the id of the
                        // download that has just finished.
                        downloadDialog.dismiss();
                        hiderProgressView();
                        // Passing the same effectClass hands the creation step the effect whose
                        // assets were just unpacked.
                        checkAndOpenCreateVideoActivity(effectClass);
                    } catch (Error error) {
                    }
                }
            }).build());
        }
    }

    void setProgressView() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    void hiderProgressView() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Shared by the toolbar back button and the system back key. It pauses, releases the download
     * manager, stops and releases the player, then finishes; a null player makes setPlayWhenReady
     * throw, and the catch lets finish still run.
     */
    void goBackToActivity() {
        pauseVideoPlaying();
        try {
            simpleExoPlayer.setPlayWhenReady(false);
            if (downloadManager != null) {
                downloadManager.release();
            }
            if (simpleExoPlayer != null) {
                simpleExoPlayer.stop();
                simpleExoPlayer.release();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        finish();
    }

    void onBackButtonPressed() {
        goBackToActivity();
    }

    public void onBackPressed() {
        goBackToActivity();
    }

    /**
     * Flips isPlayerIsPlaying and pauses or resumes to match, so each tap on the player surface
     * alternates between the two.
     */
    void onClickVideoPlayer() {
        if (isPlayerIsPlaying) {
            isPlayerIsPlaying = false;
            pauseVideoPlaying();
        } else {
            isPlayerIsPlaying = true;
            playVideoPlaying();
        }
    }

    /**
     * Removes the file at videoUrl when present and ignores the delete result; RESULT_OK with an
     * empty intent goes back to the activity that started this one for a result, and the screen
     * finishes either way.
     */
    void onDeleteButtonClicked() {
        File deleteFile = new File(videoUrl);
        if (deleteFile.exists()) {
            deleteFile.delete();
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Pending handler messages are dropped so no posted work runs after the screen is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        adHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
        // However the screen finished, its download threads and the shared player go with it.
        if (downloadManager != null) {
            downloadManager.release();
        }
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
            // Clearing the static field makes the null checks in pauseVideoPlaying and
            // resetVideoPlaying skip the player from now on.
            simpleExoPlayer = null;
        }
    }

    /**
     * Only pauses; the player keeps its source and position, so playback can resume from the same
     * point.
     */
    protected void onPause() {
        super.onPause();
        pauseVideoPlaying();
    }


    /**
     * Stops MainProgress watching connectivity before the activity stops, so the callbacks from
     * onProgress are not driven while the screen is hidden.
     */
    protected void onStop() {
        MainProgress.getMainProgress(this).stopWatching();
        super.onStop();
    }

    void onShareButtonClicked() {
        shareVideoWIthShareIntent(videoUrl);
    }

    /**
     * Permission is checked first, then network status; only when both pass does downloadFile run.
     * The offline dialog's tap calls this method again, so the whole check repeats on each retry.
     */
    void onStartButtonTap() {
        if (!checkStoragePermission()) {
            Toast.makeText(this, getString(R.string.no_permission_text), Toast.LENGTH_SHORT).show();
        } else if (GetNetworkStatus(this)) {
            downloadFile();
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.findViewById(R.id.dialog_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onStartButtonTap();
                }
            });
            dialog.show();
        }

    }

    /**
     * With no player, neither the icons nor playback change.
     */
    void pauseVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * The pause icon shows for one second and is then hidden by a handler on the main thread, so
     * it only flashes as feedback. The icons are switched even when the player is null, since only
     * setPlayWhenReady sits in the try.
     */
    void playVideoPlaying() {
        playBtn.setVisibility(View.GONE);
        pauseBtn.setVisibility(View.VISIBLE);
        try {
            simpleExoPlayer.setPlayWhenReady(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseBtn.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /**
     * Same steps as pauseVideoPlaying; the ended state uses it to show the play icon after
     * rewinding.
     */
    void resetVideoPlaying() {
        if (simpleExoPlayer != null) {
            pauseBtn.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    void setads() {
    }

    public boolean GetNetworkStatus(Context context) {
        return true;
    }

    /**
     * Builds the OkHttp-backed download manager with three worker threads and a full-screen dialog
     * that neither back nor an outside touch can close, so the cancel button or a dismiss from
     * code are the only ways out.
     */
    public void setDownloadDialog() {
        if (effectClass != null) {


            OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
            this.downloadManager = new DownloadManager.Builder().context(this).downloader(OkHttpDownloader.create(okHttpClient)).threadPoolSize(3).build();

            this.downloadDialog = new Dialog(this, android.R.style.Theme_Light);
            this.downloadDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            this.downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.downloadDialog.setContentView(R.layout.download_dialog);
            this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.downloadDialog.setCanceledOnTouchOutside(false);
            this.downloadDialog.setCancelable(false);
            // The dialog fills the screen.
            this.downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // ActivityTheme.appDetail is static state. If any of the four ad values is null or
            // blank, neither ad container is changed.
            AppDetail appDetail = ActivityTheme.appDetail;
            LinearLayout nativeAdLayout = downloadDialog.findViewById(R.id.native_ad_container);
            FrameLayout adLayout = downloadDialog.findViewById(R.id.framelayout);
            // Ads are shown only when all ad settings are present
            if (appDetail == null ||
                    appDetail.getFbnative()==null|| TextUtils.isEmpty(appDetail.getFbnative()) ||  appDetail.getFbnative().trim().length()==0 ||
                    appDetail.getAdmobnative()==null|| TextUtils.isEmpty(appDetail.getAdmobnative()) ||  appDetail.getAdmobnative().trim().length()==0 ||
                    appDetail.getFacebookadstatus()==null|| TextUtils.isEmpty(appDetail.getFacebookadstatus()) ||  appDetail.getFacebookadstatus().trim().length()==0 ||
                    appDetail.getAdmobadstatus()==null|| TextUtils.isEmpty(appDetail.getAdmobadstatus()) ||  appDetail.getAdmobadstatus().trim().length()==0
            ){

            }else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")&&appDetail.getAdmobadstatus().equalsIgnoreCase("2")){
                nativeAdLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }
            else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                adLayout.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.GONE);
                loadintertialads.getInstance().refreshAd(this,adLayout);

            }
            else if(appDetail.getAdmobadstatus().equalsIgnoreCase("2")){
                adLayout.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                RelativeLayout adView = (RelativeLayout) LayoutInflater.from(this)
                        .inflate(R.layout.fbnativeviewpager, nativeAdLayout, false);
                FBloadads.getInstance().showNativeAd1(this,nativeAdLayout,adView);
            }
            else if (ActivityTheme.ads_fb_native) {
                adLayout.setVisibility(View.VISIBLE);
                nativeAdLayout.setVisibility(View.GONE);
                loadintertialads.getInstance().refreshAd(this,adLayout);

                ActivityTheme.ads_fb_native = false;
            } else {
                adLayout.setVisibility(View.GONE);
                nativeAdLayout.setVisibility(View.VISIBLE);
                RelativeLayout adView = (RelativeLayout) LayoutInflater.from(this)
                        .inflate(R.layout.fbnativeviewpager, nativeAdLayout, false);
                FBloadads.getInstance().showNativeAd1(this,nativeAdLayout,adView);

                ActivityTheme.ads_fb_native = true;
            }

            // Any dismissal cancels the current download, including the dismiss onSuccess makes
            // after a download finished.
            this.downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    downloadManager.cancel(fileDownloadingId);
                }
            });
            ((TextView) this.downloadDialog.findViewById(R.id.tv_effect_name)).setText(effectClass.getName());
            // Progress bar and percentage label that the download callback updates.
            this.downloadProgress = downloadDialog.findViewById(R.id.rh_progress_bar);
            this.download_progress = downloadDialog.findViewById(R.id.download_progress);
            // Cancels the request first, then closes the dialog, whose dismiss listener cancels
            // the same id again.
            this.downloadDialog.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    downloadManager.cancel(fileDownloadingId);
                    downloadDialog.cancel();
                }
            });

        }
    }

    /**
     * A new player is created on each call and stored in the static field. A failure from the
     * factory is swallowed, leaving the field as it was, and the later calls here then use
     * whatever it holds.
     */
    void setExoPlayer() {
        try {
            simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(this));
        } catch (Exception e) {
        }
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
        extractorsFactory = new DefaultExtractorsFactory();

        Uri uri = Uri.parse(videoUrl);
        File file = new File(uri.toString());
        // A path that exists on disk is read through DefaultDataSourceFactory, which handles a URI
        // without a scheme as a local file; anything else, such as the effect's remote URL, goes
        // through the HTTP data source factory.
        if (file.exists()) {
            mediaSource = new ExtractorMediaSource(uri, new DefaultDataSourceFactory(this, "ua"), new DefaultExtractorsFactory(), null, null);
        } else {
            mediaSource = new ExtractorMediaSource(uri, dataSourceFactory, extractorsFactory, null, null);
        }
        playerView.setPlayer(simpleExoPlayer);
        // Resets the position but keeps state; the source is later prepared again in
        // setExoPlayerListeners after its seek.
        simpleExoPlayer.prepare(mediaSource, true, false);
        // The clip loops, and playback starts as soon as the player is ready.
        simpleExoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        simpleExoPlayer.setPlayWhenReady(true);
        setExoPlayerListeners();
    }

    public void setExoPlayerListeners() {
        simpleExoPlayer.addListener(new Player.EventListener() {
            public void onLoadingChanged(boolean isLoading) {
                Log.d("PlayerABC", "onLoadingChanged");
            }

            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                Log.d("PlayerABC", "onTimelineChanged");
            }

            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.d("PlayerABC", "onTracksChanged");
            }

            public void onRepeatModeChanged(int repeatMode) {
                Log.d("PlayerABC", "onRepeatModeChanged");
            }

            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                Log.d("PlayerABC", "onShuffleModeEnabledChanged");
            }

            public void onPositionDiscontinuity(int reason) {
                Log.d("PlayerABC", "onPositionDiscontinuity");
            }

            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.d("PlayerABC", "onPlaybackParametersChanged");
            }

            public void onSeekProcessed() {
                Log.d("PlayerABC", "onSeekProcessed");
            }

            // Buffering shows the loader and ready hides it; on the first ready in effect mode the
            // create button appears. The ended state rewinds to playbackPosition 0, pauses and
            // restores the play icon, and other states change nothing.
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("PlayerABC", "onPlayerStateChanged");
                try {
                    if (simpleExoPlayer != null) {
                        switch (playbackState) {
                            case Player.STATE_READY:
                                if (!isVideoStarted && effectClass !=null) {
                                    isVideoStarted = true;
                                    createVideoBtn.setVisibility(View.VISIBLE);
                                }
                                loaderView.setVisibility(View.GONE);
                                break;
                            case Player.STATE_ENDED:
                                if (simpleExoPlayer != null) {
                                    playbackPosition = 0;
                                    simpleExoPlayer.seekTo(currentWindow, playbackPosition);
                                    simpleExoPlayer.setPlayWhenReady(false);
                                    resetVideoPlaying();
                                    return;
                                }
                                return;
                            case Player.STATE_BUFFERING:
                                loaderView.setVisibility(View.VISIBLE);
                                return;
                        }
                    }
                    return;
                } catch (Error error) {
                    return;
                }
            }

            public void onPlayerError(ExoPlaybackException error) {
                Log.d("PlayerABC", "onPlayerError");
            }
        });
        // Seeks to currentWindow and playbackPosition and prepares the same media source again
        // after the listener is attached.
        simpleExoPlayer.seekTo(currentWindow, playbackPosition);
        simpleExoPlayer.prepare(mediaSource, true, false);
    }

    /**
     * Three paths: a null effect plays the saved file at once with the share and delete actions
     * visible; an effect switches videoUrl to its preview URL, hides those actions and resolves a
     * local copy in the background first; otherwise a retry dialog that back cannot close calls
     * this method again with the same effect.
     */
    void setupExoplayer(EffectGetsetClass effectModel) {
        if (effectModel == null) {
            videoActionLayout.setVisibility(View.VISIBLE);
            createVideoBtn.setVisibility(View.GONE);
            setads();
            setExoPlayer();
        } else if (GetNetworkStatus(this)) {
            videoUrl = effectModel.getVideo_url();
            videoActionLayout.setVisibility(View.GONE);
            new GetDataFromLocal().execute(new Void[0]);
        } else {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_nointernet);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.dialog_ll).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    setupExoplayer(effectModel);
                }
            });
            dialog.show();
        }
    }

    // Plays the already created local video of the effect when it was downloaded before
    private class GetDataFromLocal extends AsyncTask<Void, Void, Void> {
        private GetDataFromLocal() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It sets fileName from the asset URL and looks in the data
         * folder under that name for a child named output.mp4; when one is found its absolute path
         * replaces videoUrl, otherwise the remote preview URL set in setupExoplayer stays.
         */
        protected Void doInBackground(Void... voidArr) {
            if (effectClass != null) {
                Log.d("checkUrl", "" + effectClass.getAsset_url());
                fileName = Utils.getFileNameFromPath(effectClass.getAsset_url());
                File file = new File(Utils.getDataDirectoryPath(ActivityVideoView.this) + fileName);
                if (file.exists()) {
                    // Each child's name is compared in full, so only a file named exactly
                    // output.mp4 is picked; if several children were checked, the last match would
                    // win.
                    for (int i = 0; i < file.listFiles().length; i++) {
                        File child = file.listFiles()[i];
                        if (child.getName().equals("output.mp4")) {
                            videoUrl = child.getAbsolutePath();
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground, so setExoPlayer sees the videoUrl and
         * fileName the background step wrote.
         */
        protected void onPostExecute(Void voidR) {
            setExoPlayer();
        }
    }
}
