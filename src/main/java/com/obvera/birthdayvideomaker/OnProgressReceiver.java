package com.obvera.birthdayvideomaker;

/**
 * Told by the creation services how far the video has come. The services reach it through
 * MyApplication.getOnProgressReceiver().
 */
public interface OnProgressReceiver {
    void onImageProgressUpdate(int progress);

    void onVideoProgressUpdate(int progress);

    void onProgressFinish(String videoPath);
}
