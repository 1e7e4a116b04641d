package com.obvera.birthdayvideomaker.pojo;

/**
 * One picture of the slideshow: its file and the album it came from.
 */
public class ImageData {
    public String imagePath;
    public String imageAlbum;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
