// Stand-in for ExoPlayer 2.x's TrackSelector: MediaPlayer selects the tracks itself.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
