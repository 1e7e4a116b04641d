// Stand-in for ExoPlayer 2.x's TrackGroupArray: a type named by the app's listener only.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
