/*
 * Screen that shows greeting-card frames from Constants.cardVideolist in a two-column grid and
 * turns a chosen frame plus a gallery photo into an editor launch. Tapping a cell stores its index
 * in currentposition and opens the image picker. The picked image goes to UCrop, and
 * onActivityResult forwards the cropped Uri and that index to FMainVideoFilterImageActivity.
 * onCreate shuffles the list, shows it if already loaded, and places a banner. onResume always
 * calls setlist, which fetches through Constants and rebuilds the grid when the callback fires.
 */
package com.obvera.birthdayvideomaker.greeting;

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
import com.obvera.birthdayvideomaker.birthdayframevideo.FMainVideoFilterImageActivity;
import com.obvera.birthdayvideomaker.birthdayframevideo.FrameListAdapterVideo;
import com.obvera.birthdayvideomaker.birthdayvideocake.Constants;
import com.obvera.birthdayvideomaker.birthdayvideocake.ModelCakeVideo;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.zalrera.videomaker.loadintertialads;
import com.yalantis.ucrop.UCrop;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ActivityVideoGreetingSelectFrame extends AppCompatActivity implements NativeAdsManager.Listener {

    @BindView(R.id.Rvframelist)
    RecyclerView Rvframelist;
    FrameListAdapterVideo.Callback callback;
    @BindView(R.id.TvTitle)
    TextView TvTitle;

    /**
     * Set in the fetch callback to the same list object as Constants.cardVideolist, not a copy.
     */
    ArrayList<ModelCakeVideo> FrameList;

    private NativeAdsManager mNativeAdsManager;

    private AppDetail appDetail;

    boolean isloaded = false;

    /**
     * Index into the shuffled shared list. It must survive from the tap until onActivityResult,
     * because the editor receives it as "position".
     */
    int currentposition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectframe);
        ButterKnife.bind(this);
        appDetail = MyApplication.getInstance().getAppDetail();
        try {
            // Shuffles the shared static list in place. This runs before any adapter is built, so
            // grid positions match list indexes, but the order also changes for every other reader
            // of that list.
            Collections.shuffle(Constants.cardVideolist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TvTitle.setText("Select Greeting Card");

        // Fills the grid immediately only when data is already cached. With an empty list the grid
        // stays empty until the setlist callback runs.
        if (Constants.cardVideolist.size() > 0) {
            isloaded = true;
            callback = new FrameListAdapterVideo.Callback() {
                @Override
                public void onItemClicked(int pos) {
                    currentposition = pos;
                    setselectedframe();
                }
            };

            Rvframelist.setHasFixedSize(true);
            Rvframelist.setLayoutManager(new GridLayoutManager(ActivityVideoGreetingSelectFrame.this,
                    2));

            FrameListAdapterVideo mAdapter = new FrameListAdapterVideo(ActivityVideoGreetingSelectFrame.this,
                    callback, Constants.cardVideolist);
            Rvframelist.setAdapter(mAdapter);
        }

        final LinearLayout adView_ll = findViewById(R.id.LlBanner);
        // Banner choice from two status strings. Both "2" hides the container. Facebook "2" alone
        // uses googlebanner, and AdMob "2" alone uses banner. Otherwise the static
        // ActivityInto.ads_fb_banner flag alternates them: if it is true this screen uses banner
        // and sets it false, so the next screen opened uses googlebanner.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            adView_ll.setVisibility(View.GONE);
        } else {
            if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                adView_ll.setVisibility(View.VISIBLE);
                adView_ll.addView(loadintertialads.getInstance().googlebanner(this));
            } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                adView_ll.setVisibility(View.VISIBLE);
                adView_ll.addView(loadintertialads.getInstance().banner(this));
            } else {
                adView_ll.setVisibility(View.VISIBLE);
                if (ActivityInto.ads_fb_banner) {
                    adView_ll.addView(loadintertialads.getInstance().banner(this));
                    ActivityInto.ads_fb_banner = false;
                } else {
                    adView_ll.addView(loadintertialads.getInstance().googlebanner(this));
                    ActivityInto.ads_fb_banner = true;
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate and every return to the screen, so the list is re-fetched each
        // time the activity becomes visible.
        setlist();
    }

    void setlist() {
        // The blocking dialog appears only when nothing is cached. Reloads over existing data
        // happen silently.
        if (Constants.cardVideolist.size() == 0) {
            loadpopupVideo.getInstance().showprogress(this);
        }
        // The callback treats success and failure alike: isfailed is not read, the dialog is
        // always hidden, and the grid is rebuilt only when the list is non-empty.
        Constants.getVideocardlist(new Constants.MyCallback() {
            @Override
            public void callbackCall(boolean isfailed) {
                isloaded = true;
                loadpopupVideo.getInstance().hideprogress();
                FrameList = Constants.cardVideolist;

                if (FrameList != null && FrameList.size() > 0) {
                    callback = new FrameListAdapterVideo.Callback() {
                        @Override
                        public void onItemClicked(int pos) {
                            currentposition = pos;
                            setselectedframe();
                        }
                    };

                    // A new layout manager and adapter replace the ones set in onCreate or in an
                    // earlier resume, so the grid starts again from its first item.
                    Rvframelist.setHasFixedSize(true);
                    Rvframelist.setLayoutManager(new GridLayoutManager(ActivityVideoGreetingSelectFrame.this, 2));

                    FrameListAdapterVideo mAdapter = new FrameListAdapterVideo(ActivityVideoGreetingSelectFrame.this, callback, Constants.cardVideolist);
                    Rvframelist.setAdapter(mAdapter);
                }
            }
        });
    }

    @OnClick(R.id.Imgback)
    void callonback() {
        onBackPressed();
    }

    /**
     * Opens the gallery through RxImagePicker. A picked Uri is cropped by UCrop into
     * destination.jpg in the cache directory, overwriting any earlier crop. The result returns
     * through onActivityResult with UCrop.REQUEST_CROP.
     */
    void setselectedframe() {
        RxImagePicker.with(ActivityVideoGreetingSelectFrame.this).requestImage(Sources.GALLERY).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(Uri uri) throws Exception {
                try {
                    UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "destination.jpg"))).start(ActivityVideoGreetingSelectFrame.this);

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

    /**
     * Required by NativeAdsManager.Listener. Loaded native ads need no handling here.
     */
    @Override
    public void onAdsLoaded() {

    }

    /**
     * Ad load errors are ignored, so a failed native ad does not affect the screen.
     */
    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onActivityResult(int requestcode, int resultCode, Intent Data) {
        super.onActivityResult(requestcode, resultCode, Data);
        // Only a successful crop opens the editor. A UCrop error shows a toast, and any other
        // result, such as a cancelled crop, does nothing.
        if (resultCode == RESULT_OK && requestcode == UCrop.REQUEST_CROP) {

            Uri outPutUri = UCrop.getOutput(Data);

            Intent intent = new Intent(ActivityVideoGreetingSelectFrame.this, FMainVideoFilterImageActivity.class);
            intent.putExtra("position", currentposition);
            intent.putExtra("imguri", outPutUri.toString());
            // The editor receives mode 2 and an empty name alongside the frame index and the
            // cropped image Uri as a string.
            intent.putExtra("mode", 2);
            intent.putExtra("name", "");

            startActivity(intent);

        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(Data);
            Toast.makeText(ActivityVideoGreetingSelectFrame.this, "Could not crop this photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Public entry point with the same effect as tapping a grid cell: it records the index and
     * starts the picker.
     */
    public void selection(int pos) {
        currentposition = pos;
        setselectedframe();
    }
}
