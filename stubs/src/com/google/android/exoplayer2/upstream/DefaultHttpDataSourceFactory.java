// Stand-in for ExoPlayer 2.x's DefaultHttpDataSourceFactory: MediaPlayer reads http(s) URLs itself.
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
