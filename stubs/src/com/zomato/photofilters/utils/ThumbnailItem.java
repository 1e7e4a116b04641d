// Stand-in for photofilters' ThumbnailItem (com.zomato.photofilters is not served): a picture and
// the filter its thumbnail shows. An item given no filter keeps one that changes nothing.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter = new Filter();
}
