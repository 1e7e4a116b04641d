/*
 * Base activity that routes the user to image picking, video preview or video playback, and shares
 * a video through the system chooser. Each checkAndOpen method records the chosen effect, the
 * video path where given, and the next-screen type. It then calls its matching open method, which
 * builds the Intent from that stored state. onCreate fetches the shared account provider, and
 * onStop drops pending callbacks on the full-screen handler.
 */
package com.zalrera.videomaker.CommonClass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zalrera.videomaker.Activity.ActivityImagepicker;
import com.zalrera.videomaker.Activity.ActivityMyVideo;
import com.zalrera.videomaker.Activity.ActivityVideoPreview;
import com.zalrera.videomaker.Activity.ActivityVideoView;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.Provider.ProviderAccount;

import java.io.File;

public class BaseActivity extends AppCompatActivity {
    public static EffectGetsetClass selectedEffectClass;
    public ProviderAccount accountProvider;

    String savedVideoPath;
    Handler fullScreenHandler = new Handler();
    NextOpenActivityType nextOpenActivityType = NextOpenActivityType.NONE;


    public void checkAndOpenCreateVideoActivity(EffectGetsetClass selectedEffectClass) {
        // The field is static, so writing it through this makes the effect visible to every
        // instance of every subclass.
        this.selectedEffectClass = selectedEffectClass;
            nextOpenActivityType = NextOpenActivityType.CREATE_VIDEO;
            openCreateVideoActivity();

    }

    public void checkAndOpenSavedVideoActivity(EffectGetsetClass selectedEffectClass, String videoPath) {
        this.savedVideoPath = videoPath;
        this.selectedEffectClass = selectedEffectClass;
            nextOpenActivityType = NextOpenActivityType.SAVED_VIDEO;
            openSavedVideoActivity();

    }

    public void checkAndOpenVideoPlayerActivity(EffectGetsetClass selectedEffectClass, String videoPath) {
        nextOpenActivityType = NextOpenActivityType.VIDEO_PLAYER;

        this.selectedEffectClass = selectedEffectClass;
            this.savedVideoPath = videoPath;
            openVideoPlayerActivity();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountProvider = ProviderAccount.sharedClass(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        fullScreenHandler.removeCallbacksAndMessages(null);
    }

    public void openCreateVideoActivity() {
        Intent intent = new Intent(this, ActivityImagepicker.class);

        startActivity(intent);

    }


    public void openSavedVideoActivity() {
        Intent intent = new Intent(this, ActivityVideoPreview.class);
        intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);

        startActivity(intent);
        // Closes the current activity after launching the preview, so back navigation does not
        // return here.
        finish();
    }

    public void openVideoPlayerActivity() {
        Intent intent = new Intent(this, ActivityVideoView.class);
        intent.putExtra(StringUtils.SAVED_FILE_PATH, savedVideoPath);

        // From ActivityMyVideo the player is started for a result with request code DELETED_VIDEO,
        // so that screen can react when the player returns; other callers just start it.
        if (this instanceof ActivityMyVideo) {
            startActivityForResult(intent, ActivityMyVideo.DELETED_VIDEO);
        } else {
            startActivity(intent);

        }
    }



    public void shareVideoWIthShareIntent(String videoPath) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            // The URI authority is the package name plus ".provider", and FileProvider needs a
            // provider declared with that authority. Failures such as a path outside its roots are
            // caught and only printed.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                    getPackageName() + ".provider", new File(videoPath)));
            intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());


            startActivity(Intent.createChooser(intent, "Share Video"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum NextOpenActivityType {
        CREATE_VIDEO, VIDEO_PLAYER, SAVED_VIDEO, MUSIC_LIST, NONE
    }
}
