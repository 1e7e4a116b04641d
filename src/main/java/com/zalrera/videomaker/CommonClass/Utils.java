package com.zalrera.videomaker.CommonClass;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class Utils {

    /**
     * The folder of the saved videos that ActivityMyVideo lists; it is made when missing.
     */
    public static String getExternalDirectoryPath(Context context) {
        File folder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Birthday Video Maker");
        } else {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Birthday Video Maker");
        }
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The folder the theme zips are unzipped into, one subfolder per theme. Ends with "/".
     */
    public static String getDataDirectoryPath(Context context) {
        File folder = new File(context.getFilesDir(), "themes");
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * Where the theme zip is downloaded below Android 11. Ends with "/".
     */
    public static String getDownloadDirectoryPath(Context context) {
        File folder = new File(Environment.getExternalStorageDirectory(), ".com.zalrera.videomaker/download");
        folder.mkdirs();
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * The last part of a URL without its extension, e.g. ".../themes/balloons.zip" gives "balloons".
     */
    public static String getFileNameFromPath(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * A new file in the cache for FFmpeg to write; the saved copy goes to getExternalOutputFileName.
     */
    public static String getOutputFileName(Context context) {
        return new File(context.getCacheDir(), "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public static String getExternalOutputFileName(Context context) {
        return getExternalDirectoryPath(context) + File.separator + "Video_" + System.currentTimeMillis() + ".mp4";
    }

    public static void copyFile(String from, String to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the media scanner to add the file, so gallery apps show it.
     */
    public static void broadcastForFileSave(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
