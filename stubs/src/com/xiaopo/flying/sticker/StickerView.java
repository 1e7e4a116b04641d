// Stand-in for the flying StickerView library (com.xiaopo.flying.sticker): a layer that draws its
// stickers; a touch selects, drags and (through the corner icons) deletes, zooms/rotates or flips
// one. Locked, it draws no frame or icons and ignores touches. A touch that hits no sticker passes
// to the views below.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked, constrained;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** The new sticker is centred, at most half the view's size, and selected. */
    public void addSticker(Sticker sticker) {
        float w = getWidth(), h = getHeight();
        float scale = w > 0 && h > 0 ? Math.min(1f, Math.min(w / 2 / sticker.getWidth(), h / 2 / sticker.getHeight())) : 1f;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((w - sticker.getWidth() * scale) / 2, (h - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    void removeCurrentSticker() {
        stickers.remove(handlingSticker);
        handlingSticker = null;
    }

    void flipCurrentSticker() {
        handlingSticker.matrix.preScale(-1, 1, handlingSticker.getWidth() / 2f, handlingSticker.getHeight() / 2f);
    }

    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float[] p = handlingSticker.getMappedPoints();
        float cx = p[8], cy = p[9];
        double oldDistance = Math.hypot(lastX - cx, lastY - cy);
        double newDistance = Math.hypot(event.getX() - cx, event.getY() - cy);
        if (oldDistance > 0 && newDistance > 0) {
            float scale = (float) (newDistance / oldDistance);
            handlingSticker.matrix.postScale(scale, scale, cx, cy);
        }
        double angle = Math.atan2(event.getY() - cy, event.getX() - cx) - Math.atan2(lastY - cy, lastX - cx);
        handlingSticker.matrix.postRotate((float) Math.toDegrees(angle), cx, cy);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (handlingSticker != null && !locked) {
            float[] p = handlingSticker.getMappedPoints();
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[0], p[1], p[4], p[5], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[4], p[5], p[6], p[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, p);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = null;
                if (handlingSticker != null) {
                    for (BitmapStickerIcon icon : icons) {
                        if (icon.isHit(x, y)) {
                            currentIcon = icon;
                        }
                    }
                }
                if (currentIcon == null) {
                    handlingSticker = null;
                    for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            handlingSticker = stickers.get(i);
                        }
                    }
                    if (handlingSticker == null) {
                        invalidate();
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (currentIcon == null && handlingSticker != null) {
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) {
                        float[] p = handlingSticker.getMappedPoints();
                        handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), p[8])) - p[8],
                                Math.max(0, Math.min(getHeight(), p[9])) - p[9]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.iconEvent != null && handlingSticker != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                }
                currentIcon = null;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
