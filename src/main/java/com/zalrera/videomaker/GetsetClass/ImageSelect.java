/*
 * Holds one image path, set by the constructor and read through getPath.
 */
package com.zalrera.videomaker.GetsetClass;

public class ImageSelect {
    private String path;

    public ImageSelect(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
