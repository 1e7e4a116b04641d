// Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory: MediaPlayer reads local files itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
