package com.zalrera.videomaker.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Edited image paths by image position; ActivityMakeVideo empties it before each build.
 */
public class ScreenEditImage {
    public static Map<Integer, String> imagePathHashMap = new HashMap<>();
}
