/*
 * Lets the user pick photos for a video from album-grouped grids, with the current picks held in
 * the shared MyApplication instance rather than in this activity. onCreate binds the views and
 * builds three adapters: one for albums, one for the images of an album, and one for the selected
 * images. It then wires their click listeners so that a change in one list refreshes the count
 * text and the other list. A vertical sliding panel shows the selection as a horizontal strip when
 * collapsed and as a three-column grid when expanded. The toolbar Done button checks the selection
 * count and, after an interstitial ad is dismissed, hands the image paths to ImageArrangeActivity
 * through the selectimgmodel singleton.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.Adapter.AlbumAdapterById;
import com.obvera.birthdayvideomaker.Adapter.ImageByAlbumAdapter;
import com.obvera.birthdayvideomaker.Adapter.SelectedImageAdapter;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.OnItemClickListner;
import com.obvera.birthdayvideomaker.R;
import com.obvera.birthdayvideomaker.View.ExpandIconView;
import com.obvera.birthdayvideomaker.View.VerticalSlidingPanel;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.zalrera.videomaker.loadintertialads;
import com.obvera.birthdayvideomaker.pojo.ImageData;
import com.obvera.birthdayvideomaker.pojo.imagemodel;
import com.obvera.birthdayvideomaker.pojo.selectimgmodel;

import java.util.ArrayList;

public class ImageSelectionActivity extends AppCompatActivity implements VerticalSlidingPanel.PanelSlideListener {
    /**
     * Intent extra key; only its presence is checked, not its value, so any value marks the launch
     * as coming from the preview.
     */
    public static final String EXTRA_FROM_PREVIEW = "extra_from_preview";
    private RecyclerView rvAlbum, rvAlbumImages, rvSelectedImage;
    private AlbumAdapterById albumAdapter;
    private SelectedImageAdapter selectedImageAdapter;
    private ExpandIconView expandIcon;
    private TextView tvImageCount;
    private Button btnClear;
    private VerticalSlidingPanel panel;
    private View parent;
    private ImageByAlbumAdapter albumImagesAdapter;
    private MyApplication application;
    /**
     * Set once in onCreate from the extra; it decides whether the selection is cleared on start,
     * whether the Clear menu item exists, and what menu Done and Back do.
     */
    public boolean isFromPreview = false;
    ImageView imgBack;
    TextView toolbar_clear;
    TextView toolbar_done;
    /**
     * Set in onPause and consumed in onResume, so the lists are refreshed only when returning to
     * this activity, not on its first resume after onCreate.
     */
    boolean isPause=false;
    @Override
    public View onCreateView(View view, String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, name, context, attributeSet);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attributeSet) {
        return super.onCreateView(name, context, attributeSet);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_select_activity);
        this.application = MyApplication.getInstance();
        this.isFromPreview = getIntent().hasExtra(EXTRA_FROM_PREVIEW);
        // Order matters: bindView must find the views before init attaches adapters to them, and
        // init must create the adapters before addListner registers listeners on them; clearData
        // relies on both the adapters and the count text existing.
        bindView();
        init();
        addListner();
        setads();
        // Opened from the preview, the selection is kept for editing; otherwise it starts empty.
        if (!this.isFromPreview) {
            clearData();
        }
    }

    /**
     * Hides the banner container; nothing is loaded into it.
     */
    void setads(){
LinearLayout layout=findViewById(R.id.LlBanner);
layout.setVisibility(View.GONE);

    }


    private void init() {
        TextView toolbarTitle = findViewById(R.id.toolbar_title);

        this.albumAdapter = new AlbumAdapterById(this);
        this.albumImagesAdapter = new ImageByAlbumAdapter(this);
        this.selectedImageAdapter = new SelectedImageAdapter(this);
        // Albums scroll in a single row.
        this.rvAlbum.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.rvAlbum.setItemAnimator(new DefaultItemAnimator());
        this.rvAlbum.setAdapter(this.albumAdapter);
        // Images of the chosen album are shown in a three-column grid.
        this.rvAlbumImages.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.rvAlbumImages.setItemAnimator(new DefaultItemAnimator());
        this.rvAlbumImages.setAdapter(this.albumImagesAdapter);
        this.rvSelectedImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rvSelectedImage.setItemAnimator(new DefaultItemAnimator());
        this.rvSelectedImage.setAdapter(this.selectedImageAdapter);
        // The count is read from the application, so a selection kept from the preview is
        // reflected; for example, 5 kept images show "Selected 5 Images".
        this.tvImageCount.setText("Selected " + String.valueOf(application.getSelectedImages().size()+" Images"));

        imgBack=findViewById(R.id.imgBack);
        toolbar_clear=findViewById(R.id.toolbar_clear);
        toolbar_done=findViewById(R.id.toolbar_done);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });

        toolbar_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies each selected ImageData path into a new imagemodel flagged true; the list
                // is built before validation, so its size is the count checked below.
                final ArrayList<imagemodel> tempList = new ArrayList<>();
                for (int i = 0; i < application.getSelectedImages().size(); i++) {
                    tempList.add(new imagemodel(((ImageData) application.getSelectedImages().get(i)).imagePath, true));
                }
                // When the islyrics flag of the ad singleton is set, exactly 7 images are
                // required; 6 or 8 both show the alert and nothing is opened.
                if (loadintertialads.getInstance().islyrics) {
                    if (tempList.size() != 7) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ImageSelectionActivity.this);
                        builder.setTitle("Alert !");
                        builder.setMessage("Add 7 images for create video");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        IntAdManager.getInstance().showInterstitialAds(ImageSelectionActivity.this, new IntAdManager.AdCallBack() {
                            @Override
                            public void onAdDismiss() {
                                // The list is stored in the singleton only inside the ad callback,
                                // so ImageArrangeActivity receives it there rather than through
                                // the intent.
                                selectimgmodel.getInstance().AddImgList = tempList;
                                Intent intent = new Intent(ImageSelectionActivity.this, ImageArrangeActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    // Otherwise the allowed range is 3 to 10 inclusive: 2 or fewer shows the
                    // minimum alert, and 11 or more shows the maximum alert.
                    if (tempList.size() <= 2) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ImageSelectionActivity.this);
                        builder.setTitle("Alert !");
                        builder.setMessage("At least select minimum 3 images for create video.");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    } else {
                        if (tempList.size() > 10) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ImageSelectionActivity.this);
                            builder.setTitle("Alert !");
                            builder.setMessage("Add maximum 10 Images");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            builder.show();
                        } else {
                            IntAdManager.getInstance().showInterstitialAds(ImageSelectionActivity.this, new IntAdManager.AdCallBack() {
                                @Override
                                public void onAdDismiss() {
                                    selectimgmodel.getInstance().AddImgList = tempList;
                                    Intent intent = new Intent(ImageSelectionActivity.this, ImageArrangeActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                }
            }
        });




    }



    /**
     * The panel gets its drag header and this activity as slide listener here, which routes the
     * slide, collapse and expand callbacks below; parent is the view hidden while the panel is
     * expanded.
     */
    private void bindView() {
        this.tvImageCount = findViewById(R.id.tvImageCount);
        this.expandIcon = findViewById(R.id.settings_drag_arrow);
        this.rvAlbum = findViewById(R.id.rvAlbum);
        this.rvAlbumImages = findViewById(R.id.rvImageAlbum);
        this.rvSelectedImage = findViewById(R.id.rvSelectedImagesList);
        this.panel = findViewById(R.id.overview_panel);
        this.panel.setEnableDragViewTouchEvents(true);
        this.panel.setDragView(findViewById(R.id.settings_pane_header));
        this.panel.setPanelSlideListener(this);
        this.parent = findViewById(R.id.default_home_screen_panel);
        this.btnClear = findViewById(R.id.btnClear);

    }

    private void addListner() {
        this.btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
            }
        });
        // Picking an album refreshes only the image grid; the count and the selected strip are
        // unchanged.
        this.albumAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            public void onItemClick(View view, Object item) {
                ImageSelectionActivity.this.albumImagesAdapter.notifyDataSetChanged();
            }
        });
        // Toggling an image in the grid changes the shared selection, so the count text and the
        // selected strip are refreshed from the application.
        this.albumImagesAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            @Override
            public void onItemClick(View view, Object item) {

                ImageSelectionActivity.this.tvImageCount.setText("Selected " + String.valueOf(ImageSelectionActivity.this.application.getSelectedImages().size()+" Images"));
                ImageSelectionActivity.this.selectedImageAdapter.notifyDataSetChanged();
            }
        });
        // Removing an image from the selected strip refreshes the grid so its marks match the
        // shared selection.
        this.selectedImageAdapter.setOnItemClickListner(new OnItemClickListner<Object>() {
            public void onItemClick(View view, Object item) {
                ImageSelectionActivity.this.tvImageCount.setText("Selected " + String.valueOf(ImageSelectionActivity.this.application.getSelectedImages().size()+" Images"));
                ImageSelectionActivity.this.albumImagesAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void onResume() {
        super.onResume();

        // The selection lives in the application rather than here, so on return from another
        // screen both lists and the count are rebuilt from it.
        if(isPause){
            isPause=false;
            this.tvImageCount.setText("Selected " + String.valueOf(ImageSelectionActivity.this.application.getSelectedImages().size()+" Images"));
            this.albumImagesAdapter.notifyDataSetChanged();
            this.selectedImageAdapter.notifyDataSetChanged();
        }

    }


    protected void onPause() {
        super.onPause();
        isPause=true;


        }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.menu_selection, menu);
        // When opened from the preview, the Clear item is removed from the menu.
        if (this.isFromPreview) {
            menu.removeItem(R.id.menu_clear);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.menu_clear) {
          clearData();
        } else if (itemId == R.id.menu_done) {
            // Menu Done needs at least 3 images. Unlike the toolbar Done, it applies no maximum
            // and no islyrics rule. From preview it only returns RESULT_OK without opening
            // the editor.
            if (this.application.getSelectedImages().size() > 2) {
                if (!this.isFromPreview) {
                    loadImageEdit();
                }
                setResult(RESULT_OK);
                finish();
                return false;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ImageSelectionActivity.this);
            builder.setTitle("Alert !");
            builder.setMessage("Select more than 2 Images for create video.");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
        // Reached for home, Clear and a Done that failed the count check.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Opens the editor screen; it is called only when not launched from the preview, and the
     * caller then finishes this activity.
     */
    private void loadImageEdit() {

        startActivity(new Intent(this, ImageEditActivity.class));


    }

    public void onPanelSlide(View view, float slideOffset) {
        // The parent is hidden while the fraction is below 0.005 and shown otherwise. It is set
        // only when it actually changes.
        if (this.expandIcon != null) {
            this.expandIcon.setFraction(slideOffset, false);
        }
        if (slideOffset < 0.005F) {
            if (this.parent != null && this.parent.getVisibility() == View.VISIBLE) {
                this.parent.setVisibility(View.GONE);
            }
        } else {
            if (this.parent != null && this.parent.getVisibility() != View.VISIBLE) {
                this.parent.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onPanelCollapsed(View view) {
        if (this.parent != null) {
            this.parent.setVisibility(View.VISIBLE);
        }
        // The flag tells the adapter which item layout to use; the layout manager is replaced and
        // the adapter set again so items are re-bound as a horizontal strip.
        this.selectedImageAdapter.isExpanded = false;
        this.rvSelectedImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rvSelectedImage.setItemAnimator(new DefaultItemAnimator());
        this.rvSelectedImage.setAdapter(this.selectedImageAdapter);
    }

    public void onPanelExpanded(View view) {
        if (this.parent != null) {
            this.parent.setVisibility(View.GONE);
        }
        this.selectedImageAdapter.isExpanded = true;
        // On expansion the same adapter is re-attached with a three-column grid and the flag set
        // to true.
        this.rvSelectedImage.setLayoutManager(new GridLayoutManager(this, 3));
        this.rvSelectedImage.setItemAnimator(new DefaultItemAnimator());
        this.rvSelectedImage.setAdapter(this.selectedImageAdapter);
    }

    public void onPanelAnchored(View view) {
    }

    public void onPanelShown(View view) {
    }

    public void onBackPressed() {
        // Back first collapses an expanded panel instead of leaving; from the preview it returns
        // RESULT_OK and keeps the selection.
        if (this.panel.isExpanded()) {
            this.panel.collapsePane();
        } else if (this.isFromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            // A normal exit clears videoImages and all selections before leaving, so the next
            // visit starts empty.
            this.application.videoImages.clear();
            this.application.clearAllSelection();
            super.onBackPressed();
        }
    }

    private void clearData(){
        // Indices run from the last down to 0, so each index still exists when it is removed; with
        // size 3 the code removes index 2, then 1, then 0.
        for (int index = this.application.getSelectedImages().size() - 1; index >= 0; index--) {
            this.application.removeSelectedImage(index);
        }
        this.tvImageCount.setText("Selected 0 Image");
        this.selectedImageAdapter.notifyDataSetChanged();
        this.albumImagesAdapter.notifyDataSetChanged();


    }
}
