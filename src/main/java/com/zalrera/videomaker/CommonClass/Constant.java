package com.zalrera.videomaker.CommonClass;

public class Constant {
    /**
     * Set when the cropped images are ready and ActivityMakeVideo may run FFmpeg.
     */
    public static boolean ffmpegOk = false;
}
