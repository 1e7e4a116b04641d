/*
 * Lets the user pick a birthday GIF from a two-column grid and opens ActivityVideoOutput with the
 * chosen URL once an interstitial ad is dismissed. In onCreate the shared Constants.gifVideolist
 * is shuffled and, if it already has items, shown at once. onResume then asks
 * Constants.getgifVideolist to refresh it, showing a progress popup only while the list is empty.
 * The banner area is filled once in onCreate from the ad status strings in AppDetail. The inner
 * RecyclerAdapter holds the list by reference and binds each cell with Glide.
 */
package com.obvera.birthdayvideomaker.birthdaygifvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoOutput;
import com.obvera.birthdayvideomaker.birthdayvideocake.Constants;
import com.obvera.birthdayvideomaker.birthdayvideocake.ModelCakeVideo;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.zalrera.videomaker.loadintertialads;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityVideoBdayGIFSelect extends AppCompatActivity implements NativeAdsManager.Listener {

    @BindView(R.id.Rvframelist)
    RecyclerView RvGifVideoList;
    /**
     * Assigned only in the refresh callback; both adapters read Constants.gifVideolist directly.
     */
    ArrayList<ModelCakeVideo> GIFVideoList;

    /**
     * Replaced each time an adapter is attached; onAdsLoaded changes whichever instance is current
     * at that moment.
     */
    GridLayoutManager gridLayoutManagerVideo;
    @BindView(R.id.TvTitle)
    TextView TvVideoTitle;
    @BindView(R.id.LlBanner)
    LinearLayout LlBanner;
    private NativeAdsManager mNativeAdsManager;
    boolean isVideoloaded = false;
    private AppDetail appDetail;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_selectframe);
        ButterKnife.bind(this);


        // Must be set before setads runs, because setads reads its status strings.
        appDetail = MyApplication.getInstance().getAppDetail();

        try {
            // Shuffles the shared list in place, so the order changes on each visit and every
            // other holder of that list sees the new order.
            Collections.shuffle(Constants.gifVideolist);
            TvVideoTitle.setText("Select Birthday GIF");
        } catch (Exception e) {
            e.printStackTrace();
        }

        TvVideoTitle.setText("Select Birthday GIF");

        // The grid is filled at once only when an earlier load already filled the list; otherwise
        // it waits for the refresh started in onResume.
        if (Constants.gifVideolist.size() > 0) {
            isVideoloaded = true;
            gridLayoutManagerVideo = new GridLayoutManager(ActivityVideoBdayGIFSelect.this, 2);
            RvGifVideoList.setLayoutManager(gridLayoutManagerVideo);
            RvGifVideoList.setHasFixedSize(true);
            RecyclerAdapter adapter = new RecyclerAdapter(ActivityVideoBdayGIFSelect.this, Constants.gifVideolist);
            RvGifVideoList.setAdapter(adapter);
        }
        setads();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including straight after onCreate, so the list is requested again
        // each time the screen returns.
        setVideolist();

    }

    void setVideolist() {

        // The progress popup is shown only when there is nothing to display yet.
        if (Constants.gifVideolist.size() == 0) {

            loadpopupVideo.getInstance().showprogress(this);
        }
        Constants.getgifVideolist(new Constants.MyCallback() {
            @Override
            public void callbackCall(boolean status) {
                isVideoloaded = true;
                // The popup is hidden whatever the status is.
                loadpopupVideo.getInstance().hideprogress();
                // A new layout manager and adapter are attached only when status is false; when it
                // is true the grid keeps whatever it already showed.
                if (!status) {
                    GIFVideoList = Constants.gifVideolist;
                    gridLayoutManagerVideo = new GridLayoutManager(ActivityVideoBdayGIFSelect.this, 2);
                    RvGifVideoList.setLayoutManager(gridLayoutManagerVideo);
                    RvGifVideoList.setHasFixedSize(true);
                    RecyclerAdapter adapter = new RecyclerAdapter(ActivityVideoBdayGIFSelect.this, Constants.gifVideolist);
                    RvGifVideoList.setAdapter(adapter);
                }
            }
        });

    }

    @OnClick(R.id.Imgback)
    void callonback() {
        onBackPressed();
    }


    void setads() {
        LinearLayout linearLayout = findViewById(R.id.LlBanner);
        // Both statuses "2" hide the banner area, a Facebook status of "2" alone uses
        // googlebanner, and an AdMob status of "2" alone uses banner.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(loadintertialads.getInstance().googlebanner(ActivityVideoBdayGIFSelect.this));
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(loadintertialads.getInstance().banner(ActivityVideoBdayGIFSelect.this));
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            // Otherwise the static flag alternates the choice: when true, banner is shown now and
            // the flag flips so the next screen running this gets googlebanner.
            if (ActivityInto.ads_fb_banner) {
                linearLayout.addView(loadintertialads.getInstance().banner(ActivityVideoBdayGIFSelect.this));
                ActivityInto.ads_fb_banner = false;
            } else {
                linearLayout.addView(loadintertialads.getInstance().googlebanner(ActivityVideoBdayGIFSelect.this));
                ActivityInto.ads_fb_banner = true;
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAdsLoaded() {
        // Every ninth position from 0 (0, 9, 18) spans both columns; every other position takes
        // one of the two.
        gridLayoutManagerVideo.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position % 9 == 0) {
                    return 2;
                }
                return 1;
            }
        });
    }

    @Override
    public void onAdError(AdError adError) {

    }

    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ReyclerViewHolder> {
        private LayoutInflater layoutInflater;
        private Context context;
        ArrayList<ModelCakeVideo> alImage;

        public RecyclerAdapter(Context context, ArrayList<ModelCakeVideo> alImage) {
            layoutInflater = LayoutInflater.from(context);
            this.context = context;
            this.alImage = alImage;
        }

        @Override
        public ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so each cell keeps its XML layout
            // parameters.
            View view = layoutInflater.inflate(R.layout.listitem_gif, parent, false);
            return new ReyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReyclerViewHolder holder, final int position) {

            // Loads the item's URL straight into the cell, with no clearing step first.
            Glide.with(context).load(alImage.get(position).getImgurl()).into(holder.imgShape);

            holder.imgShape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The output screen opens only from onAdDismiss, so navigation waits until the
                    // ad manager reports the ad dismissed.
                    IntAdManager.getInstance().showInterstitialAds(ActivityVideoBdayGIFSelect.this, new IntAdManager.AdCallBack() {
                        @Override
                        public void onAdDismiss() {

                            Intent intent = new Intent(ActivityVideoBdayGIFSelect.this, ActivityVideoOutput.class);
                            intent.putExtra("name", "Birthday Gif");
                            // The position captured at bind time selects the URL; the name, "from"
                            // value "4" and gifcheck 1 travel with it as extras.
                            intent.putExtra("url", alImage.get(position).getImgurl());
                            intent.putExtra("from", "4");
                            intent.putExtra("gifcheck", 1);
                            startActivity(intent);
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return alImage.size();
        }

        class ReyclerViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgShape;

            private ReyclerViewHolder(View itemView) {
                super(itemView);
                imgShape = itemView.findViewById(R.id.imgShape);
            }
        }
    }
}
