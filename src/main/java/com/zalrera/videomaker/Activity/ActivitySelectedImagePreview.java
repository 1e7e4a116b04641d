/*
 * Shows the images picked in ActivityImagepicker in a two-column grid whose items can be dragged
 * to reorder, and shows a banner ad chosen from JSON settings stored in SharedPreferences. On
 * Next, NextScreenAsynctask turns each picked image into a 720x1280 JPEG. checkBitmap decodes the
 * image and applies its EXIF rotation, scaleCenterCrop fills the frame, and ConvetrSameSizeNew
 * blurs that fill and draws the whole image fitted on top. Each result is written as index.jpg
 * under FilesANDDirectory.simages. When every image is written, onPostExecute fills the static
 * imagePaths1 with those paths in list order and opens ActivityMakeVideo from the interstitial's
 * dismiss callback.
 */
package com.zalrera.videomaker.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrera.videomaker.Adapter.AdapterCropFull;
import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.Constant;
import com.zalrera.videomaker.CommonClass.FilesANDDirectory;
import com.zalrera.videomaker.Crop.Function;
import com.zalrera.videomaker.Crop.ImagePath;
import com.zalrera.videomaker.Extra.FastBlur;
import com.zalrera.videomaker.Extra.ItemMoveCallback;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.GetsetClass.ImageSelect;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.StartDragListener;
import com.zalrera.videomaker.loadintertialads;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ActivitySelectedImagePreview extends BaseActivity implements StartDragListener {

    /**
     * Name of the private preferences file opened in onCreate; getAppDetail reads the
     * PREF_APP_DETAILS key from it.
     */
    public static final String MyPREFERENCES = "MyAdsPrefs";
    private static final String PREF_ADS_DETAILS = "ads_details";
    private static final String PREF_APP_DETAILS = "app_details";
    public static AppDetail appDetail;
    /**
     * Static, so it outlives this activity: cleared in onCreate and again in onPostExecute, then
     * refilled with one path per picked image.
     */
    public static ArrayList<ImagePath> imagePaths1 = new ArrayList<>();
    /**
     * These public static views are reassigned in each onCreate, so they hold the views of the
     * most recently created instance.
     */
    public static ProgressBar progress_crop;
    public static TextView txtHeaderLoading;
    public static LinearLayout rl_next;
    /**
     * The same list object as ActivityImagepicker.imagesPicked, not a copy; it is also handed to
     * the adapter and read by the background task.
     */
    ArrayList<ImageSelect> ArrimagePhoto;
    TextView titleappbar;
    ImageView iv_back;
    RecyclerView RV_Pic;
    EffectGetsetClass effectGetsetClass;
    AdapterCropFull adapterCropFull;
    ItemTouchHelper touchHelper;
    public SharedPreferences preferences;
    TextView txtLoading;
    ProgressDialog pd;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Rebuilt on each Next press in doInBackground, holding one absolute output path per image
     * index.
     */
    ArrayList<String> imagespath = new ArrayList<>();
    /**
     * Portrait frame size that every output image is forced to, 720 wide by 1280 high.
     */
    int VIDEO_HEIGHT = 1280;
    int VIDEO_WIDTH = 720;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_crop);

        System.runFinalization();
        preferences = getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        Runtime.getRuntime().gc();
        System.gc();
        // Drops paths left from an earlier visit as soon as this screen opens.
        imagePaths1.clear();

        effectGetsetClass = selectedEffectClass;
        RV_Pic = findViewById(R.id.RV_Pic);
        iv_back = findViewById(R.id.iv_back);
        rl_next = findViewById(R.id.rl_next);
        progress_crop = findViewById(R.id.progress_crop);
        titleappbar = findViewById(R.id.titleappbar);
        txtHeaderLoading = findViewById(R.id.txtHeaderLoading);

        txtLoading = findViewById(R.id.txtLoading);
        ArrimagePhoto = ActivityImagepicker.imagesPicked;

        txtLoading.setVisibility(View.GONE);
        RV_Pic.setVisibility(View.VISIBLE);
        pd = new ProgressDialog(ActivitySelectedImagePreview.this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        RV_Pic.setLayoutManager(manager);
        // The adapter and touch helper are set up only when at least one image was picked; with an
        // empty list the grid stays without an adapter, and a null list throws inside the try and
        // is only logged.
        try {
            if (ArrimagePhoto.size() > 0) {
                adapterCropFull = new AdapterCropFull(ActivitySelectedImagePreview.this, ArrimagePhoto, this);
                RV_Pic.setItemAnimator(new DefaultItemAnimator());
                // The callback wraps the adapter so that moves detected by the ItemTouchHelper are
                // passed on to the adapter.
                ItemMoveCallback callback = new ItemMoveCallback(adapterCropFull);
                touchHelper = new ItemTouchHelper(callback);
                touchHelper.attachToRecyclerView(RV_Pic);
                RV_Pic.setAdapter(adapterCropFull);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleappbar.setText("Arrange Images");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rl_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is created on every click because an AsyncTask instance can be
                // executed only once.
                new ActivitySelectedImagePreview.NextScreenAsynctask().execute();
            }
        });
        // Runs after setContentView so that the LlBanner container can be found.
        setads();
    }


    /**
     * Adds at most one banner view to LlBanner, and only when both banner ids and both status
     * strings are non-empty after trimming; otherwise the container keeps its layout visibility.
     * Any exception, such as a missing container, is only logged.
     */
    void setads() {
        try {
            LinearLayout FBbanner = null;

            final AppDetail appDetail = getAppDetail();
            FBbanner = findViewById(R.id.LlBanner);


            if (appDetail != null && appDetail.getFbbanner() != null && !TextUtils.isEmpty(appDetail.getFbbanner()) && appDetail.getFbbanner().trim().length() != 0 && appDetail.getAdmobbanner() != null && !TextUtils.isEmpty(appDetail.getAdmobbanner()) && appDetail.getAdmobbanner().trim().length() != 0) {


                if (appDetail.getFacebookadstatus() != null && !TextUtils.isEmpty(appDetail.getFacebookadstatus()) && appDetail.getFacebookadstatus().trim().length() != 0 && appDetail.getAdmobadstatus() != null && !TextUtils.isEmpty(appDetail.getAdmobadstatus()) && appDetail.getAdmobadstatus().trim().length() != 0) {


                    // Both statuses "2" hide the container; only the Facebook status "2" adds
                    // googlebanner, and only the AdMob status "2" adds banner.
                    if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {

                        FBbanner.setVisibility(View.GONE);

                    } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {


                        FBbanner.setVisibility(View.VISIBLE);

                        FBbanner.addView(loadintertialads.getInstance().googlebanner(ActivitySelectedImagePreview.this));

                    } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {


                        FBbanner.setVisibility(View.VISIBLE);

                        FBbanner.addView((loadintertialads.getInstance().banner(ActivitySelectedImagePreview.this)));

                    } else {


                        FBbanner.setVisibility(View.VISIBLE);
                        // With neither status at "2", the static flag in ActivityTheme alternates
                        // the two banner kinds across screens: it is read, and then flipped after
                        // each use.
                        if (((ActivityTheme.ads_fb_banner))) {
                            FBbanner.addView((loadintertialads.getInstance().banner(ActivitySelectedImagePreview.this)));
                            ActivityTheme.ads_fb_banner = false;
                        } else {
                            FBbanner.addView((loadintertialads.getInstance().googlebanner(ActivitySelectedImagePreview.this)));
                            ActivityTheme.ads_fb_banner = true;
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored JSON with Gson; when the key is absent, the app_details string resource is
     * parsed instead.
     */
    public AppDetail getAppDetail() {
        Gson gson = new Gson();
        String sessionString = preferences.getString(PREF_APP_DETAILS, getString(R.string.app_details));
        return gson.fromJson(sessionString, AppDetail.class);
    }

    /**
     * Hands the view holder to the touch helper created in onCreate, so a drag started from the
     * grid moves that item.
     */
    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * Returns a blurred copy of bigThumb with f drawn on it, scaled to fit width x height and
     * centered, like a letterbox with a blurred background instead of bars.
     */
    public static Bitmap ConvetrSameSizeNew(Bitmap f, Bitmap bigThumb, int width, int height, Activity context)
    {
        Bitmap result = FastBlur.doBlur(bigThumb, 25, true, context);
        Canvas canvas = new Canvas(result);
        Paint bitmapPaint = new Paint();
        // Example for a 1000x1000 f in a 720x1280 frame: scale is 0.72, the scaled height is 720,
        // and redundantYSpace is 1280 - 720 = 560.
        float scale = (float)width / (float)f.getWidth();
        float heightScale = (float)height / (float)f.getHeight();
        float redundantYSpace = (float)height - ((float)f.getHeight() * scale);
        float dx = 0;
        // Dividing by a positive constant keeps the sign of redundantYSpace, so dy is negative
        // exactly when the width-fitted image would be taller than the frame.
        float dy = redundantYSpace / (float)1073741824.0;
        if (dy < (float)0){
            // Image is taller than the frame: fit to height and center horizontally
            dx = ((float)width - ((float)f.getWidth() * heightScale)) / (float)2.0;
            scale = heightScale;
        }
        else{
            // Width fits, so the image is centered vertically: in the 1000x1000 example, dy = 560
            // / 2 = 280, which leaves a 720x720 image at y 280.
            dy = redundantYSpace / (float)2.0;
        }
        Matrix matrix = new Matrix();
        // Because preScale is applied before postTranslate, points are scaled first and then
        // moved, so dx and dy are offsets in output pixels.
        matrix.postTranslate(dx,dy );

        matrix.preScale(scale, scale);
        canvas.drawBitmap(f,matrix,bitmapPaint);

        return result;
    }

    /**
     * Runs the image conversion off the UI thread behind a progress dialog; doInBackground returns
     * null on success or an error text, which onPostExecute checks.
     */
    class NextScreenAsynctask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pd.setMessage("loading data...");
                pd.show();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        protected String doInBackground(String... aVoid) {
            int i;
            // bitmaps and imagespath are replaced on each run, so paths from an earlier Next press
            // never mix with the new ones.
            bitmaps.clear();
            bitmaps=new ArrayList<>();
            imagespath=new ArrayList<>();
            try {
                for (i = 0; i < ArrimagePhoto.size(); i++) {
                    Bitmap originalBitmap =checkBitmap(ArrimagePhoto.get(i).getPath());

                    // Cover-scales the image to fill the full frame; this filled copy becomes the
                    // blurred background.
                    Bitmap bitmapCrop=scaleCenterCrop(originalBitmap,VIDEO_WIDTH,VIDEO_HEIGHT);
                    // Draws the uncropped image fitted on top of the blurred fill.
                    Bitmap newbm = ConvetrSameSizeNew(originalBitmap, bitmapCrop,VIDEO_WIDTH, VIDEO_HEIGHT, ActivitySelectedImagePreview.this);
                    // Forces the exact frame size whatever size the blur step returned.
                    newbm = Bitmap.createScaledBitmap(newbm, VIDEO_WIDTH, VIDEO_HEIGHT, false);
                    // Files are named by index only, so each run overwrites the names written by
                    // the previous one.
                    File croppedImageFiles = new File(new File(FilesANDDirectory.simages), String.format("%d.jpg", i));
                    try {
                        if(croppedImageFiles.exists()){
                            croppedImageFiles.delete();
                        }
                        // The path is added before the stream opens, so imagespath keeps exactly
                        // one entry per index and imagespath.get(i) below points at this image.
                        imagespath.add(croppedImageFiles.getAbsolutePath());
                        OutputStream fOutputStream = new FileOutputStream(croppedImageFiles);
                        // Written as JPEG at quality 100, the highest compression quality.
                        newbm.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
                        Function.SaveFileName(imagespath.get(i), newbm);
                        fOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return e.toString();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return e.toString();
                    }
                }
            } catch (Exception e) {
                // An image that cannot be decoded makes checkBitmap return null and ends here.
                e.printStackTrace();
                return e.toString();
            }
            // null: every image was written.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // s holds the error when an image was not written; no video is started then.
                if (s != null) {
                    pd.dismiss();
                    Toast.makeText(ActivitySelectedImagePreview.this, "An image could not be loaded", Toast.LENGTH_SHORT).show();
                } else if (ArrimagePhoto.size() != 0) {
                    if (imagespath != null) {
                        // Paths are built for every picked image from the index alone; doInBackground
                        // wrote each of them. An earlier Next's paths are dropped first.
                        imagePaths1.clear();
                        for (int imageposition = 0; imageposition < ArrimagePhoto.size(); imageposition++) {
                            String photopath = FilesANDDirectory.simages;
                            String imagename = imageposition + ".jpg";
                            ImagePath imagePath = new ImagePath();
                            // Builds the same path that doInBackground wrote for this index, from
                            // FilesANDDirectory.simages and the index.
                            imagePath.setImagePath(photopath + "/" + imagename);
                            imagePaths1.add(imagePath);
                        }
                        // The dialog is dismissed before the interstitial is shown.
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        try {
                            // ActivityMakeVideo starts only from onAdDismiss; if
                            // showInterstitialAds throws, the error is logged and the user stays
                            // on this screen.
                            IntAdManager.getInstance().showInterstitialAds(ActivitySelectedImagePreview.this, new IntAdManager.AdCallBack() {
                                @Override
                                public void onAdDismiss() {
                                    Constant.ffmpegOk = true;

                                    Intent i = new Intent(ActivitySelectedImagePreview.this, ActivityMakeVideo.class);
                                    startActivity(i);
                                }
                            });
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Decodes the file at full size and rotates it by its EXIF orientation. It returns null when
     * decoding fails, because bitmap.getWidth then throws, or when any other Throwable is raised,
     * including an out-of-memory error.
     */
    public static Bitmap checkBitmap(String ImagePath) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ImagePath, options);
        bitmap = BitmapFactory.decodeFile(ImagePath, new BitmapFactory.Options());
        try {
            String mPhotoOrientation = null;
            try {
                ExifInterface mExifInterface = new ExifInterface(ImagePath);
                mPhotoOrientation = mExifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Map the EXIF orientation value to a rotation angle
            int rotateAngle = 0;
            // Any other value, or a null orientation after a failed EXIF read, leaves the angle at
            // 0 and the image unrotated.
            if ("8".equals(mPhotoOrientation))  rotateAngle = 270;
            else if ("3".equals(mPhotoOrientation))  rotateAngle = 180;
            else if ("6".equals(mPhotoOrientation))  rotateAngle = 90;
            Matrix mtx = new Matrix();
            // Rotating around the center with filtering on: for example, orientation "6" on a
            // 4000x3000 photo yields a 3000x4000 bitmap.
            mtx.setRotate(rotateAngle, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            // Both decodes use default sampling, so outWidth and outHeight equal bitmap's size.
            // The matrix rotates the whole image, which swaps width and height for 90 and 270.
            return Bitmap.createBitmap(bitmap,0,0, options.outWidth, options.outHeight, mtx, true);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * Scales source so that it covers newWidth x newHeight, centers it, and crops the overflow.
     * For example, 1000x1000 into 720x1280 gives xScale 0.72 and yScale 1.28, so the scale is
     * 1.28. The image becomes 1280x1280 at left -280 and top 0, which trims 280 pixels from each
     * side.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        if(sourceWidth != newWidth || sourceHeight != newHeight) {

            // Compute the scaling factors to fit the new height and width, respectively.
            // To cover the final image, the final scaling will be the bigger
            // of these two.
            float xScale = (float) newWidth / sourceWidth;
            float yScale = (float) newHeight / sourceHeight;
            float scale = Math.max(xScale, yScale);

            // Now get the size of the source bitmap when scaled
            float scaledWidth = scale * sourceWidth;
            float scaledHeight = scale * sourceHeight;

            // Let's find out the upper left coordinates if the scaled bitmap
            // should be centered in the new size give by the parameters
            float left = (newWidth - scaledWidth) / 2;
            float top = (newHeight - scaledHeight) / 2;

            // The target rectangle for the new, scaled version of the source bitmap
            RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

            // Finally, we create a new bitmap of the specified size and draw our new,
            // scaled bitmap onto it.
            Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
            Canvas canvas = new Canvas(dest);
            canvas.drawBitmap(source, null, targetRect, null);

            return dest;
        }
        else {
            // When the size already matches, the same bitmap object is returned rather than a
            // copy.
            return source;
        }
    }

}
