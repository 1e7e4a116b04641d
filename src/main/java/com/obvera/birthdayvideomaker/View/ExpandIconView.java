/*
 * Draws a three-point chevron whose middle and outer points move up or down with a 0..1 fraction.
 * setFraction clamps the target and either jumps to it or animates the stored fraction toward it,
 * redrawing on each step. onDraw rebuilds the path from the current fraction on every frame.
 */
package com.obvera.birthdayvideomaker.View;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * An arrow that turns with the sliding panel: at fraction 0 it points up (the panel can open), at
 * 1 it points down.
 */
public class ExpandIconView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float fraction;
    private ValueAnimator animator;

    public ExpandIconView(Context context) {
        this(context, null);
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 4 dp stroke, converted to pixels with the screen density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setFraction(float fraction, boolean animate) {
        // Clamped first so neither the animation nor onDraw sees values outside 0..1; for example,
        // 1.4 becomes 1.
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            // this.fraction is the value currently shown, so a new animation starts from wherever
            // the arrow is now, even midway through a cancelled one.
            animator = ValueAnimator.ofFloat(this.fraction, fraction);
            animator.addUpdateListener(a -> {
                ExpandIconView.this.fraction = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            this.fraction = fraction;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Vertical offset of the outer points: at fraction 0 it is +0.15h (outer points low,
        // middle high), at 0.5 it is 0 (a flat line), and at 1 it is -0.15h.
        float d = h * 0.15f * (1 - 2 * fraction);
        path.reset();
        path.moveTo(w * 0.2f, h / 2 + d);
        path.lineTo(w * 0.5f, h / 2 - d);
        path.lineTo(w * 0.8f, h / 2 + d);
        canvas.drawPath(path, paint);
    }
}
