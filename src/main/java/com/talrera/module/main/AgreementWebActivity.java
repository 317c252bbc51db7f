/*
 * Shows a web page in this activity's WebView. toWebView starts it with a "url" extra, and
 * initData chooses the address, preferring a non-empty data URI in the intent, configures the
 * WebView and loads the page. The inner chrome client logs console output, hides the loading view
 * once progress reaches 100 and copies each page title into the title bar. The three view fields
 * are assigned by AgreementWebActivity_ViewBinding. onDestroy stops and destroys the WebView
 * before the base class's own teardown.
 */
package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.talrera.module.base.BaseActivity;
import com.talrera.util.LogUtil;
import com.talrera.view.NewTitleBar;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class AgreementWebActivity extends BaseActivity {

    @BindView(R.id.new_titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.content_wv)
    WebView mWebView;
    @BindView(R.id.iv_loading)
    View gif_loading;

    @Override
    protected void initData() {
        // The extra is only a fallback; a non-empty data URI in the same intent replaces it below.
        String url = getIntent().getStringExtra("url");
        LogUtil.i(String.format("协议url：%s", url));
        // The loading view is shown before anything loads and stays up until onProgressChanged
        // reports 100.
        gif_loading.setVisibility(View.VISIBLE);
        if (getIntent().getData() != null) {
            String dataUrl = getIntent().getData().toString();
            if (!TextUtils.isEmpty(dataUrl)) {
                url = "https" + dataUrl.substring(dataUrl.indexOf(":"));
            }
        }

        // Set before loadUrl so the progress and title callbacks fire for this first load.
        mWebView.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 背景透明
        mWebView.getSettings().setJavaScriptEnabled(true); // 开启JavaScript功能
        mWebView.getSettings().setSupportZoom(true); // 页面是否可以缩放
        mWebView.getSettings().setBuiltInZoomControls(true); // 设置支持缩放
        mWebView.getSettings().setDomStorageEnabled(true); // 开启DOM storage API功能

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局样式
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true); // 是否使用预览模式加载界面

        // 支持插件
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setAllowFileAccess(true);// 启用WebView访问文件数据
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 2: 混合内容兼容模式
            mWebView.getSettings().setMixedContentMode(2);
        }

        // Keeps the WebView's default user agent and appends a slash plus the tail string
        // resource.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "/" + getString(R.string.tail));
        mWebView.loadUrl(url);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_refund;
    }

    /**
     * A context that is not a BaseActivity, such as the application or a service, gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires for starting an activity outside an activity
     * task.
     */
    public static void toWebView(Context context, String url) {
        Intent intent = new Intent(context, AgreementWebActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            //  这里可以获取到消息的内容, 通过Log打印出来, 便于调试.
            LogUtil.i("AgreementWebActivity -> message: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100, so only the final report swaps the loading view for the
            // WebView; intermediate values leave the loading view up.
            if (newProgress >= 100) {
                gif_loading.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Runs again for every new document title, so the bar always shows the title of the
            // page currently displayed.
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and children are detached before destroy(), and the field is nulled
        // afterwards. Any exception is only printed, so super.onDestroy() still runs.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViewsInLayout();
                mWebView.removeAllViews();
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onDestroy();
    }
}
