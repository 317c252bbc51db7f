package com.talrera.bean;

import java.io.Serializable;

/**
 * One banner image of a site's detail page: image URL (ad) and the link opened on a click.
 */
public class BannerData implements Serializable {
    public String id;
    public String ad;
    public String link;

    public String getId() {
        return id;
    }

    public String getAd() {
        return ad;
    }

    public String getLink() {
        return link;
    }
}
