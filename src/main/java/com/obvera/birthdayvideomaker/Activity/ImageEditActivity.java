/*
 * Lets the user adjust each selected image before it goes into the video. The first selected image
 * is shown pannable and zoomable over an 18×18 copy of itself. A strip of filter thumbnails, built
 * on a worker thread, applies a filter to a half-size decoded bitmap, and result code 27 adds a
 * sticker view to the frame. Picking another image in the image strip first renders the whole
 * frame to a cropped JPEG and writes its path into the application's selected image at lastPos,
 * then loads the clicked image; pos, lastPos and mBitmap move together on that path. Done either
 * returns RESULT_OK when opened from preview, or saves the frame in an AsyncTask and opens
 * VideoEditActivity after an interstitial.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.obvera.birthdayvideomaker.Adapter.FilterImageAdapter;
import com.obvera.birthdayvideomaker.Adapter.ThumbnailsAdapter;
import com.obvera.birthdayvideomaker.Bitmapmasktouch.MyAppComponentmodel;
import com.obvera.birthdayvideomaker.Bitmapmasktouch.MyAppStickerView;
import com.obvera.birthdayvideomaker.MultiTouch.MultiTouchListener;
import com.obvera.birthdayvideomaker.MultiTouch.ScaleNumber;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;
import com.obvera.birthdayvideomaker.common;
import com.zalrera.videomaker.loadintertialads;
import com.obvera.birthdayvideomaker.pojo.ImageData;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Receives thumbnail taps through onFilterSelected, and sticker touch events through onEdit,
 * onTouchDown, onTouchUp and onDelete.
 */
public class ImageEditActivity extends AppCompatActivity implements ThumbnailsAdapter.ThumbnailsAdapterListener, MyAppStickerView.TouchEventListener {

    /**
     * Holds the activity that is currently editing; it is set in onCreate and cleared in
     * onDestroy.
     */
    public static ImageEditActivity instance;
    /**
     * Runs once when the class is initialised, so the native library is present before any
     * Filter.processFilter call made here.
     */
    static
    {
        System.loadLibrary("NativeImageProcessor");
    }

    public ImageView img_Load;
    public ImageView img_Load_blur;
    public ImageView img_Load_old;
    public float x;
    public float y;
    public FrameLayout flMainFrame;
    /**
     * The sticker view last touched, compared by identity so that touching the same sticker again
     * changes nothing.
     */
    public View tempstickerview;
    public List<ThumbnailItem> thumbnailItemList;
    public ThumbnailsAdapter thumbnailsAdapter;
    /**
     * When true, both the back arrow and the back key go through done(), which returns RESULT_OK
     * to the caller instead of saving and opening the video editor.
     */
    public boolean isFromPreview = false;
    /**
     * Index of the image now shown in the frame; its rendered frame is saved back to this slot
     * when another image is picked or when done saves.
     */
    public int lastPos = 0;
    /**
     * Index of the image last clicked in the image strip; onFilterSelected reads its path to find
     * the EXIF rotation.
     */
    public int pos = 0;
    public boolean isChange = false;
    Matrix matrix_old = new Matrix();
    /**
     * EXIF rotation in degrees that onFilterSelected last found for the current image.
     */
    int rorate = 0;
    private MyApplication application;
    private ArrayList<ImageData> arrayList;
    private RecyclerView thumbnails;
    private RecyclerView rv_Filter;
    private Bitmap filteredImage;
    private FilterImageAdapter selectedImageAdapter;
	private FilterImageAdapter.CatAdapterbigCallback adapterbigCallback;
    /**
     * Unfiltered half-size decode of the current image. Filters work on a copy of it, so choosing
     * one filter after another always starts from the original pixels.
     */
    private Bitmap mBitmap;
    private AppDetail appDetail;
    @BindView(R.id.adView)
    AdView mAdView;
    /**
     * Density comes from Resources.getSystem(), not from the context. For example, 70 dp at
     * density 2.0 gives 140 px, and the int cast drops any fraction.
     */
    public static int dpToPx(Context c, int dp) {
        c.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_filter);
        ButterKnife.bind(this);
        // The static reference lets other classes reach the activity that is currently editing;
        // onDestroy clears it.
        instance = this;
        application = MyApplication.getInstance();
        // The flag stays true while this screen edits and is cleared in done().
        application.isEditModeEnable = true;
        arrayList = application.getSelectedImages();
        bindView();

    }

    /**
     * Finds the views, loads the first image, and wires the image strip, the filter strip and the
     * toolbar buttons.
     */
    public void bindView()
    {

        flMainFrame = findViewById(R.id.flMainFrame);
        img_Load = findViewById(R.id.img_Load);
        img_Load_blur = findViewById(R.id.img_Load_blur);
        img_Load_old = findViewById(R.id.img_Load_old);
        try {
            // An empty selection throws here and is caught, so nothing is loaded and mBitmap stays
            // null.
            File imgFile = new File(arrayList.get(0).imagePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            // Decodes at half width and height, a quarter of the pixels; for example, a 4000×3000
            // photo becomes 2000×1500.
            options.inSampleSize = 2;
            options.inPurgeable = true;
            mBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
                    options);
            // The authority must equal the package name plus ".provider", or getUriForFile throws
            // and the catch skips both Glide loads.
            Uri path = FileProvider.getUriForFile(this, getPackageName() + ".provider", imgFile);

            Glide.with(this)
                    .load(path)
                    .into(img_Load);

            // The same image is loaded at 18×18 into the view behind the main one.
            Glide.with(this)
                    .load(path)
                    .override(18, 18)
                    .into(img_Load_blur);
        } catch (Exception e) {
            e.printStackTrace();
        }


        matrix_old = img_Load.getMatrix();

        // Drag and pinch move and scale the image view itself; the scale callback does nothing.
        img_Load.setOnTouchListener(new MultiTouchListener(
                new ScaleNumber() {

                    @Override
                    public void scale(float scalex, float scaley) {

                    }
                }));

        // Picking an image in the strip saves the frame now shown into the lastPos slot, then
        // loads the clicked image and resets the view's rotation, scale and position.
        adapterbigCallback = new FilterImageAdapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int pos) {

                // Sticker borders are switched off before the frame is drawn into the bitmap that
                // gets saved.
                removeImageViewControll();
                isChange = true;
                if (isChange) {
                    ImageEditActivity.this.pos = pos;
                    // This is the image being left, not the clicked one.
                    final ImageData ItemGet = application.selectedImages.get(lastPos);
                    // For a fully transparent frame this is null, and the compress call below then
                    // throws inside the try, so the item keeps its old path.
                    Bitmap bitmapnew = getMainFrameBitmap();
                    File createdFolder;
                    // From API 30 the file goes under the app-specific external files directory;
                    // below that it goes to a public directory named after the app.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        createdFolder = new File(getExternalFilesDir("") + "/Birthday Video Maker/Image/");
                    } else {
                        createdFolder = Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)
                                + "/Image/");
                    }
                    createdFolder.mkdirs();
                    // The name has millisecond resolution, so two saves in the same second still
                    // get files of their own. The delete below clears a file of the same name.
                    String currentDateTimeString = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                    File image = new File(createdFolder, "IMG" + currentDateTimeString + ".jpeg");

                    String path = image.getAbsolutePath();
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }

                    try {
                        OutputStream fOut = new FileOutputStream(image);
                        try {
                            bitmapnew.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                        } finally {
                            fOut.close();
                        }
                        // Only after a successful write does the slot point to the new JPEG, with
                        // its album set to the app name.
                        ItemGet.imagePath = path;
                        ItemGet.imageAlbum = "";
                        ItemGet.imageAlbum = getString(R.string.app_name);
                        application.selectedImages.set(lastPos, ItemGet);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    File clickedImgFile = new File(arrayList.get(pos).imagePath);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = 2;
                    options.inPurgeable = true;
                    mBitmap = BitmapFactory.decodeFile(clickedImgFile.getAbsolutePath(),
                            options);


                    try {
                        Uri clickedUri = FileProvider.getUriForFile(ImageEditActivity.this, getPackageName() + ".provider", clickedImgFile);
                        // onFilterSelected may have rotated the view by an EXIF angle; the next
                        // image starts upright.
                        img_Load.setRotation(0);
                        Glide.with(ImageEditActivity.this)
                                .load(clickedUri)
                                .into(img_Load);

                        // Clamps 1.0 into the listener's allowed scale range, so the zoom resets
                        // to normal size when that range contains 1.0.
                        float scaleFactor = Math.max(MultiTouchListener.minimumScale,
                                Math.min(MultiTouchListener.maximumScale, 1.0f));

                        img_Load.setScaleX(scaleFactor);
                        img_Load.setScaleY(scaleFactor);
                        // Moves the view back to the frame's top-left, undoing any drag on the
                        // previous image.
                        img_Load.setX(0);
                        img_Load.setY(0);

                        Glide.with(ImageEditActivity.this)
                                .load(clickedUri)
                                .override(18, 18)
                                .into(img_Load_blur);
                        // lastPos advances only when the load succeeds; after an exception the old
                        // index stays and the next save goes to the old slot.
                        lastPos = pos;
                        isChange = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    File imgFile = null;
                    try {
                        imgFile = new File(arrayList.get(pos).imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 2;
                        options.inPurgeable = true;
                        mBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
                                options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Uri clickedUri = FileProvider.getUriForFile(ImageEditActivity.this, getPackageName() + ".provider", imgFile);
                        Glide.with(ImageEditActivity.this)
                                .load(clickedUri)
                                .into(img_Load);

                        Glide.with(ImageEditActivity.this)
                                .load(clickedUri)
                                .into(img_Load_old);

                        Glide.with(ImageEditActivity.this)
                                .load(clickedUri)
                                .override(18, 18)
                                .into(img_Load_blur);
                        lastPos = pos;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Redraws the image strip after pos and lastPos change.
                selectedImageAdapter.notifyDataSetChanged();
                try {
                    // Every sticker in the frame has its icon removed after the switch.
                    final int childCount = flMainFrame.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        final View v = flMainFrame.getChildAt(j);

                        if (v instanceof MyAppStickerView) {
                            ((MyAppStickerView) v).removeIcon();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        selectedImageAdapter = new FilterImageAdapter(ImageEditActivity.this, adapterbigCallback);
        rv_Filter = findViewById(R.id.rv_Filter);
        GridLayoutManager mLayoutManager = new GridLayoutManager(ImageEditActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        rv_Filter.setLayoutManager(new LinearLayoutManager(ImageEditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rv_Filter.setItemAnimator(new DefaultItemAnimator());
        rv_Filter.setAdapter(selectedImageAdapter);

        // The thumbnails are built from a bundled drawable, not from the user's photo.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.if_filter);
        // A mutable ARGB_8888 copy, since filters draw into the bitmap they are given.
        filteredImage = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        thumbnails = findViewById(R.id.thumbnails);

        GridLayoutManager layoutManager = new GridLayoutManager(ImageEditActivity.this, 1, GridLayoutManager.HORIZONTAL, false);
        thumbnailItemList = new ArrayList<>();
        // The adapter is given the selected images as well as the thumbnail list, which starts
        // empty and is filled by prepareThumbnail.
        thumbnailsAdapter = new ThumbnailsAdapter(getApplicationContext(), thumbnailItemList, arrayList, this);
        thumbnails.setLayoutManager(layoutManager);
        thumbnails.setItemAnimator(new DefaultItemAnimator());
        thumbnails.setAdapter(thumbnailsAdapter);
        // The worker fills thumbnailItemList and notifies thumbnailsAdapter, so it starts once both exist.
        prepareThumbnail(bitmap);
        TextView t = findViewById(R.id.toolbar_title);

        ImageView imgBack = findViewById(R.id.imgBack);
        TextView toolbar_done = findViewById(R.id.toolbar_done);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From preview, the back arrow finishes with RESULT_OK instead of going back.
                if (!isFromPreview) {
                    onBackPressed();
                } else {
                    done();
                }
            }
        });
        toolbar_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });


        RelativeLayout mainmenu = findViewById(R.id.fabedit);
        mainmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Hides sticker borders and ends edit mode before either returning to preview or saving the
     * frame.
     */
    private void done()
    {
        removeImageViewControll();
        application.isEditModeEnable = false;
        if (isFromPreview) {
            setResult(RESULT_OK);
            finish();
        } else {
            // The frame is captured on the UI thread in onPreExecute; only the JPEG is written in
            // the background.
            new createfile().execute();
        }
    }

    /**
     * Maps the EXIF orientation to degrees. Only the three rotation tags give a non-zero value;
     * any other tag, a missing tag or a read error gives 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri,
                                         String imagePath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            File imageFile = new File(imagePath);

            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Runs on the AsyncTask background thread and writes the frame captured on the UI thread. From
     * API 30, the file goes under the app-specific external files directory; below that, it goes to
     * a public directory named after the app.
     */
    private void loadPreview(Bitmap bitmapnew) {
        try {
            isChange = true;
            if (isChange) {
                // The slot at lastPos, the image now shown, gets the new path.
                final ImageData ItemGet = application.selectedImages.get(lastPos);
                File createdFolder = null;
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.R){
                    createdFolder =new File(getExternalFilesDir("")+"/Birthday Video Maker/Image/");
                }else{
                    createdFolder =Environment.getExternalStoragePublicDirectory(getString(R.string.app_name)+"/Image/");
                }
                createdFolder.mkdirs();
                String currentDateTimeString = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                File image = new File(createdFolder, "IMG" + currentDateTimeString + ".jpeg");

                String path = image.getAbsolutePath();
                File imgFile = new File(path);
                if (imgFile.exists()) {
                    imgFile.delete();
                }
                try {
                    OutputStream fOut = new FileOutputStream(image);
                    try {
                        bitmapnew.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    ItemGet.imagePath = path;
                    ItemGet.imageAlbum = "";
                    ItemGet.imageAlbum = getString(R.string.app_name);
                    application.selectedImages.set(lastPos, ItemGet);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // From preview, the back key behaves like Done and returns RESULT_OK.
        if (isFromPreview) {
            done();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference only when it still points here, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Builds thumbnails on a worker thread; the adapter's list is filled and notified on the UI
     * thread. The first item has no filter and shows the unmodified 150×150 image. One item per
     * pack filter follows. ThumbnailsManager is static and is cleared first so earlier thumbs are
     * not repeated.
     */
    public void prepareThumbnail(final Bitmap bitmap) {
        Runnable r = new Runnable() {
            public void run() {
                Bitmap thumbImage = Bitmap.createScaledBitmap(bitmap, 150, 150, false);
                // Stops without touching the adapter, so the strip stays empty.
                if (thumbImage == null)
                    return;
                ThumbnailsManager.clearThumbs();
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                thumbnailItem.image = thumbImage;
                ThumbnailsManager.addThumb(thumbnailItem);
                List<Filter> filters = FilterPack.getFilterPack(getApplicationContext());
                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage;
                    tI.filter = filter;
                    ThumbnailsManager.addThumb(tI);
                }
                // Applies each filter to its thumbnail and returns the finished list, which is
                // built off the UI thread.
                final List<ThumbnailItem> thumbs = ThumbnailsManager.processThumbs(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's list is replaced in place, because the adapter holds this
                        // same list object.
                        thumbnailItemList.clear();
                        thumbnailItemList.addAll(thumbs);
                        thumbnailsAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        new Thread(r).start();
    }

    @Override
    public void onFilterSelected(Filter filter) {
        try {
            File imgFile = new File(arrayList.get(pos).imagePath);
            Uri path = FileProvider.getUriForFile(ImageEditActivity.this, getPackageName() + ".provider", imgFile);
            int rotation = getCameraPhotoOrientation(ImageEditActivity.this, path, arrayList.get(pos).imagePath);
            Log.d("Rotate", rotation + "");
            rorate = rotation;
            // At 0 the view keeps whatever rotation it already has; switching images resets it.
            if(rotation != 0)
            {
                img_Load.setRotation(rotation);
            }

            // The copy keeps mBitmap unfiltered, so a later filter is not stacked on this one.
            filteredImage = mBitmap.copy(Bitmap.Config.ARGB_8888, true);
            img_Load.setImageBitmap(filter.processFilter(filteredImage));
            isChange = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 27 adds a 140×140 dp sticker centred in the frame. For example, with a 1080
        // px wide frame at density 2.0, x = 540 − 140 = 400 and the width is 280, so the sticker
        // spans 400 to 680.
        if (requestCode == 27 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            MyAppComponentmodel mConfig = new MyAppComponentmodel();
            mConfig.setPOS_X((flMainFrame.getWidth() /
                    2) - dpToPx(ImageEditActivity.this, 70));
            mConfig.setPOS_Y((flMainFrame.getHeight() /
                    2) - dpToPx(ImageEditActivity.this, 70));
            mConfig.setWIDTH(dpToPx(ImageEditActivity.this, 140));
            mConfig.setHEIGHT(dpToPx(ImageEditActivity.this, 140));
            mConfig.setROTATION(0f);
            mConfig.setRES_ID(0);
            mConfig.setCOLORTYPE("white");
            mConfig.setTYPE("STICKER");
            MyAppStickerView iv_photo = new MyAppStickerView(ImageEditActivity.this);
            iv_photo.setComponentInfo(mConfig);
            flMainFrame.addView(iv_photo);
            iv_photo.setOnTouchCallbackListener(this);
            iv_photo.setBorderVisibility(true);
            isChange = true;
        }
    }

    @Override
    public void onEdit(View v, String ispass) {
        // A "gone" event only records which sticker sent it; any other value runs visibleIs for
        // the last recorded sticker.
        if (ispass.equals("gone")) {
            if (v != tempstickerview) {
                tempstickerview = v;
            }
        } else {

            visibleIs();
        }
    }

    @Override
    public void onTouchDown(View view) {
        // Touching a different sticker hides every border first, then remembers the new one.
        if (view != tempstickerview) {
            removeImageViewControll();
            tempstickerview = view;
        }
    }

    @Override
    public void onTouchUp(View view) {
        visibleIs();
    }

    private void visibleIs() {
        if (tempstickerview instanceof MyAppStickerView) {
            MyAppStickerView stickerView = (MyAppStickerView) tempstickerview;
            String colorType = stickerView.getColorType();
            if (colorType.equals("white")) {

            }
        }
    }

    /**
     * Turns off the border of each sticker view that is a direct child of the frame; other
     * children are left alone.
     */
    public void removeImageViewControll() {
        final int childCount = flMainFrame.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View v = flMainFrame.getChildAt(i);

            if (v instanceof MyAppStickerView) {
                ((MyAppStickerView) v).setBorderVisibility(false);
            }
        }
    }

    @Override
    public void onDelete() {

    }



    /**
     * Draws the frame at its laid-out size onto a transparent ARGB bitmap, then crops away the
     * fully transparent edges. It must run after layout, since a zero width or height makes
     * createBitmap throw.
     */
    private Bitmap getMainFrameBitmap() {
        flMainFrame.setDrawingCacheEnabled(true);
        flMainFrame.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(flMainFrame.getWidth(), flMainFrame.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT);
        flMainFrame.draw(canvas);

        return CropBitmapTransparency(bmp);

    }


    /**
     * Finds the bounding box of pixels with non-zero alpha by reading every pixel. For example, in
     * a 100×100 bitmap with visible pixels only at (10,20) and (30,40), the result starts at
     * (10,20) and is 21×21. It returns null when no pixel is visible.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top 8 bits of the ARGB int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * The progress dialog is shown and hidden on the UI thread around the background save. The
     * frame is drawn on the UI thread before it; only the file is written in the background.
     * VideoEditActivity starts only from the ad's dismiss callback.
     */
    private class createfile extends AsyncTask<String, Integer, String> {
        /**
         * Captured on the UI thread in onPreExecute, and used in doInBackground.
         */
        private Bitmap frame;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            common.getInstance().showprogress(ImageEditActivity.this);
            frame = getMainFrameBitmap();
        }

        @Override
        protected String doInBackground(String... strings) {

            loadPreview(frame);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            common.getInstance().hideprogress();
            // In both branches the next screen opens only in onAdDismiss, which is also where
            // isChange is cleared.
            if (loadintertialads.getInstance().islyrics) {
                IntAdManager.getInstance().showInterstitialAds(ImageEditActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        startActivity(new Intent(ImageEditActivity.this, VideoEditActivity.class));
                        isChange = false;
                    }
                });
            } else {
                IntAdManager.getInstance().showInterstitialAds(ImageEditActivity.this, new IntAdManager.AdCallBack() {
                    @Override
                    public void onAdDismiss() {
                        startActivity(new Intent(ImageEditActivity.this, VideoEditActivity.class));
                        isChange = false;
                    }
                });
            }
        }
    }
}
