/*
 * Plain data holder used as a list item for stickers, fonts, images and categories. Each
 * constructor fills a different subset of fields, and fields it does not touch keep Java defaults
 * (null, false, 0), except catname, which starts as an empty string. loadpopupVideo uses only the
 * no-argument constructor with setCatname and setList.
 */
package com.obvera.birthdayvideomaker.birthdayvideocake;

import android.graphics.drawable.Drawable;

public class modelVideo {
    /**
     * catname starts as "" so getCatname returns a non-null string until someone sets null. catnm
     * is a separate field with its own accessors and constructor.
     */
    String image_url,catname="",catnm;
    String title,url,fontname,coloroftxt,image_name,catkeynm;

    boolean ispurchase,iscurrentclick;
    int imgid;

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    /**
     * Holds the array reference passed to setList, so later writes into that array by its owner
     * show through getList.
     */
    Drawable[] list;

    public Drawable[] getList() {
        return list;
    }

    public void setList(Drawable[] list) {
        this.list = list;
    }

    public modelVideo() {

    }

    /**
     * Sets only imgid. All string fields stay null and both flags stay false.
     */
    public modelVideo(int imgid) {
        this.imgid = imgid;
    }

    public modelVideo(int imgid, String image_name) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.catkeynm = catkeynm;
    }

    /**
     * Sets the image id, name and text color. catkeynm stays null unless the four-argument form or
     * setCatkeynm is used.
     */
    public modelVideo(int imgid, String image_name, String coloroftxt) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
    }
    public modelVideo(int imgid, String image_name,String coloroftxt,String catkeynm) {
        this.imgid = imgid;
        this.image_name = image_name;
        this.coloroftxt = coloroftxt;
        this.catkeynm = catkeynm;
    }

    /**
     * Pairs an image id with its purchase flag. The name and url fields stay null.
     */
    public modelVideo(int imgid,boolean ispurchase) {
        this.imgid = imgid;
        this.ispurchase = ispurchase;
    }

    public modelVideo(String fontname) {
        this.fontname = fontname;
    }

    /**
     * The only constructor that sets iscurrentclick and catnm.
     */
    public modelVideo(String image_url, String image_name, int imgid,boolean iscurrentclick,String catnm) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.imgid = imgid;
        this.iscurrentclick = iscurrentclick;
        this.catnm = catnm;
    }

    /**
     * URL-based item with a purchase flag. imgid stays 0.
     */
    public modelVideo(String image_url,String image_name,boolean ispurchase) {
        this.image_url = image_url;
        this.image_name = image_name;
        this.ispurchase = ispurchase;
    }

    public int getImgid() {
        return imgid;
    }

    public void setImgid(int imgid) {
        this.imgid = imgid;
    }
    public boolean isIspurchase() {
        return ispurchase;
    }

    public void setIspurchase(boolean ispurchase) {
        this.ispurchase = ispurchase;
    }

    public String getFontname() {
        return fontname;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getColoroftxt() {
        return coloroftxt;
    }

    public void setColoroftxt(String coloroftxt) {
        this.coloroftxt = coloroftxt;
    }

    public String getCatnm() {
        return catnm;
    }

    public void setCatnm(String catnm) {
        this.catnm = catnm;
    }

    public String getCatkeynm() {
        return catkeynm;
    }

    public void setCatkeynm(String catkeynm) {
        this.catkeynm = catkeynm;
    }

    public boolean isIscurrentclick() {
        return iscurrentclick;
    }

    public void setIscurrentclick(boolean iscurrentclick) {
        this.iscurrentclick = iscurrentclick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
