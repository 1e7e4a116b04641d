/*
 * Holds one image path, read and written through its accessors; it starts out null.
 */
package com.zalrera.videomaker.Crop;

public class ImagePath {
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
