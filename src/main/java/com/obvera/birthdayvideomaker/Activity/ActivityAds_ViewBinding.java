/*
 * Looks up the view with id rvAds and stores it in ActivityAds.rvAds, searching from the window
 * decor view by default. unbind clears the field again; findRequiredViewAsType fails if the view
 * is missing or has another type.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ActivityAds_ViewBinding implements Unbinder {
  private ActivityAds target;

  public ActivityAds_ViewBinding(ActivityAds target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityAds_ViewBinding(ActivityAds target, View source) {
    this.target = target;

    target.rvAds = Utils.findRequiredViewAsType(source, R.id.rvAds, "field 'rvAds'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityAds target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAds = null;
  }
}
