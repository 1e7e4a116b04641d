/*
 * Wraps VideoView's start and pause so that the listener set through setOnPlayPauseListner hears
 * of each call after the base class acts. With no listener set, both calls behave as in VideoView.
 */
package com.zalrera.videomaker.Activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that tells its listener when playback is started or paused.
 */
public class MyVideoView extends VideoView {
    private PlayPauseListner mListener;

    public interface PlayPauseListner {
        void onVideoPause();

        void onVideoPlay();
    }

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPlayPauseListner(PlayPauseListner listener) {
        mListener = listener;
    }

    @Override
    public void pause() {
        // The listener runs after the base pause, so it sees playback already paused.
        super.pause();
        if (mListener != null) {
            mListener.onVideoPause();
        }
    }

    @Override
    public void start() {
        // The listener is told after the base start has been asked to play.
        super.start();
        if (mListener != null) {
            mListener.onVideoPlay();
        }
    }
}
