/*
 * Lets the user apply an image filter to the cropped photo and passes the result on to the cake
 * video editor. The photo named by the "imguri" extra is shown in a preview; its size is measured
 * on the first pre-draw and, 500 ms later, the preview's drawing cache becomes the source bitmap.
 * A horizontal list of FilterPack thumbnails is built from that bitmap, and tapping one redraws
 * the preview with that filter applied to a resized copy of the source. Done captures the preview
 * as displayed into loadpopupVideo.bitmap, shows an interstitial and, once it is dismissed, starts
 * ActivityVideoCakeEdit with the incoming position and mode.
 */
package com.obvera.birthdayvideomaker.birthdayframevideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoCakeEdit;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.zalrera.videomaker.loadintertialads;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailCallback;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.List;

public class FMainVideoFilterImageActivity extends AppCompatActivity implements ThumbnailCallback {

    static {
        // The photofilters library processes bitmaps in native code, so its library is loaded when
        // this class is initialized, before any filter runs.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Measured preview size, written once by the pre-draw listener and read by onThumbnailClick;
     * both stay 0 until the first pre-draw.
     */
    final int[] finalHeight = new int[1];
    final int[] finalWidth = new int[1];
    @BindView(R.id.TvTitle)
    TextView TvTitle;
    private RecyclerView thumbListView;
    private ImageView placeHolderImageView;
    private Activity activity;
    /**
     * Snapshot of the unfiltered preview, the shared source for the thumbnails and for every
     * filter tap; it is null until the delayed setup runs.
     */
    Bitmap bitmap;
    private AppDetail appDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filteractivity_main);
        // Binding comes first so TvTitle is set by the time its text is assigned below.
        ButterKnife.bind(this);
        activity = this;
        initUIWidgets();
        TvTitle.setText("Image Filter");

        appDetail = MyApplication.getInstance().getAppDetail();

        // Same banner choice as on the frame screen, including flipping the shared
        // ActivityInto.ads_fb_banner flag.
        LinearLayout layout = findViewById(R.id.LlBanner);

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
            if (ActivityInto.ads_fb_banner) {
                layout.addView(loadintertialads.getInstance().banner(this));
                ActivityInto.ads_fb_banner = false;
            } else {
                layout.addView(loadintertialads.getInstance().googlebanner(this));
                ActivityInto.ads_fb_banner = true;
            }

        }
    }

    @OnClick(R.id.Imgback)
    void callonback(){
        onBackPressed();
    }
    @OnClick(R.id.Imgdone)
    void callsave() {
        try {
            // Enabling the cache lets getDrawingCache return the preview as currently drawn,
            // including any filter already applied.
            placeHolderImageView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(placeHolderImageView.getDrawingCache());
            loadpopupVideo.getInstance().bitmap = bitmap;
            final Handler handler = new Handler();
            // Caching is switched off again one second later, after the capture is finished.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    placeHolderImageView.setDrawingCacheEnabled(false);
                }
            }, 1000);

            // Navigation happens only inside the dismiss callback; position and mode are forwarded
            // from this screen's Intent, defaulting to 0 when absent.
            IntAdManager.getInstance().showInterstitialAds(this, new IntAdManager.AdCallBack() {
                @Override
                public void onAdDismiss() {
                    Intent intent = new Intent(FMainVideoFilterImageActivity.this, ActivityVideoCakeEdit.class);
                    intent.putExtra("position", getIntent().getIntExtra("position", 0));
                    intent.putExtra("mode", getIntent().getIntExtra("mode", 0));
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the editor skips it.
                    finish();
                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onThumbnailClick(Filter filter) {
        placeHolderImageView.setImageBitmap(null);
        placeHolderImageView.setImageResource(0);
        // Uses the measured preview size, for example 720×960, as the size of the bitmap handed to
        // the filter; it relies on bitmap and the measured size both being set, which holds once
        // the thumbnails exist.
        placeHolderImageView.setImageBitmap(filter.processFilter(Bitmap.createScaledBitmap(bitmap, finalWidth[0], finalHeight[0], false)));
    }

    private void initUIWidgets() {

        thumbListView = findViewById(R.id.thumbnails);
        placeHolderImageView = findViewById(R.id.place_holder_imageview);

        // The launching Intent must carry "imguri"; here that is the UCrop output passed on by the
        // frame screen.
        Uri resultUri = Uri.parse(getIntent().getStringExtra("imguri"));
        placeHolderImageView.setImageURI(resultUri);

        ViewTreeObserver vto = placeHolderImageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                // The listener removes itself, so the size is measured only on the first pre-draw.
                placeHolderImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                finalHeight[0] = placeHolderImageView.getMeasuredHeight();
                finalWidth[0] = placeHolderImageView.getMeasuredWidth();
                // Fixing the layout params to the measured size keeps the preview from resizing
                // when bitmaps of other sizes are set later.
                placeHolderImageView.getLayoutParams().width = finalWidth[0];
                placeHolderImageView.getLayoutParams().height = finalHeight[0];
                // Returning true lets this frame draw.
                return true;
            }
        });
        final Handler handler = new Handler();
        // The 500 ms delay gives the preview time to draw the photo before its drawing cache is
        // captured as the source bitmap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                placeHolderImageView.buildDrawingCache();
                bitmap = placeHolderImageView.getDrawingCache();
                initHorizontalList();
            }
        }, 500);
    }

    private void initHorizontalList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        thumbListView.setLayoutManager(layoutManager);
        thumbListView.setHasFixedSize(true);
        bindDataToVideoAdapter();
    }

    private void bindDataToVideoAdapter() {

        Context context = getApplication();


        final Handler handler = new Handler();
        // Posting runs the thumbnail work on the main thread after the current message, once the
        // delayed runnable has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = bitmap;
                // ThumbnailsManager keeps its thumbnails statically, so clearing first stops
                // entries from an earlier visit from being added again.
                ThumbnailsManager.clearThumbs();
                List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());

                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    // Every thumbnail starts from the same source bitmap; processThumbs produces
                    // each filtered preview.
                    tI.image = bmp;
                    tI.filter = filter;
                    ThumbnailsManager.addThumb(tI);
                }

                List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(context);

                // This activity is the adapter's callback, so thumbnail taps arrive in
                // onThumbnailClick.
                ThumbnailsAdapter1 adapter = new ThumbnailsAdapter1(thumbs, (ThumbnailCallback) activity);
                thumbListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });


    }


}
