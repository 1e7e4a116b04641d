/*
 * ButterKnife view binding for VideoEditActivity: the constructor looks up llfotter in the given
 * view, defaulting to the window's decor view, and stores it on the activity; unbind clears it.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class VideoEditActivity_ViewBinding implements Unbinder {
    private VideoEditActivity target;

    public VideoEditActivity_ViewBinding(VideoEditActivity videoEditActivity) {
        this(videoEditActivity, videoEditActivity.getWindow().getDecorView());
    }

    public VideoEditActivity_ViewBinding(VideoEditActivity videoEditActivity, View view) {
        this.target = videoEditActivity;
        videoEditActivity.llfotter = Utils.findRequiredViewAsType(view, R.id.llfotter, "field 'llfotter'", LinearLayout.class);
    }

    /**
     * A second unbind finds target already null and throws IllegalStateException.
     */
    public void unbind() {
        VideoEditActivity videoEditActivity = this.target;
        if (videoEditActivity != null) {
            this.target = null;
            videoEditActivity.llfotter = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
