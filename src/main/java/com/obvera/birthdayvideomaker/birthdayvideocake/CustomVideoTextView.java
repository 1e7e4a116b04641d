/*
 * Draws the text layout several times per frame: once for each stored shadow in the text color,
 * then once as an outline if a stroke width is set, and finally the normal TextView pass on top.
 * The extra passes change the shared TextPaint, which is returned to fill style with no shadow
 * before super.onDraw.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * TextView that draws its text with any number of outer shadows and an outline (stroke) under
 * the normal text.
 */
public class CustomVideoTextView extends TextView {
    /** Each entry is {radius, dx, dy, color}. */
    ArrayList<float[]> outerShadows = new ArrayList<>();
    float strokeWidth;
    int strokeColor;

    public CustomVideoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearOuterShadows() {
        outerShadows.clear();
        invalidate();
    }

    public void addOuterShadow(float r, float dx, float dy, int color) {
        outerShadows.add(new float[]{r, dx, dy, color});
        invalidate();
    }

    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        for (float[] shadow : outerShadows) {
            paint.setShadowLayer(shadow[0], shadow[1], shadow[2], (int) shadow[3]);
            // One pass per shadow, because a paint holds only one shadow layer at a time.
            drawLayout(canvas, getCurrentTextColor(), Paint.Style.FILL);
        }
        // Cleared so neither the outline nor the final pass carries a shadow.
        paint.clearShadowLayer();
        // A width of zero or less skips the outline entirely.
        if (strokeWidth > 0) {
            paint.setStrokeWidth(strokeWidth);
            drawLayout(canvas, strokeColor, Paint.Style.STROKE);
        }
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);
    }

    void drawLayout(Canvas canvas, int color, Paint.Style style) {
        getPaint().setColor(color);
        getPaint().setStyle(style);
        canvas.save();
        // Moves to where TextView places its layout so the extra passes line up exactly with the
        // normal text.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
