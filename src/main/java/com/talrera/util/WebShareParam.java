/*
 * A plain bean carrying the share fields an H5 page sends. Each field has a getter and setter
 * pair, so a JSON parser can fill it by bean property name. It is Serializable, so it can be put
 * into a Bundle whole.
 */
package com.talrera.util;

import java.io.Serializable;
import java.util.List;

/** Share payload an H5 page hands over through WebCallAndroid (parsed by fastjson). */
public class WebShareParam implements Serializable {

    private String title;
    private String content;
    private String linkurl;
    private String picurl;
    private String rmb;
    /**
     * A payload without this key leaves it false. Bean naming maps isCloseWeb and setCloseWeb to
     * the property name closeWeb.
     */
    private boolean closeWeb;
    /**
     * Held as text, not a boolean. Its getter getIsPic keeps the property name isPic.
     */
    private String isPic;
    private String text;
    /**
     * A payload without this key leaves it 0.
     */
    private int shareType;
    private String miniProgramPath;
    private String miniProgramPicurl;
    /**
     * Stays null when the payload has no list, so getSharelist can return null.
     */
    private List<String> sharelist;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getLinkurl() { return linkurl; }
    public void setLinkurl(String linkurl) { this.linkurl = linkurl; }
    public String getPicurl() { return picurl; }
    public void setPicurl(String picurl) { this.picurl = picurl; }
    public String getRmb() { return rmb; }
    public void setRmb(String rmb) { this.rmb = rmb; }
    public boolean isCloseWeb() { return closeWeb; }
    public void setCloseWeb(boolean closeWeb) { this.closeWeb = closeWeb; }
    public String getIsPic() { return isPic; }
    public void setIsPic(String isPic) { this.isPic = isPic; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getShareType() { return shareType; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public String getMiniProgramPath() { return miniProgramPath; }
    public void setMiniProgramPath(String miniProgramPath) { this.miniProgramPath = miniProgramPath; }
    public String getMiniProgramPicurl() { return miniProgramPicurl; }
    public void setMiniProgramPicurl(String miniProgramPicurl) { this.miniProgramPicurl = miniProgramPicurl; }
    public List<String> getSharelist() { return sharelist; }
    public void setSharelist(List<String> sharelist) { this.sharelist = sharelist; }
}
