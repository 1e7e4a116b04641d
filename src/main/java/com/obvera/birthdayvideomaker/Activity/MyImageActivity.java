/*
 * Shows the image files saved in the app's image folder as a two-column grid, newest first.
 * setfile scans the folder, fills the shared filelist and attaches a new SnapRecyclerAdapter that
 * reads that list directly. It also switches between the grid and the empty view, and picks an ad
 * for the screen from the AppDetail statuses. Tapping an image shows an interstitial and then
 * opens ActivityVideoOutput with that file's path. The delete button asks for confirmation,
 * deletes the file and calls setfile again, which rebuilds the list, the adapter and the ad area
 * from disk.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.zalrera.videomaker.FBloadads;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoOutput;
import com.zalrera.videomaker.loadintertialads;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyImageActivity extends AppCompatActivity {

    @BindView(R.id.Rvfilelist)
    RecyclerView Rvfilelist;
    private AppDetail appDetail;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_file);
        ButterKnife.bind(this);
        // appDetail must be set before setfile runs, because setfile dereferences it to choose
        // which ad to show.
        appDetail = MyApplication.getInstance().getAppDetail();
        setfile();
        setads();

    }
    public void setfile()
    {
        // Clearing first lets setfile be called again after a delete without duplicating entries.
        filelist.clear();

        File folder;
        // From API 30 the folder lives under Android/media/<package>/files on external storage;
        // below that it sits directly at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/" + getPackageName() + "/files/Birthday Video Maker image");
        } else {
            folder = new File(Environment.getExternalStorageDirectory().toString()+"/Birthday Video Maker image");
        }
        folder.mkdirs();
        File files[] = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The suffix match is case-sensitive, so "a.jpg" is listed but "a.JPG" is not.
                return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif");
            }
        });
        // listFiles returns null when the folder can't be read
        if (files == null) {
            files = new File[0];
        }
        if (files.length > 0) {
            try {
                LinearLayout fileLayout = findViewById(R.id.rv_no_video_view);
                fileLayout.setVisibility(View.GONE);

                Rvfilelist.setVisibility(View.VISIBLE);

                // Sorting only matters when there are at least two files; a single file is already
                // in order.
                if (files != null && files.length > 1) {
                    // newest first
                    Arrays.sort(files, new Comparator<File>() {
                        public int compare(File first, File second) {
                            long firstModified = first.lastModified();
                            long secondModified = second.lastModified();
                            // Newest first: when first was modified at 2000 and second at 1000 this
                            // returns -1, so first sorts ahead. Comparing directly avoids the int
                            // overflow of casting a long difference.
                            return secondModified < firstModified ? -1 : firstModified < secondModified ? 1 : 0;
                        }
                    });
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each file is wrapped unselected, in sorted order, so grid position i shows files[i].
        for (int i = 0; i < files.length; i++) {
            wallpaper wallpaper = new wallpaper();
            wallpaper.setFile(files[i]);
            wallpaper.setIsselect(false);
            filelist.add(wallpaper);
        }

        // An empty list shows the no-image layout and hides the grid; otherwise the reverse. This
        // repeats the visibility set at the top for non-empty folders.
        if(filelist.size() == 0)
        {
            LinearLayout fileLayout = findViewById(R.id.rv_no_video_view);
            Rvfilelist.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            LinearLayout fileLayout = findViewById(R.id.rv_no_video_view);
            fileLayout.setVisibility(View.GONE);
            Rvfilelist.setVisibility(View.VISIBLE);
        }
        // A fresh layout manager and adapter are created on every call, so after a delete the grid
        // is rebound to the rebuilt filelist.
        Rvfilelist.setLayoutManager(new GridLayoutManager(this,2));
        Rvfilelist.setHasFixedSize(true);
        fileAdapter = new SnapRecyclerAdapter(this);
        Rvfilelist.setAdapter(fileAdapter);


        LinearLayout fileLayout = findViewById(R.id.rv_no_video_view);
        LinearLayout bannerlayout = findViewById(R.id.LlBanner);
        // With no images the ad goes in the empty view as a native ad and the banner row is
        // hidden; with images a banner is used instead.
        if (filelist.size() == 0)
        {
            bannerlayout.setVisibility(View.GONE);
            fileLayout.setVisibility(View.VISIBLE);
            Rvfilelist.setVisibility(View.GONE);
            LinearLayout adContainer = findViewById(R.id.native_ad_container);
            FrameLayout framelayout = findViewById(R.id.framelayout);

            // Both statuses equal to "2" (ignoring case) hide both ad areas. Only
            // getFacebookadstatus "2" shows refreshAd in the frame. Only getAdmobadstatus "2"
            // shows showNativeAd1 in the container. Otherwise the static
            // ActivityInto.ads_fb_native flag picks one and flips, so successive calls alternate.
            if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")&&appDetail.getAdmobadstatus().equalsIgnoreCase("2")){
                adContainer.setVisibility(View.INVISIBLE);
                framelayout.setVisibility(View.GONE);
            } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")){
                framelayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                loadintertialads.getInstance().refreshAd(this,framelayout);
            } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                framelayout.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                RelativeLayout adView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeviewpager, adContainer, false);
                FBloadads.getInstance().showNativeAd1(this,adContainer,adView);
            } else {

                // The flag is static, so the alternation continues across screens and calls. For
                // example, true gives refreshAd and sets it false, and the next empty view shows
                // the native ad and sets it true.
                if (ActivityInto.ads_fb_native) {
                    framelayout.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    loadintertialads.getInstance().refreshAd(this,framelayout);
                    ActivityInto.ads_fb_native =false;
                }
                else {
                    framelayout.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    RelativeLayout adView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeviewpager, adContainer, false);
                    FBloadads.getInstance().showNativeAd1(this,adContainer,adView);
                    ActivityInto.ads_fb_native =true;
                }
            }
        }
        else
        {
            // Removing old views first keeps a rerun after a delete from stacking a second banner
            // in the row.
            bannerlayout.removeAllViews();
            fileLayout.setVisibility(View.GONE);
            Rvfilelist.setVisibility(View.VISIBLE);

            // This uses the same status table as the empty case, with googlebanner and banner in
            // place of the frame and the native ad.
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
                // ActivityInto.ads_fb_banner is static and also flipped by VideoAlbumActivity, so
                // the two screens share one alternation between banner and googlebanner.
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

    }

    /**
     * This is replaced on each setfile call; filelist is the single list both setfile and the
     * adapter read.
     */
    SnapRecyclerAdapter fileAdapter;
    ArrayList<wallpaper> filelist = new ArrayList<>();
    boolean isdeletemode = false;

    /**
     * The adapter holds no copy of the data: item count and bindings come straight from the
     * activity's filelist.
     */
    public class SnapRecyclerAdapter extends RecyclerView.Adapter<SnapRecyclerAdapter.ReyclerViewHolder> {
        private LayoutInflater layoutInflater;

        public SnapRecyclerAdapter(Context context) {
            layoutInflater = LayoutInflater.from(context);

        }

        @Override
        public SnapRecyclerAdapter.ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = layoutInflater.inflate(R.layout.filelistitem, parent, false);
            return new SnapRecyclerAdapter.ReyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SnapRecyclerAdapter.ReyclerViewHolder myViewHolder, final int position) {


            try {
                // FileProvider builds a content URI with the authority package name + ".provider".
                // It throws IllegalArgumentException for a file outside the provider's configured
                // paths, and the catch below then leaves that cell without image or click
                // handlers.
                Uri url = FileProvider.getUriForFile(MyImageActivity.this, getPackageName() + ".provider", filelist.get(position).getFile());
                Glide.with(MyImageActivity.this).load(url).into(myViewHolder.Imgsticker);
                myViewHolder.Imgsticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only in onAdDismiss, so ActivityVideoOutput opens
                        // after the interstitial flow ends, with the extras name, file (absolute
                        // path) and from.
                        IntAdManager.getInstance().showInterstitialAds(MyImageActivity.this, new IntAdManager.AdCallBack() {
                            @Override
                            public void onAdDismiss() {
                                Intent in=new Intent(MyImageActivity.this,ActivityVideoOutput.class);
                                in.putExtra("name","Birthday Images");
                                in.putExtra("file",filelist.get(position).file.getAbsolutePath());
                                in.putExtra("from","00");
                                startActivity(in);
                            }
                        });
                    }
                });

                myViewHolder.imgdelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(MyImageActivity.this)
                                .setTitle("Alert!!")
                                .setMessage("Are you sure to delete image ?")
                                .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        try {
                                            // The boolean result of delete is not checked. setfile
                                            // rescans the folder either way, so a file that failed
                                            // to delete simply appears again in the grid.
                                            filelist.get(position).getFile().delete();
                                            setfile();
                                            dialog.dismiss();
                                        }
                                        catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return filelist.size();
        }


        /**
         * Looks up the image view and delete button once per inflated item so binding does not
         * search the view tree each time.
         */
        class ReyclerViewHolder extends RecyclerView.ViewHolder {
            private ImageView Imgsticker;
            RelativeLayout imgdelete;

            private ReyclerViewHolder(View itemView) {
                super(itemView);
                Imgsticker = itemView.findViewById(R.id.imgShape);
                imgdelete = itemView.findViewById(R.id.imgdelete);

            }
        }

    }

    /**
     * Wired by MyImageActivity_ViewBinding through the ButterKnife.bind call in onCreate.
     */
    @OnClick(R.id.Imgback)
    void callonback() {
        onBackPressed();

    }

    void setads() {
    }
}
