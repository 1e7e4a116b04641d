// Stand-in for ExoPlayer 2.x's DefaultExtractorsFactory: MediaPlayer picks the container itself.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
