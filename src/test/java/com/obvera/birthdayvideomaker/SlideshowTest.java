/*
 * Photos made with the ffmpeg command-line tool are listed through a fake media provider. Taps and
 * synthetic touches then drive the selection, arrange and edit screens, and the two creation
 * services are started by hand in the order the app queues them. The MP4 that results is checked
 * with ffprobe and ffmpeg for its length and for the colour of each picture's middle frame, then
 * opened in the album and output screens. The helpers share the main looper: idle advances it 100
 * ms, and waitUntil alternates idling with real sleeps so posts from background threads arrive.
 * The ffmpeg and ffprobe executables must be runnable from the test process.
 */
package com.obvera.birthdayvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvera.birthdayvideomaker.Activity.CreateVideoActivity;
import com.obvera.birthdayvideomaker.Activity.ImageArrangeActivity;
import com.obvera.birthdayvideomaker.Activity.ImageEditActivity;
import com.obvera.birthdayvideomaker.Activity.ImageSelectionActivity;
import com.obvera.birthdayvideomaker.Activity.VideoAlbumVersionActivity;
import com.obvera.birthdayvideomaker.Activity.VideoEditActivity;
import com.obvera.birthdayvideomaker.Activity.VideoOutputActivity;
import com.obvera.birthdayvideomaker.View.VerticalSlidingPanel;
import com.obvera.birthdayvideomaker.service.CreateVideoServiceVersion;
import com.obvera.birthdayvideomaker.service.ImageCreatorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The photo slideshow: photos from MediaStore are picked, arranged, edited and made into an MP4
 * by the creation services (FFmpeg), which the album lists, plays and shares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.obvera.birthdayvideomaker.Activity.ImageEditActivity")
public class SlideshowTest {

    /** The device's photo library as MediaStore answers it: path, album id, album name. */
    public static class Photos extends ContentProvider {
        /**
         * Static and so shared across tests; each row is {path, bucket id, bucket name}, in the
         * order of the columns list in query.
         */
        static final List<String[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the requested projection. A requested column that is one of
            // these three gets the row's value at that column's index, and any other column gets
            // null. Selection, arguments and sort order are ignored, so every query returns all
            // rows in insertion order.
            List<String> columns = Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = columns.contains(projection[i]) ? row[columns.indexOf(projection[i])] : null;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // Rows are static and outlive a test, so each test starts with only the photos it adds.
        Photos.rows.clear();
        // Registered under "media", MediaStore's authority, so the app's photo queries reach this
        // provider.
        Robolectric.setupContentProvider(Photos.class, "media");
        // The user lets the app read the photos when the main menu asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host makes the app's FileProvider as its manifest declares it.
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.obvera.birthdayvideomaker.provider";
        info.grantUriPermissions = true;
        // create(info) attaches the provider under the authority the share intent's Uri must
        // carry.
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    @Test
    public void threePhotosBecomeAnMp4ThatTheAlbumListsPlaysAndShares() throws Exception {
        // Colours in ffmpeg's syntax; the provider lists them in this order, so grid positions 0,
        // 1 and 2 are red, green and blue.
        photo("red", "0xFF0000");
        photo("green", "0x00FF00");
        photo("blue", "0x0000FF");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llVideo).performClick();
        ImageSelectionActivity select = next(main, ImageSelectionActivity.class).get();
        tapPhotos(select, 0, 1, 2);
        assertEquals("Selected 3 Images", text(select, R.id.tvImageCount));
        select.findViewById(R.id.toolbar_done).performClick();
        ImageArrangeActivity arrange = next(select, ImageArrangeActivity.class).get();
        arrange.findViewById(R.id.imgNext).performClick();
        ImageEditActivity edit = next(arrange, ImageEditActivity.class).get();
        ImageView picture = edit.findViewById(R.id.img_Load);
        // The edit screen loads the picture asynchronously.
        waitUntil(() -> picture.getDrawable() != null);
        // A tap on the second picture of the strip saves the first as edited, on API 30+ in the app's own folder.
        RecyclerView strip = edit.findViewById(R.id.rv_Filter);
        strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivThumb).performClick();
        String saved = MyApplication.getInstance().selectedImages.get(0).imagePath;
        // Passing the path as the message shows where it was actually saved when the check fails.
        assertTrue(saved, saved.startsWith(new File(edit.getExternalFilesDir(""), "Birthday Video Maker/Image").getPath()));
        waitUntil(() -> picture.getDrawable() != null);
        // Done draws the frame it saves on the main thread only.
        List<Thread> drawers = Collections.synchronizedList(new ArrayList<>());
        ((FrameLayout) edit.findViewById(R.id.flMainFrame)).addView(new View(edit) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawers.add(Thread.currentThread());
            }
        }, new FrameLayout.LayoutParams(-1, -1));
        // Lets the overlay lay out and draw before Done.
        idle();
        edit.findViewById(R.id.toolbar_done).performClick();
        // Done saves and then starts the next screen later, so this waits for the start to be
        // recorded.
        waitUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), new HashSet<>(drawers));
        VideoEditActivity videoEdit = next(edit, VideoEditActivity.class).get();

        videoEdit.findViewById(R.id.llfotter).performClick();
        CreateVideoActivity create = next(videoEdit, CreateVideoActivity.class).get();
        assertEquals("0%", text(create, R.id.tvProgress1));
        // Robolectric records startService without running the service, so each service is built
        // and started here; the image service in turn starts the video service.
        runNextService(ImageCreatorService.class);
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> host.peekNextStartedService() != null);
        // 25% is what the create screen shows once the image service has handed over to the video
        // service.
        assertEquals("25%", text(create, R.id.tvProgress1));
        runNextService(CreateVideoServiceVersion.class);
        waitUntil(() -> create.findViewById(R.id.btnplay).isShown());
        assertEquals("100%", text(create, R.id.tvProgress1));

        create.findViewById(R.id.btnplay).performClick();
        VideoAlbumVersionActivity album = next(create, VideoAlbumVersionActivity.class).get();
        // The filter drops subfolders such as Image, where edited pictures go, leaving only
        // finished videos.
        File[] videos = new File(album.getExternalFilesDir(""), "Birthday Video Maker").listFiles((dir, name) -> !new File(dir, name).isDirectory());
        assertEquals(1, videos.length);
        File video = videos[0];
        assertTrue(video.getName().endsWith(".mp4"));
        // Three pictures at 2 s each make 6 s, which ffprobe prints as 6.000000.
        assertEquals("6.000000", run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()).trim());
        // The middle frames come out red, green and blue, in the order the photos were picked.
        assertEquals(Arrays.asList("100", "010", "001"), colors(video, 3));
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(video.getName(), text(item, R.id.tvFileName));
        item.performClick();

        ActivityController<VideoOutputActivity> outputScreen = next(album, VideoOutputActivity.class);
        VideoOutputActivity output = outputScreen.get();
        VideoView videoView = output.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoPath());
        // The shadow player needs media info for a path before prepare: a 6000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(video.getPath());
        player.prepare();
        // Hands the prepared player to the screen's listener as the VideoView would; the screen
        // then labels 6000 ms as 00:06.
        shadowOf(videoView).getOnPreparedListener().onPrepared(player);
        assertEquals("00:06", text(output, R.id.tvDuration));
        output.findViewById(R.id.ivPlayPause).performClick();
        assertTrue(videoView.isPlaying());

        output.findViewById(R.id.imgShare).performClick();
        // Share starts a chooser; the send intent itself rides in EXTRA_INTENT.
        Intent share = shadowOf(output).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.obvera.birthdayvideomaker.provider", uri.getAuthority());
        // Reading the Uri through the resolver must give back the whole file.
        try (InputStream in = output.getContentResolver().openInputStream(uri)) {
            assertEquals(video.length(), in.readAllBytes().length);
        }

        // Left while playing, the screen no longer updates its position label.
        outputScreen.pause().stop().destroy();
        TextView position = output.findViewById(R.id.tvDuration1);
        // Blanked after destroy; a position updater still running would write the label again
        // during idle.
        position.setText("");
        idle();
        assertEquals("", position.getText().toString());
    }

    @Test
    public void doneTakesThreeToTenPhotosAndBackClosesTheOpenedStripFirst() throws Exception {
        // A single photo tapped repeatedly: each tap adds it again, so the count can exceed the
        // album size.
        photo("red", "0xFF0000");
        ImageSelectionActivity select = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        tapPhotos(select, 0, 0);
        select.findViewById(R.id.toolbar_done).performClick();
        // Two selections are below the minimum of three, so Done shows this alert.
        assertEquals("At least select minimum 3 images for create video.", alertMessage());

        // Nine more taps make eleven, one over the maximum.
        tapPhotos(select, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals("Selected 11 Images", text(select, R.id.tvImageCount));
        select.findViewById(R.id.toolbar_done).performClick();
        assertEquals("Add maximum 10 Images", alertMessage());
        // Neither alert started a screen.
        assertNull(shadowOf(select).getNextStartedActivity());

        // The strip's header dragged up opens the strip as a grid; back closes it before leaving.
        VerticalSlidingPanel panel = select.findViewById(R.id.overview_panel);
        View header = select.findViewById(R.id.settings_pane_header);
        // Starts at the header's centre in panel coordinates, its parent's top plus half its
        // height, and drags up by the panel's full height.
        swipe(panel, header.getWidth() / 2f, ((View) header.getParent()).getTop() + header.getHeight() / 2f, 0, -panel.getHeight());
        RecyclerView strip = select.findViewById(R.id.rvSelectedImagesList);
        assertTrue(panel.isExpanded() && strip.getLayoutManager() instanceof GridLayoutManager);
        select.onBackPressed();
        // A second of looper time lets the close animation finish before the state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!panel.isExpanded() && !select.isFinishing());

        // A tap in the selected strip takes one out again.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clickableView).performClick();
        assertEquals("Selected 10 Images", text(select, R.id.tvImageCount));
        select.findViewById(R.id.toolbar_done).performClick();
        RecyclerView arranged = next(select, ImageArrangeActivity.class).get().findViewById(R.id.img_recycler);
        // Ten left after the tap out, and all ten reach the arrange grid.
        assertEquals(10, arranged.getAdapter().getItemCount());
    }

    @Test
    public void openedFromThePreviewTheSelectionIsKept() throws Exception {
        photo("red", "0xFF0000");
        ImageSelectionActivity select = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        tapPhotos(select, 0, 0, 0);
        // With this flag the screen keeps the selection held in the application singleton, so the
        // three earlier taps still count.
        Intent fromPreview = new Intent(select, ImageSelectionActivity.class).putExtra(ImageSelectionActivity.EXTRA_FROM_PREVIEW, true);
        ImageSelectionActivity again = Robolectric.buildActivity(ImageSelectionActivity.class, fromPreview).setup().get();
        assertEquals("Selected 3 Images", text(again, R.id.tvImageCount));
        assertEquals(3, MyApplication.getInstance().getSelectedImages().size());
    }

    @Test
    public void theArrangedOrderIsTheVideosOrderAndTheVideoWaitsForTheScreenToComeBack() throws Exception {
        photo("red", "0xFF0000");
        photo("green", "0x00FF00");
        photo("blue", "0x0000FF");
        photo("white", "0xFFFFFF");
        ImageSelectionActivity select = Robolectric.buildActivity(ImageSelectionActivity.class).setup().get();
        tapPhotos(select, 0, 1, 2, 3);
        select.findViewById(R.id.toolbar_done).performClick();
        ImageArrangeActivity arrange = next(select, ImageArrangeActivity.class).get();
        RecyclerView grid = arrange.findViewById(R.id.img_recycler);
        // Removes position 1, green, leaving red, blue and white.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_img).performClick();
        idle();
        // Moving blue from 1 to 0 gives blue, red and white, which the video's 001, 100 and 111
        // confirm.
        drag(grid, 1, 0);
        arrange.findViewById(R.id.imgNext).performClick();
        // Only checks that the edit screen would open; the test then builds VideoEditActivity
        // itself and relies on the order kept in the application singleton.
        assertEquals(ImageEditActivity.class.getName(), shadowOf(arrange).getNextStartedActivity().getComponent().getClassName());

        VideoEditActivity videoEdit = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        videoEdit.findViewById(R.id.llfotter).performClick();
        ActivityController<CreateVideoActivity> create = next(videoEdit, CreateVideoActivity.class);
        runNextService(ImageCreatorService.class);
        ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
        waitUntil(() -> host.peekNextStartedService() != null);
        // The create screen is stopped before the video service runs, so the finish arrives while
        // it is in the background.
        create.pause().stop();
        runNextService(CreateVideoServiceVersion.class);
        File folder = new File(videoEdit.getExternalFilesDir(""), "Birthday Video Maker");
        waitUntil(() -> folder.list((dir, name) -> name.endsWith(".mp4")).length == 1);
        idle();
        // The Play button stays hidden until the screen comes back.
        assertTrue(!create.get().findViewById(R.id.btnplay).isShown());
        create.restart().resume();
        assertTrue(create.get().findViewById(R.id.btnplay).isShown());
        assertEquals(Arrays.asList("001", "100", "111"), colors(folder.listFiles((dir, name) -> name.endsWith(".mp4"))[0], 3));
    }

    /** A photo the run makes, listed in MediaStore's Camera album. */
    private static void photo(String name, String color) throws Exception {
        // Files under DCIM/Camera, listed with bucket id "1" and name "Camera".
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        // ffmpeg's lavfi colour source gives one 96x96 frame in the colour; -y overwrites a file
        // left by an earlier test with the same name.
        run("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "color=c=" + color + ":s=96x96", "-frames:v", "1", file.getPath());
        Photos.rows.add(new String[]{file.getPath(), "1", "Camera"});
    }

    private static void tapPhotos(ImageSelectionActivity select, int... positions) {
        RecyclerView grid = select.findViewById(R.id.rvImageAlbum);
        for (int position : positions) {
            // findViewHolderForAdapterPosition only finds laid-out cells; idling after each tap
            // lets the adapter update before the next tap.
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.clickableView).performClick();
            idle();
        }
    }

    /** Drags a grid cell sideways a little past another, as a finger would. */
    private static void drag(RecyclerView grid, int from, int to) {
        View source = grid.findViewHolderForAdapterPosition(from).itemView;
        View target = grid.findViewHolderForAdapterPosition(to).itemView;
        // Moves sideways only, ending a quarter width past the target's centre. For example, with
        // source x 200, target x 0 and width 100: dx = −200 − 25 = −225, so the finger goes from
        // 250 to 25 while the target's centre is 50.
        swipe(grid, source.getX() + source.getWidth() / 2f, source.getY() + source.getHeight() / 2f,
                target.getX() - source.getX() - Math.signum(source.getX() - target.getX()) * source.getWidth() / 4f, 0);
    }

    /** A finger put down at (x, y) in the view, moved by (dx, dy) and lifted. */
    private static void swipe(View view, float x, float y, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        // Ten MOVE events 20 ms apart cover (dx, dy) in equal steps, each followed by looper time
        // so the view reacts; UP comes at 240 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, x + i * dx / 10, y + i * dy / 10, 0));
            idle();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 240, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // A second of looper time lets settle animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Returns the controller so a test can drive the screen's lifecycle afterwards.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the service the app started last, as the host would. */
    private static void runNextService(Class<? extends android.app.Service> service) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // create() runs onCreate, then startCommand(0, 1) runs onStartCommand with no flags and
        // start id 1.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 1200 rounds of 100 ms looper time and 50 ms sleep, about a minute of wall time,
        // enough for the ffmpeg encode.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        // Dismissed after reading, so the next alert becomes the latest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.dismiss();
        return message;
    }

    /** Red, green and blue (1 = on) at the centre of each picture's middle frame (25 fps, 2 s a picture). */
    private static List<String> colors(File video, int pictures) throws Exception {
        StringBuilder select = new StringBuilder();
        for (int i = 0; i < pictures; i++) {
            // For three pictures the filter is eq(n,25)+eq(n,75)+eq(n,125): at 25 fps a picture
            // spans 50 frames, and frame 25 + 50i is the middle of picture i.
            select.append(i == 0 ? "" : "+").append("eq(n,").append(25 + 50 * i).append(")");
        }
        // Scaling to 3x3 makes each selected frame 27 rgb24 bytes; -vsync 0 outputs only the
        // selected frames, with none duplicated.
        byte[] rgb = runBytes("ffmpeg", "-loglevel", "error", "-i", video.getPath(), "-vf", "select='" + select + "',scale=3:3",
                "-vsync", "0", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            StringBuilder color = new StringBuilder();
            for (int c = 0; c < 3; c++) {
                // Offset 12 is the centre pixel (index 4 of nine, times 3 bytes); a channel above
                // 128 counts as on.
                color.append((rgb[i * 27 + 12 + c] & 0xFF) > 128 ? "1" : "0");
            }
            colors.add(color.toString());
        }
        return colors;
    }

    private static String run(String... command) throws Exception {
        // Decodes the output with the platform's default charset.
        return new String(runBytes(command));
    }

    private static byte[] runBytes(String... command) throws Exception {
        // stderr goes to the test's own stderr. stdout is read to the end before waitFor, so a
        // full pipe cannot stall the process, and a nonzero exit fails the test.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        process.getInputStream().transferTo(out);
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }
}
