/*
 * Loads the "url" extra into a com.tencent.smtt WebView with JavaScript turned on, and puts the
 * optional "title" extra on the title bar.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page opened with the "url" extra, under a title bar.
 */
public class WebViewSinaActivity extends BaseActivity {

    WebView mWebView;
    TitleBar titleBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_webview_sina;
    }

    @Override
    protected void initData() {
        // Without a "title" extra the title bar is left unchanged.
        if (getIntent().getStringExtra("title") != null) {
            titleBar.setTitle(getIntent().getStringExtra("title"));
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
