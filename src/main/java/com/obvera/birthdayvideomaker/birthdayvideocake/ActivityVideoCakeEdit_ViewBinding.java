/*
 * Looks up the views of an ActivityVideoCakeEdit by resource ID under a root view and stores them
 * in the activity's fields. The constructor also attaches a debounced click listener on the back
 * image that calls the activity's callonback. unbind reverses all of this: it nulls every field,
 * detaches that listener and can be called only once.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.obvera.birthdayvideomaker.R;
import com.xiaopo.flying.sticker.StickerView;

public class ActivityVideoCakeEdit_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null here marks bindings that are already cleared.
     */
    private ActivityVideoCakeEdit target;

    /**
     * Kept only so unbind can remove the click listener it set.
     */
    private View backView;

    public ActivityVideoCakeEdit_ViewBinding(ActivityVideoCakeEdit target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityVideoCakeEdit_ViewBinding(final ActivityVideoCakeEdit target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is missing or the view has another type; the
        // quoted description names the field in that error.
        target.CvscreenVideoshot = Utils.findRequiredViewAsType(source, R.id.Cvscreenshot, "field 'CvscreenVideoshot'", RelativeLayout.class);
        target.llVideoCake = Utils.findRequiredViewAsType(source, R.id.llCake, "field 'llVideoCake'", LinearLayout.class);
        target.llGallery = Utils.findRequiredViewAsType(source, R.id.llGallery, "field 'llGallery'", LinearLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.llText, "field 'llText'", LinearLayout.class);
        target.llVideosticker = Utils.findRequiredViewAsType(source, R.id.llsticker, "field 'llVideosticker'", LinearLayout.class);
        target.RlVideoSticker = Utils.findRequiredViewAsType(source, R.id.RlSticker, "field 'RlVideoSticker'", RelativeLayout.class);
        target.Rvsticker = Utils.findRequiredViewAsType(source, R.id.Rvsticker, "field 'Rvsticker'", RecyclerView.class);
        target.ImgVideocreate = Utils.findRequiredViewAsType(source, R.id.Imgcreate, "field 'ImgVideocreate'", ImageView.class);
        target.Imgdone = Utils.findRequiredViewAsType(source, R.id.Imgdone, "field 'Imgdone'", ImageView.class);
        // Found untyped first because the same view serves both the ImgVideoback field and the
        // click handler.
        View view = Utils.findRequiredView(source, R.id.Imgback, "field 'ImgVideoback' and method 'callonback'");
        target.ImgVideoback = Utils.castView(view, R.id.Imgback, "field 'ImgVideoback'", ImageView.class);
        backView = view;
        // The debouncing listener filters rapid repeat taps, so one burst of taps calls callonback
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.callonback();
            }
        });
        target.ImgVideopick = Utils.findRequiredViewAsType(source, R.id.Imgpick, "field 'ImgVideopick'", ImageView.class);
        target.TvTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvTitle'", TextView.class);
        target.Llsticker = Utils.findRequiredViewAsType(source, R.id.Llsticker, "field 'Llsticker'", LinearLayout.class);
        target.stickerView = Utils.findRequiredViewAsType(source, R.id.sticker_view, "field 'stickerView'", StickerView.class);
        target.lotti = Utils.findRequiredViewAsType(source, R.id.lotti, "field 'lotti'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ActivityVideoCakeEdit target = this.target;
        // A second unbind fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.CvscreenVideoshot = null;
        target.llVideoCake = null;
        target.llGallery = null;
        target.llText = null;
        target.llVideosticker = null;
        target.RlVideoSticker = null;
        target.Rvsticker = null;
        target.ImgVideocreate = null;
        target.Imgdone = null;
        target.ImgVideoback = null;
        target.ImgVideopick = null;
        target.TvTitle = null;
        target.Llsticker = null;
        target.stickerView = null;
        target.lotti = null;

        // Detaching the listener drops the anonymous class's reference to the old target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
