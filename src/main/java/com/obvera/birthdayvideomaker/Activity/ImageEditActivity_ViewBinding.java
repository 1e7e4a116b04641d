/*
 * Binds ImageEditActivity's mAdView to the view with id adView, looked up under the activity's
 * decor view, and sets it back to null on unbind.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.obvera.birthdayvideomaker.R;

public class ImageEditActivity_ViewBinding implements Unbinder {
  private ImageEditActivity target;

  public ImageEditActivity_ViewBinding(ImageEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageEditActivity_ViewBinding(ImageEditActivity target, View source) {
    this.target = target;

    // A required binding, so a layout without adView fails here instead of leaving the field null.
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    ImageEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
  }
}
