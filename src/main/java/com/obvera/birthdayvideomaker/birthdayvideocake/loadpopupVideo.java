/*
 * Loads sticker and font assets and shows or hides a progress dialog, with state shared through
 * the instance returned by getInstance. getstickerfromvideoasset reads the bday, cakes, number and
 * text asset folders in that order. It decodes every file into a Drawable, keeps each folder's
 * result in its own array field, and appends a modelVideo category holding that array to
 * stickerlist. getvideofont lists the fonts folder. showprogress stores the dialog it shows in
 * alertDialog, and hideprogress dismisses whatever that field holds, so the two calls only pair
 * when made on the same instance.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obvera.birthdayvideomaker.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class loadpopupVideo {
    public Bitmap bitmap, bitmaptext;
    /**
     * Set by getvideofont. It stays null until the first successful listing, and a failed listing
     * leaves the previous value in place.
     */
    public String[] fontpath;

    /**
     * Holds one entry per asset folder that loaded without an IOException, in folder order. It is
     * cleared at the start of each getstickerfromvideoasset call, so repeated loads do not pile up
     * duplicates.
     */
    public ArrayList<modelVideo> stickerlist = new ArrayList<>();
    public int emoji[] = {R.mipmap.logo};

    /**
     * Each array is replaced on every load, and index k holds the decoded file named by the k-th
     * entry of that folder's asset listing.
     */
    public Drawable[] bday;
    public Drawable[] cakes;
    public Drawable[] text;
    public Drawable[] number;

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static loadpopupVideo mInstance = null;

    /**
     * Palette of Android color ints. Opaque colors appear negative because the alpha byte sets the
     * sign bit. Some values occur more than once, so a swatch is identified by its index, not by
     * its value.
     */
    public static final int COLORS[] = {
            -10215914,
            -5688794,
            -2520960,
            -11918502,
            -8569704,
            -2968354,
            -15383712,
            -14388829,
            -5649181,
            -15443406,
            -14509740,
            -8532320,
            -8559096,
            -2839539,
            -399457,
            -9556992,
            -4568576,
            -1197159,
            -14997967,
            -13746093,
            -5327169,
            -16777216,
            -16776961,
            -16711936,
            -65536,
            -256,
            -16711681,
            -65281,
            -12566464,
            -8355712,
            -8355585,
            -8323200,
            -32640,
            -128,
            -8323073,
            -32513,
            -1,
            -1499549,
            -769226,
            -43230,
            -26624,
            -16121,
            -5317,
            -3285959,
            -7617718,
            -11751600,
            -16738680,
            -16728876,
            -16537100,
            -14575885,
            -12627531,
            -10011977,
            -6543440,
            -5434281,
            -3790808,
            -2604267,
            -1086464,
            -28928,
            -415707,
            -6382300,
            -11171025,
            -13730510,
            -16750244,
            -16743537,
            -16615491,
            -15374912,
            -14142061,
            -12245088,
            -9823334,
            -16777216,
            -16777088,
            -16744448,
            -8388608,
            -8388480,
            -8355840,
            -16744320,
            -8355712,
            -12566464,
            -16776961,
            -16711936,
            -65536,
            -65281,
            -256,
            -16711681
    };

    /**
     * The dialog most recently built by showprogress. A new call overwrites this field without
     * dismissing the earlier dialog, so hideprogress can only reach the latest one.
     */
    AlertDialog alertDialog;

    private Context context;

    public static loadpopupVideo getInstance() {
        if (mInstance == null) {
            mInstance = new loadpopupVideo();
        }
        return mInstance;
    }

    /**
     * Returns bare file names under assets/fonts, not full paths. On IOException it prints the
     * trace and returns whatever fontpath already held, possibly null.
     */
    public String[] getvideofont(Activity activity) {
        try {
            fontpath = activity.getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fontpath;
    }

    /**
     * The four blocks differ only in folder, array field and category label. Each has its own try,
     * so a failure in one folder does not stop the later folders from loading.
     */
    public void getstickerfromvideoasset(Activity activity) {

        stickerlist.clear();
        try {
            String[] assets = activity.getAssets().list("bday");
            // The field is replaced before decoding starts. If an IOException interrupts the loop,
            // the array stays partly filled and no category is added for that folder.
            bday = new Drawable[assets.length];
            for (int k = 0; k < assets.length; k++) {
                InputStream is = activity.getAssets().open("bday/" + assets[k]);
                Drawable d = Drawable.createFromStream(is, null);
                is.close();
                bday[k] = d;
            }
            // This point is reached only after every file in the folder opened and closed without
            // error, so a category always carries a fully filled array.
            modelVideo m = new modelVideo();
            m.setCatname("B'day");
            m.setList(bday);
            stickerlist.add(m);
        } catch (IOException e) {
        }

        try {
            String[] assets = activity.getAssets().list("cakes");
            cakes = new Drawable[assets.length];
            for (int k = 0; k < assets.length; k++) {
                InputStream is = activity.getAssets().open("cakes/" + assets[k]);
                Drawable d = Drawable.createFromStream(is, null);
                is.close();
                cakes[k] = d;
            }
            modelVideo m = new modelVideo();
            m.setCatname("Cake");
            m.setList(cakes);
            stickerlist.add(m);
        } catch (IOException e) {
        }
        try {
            String[] assets = activity.getAssets().list("number");
            number = new Drawable[assets.length];
            for (int k = 0; k < assets.length; k++) {
                InputStream is = activity.getAssets().open("number/" + assets[k]);
                Drawable d = Drawable.createFromStream(is, null);
                is.close();
                number[k] = d;
            }
            modelVideo m = new modelVideo();
            m.setCatname("Number");
            m.setList(number);
            stickerlist.add(m);
        } catch (IOException e) {
        }
        try {
            String[] assets = activity.getAssets().list("text");
            text = new Drawable[assets.length];
            for (int k = 0; k < assets.length; k++) {
                InputStream is = activity.getAssets().open("text/" + assets[k]);
                Drawable d = Drawable.createFromStream(is, null);
                is.close();
                text[k] = d;
            }
            modelVideo m = new modelVideo();
            m.setCatname("Text");
            m.setList(text);
            stickerlist.add(m);
        } catch (IOException e) {
        }
    }


    /**
     * Builds a fresh dialog from the progressdialog layout each time. setCancelable(false) keeps
     * the back key from closing it, so hideprogress is the only way out.
     */
    public void showprogress(Activity activity) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.progressdialog, null);

        dialogBuilder.setView(dialogView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Safe to call when nothing was shown, because of the null and isShowing checks. Any exception
     * thrown by dismiss is caught and printed instead of propagating.
     */
    public void hideprogress() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * A public constructor means callers can also make separate instances, which share no list or
     * dialog state with the getInstance one.
     */
    public loadpopupVideo() {

    }

}
