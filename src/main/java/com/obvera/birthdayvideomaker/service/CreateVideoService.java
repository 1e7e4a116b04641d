/*
 * onStartCommand checks the break flag and the frame list, and only then lets createVideo build
 * the FFmpeg arguments from the frames' folder and run them asynchronously. While FFmpeg runs,
 * progressTask polls the progress file on the main thread, and reportProgress forwards the
 * percentages to the application's receiver. The FFmpeg callback stops the polling. It then either
 * renames the file and hands it to onVideoCreated, or deletes the partial file and stops the
 * service. Subclasses change only the output folder and the completion step.
 */
package com.obvera.birthdayvideomaker.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.OnProgressReceiver;
import com.obvera.birthdayvideomaker.libffmpeg.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Second step of the video (below API 30): FFmpeg turns the frames into an H.264 MP4, each
 * picture shown SECONDS_PER_IMAGE seconds, with the music when one is set. The file is written
 * under another name and renamed when complete, so the album never lists a half-written video.
 * Below API 30 the album finds videos through MediaStore, so the video is scanned before the
 * receiver is told.
 */
public class CreateVideoService extends Service {
    /**
     * This value sets FFmpeg's input rate (1/2 frame per second) and also totalMicros, so the
     * progress percentage stays in step with the real length.
     */
    public static final int SECONDS_PER_IMAGE = 2;
    protected MyApplication application;
    /**
     * progressTask and the scan result both run on the main thread through this handler, so
     * application.videoFinished is called there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private File progressFile;
    private long totalMicros;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        application = MyApplication.getInstance();
        // There is nothing to encode when the user broke off or no frames were written.
        // START_NOT_STICKY keeps the system from restarting the service without a command.
        if (MyApplication.isBreak || application.videoImages.isEmpty()) {
            stopSelf();
        } else {
            createVideo();
        }
        return START_NOT_STICKY;
    }

    protected File getVideoDirectory() {
        return FileUtils.APP_DIRECTORY;
    }

    protected void onVideoCreated(File video) {
        MediaScannerConnection.scanFile(this, new String[]{video.getAbsolutePath()}, new String[]{"video/mp4"},
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, Uri uri) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                application.videoFinished(path);
                            }
                        });
                    }
                });
    }

    private void createVideo() {
        File directory = getVideoDirectory();
        directory.mkdirs();
        String name = "Birthday_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The leading dot and the .part suffix keep the unfinished file from looking like an MP4
        // until it is renamed.
        final File partFile = new File(directory, "." + name + ".part");
        final File videoFile = new File(directory, name + ".mp4");
        progressFile = new File(getCacheDir(), "progress.txt");
        // Without this delete, progressTask could read the out_time_us of an earlier run.
        progressFile.delete();
        // For example, 10 frames × 2 s × 1,000,000 gives 20,000,000 µs. The long literal makes the
        // last multiplication run in long.
        totalMicros = application.videoImages.size() * SECONDS_PER_IMAGE * 1000000L;

        // The %d.jpg pattern reads 0.jpg, 1.jpg, ... from the first frame's folder, so all frames
        // must share that folder and be named by index from 0.
        ArrayList<String> command = new ArrayList<>(Arrays.asList("-y", "-framerate", "1/" + SECONDS_PER_IMAGE,
                "-i", new File(application.videoImages.get(0)).getParent() + "/%d.jpg"));
        if (application.getMusicData() != null) {
            // -shortest ends the output with the shorter stream. Long music is cut at the last
            // picture, and short music ends the video early.
            command.addAll(Arrays.asList("-i", application.getMusicData().track_data, "-c:a", "aac", "-shortest"));
        }
        // fps=25 repeats each still up to a normal frame rate. yuv420p is the pixel format common
        // H.264 players expect. -progress writes the key=value lines that progressTask reads.
        command.addAll(Arrays.asList("-vf", "fps=25,format=yuv420p", "-c:v", "libx264",
                "-progress", progressFile.getAbsolutePath(), "-f", "mp4", partFile.getAbsolutePath()));

        reportProgress(0);
        // Polling starts 250 ms after progress 0 is reported and runs until the FFmpeg callback
        // removes it.
        handler.postDelayed(progressTask, 250);
        FFmpeg.executeAsync(command.toArray(new String[0]), new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {
                handler.removeCallbacks(progressTask);
                // Success needs both FFmpeg's success code and a successful rename. If the rename
                // fails, the finished part file is deleted as well.
                if (returnCode == FFmpeg.RETURN_CODE_SUCCESS && partFile.renameTo(videoFile)) {
                    reportProgress(100);
                    onVideoCreated(videoFile);
                } else {
                    Log.e("CreateVideoService", "FFmpeg failed with " + returnCode);
                    partFile.delete();
                    stopSelf();
                }
            }
        });
    }

    private void reportProgress(int progress) {
        OnProgressReceiver receiver = application.getOnProgressReceiver();
        if (receiver != null) {
            receiver.onVideoProgressUpdate(progress);
        }
    }

    /** Reads how far FFmpeg has come from its -progress file (out_time_us) four times a second. */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            long micros = -1;
            try (BufferedReader reader = new BufferedReader(new FileReader(progressFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.startsWith("out_time_us=")) {
                        // 12 is the length of "out_time_us=". FFmpeg appends a new block each
                        // time, so the last matching line wins.
                        micros = Long.parseLong(line.substring(12));
                    }
                }
            } catch (Exception ignored) {
            }
            // A value of -1 means nothing readable yet, for example a file not yet written, so no
            // update is sent.
            if (micros >= 0) {
                // For example, 5,000,000 of 20,000,000 µs gives 25. The cap of 99 keeps 100 for
                // after the rename.
                reportProgress((int) Math.min(99, micros * 100 / totalMicros));
            }
            // The task reschedules itself every 250 ms until the callback calls removeCallbacks.
            handler.postDelayed(this, 250);
        }
    };
}
