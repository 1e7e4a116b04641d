/*
 * Binds FMainVideoFilterImageActivity's title field and wires two click handlers, the back image
 * to callonback and the done image to callsave, each through a debouncing listener so rapid
 * repeated taps are dropped. unbind clears the field and both listeners and may run only once.
 */
package com.obvera.birthdayvideomaker.birthdayframevideo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class FMainVideoFilterImageActivity_ViewBinding implements Unbinder {
  private FMainVideoFilterImageActivity target;

  private View view2131296322;

  private View view2131296326;

  public FMainVideoFilterImageActivity_ViewBinding(FMainVideoFilterImageActivity target) {
    // Looks every view up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FMainVideoFilterImageActivity_ViewBinding(final FMainVideoFilterImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callonback();
      }
    });
    // The done image calls callsave, which captures the preview and moves on to the editor.
    view = Utils.findRequiredView(source, R.id.Imgdone, "method 'callsave'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callsave();
      }
    });
  }

  @Override
  public void unbind() {
    FMainVideoFilterImageActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TvTitle = null;

    // Both listeners are detached so neither view keeps a reference to the activity.
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
