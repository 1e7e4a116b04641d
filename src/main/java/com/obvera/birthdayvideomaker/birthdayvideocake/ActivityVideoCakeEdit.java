/*
 * Builds a birthday picture from a background image taken from a mode-specific list, an optional
 * photo the user can drag, and stickers or text placed on top. It then captures the composed area
 * as a bitmap and starts ActivityVideoOutput. onCreate picks the title and list from the "mode"
 * extra and calls setUI, which loads the starting background, wires the click handlers, sets up
 * the sticker icons and builds the sticker tabs. Every background load goes through setVideoImg,
 * and when it finishes, setscreen resizes the capture container. Bitmaps move between screens
 * through fields on the loadpopupVideo singleton: bitmap carries the picked photo in and the
 * capture out, and bitmaptext carries text stickers back from the editor under request code 111.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;
import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;

public class ActivityVideoCakeEdit extends AppCompatActivity implements View.OnClickListener, StickerVideoAdapter.AdapterstickerCallback {

    @BindView(R.id.Imgback)
    ImageView ImgVideoback;

    @BindView(R.id.Imgpick)
    ImageView ImgVideopick;

    @BindView(R.id.Imgcreate)
    ImageView ImgVideocreate;

    @BindView(R.id.Cvscreenshot)
    RelativeLayout CvscreenVideoshot;

    @BindView(R.id.Imgdone)
    ImageView Imgdone;

    @BindView(R.id.llCake)
    LinearLayout llVideoCake;

    @BindView(R.id.llsticker)
    LinearLayout llVideosticker;

    @BindView(R.id.llText)
    LinearLayout llText;

    @BindView(R.id.RlSticker)
    RelativeLayout RlVideoSticker;

    @BindView(R.id.Llsticker)
    LinearLayout Llsticker;

    @BindView(R.id.sticker_view)
    StickerView stickerView;

    @BindView(R.id.Rvsticker)
    RecyclerView Rvsticker;

    @BindView(R.id.TvTitle)
    TextView TvTitle;

    @BindView(R.id.llGallery)
    LinearLayout llGallery;

    @BindView(R.id.lotti)
    LottieAnimationView lotti;

    /**
     * Background entries for the current mode; onCreate fills it once, and both setUI's starting
     * image and the cake panel's item clicks index into it.
     */
    ArrayList<ModelCakeVideo> Alimglist = new ArrayList<>();

    birthdaystickerviewPagerAdapter viewPagerAdapter;
    ViewPager viewVideoPager;

    TabLayout tabLayout;
    /**
     * Text handed in with mode 5 and forwarded to the text editor on launch.
     */
    String temptext = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitycakelist);
        ButterKnife.bind(this);


        appDetail = MyApplication.getInstance().getAppDetail();

        // The banner slot is either hidden or gets exactly one banner view, depending on the two
        // ad status strings from the app detail.
        LinearLayout linearLayout = findViewById(R.id.banner);

        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") &&
                appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(loadintertialads.getInstance().googlebanner(this));
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.addView(loadintertialads.getInstance().banner(this));
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            // When neither status is "2", the static flag alternates between the two banner kinds
            // on each creation of this screen. For example, if it is true, banner() is added and
            // the flag becomes false, so the next screen adds googlebanner().
            if (ActivityInto.ads_fb_banner) {
                linearLayout.addView(loadintertialads.getInstance().banner(this));
                ActivityInto.ads_fb_banner = false;
            } else {
                linearLayout.addView(loadintertialads.getInstance().googlebanner(this));
                ActivityInto.ads_fb_banner = true;
            }
        }

        loadpopupVideo.getInstance().getstickerfromvideoasset(this);

        // The extra defaults to 1 when it is absent, so a plain launch behaves as "Name On Cake".
        // A value outside 1–6 matches no branch, so setUI never runs and the click handlers stay
        // unset.
        if (getIntent().getIntExtra("mode", 1) == 1) {
            TvTitle.setText("Name On Cake");

            Alimglist.addAll(Constants.cakeVideolist);

            setads();
            setUI();
        } else if (getIntent().getIntExtra("mode", 1) == 2) {
            TvTitle.setText("Birthday Greeting");
            // Modes 2, 4 and 6 show the movable photo layer and the gallery button; modes 2 and 4
            // seed the layer with the bitmap already held by loadpopupVideo.
            ImgVideopick.setVisibility(View.VISIBLE);
            llGallery.setVisibility(View.VISIBLE);

            try {
                ImgVideopick.setImageBitmap(loadpopupVideo.getInstance().bitmap);
                ImgVideopick.setOnTouchListener(new MultiTouchListenerCake());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Alimglist.addAll(Constants.cardVideolist);

            setads();
            setUI();
        } else if (getIntent().getIntExtra("mode", 1) == 3) {
            TvTitle.setText("Birthday Images");
            Alimglist.addAll(Constants.imageVideolist);

            setads();
            setUI();
        } else if (getIntent().getIntExtra("mode", 1) == 4) {
            TvTitle.setText("Birthday Photoframe");
            ImgVideopick.setVisibility(View.VISIBLE);
            llGallery.setVisibility(View.VISIBLE);
            try {
                ImgVideopick.setImageBitmap(loadpopupVideo.getInstance().bitmap);
                ImgVideopick.setOnTouchListener(new MultiTouchListenerCake());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Alimglist.addAll(Constants.frameVideolist);

            setads();
            setUI();
        } else if (getIntent().getIntExtra("mode", 1) == 5) {
            TvTitle.setText("Birthday Quotes Images");
            temptext = getIntent().getStringExtra("text");
            Alimglist.addAll(Constants.imageVideolist);

            setads();
            setUI();
            // Mode 5 opens the text editor as soon as the screen is built; its result comes back
            // through onActivityResult as a text sticker.
            Intent i = new Intent(ActivityVideoCakeEdit.this, ActivityTextEditorVideo.class);
            i.putExtra("text", temptext);
            startActivityForResult(i, 111);
        } else if (getIntent().getIntExtra("mode", 1) == 6) {
            TvTitle.setText("Photo on cake");
            ImgVideopick.setVisibility(View.VISIBLE);
            llGallery.setVisibility(View.VISIBLE);
            try {
                ImgVideopick.setOnTouchListener(new MultiTouchListenerCake());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Alimglist.addAll(Constants.photoVideocakelist);

            setads();
            setUI();
        }
    }

    /**
     * Shows a progress dialog while the card list is fetched, then appends it and builds the
     * screen on success, or shows a toast on failure.
     */
    public void callapi() {
        loadpopupVideo.getInstance().showprogress(this);
        Constants.getVideocardlist(new Constants.MyCallback() {
            @Override
            public void callbackCall(boolean isfailed) {
                loadpopupVideo.getInstance().hideprogress();
                if (!isfailed) {
                    Alimglist.addAll(Constants.cardVideolist);
                    setads();
                    setUI();
                } else {
                    Toast.makeText(ActivityVideoCakeEdit.this, "Image Not Found", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    void setads() {
    }

    void setUI() {
        try {
            // The starting background is the entry at the "position" extra (default 0). An empty
            // list or an out-of-range index throws inside the try, so the screen then opens with
            // no background, but the handlers below are still wired.
            setVideoImg(Alimglist.get(getIntent().getIntExtra("position", 0)).getImgurl());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Imgdone.setOnClickListener(this);
        llVideoCake.setOnClickListener(this);
        llVideosticker.setOnClickListener(this);
        llText.setOnClickListener(this);
        llGallery.setOnClickListener(this);

        // The sticker icons must be configured before stickers can be added, and the tab and pager
        // views must be looked up before setVideosticker uses them.
        setVideostickerview();
        tabLayout = findViewById(R.id.tabs);
        viewVideoPager = findViewById(R.id.viewpager);
        setVideosticker();
    }

    public void setVideosticker() {

        // Each call builds a fresh pager adapter on the support fragment manager, and the tabs are
        // then bound to the pager so each page gets a tab.
        viewPagerAdapter = new birthdaystickerviewPagerAdapter(getSupportFragmentManager());

        viewVideoPager.setAdapter(viewPagerAdapter);

        tabLayout.setupWithViewPager(viewVideoPager);
    }

    public void setVideostickerview() {
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_scale_white_18dp),
                3);
        zoomIcon.setIconEvent(new ZoomIconEvent());


        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this,
                R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Each sticker gets three corner handles: delete at top-left, flip at top-right and zoom
        // at the third position the library accepts.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        // A fully transparent background keeps the image beneath the stickers visible. Constrained
        // mode keeps stickers within the view's bounds.
        stickerView.setBackgroundColor(Color.parseColor("#00000000"));
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    public void setVideoImg(String path) {
        // Clearing both the resource and the drawable blanks the old image, and the Lottie
        // animation shows the load is in progress.
        ImgVideocreate.setImageResource(0);
        ImgVideocreate.setImageDrawable(null);
        lotti.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(path)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false in both callbacks lets Glide still place the image into
                        // the view. Hiding the animation here is what enables the Done button.
                        setscreen();
                        lotti.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(ImgVideocreate);
    }

    void setscreen() {
        // The one-second delay gives the new drawable time to be laid out before the container is
        // sized from the image view's measurement.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Size the screenshot container to the loaded image once it is measured
                final int[] finalHeight = new int[1];
                final int[] finalWidth = new int[1];
                ImgVideocreate.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {
                                // Removing the listener first makes the resize run on only one
                                // pre-draw pass. The container then takes the image view's
                                // measured width and height, so the capture covers exactly the
                                // image.
                                ImgVideocreate.getViewTreeObserver().removeOnPreDrawListener(this);
                                finalHeight[0] = ImgVideocreate.getMeasuredHeight();
                                finalWidth[0] = ImgVideocreate.getMeasuredWidth();

                                CvscreenVideoshot.requestLayout();
                                CvscreenVideoshot.getLayoutParams().width = finalWidth[0];
                                CvscreenVideoshot.getLayoutParams().height = finalHeight[0];

                                // Returning true lets the pending draw go ahead.
                                return true;
                            }
                        });
            }
        }, 1000);
    }

    @OnClick(R.id.Imgback)
    void callonback() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Any click first closes both bottom panels, so opening one panel always closes the other.
        hideview();
        switch (view.getId()) {
            case R.id.Imgdone:

                // While the loading animation is visible, Done does nothing.
                if (lotti.getVisibility() == View.VISIBLE) {
                } else {
                    try {
                        // Locking the sticker view before the capture stops further sticker edits;
                        // onResume unlocks it when the user returns.
                        stickerView.setLocked(true);
                        CvscreenVideoshot.setDrawingCacheEnabled(true);
                        // createBitmap copies the drawing cache, so the stored bitmap stays valid
                        // after the cache is turned off a second later.
                        Bitmap bitmap = Bitmap.createBitmap(CvscreenVideoshot.getDrawingCache());

                        loadpopupVideo.getInstance().bitmap = bitmap;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                CvscreenVideoshot.setDrawingCacheEnabled(false);
                            }
                        }, 1000);

                        IntAdManager.getInstance().showInterstitialAds(ActivityVideoCakeEdit.this, new IntAdManager.AdCallBack() {
                            @Override
                            public void onAdDismiss() {
                                // The output screen opens only after the interstitial is
                                // dismissed, and it receives the current title as "name".
                                Intent intent = new Intent(ActivityVideoCakeEdit.this, ActivityVideoOutput.class);
                                intent.putExtra("name", TvTitle.getText().toString());
                                intent.putExtra("from", "1");
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

            case R.id.llCake:
                // A new horizontal adapter over the mode's list is attached each time the cake
                // panel opens.
                Rvsticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                Rvsticker.setHasFixedSize(true);

                RecyclerAdapter recyclerAdapter = new RecyclerAdapter(this, Alimglist);
                Rvsticker.setAdapter(recyclerAdapter);

                RlVideoSticker.setVisibility(View.VISIBLE);
                break;

            case R.id.llsticker:
                Llsticker.setVisibility(View.VISIBLE);
                break;

            case R.id.llGallery:
                RxImagePicker.with(this).requestImage(Sources.GALLERY).subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri uri) throws Exception {
                        try {
                            // The picked image replaces the movable photo. If Glide throws, the
                            // URI is set on the view directly instead.
                            Glide.with(ActivityVideoCakeEdit.this)
                                    .load(uri)
                                    .into(ImgVideopick);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ImgVideopick.setImageURI(uri);
                        }
                    }
                });
                break;

            case R.id.llText:
                // The editor receives the "text" extra this screen was launched with, which is
                // null if none was given. Its result is handled in onActivityResult under code
                // 111.
                IntAdManager.getInstance().showInterstitialAds(this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        Intent i = new Intent(ActivityVideoCakeEdit.this, ActivityTextEditorVideo.class);
                        i.putExtra("text", getIntent().getStringExtra("text"));
                        startActivityForResult(i, 111);
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables sticker editing after Done locked it for the capture.
        stickerView.setLocked(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open panel before it leaves the screen.
        // Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (RlVideoSticker.getVisibility() == View.VISIBLE) {
                hideview();
            } else if (Llsticker.getVisibility() == View.VISIBLE) {
                hideview();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    void hideview() {
        RlVideoSticker.setVisibility(View.GONE);
        Llsticker.setVisibility(View.GONE);
    }

    /**
     * Serves two kinds of row: background thumbnails from a model list, or emoji drawables. Which
     * kind it serves depends on which constructor ran, since emoji stays null for the list
     * constructor.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ReyclerViewHolder> {
        private Context context;
        private LayoutInflater layoutInflater;
        int count = 0;
        ArrayList<ModelCakeVideo> alImage;
        int[] emoji;

        public RecyclerAdapter(Context context, ArrayList<ModelCakeVideo> alImage) {
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
            this.alImage = alImage;

            // The item count is fixed here, so later changes to the list are not shown until a new
            // adapter is created.
            count = alImage.size();
        }

        public RecyclerAdapter(ActivityVideoCakeEdit context, int[] emoji) {
            this.layoutInflater = LayoutInflater.from(context);
            this.context = context;
            this.emoji = emoji;

            // In emoji mode the array sets only the row count; the images bound and added come
            // from loadpopupVideo's emoji array, indexed by position.
            count = emoji.length;
        }

        @Override
        public RecyclerAdapter.ReyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;

            if (emoji == null) {
                view = layoutInflater.inflate(R.layout.listitem_cakeimg, parent, false);
            } else {
                view = layoutInflater.inflate(R.layout.listitem_emoji, parent, false);
            }
            return new ReyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerAdapter.ReyclerViewHolder holder, final int position) {

            if (emoji != null) {
                Glide.with(context)
                        .load(loadpopupVideo.getInstance().emoji[position])
                        .into(holder.img);
            } else {
                // An entry with an empty thumbnail falls back to loading its full image URL.
                if (alImage.get(position).getImgthumb().equals("")) {
                    Glide.with(context)
                            .load(alImage.get(position).getImgurl())
                            .into(holder.img);
                } else {
                    Glide.with(context)
                            .load(alImage.get(position).getImgthumb())
                            .into(holder.img);
                }
            }

            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (emoji != null) {
                        Drawable drawable = ContextCompat.getDrawable(ActivityVideoCakeEdit.this, loadpopupVideo.getInstance().emoji[position]);
                        stickerView.addSticker(new DrawableSticker(drawable));
                        hideview();
                    } else {
                        try {
                            // A row click loads that entry from the activity's Alimglist as the
                            // new background; this matches alImage because the cake panel builds
                            // the adapter over that same list.
                            setVideoImg(Alimglist.get(position).getImgurl());
                            hideview();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return count;
        }

        class ReyclerViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;

            private ReyclerViewHolder(View itemView) {
                super(itemView);

                img = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * Ad configuration read in onCreate; it decides which banner, if any, fills the banner slot.
     */
    private AppDetail appDetail;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the text editor adds a sticker. The rendered text bitmap is
        // read from the loadpopupVideo singleton, not from the returned Intent.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), loadpopupVideo.getInstance().bitmaptext);

            stickerView.addSticker(new DrawableSticker(drawable));
        }
    }

    @Override
    public void onMethodCallbackforsticker(Drawable drawable) {
        stickerView.addSticker(new DrawableSticker(drawable));
        hideview();
    }
}
