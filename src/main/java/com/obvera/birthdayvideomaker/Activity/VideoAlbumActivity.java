/*
 * onCreate runs a fixed sequence: it requests a media scan of FileUtils.APP_DIRECTORY, then
 * bindView finds rvVideoAlbum, and init builds mVideoDatas through getVideoList and wires the back
 * and ad buttons. After that, setUpRecyclerView sorts that list and attaches VideoAlbumAdapter,
 * addListener handles taps on the empty view, and setads fills the banner row. The order matters,
 * because setUpRecyclerView uses both rvVideoAlbum and mVideoDatas. Every exit, both the back
 * button and the toolbar home item, goes through onBackPressed and its interstitial.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.ButterKnife;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.Adapter.VideoAlbumAdapter;
import com.obvera.birthdayvideomaker.MainActivity;
import com.obvera.birthdayvideomaker.MultiTouch.EmptyRecyclerView;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.Util.SpacesItemDecoration;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.obvera.birthdayvideomaker.libffmpeg.FileUtils;
import com.zalrera.videomaker.loadintertialads;
import com.obvera.birthdayvideomaker.pojo.VideoData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the app's created videos, newest first. Below API 30 they come from MediaStore filtered by
 * the app directory; on 30 and above from the app's own "Birthday Video Maker" folder. Also shows a
 * banner, and leaving passes through an interstitial.
 */
public class VideoAlbumActivity extends AppCompatActivity {
    /**
     * Only the presence of this extra is tested in onCreate; its value is never read.
     */
    public static final String EXTRA_FROM_VIDEO = "EXTRA_FROM_VIDEO";
    private EmptyRecyclerView rvVideoAlbum;
    private boolean isFromVideo = false;
    private VideoAlbumAdapter mVideoAlbumAdapter;
    private ArrayList<VideoData> mVideoDatas;
    private AppDetail appDetail;
    ImageView imgads;

    /**
     * Both onCreateView overrides only delegate to the superclass.
     */
    @Override
    public View onCreateView(View view, String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, s, context, attributeSet);
    }

    @Override
    public View onCreateView(String s, Context context, AttributeSet attributeSet) {
        return super.onCreateView(s, context, attributeSet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_album);
        appDetail = MyApplication.getInstance().getAppDetail();
        ButterKnife.bind(this);
        isFromVideo = getIntent().hasExtra(EXTRA_FROM_VIDEO);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = FileUtils.APP_DIRECTORY;
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            this.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + FileUtils.APP_DIRECTORY)));
        }
        // bindView and init must run before setUpRecyclerView, which needs rvVideoAlbum and the
        // list getVideoList creates.
        bindView();
        init();
        setUpRecyclerView();
        addListener();

        setads();
    }

    /**
     * This uses the same status table as MyImageActivity's banner case. It is only called from
     * onCreate, so the row starts empty and nothing is removed first.
     */
    void setads() {
        LinearLayout bannerlayout = findViewById(R.id.LlBanner);


        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")&&appDetail.getAdmobadstatus().equalsIgnoreCase("2")){
            bannerlayout.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")){
            bannerlayout.setVisibility(View.VISIBLE);
            bannerlayout.addView(loadintertialads.getInstance().googlebanner(this));
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            bannerlayout.setVisibility(View.VISIBLE);
            bannerlayout.addView(loadintertialads.getInstance().banner(this));
        } else {

            bannerlayout.setVisibility(View.VISIBLE);
            // The static flag is shared with MyImageActivity. For example, true shows banner() and
            // sets it false, and the next banner on either screen uses googlebanner.
            if (ActivityInto.ads_fb_banner) {
                bannerlayout.addView(loadintertialads.getInstance().banner(this));
                ActivityInto.ads_fb_banner =false;
            }else{
                //Admob

                bannerlayout.addView(loadintertialads.getInstance().googlebanner(this));
                ActivityInto.ads_fb_banner =true;
            }
        }
    }

    private void bindView() {
        rvVideoAlbum = findViewById(R.id.rvVideoAlbum);
    }

    private void init() {
        getVideoList();
        ImageView imgBack = findViewById(R.id.imgBack);
        imgads = findViewById(R.id.imgads);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("My Creation");

        // ActivityAds is opened only after the interstitial flow ends.
        imgads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntAdManager.getInstance().showInterstitialAds(VideoAlbumActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {

                        Intent i = new Intent(VideoAlbumActivity.this, ActivityAds.class);
                        startActivity(i);
                    }
                });
            }
        });
    }

    private void setUpRecyclerView() {
        // A span count of 1 lays the grid out as a single column.
        rvVideoAlbum.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rvVideoAlbum.setEmptyView(findViewById(R.id.list_empty));
        rvVideoAlbum.setItemAnimator(new DefaultItemAnimator());
        rvVideoAlbum.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.spacing)));
        // Newest first by file modification time. Long.compare(secondModified, firstModified)
        // reverses the natural order, so 2000 sorts before 1000.
        if(mVideoDatas.size() != 0)
        {
            Collections.sort(mVideoDatas, new Comparator<VideoData>() {
                @Override
                public int compare(VideoData first, VideoData second) {
                    long firstModified = first.videoFile.lastModified();
                    long secondModified = second.videoFile.lastModified();

                    return Long.compare(secondModified, firstModified);
                }
            });
        }
        mVideoAlbumAdapter = new VideoAlbumAdapter(this, mVideoDatas);
        rvVideoAlbum.setAdapter(mVideoAlbumAdapter);
    }

    private void getVideoList() {
        Cursor cursor = null;
        try {
            // The list is created before anything that can throw, so setUpRecyclerView always gets
            // a non-null list, empty on failure.
            mVideoDatas = new ArrayList<VideoData>();
            String[] projection = {MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DURATION,MediaStore.Video.VideoColumns.TITLE,MediaStore.Video.VideoColumns.DATE_TAKEN,MediaStore.Video.VideoColumns.DISPLAY_NAME};

            int version = Build.VERSION.SDK_INT;

            // On 30 and above the videos are in the app's own folder, which MediaStore does not
            // index: its ".mp4" files are read into the same columns. Below that, MediaStore rows
            // are kept only when their path contains APP_DIRECTORY, using LIKE '%…%'.
            if (version >= Build.VERSION_CODES.R) {
                MatrixCursor files = new MatrixCursor(projection);
                // If this folder is missing, listFiles returns null and the loop throws. The catch
                // then leaves mVideoDatas empty.
                for (File f : new File(getExternalFilesDir(""), "Birthday Video Maker").listFiles()) {
                    if (f.getName().endsWith(".mp4")) {
                        // Values follow the projection order: ID 0, bucket null, duration 0, title
                        // and display name set to the file name, and date taken set to
                        // lastModified.
                        files.addRow(new Object[]{f.getAbsolutePath(), 0, null, 0L, f.getName(), f.lastModified(), f.getName()});
                    }
                }
                cursor = files;
            } else {
                // No selection arguments are used; the path is embedded directly between the LIKE
                // wildcards.
                cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Video.VideoColumns.DATA + " like '%" + FileUtils.APP_DIRECTORY.getAbsolutePath() + "%'", null, null);
            }

            // An empty result skips the loop and leaves the list empty. A null cursor throws here
            // and is caught below with the same outcome. The cursor is closed either way.
            if (cursor.moveToFirst()) {
                // Column indexes are resolved once before the loop; on API 30+ the cursor has
                // exactly the projection columns, so the same lookups work for both sources.
                int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                int vPathColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);//your video path from this
                int vTitleColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE);
                int vDateTakenColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);

                do {
                    VideoData videoData = new VideoData();
                    videoData.videoDuration = cursor.getLong(durationColumn);
                    videoData.videoFullPath = cursor.getString(vPathColumn);
                    videoData.videoFile = new File(cursor.getString(vPathColumn));
                    videoData.videoName = cursor.getString(vTitleColumn);
                    videoData.dateTaken = cursor.getLong(vDateTakenColumn);


                    // Rows whose file no longer exists on disk are skipped, so stale MediaStore
                    // entries do not reach the adapter.
                    if (new File(videoData.videoFullPath).exists()) {
                        mVideoDatas.add(videoData);
                    }
                } while (cursor.moveToNext());
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void addListener() {
        // Tapping the empty view only resets MyApplication.isBreak and clears the stored music
        // data; it does not navigate.
        findViewById(R.id.list_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.isBreak = false;
                MyApplication.getInstance().setMusicData(null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is routed through onBackPressed so it gets the same interstitial handling
        // as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One ad request is made. Without EXTRA_FROM_VIDEO its dismissal closes this screen; with it,
     * the callback opens MainActivity with CLEAR_TOP, which closes activities above an existing
     * MainActivity in the task, and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (!isFromVideo) {
            IntAdManager.getInstance().showInterstitialAds(this, new IntAdManager.AdCallBack() {
                @Override
                public void onAdDismiss() {
                    VideoAlbumActivity.super.onBackPressed();
                }
            });
        } else {
            IntAdManager.getInstance().showInterstitialAds(VideoAlbumActivity.this, new IntAdManager.AdCallBack() {
                @Override
                public void onAdDismiss() {

                    Intent intent = new Intent(VideoAlbumActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
