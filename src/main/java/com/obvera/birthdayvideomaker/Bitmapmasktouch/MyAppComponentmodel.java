/*
 * Holds a sticker's position, size, rotation, drawable resource and two type strings. The fields
 * are package-private with setters only, so MyAppStickerView, in the same package, reads them
 * directly.
 */
package com.obvera.birthdayvideomaker.Bitmapmasktouch;

/**
 * Where a sticker sits on the frame and what it shows.
 */
public class MyAppComponentmodel {
    /**
     * Pixel values: MyAppStickerView uses WIDTH and HEIGHT as layout sizes, and POS_X and POS_Y as
     * its x and y.
     */
    int POS_X, POS_Y, WIDTH, HEIGHT, RES_ID;
    float ROTATION;
    String COLORTYPE, TYPE;

    public void setPOS_X(int POS_X) {
        this.POS_X = POS_X;
    }

    public void setPOS_Y(int POS_Y) {
        this.POS_Y = POS_Y;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public void setRES_ID(int RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setCOLORTYPE(String COLORTYPE) {
        this.COLORTYPE = COLORTYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
