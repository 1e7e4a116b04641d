/*
 * Robolectric tests of the app's start. They cover the splash, the settings it reads into the
 * application's app detail, its offline dialog, the app-open ad manager and the main menu. Network
 * loss is simulated by rewriting the JDK hosts file named by jdk.net.hosts.file without its
 * google.com lines, with the original restored in a finally block. Settings are varied by editing
 * the firestore.json resource in place and restoring its bytes. The idle and classOf helpers
 * advance the main looper's clock and resolve the class an intent names. Several tests read static
 * state: MyApplication's instance, appOpenManager and doNotDisplayAd.
 */
package com.obvera.birthdayvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.firestore.FirebaseFirestore;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Advances the main looper's fake clock by the given seconds and runs every task that falls
     * due in that span.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Turns ClassNotFoundException into AssertionError, so an unknown class fails the test at the
     * check itself.
     */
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
        // setup() runs create, start, resume and visible; this test then gives the splash only one
        // second before checking that it is finishing.
        ActivityInto splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
        idle(1);

        // Checks a value the splash copied from the settings into the application's app detail.
        assertEquals("1", MyApplication.getInstance().getAppDetail().getFacebookadstatus());
        assertEquals("admob-app-open", AppOpenBirthdayVideoManager.AD_UNIT_ID);
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class, classOf(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // isShown needs the view and every ancestor to be visible and attached, so this shows the
        // menu actually came up.
        assertTrue(main.findViewById(R.id.llPhoto).isShown());
    }

    /** Starts the splash with the settings document edited as given, and lets it run. */
    private static ActivityInto splashWithSettings(UnaryOperator<String> edit) throws Exception {
        // Resolves the resource to a file path through the URI, which only works when the resource
        // is a plain file and not inside a jar; writing to that path changes what the splash then
        // reads.
        Path settings = Paths.get(FirebaseFirestore.class.getResource("/firestore.json").toURI());
        byte[] given = Files.readAllBytes(settings);
        // The original bytes are kept apart from the edited text so that finally can write them
        // back unchanged.
        Files.write(settings, edit.apply(new String(given, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        try {
            ActivityInto splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
            // Eleven seconds of looper clock pass before returning, enough for the splash to have
            // moved on.
            idle(11);
            return splash;
        } finally {
            // Restoring in finally keeps the original settings for later tests even if setup
            // throws.
            Files.write(settings, given);
        }
    }

    @Test
    public void settingsWithoutThisAppsFieldKeepTheDefaultsAndTheSplashGoesOn() throws Exception {
        // With the key renamed, the document no longer carries this app's field, and the test
        // expects admobadstatus to stay "2".
        ActivityInto splash = splashWithSettings(json -> json.replace("com_obvera_birthdayvideomaker", "com_other_app"));
        assertEquals("2", MyApplication.getInstance().getAppDetail().getAdmobadstatus());
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void settingsWithANonNumericCounterStillOpenTheMainMenu() throws Exception {
        // The replace matches only that exact text and spacing; the counter then arrives as
        // "soon", is kept as given, and the splash still moves on.
        ActivityInto splash = splashWithSettings(json -> json.replace("\"counter\": \"30\"", "\"counter\": \"soon\""));
        assertEquals("soon", MyApplication.getInstance().getAppDetail().getCounter());
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void offlineSplashShowsTheDialogAndRetryGoesOnOnceTheNameResolves() throws Exception {
        // Removing every line that names google.com makes resolution of that name fail, which the
        // splash treats as offline.
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        List<String> lines = Files.readAllLines(hosts);
        Files.write(hosts, lines.stream().filter(line -> !line.contains("google.com")).collect(Collectors.toList()));
        ActivityInto splash;
        Dialog dialog;
        try {
            splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
            // The offline dialog must already be showing right after setup, with no idling.
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Internet is not working.\nStart your Internet and restart app.",
                    ((TextView) dialog.findViewById(R.id.txt)).getText().toString());

            // This first retry happens while still offline, so it only toasts and the dialog stays
            // up.
            dialog.findViewById(R.id.r_retry).performClick();
            assertEquals("Please check your internet connection!", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        } finally {
            // The hosts file is restored before the second retry, so that click resolves the name
            // and closes the dialog.
            Files.write(hosts, lines);
        }

        dialog.findViewById(R.id.r_retry).performClick();
        assertFalse(dialog.isShowing());
        idle(11);
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
    }

    @Test
    public void offlineSplashGoesOnWhenTheUserComesBackOnline() throws Exception {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        List<String> lines = Files.readAllLines(hosts);
        Files.write(hosts, lines.stream().filter(line -> !line.contains("google.com")).collect(Collectors.toList()));
        ActivityController<ActivityInto> controller;
        try {
            // Setup runs while offline, so the dialog appears during setup.
            controller = Robolectric.buildActivity(ActivityInto.class).setup();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            controller.pause(); // the user leaves to turn the network on
        } finally {
            Files.write(hosts, lines);
        }
        // Resuming after the hosts file is restored is enough: the dialog closes with no retry
        // click, and eleven seconds later the main menu starts.
        controller.resume();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(11);
        assertEquals(MainActivity.class, classOf(shadowOf(controller.get()).getNextStartedActivity()));
    }

    /**
     * The splash moves on to the main menu by its timer, and the app then comes back to the
     * foreground: the app-open ad manager loads its next ad.
     */
    private static ActivityInto splashMovesOnByItsTimer() {
        ActivityInto splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
        idle(11);
        assertEquals(MainActivity.class, classOf(shadowOf(splash).getNextStartedActivity()));
        // Calls onStart directly, as the process lifecycle would on a return to the foreground;
        // one second of idling lets the next ad load.
        MyApplication.appOpenManager.onStart();
        idle(1);
        assertNotNull(MyApplication.appOpenManager.appOpenAd);
        return splash;
    }

    @Test
    public void appOpenAdShowsEachTimeTheAppComesBackAfterTheSplash() {
        ActivityInto splash = splashMovesOnByItsTimer();
        AppOpenBirthdayVideoManager manager = MyApplication.appOpenManager;
        // Two rounds show that the show-then-reload cycle repeats, not just the first return.
        for (int i = 0; i < 2; i++) {
            AppOpenAd cached = manager.appOpenAd;
            manager.onStart(); // the process comes back to the foreground
            idle(1);
            assertNotSame(cached, manager.appOpenAd); // shown, dismissed, the next one loaded
        }
        // getNextStartedActivity consumes the intent it returns, and the helper already took the
        // main menu's; null means the splash started nothing more.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void appOpenAdThatFailsToShowMakesWayForTheNextOne() {
        splashMovesOnByItsTimer();
        AppOpenBirthdayVideoManager manager = MyApplication.appOpenManager;
        // A stub ad that reports failure through the callback the manager gave it; show() relies
        // on the manager setting that callback before calling show.
        AppOpenAd failing = new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
        manager.appOpenAd = failing;
        manager.onStart();
        idle(1);
        // The failing ad must be dropped and replaced; the second round then checks that the
        // replacement cycles normally.
        assertNotSame(failing, manager.appOpenAd);
        AppOpenAd next = manager.appOpenAd;
        manager.onStart();
        idle(1);
        assertNotSame(next, manager.appOpenAd);
    }

    @Test
    public void offlineDialogExitLeavesTheApp() throws Exception {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        List<String> lines = Files.readAllLines(hosts);
        Files.write(hosts, lines.stream().filter(line -> !line.contains("google.com")).collect(Collectors.toList()));
        try {
            ActivityInto splash = Robolectric.buildActivity(ActivityInto.class).setup().get();
            // Pressing yes on the offline dialog finishes the splash.
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            assertTrue(splash.isFinishing());
        } finally {
            Files.write(hosts, lines);
        }
    }

    @Test
    public void mainMenuOpensEachScreenAndBackAsksBeforeLeaving() {
        // The main menu is built directly, with no splash, and asks for both storage permissions
        // when created.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // entries and screens pair up by index: llDownload opens ActivityDownload and llTheme
        // opens ActivityMyVideo.
        int[] entries = {R.id.llPhoto, R.id.llVideo, R.id.llDownload, R.id.llTheme};
        Class<?>[] screens = {MainPhotoActivity.class, ImageSelectionActivity.class, ActivityDownload.class, ActivityMyVideo.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i], classOf(shadowOf(main).getNextStartedActivity()));
        }

        // Back does not finish the menu; it starts ActivityExit.
        main.onBackPressed();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityExit.class, classOf(exit));
        ActivityExit prompt = Robolectric.buildActivity(ActivityExit.class, exit).setup().get();
        // No starts MainActivity again and leaves the prompt open; yes finishes it and sets the
        // static doNotDisplayAd flag.
        prompt.findViewById(R.id.no).performClick();
        assertEquals(MainActivity.class, classOf(shadowOf(prompt).getNextStartedActivity()));
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.yes).performClick();
        assertTrue(prompt.isFinishing());
        assertTrue(AppOpenBirthdayVideoManager.doNotDisplayAd);
    }
}
