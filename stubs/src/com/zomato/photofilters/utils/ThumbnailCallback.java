// Stand-in for photofilters' ThumbnailCallback (com.zomato.photofilters is not served): told the
// filter of a tapped thumbnail.
package com.zomato.photofilters.utils;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
