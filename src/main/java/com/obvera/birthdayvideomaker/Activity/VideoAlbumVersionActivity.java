/*
 * Shows the saved .mp4 videos as a one-column list, newest first, with a banner ad and a toolbar.
 * onCreate asks the media scanner to rescan the app's output folder. getVideoList then fills
 * mVideoDatas from the app's external files folder, and setUpRecyclerView sorts that list and
 * hands it to VideoAlbumAdapter, so listing must finish before setup. The banner choice shares the
 * static ActivityInto.ads_fb_banner flag with other screens. When the screen is opened with
 * EXTRA_FROM_VIDEO, leaving it also returns to MainActivity with the screens above it cleared.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoAlbumVersionActivity extends AppCompatActivity {

    /**
     * Only the key's presence is checked, so any value, even false, marks the launch as coming
     * from the video output screen.
     */
    public static final String EXTRA_FROM_VIDEO = "EXTRA_FROM_VIDEO";
    private boolean isFromVideo = false;

    private VideoAlbumAdapter mVideoAlbumAdapter;
    private EmptyRecyclerView rvVideoAlbum;
    private ArrayList<VideoData> mVideoDatas = new ArrayList<>();
ImageView imgads;
    private AppDetail appDetail;
    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }
    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_video_album);
        // Must be read before setads, which dereferences appDetail's ad status strings.
        appDetail = MyApplication.getInstance().getAppDetail();

        ButterKnife.bind(this);

        isFromVideo = getIntent().hasExtra(EXTRA_FROM_VIDEO);

        // From API 19 a single scan request for the app folder is broadcast; older releases get a
        // media-mounted broadcast for that path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(FileUtils.APP_DIRECTORY);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + FileUtils.APP_DIRECTORY)));
        }

        // The order matters: bindView finds the RecyclerView, init fills mVideoDatas, and
        // setUpRecyclerView then sorts and shows that list.
        bindView();
        init();
        setUpRecyclerView();
        addListener();
        setads();



    }

    void setads(){


        LinearLayout layoutBanner = findViewById(R.id.LlBanner);
        // A status of "2" on one ad source picks the other source's banner, and "2" on both hides
        // the layout. Otherwise the shared static flag alternates: if it is true this screen adds
        // banner and clears the flag, so the next screen reaching this branch adds googlebanner
        // and sets it back.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            layoutBanner.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            layoutBanner.setVisibility(View.VISIBLE);
            layoutBanner.addView((loadintertialads.getInstance().googlebanner(VideoAlbumVersionActivity.this)));
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            layoutBanner.setVisibility(View.VISIBLE);
            layoutBanner.addView((loadintertialads.getInstance().banner(VideoAlbumVersionActivity.this)));
        } else {
            layoutBanner.setVisibility(View.VISIBLE);
            if (ActivityInto.ads_fb_banner) {
                layoutBanner.addView((loadintertialads.getInstance().banner(VideoAlbumVersionActivity.this)));
                ActivityInto.ads_fb_banner = false;
            } else {
                layoutBanner.addView((loadintertialads.getInstance().googlebanner(VideoAlbumVersionActivity.this)));
                ActivityInto.ads_fb_banner = true;
            }
        }
    }
    private void bindView() {
        rvVideoAlbum = findViewById(R.id.rvVideoAlbum);
    }

    private void init() {
        getVideoList();


        ImageView imgBack = findViewById(R.id.imgBack);
        ImageView imgads = findViewById(R.id.imgads);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("My Creation");
        imgads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ads screen opens only once the interstitial callback reports that the ad was
                // dismissed.
                IntAdManager.getInstance().showInterstitialAds(VideoAlbumVersionActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent i =new Intent(VideoAlbumVersionActivity.this,ActivityAds.class);
                        startActivity(i);
                    }
                });
            }
        });

    }

    private void setUpRecyclerView() {
        // A span count of 1 makes the grid a single column.
        rvVideoAlbum.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        rvVideoAlbum.setEmptyView(findViewById(R.id.list_empty));
        rvVideoAlbum.setItemAnimator(new DefaultItemAnimator());
        rvVideoAlbum.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.spacing)));
        // The arguments are swapped to sort newest first. For times 100 and 200, compare returns
        // Long.compare(200, 100) = 1, so the file modified at 200 comes first.
        if (mVideoDatas.size() != 0) {
            Collections.sort(mVideoDatas, new Comparator<VideoData>() {
                @Override
                public int compare(VideoData videoData1, VideoData videoData2) {
                    return Long.compare(videoData2.videoFile.lastModified(), videoData1.videoFile.lastModified());
                }
            });
        }
        mVideoAlbumAdapter = new VideoAlbumAdapter(this, mVideoDatas);
        rvVideoAlbum.setAdapter(mVideoAlbumAdapter);
    }

    public void getVideoList() {


        try {
            // Reads only the Birthday Video Maker folder under the app's external files dir, and a
            // name containing the substring .mp4 is the only filter. Any exception, including a
            // null listing when the folder does not exist, is caught and logged, keeping whatever
            // was added so far.
            File file = new File(getExternalFilesDir("").getAbsolutePath() + "/Birthday Video Maker/");

            File[] fileList = file.listFiles();

            for (File f : fileList) {

                if (f.getName().contains(".mp4")) {
                    VideoData data = new VideoData();
                    data.videoDuration = 1L;
                    data.videoFullPath = f.getAbsolutePath();
                    data.videoFile = new File(f.getAbsolutePath());
                    data.videoName = f.getName();
                    data.dateTaken = 1L;

                    mVideoDatas.add(data);
                }
            }


        } catch (Exception e) {

            e.printStackTrace();

        }


    }

    public boolean isVideoFile(final String path) {
        final String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    private void addListener() {
        findViewById(R.id.list_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty-list view only resets MyApplication.isBreak and clears the
                // stored music data; it starts no screen here.
                MyApplication.isBreak = false;
                MyApplication.getInstance().setMusicData(null);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first. With EXTRA_FROM_VIDEO, MainActivity is
        // then started with FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity in the task is
        // brought forward and the screens above it are removed.
        super.onBackPressed();

        if (isFromVideo) {
            Intent intent = new Intent(VideoAlbumVersionActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
