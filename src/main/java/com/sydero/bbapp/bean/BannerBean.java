/*
 * A plain bean with a getter and setter per field and no logic or checks. Code that shows a banner
 * must pick whichever picture field its endpoint fills.
 */
package com.sydero.bbapp.bean;

/**
 * One banner or gallery picture. The picture path comes under one of several keys (img_url,
 * image, images, img_original) depending on the endpoint; every value is a String, null until set.
 */
public class BannerBean {

    private String img_url;
    private String image;
    private String images;
    private String img_original;
    /**
     * url, app_open_type and association_id are stored as text with no check on their values.
     */
    private String url;
    private String app_open_type;
    private String association_id;
    /**
     * The only non-String field. Being an int, it reads 0 until set rather than null.
     */
    private int imageID;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getImg_original() {
        return img_original;
    }

    public void setImg_original(String img_original) {
        this.img_original = img_original;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp_open_type() {
        return app_open_type;
    }

    public void setApp_open_type(String app_open_type) {
        this.app_open_type = app_open_type;
    }

    public String getAssociation_id() {
        return association_id;
    }

    public void setAssociation_id(String association_id) {
        this.association_id = association_id;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }
}
