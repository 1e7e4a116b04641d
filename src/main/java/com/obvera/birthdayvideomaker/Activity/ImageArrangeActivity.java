/*
 * Lets the user reorder the images already picked in a two-column drag-and-drop grid, then checks
 * how many there are before moving on to editing. onCreate takes the list from the selectimgmodel
 * singleton, binds views, wires the grid, the drag helper and the buttons, and finally loads a
 * banner. When Next is tapped, the current order is written back to the singleton and copied as
 * ImageData paths into application.selectedImages. An interstitial is then shown, and
 * ImageEditActivity opens only once that ad is dismissed. Drag starts come back through
 * requestDrag, which uses the ItemTouchHelper built in onCreate.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvera.birthdayvideomaker.ActivityInto;
import com.obvera.birthdayvideomaker.Adapter.ImageAdapter;
import com.obvera.birthdayvideomaker.ItemMoveCallback;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.StartDragListener;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;
import com.obvera.birthdayvideomaker.pojo.ImageData;
import com.obvera.birthdayvideomaker.pojo.imagemodel;
import com.obvera.birthdayvideomaker.pojo.selectimgmodel;

import java.util.ArrayList;

/**
 * Implements StartDragListener so the adapter, which receives this activity as that listener, can
 * ask for a drag to begin.
 */
public class ImageArrangeActivity extends AppCompatActivity implements StartDragListener {
    @BindView(R.id.img_recycler)
    RecyclerView img_recycler;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.imgNext)
    ImageView imgNext;
    ItemTouchHelper touchHelper;
    ImageAdapter adapter;
    private MyApplication application;
    public boolean isFromPreview = false;
    ArrayList<imagemodel> imageList = new ArrayList<>();
    ArrayList<ImageData> newlistString = new ArrayList<>();

    private AppDetail appDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_arrange);
        ButterKnife.bind(this);
        application = MyApplication.getInstance();
        // imageList refers to the singleton's own AddImgList rather than a new list, so reordering
        // is seen by anything else holding that reference.
        imageList = selectimgmodel.getInstance().AddImgList;
        appDetail = MyApplication.getInstance().getAppDetail();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With a null or empty list no adapter or touch helper is set up, so the grid stays empty
        // and touchHelper stays null.
        if (imageList != null && imageList.size() > 0) {
            adapter = new ImageAdapter(imageList, this, this);
            img_recycler.setLayoutManager(new GridLayoutManager(this, 2));
            img_recycler.setItemAnimator(new DefaultItemAnimator());
            // The callback wraps the adapter so that drag moves are applied to the adapter's list,
            // which is imageList.
            ItemMoveCallback callback = new ItemMoveCallback(adapter);
            touchHelper = new ItemTouchHelper(callback);
            touchHelper.attachToRecyclerView(img_recycler);
            img_recycler.setAdapter(adapter);
        }

        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Log.d("newArray", "" + imageList);
                    // Stores the arranged list in the singleton so later screens read the order
                    // chosen here.
                    selectimgmodel.getInstance().AddImgList = imageList;

                    // Clearing first keeps repeated taps on Next from appending the same paths
                    // again; for example, two taps with 4 images leave 4 entries, not 8.
                    application.selectedImages.clear();
                    // If imageList is null this throws, which ends in the "No Images Found" toast
                    // below.
                    for (int i = 0; i < imageList.size(); i++) {
                        ImageData imageData = new ImageData();
                        imageData.setImagePath(imageList.get(i).path);
                        application.selectedImages.add(imageData);
                    }
                    // In islyrics mode the count must be exactly 7, so 6 or 8 images both show the
                    // alert. Otherwise any count above 2 passes: 3 proceeds and 2 is refused.
                    if (loadintertialads.getInstance().islyrics) {
                        if (application.selectedImages.size() == 7) {
                            // Navigation happens only inside onAdDismiss, so ImageEditActivity
                            // opens only if IntAdManager calls that callback.
                            IntAdManager.getInstance().showInterstitialAds(ImageArrangeActivity.this, new IntAdManager.AdCallBack() {
                                @Override
                                public void onAdDismiss() {
                                    Intent intent = new Intent(ImageArrangeActivity.this, ImageEditActivity.class);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ImageArrangeActivity.this);
                            alertDialogBuilder.setTitle("Alert !");
                            alertDialogBuilder
                                    .setMessage("Required only 7 images for creating video.");
                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    } else {
                        if (application.selectedImages.size() > 2) {
                            IntAdManager.getInstance().showInterstitialAds(ImageArrangeActivity.this, new IntAdManager.AdCallBack() {
                                @Override
                                public void onAdDismiss() {
                                    Intent intent = new Intent(ImageArrangeActivity.this, ImageEditActivity.class);
                                    startActivity(intent);
                                }
                            });

                        } else {

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ImageArrangeActivity.this);
                            alertDialogBuilder.setTitle("Alert !");
                            alertDialogBuilder
                                    .setMessage("Required more than 2 images.");
                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(application, "No Images Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });

        setads();
    }

    /**
     * Picks a banner from the two ad status flags. If both are "2" the container is hidden. If
     * only the Facebook flag is "2", the googlebanner view is added. If only the AdMob flag is
     * "2", the banner view is added. In any other case the choice alternates.
     */
    void setads() {
        LinearLayout LlBanner =  findViewById(R.id.LlBanner);
        if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            LlBanner.setVisibility(View.GONE);
        } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {
            LlBanner.setVisibility(View.VISIBLE);
            LlBanner.addView(loadintertialads.getInstance().googlebanner(ImageArrangeActivity.this));
        } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
            LlBanner.setVisibility(View.VISIBLE);
            LlBanner.addView(loadintertialads.getInstance().banner(ImageArrangeActivity.this));
        } else {
            LlBanner.setVisibility(View.VISIBLE);
            // Alternate between the two banner providers on each visit
            if (ActivityInto.ads_fb_banner) {
                LlBanner.addView(loadintertialads.getInstance().banner(ImageArrangeActivity.this));
                ActivityInto.ads_fb_banner = false;
            } else {
                LlBanner.addView(loadintertialads.getInstance().googlebanner(ImageArrangeActivity.this));
                ActivityInto.ads_fb_banner = true;
            }
        }
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }
}
