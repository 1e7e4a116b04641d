/*
 * Connects ActivityVideoBdayCakeSelect's recycler, title and two buttons to their layout views.
 * Clicks on the collage button, the single button and the back image go through debouncing
 * listeners to callcollage, callvideosingle and callonback. Each clicked view is kept in a field
 * so that unbind can detach its listener. unbind also nulls the activity's bound fields and throws
 * if it is called again.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ActivityVideoBdayCakeSelect_ViewBinding implements Unbinder {
  private ActivityVideoBdayCakeSelect target;

  private View btncollageView;

  private View btnsingleView;

  private View imgbackView;

  @UiThread
  public ActivityVideoBdayCakeSelect_ViewBinding(ActivityVideoBdayCakeSelect target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVideoBdayCakeSelect_ViewBinding(final ActivityVideoBdayCakeSelect target,
      View source) {
    this.target = target;

    View view;
    target.RvVideoCakelist = Utils.findRequiredViewAsType(source, R.id.RvCakelist, "field 'RvVideoCakelist'", RecyclerView.class);
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvTitle'", TextView.class);
    // One lookup serves both the field and the click method, so castView type-checks the view
    // already found instead of searching again. The description names both uses so that a failure
    // message shows what needed the id.
    view = Utils.findRequiredView(source, R.id.btncollage, "field 'btnvideocollage' and method 'callcollage'");
    target.btnvideocollage = Utils.castView(view, R.id.btncollage, "field 'btnvideocollage'", Button.class);
    btncollageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callcollage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnsingle, "field 'btnsingle' and method 'callvideosingle'");
    target.btnsingle = Utils.castView(view, R.id.btnsingle, "field 'btnsingle'", Button.class);
    btnsingleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callvideosingle();
      }
    });
    // The back image gets only a click handler, so it is found without a cast and without
    // assigning a field.
    view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
    imgbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callonback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVideoBdayCakeSelect target = this.target;
    // The target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RvVideoCakelist = null;
    target.TvTitle = null;
    target.btnvideocollage = null;
    target.btnsingle = null;

    // Removing each listener drops the views' references to the activity, which the anonymous
    // click classes hold.
    btncollageView.setOnClickListener(null);
    btncollageView = null;
    btnsingleView.setOnClickListener(null);
    btnsingleView = null;
    imgbackView.setOnClickListener(null);
    imgbackView = null;
  }
}
