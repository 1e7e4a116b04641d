package com.obvera.birthdayvideomaker;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvera.birthdayvideomaker.birthdayvideocake.loadpopupVideo;
import com.obvera.birthdayvideomaker.pojo.Modelother;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Lazy singleton holding the "more apps" list that ActivityAds shows, and a progress spinner.
 * The list is fetched once, when the instance is made.
 */
public class common {
    // Replaced whole by the loader thread, so a reader never sees a half-filled list.
    public volatile ArrayList<Modelother> applist = new ArrayList<>();

    private static common mInstance = null;

    public static common getInstance() {
        if (mInstance == null) {
            mInstance = new common();
        }
        return mInstance;
    }

    private common() {
        getapplist();
    }

    void getapplist() {
        Request request = new Request.Builder().url("https://videoapi.example/apps/applist.json").build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ArrayList<Modelother> list = new Gson().fromJson(response.body().string(), new TypeToken<ArrayList<Modelother>>() {}.getType());
                    if (list != null) {
                        applist = list;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The same non-cancelable spinner that the picture screens show; hideprogress dismisses it.
     */
    public void showprogress(Activity activity) {
        loadpopupVideo.getInstance().showprogress(activity);
    }

    public void hideprogress() {
        loadpopupVideo.getInstance().hideprogress();
    }
}
