/*
 * Connects the activity's frame RecyclerView and title TextView to their view ids, and attaches a
 * debounced click listener on Imgback that calls callonback. unbind clears those references and
 * the listener, and throws if called a second time.
 */
package com.obvera.birthdayvideomaker.greeting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ActivityVideoGreetingSelectFrame_ViewBinding implements Unbinder {
  private ActivityVideoGreetingSelectFrame target;

  private View view7f0a0009;

  public ActivityVideoGreetingSelectFrame_ViewBinding(ActivityVideoGreetingSelectFrame target) {
    // Searches the whole decor view, so it works for views anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityVideoGreetingSelectFrame_ViewBinding(final ActivityVideoGreetingSelectFrame target,
      View source) {
    this.target = target;

    View view;
    target.Rvframelist = Utils.findRequiredViewAsType(source, R.id.Rvframelist, "field 'Rvframelist'", RecyclerView.class);
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
    // Kept so unbind can detach the listener from the same view later.
    view7f0a0009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callonback();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityVideoGreetingSelectFrame target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Rvframelist = null;
    target.TvTitle = null;

    view7f0a0009.setOnClickListener(null);
    view7f0a0009 = null;
  }
}
