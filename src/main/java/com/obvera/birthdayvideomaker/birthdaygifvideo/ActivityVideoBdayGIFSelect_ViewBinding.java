/*
 * Connects ActivityVideoBdayGIFSelect's annotated view fields and its back-button handler to views
 * found by ID, and undoes this in unbind. The one-argument constructor searches the activity's
 * decor view, so setContentView must already have run. Every lookup is required, so a missing view
 * or a wrong type fails at bind time with a message naming the field or method.
 */
package com.obvera.birthdayvideomaker.birthdaygifvideo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ActivityVideoBdayGIFSelect_ViewBinding implements Unbinder {
    private ActivityVideoBdayGIFSelect target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View imgback;

    public ActivityVideoBdayGIFSelect_ViewBinding(ActivityVideoBdayGIFSelect target) {
        this(target, target.getWindow().getDecorView());
    }

    public ActivityVideoBdayGIFSelect_ViewBinding(final ActivityVideoBdayGIFSelect target, View source) {
        this.target = target;

        target.LlBanner = Utils.findRequiredViewAsType(source, R.id.LlBanner, "field 'LlBanner'", LinearLayout.class);
        target.RvGifVideoList = Utils.findRequiredViewAsType(source, R.id.Rvframelist, "field 'RvGifVideoList'", RecyclerView.class);
        target.TvVideoTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvVideoTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
        imgback = view;
        // The debouncing listener filters rapid repeat taps, so callonback is not triggered twice
        // by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.callonback();
            }
        });
    }

    @Override
    public void unbind() {
        ActivityVideoBdayGIFSelect target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.LlBanner = null;
        target.RvGifVideoList = null;
        target.TvVideoTitle = null;

        // Removing the listener drops its reference back to the activity.
        imgback.setOnClickListener(null);
        imgback = null;
    }
}
