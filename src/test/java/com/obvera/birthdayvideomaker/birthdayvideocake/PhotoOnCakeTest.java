/*
 * Walks the photo-cake flow end to end under Robolectric with native graphics: from the photo
 * button of the main photo menu, through the cake grid and the editor, to the output screen. Each
 * screen is taken from the one before it with CakeFlow.next, and the asynchronous loading is
 * awaited with its waitFor and idle. The gallery pick is answered with a solid-colour PNG made in
 * the test and served through the shadow content resolver. The finished bitmap is then checked one
 * pixel inside the photo window and one pixel outside it.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.idle;
import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.next;
import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mlsdev.rximagepicker.HiddenActivity;
import com.obvera.birthdayvideomaker.Activity.MainPhotoActivity;
import com.obvera.birthdayvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoOnCakeTest {

    @Test
    public void pickedPhotoShowsThroughThePhotoCake() throws Exception {
        MainPhotoActivity menu = Robolectric.setupActivity(MainPhotoActivity.class);
        menu.findViewById(R.id.photo).performClick();
        ActivityVideoBdayCakeSelect select = next(menu, ActivityVideoBdayCakeSelect.class);
        assertEquals("Photo On Cake", select.TvTitle.getText().toString());
        RecyclerView grid = select.findViewById(R.id.RvCakelist);
        waitFor("the photo cake grid", () -> grid.getChildCount() == 2);
        // The test does not assume the grid order: it taps position 0 if the first list entry's
        // image URL contains photocake1, and position 1 otherwise.
        int position = Constants.photoVideocakelist.get(0).getImgurl().contains("photocake1") ? 0 : 1;
        grid.getChildAt(position).findViewById(R.id.Imgcake).performClick();

        ActivityVideoCakeEdit edit = next(select, ActivityVideoCakeEdit.class);
        // A missing extra falls back to 0, so the check fails instead of passing by default.
        assertEquals(6, edit.getIntent().getIntExtra("mode", 0));
        // The editor counts as ready once its lotti view is gone.
        waitFor("the photo cake", () -> edit.lotti.getVisibility() == View.GONE);
        idle(2);

        // The gallery button asks the system picker, which answers with a photo made here.
        edit.findViewById(R.id.llGallery).performClick();
        // The gallery pick goes through the picker library's HiddenActivity, which starts the
        // content chooser itself, so the result is fed back to that activity and not to the
        // editor.
        HiddenActivity picker = next(edit, HiddenActivity.class);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The photo is one flat colour, so any pixel of it keeps that colour however it is scaled
        // or cropped.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(0x39, 0x49, 0xAB));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The supplier is a lambda, so each open of the URI gets a new stream over the same PNG
        // bytes.
        shadowOf(picker.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor("the photo", () -> edit.ImgVideopick.getDrawable() != null);
        idle(1);

        edit.findViewById(R.id.Imgdone).performClick();
        ActivityVideoOutput output = next(edit, ActivityVideoOutput.class);
        Bitmap result = ((BitmapDrawable) output.ImgVideooutput.getDrawable()).getBitmap();
        // The photo fills the cake's round window (centre 180,215 of 360) and nothing else.
        assertEquals(Color.rgb(0x39, 0x49, 0xAB), result.getPixel(result.getWidth() / 2, result.getHeight() * 215 / 360));
        // A corner pixel far from the window must keep the fixed colour 0xFFFFF3E0 and not show
        // the photo.
        assertEquals(0xFFFFF3E0, result.getPixel(2, 2));
    }
}
