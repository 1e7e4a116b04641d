package com.zalrera.videomaker.GetsetClass;

/**
 * One theme of the video API: its name, preview video, zip of theme files with its size in bytes,
 * and the video length in seconds.
 */
public class EffectGetsetClass {
    private String name;
    private String video_url;
    private String asset_url;
    private long assets_size;
    private int duration;

    public String getName() {
        return name;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getAsset_url() {
        return asset_url;
    }

    public long getAssets_size() {
        return assets_size;
    }

    public int getDuration() {
        return duration;
    }
}
