package com.talrera.module.common;

import com.galdalor.rcl.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.PayParamEntity;
import com.talrera.common.register.ThirdPartyRespond;
import com.talrera.common.share.core.ShareRespond;
import com.talrera.constant.MyConstants;
import com.talrera.lib.http.TalreraDownloadListener;
import com.talrera.lib.http.TalreraHeaders;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebViewFragment;
import com.talrera.net.SBEncode;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebCallAndroid;
import com.talrera.util.WebShareParam;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implementing WebCallAndroidListener lets the bridge object built in initData pass the page's
 * share JSON straight to webCallAndroid on this activity.
 */
public class WebViewActivity extends BaseActivity implements WebCallAndroid.WebCallAndroidListener {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Request code for the array-based file chooser started by openImageChooser; onActivityResult
     * matches it, while the single-Uri openFileChooser variants use request code 1.
     */
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int SDK_PAY_FLAG = 22;
    private ShareDialog shareDialog;
    private WebCallAndroid webCallAndroid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gif_loading)
    View gifLoading;
    /**
     * Cleared when the share-image download finishes, is cancelled or fails.
     */
    private boolean shareImageLoading;
    /**
     * Created once in initData and reused: every webCallAndroid call overwrites its fields before
     * the share dialog reads them.
     */
    private WebShareParam shareParam;

    /**
     * Pending callback from onShowFileChooser; onActivityResult completes it once for request code
     * 2 and then clears it.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.web_view)
    public WebView mWebView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Null unless assigned elsewhere; its nullness chooses between the short and the long form of
     * app.pay_callback in the MsgEvent handler.
     */
    PayParamEntity payParamEntity = null;
    /**
     * Copied into every share parameter set as its rmb value.
     */
    private String rmbAmount = "";
    /**
     * Parsed from the url extra before any deep-link rewrite, so in-view navigation is always
     * judged against the host the activity was first asked to open.
     */
    private Uri initialUri;
    /**
     * Current page URL, replaced on each overridden navigation; the goods-detail check reads it
     * before the replacement, so it tests the page being left.
     */
    private String url;
    /**
     * Recomputed on every received title; when true, back closes the activity instead of stepping
     * back through page history.
     */
    private boolean noBackNavigation;
    /**
     * Set to 0 for purchaseItem links and 1 for pay links.
     */
    private int purchaseType;
    private String productType;


    /**
     * Full-screen state: customView replaces mWebView in its parent while shown, and
     * customViewCallback is told when that view is hidden.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback = null;
    private View customView = null;
    /**
     * Pending single-Uri upload callback for request code 1, set by each openFileChooser variant.
     */
    private ValueCallback<Uri> filePathCallback;

    /**
     * Build.class.getMethod throws NoSuchMethodException when there is no public hasSmartBar
     * method, so the catch returns false; when it succeeds the result is never null, so the method
     * returns true.
     */
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * The result codes run from 1 to 5; both platform strings tested here are forced to 1 before
     * the page is told and before the toast, so they always report success.
     */
    private void notifyShareResult(int result, String platform, String resultDes) {

        if (TextUtils.equals(platform, "weixin") || TextUtils.equals(platform, "weixin_friend")) {
            result = 1;
        }

        // Builds three single-quoted arguments, e.g. result 3, platform "p", description "x" gives
        // '3','p','x' inside app.share_callback(...).
        String str = "'" + result + "','" + platform + "','" + resultDes + "'";

        // mWebView is set to null in onDestroy, so an event that arrives later skips the page call
        // but still shows the toast.
        if (mWebView != null) {
            mWebView.loadUrl("javascript:app.share_callback(" + str + ")");
        }

        // Codes outside 1 to 5 produce no toast; the page has already received them.
        switch (result) {
            case 1:
                ToastUtil.showToast(WebViewActivity.this, "分享成功");
                break;
            case 2:
                ToastUtil.showToast(WebViewActivity.this, "分享取消");
                break;
            case 3:
                ToastUtil.showToast(WebViewActivity.this, "分享失败");
                break;
            case 4:
            case 5:
                ToastUtil.showToast(WebViewActivity.this, "分享出现错误");
                break;
        }
    }

    /**
     * Decides per navigation whether to hand the link to another app or to APPUtils.dealUrl, or to
     * load it in this view.
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * True when the package manager finds the package; with GET_UNINSTALLED_PACKAGES this also
         * matches apps removed but with their data kept. Null or empty names return false without
         * a lookup.
         */
        public boolean checkPackage(Context context, String packageName) {
            if (packageName == null || "".equals(packageName)) {
                return false;
            }
            try {
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Every SSL error is cancelled, so a page with a certificate problem does not load at all.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            handler.cancel();
        }

        /**
         * Returning true means the link was handled here; false (null URL or any exception) lets
         * the WebView load it itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }

            // While the current page is a goods-detail page, any further link is passed to
            // APPUtils.dealUrl and the activity closes, so that page never navigates within this
            // view.
            if (WebViewActivity.this.url.contains("shop?route=/goodsDetails/")) {
                APPUtils.dealUrl(WebViewActivity.this, url);
                WebViewActivity.this.finish();
                return true;
            }

            WebViewActivity.this.url = url;
            Log.d("wetool", "shouldOverrideUrlLoading: " + url);

            try {
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://")
                        || url.startsWith("tel://") || url.startsWith("sinaweibo://") || url.startsWith("taobao://")) {
                    if (url.startsWith("taobao://")) {
                        if (checkPackage(WebViewActivity.this, "com.taobao.taobao")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            if (url.startsWith("taobao://path=")) {
                                intent.setData(Uri.parse(url.replaceFirst("taobao://path=", "")));
                                intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        } else {
                            ToastUtil.showToast(WebViewActivity.this, "没有安装淘宝");
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                } else {
                    if (url.startsWith("app://")) {
                        // The encoded form must be decoded before the other parameters are read,
                        // because the checks below look at the decoded text.
                        if (TextUtils.equals("true", APPUtils.getValueByName(url, "urlencode"))) {
                            url = SBEncode.decodeCode(url);
                        }
                        if (url.startsWith("app://purchase")) {
                            String payParam = APPUtils.getValueByName(url, "payParam");
                            startPurchase(payParam);
                        } else if (url.contains("purchaseItem")) {
                            // Reads product_type with a regex instead of getValueByName.
                            purchaseType = 0;
                            parseProductType(url);

                        } else if (url.contains("pay")) {
                            purchaseType = 1;
                            String bannerId = APPUtils.getValueByName(url, "banner_id");
                            String goodsId = APPUtils.getValueByName(url, "goods_id");
                            String site = APPUtils.getValueByName(url, "site");
                            productType = APPUtils.getValueByName(url, "product_type");

                        } else {
                            APPUtils.dealUrl(WebViewActivity.this, url);
                        }
                    } else {
                        // Matching is a text search for the initial host anywhere in the link.
                        // When the url extra was missing, getHost returns null, contains throws,
                        // and the catch returns false so the WebView loads the link itself.
                        if (url != null && url.contains(initialUri.getHost())) {
                            view.loadUrl(url);
                        } else {
                            APPUtils.dealUrl(WebViewActivity.this, url);
                        }
                    }
                }
            } catch (Exception e) {
                // Covers failures such as no app being able to handle an ACTION_VIEW intent; the
                // link then falls back to the WebView.
                return false;
            }

            return true;
        }

    }

    /**
     * The lazy group stops at the first & or at the end, e.g. "...?a=1&product_type=gold&n=2"
     * gives "gold"; with no match productType keeps its previous value.
     */
    private void parseProductType(String url) {
        Pattern val = Pattern.compile("product_type=(.*?)(&|$)");
        Matcher matcher = val.matcher(url);
        if (matcher.find()) {
            productType = matcher.group(1);
        }
    }


    /**
     * A share without a link URL is a picture share: the picture is downloaded to the cache
     * directory first and the dialog opens with its decoded bitmap. A share with a link opens the
     * dialog at once without a bitmap. Nothing happens while shareParam is null.
     */
    private void downloadShareImage(List<String> sharelist) {
        if (shareParam != null) {
            if (TextUtils.isEmpty(shareParam.getLinkurl())) {
                String imgUrl = shareParam.getPicurl();
                String fileName = imgUrl;
                if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
                    fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                }
                TalreraHttp.createHttp().download(APPUtils.getImgUrl(imgUrl), getCacheDir().getAbsolutePath(),
                        fileName, true, false, new TalreraDownloadListener() {
                            @Override
                            public void onStart(boolean resume, long currentLength, TalreraHeaders headers,
                                                long allCount) {

                            }

                            @Override
                            public void onProgress(int progress, long allCount) {

                            }

                            @Override
                            public void onFinish(String filename) {
                                shareImageLoading = false;
                                // BitmapFactory.decodeFile returns null for an unreadable file, so
                                // the dialog may get no image; the bitmap it holds is recycled in
                                // onDestroy through getShareBmp.
                                shareDialog = new ShareDialog(WebViewActivity.this, BitmapFactory.decodeFile(filename), sharelist, shareParam, null);
                                shareDialog.show();
                            }

                            @Override
                            public void onCancel() {
                                shareImageLoading = false;
                            }

                            @Override
                            public void onDownloadError(Exception e) {
                                shareImageLoading = false;
                            }
                        });
            } else {
                shareDialog = new ShareDialog(WebViewActivity.this, null, sharelist, shareParam, null);
                shareDialog.show();
            }
        }
    }

    /**
     * The order matters: the bridge is registered before any load so the first page can reach it,
     * and initialUri is fixed from the extra before a deep link replaces url.
     */
    @Override
    protected void initData() {
        setStatusBarWordColor(false);
        gifLoading.setVisibility(View.VISIBLE);
        shareParam = new WebShareParam();
        webCallAndroid = new WebCallAndroid(WebViewActivity.this);
        webCallAndroid.setWebCallAndroidListener(this);
        mWebView.addJavascriptInterface(webCallAndroid, "client");

        url = getIntent().getStringExtra("url");
        boolean isHtml = getIntent().getBooleanExtra("isHtml", false);
        // A missing extra becomes an empty URI whose host is null, which MyWebViewClient must cope
        // with when it compares hosts.
        initialUri = Uri.parse(url == null ? "" : url);
        Uri data = getIntent().getData();
        // A link handed in from outside opens only on the app's own page host.
        if (data != null && WebViewFragment.isAppHost(data.toString())) {
            String str = data.toString();
            if (!TextUtils.isEmpty(str)) {
                int index = str.indexOf(":");
                url = "https" + str.substring(index);
            }
        }

        WebSettings settings = mWebView.getSettings();
        settings.setSupportMultipleWindows(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A translucent window format is set together with the rendering options.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Zoom is switched on here, but the try block below turns both zoom settings off again,
        // and those later calls are the ones that remain in effect.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容兼容模式
            mWebView.getSettings().setMixedContentMode(2);
        }
        //修改UA
        String uaStr = mWebView.getSettings().getUserAgentString() + "/" + getString(R.string.app_packagename);
        // Appends "/" and the app_packagename string to the default user agent, so every request
        // from this view carries it.
        mWebView.getSettings().setUserAgentString(uaStr);

        // Repeats several settings behind old API checks; any exception is swallowed so the rest
        // of initData still runs.
        try {
            settings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                settings.setDatabaseEnabled(true);
                settings.setGeolocationEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                settings.setAppCacheEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setUseWideViewPort(true);
                settings.setLoadWithOverviewMode(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                settings.setPluginState(WebSettings.PluginState.ON);
            }
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setAppCachePath(getCacheDir().getAbsolutePath());
        } catch (Exception e) {
        }
        // Download links are not saved by the app; each one is opened as a browsable ACTION_VIEW
        // intent, so another app handles it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // The white colour set two lines below replaces this status-bar colour on the same
        // devices.
        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(getResources().getColor(2131099886));
        toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

        if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.white));
        // In HTML mode the url extra holds markup: it gets a fixed non-scaling viewport header and
        // loads with a null base URL. This branch installs neither MyWebViewClient nor
        // MyWebChromeClient, so the title stays at the text set here.
        if (isHtml) {
            tvTitle.setText("规则");
            gifLoading.setVisibility(View.GONE);

            url = String.format("<header><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'></header>%s", url);
            mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        } else {
            if (!TextUtils.isEmpty(url)) {

                // Headers: timestamp in whole seconds, a 6-character random key, os and app
                // version. A signed-in account adds username, sessionId and sign, which is md5 of
                // (md5 of timestamp + userId + a fixed salt) + key, so every load gets a new sign.
                Map<String, String> header = new HashMap<>();
                String timeStamp = "" + System.currentTimeMillis() / 1000;
                String randomKey = FormatUtils.getStringRandom(6);
                header.put("timestamp", timeStamp);
                header.put("key", randomKey);
                header.put("os", "android");
                header.put("version", App.curVersion);
                if (App.myAccount != null && App.myAccount.data != null) {
                    header.put("username", App.myAccount.data.userId);
                    header.put("sessionId", App.myAccount.data.getSessionId());
                    header.put("sign", ALMd5.encode(ALMd5.encode(timeStamp + App.myAccount.data.userId + "SIGN_SALT_PLACEHOLDER") + randomKey));//sign
                }
                // Only the header names are logged, not their values.
                LogUtil.i(String.format("WebView加载url:%s，参数：%s", url, header.keySet().toString()));
                mWebView.loadUrl(url, header);

                mWebView.setWebChromeClient(new MyWebChromeClient());


                // On API 22 or lower, when isFlyme is true and the URL contains weibo, the page is
                // handed to an outside viewer and the activity closes; MyWebViewClient is then
                // never installed.
                if (Build.VERSION.SDK_INT <= 22 && isFlyme() && url.contains("weibo")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                } else {
                    mWebView.setWebViewClient(new MyWebViewClient());
                }
                // Picks the top-right share control by page path: the text button for share pages,
                // the icon for information detail pages, and neither for other pages.
                if (url.contains("client/share_act/index")) { // 这里是特殊处理分享页面的右上角分享
                    tvRight.setVisibility(View.VISIBLE);
                } else if (url.contains("information/detail")) {
                    ivShare.setVisibility(View.VISIBLE);
                } else {
                    ivShare.setVisibility(View.GONE);
                    tvRight.setVisibility(View.GONE);
                }
            }
        }


    }

    private class MyWebChromeClient extends WebChromeClient {


        /**
         * Each new title also resets noBackNavigation, so only the two listed page paths block
         * history-back.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            tvTitle.setText(title);
            noBackNavigation = false;
            if ((!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("client/lipstick_machine/index")) || (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("information/detail"))) {
                noBackNavigation = true;
            }
        }

        /**
         * Undoes onShowCustomView: tells the page the view is gone, then puts mWebView back into
         * the parent that held the custom view.
         */
        @Override
        public void onHideCustomView() {
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(mWebView);
                customView = null;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading indicator is hidden only when progress reaches 100, and not when a load
            // fails before that point.
            if (newProgress >= 100) {
                gifLoading.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            if (WebViewActivity.this.customViewCallback != null) {
                WebViewActivity.this.customViewCallback.onCustomViewHidden();
                WebViewActivity.this.customViewCallback = null;
            } else {

                ViewGroup parent = (ViewGroup) mWebView.getParent();
                parent.removeView(mWebView);
                parent.addView(view);

                customView = view;
                WebViewActivity.this.customViewCallback = customViewCallback;
            }
        }


        // For Lollipop 5.0+ Devices
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the chooser was opened, so it waits for
            // mUploadMessageForAndroid5 to be completed in onActivityResult.
            openImageChooser(filePathCallback);
            return true;
        }

        /**
         * Stores the single-Uri callback and starts an image chooser with request code 1.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

        }

        /**
         * This variant ignores acceptType and accepts any file type.
         */
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {

            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), 1);

        }

        /**
         * Like the one-argument variant: images only, request code 1, and the capture hint is
         * ignored.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            filePathCallback = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);

        }
    }


    /**
     * more android 5.0 版本的的图片选择
     */
    private void openImageChooser(ValueCallback<Uri[]> filePathCallback) {
        // Only one array callback is kept at a time, so a new chooser request replaces an earlier
        // pending one.
        mUploadMessageForAndroid5 = filePathCallback;

        //使用选择器
        Intent imageFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        imageFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
        imageFileIntent.setType("image/*");

        String title = "Image Chooser";
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, imageFileIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, title);
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    /**
     * Each callback is invoked exactly once and then cleared; null tells the page the pick was
     * cancelled. Request 520 with RESULT_OK only signals the page through app.addr_callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 520) {
            mWebView.loadUrl("javascript:app.addr_callback()");
        }
        if (requestCode == 1 && filePathCallback != null) {
            // Cancel, failure or missing data sends null; otherwise it sends the picked content
            // Uri.
            filePathCallback.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            filePathCallback = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5 && mUploadMessageForAndroid5 != null) {
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array form wraps a single picked Uri, e.g. one image gives a one-element array.
            mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageForAndroid5 = null;
        }
    }

    @Override
    public void onBackPressed() {
        // History-back is used only when the page allows it and has history; otherwise the
        // activity closes.
        if (!noBackNavigation && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, detached from its clients and destroyed, then set to null so
        // later event handlers that test it skip their work.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViewsInLayout();
                mWebView.removeAllViews();
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
            }
            if (MyConstants.mallBuy.contains(2)) {
                // Integer.valueOf makes remove drop the element 2, not the item at index 2.
                MyConstants.mallBuy.remove(Integer.valueOf(2));
            }
            if (MyConstants.boxBuy.contains(2)) {
                MyConstants.boxBuy.remove(Integer.valueOf(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycles the shared bitmap after the dialog that showed it can no longer use it.
        if (shareDialog != null) {
            Bitmap bmp = shareDialog.getShareBmp();
            if (bmp != null) {
                bmp.recycle();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(ThirdPartyRespond respond) {
    }

    /**
     * Code 1 reports success with an empty description; any other code passes msg, and a null msg
     * becomes the text "null".
     */
    public void onEventMainThread(ShareRespond respond) {
        if (respond != null) {
            switch (respond.code) {
                case 1:  //分享成功
                    notifyShareResult(respond.code, shareDialog.platform, "");
                    return;
            }
        }
        notifyShareResult(respond.code, shareDialog.platform, respond.msg + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @OnClick({R.id.tv_right, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Asks the page to begin its share flow by calling app.share_top.
                mWebView.loadUrl("javascript:app.share_top()");
                break;
        }

    }


    @Override
    public void webCallAndroid(String paramStr) {
        LogUtil.i("分享：" + paramStr);
        WebShareParam tempParam = JSON.parseObject(paramStr, WebShareParam.class);
        shareParam.setTitle(tempParam.getTitle());
        shareParam.setContent(tempParam.getContent());
        shareParam.setLinkurl(tempParam.getLinkurl());
        shareParam.setPicurl(tempParam.getPicurl());
        shareParam.setRmb(rmbAmount);
        shareParam.setCloseWeb(true);
        shareParam.setIsPic(tempParam.getIsPic());
        shareParam.setText(tempParam.getText());
        shareParam.setShareType(tempParam.getShareType());
        shareParam.setMiniProgramPath(tempParam.getMiniProgramPath());
        shareParam.setMiniProgramPicurl(tempParam.getMiniProgramPicurl());
        downloadShareImage(tempParam.getSharelist());
    }


    @SuppressLint("NewApi")
    @Override
    public void onEventMainThread(MsgEvent event) {
        String javascript;
        switch (event.what) {
            case 2001:
                // A non-null payParamEntity sends only the status argument; otherwise the platform
                // and a cancel message are added.
                if (payParamEntity != null) {
                    javascript = String.format("app.pay_callback('0')");
                } else {
                    javascript = String.format("app.pay_callback('0','weixin','支付取消')");
                }
                mWebView.evaluateJavascript(javascript, null);
                break;
            case 2011:
                javascript = String.format("app.pay_callback('1','alipay','支付成功')");
                mWebView.evaluateJavascript(javascript, null);
                break;
            case 2010:
                if (payParamEntity != null) {
                    javascript = String.format("app.pay_callback('0')");
                } else {
                    javascript = String.format("app.pay_callback('0','alipay','支付取消')");
                }
                mWebView.evaluateJavascript(javascript, null);
                break;

            case 2057:
                String unionid = (String) event.obj;
                javascript = String.format("app.weixinBind_callback('%s')", unionid);
                mWebView.evaluateJavascript(javascript, null);
                break;
            default:
                super.onEventMainThread(event);
                break;
        }

    }

    /**
     * Starting an activity from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, so
     * it is added for any context that is not a BaseActivity.
     */
    public static void toWebView(Context mContext, String url, boolean isHtml) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        //在非activity中启动activity
        if (!(mContext instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        intent.putExtra("isHtml", isHtml);
        mContext.startActivity(intent);
    }

    /**
     * Omits isHtml, so initData reads its default of false and loads the extra as a URL.
     */
    public static void toWebView(Context mContext, String url) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        //在非activity中启动activity
        if (!(mContext instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    private void startPurchase(String payParam) {
    }

    /**
     * Code 2006 closes the page; code is unboxed for the comparison, so a null Integer would
     * throw.
     */
    public void onEventMainThread(Integer code) {
        if (code == 2006) {
            finish();
        }
    }

    /**
     * Any Account event reloads the current page unless the WebView has already been destroyed.
     */
    public void onEventMainThread(Account account) {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

}
