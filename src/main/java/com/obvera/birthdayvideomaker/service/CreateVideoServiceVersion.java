package com.obvera.birthdayvideomaker.service;

import java.io.File;

/**
 * CreateVideoService for API 30 and later: the video goes into the app's own external files
 * folder, where VideoAlbumVersionActivity lists it, so no media scan is needed.
 */
public class CreateVideoServiceVersion extends CreateVideoService {

    @Override
    protected File getVideoDirectory() {
        return new File(getExternalFilesDir(""), "Birthday Video Maker");
    }

    @Override
    protected void onVideoCreated(File video) {
        application.videoFinished(video.getAbsolutePath());
    }
}
