// Stand-in for ExoPlayer 2.x's MediaSource: what SimpleExoPlayer.prepare is given.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
