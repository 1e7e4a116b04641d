// Stand-in for sasank's RoundedHorizontalProgressBar (not served): a horizontal ProgressBar whose
// progress moves from one value to another over the given time.
package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {
    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void animateProgress(int duration, int from, int to) {
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", from, to);
        animator.setDuration(duration);
        animator.start();
    }
}
