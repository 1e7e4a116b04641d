// Stand-in for the coolerfall download manager's DownloadRequest: what to fetch, where to, how
// often to retry and report progress, and whom to tell.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    final String url;
    final String destinationFilePath;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final DownloadCallback callback;
    int downloadId;
    volatile boolean canceled;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        destinationFilePath = builder.destinationFilePath;
        retryTime = builder.retryTime;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        callback = builder.callback != null ? builder.callback : new DownloadCallback() {
        };
    }

    public static class Builder {
        private String url;
        private String destinationFilePath;
        private int retryTime;
        private long retryIntervalMillis;
        private long progressIntervalMillis = 100;
        private DownloadCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            this.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            this.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        /** Every request runs as soon as a pool thread is free. */
        public Builder priority(Priority priority) {
            return this;
        }

        /** Any network the device has is used. */
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            this.destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
