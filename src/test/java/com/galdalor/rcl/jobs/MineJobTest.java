/*
 * Drives the app under Robolectric through the personal-center flows: daily check-in from the home
 * pop-up and from the personal center, the new-user award, profile edits, the driver level, drive
 * records, settings, logging out and deleting the account. Each test logs in its own phone number,
 * acts only by tapping the real activities, and then checks both the screen and the user record
 * kept in servers.api. Some tests set fields of that record, or add games to the server, before a
 * tap, which shapes the next reply. The static helpers are shared steps, and homeDialog is also
 * used by MoneyJobTest.
 */
package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.talrera.module.app.App;
import com.talrera.guest.GuestHelper;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.AgreementWebActivity;
import com.talrera.module.common.WebViewActivity;
import com.talrera.module.myinfo.CheckInActivity;
import com.talrera.module.myinfo.DriveDetailsActivity;
import com.talrera.module.myinfo.DriveRecordActivity;
import com.talrera.module.myinfo.DriverLevelActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.bean.RecordData;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.myinfo.ModifyAvatarActivity;
import com.talrera.module.myinfo.mine.MineInfoActivity;
import com.talrera.module.myinfo.mine.MyinfoActivity;
import com.talrera.module.myinfo.personalinfo.MyNickActivity;
import com.talrera.stubs.server.ApiState;
import com.talrera.util.ACache;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J31–J41: check-in, the new-user award, the personal center, the profile, records and settings. */
public class MineJobTest extends AppHarness {

    /** The home pop-up of the given queue type, once shown. */
    static View homeDialog(MainActivity main, int type) {
        // The pop-ups are found in the child fragment manager of the activity's first fragment,
        // under a tag that is the queue type written as a string, so type 7 is looked up as "7".
        FragmentManager fm = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found fragment back out.
        Fragment[] f = new Fragment[1];
        // Waits for both the fragment and its view, since a fragment that is added but not yet
        // created still has a null view.
        waitFor("home pop-up " + type, () -> (f[0] = fm.findFragmentByTag("" + type)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    /**
     * Throws a ClassCastException if the id is not a TextView and a NullPointerException if the
     * activity has no view with that id.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toast(String text) {
        // ShadowToast.showedToast matches any toast shown so far, not only the latest one, so an
        // earlier toast with the same text also satisfies the wait.
        waitFor("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Logged in, on the personal center with its balances loaded. */
    static MyinfoActivity personalCenter(String phone) {
        MainActivity main = loginByPhone(phone);
        tap(main, R.id.tv_enter_myinfo);
        MyinfoActivity me = next(MyinfoActivity.class);
        // The center is handed back only once its gold label equals the server's gold for that
        // phone, as a decimal string, so callers see loaded balances.
        waitFor("the balances", () -> text(me, R.id.tv_amount_gold).equals("" + servers.api.userByPhone(phone).gold));
        return me;
    }

    @Test
    public void signingInFromTheHomePopUpShowsTheRewardAndKeepsTheDay() {
        MainActivity main = loginByPhone("13800000031");
        // The type 7 pop-up is closed first, and only then is the type 3 check-in pop-up awaited.
        tap(homeDialog(main, 7).findViewById(R.id.ivClose));
        View sign = homeDialog(main, 3);
        RecyclerView days = sign.findViewById(R.id.rv_sign_data);
        // The first child of the day list is the cell that is tapped to sign in.
        tap(days.getChildAt(0));
        waitFor("the reward", () -> sign.findViewById(R.id.cons_sign_result).getVisibility() == View.VISIBLE);
        assertEquals("银币*10", ((TextView) sign.findViewById(R.id.tv_award)).getText().toString());
        // The server record holds the same 10 silver that the pop-up's award text shows.
        assertEquals(10, servers.api.userByPhone("13800000031").silver);
    }

    @Test
    public void profileShowsTheUserAndChangesAvatarNickAndPhone() {
        MyinfoActivity me = personalCenter("13800000034");
        ApiState.User user = servers.api.userByPhone("13800000034");
        tap(me, R.id.view_info);
        MineInfoActivity info = next(MineInfoActivity.class);
        assertEquals(user.nick, text(info, R.id.tv_nick_name));
        assertEquals(user.userId, text(info, R.id.tv_user_id));
        // The phone is masked to its first three and last four digits, so 13800000034 shows as
        // 138****0034.
        assertEquals("138****0034", text(info, R.id.tv_phone));

        // J35: the avatar, first unchanged, then the second default one
        tap(info, R.id.iv_avatar);
        ModifyAvatarActivity avatar = next(ModifyAvatarActivity.class);
        // Pressing modify before any avatar is chosen must only toast the choose prompt.
        tap(avatar, R.id.tv_modify);
        toast("请选择头像");
        // Child index 1 is the second default avatar, which the server then stores as
        // "avatar/2.png".
        tap(((RecyclerView) avatar.findViewById(R.id.rv_avatar)).getChildAt(1));
        tap(avatar, R.id.tv_modify);
        toast("修改头像成功");
        assertEquals("avatar/2.png", user.avatar);
        assertTrue(avatar.isFinishing());

        // J36: too short, a sensitive word, unchanged, then a new nick
        ACache.get(App.mContext).put("save_sensitive_world", "坏蛋,笨蛋");
        tap(info, R.id.tv_nick_name);
        MyNickActivity nick = next(MyNickActivity.class);
        EditText name = nick.findViewById(R.id.et_name);
        name.setText("王");
        tap(nick, R.id.bn_save);
        // The latest toast is read right after the tap, with no wait, so this refusal has to be
        // shown synchronously.
        assertEquals(nick.getString(R.string.nick_size), ShadowToast.getTextOfLatestToast());
        name.setText("大笨蛋");
        tap(nick, R.id.bn_save);
        assertEquals("该昵称存在敏感词，不可使用哦～", ShadowToast.getTextOfLatestToast());
        name.setText("新车手");
        tap(nick, R.id.bn_save);
        toast("保存成功");
        assertEquals("新车手", user.nick);
        // The profile screen is refreshed with the new nick as well as the server record.
        assertEquals("新车手", text(info, R.id.tv_nick_name));
        tap(info, R.id.tv_nick_name);
        MyNickActivity unchanged = next(MyNickActivity.class);
        // Saving an unchanged nick still finishes the screen and returns the current nick in the
        // result extra "nick".
        tap(unchanged, R.id.bn_save);
        assertTrue(unchanged.isFinishing());
        assertEquals("新车手", shadowOf(unchanged).getResultIntent().getStringExtra("nick"));

        // J37: bind another phone with its code
        tap(info, R.id.tv_phone);
        PhoneLoginActivity bind = next(PhoneLoginActivity.class);
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000037");
        tap(bind, R.id.tv_code);
        waitFor("the SMS code", () -> servers.api.smsCode("13900000037") != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText("0000");
        tap(bind, R.id.tv_login);
        toast("验证码错误");
        ((EditText) bind.findViewById(R.id.et_code)).setText(servers.api.smsCode("13900000037"));
        idle(1100);
        tap(bind, R.id.tv_login);
        toast("绑定成功");
        // the server's own message of a success is no error to toast over it
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After binding, the server record carries the new number and the profile shows it masked.
        assertEquals("13900000037", user.phone);
        assertEquals("139****0037", text(info, R.id.tv_phone));
    }

    /** The screen a tap starts, by its class, without opening it. */
    static void opens(Activity from, int id, Class<?> screen) {
        // Compares only the class name of the next started intent; a tap that starts nothing
        // compares against null and fails with the expected name shown. getNextStartedActivity
        // takes the intent off Robolectric's queue, so each call consumes exactly one start and
        // the screen is never created.
        tap(from, id);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started == null ? null : started.getComponent().getClassName());
    }

    @Test
    public void newUserAwardComesAfterTheCheckInAndPaysOnce() {
        MainActivity main = loginByPhone("13800000032");
        tap(homeDialog(main, 7).findViewById(R.id.ivClose));
        View sign = homeDialog(main, 3);
        tap(((RecyclerView) sign.findViewById(R.id.rv_sign_data)).getChildAt(0));
        waitFor("the reward", () -> sign.findViewById(R.id.cons_sign_result).getVisibility() == View.VISIBLE);
        // Confirming the check-in result with tv_ok is what lets the type 8 pop-up appear next.
        tap(sign.findViewById(R.id.tv_ok));
        homeDialog(main, 8);
        ApiState.User user = servers.api.userByPhone("13800000032");
        waitFor("the award", () -> user.newAwardTaken);
        // The gold is read only after the award flag is set, so the credit has already reached the
        // record.
        assertEquals(150, user.gold);
    }

    @Test
    public void checkInFromThePersonalCenterRefreshesTheSilverAndKeepsTheDay() {
        MyinfoActivity me = personalCenter("13800000131");
        tap(me, R.id.cons_silver);
        CheckInActivity checkIn = next(CheckInActivity.class);
        // Waits for the not-yet-signed text so the button is ready before the first tap.
        waitFor("the sign-in state", () -> text(checkIn, R.id.tv_sigin).equals("点击签到"));
        // signed in elsewhere today: the refusal closes the loading
        ApiState.User user = servers.api.userByPhone("13800000131");
        // Keeps the original day so that it can be restored for the second, successful tap.
        long never = user.lastSignDay;
        // The day number counts whole UTC days since the epoch; 1700000000000 ms gives 1700000000
        // / 86400 = 19675.
        user.lastSignDay = System.currentTimeMillis() / 1000 / 86400;
        tap(checkIn, R.id.tv_sigin);
        waitFor("the refusal", () -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog is left showing, so the loading shown for the tap is also dismissed when the
        // server refuses.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        user.lastSignDay = never;
        tap(checkIn, R.id.tv_sigin);
        waitFor("the new silver", () -> text(checkIn, R.id.tv_silver).equals("10"));
        waitFor("the signed state", () -> text(checkIn, R.id.tv_sigin).equals("已签到"));
        // In LIKE, "_" matches any one character and "%" any run of them, so the pattern matches
        // the userId followed by at least one more character; exactly one such record must exist.
        assertEquals(1, LitePal.where("data like ?", App.myAccount.data.userId + "_%").find(RecordData.class).size());
    }

    @Test
    public void personalCenterShowsTheUserAndEveryEntryOpensItsScreen() throws Exception {
        MyinfoActivity me = personalCenter("13800000033");
        ApiState.User user = servers.api.userByPhone("13800000033");
        assertEquals(user.nick, text(me, R.id.tv_name));
        opens(me, R.id.iv_driver_level, DriverLevelActivity.class);
        opens(me, R.id.view_info, MineInfoActivity.class);
        // Screens named by string are loaded with Class.forName; a missing class throws
        // ClassNotFoundException, which is why the test declares throws Exception.
        opens(me, R.id.ll_cur_yuyue, Class.forName("com.talrera.module.myinfo.CurBookActivity"));
        opens(me, R.id.ll_jiashi, DriveRecordActivity.class);
        opens(me, R.id.ll_mingxi, Class.forName("com.talrera.module.recharge.BillDetailsActivity"));
        opens(me, R.id.ll_yh, Class.forName("com.talrera.module.coupon.CouponActivity"));
        opens(me, R.id.ll_msg, Class.forName("com.talrera.module.notice.NoticeActivity"));
        opens(me, R.id.ll_wenti, WebViewActivity.class);
        opens(me, R.id.cons_gold, Class.forName("com.talrera.module.recharge.RechargeActivity"));
        opens(me, R.id.cons_silver, CheckInActivity.class);
        opens(me, R.id.ll_kefu, Class.forName("com.talrera.module.main.KefuWebViewActivity"));
        opens(me, R.id.rl_setting, SettingsActivity.class);
        tap(me, R.id.iv_back);
        assertTrue(me.isFinishing());
    }

    @Test
    public void driverLevelShowsTheGradeTheGradesAndTheRules() {
        MyinfoActivity me = personalCenter("13800000038");
        // Set after the center has loaded but before the level screen opens, so that screen reads
        // 45 minutes.
        servers.api.userByPhone("13800000038").playMinutes = 45;
        tap(me, R.id.iv_driver_level);
        DriverLevelActivity level = next(DriverLevelActivity.class);
        RecyclerView grades = level.findViewById(R.id.rv_data);
        waitFor("the grades", () -> grades.getAdapter().getItemCount() == 4);
        assertEquals("45 分钟", text(level, R.id.tv_drive_duration));
        // getChildAt sees only rows that have been laid out, so the list is given 100 ms of idle
        // time before its rows are read.
        idle(100);
        assertEquals("无限制", ((TextView) grades.getChildAt(3).findViewById(R.id.tv_val)).getText().toString());
        assertNull(((android.widget.ImageView) grades.getChildAt(1).findViewById(R.id.iv_driver_level_magic)).getColorFilter());
        // At 45 minutes, the icon in row 1 has no colour filter while the icon in row 2 has one.
        assertTrue(((android.widget.ImageView) grades.getChildAt(2).findViewById(R.id.iv_driver_level_magic)).getColorFilter() != null);
        tap(byText(level.findViewById(R.id.title_bar), "规则说明"));
        Intent rules = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
    }

    @Test
    public void driveRecordsPageAndOpenTheirDetails() {
        MyinfoActivity me = personalCenter("13800000039");
        ApiState.User user = servers.api.userByPhone("13800000039");
        ApiState.Site site = servers.api.sites.get(0);
        // Adds 21 ended games with billing types 0 and 1 in turn, each 300000 ms (five minutes)
        // long. Their starts are 1 ms apart, so G20 starts last.
        for (int i = 0; i < 21; i++) {
            ApiState.Game g = new ApiState.Game();
            g.id = "G" + i;
            g.user = user;
            g.site = site;
            g.car = site.cars.get(0);
            g.mode = site.modes.get(0);
            g.billingType = i % 2;
            g.spend = 20;
            g.start = System.currentTimeMillis() - 600000 + i;
            g.end = g.start + 300000;
            g.ended = g.end;
            servers.api.games.put(g.id, g);
        }
        tap(me, R.id.ll_jiashi);
        DriveRecordActivity records = next(DriveRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rvData);
        // A first page of at least 20 rows leaves at least one of the 21 games for the next page.
        waitFor("the first page", () -> list.getAdapter().getItemCount() >= 20);
        // the second page is lost on the network; a tap on the footer asks for it again
        servers.unreachable.add("business/main/driveRecord");
        try {
            // Scrolling to the last row makes the list ask for its next page, which fails while
            // the endpoint is unreachable.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            waitFor("the failed footer", () -> byText(list, "加载失败，点击重试") != null);
        } finally {
            // Cleared in finally so that a timeout cannot leave the endpoint failing for the retry
            // or later tests.
            servers.unreachable.clear();
        }
        tap(byText(list, "加载失败，点击重试"));
        waitFor("the second page", () -> list.getAdapter().getItemCount() >= 22);
        list.scrollToPosition(0);
        idle(100);
        // The first row opens G20, the latest game, as the order number check below shows.
        tap(list.getChildAt(0));
        DriveDetailsActivity details = next(DriveDetailsActivity.class);
        waitFor("the details", () -> text(details, R.id.tv_site_name).equals(site.name));
        assertEquals("G20", text(details, R.id.tv_orderNo));
        // A game of 300000 ms is shown as "5分钟".
        assertEquals("5分钟", text(details, R.id.tv_duration));
    }

    @Test
    public void settingsShowTheVersionAndAgreementsAndLogOutToAGuestHome() {
        MyinfoActivity me = personalCenter("13800000040");
        tap(me, R.id.rl_setting);
        SettingsActivity settings = next(SettingsActivity.class);
        assertEquals("版本" + App.curVersion, text(settings, R.id.tv_cur_version));
        opens(settings, R.id.rl_agreement, AgreementWebActivity.class);
        opens(settings, R.id.rl_privacy_agreement, AgreementWebActivity.class);
        tap(settings, R.id.tv_log_out);
        // Confirms the log-out by tapping the dialog button that carries that text.
        tap(byText(dialogView(), "退出登录"));
        next(MainActivity.class);
        assertTrue(GuestHelper.isGuestMode());
        assertTrue(settings.isFinishing());
        // Logging out keeps the user on the server, unlike deleting the account in the next test.
        assertTrue(servers.api.userByPhone("13800000040") != null);
    }

    @Test
    public void deletingTheAccountShowsTheBalanceAndRemovesTheUser() {
        MyinfoActivity me = personalCenter("13800000041");
        tap(me, R.id.rl_setting);
        SettingsActivity settings = next(SettingsActivity.class);
        tap(settings, R.id.bn_logout);
        View dialog = dialogView();
        // The balance shown is the user's 100 gold.
        assertEquals("当前账户余额为： 100金币", ((TextView) dialog.findViewById(R.id.tvMsg)).getText().toString());
        tap(dialog.findViewById(R.id.tvOk));
        next(MainActivity.class);
        // Confirming the deletion removes the user from the server, so the lookup returns null.
        assertNull(servers.api.userByPhone("13800000041"));
        assertTrue(GuestHelper.isGuestMode());
        assertTrue(settings.isFinishing());
    }
}
