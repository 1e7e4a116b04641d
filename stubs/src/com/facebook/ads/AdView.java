// Stand-in for Facebook Audience Network's banner AdView (the SDK is not served; ads are not
// rebuilt): a plain view with the word "Ad".
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
    }
}
