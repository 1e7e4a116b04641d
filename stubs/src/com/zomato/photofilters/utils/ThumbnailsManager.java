// Stand-in for photofilters' ThumbnailsManager (com.zomato.photofilters is not served): collects
// thumbnail items, then scales each picture down to thumbnail size and runs its filter on it.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final int THUMB_SIZE_DP = 80;
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        thumbs.add(thumbnailItem);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = Math.round(THUMB_SIZE_DP * context.getResources().getDisplayMetrics().density);
        List<ThumbnailItem> processed = new ArrayList<>();
        for (ThumbnailItem item : thumbs) {
            int w = item.image.getWidth(), h = item.image.getHeight(), longer = Math.max(w, h);
            Bitmap scaled = Bitmap.createScaledBitmap(item.image, Math.max(1, w * size / longer), Math.max(1, h * size / longer), true);
            item.image = item.filter.processFilter(scaled);
            processed.add(item);
        }
        return processed;
    }
}
