/*
 * Finds the output screen's views in the window's decor view or a given root, stores four of them
 * in the activity's fields and attaches debounced click handlers that call activity methods.
 * unbind clears those fields and listeners and may run only once. The binding must be created
 * after the activity's layout is set, since each lookup is required and fails for a missing id.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

/**
 * Binds the output screen's image, title and buttons, and routes each button to its method.
 */
public class ActivityVideoOutput_ViewBinding implements Unbinder {
  private ActivityVideoOutput target;

  private View[] clickViews;

  @UiThread
  public ActivityVideoOutput_ViewBinding(ActivityVideoOutput target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityVideoOutput_ViewBinding(final ActivityVideoOutput target, View source) {
    this.target = target;

    // The description string only appears in the error raised when the id is missing or has the
    // wrong type.
    View imgback = Utils.findRequiredView(source, R.id.Imgback, "field 'ImgVideoback' and method 'callonback'");
    target.ImgVideoback = Utils.castView(imgback, R.id.Imgback, "field 'ImgVideoback'", ImageView.class);
    target.TvVideoTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvVideoTitle'", TextView.class);
    target.ImgVideooutput = Utils.findRequiredViewAsType(source, R.id.Imgoutput, "field 'ImgVideooutput'", ImageView.class);
    View home = Utils.findRequiredView(source, R.id.home, "field 'homeVideo' and method 'callhome'");
    target.homeVideo = Utils.castView(home, R.id.home, "field 'homeVideo'", ImageView.class);
    // These five views are needed only for their click handlers and are not stored on the
    // activity.
    View share = Utils.findRequiredView(source, R.id.Imgshare, "method 'Imgshare'");
    View download = Utils.findRequiredView(source, R.id.Imgdownload, "method 'saveBitmap'");
    View whatsapp = Utils.findRequiredView(source, R.id.Imgwhatsapp, "method 'callwhtup'");
    View fb = Utils.findRequiredView(source, R.id.Imgfb, "method 'callfb'");
    View insta = Utils.findRequiredView(source, R.id.Imginsta, "method 'callinsta'");
    // Kept so unbind can detach every listener this constructor attaches.
    clickViews = new View[]{imgback, home, share, download, whatsapp, fb, insta};

    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs the action once.
    imgback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callonback();
      }
    });
    home.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callhome();
      }
    });
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Imgshare();
      }
    });
    download.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveBitmap();
      }
    });
    whatsapp.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callwhtup();
      }
    });
    fb.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callfb();
      }
    });
    insta.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callinsta();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityVideoOutput target = this.target;
    // Clearing target first makes a second unbind fail fast here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ImgVideoback = null;
    target.TvVideoTitle = null;
    target.ImgVideooutput = null;
    target.homeVideo = null;

    for (View view : clickViews) {
      // Detaching the listeners drops the references they hold to the activity through target.
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
