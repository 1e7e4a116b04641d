// Stand-in for mobile-ffmpeg's FFmpeg (the library and its native code are not served): runs the
// machine's ffmpeg binary on the given arguments off the main thread and reports its exit code on
// the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;
    private static final AtomicLong executionIds = new AtomicLong(3000);
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static int execute(String[] arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "error"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).inheritIO().start();
            return process.waitFor();
        } catch (Exception e) {
            return 1;
        }
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = executionIds.incrementAndGet();
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            final int returnCode = execute(arguments);
            main.post(() -> callback.apply(executionId, returnCode));
        });
        return executionId;
    }
}
