package com.obvera.birthdayvideomaker.birthdayvideocake;

/**
 * One template of a Constants list, as the server sends it: a thumbnail for the grids and the
 * full image the editor and the GIF output load. Missing fields read as empty strings.
 */
public class ModelCakeVideo {
    String imgthumb = "", imgurl = "";

    public ModelCakeVideo() {

    }

    public String getImgthumb() {
        return imgthumb;
    }

    public String getImgurl() {
        return imgurl;
    }
}
