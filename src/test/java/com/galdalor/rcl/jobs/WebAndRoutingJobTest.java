/*
 * Drives the app's notice, customer-service, browser, agreement, push, update, network, share,
 * log, avatar, address-picker and bug-report flows under Robolectric, on the AppHarness base and
 * its servers. Most tests reach a screen through taps or a static start, then read what its
 * WebView loaded through ShadowWebView, or what reached the servers' logs, files, users or bugs.
 * Helpers play the host's parts Robolectric leaves undone: running started log services, finding
 * the page view in a window tree, finding named rows in a dialog, and reaching the overlay ball
 * through the window manager's global view list.
 */
package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.galdalor.rcl.wxapi.WXEntryActivity;
import com.talrera.bean.Message;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.AddressDialog;
import com.talrera.module.common.AddressEntity;
import com.talrera.module.common.WebViewActivity;
import com.talrera.module.main.fragment.MainFragment;
import com.tencent.mmkv.MMKV;
import de.greenrobot.event.EventBus;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.KefuWebViewActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.notice.NoticeActivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.shenzhen.push.MessageClickAdapter;
import com.shenzhen.push.MixPushManager;
import com.talrera.module.main.AgreementWebActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.myinfo.mine.MyinfoActivity;
import com.talrera.service.LogService;
import com.talrera.service.UploadService;
import com.talrera.util.ALMd5;
import com.talrera.util.HandlerAvatar;
import com.talrera.util.WebCallAndroid;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J42–J45, J49, J52, J54: notices, customer service, the in-app browser, agreements and the app's URL routing. */
public class WebAndRoutingJobTest extends AppHarness {

    /** The host's part for the log services: each started one handles its intent, as its worker thread would. */
    private static boolean runStartedLogServices() {
        // Pops every recorded started service; LogService and UploadService intents run through
        // create, handleIntent and destroy on the calling thread, and others are dropped. It
        // returns true so it can lead a waitFor condition joined with &&, running pending services
        // on each poll.
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(LogService.class.getName())) {
                Robolectric.buildIntentService(LogService.class, intent).create().handleIntent().destroy();
            } else if (name.equals(UploadService.class.getName())) {
                Robolectric.buildIntentService(UploadService.class, intent).create().handleIntent().destroy();
            }
        }
        return true;
    }

    /** The page view a screen shows. */
    private static android.webkit.WebView web(android.app.Activity activity) {
        // Walks the decor view depth-first and returns the first WebView found, or null.
        return find(activity.getWindow().getDecorView());
    }

    private static android.webkit.WebView find(View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        // The loop condition fails at once for a view that isn't a ViewGroup, so a leaf that isn't
        // a WebView returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) return web;
        }
        return null;
    }

    @Test
    public void noticesListStoredNewestFirstPrependLiveOnesAndRouteTheButton() {
        MainActivity main = loginByPhone("13800000042");
        Message old = new Message();
        old.subject = "旧消息";
        old.body = "old";
        // Two messages are saved before the list opens, the older first; both show, with the later
        // one above.
        old.save();
        Message stored = new Message();
        stored.subject = "客服消息";
        stored.body = "body";
        stored.button = "联系客服";
        stored.buttonUrl = "app://kefuPage";
        stored.save();
        tap(main, R.id.iv_msg);
        NoticeActivity notices = next(NoticeActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_show_messages);
        assertEquals(2, list.getAdapter().getItemCount());
        String userId = App.myAccount.data.userId;
        // pushSystemMessage's result drives the wait, so the push is retried until the game link
        // takes it.
        waitFor("the game link to take the notice", () -> servers.game.pushSystemMessage(userId, "system", "新通知", "live"));
        waitFor("the live notice", () -> list.getAdapter().getItemCount() == 3);
        // Measured and laid out by hand at 1080 by 1920 so the RecyclerView binds child views that
        // getChildAt can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The live notice is prepended at position 0, and the later stored message sits at
        // position 1, ahead of the older one.
        assertEquals("新通知", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("客服消息", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        tap(list.getChildAt(1).findViewById(R.id.button));
        KefuWebViewActivity kefu = next(KefuWebViewActivity.class);
        assertEquals(AppConfig.Kefu_Url, shadowOf(web(kefu)).getLastLoadedUrl());
    }

    @Test
    public void aGuestSeesTheEmptyNoticeView() {
        // Without a login, NoticeActivity shows the empty-user view.
        NoticeActivity.Companion.start(launch());
        NoticeActivity notices = next(NoticeActivity.class);
        assertEquals(View.VISIBLE, notices.findViewById(R.id.ll_user_empty).getVisibility());
    }

    /** J46: nothing in the app starts HomeActivity, so the test starts it; its mall tab loads the signed shop page. */
    @Test
    public void theMallTabLoadsTheSignedShopPage() {
        MainActivity main = loginByPhone("13800000046");
        main.startActivity(new Intent(main, HomeActivity.class));
        HomeActivity home = next(HomeActivity.class);
        ((TabHost) home.findViewById(R.id.tabhost)).setCurrentTabByTag("mall");
        // Idling lets the selected tab load its page before the shadow is read.
        idle(200);
        ShadowWebView shop = shadowOf(web(home));
        // The shop URL starts with H5_URL plus shop, and the request carries the user id in the
        // username header.
        assertTrue(shop.getLastLoadedUrl().startsWith(AppConfig.H5_URL + "shop"));
        assertEquals(App.myAccount.data.userId, shop.getLastAdditionalHttpHeaders().get("username"));
    }

    @Test
    public void aGuestIsSentFromTheMallTabToLogIn() {
        launch();
        // The start dialog's right button leads to home without any login.
        tap(dialogView().findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        main.startActivity(new Intent(main, HomeActivity.class));
        TabHost tabs = next(HomeActivity.class).findViewById(R.id.tabhost);
        // Choosing mall as a guest opens login, and the tabs fall back to main.
        tabs.setCurrentTabByTag("mall");
        next(LoginActivity.class);
        assertEquals("main", tabs.getCurrentTabTag());
    }

    @Test
    public void customerServiceOpensFromHome() {
        MainActivity main = loginByPhone("13800000043");
        tap(main, R.id.iv_kefu);
        KefuWebViewActivity kefu = next(KefuWebViewActivity.class);
        assertEquals(AppConfig.Kefu_Url, shadowOf(web(kefu)).getLastLoadedUrl());
    }

    @Test
    public void customerServiceOpensFromMyPageAndTheFaqPageIsSigned() {
        MainActivity main = loginByPhone("13800000044");
        tap(main, R.id.tv_enter_myinfo);
        MyinfoActivity mine = next(MyinfoActivity.class);
        tap(mine, R.id.ll_kefu);
        KefuWebViewActivity kefu = next(KefuWebViewActivity.class);
        assertEquals(AppConfig.Kefu_Url, shadowOf(web(kefu)).getLastLoadedUrl());
        tap(mine, R.id.ll_wenti);
        WebViewActivity faq = next(WebViewActivity.class);
        ShadowWebView page = shadowOf(web(faq));
        assertEquals(AppConfig.QUESTION_URL, page.getLastLoadedUrl());
        Map<String, String> h = page.getLastAdditionalHttpHeaders();
        assertEquals(App.myAccount.data.userId, h.get("username"));
        assertEquals(App.myAccount.data.sessionId, h.get("sessionId"));
        assertEquals("android", h.get("os"));
        // sign is the MD5 of the MD5 of timestamp, user id and a fixed salt, followed by the key
        // header, all recomputed from the headers actually sent.
        assertEquals(ALMd5.encode(ALMd5.encode(h.get("timestamp") + App.myAccount.data.userId + "SIGN_SALT_PLACEHOLDER") + h.get("key")), h.get("sign"));
    }

    @Test
    public void theBrowserHandsSchemesOnAndShowsRawHtml() {
        WelcomeActivity welcome = launch();
        WebViewActivity.toWebView(welcome, AppConfig.H5_URL + "rule.html");
        WebViewActivity browser = next(WebViewActivity.class);
        android.webkit.WebViewClient client = shadowOf(web(browser)).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web(browser), "tel://10086"));
        Intent dial = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel://10086", dial.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(web(browser), "app://kefuPage"));
        next(KefuWebViewActivity.class);
        assertTrue(client.shouldOverrideUrlLoading(web(browser), "https://other.example/page"));
        WebViewActivity other = next(WebViewActivity.class);
        assertEquals("https://other.example/page", shadowOf(web(other)).getLastLoadedUrl());

        // a link handed in from outside opens only on the app's page host
        welcome.startActivity(new Intent(welcome, WebViewActivity.class).setData(Uri.parse("rcl://other.example/page")));
        assertNull(shadowOf(web(next(WebViewActivity.class))).getLastLoadedUrl());
        Uri pages = Uri.parse(AppConfig.H5_URL);
        // On the H5 host, the rcl scheme becomes https and the path is kept.
        welcome.startActivity(new Intent(welcome, WebViewActivity.class).setData(Uri.parse("rcl://" + pages.getAuthority() + "/rule.html")));
        assertEquals("https://" + pages.getAuthority() + "/rule.html", shadowOf(web(next(WebViewActivity.class))).getLastLoadedUrl());

        // The true flag passes the string as HTML; the loaded data only has to end with it, so the
        // page may put its own markup in front.
        WebViewActivity.toWebView(welcome, "<p>规则</p>", true);
        WebViewActivity html = next(WebViewActivity.class);
        assertTrue(shadowOf(web(html)).getLastLoadDataWithBaseURL().data.endsWith("<p>规则</p>"));
    }

    @Test
    public void theStatementOpensTheOnlineAgreementOrTheBundledPageOffline() {
        launch();
        TextView content = dialogView().findViewById(R.id.tv_content);
        // The statement dialog's text holds clickable spans; the first opens the online agreement
        // at PRIVACY_USERAGREEMENT_URL.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        links[0].onClick(content);
        AgreementWebActivity online = next(AgreementWebActivity.class);
        assertEquals(AppConfig.PRIVACY_USERAGREEMENT_URL, shadowOf(web(online)).getLastLoadedUrl());
        ConnectivityManager cm = (ConnectivityManager) online.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the second span opens the bundled user_protocol page from the
        // assets instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        links[1].onClick(content);
        AgreementWebActivity offline = next(AgreementWebActivity.class);
        assertEquals("file:///android_asset/www/user_protocol.html", shadowOf(web(offline)).getLastLoadedUrl());
    }

    @Test
    public void aPushClickRoutesItsLink() throws Exception {
        WelcomeActivity welcome = launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        // Calls go straight to the push manager's click handler, as a notification click would.
        MessageClickAdapter push = MixPushManager.getInstance().clickAdapter;
        push.onNotificationMessageClicked(welcome, "app://kefuPage", false);
        next(KefuWebViewActivity.class);
        // An H5 link opens WebViewActivity with the link in its url extra.
        push.onNotificationMessageClicked(welcome, AppConfig.H5_URL + "act.html", false);
        assertEquals(AppConfig.H5_URL + "act.html", next(WebViewActivity.class).getIntent().getStringExtra("url"));
        // Once home is finished, a click starts no activity at all.
        main.finish();
        idle(100);
        push.onNotificationMessageClicked(welcome, "app://kefuPage", false);
        assertNull("a click without the home page is dropped", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** From the start to home, where the update dialog offers the newer version the server names. */
    private static MainActivity homeOfferingTheUpdate() {
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        // The wait needs a dialog holding the update button; callers set servers.newestVersion
        // beforehand so the server names a newer version.
        waitFor("the update dialog", () -> dialogView() != null && dialogView().findViewById(R.id.tv_update_dialog_update) != null);
        return main;
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        // Cleared in finally so other tests get no update offer.
        servers.newestVersion = "99.0.0";
        try {
            MainActivity main = homeOfferingTheUpdate();
            // Package installs are allowed, so the finished download can go to the installer.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            tap(dialogView().findViewById(R.id.tv_update_dialog_update));
            waitFor("the installer", () -> {
                // Peeking leaves the intent queued until getNextStartedActivity reads it below.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                return next != null && "application/vnd.android.package-archive".equals(next.getType());
            });
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The APK is handed over through the app's FileProvider authority.
            assertEquals("com.galdalor.rcl.fileprovider", install.getData().getAuthority());
            assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        } finally {
            servers.newestVersion = null;
        }
    }

    @Test
    public void anUpdateOfferRebuiltByARotationClosesInsteadOfCrashing() {
        servers.newestVersion = "99.0.0";
        try {
            MainActivity main = homeOfferingTheUpdate();
            // a rotation rebuilds the dialog without the offer it was given: it closes instead of crashing
            recreate(main);
            assertNull(dialogView());
        } finally {
            servers.newestVersion = null;
        }
    }

    @Test
    public void theSplashWaitsForTheNetworkAndHomeWarnsWhenItIsLost() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the default active network to restore it later.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        // Three seconds without a network: the splash starts no activity.
        idle(3000);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The connectivity broadcast tells the splash the network is back, and home opens.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = next(MainActivity.class);
        // Losing the network again on home brings the warning toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertEquals("当前网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    /** A page of the app's web view asks it to share to the one platform given. */
    private static WebViewActivity pageSharingTo(String platform) {
        // Calls the page's client JavaScript interface directly with a share JSON whose sharelist
        // names one platform and whose picture is on the test server.
        WelcomeActivity welcome = launch();
        WebViewActivity.toWebView(welcome, AppConfig.H5_URL + "act.html");
        WebViewActivity page = next(WebViewActivity.class);
        ((WebCallAndroid) shadowOf(web(page)).getJavascriptInterface("client"))
                .share("{\"title\":\"来赛车\",\"content\":\"一起玩\",\"picurl\":\"" + servers.getBaseUrl() + "/img/share.png\",\"sharelist\":[\"" + platform + "\"]}");
        return page;
    }

    @Test
    public void aPageSharesThroughTheShareDialogAndHearsTheFailureWithoutQq() {
        // The qq share fails: a toast shows, and the page's share_callback runs with '3' and 'qq'.
        WebViewActivity page = pageSharingTo("qq");
        waitFor("the share's failure", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:app.share_callback('3','qq'"));
    }

    @Test
    public void aPagesWeChatShareHearsWeChatsAnswer() {
        installWeChat();
        WebViewActivity page = pageSharingTo("weixin");
        next(WXEntryActivity.class);
        // With the app installed the share passes through WXEntryActivity, and the page's callback
        // then gets '1' and 'weixin'.
        waitFor("the share's answer", () -> shadowOf(web(page)).getLastLoadedUrl().startsWith("javascript:app.share_callback('1','weixin'"));
    }

    /** J50 from the login: its upload sends the log as it stood and is reported, while the app keeps logging. */
    @Test
    public void theLogWrittenIsUploadedAndReported() throws Exception {
        loginByPhone("13800000050");
        String userId = App.myAccount.data.userId;
        // the log service's worker appends what the app keeps logging, line after line, while the login's upload runs
        IntentServiceController<LogService> log = Robolectric.buildIntentService(LogService.class).create();
        // onHandleIntent isn't public, so reflection calls it directly on a created service from a
        // second thread.
        Method append = LogService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        append.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                // Appends until the server holds a log report or 10 seconds pass, so the upload
                // runs while the log keeps growing.
                for (long end = System.currentTimeMillis() + 10000; servers.logs.isEmpty() && System.currentTimeMillis() < end; ) {
                    append.invoke(log.get(), new Intent().putExtra(LogService.TAG, "还在记录\n"));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        worker.start();
        // Each poll first runs the started log and upload services.
        waitFor("the login's log report", () -> runStartedLogServices() && !servers.logs.isEmpty());
        // The worker stops once it sees servers.logs non-empty, so the join follows the report.
        worker.join();
        log.destroy();
        Map<String, String> report = servers.logs.get(0);
        assertEquals(userId, report.get("user_id"));
        // The uploaded file, looked up by the report's fileid and decoded as UTF-8, must contain
        // ##.
        assertTrue(new String(servers.files.get(report.get("fileid")), java.nio.charset.StandardCharsets.UTF_8).contains("##"));
    }

    /** The sign-in stand-ins never sign in, so the third-party avatar a first login brings is set on the account here. */
    @Test
    public void aThirdPartyAvatarIsMirroredToTheUploadHost() {
        loginByPhone("13800000051");
        String userId = App.myAccount.data.userId;
        // Points the account's avatar at an image on the test server.
        App.myAccount.data.userAvatar = servers.getBaseUrl() + "/img/wx_head.png";
        HandlerAvatar.downloadAvatar();
        // The server's user record must end up with the account's avatar URL, and the file store
        // must hold a file under that URL.
        waitFor("the avatar update", () -> servers.api.users.get(userId).avatar.equals(App.myAccount.data.userAvatar));
        assertTrue(servers.files.containsKey(App.myAccount.data.userAvatar));
    }

    /** Takes the events the address picker posts. */
    public static class Chosen {
        /**
         * EventBus finds onEvent by name; only events whose what is 1031 are kept.
         */
        public final java.util.List<MsgEvent> events = new java.util.ArrayList<>();

        public void onEvent(MsgEvent event) {
            if (event.what == 1031) events.add(event);
        }
    }

    /** Taps the shown row named name in a list of the dialog. */
    private static void tapRow(View root, String name) {
        // Fails at once when no row shows, and idles 400 ms after the tap so the next list can
        // bind.
        View row = row(root, name);
        assertNotNull("no row " + name, row);
        tap(row);
        idle(400);
    }

    private static View row(View view, String name) {
        // Depth-first search for a direct child of a RecyclerView whose tv_name text equals name;
        // matches under other groups are searched through but not returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                TextView text = child.findViewById(R.id.tv_name);
                if (view instanceof RecyclerView && text != null && name.equals(text.getText().toString())) return child;
                View found = row(child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The picker has no caller yet, so it opens through its own start; the tree is cached and the county's towns fetched. */
    @Test
    public void theAddressPickerWalksTheCachedRegionTreeAndTheTownsAndPostsTheChoice() {
        MainActivity main = loginByPhone("13800000054");
        MainFragment home = null;
        // The MainFragment among home's fragments loads the region tree through handleAddress.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainFragment) home = (MainFragment) f;
        home.handleAddress();
        // region_version 2 in the default MMKV marks the tree as cached.
        waitFor("the cached region tree", () -> "2".equals(MMKV.defaultMMKV().decodeString("region_version")));
        Chosen chosen = new Chosen();
        // Registered before the picker opens, so the final post is caught.
        EventBus.getDefault().register(chosen);
        AddressDialog picker = AddressDialog.newInstance(null);
        picker.show(main.getSupportFragmentManager(), "address");
        idle(400);
        tapRow(picker.getView(), "广东省");
        // swiped back to the provinces, the province is picked again as a province
        ((androidx.viewpager.widget.ViewPager) picker.getView().findViewById(R.id.view_pager)).setCurrentItem(0, false);
        idle(400);
        tapRow(picker.getView(), "广东省");
        tapRow(picker.getView(), "深圳市");
        tapRow(picker.getView(), "南山区");
        // The county's towns are fetched from the server, so the wait comes before the tap.
        waitFor("the towns", () -> row(picker.getView(), "蛇口街道") != null);
        tapRow(picker.getView(), "蛇口街道");
        // Only one choice event is posted, for the town.
        assertEquals(1, chosen.events.size());
        AddressEntity.DataBean.Address address = (AddressEntity.DataBean.Address) chosen.events.get(0).obj;
        assertEquals("广东省深圳市南山区蛇口街道", address.province + address.city + address.area + address.town);
        assertEquals("440305", address.area_id);
    }

    /** The float ball, the overlay window the bug reporter adds. */
    private static View ball() throws Exception {
        // Reads WindowManagerGlobal's private mViews by reflection and returns the first view
        // whose layout type is an application overlay, or null.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (View v : (java.util.List<View>) views.get(global.getMethod("getInstance").invoke(null))) {
            if (((android.view.WindowManager.LayoutParams) v.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) return v;
        }
        return null;
    }

    private static void tapBall() throws Exception {
        View ball = ball();
        assertNotNull("no float ball", ball);
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (5, 5) make a tap.
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        ball.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(100);
    }

    /** The device's capture is the host's part: the shot it would give is handed on as the capture service would. */
    @Test
    public void theFloatBallCapturesAnnotatesAndFilesABug() throws Exception {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        tapBall();
        // The first ball tap asks for capture through startActivityForResult; the result is fed
        // back as OK.
        Intent grant = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(grant, android.app.Activity.RESULT_OK, new Intent());
        idle(100);
        // onShot receives a 108 by 192 bitmap as the capture service would hand it, which opens
        // the editor.
        com.talrera.chandaobug.floats.ChandaoBugManager.onShot(android.graphics.Bitmap.createBitmap(108, 192, android.graphics.Bitmap.Config.ARGB_8888), null);
        com.talrera.chandaobug.floats.EditBitmapActivity editor = next(com.talrera.chandaobug.floats.EditBitmapActivity.class);
        tap(editor.viewBinding.image);
        // The second ball tap, from the editor, opens the bug form.
        tapBall();
        com.talrera.chandaobug.dialog.AlertActivity form = next(com.talrera.chandaobug.dialog.AlertActivity.class);
        ((EditText) form.findViewById(R.id.edit_user)).setText("tester");
        ((EditText) form.findViewById(R.id.edit_pwd)).setText("secret");
        tap(form, R.id.chandao_lgoin);
        waitFor("the tracker sign-in", () -> form.findViewById(R.id.cons_login).getVisibility() == View.GONE);
        ((EditText) form.findViewById(R.id.edit_bug_title)).setText("画面卡顿");
        tap(form, R.id.tv_done);
        // The form finishes once the bug is filed.
        waitFor("the filed bug", form::isFinishing);
        Map<String, String> bug = servers.bugs.get(servers.bugs.size() - 1);
        // The last bug the server recorded went to product 5's bugs path.
        assertEquals("zentao/api.php/v1/products/5/bugs", bug.get("path"));
        // The body was stored as ISO-8859-1 characters; turning them back into bytes and decoding
        // as UTF-8 restores the title's Chinese text.
        String body = new String(bug.get("body").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(body.contains("\"title\":\"画面卡顿\""));
        // The screenshot travels in the body as base64 data.
        assertTrue(body.contains(";base64,"));
        assertTrue(editor.isFinishing());
    }
}
