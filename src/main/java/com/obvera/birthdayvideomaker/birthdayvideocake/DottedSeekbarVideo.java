/*
 * Dot positions are progress values, not pixels; onDraw maps each one linearly across the padded
 * track and centres the drawable there. Nothing is drawn until both the positions and the drawable
 * are set.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * SeekBar that marks some progress values on its track with a drawable.
 */
public class DottedSeekbarVideo extends SeekBar {
    int[] mDotsPositions;
    Drawable mDotDrawable;

    public DottedSeekbarVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDots(int[] progressPositions) {
        mDotsPositions = progressPositions;
        invalidate();
    }

    public void setDotsDrawable(@DrawableRes int res) {
        mDotDrawable = ContextCompat.getDrawable(getContext(), res);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotsPositions == null || mDotDrawable == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int w = mDotDrawable.getIntrinsicWidth(), h = mDotDrawable.getIntrinsicHeight();
        for (int position : mDotsPositions) {
            // Maps progress linearly to x: a track width of 400, max 100 and position 25 give
            // paddingLeft + 100. Multiplying before dividing keeps integer precision.
            int x = getPaddingLeft() + width * position / getMax();
            // Splitting odd widths keeps the drawable's full intrinsic size (w 9 spans x-4 to x+5)
            // and centres it vertically in the view.
            mDotDrawable.setBounds(x - w / 2, (getHeight() - h) / 2, x + w - w / 2, (getHeight() + h) / 2);
            mDotDrawable.draw(canvas);
        }
    }
}
