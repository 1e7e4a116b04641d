/*
 * Receives each clamped scale, as x and y, from MultiTouchListener.
 */
package com.obvera.birthdayvideomaker.MultiTouch;

public interface ScaleNumber {
    void scale(float scalex, float scaley);
}
