// Stand-in for the coolerfall download manager's OkHttpDownloader: fetches a URL with OkHttp.
package com.coolerfall.download;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;
    private Call call;
    private Response response;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    @Override
    public Downloader copy() {
        return new OkHttpDownloader(client);
    }

    @Override
    public InputStream open(String url) throws IOException {
        call = client.newCall(new Request.Builder().url(url).build());
        response = call.execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response.body().byteStream();
    }

    @Override
    public long totalLength() {
        return response == null ? -1 : response.body().contentLength();
    }

    @Override
    public void close() {
        if (call != null) {
            call.cancel();
        }
        if (response != null) {
            response.close();
        }
    }
}
