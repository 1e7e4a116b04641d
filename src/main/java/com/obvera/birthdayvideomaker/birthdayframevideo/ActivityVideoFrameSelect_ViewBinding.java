/*
 * Binds ActivityVideoFrameSelect's RecyclerView and title fields to views in its layout and wires
 * the back image to callonback through a debouncing listener; unbind clears the fields and the
 * listener and may run only once.
 */
package com.obvera.birthdayvideomaker.birthdayframevideo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ActivityVideoFrameSelect_ViewBinding implements Unbinder {
  private ActivityVideoFrameSelect target;

  private View view2131296322;

  public ActivityVideoFrameSelect_ViewBinding(ActivityVideoFrameSelect target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVideoFrameSelect_ViewBinding(final ActivityVideoFrameSelect target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookup throws if the view is missing or of another type, so layout
    // changes fail here rather than later.
    target.RvframeVideolist = Utils.findRequiredViewAsType(source, R.id.Rvframelist, "field 'RvframeVideolist'", RecyclerView.class);
    target.TvVideoTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvVideoTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callonback();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityVideoFrameSelect target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RvframeVideolist = null;
    target.TvVideoTitle = null;

    // Removes the listener so the back view no longer holds a reference to the activity.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
