package com.obvera.birthdayvideomaker.pojo;

/**
 * The sound track laid under the slideshow (MyApplication.setMusicData).
 */
public class MusicData {
    public String track_data;
}
