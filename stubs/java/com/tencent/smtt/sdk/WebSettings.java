// Stand-in for X5 (Tencent TBS) WebSettings: passes each setting on to the system WebView's settings.
package com.tencent.smtt.sdk;

public class WebSettings {

    public enum RenderPriority { HIGH }

    public enum LayoutAlgorithm { SINGLE_COLUMN }

    public enum PluginState { ON }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings settings) {
        s = settings;
    }

    public void setSupportMultipleWindows(boolean support) {
        s.setSupportMultipleWindows(support);
    }

    public void setDefaultTextEncodingName(String encoding) {
        s.setDefaultTextEncodingName(encoding);
    }

    /** No effect: the system WebView ignores render priority (since API 18). */
    public void setRenderPriority(RenderPriority priority) {
    }

    public void setJavaScriptEnabled(boolean enabled) {
        s.setJavaScriptEnabled(enabled);
    }

    public void setSupportZoom(boolean support) {
        s.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        s.setBuiltInZoomControls(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        s.setDomStorageEnabled(enabled);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setUseWideViewPort(boolean use) {
        s.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        s.setLoadWithOverviewMode(overview);
    }

    /** No effect: the system WebView has no plugins (since API 18). */
    public void setPluginState(PluginState state) {
    }

    public void setAllowFileAccess(boolean allow) {
        s.setAllowFileAccess(allow);
    }

    public void setMixedContentMode(int mode) {
        s.setMixedContentMode(mode);
    }

    public String getUserAgentString() {
        return s.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        s.setUserAgentString(ua);
    }

    public void setDatabaseEnabled(boolean enabled) {
        s.setDatabaseEnabled(enabled);
    }

    public void setGeolocationEnabled(boolean enabled) {
        s.setGeolocationEnabled(enabled);
    }

    /** No effect: the system WebView dropped the application cache (API 33). */
    public void setAppCacheEnabled(boolean enabled) {
    }

    /** No effect: the system WebView dropped the application cache (API 33). */
    public void setAppCachePath(String path) {
    }
}
