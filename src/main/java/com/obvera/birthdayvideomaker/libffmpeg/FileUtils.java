package com.obvera.birthdayvideomaker.libffmpeg;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUtils {
    /** Where the created videos go below API 30 (the folder the MediaStore query looks in). */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "Birthday Video Maker");

    /** 75000 ms gives "01:15", an hour or more "1:02:05". */
    public static String getDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60) % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
