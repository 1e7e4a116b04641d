/*
 * Runs the name-on-cake flow from start to finish. It goes from the photo menu to the cake grid
 * and into the editor, swaps to the other cake and adds a balloon sticker. It then adds text art
 * through the text editor and moves to the output screen to save and share. CakeFlow.next starts
 * each screen from the intent the previous one recorded, and waitFor polls until the
 * network-loaded lists fill. The saved picture is checked by counting pixels near three colours:
 * the other cake's background, the balloon and the name.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.count;
import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.idle;
import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.next;
import static com.obvera.birthdayvideomaker.birthdayvideocake.CakeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvera.birthdayvideomaker.Activity.MainPhotoActivity;
import com.obvera.birthdayvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameOnCakeTest {

    @Test
    public void nameOnCakeIsSavedAsAPictureAndShared() throws Exception {
        // This test's storage folders are new, so FileProvider's static cache of resolved folders
        // is cleared first.
        CakeFlow.freshFileProvider();
        MainPhotoActivity menu = Robolectric.setupActivity(MainPhotoActivity.class);
        menu.findViewById(R.id.name).performClick();
        ActivityVideoBdayCakeSelect select = next(menu, ActivityVideoBdayCakeSelect.class);
        RecyclerView grid = select.findViewById(R.id.RvCakelist);
        // The grid is expected to hold exactly two cakes; the first one is opened.
        waitFor("the cake grid", () -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.Imgcake).performClick();

        ActivityVideoCakeEdit edit = next(select, ActivityVideoCakeEdit.class);
        // The editor must receive mode 1 from the select screen.
        assertEquals(1, edit.getIntent().getIntExtra("mode", 0));
        // The animation view is hidden once the cake has loaded; two more seconds let the display
        // settle.
        waitFor("the cake", () -> edit.lotti.getVisibility() == View.GONE);
        idle(2);

        // The cake strip swaps the cake for the other one.
        edit.findViewById(R.id.llCake).performClick();
        waitFor("the cake strip", () -> edit.Rvsticker.getChildCount() == 2);
        // With two cakes, 1 - position picks the other one: position 0 gives index 1. Its
        // background colour is chosen by whether its url contains "cake1".
        String other = Constants.cakeVideolist.get(1 - edit.getIntent().getIntExtra("position", 0)).getImgurl();
        int otherBackground = other.contains("cake1") ? 0xFFFFF3E0 : 0xFFE3F2FD;
        // Clicking the strip child at the same index assumes the strip lists the cakes in list
        // order.
        edit.Rvsticker.getChildAt(1 - edit.getIntent().getIntExtra("position", 0)).performClick();
        waitFor("the other cake", () -> edit.lotti.getVisibility() == View.GONE);
        idle(2);

        // A balloon from the first sticker tab.
        edit.findViewById(R.id.llsticker).performClick();
        ViewPager pager = edit.findViewById(R.id.viewpager);
        // The sticker pager must have four tabs, the first titled "B'day".
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("B'day", pager.getAdapter().getPageTitle(0));
        waitFor("the stickers", () -> pager.getChildCount() > 0 && ((RecyclerView) pager.getChildAt(0)).getChildCount() > 0);
        ((RecyclerView) pager.getChildAt(0)).getChildAt(0).performClick();

        // Text art: typed name, a font, a colour, shadow and border.
        edit.findViewById(R.id.llText).performClick();
        ActivityTextEditorVideo text = next(edit, ActivityTextEditorVideo.class);
        text.edttext.setText("Ann");
        // Sets the text-size seekbar to 60 before picking the font and colour.
        text.seekbartextsize.setProgress(60);
        text.findViewById(R.id.llTextstyle).performClick();
        waitFor("the fonts", () -> text.RvFontlist.getChildCount() > 0);
        text.RvFontlist.getChildAt(0).performClick();
        text.findViewById(R.id.llTextColor).performClick();
        waitFor("the colours", () -> text.Rvcolorlist.getChildCount() > 3);
        // Picks the fourth colour, index 3, once at least four are shown.
        text.Rvcolorlist.getChildAt(3).performClick();
        text.seekBarshadowcolor.setProgress(35);
        text.borderSeekbar.setProgress(20);
        text.findViewById(R.id.imgdone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the text editor with RESULT_OK.
        waitFor("the text sticker", text::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Robolectric does not deliver results by itself; receiveResult matches the intent edit
        // started and calls its onActivityResult.
        shadowOf(edit).receiveResult(text.getIntent(), Activity.RESULT_OK, new Intent());

        edit.findViewById(R.id.Imgdone).performClick();
        ActivityVideoOutput output = next(edit, ActivityVideoOutput.class);
        assertEquals("Name On Cake", output.TvVideoTitle.getText().toString());
        // The permission is granted before the download click, which writes the picture and toasts
        // success.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        output.findViewById(R.id.Imgdownload).performClick();
        assertEquals("Download Completed Successfully...", ShadowToast.getTextOfLatestToast());

        File[] saved = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.obvera.birthdayvideomaker/files/Birthday Video Maker image").listFiles();
        // Exactly one picture must be in the folder, so the folder has to start empty in this
        // test's fresh storage.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
        assertNotNull(picture);
        // The thresholds are 100 near-matching pixels for the cake background and 10 each for the
        // balloon and the name.
        assertTrue("cake", count(picture, otherBackground) > 100);
        assertTrue("balloon", count(picture, 0xFFE53935) > 10);
        assertTrue("name", count(picture, 0xFF4A235A) > 10);

        // Share goes out through the chooser with the FileProvider's uri of the written picture.
        idle(1);
        // The share click must start a chooser that wraps a send intent, whose stream uri comes
        // from the app's provider authority.
        output.findViewById(R.id.Imgshare).performClick();
        Intent chooser = shadowOf(output).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obvera.birthdayvideomaker.provider", uri.getAuthority());
        // Sharing copies the picture into the sent folder; the uri's last segment must name the
        // first file there, and that file must decode.
        File[] sent = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.obvera.birthdayvideomaker/files/Share Images/sent").listFiles();
        assertEquals(sent[0].getName(), uri.getLastPathSegment());
        assertNotNull(BitmapFactory.decodeStream(new FileInputStream(sent[0])));
    }
}
