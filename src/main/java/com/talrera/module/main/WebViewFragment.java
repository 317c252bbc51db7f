package com.talrera.module.main;

import com.galdalor.rcl.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.talrera.constant.MyConstants;
import com.talrera.guest.GuestHelper;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.ShareDialog;
import com.talrera.module.common.WebViewActivity;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebCallAndroid;
import com.talrera.util.WebShareParam;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewFragment extends BaseFragment implements View.OnClickListener, WebCallAndroid.WebCallAndroidListener {

    /**
     * Shown only on goods detail pages and hidden on the home page by onPageFinished; tapping it
     * steps the WebView back one page.
     */
    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.titleBar_tv)
    TextView titleBarTv;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.mWebView)
    public WebView mWebView;

    private View rootView;
    /**
     * Copied into shareParam on every webCallAndroid call, replacing any value the page sent.
     */
    private String rmb = "";
    /**
     * Default page, built by refreshUrl; loadWebUrl falls back to it whenever it gets an empty or
     * null URL.
     */
    private String shopUrl;

    private WebCallAndroid jsBridge;
    private ShareDialog shareDialog;
    /**
     * Checked by shareToPlatforms: a call returns at once while sharing is set, and only shows a
     * toast while shareEnabled is false.
     */
    private boolean sharing;
    private boolean shareEnabled;
    /**
     * Stored in initData so the chrome client can dismiss the host's loading progress without
     * calling getActivity again.
     */
    private Activity activity;
    private WebShareParam shareParam;

    /**
     * Holds the URL of the most recently finished page, updated in onPageFinished.
     */
    public String currentUrl = "";

    /**
     * Opens the URL in a separate WebViewActivity, not in this fragment.
     */
    public static void toWebView(Context context, String url) {
        WebViewActivity.toWebView(context, url);
    }

    @Override
    protected void initData() {
        activity = getActivity();
        // The progress shown here is dismissed by MyWebChromeClient when progress reaches 100.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showLoadingProgress();
        }

        // Paired with unregister in onDestroyView; delivers MsgEvent and Integer posts to the two
        // onEventMainThread handlers.
        EventBus.getDefault().register(this);

        // shopUrl is null until this runs, and both the first load below and loadWebUrl's
        // empty-URL fallback read that field.
        refreshUrl();

        FragmentActivity fragmentActivity = getActivity();
        fragmentActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDomStorageEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode for mixed content
            mWebView.getSettings().setMixedContentMode(2);
        }
        // Downloads are not handled in the app; each download URL goes into a browsable VIEW
        // intent for whichever app resolves it.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        shareParam = new WebShareParam();
        // The cast requires the host activity to extend BaseActivity; the bridge reports back
        // through webCallAndroid on this fragment.
        jsBridge = new WebCallAndroid((BaseActivity) getActivity());
        jsBridge.setWebCallAndroidListener(this);
        // Page scripts reach the bridge as the global object client.
        mWebView.addJavascriptInterface(jsBridge, "client");
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        // First load; onPageFinished skips its tab-bar logic for this page through isFirst.
        loadWebUrl(shopUrl);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Extra headers are added only outside guest mode and only for URLs on the H5_URL host; the
     * account headers also need App.myAccount and its data. In any other case the URL loads with
     * an empty header map.
     */
    private void loadWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = shopUrl;
        }

        LogUtil.d("----web-url--" + url);
        HashMap<String, String> header = new HashMap<>();
        if (!GuestHelper.isGuestMode() && isAppHost(url)) {
            // Whole seconds since the epoch as text: 1234567890123 ms gives "1234567890".
            String timestamp = System.currentTimeMillis() / 1000L + "";
            String random = FormatUtils.getStringRandom(6);
            header.put("timestamp", timestamp);
            header.put("key", random);
            if (null != App.myAccount && null != App.myAccount.data) {
                header.put("username", App.myAccount.data.userId);
                header.put("sessionId", App.myAccount.data.getSessionId());
                // The signature is md5(md5(timestamp + userId + fixed salt) + random key), so the
                // server can check it against the timestamp and key headers sent with it.
                header.put("sign", ALMd5.encode(ALMd5.encode(timestamp + App.myAccount.data.userId + "YOUR_SIGN_SALT") + random));
            }
        }
        mWebView.loadUrl(url, header);
    }

    /**
     * Compares only the hosts, ignoring case, so scheme, port and path make no difference. It
     * returns false when either side has no host, as with a relative path or a javascript: URL; a
     * null H5_URL becomes the text "null", which has no host.
     */
    public static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        String appHost = Uri.parse(String.valueOf(AppConfig.H5_URL)).getHost();
        return host != null && appHost != null && host.equalsIgnoreCase(appHost);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results matter: request 520 calls the page's app.addr_callback() script,
        // and ReqBuyCoin reloads the page. Any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 520) {
                mWebView.loadUrl("javascript:app.addr_callback()");
            } else if (requestCode == MyConstants.ReqBuyCoin) {
                mWebView.reload();
            }
        }
    }


    /**
     * Not an override: the host calls it. true means the fragment used the back press to go back
     * one history entry; false leaves it to the caller.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(final View v) {
        onBackPressed();
    }


    /**
     * 分享至指定平台
     *
     * @param shareList
     */
    private void shareToPlatforms(List<String> shareList) {
        // Returns without doing anything while a share is already in progress.
        if (sharing) {
            return;
        }

        // When sharing is disabled, only a toast is shown and sharing stays unset.
        if (!shareEnabled) {
            ToastUtil.showToast(getActivity(), getString(R.string.user_nickname));
            return;
        }

        sharing = true;
        sharing = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields from this root view, so the views exist for initData and
        // later callbacks.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reloads shopUrl only when the fragment is revealed, the credit flag is set and the
        // WebView is at its root entry. The flag is cleared first so each request causes one
        // reload; if the user is deeper in history, the flag stays set until a later reveal at the
        // root.
        if (!hidden && MyContext.needUpdateCredit && !mWebView.canGoBack()) {
            MyContext.needUpdateCredit = false;
            loadWebUrl(shopUrl);
        }

    }

    /**
     * Reloads the stored shopUrl, so after the sid changes, refreshUrl must run first for the new
     * sid to take effect.
     */
    public void refreshLoad() {
        loadWebUrl(shopUrl);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_home_1;
    }

    @Override
    public void onDestroy() {
        // Recycles the share dialog's bitmap, which can't be drawn after this.
        if (shareDialog != null) {
            Bitmap shareBmp = shareDialog.getShareBmp();
            if (shareBmp != null) {
                shareBmp.recycle();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbind nulls mWebView, so no event handler runs against a null
        // WebView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    public void setStatusBarWordColor(boolean whiteWords) {
        // Both modes lay the content out under the status bar; only the light-status-bar flag
        // differs, and without it the icons stay light. rootView must be set, so this works only
        // after onCreateView.
        if (whiteWords) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // dark status bar icons
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void webCallAndroid(String json) {
        // Called by the JavaScript bridge; fastjson maps the JSON onto WebShareParam, and its
        // fields are copied into the long-lived shareParam before the share list is passed on.
        WebShareParam tempParam = JSON.parseObject(json, WebShareParam.class);

        shareParam.setTitle(tempParam.getTitle());
        shareParam.setContent(tempParam.getContent());
        shareParam.setLinkurl(tempParam.getLinkurl());
        shareParam.setPicurl(tempParam.getPicurl());
        shareParam.setRmb(rmb);
        shareParam.setIsPic(tempParam.getIsPic());
        shareParam.setText(tempParam.getText());

        shareToPlatforms(tempParam.getSharelist());
    }

    /**
     * 监听网络情况
     *
     * @param msgEvent
     */
    @SuppressLint("NewApi")
    public void onEventMainThread(MsgEvent msgEvent) {
        // Event 2021 carries a Boolean in obj. true reuses the Integer handler with 2023 to reload
        // the current page; false is only logged.
        if (msgEvent.what == 2021) {
            boolean isAvailable = (boolean) msgEvent.obj;
            LogUtil.i(String.format("webViewFragment --> 网络变化,%s,进行刷新",isAvailable));
            if (isAvailable) {
                onEventMainThread(Integer.valueOf(2023));
            }

        }
    }

    public void refreshUrl() {
        // The base gets no separator, so it has to end with "/": H5_URL "X/" and sid "7" give
        // "X/shop?minAppSid=7".
        shopUrl = String.format("%sshop", AppConfig.H5_URL);
        shopUrl += "?minAppSid=" + Account.curSid();
    }

    public void onEventMainThread(Integer msgTag) {
        // Reloads the current page through loadWebUrl so app-host pages get fresh signed headers.
        // If nothing has loaded yet, getUrl is null and shopUrl is used instead.
        if (msgTag.intValue() == 2023) {
            loadWebUrl(mWebView.getUrl());
        }
    }

    /**
     * Cleared after the first page finishes in a HomeActivity host, so that first page never
     * changes the tab bar or close button.
     */
    public boolean isFirst = true;

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {


            // Only the host's loading indicator is touched, and only at full progress;
            // intermediate values do nothing.
            if (newProgress == 100 && activity instanceof HomeActivity) {
                ((HomeActivity) activity).dismissLoadingProgress();
            }

            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Titles can arrive after unbind has nulled the views; titleBar and titleBarTv are
            // cleared together, so checking one covers both.
            if (titleBar == null) {
                return;
            }

            titleBarTv.setText(title);
            mWebView.canGoBack();
        }
    }

    private String productType;

    private void parseProductType(String url) {
        // The lazy group stops at the first "&" or at the end of the string, so
        // "product_type=a&b=c" captures "a".
        String regex = "product_type=(.*?)(&|$)";
        Matcher matcher = Pattern.compile(regex).matcher(url);
        if (matcher.find()) {
            matcher.group(1);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // Clearing history when a "/mall" URL is recorded makes that page the root, so
            // onBackPressed returns false there and the host handles back.
            if (url.endsWith("/mall")) {
                view.clearHistory();
            }

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // currentUrl is updated for every page. Tab and close changes need a HomeActivity host
            // and a page after the first: "/home" endings show the tabs and hide close,
            // "/goodsDetails" pages do the opposite, and other URLs leave both as they are.
            currentUrl = url;

            Activity activity = getActivity();
            if (activity instanceof HomeActivity) {
                LogUtil.i("webView ==> url=%s", url);

                HomeActivity homeActivity = (HomeActivity) getActivity();

                if (!isFirst) {
                    if (url.endsWith("/home")) {
                        homeActivity.showTabButton();
                        close.setVisibility(View.GONE);
                    } else if (url.contains("/goodsDetails")) {
                        homeActivity.hideTabButton();
                        close.setVisibility(View.VISIBLE);
                    }

                }
                isFirst = false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("WebViewFragment", "onPageStarted: " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("tag", "shouldOverrideUrlLoading: " + url);
            try {
                if (url.contains("h5.example/live")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("pos", 0);
                    startActivity(intent);
                    return true;
                }
                if (url.contains("webOutSide=1")) {
                    WebViewActivity.toWebView(getContext(), url);
                    return true;
                } else if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("app://")) {
                    if (url.contains("purchaseItem")) {
                        parseProductType(url);
                    } else if (!url.contains("update_gold")) {
                        if (url.contains("pay")) {
                            APPUtils.getValueByName(url, "banner_id");
                            APPUtils.getValueByName(url, "goods_id");
                            APPUtils.getValueByName(url, "site");
                            productType = APPUtils.getValueByName(url, "product_type");
                        } else {
                            APPUtils.dealUrl(getContext(), url);
                        }
                    }
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

}
