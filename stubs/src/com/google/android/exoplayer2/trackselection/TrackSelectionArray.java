// Stand-in for ExoPlayer 2.x's TrackSelectionArray: a type named by the app's listener only.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
