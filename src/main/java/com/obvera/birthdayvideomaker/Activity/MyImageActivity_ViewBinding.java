/*
 * Connects MyImageActivity's annotated members to its layout through ButterKnife. The constructor
 * fills Rvfilelist and routes Imgback clicks to callonback through a debouncing listener. unbind
 * reverses both and can run only once.
 */
package com.obvera.birthdayvideomaker.Activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class MyImageActivity_ViewBinding implements Unbinder {
  private MyImageActivity target;

  /**
   * The Imgback view is kept so unbind can detach its listener.
   */
  private View view7f0a0009;

  @UiThread
  public MyImageActivity_ViewBinding(MyImageActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyImageActivity_ViewBinding(final MyImageActivity target, View source) {
    this.target = target;

    View view;
    target.Rvfilelist = Utils.findRequiredViewAsType(source, R.id.Rvfilelist, "field 'Rvfilelist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
    view7f0a0009 = view;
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
    MyImageActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Rvfilelist = null;

    view7f0a0009.setOnClickListener(null);
    view7f0a0009 = null;
  }
}
