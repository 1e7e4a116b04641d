package com.zalrera.videomaker.Crop;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Function {
    /**
     * Writes the bitmap to path as a JPEG of quality 100 and returns the path.
     */
    public static String SaveFileName(String path, Bitmap bitmap) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return path;
    }
}
