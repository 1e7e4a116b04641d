// Stand-in for Facebook Audience Network's MediaView (the SDK is not served; ads are not rebuilt):
// a plain view with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MediaView extends TextView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
    }
}
