/*
 * onCreate launches the system content picker once, allowing several images. onActivityResult
 * gathers the returned URIs, copies each one into FilesANDDirectory.sorignalimages as an
 * index-named file and records the copies in the static imagesPicked list. The activity finishes
 * in every case, and it opens ActivitySelectedImagePreview only when at least one copy succeeded.
 */
package com.zalrera.videomaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.FilesANDDirectory;
import com.zalrera.videomaker.GetsetClass.ImageSelect;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Asks the system picker for the photos of the video, copies them to the original-images folder
 * and opens the arrange screen with them. Cancelling the picker goes back to the theme.
 */
public class ActivityImagepicker extends BaseActivity {
    /**
     * The list is static, so it outlives this activity. Each result replaces it with a new list.
     */
    public static ArrayList<ImageSelect> imagesPicked = new ArrayList<>();
    static final int PICK_IMAGES = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. After a recreate the pending result still
        // arrives, and launching again would open a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(Intent.createChooser(intent, "Select Images"), PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGES) {
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            // Several picks arrive as ClipData, while a single pick may come only through getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        // The list is rebuilt even on cancel, so a cancelled pick leaves it empty.
        imagesPicked = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            // Files are named by index, so a new pick overwrites the files with the same numbers
            // from an earlier pick.
            File file = new File(FilesANDDirectory.sorignalimages, i + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                // The copy runs in 8 KB chunks. try-with-resources closes both streams even when a
                // read throws.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // A picture is added only after its copy completes, so a URI that fails is
                // skipped.
                imagesPicked.add(new ImageSelect(file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imagesPicked.size() > 0) {
            startActivity(new Intent(this, ActivitySelectedImagePreview.class));
        }
        finish();
    }
}
