/*
 * An image view that takes its size, position, rotation and drawable from a MyAppComponentmodel,
 * then follows one finger in screen coordinates. On touch down it shows a white border and tells
 * the TouchEventListener, and on lift it tells the listener again. Hiding the border is left to
 * the owner, through setBorderVisibility or removeIcon. Of the four listener methods, this view
 * calls only onTouchDown and onTouchUp.
 */
package com.obvera.birthdayvideomaker.Bitmapmasktouch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A sticker placed on the edit frame by its MyAppComponentmodel. It is moved with one finger and
 * draws a border while it is the one being edited.
 */
public class MyAppStickerView extends AppCompatImageView {
    private MyAppComponentmodel componentInfo;
    private TouchEventListener listener;
    private boolean borderVisible;
    private final Paint borderPaint = new Paint();
    /**
     * Raw screen coordinates of the previous touch event, used to compute each drag step.
     */
    private float lastX, lastY;

    public MyAppStickerView(Context context) {
        super(context);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2dp converted to pixels. At density 3.0 it is 6px wide.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * It sets FrameLayout.LayoutParams, so the sticker must be added to a FrameLayout. It must be
     * called before getColorType, which reads componentInfo.
     */
    public void setComponentInfo(MyAppComponentmodel info) {
        componentInfo = info;
        setLayoutParams(new FrameLayout.LayoutParams(info.WIDTH, info.HEIGHT));
        setX(info.POS_X);
        setY(info.POS_Y);
        setRotation(info.ROTATION);
        // Android never hands out 0 as a resource id, so 0 here means "no drawable".
        if (info.RES_ID != 0) {
            setImageResource(info.RES_ID);
        }
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    public void setBorderVisibility(boolean visible) {
        borderVisible = visible;
        invalidate();
    }

    /** Hides the border, the sign that the sticker can be edited. */
    public void removeIcon() {
        setBorderVisibility(false);
    }

    public String getColorType() {
        return componentInfo.COLORTYPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderVisible) {
            // The rectangle covers the view's own bounds, so the border turns with the view's
            // rotation.
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view moves under the finger. Coordinates
                // relative to the view would shift with each move.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true below makes this view receive the MOVE and UP events that follow.
                setBorderVisibility(true);
                if (listener != null) {
                    listener.onTouchDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each step moves the view by the finger's change since the last event. A finger
                // going from rawX 100 to 130 adds 30 to x.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface TouchEventListener {
        void onEdit(android.view.View view, String ispass);

        void onTouchDown(android.view.View view);

        void onTouchUp(android.view.View view);

        void onDelete();
    }
}
