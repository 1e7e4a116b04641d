/*
 * Creates a video from a theme template and the user's chosen images, then opens the saved-video
 * screen or closes on failure. onCreate keeps the screen on, sets up one ad container from stored
 * app details, and copies the watermark image out of assets. After a 2-second delay, GetDataAsync
 * scans the theme's data folder off the main thread for image files and a JSON spec. Back on the
 * main thread it swaps the user's picks into the image list and calls createVideo, which turns the
 * spec into an FFmpeg argument list and starts it asynchronously. The steps share their data
 * through fields: watermark, fileName, imageArray, jsonObject and createdVideoPath must each be
 * written by an earlier step before createVideo reads them.
 */
package com.zalrera.videomaker.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.gson.Gson;
import com.zalrera.videomaker.CommonClass.BaseActivity;
import com.zalrera.videomaker.CommonClass.JsonFileManager;
import com.zalrera.videomaker.CommonClass.Utils;
import com.zalrera.videomaker.FBloadads;
import com.zalrera.videomaker.GetsetClass.EffectGetsetClass;
import com.zalrera.videomaker.R;
import com.zalrera.videomaker.loadintertialads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that builds an FFmpeg argument list from the theme's JSON, the theme's image files and a
 * watermark. It runs the list asynchronously and opens the saved-video screen when FFmpeg reports
 * success.
 */
public class ActivityMakeVideo extends BaseActivity {

    /**
     * Output file path chosen at the start of createVideo; the FFmpeg callback later passes it to
     * the save screen.
     */
    String createdVideoPath = "";
    /**
     * Last path component of the theme's asset URL, used as the theme folder name under the data
     * directory both when scanning and when building the theme video input path.
     */
    String fileName = "";
    String startTime = "";
    String videoUrl = "";
    int videoDuration = 23;
    /**
     * Absolute image paths, where index i fills the slot of entry i of the spec's "images" array;
     * it is filled by the folder scan, and then its leading entries are overwritten with the
     * user's picks.
     */
    private ArrayList<String> imageArray = new ArrayList<>();
    FFmpeg ffmpeg;
    public boolean isVideoCreated = false;
    double progress = 0.0;
    TextView txtDownloadText, textView_per;
    String DownloadText;
    double max = 0.0;
    double newMax = 0.0;
    /**
     * Path of the copied watermark image, set by copyFileAssets and used as the file argument for
     * every initial input after the first.
     */
    String watermark = "";
    String video = "";
    /**
     * Set to true in the FFmpeg callback whatever the return code.
     */
    private Boolean executionDone = false;

    private static final String PREF_ADS_DETAILS = "ads_details";
    private static final String PREF_APP_DETAILS = "app_details";
    public static final String MyPREFERENCES = "MyAdsPrefs";
    /**
     * Opened in onCreate before setads runs, because getAppDetail reads from it.
     */
    public SharedPreferences preferences;
    File mainFile;

    /**
     * Copied from the inherited selectedEffectClass; it supplies the asset URL and duration, and
     * it is handed to the save screen with the output path.
     */
    EffectGetsetClass effectGetsetClass;
    /**
     * Spec parsed from the folder file whose name contains "system_log"; if no such file parses,
     * it stays null and createVideo's first getJSONArray throws, which ends in the failure message
     * and finish.
     */
    JSONObject jsonObject;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Keeps the display on while the encode runs, which can take a long time.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        effectGetsetClass = selectedEffectClass;
        preferences = getApplicationContext().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        setads();

        // Runs synchronously on the main thread before the delayed task is posted, so watermark is
        // already set when createVideo runs.
        copyFileAssets();

        // The Handler is bound to the main looper, so the status text setup and the background
        // scan both start 2000 ms after onCreate, on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initProcessDialog();
                // doInBackground runs on a worker thread; onPostExecute then runs on the main
                // thread and calls createVideo.
                new ActivityMakeVideo.GetDataAsync().execute();
            }
        }, 2000);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the JSON string stored under "app_details", falling back to the app_details string
     * resource when the key is absent, and maps it with Gson; malformed JSON makes fromJson throw,
     * and setads catches that.
     */
    public AppDetail getAppDetail() {
        Gson gson = new Gson();
        String json = preferences.getString(PREF_APP_DETAILS, getString(R.string.app_details));
        return gson.fromJson(json, AppDetail.class);
    }

    /**
     * Shows at most one of the two ad containers. If the app details are missing or any of the
     * four fields is blank, neither container's visibility is changed and nothing loads.
     */
    void setads() {
        try {
            AppDetail appDetail = getAppDetail();
            LinearLayout nativeAdLayout = findViewById(R.id.native_ad_container);
            FrameLayout adLayout = findViewById(R.id.framelayout);

            if (appDetail != null) {
                // Each field gets three checks: not null, not empty, and not only whitespace, so a
                // value of " " fails on the trim check.
                if (appDetail.getFbbanner() != null && !TextUtils.isEmpty(appDetail.getFbbanner()) && appDetail.getFbbanner().trim().length() != 0 &&
                        appDetail.getAdmobbanner() != null && !TextUtils.isEmpty(appDetail.getAdmobbanner()) && appDetail.getAdmobbanner().trim().length() != 0 &&
                        appDetail.getFacebookadstatus() != null && !TextUtils.isEmpty(appDetail.getFacebookadstatus()) && appDetail.getFacebookadstatus().trim().length() != 0 &&
                        appDetail.getAdmobadstatus() != null && !TextUtils.isEmpty(appDetail.getAdmobadstatus()) && appDetail.getAdmobadstatus().trim().length() != 0) {


                    // Status "2" excludes a network. Both "2" hides both containers. Facebook "2"
                    // alone loads into adLayout, and AdMob "2" alone inflates the native layout
                    // into nativeAdLayout.
                    if (appDetail.getFacebookadstatus().equalsIgnoreCase("2") && appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                        nativeAdLayout.setVisibility(View.INVISIBLE);
                        adLayout.setVisibility(View.GONE);

                    } else if (appDetail.getFacebookadstatus().equalsIgnoreCase("2")) {

                        adLayout.setVisibility(View.VISIBLE);
                        nativeAdLayout.setVisibility(View.GONE);

                        loadintertialads.getInstance().refreshAd(ActivityMakeVideo.this, adLayout);

                    } else if (appDetail.getAdmobadstatus().equalsIgnoreCase("2")) {
                        adLayout.setVisibility(View.GONE);
                        nativeAdLayout.setVisibility(View.VISIBLE);

                        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityMakeVideo.this)
                                .inflate(R.layout.fbnativeviewpager, nativeAdLayout, false);

                        FBloadads.getInstance().showNativeAd1(ActivityMakeVideo.this, nativeAdLayout, adView);
                    } else {

                        // Alternates between the two ad types on each visit
                        if (ActivityTheme.ads_fb_native) {
                            adLayout.setVisibility(View.VISIBLE);
                            nativeAdLayout.setVisibility(View.GONE);

                            loadintertialads.getInstance().refreshAd(ActivityMakeVideo.this, adLayout);
                            // ActivityTheme.ads_fb_native is a static flag shared across screens,
                            // so flipping it here changes which branch the next visit takes.
                            ActivityTheme.ads_fb_native = false;
                        } else {

                            adLayout.setVisibility(View.GONE);
                            nativeAdLayout.setVisibility(View.VISIBLE);

                            RelativeLayout adView = (RelativeLayout) LayoutInflater.from(ActivityMakeVideo.this)
                                    .inflate(R.layout.fbnativeviewpager, nativeAdLayout, false);

                            FBloadads.getInstance().showNativeAd1(ActivityMakeVideo.this, nativeAdLayout, adView);

                            ActivityTheme.ads_fb_native = true;
                        }
                    }

                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reads the whole system_log1.json asset into a UTF-8 string, sizing the buffer from
     * available() and filling it with a single read; returns null on an IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("system_log1.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Argument order is fixed. For each entry in "images", its prefix, then the image path, then
     * its postfix. Then "initial_inputs" the same way, then arrays a, b, c, d passed through
     * mkString. Last come "-flags +global_header" and the output path. Any exception drops the
     * whole list, FFmpeg is not started, and the screen closes with a message.
     */
    void createVideo() {
        List<String> commands = new ArrayList();

        // Assigned before the try block, so the path is chosen even when building the arguments
        // later fails.
        createdVideoPath = Utils.getOutputFileName(this);


        try {

            // Example: an entry with prefix ["p1","p2"] and postfix ["q"], paired with imageArray
            // path P, appends p1, p2, P, q. An entry past the end of imageArray makes get throw
            // IndexOutOfBoundsException, which the catch below turns into the failure path.
            JSONArray jsonArray = jsonObject.getJSONArray("images");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject image = jsonArray.getJSONObject(i);
                JSONArray prefix = image.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        commands.add(prefix.getString(j));
                    }
                }

                commands.add(imageArray.get(i));

                JSONArray postfix = image.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int k = 0; k < postfix.length(); k++) {
                        commands.add(postfix.getString(k));
                    }
                }
            }

            JSONArray initialInputs = jsonObject.getJSONArray("initial_inputs");
            for (int i = 0; i < initialInputs.length(); i++) {
                JSONObject input = initialInputs.getJSONObject(i);
                JSONArray prefix = input.getJSONArray("prefix");
                if (prefix.length() > 0) {
                    for (int j = 0; j < prefix.length(); j++) {
                        commands.add(prefix.getString(j));
                    }
                }

                StringBuilder videoPath = new StringBuilder();
                videoPath.append(Utils.getDataDirectoryPath(this)).append(fileName).append(File.separator).append(input.getString("name"));

                // The first input is the theme video, the others use the watermark
                if (i == 0) {
                    // When the theme video file is absent, only its path is left out; its prefix
                    // and postfix tokens are still appended.
                    if (new File(videoPath.toString()).exists()) {
                        commands.add(videoPath.toString());
                    }
                    Log.d("mypath", videoPath.toString());
                } else {
                    commands.add(watermark);
                }

                JSONArray postfix = input.getJSONArray("postfix");
                if (postfix.length() > 0) {
                    for (int k = 0; k < postfix.length(); k++) {
                        commands.add(postfix.getString(k));
                    }
                }
            }


            // Each of the keys "a", "b", "c" and "d" must be present, or getJSONArray throws
            // JSONException. Their strings are expanded by mkString, while the image and input
            // tokens above are added verbatim.
            JSONArray aArray = jsonObject.getJSONArray("a");
            if (aArray.length() > 0) {
                for (int k = 0; k < aArray.length(); k++) {
                    commands.add(mkString(aArray.getString(k)));
                }
            }


            JSONArray bArray = jsonObject.getJSONArray("b");
            if (bArray.length() > 0) {
                for (int k = 0; k < bArray.length(); k++) {
                    commands.add(mkString(bArray.getString(k)));
                }
            }


            JSONArray cArray = jsonObject.getJSONArray("c");
            if (cArray.length() > 0) {
                for (int k = 0; k < cArray.length(); k++) {
                    commands.add(mkString(cArray.getString(k)));
                }
            }


            JSONArray dArray = jsonObject.getJSONArray("d");
            if (dArray.length() > 0) {
                for (int k = 0; k < dArray.length(); k++) {
                    commands.add(mkString(dArray.getString(k)));
                }
            }



            commands.add("-flags");
            commands.add("+global_header");
            // The output path must be the last argument, since FFmpeg treats a trailing bare
            // filename as the output.
            commands.add(createdVideoPath);


            StringBuilder logMessage = new StringBuilder();
            for (String string : commands) {
                logMessage.append(string).append(" ");
            }

            // The list is converted to the String[] that FFmpeg.executeAsync takes; the call
            // returns before encoding finishes.
            execFFmpegBinary(commands.toArray(new String[commands.size()]));

        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(this, "Video could not be created", Toast.LENGTH_SHORT).show();
            finish();
        }

    }


    /**
     * Copies the wtr.png asset to the app-specific external files directory on Android 11 (API R)
     * and later, or to the external storage root on older versions. It then points watermark at
     * that same location.
     */
    private void copyFileAssets() {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("wtr.png");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                out = new FileOutputStream(getExternalFilesDir("")+File.separator+"wtr.png");
            } else {
                out = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "wtr.png");
            }

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException ignore) {
            // The error path closes whatever was opened.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs even when the copy above failed, so watermark can name a file that does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            watermark = getExternalFilesDir("") + File.separator +"wtr.png";
        } else{
            watermark = Environment.getExternalStorageDirectory() + File.separator +"wtr.png";
        }


    }

    /**
     * Same copy pattern for background_video.mp4, always to the external storage root, and then
     * sets video to that path.
     */
    private void copyFileAssets1() {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open("background_video.mp4");
            out = new FileOutputStream(Environment.getExternalStorageDirectory() + File.separator + "background_video.mp4");
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();
        } catch (IOException ignore) {
            // The error path closes whatever was opened.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        video = Environment.getExternalStorageDirectory() + File.separator + "background_video.mp4";
    }


    /**
     * Copies in 1024-byte chunks until read returns -1; it neither flushes nor closes the streams,
     * so the callers do that.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Returns at once. The callback receives the execution id and return code. It opens the save
     * screen when FFmpeg succeeded (0); otherwise the screen closes with a message.
     */
    public void execFFmpegBinary(final String[] command) {
        try {
            FFmpeg.executeAsync(command, new ExecuteCallback() {
                @Override
                public void apply(long executionId, int returnCode) {
                    // Marked done before the return code is checked, so a failed run also counts
                    // as finished.
                    executionDone = true;
                    if (returnCode != 0) {
                        Toast.makeText(ActivityMakeVideo.this, "Video could not be created", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    powerManager.isScreenOn();
                    openSaveActivity();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Back press is ignored while the video is being created
    }


    /**
     * Expands each brace placeholder into a fixed FFmpeg option or filter name by literal
     * replacement. Example: "[0:v][1:v]{logdash}" becomes "[0:v][1:v]overlay", and "{system}"
     * becomes "-filter_complex". Each placeholder ends in "}", so none is a prefix of another, and
     * the order of the replace calls does not change the result.
     */
    public String mkString(String text) {
        return text.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade")
                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
    }

    /**
     * Reads createdVideoPath, which createVideo assigned before starting FFmpeg.
     */
    void openSaveActivity() {
        checkAndOpenSavedVideoActivity(effectGetsetClass, createdVideoPath);
    }

    /**
     * Must run after setContentView, because it looks up views in activity_test.
     */
    void initProcessDialog() {
        txtDownloadText = findViewById(R.id.txtDownloadText);
        textView_per = findViewById(R.id.per);

        txtDownloadText.setText("Creating video..");
        FrameLayout flPlaceHolder = findViewById(R.id.fl_adplaceholder);
    }


    private class GetDataAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // Theme folder path = data directory path + fileName, joined by plain
                // concatenation as in createVideo.
                fileName = Utils.getFileNameFromPath(effectGetsetClass.getAsset_url());
                videoDuration = effectGetsetClass.getDuration();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(Utils.getDataDirectoryPath(ActivityMakeVideo.this));
                stringBuilder.append(fileName);
                String mainFilePath = stringBuilder.toString();
                mainFile = new File(mainFilePath);
                // If the folder is absent, imageArray stays empty and jsonObject null; the
                // replacement loop then throws on remove(0), and createVideo ends in the failure
                // path.
                if (mainFile.exists()) {
                    // File.listFiles gives no ordering guarantee, so imageArray follows the
                    // listing order, not sorted names.
                    File fileArray[] = mainFile.listFiles();
                    for (File file : fileArray) {
                        // Tests are tried in order: an exact "output.mp4", then a name containing
                        // "image", then one containing "system_log"; a file matching none is
                        // ignored.
                        if (file.getName().equals("output.mp4")) {
                            videoUrl = file.getAbsolutePath();
                        } else if (file.getName().contains("image")) {
                            imageArray.add(file.getAbsolutePath());
                        } else if (file.getName().contains("system_log")) {
                            try {
                                jsonObject = new JSONObject(JsonFileManager.readJsonFile(file.getAbsolutePath()));
                            } catch (Throwable th) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {

                // Replace the theme images with the user's selected images
                for (int i = 0; i < ActivitySelectedImagePreview.imagePaths1.size(); i++) {
                    Utils.broadcastForFileSave(ActivityMakeVideo.this, new File(ActivitySelectedImagePreview.imagePaths1.get(i).getImagePath()));

                    imageArray.remove(i);
                    imageArray.add(i, ActivitySelectedImagePreview.imagePaths1.get(i).getImagePath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clears ScreenEditImage's static path map even when the loop above threw, and before
            // createVideo runs.
            ScreenEditImage.imagePathHashMap.clear();
            createVideo();
        }
    }


}
