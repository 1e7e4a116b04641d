// Stand-in for ExoPlayer 2.x's ExtractorMediaSource: holds the Uri the SimpleExoPlayer stand-in
// hands to MediaPlayer (which reads files and http(s) URLs itself).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    public interface EventListener {
    }
}
