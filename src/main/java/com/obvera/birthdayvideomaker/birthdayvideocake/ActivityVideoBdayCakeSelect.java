/*
 * Shows a two-column grid of cake videos in one of two modes, names on cakes or photos on cakes.
 * The "value" intent extra picks the starting mode, and the two buttons switch modes later. Each
 * mode fetches its list through Constants, shows a progress popup until the callback returns, and
 * builds a new adapter over that mode's static list. Switching modes and tapping an item both show
 * an interstitial first and act only in onAdDismiss. A tap opens ActivityVideoCakeEdit with the
 * item's position and a mode code, 1 for names or 6 for photos. The screen also adds a banner
 * chosen from the app detail's ad statuses.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityVideoBdayCakeSelect extends AppCompatActivity implements NativeAdsManager.Listener {

    @BindView(R.id.RvCakelist)
    RecyclerView RvVideoCakelist;
    @BindView(R.id.TvTitle)
    TextView TvTitle;
    @BindView(R.id.btncollage)
    Button btnvideocollage;
    @BindView(R.id.btnsingle)
    Button btnsingle;
    /**
     * True in name mode and false in photo mode; it is set both at startup and by the two button
     * handlers.
     */
    boolean iscake=true;
    ArrayList<ModelCakeVideo> CakeVideoList;
    /**
     * Set true when either list callback returns, whether the fetch failed or not.
     */
    boolean isloaded=false;
    CakeVideoListAdapter.Callback callback;
    GridLayoutManager gridVideoLayoutManager;
    private AppDetail appDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcake);
        ButterKnife.bind(this);

        // The button at full alpha marks the active mode; name mode is the default until the
        // intent extra says otherwise.
        btnsingle.setAlpha(1.0f);
        btnvideocollage.setAlpha(0.5f);

        appDetail = MyApplication.getInstance().getAppDetail();
        LinearLayout adContainer = findViewById(R.id.LlBanner);

        // A status of "2" (case-insensitive) on both networks hides the container; the app detail
        // and both status strings must be non-null here.
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            adContainer.setVisibility(View.GONE);
        } else {
            // If only the Facebook status is "2", googlebanner() is added, and if only the AdMob
            // status is "2", banner() is added. When neither is "2", the static
            // ActivityInto.ads_fb_banner flag alternates between the two: true adds banner() and
            // flips the flag to false, so the next creation adds googlebanner().
            if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(loadintertialads.getInstance().googlebanner(this));
            } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(loadintertialads.getInstance().banner(this));
            } else {
                adContainer.setVisibility(View.VISIBLE);
                if (ActivityInto.ads_fb_banner) {
                    adContainer.addView(loadintertialads.getInstance().banner(this));
                    ActivityInto.ads_fb_banner = false;
                }else {
                    adContainer.addView(loadintertialads.getInstance().googlebanner(this));
                    ActivityInto.ads_fb_banner = true;
                }
            }
        }

        // A missing extra defaults to 1, so name mode loads. Any value other than 1 or 2 loads no
        // list and leaves the title unset, while the buttons still show name mode.
        if(getIntent().getIntExtra("value",1)==1){
            try {
                // Collections.shuffle throws if the list is still null, and the catch keeps that
                // from skipping setlistcake below.
                Collections.shuffle(Constants.cakeVideolist);
                TvTitle.setText("Name On Cake");
            } catch (Exception e){
                e.printStackTrace();
            }
            setlistcake();
        } else if(getIntent().getIntExtra("value",1)==2){
            iscake=false;
            TvTitle.setText("Photo On Cake");
            btnsingle.setAlpha(0.5f);
            btnvideocollage.setAlpha(1.0f);
            setphotovideolist();
        }

    }

    @OnClick(R.id.btnsingle)
    void callvideosingle() {
        // The title, button alphas and list change only after the interstitial is dismissed, so
        // the old mode stays on screen until then.
        IntAdManager.getInstance().showInterstitialAds(ActivityVideoBdayCakeSelect.this, new IntAdManager.AdCallBack() {
            @Override
            public void onAdDismiss() {
                iscake = true;
                TvTitle.setText("Name On Cake");
                btnsingle.setAlpha(1.0f);
                btnvideocollage.setAlpha(0.5f);
                setlistcake();
            }
        });
    }


    @OnClick(R.id.btncollage)
    void callcollage() {
        IntAdManager.getInstance().showInterstitialAds(ActivityVideoBdayCakeSelect.this, new IntAdManager.AdCallBack() {
            @Override
            public void onAdDismiss() {
                iscake = false;
                TvTitle.setText("Photo On Cake");
                btnsingle.setAlpha(0.5f);
                btnvideocollage.setAlpha(1.0f);
                setphotovideolist();
            }
        });
    }

    /**
     * Loads the name list. On failure or an empty list, the grid keeps whatever adapter it had
     * before, which may belong to the other mode.
     */
    void setlistcake(){
        loadpopupVideo.getInstance().showprogress(this);
        Constants.getcakelist(new Constants.MyCallback() {
            @Override
            public void callbackCall(boolean isfailed) {
                isloaded=true;
                loadpopupVideo.getInstance().hideprogress();
                if(!isfailed) {
                    // This aliases the static list rather than copying it, so the tapped position
                    // indexes the same list the adapter shows.
                    CakeVideoList = Constants.cakeVideolist;
                    if (CakeVideoList != null && CakeVideoList.size() > 0) {
                        callback = new CakeVideoListAdapter.Callback() {
                            @Override
                            public void onItemClicked(final int position) {
                                IntAdManager.getInstance().showInterstitialAds(ActivityVideoBdayCakeSelect.this, new IntAdManager.AdCallBack() {
                                    @Override
                                    public void onAdDismiss() {
                                        Intent intent = new Intent(ActivityVideoBdayCakeSelect.this, ActivityVideoCakeEdit.class);
                                        intent.putExtra("position", position);
                                        // Mode 1 marks the position as coming from the name list;
                                        // the photo list uses 6.
                                        intent.putExtra("mode", 1);
                                        startActivity(intent);
                                    }
                                });
                            }
                        };
                        // A new GridLayoutManager is made on every load, which replaces any span
                        // lookup that onAdsLoaded set on the previous one.
                        RvVideoCakelist.setHasFixedSize(true);
                        gridVideoLayoutManager = new GridLayoutManager(ActivityVideoBdayCakeSelect.this, 2);
                        RvVideoCakelist.setLayoutManager(gridVideoLayoutManager);
                        CakeVideoListAdapter adp = new CakeVideoListAdapter(ActivityVideoBdayCakeSelect.this, callback, Constants.cakeVideolist);
                        RvVideoCakelist.setAdapter(adp);

                    }
                }
            }
        });
    }

    /**
     * Loads the photo list in the same way as setlistcake; only the source list and the mode code
     * passed to the editor differ.
     */
    void setphotovideolist(){
        loadpopupVideo.getInstance().showprogress(this);
        Constants.getphotoVideocakelist(new Constants.MyCallback() {
            @Override
            public void callbackCall(boolean isfailed) {
                isloaded=true;
                loadpopupVideo.getInstance().hideprogress();
                if(!isfailed) {
                    CakeVideoList = Constants.photoVideocakelist;
                    if (CakeVideoList != null && CakeVideoList.size() > 0) {
                        callback = new CakeVideoListAdapter.Callback() {
                            @Override
                            public void onItemClicked(final int position) {
                                IntAdManager.getInstance().showInterstitialAds(ActivityVideoBdayCakeSelect.this, new IntAdManager.AdCallBack() {
                                    @Override
                                    public void onAdDismiss() {
                                        Intent intent = new Intent(ActivityVideoBdayCakeSelect.this, ActivityVideoCakeEdit.class);
                                        intent.putExtra("position", position);
                                        // Mode 6 marks the position as coming from the photo list.
                                        intent.putExtra("mode", 6);
                                        startActivity(intent);
                                    }
                                });
                            }
                        };
                        RvVideoCakelist.setHasFixedSize(true);
                        gridVideoLayoutManager = new GridLayoutManager(ActivityVideoBdayCakeSelect.this, 2);
                        RvVideoCakelist.setLayoutManager(gridVideoLayoutManager);
                        CakeVideoListAdapter adp = new CakeVideoListAdapter(ActivityVideoBdayCakeSelect.this, callback, Constants.photoVideocakelist);
                        RvVideoCakelist.setAdapter(adp);

                    }
                }
            }
        });
    }

    /**
     * Bound to the back image; it behaves the same as the system back button.
     */
    @OnClick(R.id.Imgback)
    void callonback(){
        onBackPressed();
    }

    /**
     * Expects a list to have loaded already, because that is where gridVideoLayoutManager is
     * created.
     */
    @Override
    public void onAdsLoaded() {

        // every 12th item spans both columns
        gridVideoLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0, 12, 24 and so on fill both columns: 24 % 12 is 0 and gives span 2,
                // while 13 % 12 is 1 and gives span 1.
                if ((position % 12) == 0) {
                    return 2;
                }
                return 1;
            }
        });
        RvVideoCakelist.setLayoutManager(gridVideoLayoutManager);


    }

    /**
     * Ad errors are ignored, so the grid keeps a uniform one-cell span for every item.
     */
    @Override
    public void onAdError(AdError adError) {

    }

}
