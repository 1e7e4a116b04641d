package com.obvera.birthdayvideomaker.pojo;

import java.util.ArrayList;

/**
 * Hands the chosen paths from the selection screen to the arrange screen.
 */
public class selectimgmodel {
    private static selectimgmodel instance;
    public ArrayList<imagemodel> AddImgList;

    public static selectimgmodel getInstance() {
        if (instance == null) {
            instance = new selectimgmodel();
        }
        return instance;
    }
}
