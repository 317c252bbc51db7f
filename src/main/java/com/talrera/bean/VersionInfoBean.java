package com.talrera.bean;

import java.io.Serializable;

/**
 * App update info of the dispatch reply; downloadAddr is "url#...", mustUpdate "2" forces the update.
 */
public class VersionInfoBean implements Serializable {
    public String newestVersion;
    public String downloadAddr;
    public String verIntro;
    public String mustUpdate;

    public String getNewestVersion() {
        return newestVersion;
    }

    public String getDownloadAddr() {
        return downloadAddr;
    }

    public String getVerIntro() {
        return verIntro;
    }

    public String getMustUpdate() {
        return mustUpdate;
    }
}
