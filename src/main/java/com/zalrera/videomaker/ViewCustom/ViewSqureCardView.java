/*
 * Card view that stays square by using its measured height as its width as well, so the height
 * decides both sides and the width spec is overridden.
 */
package com.zalrera.videomaker.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class ViewSqureCardView extends CardView {
    public ViewSqureCardView(Context context) {
        super(context);
    }

    public ViewSqureCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSqureCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super, so this is the height just measured.
        int height = getMeasuredHeight();
        setMeasuredDimension(height, height);
    }
}
