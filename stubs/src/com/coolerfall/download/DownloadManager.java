// Stand-in for the coolerfall download manager (not served): runs each request on a thread pool,
// writes the URL's body to the destination file, retries on I/O errors, and calls the request's
// callback on the main thread. A canceled request stops, deletes its partial file and reports
// nothing more.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Downloader downloader;
    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        executor = Executors.newFixedThreadPool(Math.max(1, builder.threadPoolSize));
    }

    public int add(final DownloadRequest request) {
        request.downloadId = ids.incrementAndGet();
        requests.put(request.downloadId, request);
        executor.execute(() -> run(request));
        return request.downloadId;
    }

    public void cancel(int downloadId) {
        DownloadRequest request = requests.remove(downloadId);
        if (request != null) {
            request.canceled = true;
        }
    }

    public void release() {
        for (DownloadRequest request : requests.values()) {
            request.canceled = true;
        }
        requests.clear();
        executor.shutdownNow();
    }

    private void run(final DownloadRequest request) {
        final int id = request.downloadId;
        File file = new File(request.destinationFilePath);
        int tries = 0;
        while (true) {
            Downloader connection = downloader.copy();
            try {
                InputStream in = connection.open(request.url);
                final long total = connection.totalLength();
                post(request, () -> request.callback.onStart(id, total));
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long written = 0;
                long lastReport = SystemClock.uptimeMillis();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (request.canceled) {
                            throw new IOException("canceled");
                        }
                        out.write(buffer, 0, read);
                        written += read;
                        long now = SystemClock.uptimeMillis();
                        if (now - lastReport >= request.progressIntervalMillis) {
                            lastReport = now;
                            final long bytes = written;
                            post(request, () -> request.callback.onProgress(id, bytes, total));
                        }
                    }
                } finally {
                    connection.close();
                }
                final long bytes = written;
                post(request, () -> request.callback.onProgress(id, bytes, total));
                post(request, () -> {
                    requests.remove(id);
                    request.callback.onSuccess(id, file.getAbsolutePath());
                });
                return;
            } catch (final IOException e) {
                connection.close();
                if (request.canceled) {
                    file.delete();
                    return;
                }
                if (tries++ >= request.retryTime) {
                    file.delete();
                    post(request, () -> {
                        requests.remove(id);
                        request.callback.onFailure(id, 0, e.getMessage());
                    });
                    return;
                }
                post(request, () -> request.callback.onRetry(id));
                try {
                    Thread.sleep(request.retryIntervalMillis);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    private void post(final DownloadRequest request, final Runnable runnable) {
        main.post(() -> {
            if (!request.canceled) {
                runnable.run();
            }
        });
    }

    public static class Builder {
        private Downloader downloader;
        private int threadPoolSize = 3;

        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(Downloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
