/*
 * Runs the theme video flow end to end in Robolectric with native graphics and checks what a user
 * would see: the saved file and its frames, plus how the screens react when offline, on a failed
 * request, a cancelled download, an undecodable photo, an incomplete theme folder, and on deletes.
 * Screens are walked in order: next consumes the intent the current screen started and builds the
 * target activity from it, while waitFor moves the main looper and real time forward together so
 * background work can finish. Photos are generated as solid-colour JPEGs, so frame colours can be
 * read back with ffmpeg and ffprobe run as external processes. Several screens keep their results
 * in static fields, which the tests read or set directly.
 */
package com.zalrera.videomaker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvera.birthdayvideomaker.MainActivity;
import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.FilesANDDirectory;
import com.zalrera.videomaker.CommonClass.Preference;
import com.zalrera.videomaker.CommonClass.StringUtils;
import com.zalrera.videomaker.CommonClass.Utils;
import com.zalrera.videomaker.CommonClass.ZipFileManager;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The theme video from the main menu to a saved video, and the offline, cancel and delete paths.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeVideoTest {
    static {
        // On the device Retrofit calls back on the main thread; it tells the device by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * The Robolectric application, used for permission grants, storage paths and the cache
     * directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. The media info provider makes every source report a 4000 ms duration
     * with no preparation delay.
     */
    @Before
    public void setUp() {
        // What the user and the device give: storage permission, and media the player can open.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /**
     * Each round checks the condition first, so a condition that already holds returns at once.
     * Otherwise the round advances the main looper by 100 ms of simulated time and sleeps 20 ms of
     * real time. The test fails once the wall-clock deadline passes; for example, seconds 30 gives
     * a deadline 30000 ms after the call.
     */
    private static void waitFor(String what, BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep is needed because idleFor only moves the simulated clock, and threads
            // off the main looper need real time to make progress.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupted wait turns into a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a second call for the same
     * start finds nothing. A null intent means the screen started nothing. setup takes the new
     * activity through create, start and resume.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Offline sets the active network info to null; online sets a connected Wi-Fi network.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Sends a real down/up touch pair at the cell centre, so the list's own tap and long-press
     * handling sees it, which performClick would bypass. The idle first lets the list lay out,
     * since findViewHolderForAdapterPosition returns null for a cell that is not laid out.
     */
    private static void press(RecyclerView list, int position, boolean longPress) {
        shadowOf(Looper.getMainLooper()).idle();
        View cell = list.findViewHolderForAdapterPosition(position).itemView;
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1000 ms is well past the platform long-press timeout; 50 ms counts as a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(longPress ? 1000 : 50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Builds a new main menu on each call, so the list it opens reflects the files on disk at that
     * moment.
     */
    private static ActivityMyVideo myVideosFromTheMainMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.obvera.birthdayvideomaker.R.id.llTheme).performClick();
        return next(main, ActivityMyVideo.class);
    }

    /** The theme list as loaded from the video API. */
    private static ActivityTheme themes(ActivityMyVideo myVideos) {
        // Two child rows means both themes from the API response are laid out.
        myVideos.findViewById(R.id.createll).performClick();
        ActivityTheme theme = next(myVideos, ActivityTheme.class);
        RecyclerView list = theme.findViewById(R.id.rv_frame_list);
        waitFor("the theme list", () -> list.getAdapter() != null && list.getChildCount() == 2, 20);
        return theme;
    }

    /** The first theme's preview, once Create shows. */
    private static ActivityVideoView preview(ActivityTheme theme) {
        RecyclerView list = theme.findViewById(R.id.rv_frame_list);
        // Opens the first theme, at adapter position 0.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityVideoView view = next(theme, ActivityVideoView.class);
        // The create button becomes visible only once the preview has loaded, which can take up to
        // 20 seconds here.
        waitFor("Create", () -> view.findViewById(R.id.create_button).getVisibility() == View.VISIBLE, 20);
        return view;
    }

    /**
     * Writes a width by height JPEG of one colour and returns its file URI. With a flat colour, a
     * pixel at the centre stays close to that colour after lossy compression.
     */
    private static Uri photo(File dir, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Merges error output into the output stream and reads it to the end before waitFor, so the
     * process cannot stall on a full pipe. Returns the text trimmed.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes()).trim();
        process.waitFor();
        return out;
    }

    /** The colour in the middle of the frame at the time, each channel rounded to 00 or ff. */
    private static String centre(File video, double seconds) throws Exception {
        // Seeks to the given time, decodes one frame and crops 2x2 at x 179, y 319, the middle of
        // a 360x640 frame. It writes the result as raw RGB24 bytes, of which only the first three
        // are used.
        Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-ss", String.valueOf(seconds), "-i", video.getPath(),
                "-frames:v", "1", "-vf", "crop=2:2:179:319", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = process.getInputStream().readAllBytes();
        process.waitFor();
        StringBuilder colour = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // Each channel is rounded: above 128 gives ff, and 128 or below gives 00. For example,
            // a red decoded as 250,4,2 yields ff0000.
            colour.append((rgb[i] & 0xff) > 128 ? "ff" : "00");
        }
        return colour.toString();
    }

    @Test
    public void themeVideoFromTheMainMenuIsMadeWithTwoPhotosSavedAndListed() throws Exception {
        ActivityMyVideo myVideos = myVideosFromTheMainMenu();
        // No video has been saved yet, so the empty view shows.
        assertEquals(View.VISIBLE, myVideos.findViewById(R.id.rv_no_video_view).getVisibility());

        ActivityVideoView view = preview(themes(myVideos));
        view.findViewById(R.id.create_button).performClick();
        // The download dialog is open while the theme downloads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // peekNextStartedActivity leaves the intent in the queue, so the next call below can still
        // take it.
        waitFor("the download", () -> shadowOf(view).peekNextStartedActivity() != null, 30);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The theme zip has been unpacked into a balloons folder under the data directory.
        assertTrue(new File(Utils.getDataDirectoryPath(view) + "balloons/system_log.json").exists());

        // The system picker answers with two photos, a landscape and a portrait one.
        ActivityImagepicker picker = next(view, ActivityImagepicker.class);
        Intent pick = shadowOf(picker).getNextStartedActivity();
        File dir = Files.createTempDirectory("photos").toFile();
        ClipData photos = ClipData.newRawUri("photos", photo(dir, "a.jpg", 800, 600, Color.RED));
        photos.addItem(new ClipData.Item(photo(dir, "b.jpg", 600, 900, Color.BLUE)));
        Intent answer = new Intent();
        answer.setClipData(photos);
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, answer);
        // imagesPicked is static, so it is read straight from the class.
        assertEquals(2, ActivityImagepicker.imagesPicked.size());

        ActivitySelectedImagePreview arrange = next(picker, ActivitySelectedImagePreview.class);
        assertEquals(2, ((RecyclerView) arrange.findViewById(R.id.RV_Pic)).getAdapter().getItemCount());
        arrange.findViewById(R.id.rl_next).performClick();
        // Cropping runs in the background; the next screen starts only when it ends.
        waitFor("the cropped photos", () -> shadowOf(arrange).peekNextStartedActivity() != null, 30);
        assertEquals(2, ActivitySelectedImagePreview.imagePaths1.size());

        ActivityMakeVideo make = next(arrange, ActivityMakeVideo.class);
        // FFmpeg encodes in real time, so this wait allows up to 90 seconds.
        waitFor("FFmpeg", () -> shadowOf(make).peekNextStartedActivity() != null, 90);
        assertTrue(make.isFinishing());

        ActivityVideoPreview result = next(make, ActivityVideoPreview.class);
        result.findViewById(R.id.imgBack).performClick();
        // Back on the finished video asks whether to save it; the positive button saves and
        // returns to the main menu.
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent menu = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());

        // Exactly one file in the external directory: the video just saved.
        File[] saved = new File(Utils.getExternalDirectoryPath(app)).listFiles();
        assertEquals(1, saved.length);
        // Four seconds of 360x640 video: the photos over the theme's background video.
        assertEquals("video,360,640", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=codec_type,width,height", "-of", "csv=p=0", saved[0].getPath()));
        // The duration is allowed 0.2 s either side of 4 seconds.
        assertEquals(4.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", saved[0].getPath())), 0.2);
        // The red photo is shown first, then the blue one, each in the middle of the frame.
        assertEquals("ff0000", centre(saved[0], 1.2));
        assertEquals("0000ff", centre(saved[0], 3.2));

        ActivityMyVideo listed = myVideosFromTheMainMenu();
        assertEquals(View.VISIBLE, listed.findViewById(R.id.rv_video_list).getVisibility());
        // The menu reopened from scratch lists the saved file by its path.
        assertTrue(listed.myCreationAdapter.videosList.contains(saved[0].getPath()));

        // Back on the arrange screen, Next again hands on the same two photos, not four.
        arrange.findViewById(R.id.rl_next).performClick();
        waitFor("the cropped photos again", () -> shadowOf(arrange).peekNextStartedActivity() != null, 30);
        // imagePaths1 is static, so this checks it was refilled and not appended to.
        assertEquals(2, ActivitySelectedImagePreview.imagePaths1.size());
    }

    @Test
    public void aPhotoThatCannotBeDecodedStopsNextWithAMessage() throws Exception {
        // Built directly rather than from the menu, so the directories are created by hand before
        // the pick.
        ActivityImagepicker picker = Robolectric.buildActivity(ActivityImagepicker.class).setup().get();
        FilesANDDirectory.createDirectories(picker);
        File dir = Files.createTempDirectory("photos").toFile();
        File notAPhoto = new File(dir, "b.jpg");
        // Text under a .jpg name, so decoding it fails.
        Files.write(notAPhoto.toPath(), "not a photo".getBytes());
        ClipData photos = ClipData.newRawUri("photos", photo(dir, "a.jpg", 800, 600, Color.RED));
        photos.addItem(new ClipData.Item(Uri.fromFile(notAPhoto)));
        Intent answer = new Intent();
        answer.setClipData(photos);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, answer);

        ActivitySelectedImagePreview arrange = next(picker, ActivitySelectedImagePreview.class);
        arrange.findViewById(R.id.rl_next).performClick();
        // The wait ends on either outcome, so a screen started by mistake ends it as soon as the
        // toast would.
        waitFor("Next", () -> ShadowToast.getLatestToast() != null || shadowOf(arrange).peekNextStartedActivity() != null, 30);
        assertNull(shadowOf(arrange).peekNextStartedActivity());
        assertEquals("An image could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aThemeFolderMissingAFileClosesTheMakeScreenWithAMessage() throws Exception {
        String folder = Utils.getDataDirectoryPath(app) + "balloons/";
        // Sets the static selection that the make screen reads, with a duration of 4.
        BaseActivity.selectedEffectClass = new Gson().fromJson("{\"name\":\"Balloons\",\"duration\":4,"
                + "\"asset_url\":\"https://videoapi.example/birthday-video-maker/balloons.zip\"}", EffectGetsetClass.class);
        // Clears the static photo list so no paths from earlier tests reach the make screen.
        ActivitySelectedImagePreview.imagePaths1.clear();
        // Fewer images than its command file lists, so no command is built; no background video,
        // so FFmpeg fails.
        for (String missing : new String[]{"image2.jpg", "bg.mp4"}) {
            // Each round unpacks the theme afresh and then deletes one file, so every round lacks
            // exactly one file. The delete assertion also proves the zip held that file.
            ZipFileManager.unZipDirectory("stubs/server/data/birthday-video-maker/balloons.zip", folder);
            assertTrue(new File(folder + missing).delete());
            // Reset so the toast checked belongs to this round.
            ShadowToast.reset();
            ActivityMakeVideo make = Robolectric.buildActivity(ActivityMakeVideo.class).setup().get();
            waitFor("the make screen to close", make::isFinishing, 30);
            // The missing file's name labels the assertion, so a failure shows which round failed.
            assertNull(missing, shadowOf(make).peekNextStartedActivity());
            assertEquals("Video could not be created", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void thePreviewStopsItsProgressTickerWhenClosed() throws Exception {
        // A copy of the served theme video acts as the made video.
        File video = new File(app.getCacheDir(), "made.mp4");
        Files.copy(new File("stubs/server/data/birthday-video-maker/balloons.mp4").toPath(), video.toPath());
        ActivityController<ActivityVideoPreview> preview = Robolectric.buildActivity(ActivityVideoPreview.class,
                new Intent(app, ActivityVideoPreview.class).putExtra(StringUtils.SAVED_FILE_PATH, video.getPath())).setup();
        // Starting playback also starts the progress ticker.
        preview.get().findViewById(R.id.ivPlayPause).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        preview.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A next scheduled time of zero means nothing is left queued on the main looper, so the
        // ticker was removed when the screen closed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void offlineThemeListShowsNoInternetAndTheDialogRetries() {
        setOnline(false);
        ActivityMyVideo myVideos = myVideosFromTheMainMenu();
        myVideos.findViewById(R.id.createll).performClick();
        ActivityTheme theme = next(myVideos, ActivityTheme.class);
        // Offline, the screen shows the no-internet view and a dialog at once.
        assertEquals(View.VISIBLE, theme.findViewById(R.id.rv_no_internet).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Still offline: the retry shows the dialog again.
        dialog.findViewById(R.id.dialog_ll).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // A retry while still offline dismisses the old dialog and shows a new one.
        assertTrue(again != dialog && again.isShowing() && !dialog.isShowing());

        setOnline(true);
        again.findViewById(R.id.dialog_ll).performClick();
        // Once online, the retry closes the dialog and the list loads.
        assertFalse(again.isShowing());
        RecyclerView list = theme.findViewById(R.id.rv_frame_list);
        waitFor("the theme list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 20);
        assertEquals(View.GONE, theme.findViewById(R.id.rv_no_internet).getVisibility());
    }

    @Test
    public void aFailedThemeListRequestShowsTheMessageAndATapRetries() {
        setOnline(false);
        ActivityMyVideo myVideos = myVideosFromTheMainMenu();
        myVideos.findViewById(R.id.createll).performClick();
        ActivityTheme theme = next(myVideos, ActivityTheme.class);

        // Online again, but the video API does not answer.
        String video = Preference.getVideo();
        // Port 1 of the API host, where no request gets an answer, so the list request fails.
        Preference.setVideo("https://videoapi.example:1/" + video);
        setOnline(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ll).performClick();
        View noInternet = theme.findViewById(R.id.rv_no_internet);
        // The view becoming clickable shows the failure handler has offered a retry.
        waitFor("the message to offer a retry", noInternet::isClickable, 20);
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        // Restores the URL so the tap below reaches the API.
        Preference.setVideo(video);
        noInternet.performClick();
        RecyclerView list = theme.findViewById(R.id.rv_frame_list);
        waitFor("the theme list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, 20);
        assertEquals(View.GONE, noInternet.getVisibility());
    }

    @Test
    public void aConfigWithoutThisAppsEntryKeepsTheThemeScreenAndItsAdDetails() {
        ActivityTheme theme = themes(myVideosFromTheMainMenu());
        // An id with no entry in the config; getdata is run again with it.
        theme.finalid = "com_some_other_app";
        theme.getdata();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(theme.isFinishing());
        // The ad details already loaded must survive the reload.
        assertNotNull(theme.getAppDetail());
    }

    @Test
    public void cancelledDownloadLeavesNoThemeAndCreateDownloadsAgain() throws Exception {
        ActivityVideoView view = preview(themes(myVideosFromTheMainMenu()));
        view.findViewById(R.id.create_button).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog straight away.
        download.findViewById(R.id.bt_cancel).performClick();
        assertFalse(download.isShowing());

        // Real time lets the download thread see the cancel, then the looper runs whatever it
        // posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(view).peekNextStartedActivity());
        // The cancelled download leaves no theme folder behind.
        assertFalse(new File(Utils.getDataDirectoryPath(view) + "balloons").exists());

        view.findViewById(R.id.create_button).performClick();
        waitFor("the download", () -> shadowOf(view).peekNextStartedActivity() != null, 30);
        // The second Create downloads again and moves on to the photo picker.
        assertEquals(ActivityImagepicker.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videosAreDeletedAfterConfirmFromMyVideosByMultiSelectAndFromThePlayer() throws Exception {
        // Two copies of the served video stand as saved videos.
        for (String name : new String[]{"Video_1.mp4", "Video_2.mp4"}) {
            Files.copy(new File("stubs/server/data/birthday-video-maker/balloons.mp4").toPath(),
                    new File(Utils.getExternalDirectoryPath(app), name).toPath());
        }
        ActivityMyVideo myVideos = myVideosFromTheMainMenu();
        RecyclerView list = myVideos.findViewById(R.id.rv_video_list);
        // Three cells for two videos; the message below identifies the cell at position 0 as the
        // ad cell.
        assertEquals(3, list.getAdapter().getItemCount());
        press(list, 0, false);
        assertNull("the ad cell opens nothing", shadowOf(myVideos).peekNextStartedActivity());

        // A long press selects a video; Delete asks, then deletes it.
        File first = new File(myVideos.myCreationAdapter.videosList.get(1));
        press(list, 1, true);
        // Delete is fired through the action mode menu, and the confirm dialog's yes button
        // carries it out.
        myVideos.mActionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertEquals("1 Video Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        // The action mode ends once the delete is done.
        assertNull(myVideos.mActionMode);
        assertEquals(1, list.getAdapter().getItemCount());

        // A tap plays the other one, whose delete asks too.
        File other = new File(myVideos.myCreationAdapter.videosList.get(0));
        press(list, 0, false);
        Intent play = shadowOf(myVideos).getNextStartedActivity();
        assertEquals(other.getPath(), play.getStringExtra(StringUtils.SAVED_FILE_PATH));
        // The player is built from the intent the list fired.
        ActivityController<ActivityVideoView> playerScreen = Robolectric.buildActivity(ActivityVideoView.class, play).setup();
        ActivityVideoView player = playerScreen.get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_video_action).getVisibility());
        player.findViewById(R.id.cv_delete).performClick();
        // Cancelling the confirm dialog keeps the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertTrue(other.exists());
        player.findViewById(R.id.cv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        assertFalse(other.exists());
        assertTrue(player.isFinishing());
        // RESULT_OK is what the list receives below.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Finished by the delete, not by back: the player goes with the screen.
        playerScreen.pause().stop().destroy();
        // The static player is cleared when the screen is destroyed.
        assertNull(ActivityVideoView.simpleExoPlayer);

        // With the result fed back and no videos left, the list shows its empty view.
        shadowOf(myVideos).receiveResult(play, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, myVideos.findViewById(R.id.rv_no_video_view).getVisibility());
    }
}
