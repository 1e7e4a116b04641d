// Stand-in for ExoPlayer 2.x's ExoPlaybackException: the playback error the listener is told of.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
