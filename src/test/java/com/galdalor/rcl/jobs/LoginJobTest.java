/*
 * Signs users in and out through the real login screens against the stub API and game servers,
 * then checks App.myAccount, GuestHelper's guest mode, toasts and whether the game server sees the
 * user online. Most tests reach the login screen as a guest through loginScreen(), or start signed
 * in through loginByPhone and then change the server's state (ending, expiring or removing the
 * session, banning the user, logging in elsewhere) before a pull to refresh. Static switches such
 * as AppConfig.APP_SHOW_TEST_DIALOG, AppConfig.environment and servers.maintain are put back in
 * finally blocks, so later tests start from the defaults.
 */
package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdalor.rcl.R;
import com.galdalor.rcl.wxapi.WXEntryActivity;
import com.talrera.common.register.RegisterByQQActivity;
import com.talrera.common.register.RegisterByWechatActivity;
import com.talrera.guest.GuestHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.main.KefuWebViewActivity;
import com.talrera.stubs.server.ApiState;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** J03–J09: the token login and the game link, guest mode, the phone, WeChat, QQ and test logins, the environment panel, session loss, bans. */
public class LoginJobTest extends AppHarness {

    /**
     * The server's record for the phone, whose userId is compared with the one the app stored.
     */
    private static ApiState.User user(String phone) {
        return servers.api.userByPhone(phone);
    }

    /** The home page as a guest, then a guarded tap: the one-click login is unavailable, so the login screen opens. */
    private static LoginActivity loginScreen() {
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        // As a guest, this tap is what opens the login screen that next() then returns.
        tap(next(MainActivity.class), R.id.iv_kefu);
        return next(LoginActivity.class);
    }

    /** A pull on the home page's list, as a finger would. */
    private static void waitForToast(String text) {
        // Passes once the latest toast equals the text exactly; only the newest toast is compared.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cachedSessionLogsInByTokenAndOpensTheGameLink() throws Exception {
        loginByPhone("13800000003");
        String userId = user("13800000003").userId;
        // Kept so the token login's new session can be told apart from the phone login's.
        String firstSession = App.myAccount.data.sessionId;
        endProcess();
        launch();
        next(MainActivity.class);
        // All three must hold at once: not a guest, a session other than the first (a new login
        // ran), and the user online on the game server.
        waitFor("the token login and the game link", () -> !GuestHelper.isGuestMode()
                && !firstSession.equals(App.myAccount.data.sessionId) && servers.game.isOnline(userId));
        assertEquals(userId, App.myAccount.data.userId);
    }

    @Test
    public void aTokenLoginLostOnTheNetworkToastsAndRunsAgainWhenTheNetworkIsBack() throws Exception {
        loginByPhone("13800000014");
        String firstSession = App.myAccount.data.sessionId;
        endProcess();
        // Only the login path is blocked; the finally clears the list before the retry, so the
        // retry can reach the server.
        servers.unreachable.add("business/user/login");
        try {
            launch();
            next(MainActivity.class);
            waitForToast("登录失败:网络异常");
        } finally {
            servers.unreachable.clear();
        }
        idle(1000);
        // After a second of idle, a connectivity broadcast has to start the token login again
        // without any tap.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("the token login", () -> !firstSession.equals(App.myAccount.data.sessionId) && !GuestHelper.isGuestMode());
    }

    @Test
    public void guestTapOpensTheLoginScreenToComeBack() {
        LoginActivity login = loginScreen();
        // A login screen opened from a guest tap carries exactly this action string.
        assertEquals("action_rreett", login.getIntent().getAction());
    }

    @Test
    public void phoneLoginChecksAgreementNumberAndCode() {
        LoginActivity login = loginScreen();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText code = login.findViewById(R.id.et_code);
        TextView send = login.findViewById(R.id.tv_code);
        phone.setText("13800000005");
        code.setText("1");
        tap(login, R.id.tv_login_phone);
        // With the agreement unchecked, the login is refused before the number or the code is
        // looked at, though both fields hold text.
        assertEquals("请先阅读并同意用户协议和隐私政策，才可注册登录", ShadowToast.getTextOfLatestToast());
        tap(login, R.id.iv_check);
        // Seven digits: the code request is refused and the button stays enabled, so no countdown
        // started.
        phone.setText("1380000");
        tap(send);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());

        phone.setText("13800000005");
        tap(send);
        waitForToast("验证码已发送");
        assertFalse(send.isEnabled());
        // Reaching 58S shows the countdown is ticking while the button stays disabled.
        waitFor("the countdown to tick", () -> send.getText().toString().equals("58S"));
        String sent = servers.api.smsCode("13800000005");
        assertNotNull(sent);
        // Adding a digit gives a code that can't match the one sent; the failure must leave the
        // app in guest mode.
        code.setText(sent + "9");
        // The login taps are spaced 1.6 s apart here, as the QQ test spaces its taps.
        idle(1600);
        tap(login, R.id.tv_login_phone);
        waitForToast("验证码错误");
        assertTrue(GuestHelper.isGuestMode());

        code.setText(sent);
        idle(1600);
        tap(login, R.id.tv_login_phone);
        waitFor("the login", login::isFinishing);
        assertEquals(user("13800000005").userId, App.myAccount.data.userId);
    }

    @Test
    public void socialLoginIconsAreHiddenWithoutTheApps() {
        LoginActivity login = loginScreen();
        // No installApp or installWeChat ran, so both icons are GONE rather than just hidden.
        assertEquals(View.GONE, login.findViewById(R.id.tv_wx_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_qq_login).getVisibility());
    }

    @Test
    public void weChatLoginComesBackThroughWeChatNotSignedIn() {
        // Unlike the next test, no WXAPIFactory.user reply is set, and the trip through
        // WXEntryActivity ends with the user still a guest and the login screen open.
        installWeChat();
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_check);
        tap(login, R.id.tv_wx_login);
        // The loading dialog is up while WeChat is asked and gone once WXEntryActivity has run.
        assertNotNull("the loading", dialogView());
        next(RegisterByWechatActivity.class);
        next(WXEntryActivity.class);
        assertNull("the loading", dialogView());
        assertTrue(GuestHelper.isGuestMode() && !login.isFinishing());
    }

    @Test
    public void weChatUserWhoSignsInLandsOnHomeWithWeChatsNameAndAvatar() {
        installWeChat();
        // The WeChat reply carries code a1 and echoes the request's state; the nickname checked
        // below ends in that code.
        WXAPIFactory.user = req -> {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "a1";
            resp.state = ((SendAuth.Req) req).state;
            return resp;
        };
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_check);
        tap(login, R.id.tv_wx_login);
        next(RegisterByWechatActivity.class);
        next(WXEntryActivity.class);
        waitFor("the login", () -> login.isFinishing() && !GuestHelper.isGuestMode());
        assertEquals("微信用户a1", App.myAccount.data.userNick);
        // The first login's WeChat avatar is fetched and uploaded, and the upload's key becomes the avatar.
        ApiState.User user = servers.api.users.get(App.myAccount.data.userId);
        waitFor("the uploaded avatar", () -> servers.files.containsKey(user.avatar));
    }

    @Test
    public void qqUserWhoLeavesStaysAGuestAndOneWhoSignsInLandsOnHome() throws Exception {
        // With QQ installed but Tencent.user not yet set, the first attempt ends with the loading
        // gone and the user still a guest.
        installApp("com.tencent.mobileqq");
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_check);
        tap(login, R.id.tv_qq_login);
        next(RegisterByQQActivity.class);
        waitFor("the loading to go", () -> dialogView() == null);
        assertTrue(GuestHelper.isGuestMode() && !login.isFinishing());

        // From here QQ answers with an openid, a token and a profile whose nickname the app must
        // take; the avatar URL points at the stub server.
        Tencent.user = new Tencent.User(new JSONObject().put("openid", "qq-7").put("access_token", "t7"),
                new JSONObject().put("nickname", "企鹅车手").put("figureurl_qq_2", servers.getBaseUrl() + "/img/qq-7.png"));
        idle(1600);
        tap(login, R.id.tv_qq_login);
        next(RegisterByQQActivity.class);
        waitFor("the login", () -> login.isFinishing() && !GuestHelper.isGuestMode());
        assertEquals("企鹅车手", App.myAccount.data.userNick);
    }

    /** The environment panel's test login with a WeChat token, as a tester signs in. */
    private static void testLogin(LoginActivity login) {
        tap(login, R.id.iv_check);
        ((EditText) login.findViewById(R.id.et_id)).setText("dev-token-42");
        tap(login, R.id.tv_test_login);
        waitFor("the test login", () -> login.isFinishing() && !GuestHelper.isGuestMode());
    }

    @Test
    public void theTestLoginSignsInTheTokensUserEachTime() {
        // The flag is static, so the finally switches it off and puts the environment back to
        // TEST.
        AppConfig.APP_SHOW_TEST_DIALOG = true;
        try {
            launch();
            tap(dialogView().findViewById(R.id.tv_right_btn));
            MainActivity main = next(MainActivity.class);
            tap(main, R.id.iv_kefu);
            testLogin(next(LoginActivity.class));
            String userId = App.myAccount.data.userId;
            assertTrue(App.myAccount.data.userNick.startsWith("测试人员"));

            // Ending the session on the server and pulling to refresh sends the user back to the
            // login screen for the second test login.
            servers.api.endSession(App.myAccount.data.sessionId);
            pullToRefresh(main);
            testLogin(next(LoginActivity.class));
            assertEquals(userId, App.myAccount.data.userId);
        } finally {
            AppConfig.APP_SHOW_TEST_DIALOG = false;
            AppConfig.environment = AppConfig.Environment.TEST;
        }
    }

    @Test
    public void environmentPanelRedispatchesAgainstTheChosenEnvironment() {
        AppConfig.APP_SHOW_TEST_DIALOG = true;
        try {
            LoginActivity login = loginScreen();
            servers.maintain = true;
            // rb_3 picks OPERATION; with maintain on, the new dispatch reply shows up as
            // App.isMaintain, and the id login row is hidden.
            tap(login, R.id.rb_3);
            assertEquals(AppConfig.Environment.OPERATION, AppConfig.environment);
            waitFor("the new dispatch reply", () -> App.isMaintain);
            assertEquals(View.GONE, login.findViewById(R.id.ll_id_login).getVisibility());
            // The chosen environment is still served from the stub servers' base URL.
            assertTrue(AppConfig.API_URL.startsWith(servers.getBaseUrl()));
        } finally {
            servers.maintain = false;
            AppConfig.APP_SHOW_TEST_DIALOG = false;
            AppConfig.environment = AppConfig.Environment.TEST;
        }
    }

    @Test
    public void expiredSessionLogsInAgainSilently() {
        MainActivity main = loginByPhone("13800000008");
        String first = App.myAccount.data.sessionId;
        // Removing the session, unlike endSession in the later test, must lead to a silent new
        // login with home left open.
        servers.api.sessions.remove(first);
        pullToRefresh(main);
        waitFor("a new session", () -> !first.equals(App.myAccount.data.sessionId) && !GuestHelper.isGuestMode());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginElsewhereDropsTheGameLinkWhoseLoginSendsTheUserToLogIn() throws Exception {
        loginByPhone("13800000009");
        String userId = user("13800000009").userId;
        waitFor("the game link", () -> servers.game.isOnline(userId));
        // A second sysToken login with this user's token, made outside the app; the app must then
        // log out and its game link go offline.
        HttpURLConnection other = (HttpURLConnection) new URL(servers.getBaseUrl()
                + "/business/user/login?loginType=sysToken&unionId=" + user("13800000009").token).openConnection();
        assertEquals(200, other.getResponseCode());
        waitFor("the logout", GuestHelper::isGuestMode);
        waitForToast("您的账号已在别处登录");
        next(LoginActivity.class);
        assertFalse(servers.game.isOnline(userId));
    }

    @Test
    public void sessionEndedByTheServerSendsTheUserToLogIn() {
        MainActivity main = loginByPhone("13800000013");
        servers.api.endSession(App.myAccount.data.sessionId);
        pullToRefresh(main);
        waitFor("the logout", GuestHelper::isGuestMode);
        waitForToast("登录失效,请重新登录");
        next(LoginActivity.class);
    }

    @Test
    public void bannedAccountIsLoggedOutToTheHomePage() {
        MainActivity main = loginByPhone("13800000010");
        user("13800000010").banned = true;
        pullToRefresh(main);
        waitFor("the logout", GuestHelper::isGuestMode);
        waitForToast("此账号已被封禁");
    }

    @Test
    public void expiredGameLinkSessionLogsInAgain() {
        loginByPhone("13800000011");
        String userId = user("13800000011").userId;
        String first = App.myAccount.data.sessionId;
        waitFor("the game link", () -> servers.game.isOnline(userId));
        // Once the game server forgets the session, a fresh connect on another thread has to log
        // in again and reopen the link with a new session.
        servers.game.removeSession(first);
        new Thread(com.talrera.net.client.NettyClient::connect).start();
        waitFor("a new session and game link", () -> !first.equals(App.myAccount.data.sessionId) && servers.game.isOnline(userId));
    }

    @Test
    public void bannedLoginShowsTheNoticeThatLeadsToCustomerService() {
        // A banned user with no earlier login, put straight into the server's users, so the phone
        // login meets the ban.
        ApiState.User banned = new ApiState.User();
        banned.userId = "banned12";
        banned.phone = "13800000012";
        banned.banned = true;
        servers.api.users.put(banned.userId, banned);
        LoginActivity login = loginScreen();
        tap(login, R.id.iv_check);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000012");
        tap(login, R.id.tv_code);
        waitFor("the SMS code", () -> servers.api.smsCode("13800000012") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(servers.api.smsCode("13800000012"));
        tap(login, R.id.tv_login_phone);
        waitFor("the ban notice", () -> dialogView() != null && dialogView().findViewById(R.id.btn_insure) != null);
        // The notice's text is only checked to mention the account (账号).
        assertTrue(((TextView) dialogView().findViewById(R.id.message)).getText().toString().contains("账号"));
        // btn_insure on the ban notice leads to the customer service web screen.
        tap(dialogView().findViewById(R.id.btn_insure));
        next(KefuWebViewActivity.class);
    }
}
