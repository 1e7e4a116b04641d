package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two. Points are mapped
 * into the parent's coordinates, so the view's own transform does not skew the gesture.
 */
public class MultiTouchListenerCake implements View.OnTouchListener {
    private int lastCount;
    private float lastX, lastY, lastSpan, lastAngle;

    public MultiTouchListenerCake() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            pts[2 * i] = event.getX(i);
            pts[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(pts);
        float x = count == 2 ? (pts[0] + pts[2]) / 2 : pts[0];
        float y = count == 2 ? (pts[1] + pts[3]) / 2 : pts[1];
        float span = count == 2 ? (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]) : 0;
        float angle = count == 2 ? (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0])) : 0;

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastSpan > 0 && span > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // When a finger lifts, the gesture starts again from the fingers that stay.
        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastCount = 0;
        } else {
            lastCount = count;
            lastX = x;
            lastY = y;
            lastSpan = span;
            lastAngle = angle;
        }
        return true;
    }
}
