/*
 * Relative layout that stays square, using its measured height for both sides whatever width the
 * parent offered, so a layout measured 300 px tall ends up 300 px wide.
 */
package com.zalrera.videomaker.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ViewSqureRelativeLayout extends RelativeLayout {
    public ViewSqureRelativeLayout(Context context) {
        super(context);
    }

    public ViewSqureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSqureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument form also passes a default style resource on to RelativeLayout.
     */
    public ViewSqureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height sets both sides. Children keep the sizes super measured and are not measured
        // again for the new width.
        int height = getMeasuredHeight();
        setMeasuredDimension(height, height);
    }
}
