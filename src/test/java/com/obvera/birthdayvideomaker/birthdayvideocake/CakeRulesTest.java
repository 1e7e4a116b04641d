/*
 * Robolectric tests, with native graphics, of edge rules in the cake screens. They cover a failed
 * list load, blank text in the text editor, one letter-spacing step, and sharing to an app that is
 * not installed. The tests reach straight into activity fields such as RvVideoCakelist, edttext
 * and tvText. The static Constants.BASE_URL is swapped for a bad address and restored in finally
 * so that later tests keep the real one.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.idle;
import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.appcompat.app.AlertDialog;

import com.obvera.birthdayvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CakeRulesTest {

    @Test
    public void failedListLoadHidesTheProgressAndLeavesTheGridEmpty() throws Exception {
        String base = Constants.BASE_URL;
        // This path does not exist on the server, so the list request fails; the base is static,
        // hence the restore in finally.
        Constants.BASE_URL = "https://videoapi.example/missing/";
        try {
            ActivityVideoBdayCakeSelect select = Robolectric.buildActivity(ActivityVideoBdayCakeSelect.class,
                    new Intent().putExtra("value", 1)).setup().get();
            // The latest dialog after setup is the progress dialog the select screen opened for
            // its load.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertNotNull(progress);
            // waitFor polls up to 300 times, each with 100 ms of looper time and a 20 ms real
            // sleep, so the network callback can arrive.
            waitFor("the failed load", () -> !progress.isShowing());
            // No adapter was ever set, so the grid stays empty after the failure.
            assertNull(select.RvVideoCakelist.getAdapter());
        } finally {
            Constants.BASE_URL = base;
        }
    }

    @Test
    public void textEditorRefusesBlankText() {
        ActivityTextEditorVideo text = Robolectric.buildActivity(ActivityTextEditorVideo.class, new Intent()).setup().get();
        // Three spaces count as blank, so confirming must not close the editor.
        text.edttext.setText("   ");
        text.findViewById(R.id.imgdone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of idling after the dialog's positive button lets the refusal toast appear.
        idle(1);
        assertEquals("Please Add Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
    }

    @Test
    public void oneLetterSpacingStepSpreadsTheNameByLessThanALetter() {
        ActivityTextEditorVideo text = Robolectric.buildActivity(ActivityTextEditorVideo.class, new Intent()).setup().get();
        text.edttext.setText("Ann");
        float plain = text.tvText.getPaint().measureText("Ann");
        // Moves the spacing seekbar by a single step from zero.
        text.seekbarVideotextspace.setProgress(1);
        // plain/3 is the average width of one letter of "Ann", so the width gained must be less
        // than one letter.
        assertTrue(text.tvText.getPaint().measureText("Ann") - plain < plain / 3);
    }

    @Test
    public void shareToAMissingAppSaysSo() throws Exception {
        CakeFlow.freshFileProvider();
        // The output screen draws from the bitmap held by this singleton, so one is set before it
        // starts.
        loadpopupVideo.getInstance().bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ActivityVideoOutput output = Robolectric.buildActivity(ActivityVideoOutput.class,
                new Intent().putExtra("name", "Name On Cake").putExtra("from", "1")).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, an intent no installed app takes cannot be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The test expects a toast saying the app is missing and no started activity.
        output.findViewById(R.id.Imgwhatsapp).performClick();
        idle(1);
        assertEquals("Whatsapp App not found.Please intsall it", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(output).getNextStartedActivity());
    }
}
