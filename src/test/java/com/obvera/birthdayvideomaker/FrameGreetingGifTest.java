/*
 * Robolectric tests drive the frame, greeting and GIF jobs from the main menu through to a file
 * written under the app's media folder. Helpers build each next screen from the intent the
 * previous one started, answer the gallery picker with a generated PNG, and run the crop screen in
 * between. They also advance the main looper while background threads post their results. The
 * frame and greeting tests share photoOverTemplate, which checks that the saved picture holds both
 * the photo colour and a pixel of the served template. The GIF tests compare the saved bytes with
 * the local file that the URL's path maps to.
 */
package com.obvera.birthdayvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mlsdev.rximagepicker.HiddenActivity;
import com.obvera.birthdayvideomaker.Activity.MainPhotoActivity;
import com.obvera.birthdayvideomaker.birthdayframevideo.ActivityVideoFrameSelect;
import com.obvera.birthdayvideomaker.birthdayframevideo.FMainVideoFilterImageActivity;
import com.obvera.birthdayvideomaker.birthdaygifvideo.ActivityVideoBdayGIFSelect;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoCakeEdit;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoOutput;
import com.obvera.birthdayvideomaker.birthdayvideocake.Constants;
import com.obvera.birthdayvideomaker.birthdayvideocake.ModelCakeVideo;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.obvera.birthdayvideomaker.greeting.ActivityVideoGreetingSelectFrame;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameGreetingGifTest {
    /**
     * Opaque ARGB colour that fills every generated test photo; later checks look for it again in
     * the filtered bitmap and the saved picture.
     */
    private static final int PHOTO = 0xFF2266CC;
    private Application app;
    /**
     * Folder that Download writes into; the assertions count its entries, so they expect it to
     * hold only what the current test saved.
     */
    private File saved;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so writing to external storage needs no permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saved = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.obvera.birthdayvideomaker/files/Birthday Video Maker image");
    }

    /** ButterKnife turns clicks back on from a message on the main looper: it must run before the next test. */
    @After
    public void drain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every message due in that
        // window, so postDelayed work and animations get their turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until what other threads (network, Glide, downloads) post has come. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 25 ms of real time so background threads progress, then runs 25 ms of
        // looper time so what they posted is delivered; 400 rounds give a condition about 10 s.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(25);
        }
        // Checks once more after the loop so a timeout fails here and not at a later, less clear
        // assert.
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the most recently started intent; the class-name check catches a flow that opened
        // a different screen, and setup() then creates, starts and resumes the screen with the
        // app's own extras.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T fromMenu(int tile, Class<T> screen) {
        // A fresh main menu for each call, so the tile click is the only intent it has started.
        MainPhotoActivity menu = Robolectric.buildActivity(MainPhotoActivity.class).setup().get();
        menu.findViewById(tile).performClick();
        return next(menu, screen);
    }

    /** Taps the first template once the grid holds the list from the server. */
    private static void tapFirst(Activity screen, int view) throws InterruptedException {
        RecyclerView grid = screen.findViewById(R.id.Rvframelist);
        // The grid fills only after the template list arrives off the main thread, so child 0 does
        // not exist until then.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(view).performClick();
    }

    private File photo(String name, int color) throws Exception {
        // 300x400 and lossless PNG, so the colour reaches the crop screen exactly.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Public Pictures folder, so the file Uri handed to the template screen points at a
        // readable path.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery answers with the file; the crop screen crops it and answers the template screen. */
    private static UCropActivity pickAndCrop(Activity screen, File picked) {
        // The template screen opens the picker's hidden activity, which asks for
        // ACTION_GET_CONTENT; the test answers that request with a file Uri as a gallery would.
        HiddenActivity picker = next(screen, HiddenActivity.class);
        ShadowActivity.IntentForResult ask = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.getAction());
        shadowOf(picker).receiveResult(ask.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Once the picker returns the Uri, the template screen starts the crop screen for a
        // result; this takes that request.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // A crop screen that already finished during setup, as it does for input it cannot read,
        // has no Crop button to press, and its result passes on unchanged.
        if (!cropper.isFinishing()) {
            click(cropper.getWindow().getDecorView(), "Crop");
        }
        // Success or error, whatever the crop screen set is delivered to the template screen's
        // onActivityResult.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return cropper;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. A match whose
     * performClick finds no listener returns false, so the search goes on; false overall means
     * nothing was clicked.
     */
    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Colours equal but for JPEG's rounding. */
    private static boolean near(int expected, int actual) {
        // Checks the four 8-bit channels in turn as shift goes 0, 8, 16, 24; any channel more than
        // 4 apart fails. For example, 0xFF2266CC against 0xFF2468C9 differs by 2, 2 and 3 and
        // passes.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) > 4) return false;
        }
        return true;
    }

    private static boolean shows(Bitmap bitmap, int color) {
        // Samples every fourth pixel both ways and stops at the first near match; a 300x400 bitmap
        // gives 75 × 100 = 7500 probes.
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (near(color, bitmap.getPixel(x, y))) return true;
            }
        }
        return false;
    }

    private static Path served(String url) {
        // Only the URL's path is kept, so a path /templates/gif/gif1.gif becomes
        // stubs/server/data/templates/gif/gif1.gif, relative to the working directory.
        return Paths.get("stubs/server/data" + Uri.parse(url).getPath());
    }

    private static int centre(Bitmap bitmap) {
        // Integer halves pick the middle pixel, (150, 200) for a 300x400 bitmap.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Crop, filter screen, Done, the editor with the photo over the template, Done, Download. */
    private void photoOverTemplate(Activity screen, List<ModelCakeVideo> templates, int mode, String title) throws Exception {
        // Imgcake on a template cell starts the photo pick for that template.
        tapFirst(screen, R.id.Imgcake);
        pickAndCrop(screen, photo("photo.png", PHOTO));
        FMainVideoFilterImageActivity filter = next(screen, FMainVideoFilterImageActivity.class);
        // The mode extra carries which job opened the filter screen; the callers pass 4 for frames
        // and 2 for greeting cards.
        assertEquals(mode, filter.getIntent().getIntExtra("mode", 0));
        // 600 ms of looper time lets the filter screen load and show the cropped photo before
        // Done.
        idle(600);
        filter.findViewById(R.id.Imgdone).performClick();
        // Done leaves the chosen bitmap in the loadpopupVideo singleton, where the editor reads
        // it; its centre must still be the photo colour.
        assertTrue(near(PHOTO, centre(loadpopupVideo.getInstance().bitmap)));

        ActivityVideoCakeEdit edit = next(filter, ActivityVideoCakeEdit.class);
        assertEquals(title, ((TextView) edit.findViewById(R.id.TvTitle)).getText().toString());
        // The editor hides lotti when loading ends; 1500 ms more looper time then lets the
        // composed view settle before Done.
        waitFor(() -> edit.findViewById(R.id.lotti).getVisibility() == View.GONE);
        idle(1500);
        edit.findViewById(R.id.Imgdone).performClick();
        ActivityVideoOutput output = next(edit, ActivityVideoOutput.class);
        idle(100);
        output.findViewById(R.id.Imgdownload).performClick();
        // Listed right after the click with no wait, so this path expects Download to write the
        // file on the main thread.
        File[] files = saved.listFiles();
        assertEquals(1, files.length);
        Bitmap picture = BitmapFactory.decodeFile(files[0].getPath());
        // The position extra indexes the job's template list; the -1 default would make get throw,
        // so the extra must be present.
        String template = templates.get(filter.getIntent().getIntExtra("position", -1)).getImgurl();
        assertTrue(shows(picture, PHOTO));
        // The served template's top-left pixel must appear in the saved picture as well, showing
        // the template was drawn together with the photo.
        assertTrue(shows(picture, BitmapFactory.decodeFile(served(template).toString()).getPixel(0, 0)));
    }

    @Test
    public void frameJobSavesThePhotoOverTheFrame() throws Exception {
        ActivityVideoFrameSelect screen = fromMenu(R.id.frame, ActivityVideoFrameSelect.class);
        photoOverTemplate(screen, Constants.frameVideolist, 4, "Birthday Photoframe");
    }

    @Test
    public void greetingJobSavesThePhotoOverTheCard() throws Exception {
        ActivityVideoGreetingSelectFrame screen = fromMenu(R.id.greeting, ActivityVideoGreetingSelectFrame.class);
        photoOverTemplate(screen, Constants.cardVideolist, 2, "Birthday Greeting");
    }

    @Test
    public void gifJobDownloadsTheServedGif() throws Exception {
        ActivityVideoBdayGIFSelect screen = fromMenu(R.id.gif, ActivityVideoBdayGIFSelect.class);
        // On the GIF grid the cell's imgShape opens the output screen directly with the GIF's URL,
        // with no pick or crop.
        tapFirst(screen, R.id.imgShape);
        ActivityVideoOutput output = next(screen, ActivityVideoOutput.class);
        String url = output.getIntent().getStringExtra("url");
        output.findViewById(R.id.Imgdownload).performClick();
        // The GIF download finishes off the main thread, so this waits for exactly one non-empty
        // file; the 500 ms idle lets what the download posts when it ends run.
        waitFor(() -> saved.listFiles() != null && saved.listFiles().length == 1 && saved.listFiles()[0].length() > 0);
        idle(500);
        File gif = saved.listFiles()[0];
        assertTrue(gif.getName().endsWith(".gif"));
        // Byte-for-byte equal to the served file, so nothing was re-encoded on the way.
        assertArrayEquals(Files.readAllBytes(served(url)), Files.readAllBytes(gif.toPath()));
    }

    /** The output screen as the GIF grid opens it for the given address. */
    private static ActivityVideoOutput gifOutput(String url) {
        // Extras as the GIF grid sends them: name, url, from "4" and gifcheck 1.
        return Robolectric.buildActivity(ActivityVideoOutput.class, new Intent().putExtra("name", "Birthday Gif")
                .putExtra("url", url).putExtra("from", "4").putExtra("gifcheck", 1)).setup().get();
    }

    @Test
    public void aSharedGifLeavesFromTheAppsMediaFolderAndCanStillBeSaved() throws Exception {
        String url = "https://videoapi.example/templates/gif/gif1.gif";
        ActivityVideoOutput output = gifOutput(url);
        // Share writes its copy under Share Images/sent in the app's media folder; the test waits
        // for that copy, then checks that Download on the same screen still saves the GIF.
        output.findViewById(R.id.Imgshare).performClick();
        File sent = new File(Environment.getExternalStorageDirectory(),
                "Android/media/com.obvera.birthdayvideomaker/files/Share Images/sent");
        waitFor(() -> sent.listFiles() != null && sent.listFiles().length == 1 && sent.listFiles()[0].length() > 0);
        idle(500);
        output.findViewById(R.id.Imgdownload).performClick();
        waitFor(() -> saved.listFiles() != null && saved.listFiles().length == 1 && saved.listFiles()[0].length() > 0);
        idle(500);
        assertArrayEquals(Files.readAllBytes(served(url)), Files.readAllBytes(saved.listFiles()[0].toPath()));
    }

    @Test
    public void aGifThatFailsToDownloadIsNotReportedSaved() throws Exception {
        // No stub file exists behind this path, so the download fails.
        ActivityVideoOutput output = gifOutput("https://videoapi.example/templates/gif/missing.gif");
        output.findViewById(R.id.Imgdownload).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download failed. Please try again.", ShadowToast.getTextOfLatestToast());
        // list() is null while the folder does not exist yet; either case means nothing was saved.
        assertTrue(saved.list() == null || saved.list().length == 0);
    }

    @Test
    public void aPickThatIsNoImageEndsInACropErrorAndOpensNothing() throws Exception {
        ActivityVideoFrameSelect screen = fromMenu(R.id.frame, ActivityVideoFrameSelect.class);
        tapFirst(screen, R.id.Imgcake);
        File notAnImage = new File(app.getCacheDir(), "note.txt");
        Files.write(notAnImage.toPath(), "not a picture".getBytes());
        // The picker answers with a text file, which the crop screen cannot decode.
        UCropActivity cropper = pickAndCrop(screen, notAnImage);
        // The crop screen finishes with RESULT_ERROR and attaches the error to its result intent.
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropper).getResultCode());
        assertNotNull(UCrop.getError(shadowOf(cropper).getResultIntent()));
        // The crop screen is the last one started: the filter screen never opens.
        assertEquals(UCropActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aTappedFilterChangesThePhotoAndDoneHandsOnTheFilteredOne() throws Exception {
        // Built directly with the extras a template screen sends: imguri as a string, position and
        // mode.
        Intent intent = new Intent(app, FMainVideoFilterImageActivity.class)
                .putExtra("imguri", Uri.fromFile(photo("crop.png", PHOTO)).toString())
                .putExtra("position", 0).putExtra("mode", 4);
        FMainVideoFilterImageActivity filter = Robolectric.buildActivity(FMainVideoFilterImageActivity.class, intent).setup().get();
        idle(600);
        ImageView picture = filter.findViewById(R.id.place_holder_imageview);
        RecyclerView strip = filter.findViewById(R.id.thumbnails);
        waitFor(() -> strip.getChildCount() > 0);
        // Taps the strip's first filter thumbnail.
        strip.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        int filtered = centre(((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertTrue(filtered != PHOTO);
        // The photo's own red (0x22) and blue (0xCC) differ, so equal red and blue at the centre
        // shows the filter changed the shown bitmap.
        assertEquals(Color.red(filtered), Color.blue(filtered));

        filter.findViewById(R.id.Imgdone).performClick();
        // Done must hand on exactly the displayed, filtered pixels, with no tolerance.
        assertEquals(filtered, centre(loadpopupVideo.getInstance().bitmap));
    }
}
