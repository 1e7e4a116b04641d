/*
 * Lists birthday frames in a two-column grid and starts the photo step for the frame the user
 * taps. The grid is built from the shared Constants.frameVideolist, immediately in onCreate when
 * that list already has items and again after each refresh started in onResume. A tap stores the
 * frame's position in currentposition, opens the gallery through RxImagePicker and sends the
 * chosen photo to UCrop. The crop result comes back in onActivityResult, which reads
 * currentposition and starts FMainVideoFilterImageActivity with that position and the cropped
 * file, so currentposition must be set before the picker opens.
 */
package com.obvera.birthdayvideomaker.birthdayframevideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.obvera.birthdayvideomaker.birthdayvideocake.Constants;
import com.obvera.birthdayvideomaker.birthdayvideocake.ModelCakeVideo;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.zalrera.videomaker.loadintertialads;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityVideoFrameSelect extends AppCompatActivity implements NativeAdsManager.Listener {
    @BindView(R.id.Rvframelist)
    RecyclerView RvframeVideolist;
    @BindView(R.id.TvTitle)
    TextView TvVideoTitle;
    /**
     * Rebuilt each time an adapter is created; each version writes currentposition and then opens
     * the picker.
     */
    FrameListAdapterVideo.Callback callback;
    ArrayList<ModelCakeVideo> FrameVideoList;
    /**
     * Index into the current order of Constants.frameVideolist; it is read later, when the
     * asynchronous crop result arrives, so it must be written before the picker starts.
     */
    int currentposition = 0;
    boolean isloaded = false;
    /**
     * Replaced whenever the grid is rebuilt; onAdsLoaded installs its span lookup on whichever
     * instance is current at that moment.
     */
    GridLayoutManager gridLayoutManager;
    private AppDetail appDetail;
    private NativeAdsManager mNativeAdsManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectframe);

        appDetail = MyApplication.getInstance().getAppDetail();

        LinearLayout layout = findViewById(R.id.LlBanner);

        // Chooses the banner from the two ad statuses: when both equal "2" the strip is hidden,
        // when only the Facebook status does googlebanner() is added, and when only the AdMob
        // status does banner() is added.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {

            layout.setVisibility(View.GONE);

        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {

            layout.setVisibility(View.VISIBLE);
            layout.addView(loadintertialads.getInstance().googlebanner(this));

        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {

            layout.setVisibility(View.VISIBLE);
            layout.addView(loadintertialads.getInstance().banner(this));


        } else {

            layout.setVisibility(View.VISIBLE);
            // With neither status "2", the shared static flag alternates the two banner types, so
            // consecutive screens that use the flag show different ones.
            if (ActivityInto.ads_fb_banner) {
                layout.addView(loadintertialads.getInstance().banner(this));
                ActivityInto.ads_fb_banner = false;
            } else {
                layout.addView(loadintertialads.getInstance().googlebanner(this));
                ActivityInto.ads_fb_banner = true;
            }

        }

        // Must run after setContentView and before the title and the grid fields below are used,
        // or those fields stay null.
        ButterKnife.bind(this);


        try {
            // Shuffles the shared list in place, so every other user of Constants.frameVideolist
            // sees the new order, and positions passed on later refer to this order.
            Collections.shuffle(Constants.frameVideolist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TvVideoTitle.setText("Select Birthday Frame");

        // Builds the grid at once only when frames are already cached; when the list is empty the
        // fetch started in onResume builds it instead.
        if(Constants.frameVideolist.size() > 0){
            isloaded = true;
            callback = new FrameListAdapterVideo.Callback() {
                @Override
                public void onItemClicked(int position) {
                        currentposition = position;
                        setselectedVideoframe();
                }
            };
            RvframeVideolist.setHasFixedSize(true);

            // Two spans per row; each item takes one span unless onAdsLoaded changes the lookup.
            gridLayoutManager = new GridLayoutManager(this, 2);
            RvframeVideolist.setLayoutManager(gridLayoutManager);





            FrameListAdapterVideo adapter = new FrameListAdapterVideo(ActivityVideoFrameSelect.this, callback, Constants.frameVideolist);
            RvframeVideolist.setAdapter(adapter);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate and on every return to this screen, so the list
        // is fetched again and the adapter replaced each time.
        setlistVideo();
    }

    void setlistVideo() {

        // The progress popup appears only when nothing can be shown yet; the callback hides it
        // whether or not the fetch failed.
        if (Constants.frameVideolist.size() == 0) {
            loadpopupVideo.getInstance().showprogress(this);
        }

        Constants.getframeVideolist(new Constants.MyCallback() {
            @Override
            public void callbackCall(boolean isfailed) {
                isloaded = true;
                loadpopupVideo.getInstance().hideprogress();
                // On failure the grid already on screen, if any, stays as it is.
                if (!isfailed) {
                    FrameVideoList = Constants.frameVideolist;

                    // A null or empty result leaves the grid unchanged rather than attaching an
                    // empty adapter.
                    if (FrameVideoList != null && FrameVideoList.size() > 0) {

                        callback = new FrameListAdapterVideo.Callback() {
                            @Override
                            public void onItemClicked(int position) {
                                currentposition = position;
                                setselectedVideoframe();
                            }
                        };
                        RvframeVideolist.setHasFixedSize(true);
                        gridLayoutManager = new GridLayoutManager(ActivityVideoFrameSelect.this, 2);
                        RvframeVideolist.setLayoutManager(gridLayoutManager);

                        FrameListAdapterVideo adapter = new FrameListAdapterVideo(ActivityVideoFrameSelect.this, callback, Constants.frameVideolist);
                        RvframeVideolist.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @OnClick(R.id.Imgback)
    void callonback(){
        onBackPressed();
    }

    /**
     * Opens the gallery, then crops the chosen image; the crop's outcome is handled in
     * onActivityResult, not here.
     */
    void setselectedVideoframe(){
        RxImagePicker.with(this).requestImage(Sources.GALLERY)
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        try {
                            // Every crop writes to the same file name in the cache directory, so
                            // each new crop overwrites the previous one.
                            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "destination.jpg"));
                            // UCrop starts its crop screen for a result with UCrop.REQUEST_CROP,
                            // the request code onActivityResult checks for.
                            UCrop.of(uri, destinationUri)
                                    .start(ActivityVideoFrameSelect.this);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception printError) {
                                printError.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop continues, passing the cropped file, the frame position and mode
        // 4. A cancelled crop does nothing; a failed one says so.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // The Uri of the cropped file written to destinationUri.
            final Uri resultUri = UCrop.getOutput(data);
            Intent intent = new Intent(ActivityVideoFrameSelect.this, FMainVideoFilterImageActivity.class);
            intent.putExtra("position", currentposition);
            intent.putExtra("imguri", resultUri.toString());
            intent.putExtra("mode", 4);
            intent.putExtra("name", "");
            startActivity(intent);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Toast.makeText(ActivityVideoFrameSelect.this, "Could not crop this photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has the same effect as a tap through the grid callback: records the position, then opens the
     * picker.
     */
    public void selection(int positionFromAdapter) {
        currentposition = positionFromAdapter;
        setselectedVideoframe();
    }

    @Override
    public void onAdsLoaded() {


        // every ninth item takes the full row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked example: positions 0, 9 and 18 give a remainder of 0 and fill both
                // columns, while positions 1 to 8 take one column each.
                if (position % 9 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void onAdError(AdError adError) {

    }
}
