/*
 * Binds the widgets of an ActivityTextEditorVideo to its fields by finding each id under a root
 * view and casting it to the field's type. It also sends clicks on the back image to the
 * activity's callonback. The constructor needs the activity's content view to be set first,
 * because every lookup is required and throws when an id is missing or its view is of another
 * class. unbind undoes the work by nulling each bound field and detaching the click listener, and
 * it can succeed only once.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvera.birthdayvideomaker.R;

public class ActivityTextEditorVideo_ViewBinding implements Unbinder {
  private ActivityTextEditorVideo target;

  /**
   * The back image has no field on the activity, so this reference is the only way unbind can
   * reach the view to remove its listener.
   */
  private View imgbackView;

  @UiThread
  public ActivityTextEditorVideo_ViewBinding(ActivityTextEditorVideo target) {
    // The window's decor view is used as the root, so an id anywhere in the activity's view
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTextEditorVideo_ViewBinding(final ActivityTextEditorVideo target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message if the lookup or cast fails;
    // here the layout must declare a CustomVideoTextView under tvText.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", CustomVideoTextView.class);
    target.imgdone = Utils.findRequiredViewAsType(source, R.id.imgdone, "field 'imgdone'", ImageView.class);
    target.llVideoTextColor = Utils.findRequiredViewAsType(source, R.id.llTextColor, "field 'llVideoTextColor'", LinearLayout.class);
    target.llVideoTextstyle = Utils.findRequiredViewAsType(source, R.id.llTextstyle, "field 'llVideoTextstyle'", LinearLayout.class);
    target.llTextshadow = Utils.findRequiredViewAsType(source, R.id.llTextshadow, "field 'llTextshadow'", LinearLayout.class);
    target.llVideoTextbackground = Utils.findRequiredViewAsType(source, R.id.llTextbackground, "field 'llVideoTextbackground'", LinearLayout.class);
    target.llVideoborder = Utils.findRequiredViewAsType(source, R.id.llborder, "field 'llVideoborder'", LinearLayout.class);
    target.llVideoAddText = Utils.findRequiredViewAsType(source, R.id.llAddText, "field 'llVideoAddText'", LinearLayout.class);
    target.LlVideocolor = Utils.findRequiredViewAsType(source, R.id.Llcolor, "field 'LlVideocolor'", LinearLayout.class);
    target.RvFontlist = Utils.findRequiredViewAsType(source, R.id.RvFontlist, "field 'RvFontlist'", RecyclerView.class);
    target.Rltextview = Utils.findRequiredViewAsType(source, R.id.Rltextview, "field 'Rltextview'", RelativeLayout.class);
    target.Cardtext = Utils.findRequiredViewAsType(source, R.id.Cardtext, "field 'Cardtext'", CardView.class);
    target.edttext = Utils.findRequiredViewAsType(source, R.id.edttext, "field 'edttext'", AutoCompleteTextView.class);
    target.Rvcolorlist = Utils.findRequiredViewAsType(source, R.id.Rvcolorlist, "field 'Rvcolorlist'", RecyclerView.class);
    target.seekBarColorPicker = Utils.findRequiredViewAsType(source, R.id.seekBarColorPicker, "field 'seekBarColorPicker'", SeekBar.class);
    // Unlike the neighbouring plain SeekBars, this lookup requires the layout to declare a
    // DottedSeekbarVideo, or the cast fails when the activity binds.
    target.seekBarshadowcolor = Utils.findRequiredViewAsType(source, R.id.seekBarshadowcolor, "field 'seekBarshadowcolor'", DottedSeekbarVideo.class);
    target.borderSeekbar = Utils.findRequiredViewAsType(source, R.id.borderSeekbar, "field 'borderSeekbar'", SeekBar.class);
    target.seekbartextsize = Utils.findRequiredViewAsType(source, R.id.seekbartextsize, "field 'seekbartextsize'", SeekBar.class);
    target.seekbartextpadding = Utils.findRequiredViewAsType(source, R.id.seekbartextpadding, "field 'seekbartextpadding'", SeekBar.class);
    target.seekbarVideotextspace = Utils.findRequiredViewAsType(source, R.id.seekbartextspace, "field 'seekbarVideotextspace'", SeekBar.class);
    target.imgdown = Utils.findRequiredViewAsType(source, R.id.imgdown, "field 'imgdown'", ImageView.class);
    // Only a click handler is wanted for this id, so the untyped findRequiredView is enough and no
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.Imgback, "method 'callonback'");
    imgbackView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it is still
    // handling, so a quick double tap on back runs callonback once.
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
    ActivityTextEditorVideo target = this.target;
    // After the first unbind the target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.imgdone = null;
    target.llVideoTextColor = null;
    target.llVideoTextstyle = null;
    target.llTextshadow = null;
    target.llVideoTextbackground = null;
    target.llVideoborder = null;
    target.llVideoAddText = null;
    target.LlVideocolor = null;
    target.RvFontlist = null;
    target.Rltextview = null;
    target.Cardtext = null;
    target.edttext = null;
    target.Rvcolorlist = null;
    target.seekBarColorPicker = null;
    target.seekBarshadowcolor = null;
    target.borderSeekbar = null;
    target.seekbartextsize = null;
    target.seekbartextpadding = null;
    target.seekbarVideotextspace = null;
    target.imgdown = null;

    // Removing the listener frees the view from the anonymous class, which holds a reference to
    // the activity.
    imgbackView.setOnClickListener(null);
    imgbackView = null;
  }
}
