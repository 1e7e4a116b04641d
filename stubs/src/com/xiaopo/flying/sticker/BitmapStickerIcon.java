// Stand-in for the flying StickerView library (com.xiaopo.flying.sticker): an icon drawn at one
// corner of the selected sticker (gravity 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    static final float RADIUS = 30f;

    final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;
    float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    void draw(Canvas canvas, float[] corners) {
        x = corners[gravity * 2];
        y = corners[gravity * 2 + 1];
        drawable.setBounds((int) (x - RADIUS), (int) (y - RADIUS), (int) (x + RADIUS), (int) (y + RADIUS));
        drawable.draw(canvas);
    }

    boolean isHit(float touchX, float touchY) {
        return Math.hypot(touchX - x, touchY - y) <= RADIUS;
    }
}
