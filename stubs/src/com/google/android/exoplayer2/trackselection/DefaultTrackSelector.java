// Stand-in for ExoPlayer 2.x's DefaultTrackSelector: MediaPlayer selects the tracks itself.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(Context context) {
    }
}
