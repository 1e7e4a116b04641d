package com.obvera.birthdayvideomaker.birthdayvideocake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the host does for the cake tests: runs the main looper and the clock, starts screens. */
class CakeFlow {
    /** Idles the main looper and moves the clock until the condition holds (network work runs meanwhile). */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the given seconds pass on the main looper's clock, as a user pauses. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Starts, as the system would, the screen the given one asked for. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * FileProvider keeps the folders it resolved in a static cache, while each test runs in new
     * folders: start from an empty cache, as a fresh process does.
     */
    static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Counts the pixels within a small distance of the given colour. */
    static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int p = bitmap.getPixel(x, y);
                if (Math.abs(((p >> 16) & 255) - ((color >> 16) & 255)) + Math.abs(((p >> 8) & 255) - ((color >> 8) & 255))
                        + Math.abs((p & 255) - (color & 255)) < 24 && (p >>> 24) > 200) {
                    n++;
                }
            }
        }
        return n;
    }
}
