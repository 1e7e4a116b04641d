/*
 * A touch listener that moves the view with one finger using raw screen coordinates. With two
 * fingers it scales from the change in distance between pointers 0 and 1, and rotates from the
 * change in their angle. Each new scale is clamped and passed to the ScaleNumber. It returns true
 * for every event, so the view receives the whole gesture.
 */
package com.obvera.birthdayvideomaker.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the view; two fingers also zoom it (between minimumScale and maximumScale) and
 * turn it. Each new scale is told to the ScaleNumber.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Both bounds are static, so changing one changes the limits of every MultiTouchListener.
     */
    public static float minimumScale = 0.5f;
    public static float maximumScale = 10.0f;

    private final ScaleNumber scaleNumber;
    private float lastX, lastY;
    private float lastSpan, lastAngle;
    /**
     * -1 means no pointer is being tracked, so the next one-finger move only records its position.
     */
    private int activePointerId = -1;

    public MultiTouchListener(ScaleNumber scaleNumber) {
        this.scaleNumber = scaleNumber;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // The distance and angle are recorded when the second finger lands, so the
                    // first two-finger move starts from these values.
                    lastSpan = span(event);
                    lastAngle = angle(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float span = span(event);
                    float angle = angle(event);
                    // A lastSpan of 0 means the two-finger baseline was reset by a lifted pointer,
                    // so scaling is skipped on that move.
                    if (lastSpan > 0) {
                        // The scale is multiplied by the ratio of the new distance to the old,
                        // then clamped. From 1.0, fingers going from 100px to 200px apart give
                        // 2.0. From 8.0, the same ratio gives 16, clamped to 10.
                        float scale = Math.max(minimumScale, Math.min(maximumScale, view.getScaleX() * span / lastSpan));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        scaleNumber.scale(scale, scale);
                    }
                    // Adds the change in the angle of the line from pointer 0 to pointer 1, in
                    // degrees.
                    view.setRotation(view.getRotation() + angle - lastAngle);
                    lastSpan = span;
                    lastAngle = angle;
                } else {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    // After a second finger lifts, the finger left starts a new move from where it is.
                    if (activePointerId == event.getPointerId(0)) {
                        view.setTranslationX(view.getTranslationX() + x - lastX);
                        view.setTranslationY(view.getTranslationY() + y - lastY);
                    }
                    activePointerId = event.getPointerId(0);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                activePointerId = -1;
                lastSpan = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerId = -1;
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        // Distance between pointers 0 and 1, in the view's own coordinates.
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
