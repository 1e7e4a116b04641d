/*
 * onStartCommand copies the application's selected images and hands them to a background thread,
 * which keeps decoding and JPEG writing off the main thread. createImages empties the frames cache
 * folder and renders each picture through createFrame, reporting progress per picture. It then
 * replaces application.videoImages with the written paths and posts the start of the video service
 * to the main looper. isBreak is checked before each picture, so a break returns without starting
 * the video step.
 */
package com.obvera.birthdayvideomaker.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.OnProgressReceiver;
import com.obvera.birthdayvideomaker.pojo.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * First step of the video: draws each selected picture, upright and fitted, onto a frame of the
 * video's size and writes the frames as 0.jpg, 1.jpg, ... in the slideshow's order. Then it starts
 * the video service for this Android version.
 */
public class ImageCreatorService extends Service {
    /**
     * The frames are square, and createFrame fits a picture of any aspect ratio into them with
     * black bands.
     */
    public static final int VIDEO_WIDTH = 720;
    public static final int VIDEO_HEIGHT = 720;
    private MyApplication application;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        application = MyApplication.getInstance();
        // The selection is copied so that the thread works on a fixed list.
        final ArrayList<ImageData> images = new ArrayList<>(application.getSelectedImages());
        new Thread(new Runnable() {
            @Override
            public void run() {
                createImages(images);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void createImages(ArrayList<ImageData> images) {
        File framesDir = new File(getCacheDir(), "frames");
        framesDir.mkdirs();
        // Frames from an earlier run are removed so that the %d.jpg pattern picks up only this
        // run's pictures.
        for (File old : framesDir.listFiles()) {
            old.delete();
        }
        ArrayList<String> frames = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (MyApplication.isBreak) {
                stopSelf();
                return;
            }
            // The name follows the picture's index i, which matches the 0.jpg, 1.jpg input pattern
            // of CreateVideoService.
            File frame = new File(framesDir, i + ".jpg");
            try {
                Bitmap bitmap = createFrame(images.get(i).imagePath);
                FileOutputStream out = new FileOutputStream(frame);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // Only frames written in full are added, so a picture that throws is left out of
                // videoImages.
                frames.add(frame.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            OnProgressReceiver receiver = application.getOnProgressReceiver();
            if (receiver != null) {
                // For example, after picture i=2 of 8 this reports 300/8 = 37. The update is sent
                // even when that picture failed.
                receiver.onImageProgressUpdate((i + 1) * 100 / images.size());
            }
        }
        // The list is filled only after the loop. If every picture failed it stays empty, and
        // CreateVideoService then stops at its isEmpty check.
        application.videoImages.clear();
        application.videoImages.addAll(frames);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Android 11 (R) and later get CreateVideoServiceVersion. The post runs
                // startService on the main thread.
                startService(new Intent(ImageCreatorService.this, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? CreateVideoServiceVersion.class : CreateVideoService.class));
            }
        });
    }

    /**
     * The picture turned by its EXIF orientation and scaled to fit the frame, centred on black.
     */
    private Bitmap createFrame(String imagePath) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight; no pixels are decoded.
        BitmapFactory.decodeFile(imagePath, options);
        options.inSampleSize = 1;
        // The sample size doubles while both sides, halved again, stay at least 720. For a
        // 4000×3000 photo it goes 2 (2000×1500), then 4 (1000×750), then stops because 500 < 720,
        // so the photo decodes at 1000×750.
        while (options.outWidth / (options.inSampleSize * 2) >= VIDEO_WIDTH && options.outHeight / (options.inSampleSize * 2) >= VIDEO_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(imagePath, options);

        int rotation = 0;
        // Only the three pure rotations set a turn. Every other orientation value leaves rotation
        // at 0.
        switch (new ExifInterface(imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        // A 90 or 270 degree turn swaps the sides, so the fit is worked out on the upright size.
        int width = rotation % 180 == 0 ? source.getWidth() : source.getHeight();
        int height = rotation % 180 == 0 ? source.getHeight() : source.getWidth();
        // For example, 1000×750 upright gives min(0.72, 0.96) = 0.72, so it is drawn at 720×540
        // with black bands above and below.
        float scale = Math.min((float) VIDEO_WIDTH / width, (float) VIDEO_HEIGHT / height);

        Matrix matrix = new Matrix();
        // The order matters: centre the source on the origin, rotate about it, scale, then move it
        // to the frame's centre.
        matrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(VIDEO_WIDTH / 2f, VIDEO_HEIGHT / 2f);

        Bitmap frame = Bitmap.createBitmap(VIDEO_WIDTH, VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.BLACK);
        // FILTER_BITMAP_FLAG smooths the pixels as they are scaled.
        canvas.drawBitmap(source, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The decoded source is freed at once. Only the frame bitmap is returned.
        source.recycle();
        return frame;
    }
}
