// Stand-in for ExoPlayer 2.x's ExtractorsFactory: MediaPlayer picks the container itself.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
