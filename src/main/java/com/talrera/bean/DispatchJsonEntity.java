/*
 * Bean-style container of settings: an InfoMapBean of string values, an androidPay string and a
 * VersionInfoBean, each a private field behind a getter and setter pair. For several settings
 * InfoMapBean keeps a base value and an ex-prefixed counterpart, such as domain and exDomain, wap
 * and exWap, webrtc and exWebrtc, phpApi and exPhpApi, and activate and exActivate. No accessor
 * validates or converts anything, so fields that are never set stay null.
 */
package com.talrera.bean;

public class DispatchJsonEntity {

    private InfoMapBean infoMap;

    /**
     * Kept as a plain String rather than a boolean or number, so the caller decides how to
     * interpret it.
     */
    private String androidPay;

    private VersionInfoBean versionInfo;

    public InfoMapBean getInfoMap() {
        return infoMap;
    }

    public void setInfoMap(InfoMapBean infoMap) {
        this.infoMap = infoMap;
    }

    public String getAndroidPay() {
        return androidPay;
    }

    public void setAndroidPay(String androidPay) {
        this.androidPay = androidPay;
    }

    public VersionInfoBean getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfoBean versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * Static nested, so it can be created without an outer DispatchJsonEntity instance; all
     * fifteen of its fields are Strings.
     */
    public static class InfoMapBean {
        /**
         * Each setter assigns the value as given, so a later call replaces an earlier one and
         * passing null clears it.
         */
        private String wap;
        private String domain;
        private String activate;
        private String exDomain;
        private String exActivate;
        private String phpApi;
        private String exPhpApi;
        private String downloadUrl;
        private String mainTain;
        private String exWap;
        private String exWebrtc;
        private String webrtc;
        private String ipv6;
        private String imHost;
        /**
         * The port is a String here, so code that opens a connection must parse it to an int and
         * handle a null or non-numeric value.
         */
        private String imPort;

        public String getWap() {
            return wap;
        }

        public void setWap(String wap) {
            this.wap = wap;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getActivate() {
            return activate;
        }

        public void setActivate(String activate) {
            this.activate = activate;
        }

        public String getExDomain() {
            return exDomain;
        }

        public void setExDomain(String exDomain) {
            this.exDomain = exDomain;
        }

        public String getExActivate() {
            return exActivate;
        }

        public void setExActivate(String exActivate) {
            this.exActivate = exActivate;
        }

        public String getPhpApi() {
            return phpApi;
        }

        public void setPhpApi(String phpApi) {
            this.phpApi = phpApi;
        }

        public String getExPhpApi() {
            return exPhpApi;
        }

        public void setExPhpApi(String exPhpApi) {
            this.exPhpApi = exPhpApi;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getMainTain() {
            return mainTain;
        }

        public void setMainTain(String mainTain) {
            this.mainTain = mainTain;
        }

        public String getExWap() {
            return exWap;
        }

        public void setExWap(String exWap) {
            this.exWap = exWap;
        }

        public String getExWebrtc() {
            return exWebrtc;
        }

        public void setExWebrtc(String exWebrtc) {
            this.exWebrtc = exWebrtc;
        }

        public String getWebrtc() {
            return webrtc;
        }

        public void setWebrtc(String webrtc) {
            this.webrtc = webrtc;
        }

        public String getIpv6() {
            return ipv6;
        }

        public void setIpv6(String ipv6) {
            this.ipv6 = ipv6;
        }

        public String getImHost() {
            return imHost;
        }

        public void setImHost(String imHost) {
            this.imHost = imHost;
        }

        public String getImPort() {
            return imPort;
        }

        public void setImPort(String imPort) {
            this.imPort = imPort;
        }
    }

}
