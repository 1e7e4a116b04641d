/*
 * Image view that stays square: after normal measuring its measured width becomes its height too,
 * so a view measured 200 px wide is also 200 px tall.
 */
package com.zalrera.videomaker.ViewCustom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ViewSquareImageView extends AppCompatImageView {
    public ViewSquareImageView(Context context) {
        super(context);
    }

    public ViewSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so getMeasuredWidth holds the width just measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
