package com.obvera.birthdayvideomaker.Activity;

import java.io.File;

/**
 * One saved image of MyImageActivity's list: the file and whether it is selected.
 */
public class wallpaper {
    File file;
    boolean isselect;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
