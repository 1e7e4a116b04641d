/*
 * Builds the app's working folder tree on external storage and publishes the absolute paths in
 * static fields for other code. createDirectories must run before those fields are read, since
 * they stay null until it does, and it ends by emptying the temp images folder.
 * deleteTempDirectory does nothing while stempImages is still null.
 */
package com.zalrera.videomaker.CommonClass;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class FilesANDDirectory {

   public static String simages;
   public static String stempImages;
   public static String sorignalimages;
   public static String slyricsvideo;
   public static String screateVideo;
   public static String aselectedAudioFile;

    public static void createDirectories(Activity context) {
        StringBuilder builder = new StringBuilder();

        // On Android 11 (API 30) and later the tree goes under the app-specific external files
        // directory; earlier versions use the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.append(context.getExternalFilesDir("").getAbsolutePath());
            // The leading dot makes the folder name start with ".", e.g.
            // ".com.zalrera.videomaker".
            builder.append("/.");
        }else {
            builder.append(Environment.getExternalStorageDirectory());
            builder.append("/.");
            }

        builder.append("com.zalrera.videomaker");
        builder.append("/");
        String appFolderPath = builder.toString();

        File appFolder = new File(appFolderPath);
        File tempImages = new File(appFolderPath, "tempImages");
        File mImageFolder = new File(appFolderPath, "images");
        File orignalImagesFolder = new File(appFolderPath, "orignalimages");
        File lyricsvideoFolder = new File(appFolderPath, "lyricsvideo");
        // Unlike the other folders, createVideo is always placed at the shared external storage
        // root, whatever the Android version.
        File createVideoFolder = new File(Environment.getExternalStorageDirectory(), "createVideo");


        createDirectory(appFolder);
        createDirectory(tempImages);
        createDirectory(mImageFolder);
        createDirectory(orignalImagesFolder);
        createDirectory(lyricsvideoFolder);
        createDirectory(createVideoFolder);

        stempImages = tempImages.getAbsolutePath();
        simages = mImageFolder.getAbsolutePath();
        sorignalimages = orignalImagesFolder.getAbsolutePath();
        slyricsvideo = lyricsvideoFolder.getAbsolutePath();
        screateVideo = createVideoFolder.getAbsolutePath();

        deleteTempDirectory();
    }


    public static void deleteTempDirectory()
    {
        try
        {
            if (stempImages!=null)
            {
                File[] dircontents;

                dircontents = new File(stempImages).listFiles();
                // Deletes only direct entries; File.delete fails on a non-empty subfolder, so
                // nested content stays. If listFiles returns null because the folder is missing or
                // unreadable, the loop throws and the outer catch just prints it.
                for (int i = 0; i < dircontents.length; i++){
                    try {
                        dircontents[i].delete();
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                        }catch (Exception ex){
                            ex.printStackTrace();
                            return;
                        }
                    }
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    private static void createDirectory(File file) {

            boolean status = file.exists();
            // mkdirs also creates any missing parent folders; the boolean results of both calls
            // are not checked.
            if (!status) {
                file.mkdirs();

                file.mkdir();
            }

    }
}
