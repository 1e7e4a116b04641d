/*
 * One listed video: its path, file, name, length and date taken.
 */
package com.obvera.birthdayvideomaker.pojo;

import java.io.File;

public class VideoData {
    public long videoDuration;
    public String videoFullPath;
    public File videoFile;
    public String videoName;
    public long dateTaken;
}
