package com.obvera.birthdayvideomaker;

import android.database.Cursor;
import android.provider.MediaStore;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.obvera.birthdayvideomaker.Activity.AppOpenBirthdayVideoManager;
import com.obvera.birthdayvideomaker.pojo.ImageData;
import com.obvera.birthdayvideomaker.pojo.MusicData;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Application;
import com.zalrera.videomaker.FBloadads;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's Application: zalrera's Application (preferences, connectivity checker) plus the state
 * the splash, the app-open ad manager and the screens share.
 */
public class MyApplication extends Application {
    private static final String PREF_APP_DETAILS = "app_details";
    /**
     * 1: the splash's ads are settled; 2: an app-open ad is showing and the splash waits.
     */
    public static int adReader = 0;
    public static boolean isSplashFinissh = false;
    public static AppOpenBirthdayVideoManager appOpenManager;

    /** Set to stop the creation services. */
    public static boolean isBreak = false;
    public boolean isEditModeEnable = false;
    /** The slideshow's pictures in their order, shared by the selection, arrange and edit screens. */
    public final ArrayList<ImageData> selectedImages = new ArrayList<>();
    /** The frames ImageCreatorService made, in order, for the video service. */
    public final ArrayList<String> videoImages = new ArrayList<>();
    /** The device's photo albums (MediaStore buckets): ids in order, and each album's pictures. */
    public final ArrayList<String> allFolder = new ArrayList<>();
    public final HashMap<String, ArrayList<ImageData>> allAlbum = new HashMap<>();
    private String selectedFolderId = "";
    private MusicData musicData;
    private OnProgressReceiver onProgressReceiver;
    /** A finished video no receiver was registered for; told to the next receiver. */
    private String unreportedVideoPath;

    public static MyApplication getInstance() {
        return (MyApplication) Application.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The splash reads the manager before the settings arrive, and the manager registers its
        // observers once, so it is made here.
        appOpenManager = new AppOpenBirthdayVideoManager(this);
        // Starts fetching the "more apps" list that ActivityAds shows.
        common.getInstance();
    }

    /**
     * The stored settings, or the default in R.string.app_details when none with both statuses
     * are stored.
     */
    public AppDetail getAppDetail() {
        AppDetail appDetail = FBloadads.getInstance().getAppDetail(this);
        if (appDetail == null || appDetail.getFacebookadstatus() == null || appDetail.getAdmobadstatus() == null) {
            appDetail = new Gson().fromJson(getString(R.string.app_details), AppDetail.class);
        }
        return appDetail;
    }

    public void setAppDetail(AppDetail appDetail) {
        preferences.edit().putString(PREF_APP_DETAILS, new Gson().toJson(appDetail)).apply();
    }

    public void initializeonly_fb() {
        AudienceNetworkAds.initialize(this);
    }

    public void initializeOpenAd() {
        MobileAds.initialize(this);
        if (appOpenManager == null) {
            appOpenManager = new AppOpenBirthdayVideoManager(this);
        }
    }

    public ArrayList<ImageData> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectedImage(ImageData imageData) {
        selectedImages.add(imageData);
    }

    public void removeSelectedImage(int index) {
        selectedImages.remove(index);
    }

    public void clearAllSelection() {
        selectedImages.clear();
    }

    /** How often the picture at this path is in the selection. */
    public int getSelectedCount(String imagePath) {
        int count = 0;
        for (ImageData imageData : selectedImages) {
            if (imageData.imagePath.equals(imagePath)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Reads the device's pictures from MediaStore, newest first, grouped by album. The first album
     * is selected.
     */
    public void getFolderList() {
        allFolder.clear();
        allAlbum.clear();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageData imageData = new ImageData();
                imageData.imagePath = cursor.getString(0);
                imageData.imageAlbum = cursor.getString(2);
                String folderId = cursor.getString(1);
                if (!allAlbum.containsKey(folderId)) {
                    allFolder.add(folderId);
                    allAlbum.put(folderId, new ArrayList<ImageData>());
                }
                allAlbum.get(folderId).add(imageData);
            }
            cursor.close();
        }
        selectedFolderId = allFolder.isEmpty() ? "" : allFolder.get(0);
    }

    public ArrayList<ImageData> getImageByAlbum(String folderId) {
        ArrayList<ImageData> images = allAlbum.get(folderId);
        return images == null ? new ArrayList<ImageData>() : images;
    }

    public String getSelectedFolderId() {
        return selectedFolderId;
    }

    public void setSelectedFolderId(String selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }

    public OnProgressReceiver getOnProgressReceiver() {
        return onProgressReceiver;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
        if (onProgressReceiver != null && unreportedVideoPath != null) {
            String videoPath = unreportedVideoPath;
            unreportedVideoPath = null;
            onProgressReceiver.onProgressFinish(videoPath);
        }
    }

    /** Called by the video services on the main thread when the video is written. */
    public void videoFinished(String videoPath) {
        if (onProgressReceiver != null) {
            onProgressReceiver.onProgressFinish(videoPath);
        } else {
            unreportedVideoPath = videoPath;
        }
    }
}
