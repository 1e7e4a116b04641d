/*
 * Drives the app under Robolectric with native graphics and saves what it shows. It builds the
 * splash activity and captures it, then runs the main looper's clock so the splash starts the main
 * menu. It builds that menu from the recorded intent, clicks four menu entries in turn and
 * captures each screen they start. Every capture goes through save, which idles the looper, lays
 * the window out at a fixed 720x1280 and writes a numbered PNG.
 */
package com.obvera.birthdayvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example (README): starts the app from its launcher activity, lets the splash run, and
 * saves a PNG of each screen it reaches, the main menu's screens included, under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    /**
     * The idle comes first so posted work lands before drawing; an idleSeconds of 0 captures the
     * screen exactly as it stands.
     */
    private static void save(Activity activity, String name, int idleSeconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(idleSeconds));
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 720x1280 whatever the emulated display is; without
        // this measure and layout pass the view has no size to draw into.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }

    @Test
    public void startTheApp() throws Exception {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Only create() runs here, so the first capture shows the splash before start and resume.
        ActivityController<ActivityInto> controller = Robolectric.buildActivity(ActivityInto.class).create();
        ActivityInto splash = controller.get();
        save(splash, "1-splash", 0);
        controller.start().postCreate(null).resume().visible();
        // Ten seconds of looper clock let the splash's delayed work run and start the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The shadow only records the started intent; building MainActivity from it stands in for
        // the system launching it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        save(main, "2-main-menu", 2);

        // The array order fixes the file numbers: the first entry gives 3, the last gives 6.
        int[] entries = {R.id.llPhoto, R.id.llVideo, R.id.llTheme, R.id.llDownload};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            save(Robolectric.buildActivity(screen, intent).setup().get(), (i + 3) + "-" + screen.getSimpleName(), 2);
        }
    }
}
