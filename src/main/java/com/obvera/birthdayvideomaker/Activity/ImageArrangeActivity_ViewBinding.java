/*
 * Binds the activity's three annotated view fields to the views with matching ids and clears them
 * again on unbind. Each required lookup fails if its view is missing or of the wrong type.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ImageArrangeActivity_ViewBinding implements Unbinder {
  private ImageArrangeActivity target;

  public ImageArrangeActivity_ViewBinding(ImageArrangeActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole layout set by
    // setContentView, which must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ImageArrangeActivity_ViewBinding(ImageArrangeActivity target, View source) {
    this.target = target;

    target.img_recycler = Utils.findRequiredViewAsType(source, R.id.img_recycler, "field 'img_recycler'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageArrangeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_recycler = null;
    target.ivBack = null;
    target.imgNext = null;
  }
}
