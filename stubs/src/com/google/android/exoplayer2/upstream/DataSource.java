// Stand-in for ExoPlayer 2.x's DataSource: MediaPlayer reads the source itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
