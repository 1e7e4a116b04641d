package com.obvera.birthdayvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.obvera.birthdayvideomaker.Activity.ActivityDownload;
import com.obvera.birthdayvideomaker.Activity.ActivityExit;
import com.obvera.birthdayvideomaker.Activity.AppOpenBirthdayVideoManager;
import com.obvera.birthdayvideomaker.Activity.ImageSelectionActivity;
import com.obvera.birthdayvideomaker.Activity.MainPhotoActivity;
import com.zalrera.videomaker.Activity.ActivityMyVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashReadsTheSettingsShowsTheAppOpenAdAndOpensTheMainMenu() {
        // The host creates the process lifecycle provider before any activity.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityInto splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
        idle(1);

        assertEquals("1", MyApplication.getInstance().getAppDetail().getFacebookadstatus());
        assertEquals("admob-app-open", AppOpenBirthdayVideoManager.AD_UNIT_ID);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.llPhoto).isShown());
    }

    @Test
    public void offlineSplashShowsTheDialogAndRetryGoesOnOnceTheNameResolves() throws Exception {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        List<String> lines = Files.readAllLines(hosts);
        Files.write(hosts, lines.stream().filter(line -> !line.contains("google.com")).collect(Collectors.toList()));
        ActivityInto splash;
        Dialog dialog;
        try {
            splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Internet is not working.\nStart your Internet and restart app.",
                    ((TextView) dialog.findViewById(R.id.txt)).getText().toString());

            dialog.findViewById(R.id.r_retry).performClick();
            assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        } finally {
            Files.write(hosts, lines);
        }

        dialog.findViewById(R.id.r_retry).performClick();
        assertFalse(dialog.isShowing());
        idle(11);
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void offlineDialogExitLeavesTheApp() throws Exception {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        List<String> lines = Files.readAllLines(hosts);
        Files.write(hosts, lines.stream().filter(line -> !line.contains("google.com")).collect(Collectors.toList()));
        try {
            ActivityInto splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            assertTrue(splash.isFinishing());
        } finally {
            Files.write(hosts, lines);
        }
    }

    @Test
    public void mainMenuOpensEachScreenAndBackAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        int[] entries = {R.id.llPhoto, R.id.llVideo, R.id.llDownload, R.id.llTheme};
        Class<?>[] screens = {MainPhotoActivity.class, ImageSelectionActivity.class, ActivityDownload.class, ActivityMyVideo.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i], classOf(shadowOf(main).getNextStartedActivity()));
        }

        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityExit.class, classOf(exit));
        ActivityExit prompt = Robolectric.buildActivity(ActivityExit.class, exit).setup().get();
        prompt.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class, classOf(shadowOf(prompt).getNextStartedActivity()));
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.yes).performClick();
        assertTrue(prompt.isFinishing());
        assertTrue(AppOpenBirthdayVideoManager.doNotDisplayAd);
    }
}
