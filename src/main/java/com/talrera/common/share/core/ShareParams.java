/*
 * Mutable holder read by one share call; each platform uses only its own subset of the fields.
 */
package com.talrera.common.share.core;

import android.graphics.Bitmap;

/** What to share. flag is the WeChat scene: 0 a chat, 1 (default) Moments. */
public class ShareParams {
    private String title;
    private String text;
    private String siteUrl;
    /**
     * Read by the QQ and Qzone shares; WeChat uses imageData and bitmap instead.
     */
    private String imageUrl;
    private byte[] imageData;
    /**
     * When set, WechatShare sends this picture and ignores siteUrl.
     */
    private Bitmap bitmap;
    /**
     * WechatShare maps 0 to a chat and every other value to Moments, so 2 also shares to Moments.
     */
    private int flag = 1;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getSiteUrl() { return siteUrl; }
    public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public byte[] getImageData() { return imageData; }
    public void setImageData(byte[] imageData) { this.imageData = imageData; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
}
