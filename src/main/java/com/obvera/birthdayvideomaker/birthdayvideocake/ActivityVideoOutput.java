/*
 * Shows a finished birthday image, loaded from a "url" extra, a "file" extra or a bitmap held by
 * loadpopupVideo, and lets the user save it or share it through a chooser, WhatsApp, Facebook or
 * Instagram. The "from" extra selects the path: for "4" the content is downloaded from url by
 * DownloadFile and handled as GIF, and for other values the ImageView's current picture is written
 * as PNG data. Each save and share button first checks WRITE_EXTERNAL_STORAGE and, if it is
 * missing, only requests it, so the user has to tap again after a grant. Saves go through
 * downloadVideo, guarded by downloadVideocheck. Shares go through share, shareimage and sharefile,
 * which turns the file into a FileProvider URI. Home and the back key both return to MainActivity
 * with a "noads" extra; home does so only after the interstitial is dismissed.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvera.birthdayvideomaker.MainActivity;
import com.obvera.birthdayvideomaker.MyApplication;
import com.obvera.birthdayvideomaker.R;
import com.zalrera.videomaker.Activity.AppDetail;
import com.zalrera.videomaker.Activity.IntAdManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityVideoOutput extends AppCompatActivity {
    /**
     * Filled only when neither a "url" nor a "file" extra is present; the save and share paths
     * capture the ImageView into their own local bitmap instead of reading this field.
     */
    Bitmap bitmap;
    @BindView(R.id.Imgback)
    ImageView ImgVideoback;
    @BindView(R.id.TvTitle)
    TextView TvVideoTitle;
    @BindView(R.id.Imgoutput)
    ImageView ImgVideooutput;
    @BindView(R.id.home)
    ImageView homeVideo;
    /**
     * Holds the last PNG that shareimage wrote for sharing; each share creates a new timestamped
     * file.
     */
    File tempImageFile;
    /**
     * When non-null, shareimage shares this file directly without rendering or downloading
     * anything.
     */
    File file;
    /**
     * Used by Glide for display and by DownloadFile when from is "4".
     */
    String url;

    /**
     * Overwritten in onCreate by the "from" extra; "4" switches saving and sharing to downloading
     * url as a GIF.
     */
    String from="1";

    boolean isshare =false;
    boolean issingle = true;
    /**
     * Once true, downloadVideo does nothing more. A failed GIF download sets it back to false.
     */
    Boolean downloadVideocheck = false;
    private AppDetail appDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_output);
        ButterKnife.bind(this);

        appDetail = MyApplication.getInstance().getAppDetail();

        try {
            Intent intent = getIntent();
            from = intent.getStringExtra("from");

            if(from.equals("4")){
                issingle = false;
            }

            // The "url" extra wins when both "url" and "file" are present; only the "file" branch
            // hides the Sldownload view.
            if (intent.hasExtra("url")) {
                url = getIntent().getExtras().getString("url");
                Glide.with(this).load(url).placeholder(R.drawable.loader).into(ImgVideooutput);

            } else if (intent.hasExtra("file")) {
                file = new File(getIntent().getExtras().getString("file"));
                findViewById(R.id.Sldownload).setVisibility(View.GONE);
                Glide.with(this).load(file).placeholder(R.drawable.loader).into(ImgVideooutput);
            } else {
                bitmap = loadpopupVideo.getInstance().bitmap;
                ImgVideooutput.setImageBitmap(bitmap);
            }
            TvVideoTitle.setText(getIntent().getStringExtra("name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setads();

    }

    void setads(){
    }

    @OnClick(R.id.Imgback)
    void callonback() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.home)
    void callhome() {

        // MainActivity is opened only from the ad's dismiss callback, so navigation waits until
        // that callback runs.
        IntAdManager.getInstance().showInterstitialAds(ActivityVideoOutput.this, new IntAdManager.AdCallBack() {
            @Override
            public void onAdDismiss() {
                Intent intent = new Intent(ActivityVideoOutput.this, MainActivity.class);
                // CLEAR_TOP brings back an existing MainActivity in the task and finishes the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("noads", "");
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.Imgshare)
    public void Imgshare() {
        // Share type codes are "1" chooser, "2" WhatsApp, "3" Facebook and "4" Instagram; they are
        // separate from the "from" value "4".
        isshare = true;
        if (!(checkWriteExternalPermission())) {
            requestPermission();
        } else {
            share("1");
        }
    }

    void share(String type) {

        // shareimage may only start the asynchronous download and return, so the actual share can
        // still be pending when this method returns.
        shareimage(type);
        issingle = true;

    }

    /**
     * A given file is shared as is. For from "4" the URL is downloaded first. Otherwise the
     * displayed picture is written to a timestamped temp file in the share folder and that file is
     * passed on.
     */
    void shareimage(String type) {
        if (file != null) {
            sharefile(type, file);
        } else {
            Date d = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            // The pattern yields names like tempImg followed by 8 digits, an underscore and 6
            // digits; two shares within the same second get the same name, and the later write
            // replaces the earlier file.
            final String format = sdf.format(d);
            try {
                Bitmap bitmap;
                if(from.equals("4")){
                    // The share type travels with the download, and DownloadFile calls sharefile
                    // itself once the file is written.
                    new DownloadFile().execute(url,type);
                    return;
                }else {
                    // The drawing cache is read while it is enabled and holds whatever the view
                    // currently shows, which is the loader placeholder if Glide has not finished
                    // loading yet.
                    ImgVideooutput.setDrawingCacheEnabled(true);
                    bitmap = Bitmap.createBitmap(ImgVideooutput.getDrawingCache());
                    ImgVideooutput.setDrawingCacheEnabled(false);
                }
                File shareDirectory;

                // From API 30 the folder is under Android/media/<package>/files; on older versions
                // it sits at the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    shareDirectory = new File(Environment.getExternalStorageDirectory() + "/" + "Android/media/" + getPackageName() +"/"+"files"+File.separator + "Share Images" + File.separator + "sent" + File.separator);
                }else {
                    shareDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Share Images" + File.separator + "sent" + File.separator);
                }


                // The result of mkdirs is not checked; if the folder cannot be created, the
                // FileOutputStream below throws and the catch absorbs it, so nothing is shared.
                shareDirectory.mkdirs();

                if(from.equals("4")){
                    tempImageFile = new File(shareDirectory, "tempImg" + format + "." + "gif");

                }else {
                    tempImageFile = new File(shareDirectory, "tempImg" + format + "." + "jpg");

                }
                FileOutputStream fos = new FileOutputStream(tempImageFile);
                // PNG is lossless, so the quality argument 90 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                sharefile(type,tempImageFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.Imgdownload)
    public void saveBitmap() {
        if (!(checkWriteExternalPermission())) {
            requestPermission();
        } else {
            if(!issingle){
              downloadVideo();
                issingle = true;
            }else {
                downloadVideo();
            }
        }
    }

    /**
     * Saves at most once per activity instance (a failed GIF download excepted), guarded by
     * downloadVideocheck. For "4" it starts DownloadFile with task "0", meaning save rather than
     * share, and returns.
     */
    void downloadVideo(){
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        final String format = sdf.format(d);
        try {
            // The outer check makes a repeat tap after a successful save a no-op.
            if (!downloadVideocheck) {
                Bitmap bitmap;
                if(from.equals("4")){
                if (!downloadVideocheck) {
                    // The flag is set right after the task starts, not when it finishes, so taps
                    // during the download are ignored; DownloadFile clears it again if the
                    // download fails.
                    new DownloadFile().execute(url,"0");
                    downloadVideocheck = true;
                    return;
                }
                bitmap = null;
            }else {
                // Captures the view's current picture in the same way shareimage does.
                ImgVideooutput.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(ImgVideooutput.getDrawingCache());
                ImgVideooutput.setDrawingCacheEnabled(false);
            }
                File saveFileDirectory;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    saveFileDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/" + getPackageName() + "/files/Birthday Video Maker image");
                }else {
                    saveFileDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Birthday Video Maker image");
                }
                saveFileDirectory.mkdirs();
                File pictureFile;
                if(from.equals("4")){
                    pictureFile = new File(saveFileDirectory, "Birthday" + format + "." + "gif");

                }else {
                    pictureFile = new File(saveFileDirectory, "Birthday" + format + "." + "jpg");

                }
                // Writes PNG data; the timestamp in the file name keeps each save separate unless
                // two saves fall within the same second.
                FileOutputStream fos = new FileOutputStream(pictureFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();

                // Scans the saved file so media apps can pick it up; the callback does nothing.
                MediaScannerConnection.scanFile(ActivityVideoOutput.this, new String[]{pictureFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
                Toast.makeText(ActivityVideoOutput.this, "Download Completed Successfully...", Toast.LENGTH_SHORT).show();

                // Set only after the file has been written; an exception earlier leaves the flag
                // false, so the next tap tries again.
                downloadVideocheck = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.Imgwhatsapp)
    void callwhtup() {
        isshare= true;
        if (!(checkWriteExternalPermission())) {
            requestPermission();
        } else {
            share("2");
        }

    }

    @OnClick(R.id.Imgfb)
    void callfb() {
        isshare = true;
        if (!(checkWriteExternalPermission())) {
            requestPermission();
        } else {
            share("3");
        }
    }

    @OnClick(R.id.Imginsta)
    void callinsta() {
        isshare = true;
        if (!(checkWriteExternalPermission())) {
            requestPermission();
        } else {
            share("4");
        }
    }

    private boolean checkWriteExternalPermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // For the app's own process this checks whether the app itself holds the permission.
        int res = checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Below API 23 nothing is requested, because permissions there are granted at install
        // time.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The dialog appears for any other request code or when the first permission is
            // denied; a grant does nothing here. An empty grantResults array throws on the index,
            // the catch absorbs it, and no dialog is shown.
            if (requestCode != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    AlertDialog.Builder alertBuilder;
                    if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
                        alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        alertBuilder = new AlertDialog.Builder(this);
                    }
                    alertBuilder.setTitle("Permission alert")
                            .setMessage("If you don't give permission you can't save or share it.")
                            .setPositiveButton("Give Permission", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Requesting again after the user chose not to be asked again
                                    // returns a denial at once, which brings this dialog back.
                                    requestPermission();
                                }
                            })
                            .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity with "noads" set,
        // clearing activities above it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ActivityVideoOutput.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("noads", "");
            startActivity(intent);
            finish();
            return true;
        }
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
/**
 * Each branch builds a content URI with authority <package>.provider; getUriForFile throws when
 * the file lies outside the provider's configured paths, and the branch's catch handles that.
 * Types "2" to "4" restrict the intent to one app, and a missing app makes startActivity throw,
 * which shows the toast. Any other type, including DownloadFile's "0", does nothing.
 */
void sharefile(String type, File file) {
    if (type.equals("1")) {
        try {
            Uri uri = FileProvider.getUriForFile(ActivityVideoOutput.this, getPackageName() + ".provider", new File(file.getAbsolutePath()));
            Intent shareintent = new Intent();
            shareintent.setAction(Intent.ACTION_SEND);
            shareintent.putExtra(Intent.EXTRA_STREAM, uri);
            // The MIME type follows from, not the file's extension, so from "4" is always sent as
            // image/gif.
            if(from.equals("4")){
                shareintent.setType("image/gif");
            }else {
                shareintent.setType("image/png");
            }
            shareintent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.birthday.songmaker");
            // The chooser lets the user pick any app that accepts a single shared stream.
            startActivity(Intent.createChooser(shareintent, "Share File"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    } else if (type.equals("2")) {
        try {
            Uri uri = FileProvider.getUriForFile(ActivityVideoOutput.this, getPackageName() + ".provider", new File(file.getAbsolutePath()));
            Intent intentwhats = new Intent(Intent.ACTION_SEND);
            if(from.equals("4")){
                intentwhats.setType("image/gif");
            }else {
                intentwhats.setType("image/png");
            }
            intentwhats.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.birthday.songmaker");
            intentwhats.setPackage("com.whatsapp");
            intentwhats.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intentwhats);


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ActivityVideoOutput.this, "Whatsapp App not found.Please intsall it", Toast.LENGTH_SHORT).show();
        }


    } else if (type.equals("3")) {
        try {
            Uri uri = FileProvider.getUriForFile(ActivityVideoOutput.this, getPackageName() + ".provider", new File(file.getAbsolutePath()));

            Intent intentface = new Intent(Intent.ACTION_SEND);
            if(from.equals("4")){
                intentface.setType("image/gif");
            }else {
                intentface.setType("image/png");
            }
            intentface.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.birthday.songmaker");

            intentface.setPackage("com.facebook.katana");
            intentface.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intentface);

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(ActivityVideoOutput.this, "Facebook App not found.Please intsall it", Toast.LENGTH_SHORT).show();

        }
    } else if (type.equals("4")) {
        try {

            Uri uri = FileProvider.getUriForFile(ActivityVideoOutput.this, getPackageName() + ".provider", new File(file.getAbsolutePath()));

            Intent intentinsta = new Intent(Intent.ACTION_SEND);

            if(from.equals("4")){
                intentinsta.setType("image/gif");
            }else {
                intentinsta.setType("image/png");
            }
            intentinsta.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.birthday.songmaker");
            intentinsta.setPackage("com.instagram.android");
            intentinsta.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intentinsta);

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(ActivityVideoOutput.this, "Instagram App not found.Please intsall it", Toast.LENGTH_SHORT).show();

        }
    }

}
    /**
     * Params are [url, task]. Task "0" saves into the download folder, and any other value writes
     * a temp file for sharing. Once the file is written, onPostExecute passes task on to sharefile.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes writes made in the
         * background visible on the UI thread afterwards.
         */
        File downloadedFile = null;
        androidx.appcompat.app.AlertDialog alertDialog;
        String task;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ActivityVideoOutput.this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View alertLayout = inflater.inflate(R.layout.progressdialog, null);
            TextView title = alertLayout.findViewById(R.id.Tvload);
            title.setText("Please wait..");

            builder.setView(alertLayout);

            alertDialog = builder.create();
          // Touches outside do not close the dialog, but the back key still can, because
          // cancelable keeps its default value.
          alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
        }


        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // The task is read before anything else can throw, so onPostExecute knows whether
                // a failure came from a save.
                task = sUrl[1];
                URL url = new URL(sUrl[0]);
                URLConnection connection = url.openConnection();
                // This connection is used only to read the content length; url.openStream below
                // opens a second request for the body.
                connection.connect();

                // getContentLength returns -1 when the server sends no length.
                int fileLength = connection.getContentLength();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String format = simpleDateFormat.format(new Date());

                String s;
                input = new BufferedInputStream(url.openStream());
                if(task.equals("0")){
                    File saveFileDirectory;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        saveFileDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Android/media/" + getPackageName() + "/files/Birthday Video Maker image");
                    }else {
                        saveFileDirectory = new File(Environment.getExternalStorageDirectory().toString() + "/Birthday Video Maker image");
                    }
                    saveFileDirectory.mkdirs();
                    downloadedFile = new File(saveFileDirectory, "Birthday" + format + "." + "gif");
                }else {
                    File shareDirectory;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        shareDirectory = new File(Environment.getExternalStorageDirectory() + "/" + "Android/media/" + getPackageName() +"/"+"files"+File.separator + "Share Images" + File.separator + "sent" + File.separator);
                    }else {
                        shareDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Share Images" + File.separator + "sent" + File.separator);
                    }
                    shareDirectory.mkdirs();

                    // Reads the activity's from field; since this task only runs when from is "4",
                    // share downloads get a .gif name.
                    if(from.equals("4")){
                        s = ".gif";
                        downloadedFile = new File(shareDirectory, "tempImg" + format + s);
                    }else {
                        s = ".jpg";
                        downloadedFile = new File(shareDirectory, "tempImg" + format + s);
                    }
                }

                output = new FileOutputStream(downloadedFile);

                byte data[] = new byte[1024];

                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // Example: with fileLength 2048, after the first 1024-byte read the value is
                    // 1024*100/2048 = 50. A length of -1 gives negative values, and a length of 0
                    // makes the long division throw ArithmeticException, which ends as a failed
                    // download.
                    publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // Any non-null result tells onPostExecute that the download failed.
                return e.toString();
            } finally {
                try {
                    // Closes again after the explicit close in the try, or for the first time
                    // after a failure; closing an already closed stream has no effect.
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
            }
            // A null result means success.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The dismissal is guarded because the dialog or its window may already be gone
                // when the task ends.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // A failed download is neither kept, reported as saved nor shared, and a save may be
            // tried again.
            if (s != null) {
                if (downloadedFile != null) {
                    downloadedFile.delete();
                }
                if (task.equals("0")) {
                    downloadVideocheck = false;
                }
                Toast.makeText(ActivityVideoOutput.this, "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            if(task.equals("0")){
                Toast.makeText(ActivityVideoOutput.this, "Download Completed Successfully... ", Toast.LENGTH_SHORT).show();
            }
            // With task "0", sharefile matches no type, so a save ends with the toast above and
            // shares nothing.
            sharefile(task,downloadedFile);
        }
    }

}
