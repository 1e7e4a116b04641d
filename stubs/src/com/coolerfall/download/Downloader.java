// Stand-in for the coolerfall download manager's Downloader: opens the stream of a URL.
package com.coolerfall.download;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    /** A fresh downloader of the same kind, one for each try. */
    Downloader copy();

    /** Starts the request; the caller reads {@link #totalLength()} and the stream, then calls close. */
    InputStream open(String url) throws IOException;

    long totalLength();

    void close();
}
