/*
 * Page of site entries: a more flag alongside a list of serializable SiteListBean items, each with
 * text, image, video and numeric status fields plus a list of BannerData images. Every field is
 * private behind a getter and setter, and only the entries are Serializable, not the outer entity
 * itself.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class SiteListEntity {

    /**
     * A boolean that defaults to false and is read through isMore rather than getMore; nothing in
     * this class uses it to fetch further pages.
     */
    private boolean more;
    /**
     * Returned as stored, so callers see and can change the same list; null until setSiteList is
     * called.
     */
    private List<SiteListBean> siteList;

    public List<SiteListBean> getSiteList() {
        return siteList;
    }

    public void setSiteList(List<SiteListBean> siteList) {
        this.siteList = siteList;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /**
     * Implementing Serializable lets an entry be serialized on its own; Java serialization of it
     * succeeds only if the images list and each BannerData in it are serializable too.
     */
    public static class SiteListBean implements Serializable {
        private int carTotal;
        private int coverType;
        private String detailDesc;
        private int driving;
        private String headPic;
        private String id;
        /**
         * A boolean status exposed as isInGame, whereas isFree and isSubscribe below are int codes
         * whose values are not defined here.
         */
        private boolean inGame;
        private String introductionPic;
        /**
         * Kept as int, so an unset value reads 0 rather than false, and callers compare numbers.
         */
        private int isFree;
        private int isSubscribe;
        private String marketingPic;
        private String pic;
        private String siteName;
        private String synopsis;
        private String videoPath;

        /**
         * A list field inside a Serializable class; null unless setImages is called, as with every
         * reference field here.
         */
        private List<BannerData> images;

        public int getCarTotal() {
            return carTotal;
        }

        public void setCarTotal(int carTotal) {
            this.carTotal = carTotal;
        }

        public int getCoverType() {
            return coverType;
        }

        public void setCoverType(int coverType) {
            this.coverType = coverType;
        }

        public String getDetailDesc() {
            return detailDesc;
        }

        public void setDetailDesc(String detailDesc) {
            this.detailDesc = detailDesc;
        }

        public int getDriving() {
            return driving;
        }

        public void setDriving(int driving) {
            this.driving = driving;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isInGame() {
            return inGame;
        }

        public void setInGame(boolean inGame) {
            this.inGame = inGame;
        }

        public String getIntroductionPic() {
            return introductionPic;
        }

        public void setIntroductionPic(String introductionPic) {
            this.introductionPic = introductionPic;
        }

        public int getIsFree() {
            return isFree;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public String getMarketingPic() {
            return marketingPic;
        }

        public void setMarketingPic(String marketingPic) {
            this.marketingPic = marketingPic;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSynopsis() {
            return synopsis;
        }

        public void setSynopsis(String synopsis) {
            this.synopsis = synopsis;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public void setVideoPath(String videoPath) {
            this.videoPath = videoPath;
        }

        public List<BannerData> getImages() {
            return images;
        }

        public void setImages(List<BannerData> images) {
            this.images = images;
        }


    }
}
