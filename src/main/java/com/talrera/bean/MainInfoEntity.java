/*
 * Pairs one LimitedTimeBean offer window with a list of BannerBean entries, all private fields
 * behind getters and setters.
 */
package com.talrera.bean;

import java.util.List;

public class MainInfoEntity {

    /**
     * Shares its name with the long field inside LimitedTimeBean, so getLimitedTime returns the
     * nested bean here but a number there.
     */
    private LimitedTimeBean limitedTime;

    /**
     * The getter returns the stored list itself, so callers that modify it change this entity; it
     * is null until set.
     */
    private List<BannerBean> banner;

    public LimitedTimeBean getLimitedTime() {
        return limitedTime;
    }

    public void setLimitedTime(LimitedTimeBean limitedTime) {
        this.limitedTime = limitedTime;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public static class LimitedTimeBean {
        private long limitedTime;
        /**
         * These two longs bound the offer; nothing here checks that limitedTimeEnd comes after
         * limitedTime or says which time unit they use.
         */
        private long limitedTimeEnd;
        private String limitedTimeOfferId;

        public long getLimitedTime() {
            return limitedTime;
        }

        public void setLimitedTime(long limitedTime) {
            this.limitedTime = limitedTime;
        }

        public long getLimitedTimeEnd() {
            return limitedTimeEnd;
        }

        public void setLimitedTimeEnd(long limitedTimeEnd) {
            this.limitedTimeEnd = limitedTimeEnd;
        }

        public String getLimitedTimeOfferId() {
            return limitedTimeOfferId;
        }

        public void setLimitedTimeOfferId(String limitedTimeOfferId) {
            this.limitedTimeOfferId = limitedTimeOfferId;
        }

    }

    /**
     * Each banner holds three strings, ad, id and link, with no parsing or validation of the link.
     */
    public static class BannerBean {
        private String ad;
        private String id;
        private String link;

        public String getAd() {
            return ad;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
