/*
 * Keeps static lists that screens read directly and fills them in the background through one
 * shared OkHttp client. Each public getter passes a name and its target list to getlist. getlist
 * enqueues a single request, parses the JSON array with Gson on the network thread, and posts the
 * list update and the callback to the main looper. On failure the list keeps its previous content.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The template lists shared by the cake, frame, greeting and GIF screens. Each list is loaded
 * from templates/<name>.json on the video API; a load replaces the list's content and then calls
 * back on the main thread with true on any failure, false when the list is loaded.
 */
public class Constants {
    static String BASE_URL = "https://videoapi.example/templates/";

    public static ArrayList<ModelCakeVideo> cakeVideolist = new ArrayList<>();
    public static ArrayList<ModelCakeVideo> photoVideocakelist = new ArrayList<>();
    public static ArrayList<ModelCakeVideo> cardVideolist = new ArrayList<>();
    public static ArrayList<ModelCakeVideo> imageVideolist = new ArrayList<>();
    public static ArrayList<ModelCakeVideo> frameVideolist = new ArrayList<>();
    public static ArrayList<ModelCakeVideo> gifVideolist = new ArrayList<>();

    /**
     * A single client is reused for every load, so all requests share its connection pool and
     * dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface MyCallback {
        void callbackCall(boolean isfailed);
    }

    public static void getcakelist(MyCallback callback) {
        getlist("cake", cakeVideolist, callback);
    }

    public static void getphotoVideocakelist(MyCallback callback) {
        getlist("photocake", photoVideocakelist, callback);
    }

    public static void getVideocardlist(MyCallback callback) {
        getlist("card", cardVideolist, callback);
    }

    public static void getframeVideolist(MyCallback callback) {
        getlist("frame", frameVideolist, callback);
    }

    public static void getgifVideolist(MyCallback callback) {
        getlist("gif", gifVideolist, callback);
    }

    static void getlist(String name, final ArrayList<ModelCakeVideo> list, final MyCallback callback) {
        // Built on the main looper for each call, so getlist may be called from any thread and
        // still delivers on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(BASE_URL + name + ".json").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                done(true, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Stays null on a non-2xx status, on a read or parse error, or when the body is
                // JSON null; each of these counts as failure.
                ModelCakeVideo[] result = null;
                try {
                    if (response.isSuccessful()) {
                        result = new Gson().fromJson(response.body().string(), ModelCakeVideo[].class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection whether or not parsing succeeded.
                    response.close();
                }
                // An empty JSON array still counts as success and empties the list.
                done(result == null, result);
            }

            // The list is changed on the main thread only, where the adapters read it.
            void done(final boolean isfailed, final ModelCakeVideo[] result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the list is left untouched, so screens keep the earlier data.
                        if (!isfailed) {
                            list.clear();
                            list.addAll(Arrays.asList(result));
                        }
                        // Called on both paths, so each request ends with exactly one callback.
                        callback.callbackCall(isfailed);
                    }
                });
            }
        });
    }
}
