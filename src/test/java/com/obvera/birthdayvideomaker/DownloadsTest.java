/*
 * Checks the downloads screens under Robolectric. Each test starts from MainActivity, or from the
 * screen under test, and follows every started intent by building the activity it names. Files are
 * put on the emulated storage either through the output screen's download button or written
 * directly. The main looper is idled after clicks, so posted work finishes before the asserts run.
 */
package com.obvera.birthdayvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obvera.birthdayvideomaker.Activity.ActivityAds;
import com.obvera.birthdayvideomaker.Activity.ActivityDownload;
import com.obvera.birthdayvideomaker.Activity.MyImageActivity;
import com.obvera.birthdayvideomaker.Activity.VideoAlbumActivity;
import com.obvera.birthdayvideomaker.Activity.VideoAlbumVersionActivity;
import com.obvera.birthdayvideomaker.birthdayvideocake.ActivityVideoOutput;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.obvera.birthdayvideomaker.pojo.Modelother;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * My downloads: saved pictures, saved videos and more apps, entered from the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the main looper, such as clicks' posted work and list layouts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent started from the given screen, asserts it names the expected activity,
     * and builds that activity from it.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built visible so its views are attached and laid out. That is needed for
        // findViewHolderForAdapterPosition to return holders.
        T next = Robolectric.buildActivity(screen, intent).setup().visible().get();
        idle();
        return next;
    }

    private ActivityDownload openDownloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llDownload).performClick();
        return follow(main, ActivityDownload.class);
    }

    private MyImageActivity openPictures() {
        ActivityDownload downloads = openDownloads();
        downloads.findViewById(R.id.photo_d).performClick();
        return follow(downloads, MyImageActivity.class);
    }

    /**
     * Returns one view inside the row at the given position. The row must already be laid out, or
     * the holder lookup gives null.
     */
    private static View tile(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Saves a picture as a template editor hands it on: the bitmap in loadpopupVideo, "from" 1. */
    private void saveThroughOutput(int colour) {
        // A 60x40 bitmap in a single colour is enough for the output screen to save.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        loadpopupVideo.getInstance().bitmap = bitmap;
        Intent intent = new Intent(app, ActivityVideoOutput.class).putExtra("name", "Cake").putExtra("from", "1");
        ActivityVideoOutput output = Robolectric.buildActivity(ActivityVideoOutput.class, intent).setup().visible().get();
        idle();
        output.findViewById(R.id.Imgdownload).performClick();
        idle();
    }

    @Test
    public void savedPicturesNewestFirstOpenAndDelete() throws Exception {
        // The storage permission is granted before the two saves.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        saveThroughOutput(Color.RED);
        Thread.sleep(1100); // the output screen names its files by the second
        saveThroughOutput(Color.BLUE);
        // The saved pictures are expected under Android/media/<package>/files.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/media/" + app.getPackageName() + "/files/Birthday Video Maker image");
        File[] saved = folder.listFiles();
        // Exactly two files prove that each save wrote its own file, which the one-second pause
        // makes possible.
        assertEquals(2, saved.length);
        Arrays.sort(saved); // Birthday<yyyyMMdd_HHmmss>.jpg: older first
        File older = saved[0], newer = saved[1];

        MyImageActivity pictures = openPictures();
        RecyclerView list = pictures.findViewById(R.id.Rvfilelist);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Both saved pictures show as tiles.
        assertEquals(2, list.getAdapter().getItemCount());

        // The second tile is the older picture; it opens in the output screen.
        tile(list, 1, R.id.imgShape).performClick();
        Intent open = shadowOf(pictures).getNextStartedActivity();
        // The second tile opening the older file shows that the list is ordered newest first.
        assertEquals(older.getAbsolutePath(), open.getStringExtra("file"));
        ActivityVideoOutput shown = Robolectric.buildActivity(ActivityVideoOutput.class, open).setup().get();
        // Opened with a "file" extra, the output screen is titled for images.
        assertEquals("Birthday Images", ((TextView) shown.findViewById(R.id.TvTitle)).getText().toString());

        // Delete on the first (newest) tile: No keeps it, yes removes the file and the tile.
        tile(list, 0, R.id.imgdelete).performClick();
        // The negative button is No, and the file and the tile must survive it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(newer.exists());
        assertEquals(2, list.getAdapter().getItemCount());

        tile(list, 0, R.id.imgdelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Yes deletes the newest file from disk and removes its tile, and the older one is left
        // untouched.
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void noPicturesShowsEmptyView() {
        MyImageActivity pictures = openPictures();
        // With no saved pictures, the empty view is shown in place of the list.
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.rv_no_video_view).getVisibility());
        assertEquals(View.GONE, pictures.findViewById(R.id.Rvfilelist).getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videoEntryOpensAlbumAndMoreApps() throws Exception {
        // The video album reads this folder in the app's external files dir. An empty file named
        // .mp4 is enough to be listed.
        File folder = new File(app.getExternalFilesDir(""), "Birthday Video Maker");
        folder.mkdirs();
        new FileOutputStream(new File(folder, "video_1.mp4")).close();

        ActivityDownload downloads = openDownloads();
        downloads.findViewById(R.id.video_d).performClick();
        VideoAlbumVersionActivity album = follow(downloads, VideoAlbumVersionActivity.class);
        // The single file appears as one album row.
        assertEquals(1, ((RecyclerView) album.findViewById(R.id.rvVideoAlbum)).getAdapter().getItemCount());

        // The more-apps list is fetched from the server when the app starts.
        for (int i = 0; i < 200 && common.getInstance().applist.isEmpty(); i++) {
            // Polls up to 200 times at 50 ms, about 10 s in all, until the list fetched at
            // start-up arrives.
            Thread.sleep(50);
        }
        album.findViewById(R.id.imgads).performClick();
        ActivityAds ads = follow(album, ActivityAds.class);
        RecyclerView apps = ads.findViewById(R.id.rvAds);
        // Two rows are expected from the fetched list.
        assertEquals(2, apps.getAdapter().getItemCount());
        tile(apps, 0, R.id.btncallapp).performClick();
        Intent store = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The first row's button opens its store page with ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.greetingcardmaker", store.getDataString());

        // A row that held one of the hidden banners shows the next banner it is reused for.
        RecyclerView.ViewHolder row = apps.findViewHolderForAdapterPosition(0);
        RecyclerView.Adapter adapter = apps.getAdapter();
        // A third entry with this URL is added for a moment, so that position 2 binds an app whose
        // button is hidden.
        common.getInstance().applist.add(new Gson().fromJson("{\"appurl\":\"https://play.google.com/store/apps/details?id=com.quotescreator.photoeditor.photomaker\"}", Modelother.class));
        try {
            adapter.bindViewHolder(row, 2);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.btncallapp).getVisibility());
            // Rebinding the same holder at position 1 must show the button again, so a recycled
            // row does not keep the hidden state.
            adapter.bindViewHolder(row, 1);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.btncallapp).getVisibility());
        } finally {
            // The extra entry is removed, so the shared list stays as it was fetched.
            common.getInstance().applist.remove(2);
        }
    }

    @Test
    public void theOtherAlbumScreenListsTheVideosOnApi30AndUp() throws Exception {
        File folder = new File(app.getExternalFilesDir(""), "Birthday Video Maker");
        // A subfolder is created next to the video, so the count of 1 shows that folders are not
        // listed.
        new File(folder, "Image").mkdirs();
        new FileOutputStream(new File(folder, "video_1.mp4")).close();

        VideoAlbumActivity album = Robolectric.buildActivity(VideoAlbumActivity.class).setup().get();
        RecyclerView list = album.findViewById(R.id.rvVideoAlbum);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the file's name, extension included.
        assertEquals("video_1.mp4", ((TextView) tile(list, 0, R.id.tvFileName)).getText().toString());
    }
}
