/*
 * Launcher screen. It asks for storage permissions once, then sends each of four menu entries to
 * its own screen. Back opens ActivityExit instead of closing the app.
 */
package com.obvera.birthdayvideomaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obvera.birthdayvideomaker.Activity.ActivityDownload;
import com.obvera.birthdayvideomaker.Activity.ActivityExit;
import com.obvera.birthdayvideomaker.Activity.ImageSelectionActivity;
import com.obvera.birthdayvideomaker.Activity.MainPhotoActivity;
import com.zalrera.videomaker.Activity.ActivityMyVideo;
import com.zalrera.videomaker.loadintertialads;

/**
 * Main menu: the way into the picture templates, the photo slideshow, the saved files and the
 * theme videos. Back asks before leaving.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The slideshow reads the device's photos from MediaStore, and the screens save to storage.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only the read permission is checked, but both permissions are requested together when it
        // is missing.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        findViewById(R.id.llPhoto).setOnClickListener(v -> startActivity(new Intent(this, MainPhotoActivity.class)));
        findViewById(R.id.llVideo).setOnClickListener(v -> {
            // The flag is cleared before the photo slideshow starts, so loadintertialads reads
            // false during this flow.
            loadintertialads.getInstance().islyrics = false;
            startActivity(new Intent(this, ImageSelectionActivity.class));
        });
        findViewById(R.id.llDownload).setOnClickListener(v -> startActivity(new Intent(this, ActivityDownload.class)));
        findViewById(R.id.llTheme).setOnClickListener(v -> startActivity(new Intent(this, ActivityMyVideo.class)));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so pressing back never finishes this activity by
        // itself.
        startActivity(new Intent(this, ActivityExit.class));
    }
}
