// Stand-in for ExoPlayer 2.x's Timeline: a type named by the app's listener only.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
