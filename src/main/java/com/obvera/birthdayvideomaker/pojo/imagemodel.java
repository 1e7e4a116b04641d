/*
 * A picture path paired with a flag saying whether it is checked.
 */
package com.obvera.birthdayvideomaker.pojo;

public class imagemodel {
    public String path;
    public boolean isCheck;

    public imagemodel(String path, boolean isCheck) {
        this.path = path;
        this.isCheck = isCheck;
    }
}
