package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.galdalor.rcl.R;
import com.talrera.module.TransparentActivity;
import com.talrera.bean.Message;
import com.talrera.bean.ReserveDataEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.control.CarControlActivity;
import com.talrera.module.control.OfferSdpObserver;
import com.talrera.module.control.PeerConnectionObserver;
import com.talrera.module.control.WatchActivity;
import com.talrera.module.control.report.FaultReportActivity;
import com.talrera.module.main.SiteDetailsActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.stubs.server.ApiState;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** J17–J24: driving, keeping the car, in-game recharge, resuming, settlement, fault report, watching, live pushes. */
public class DriveJobTest extends AppHarness {

    /** Home → 立即驾驶 → the billing dialog's first package → any car → the driving screen once the stream is up. */
    private CarControlActivity startDriving(MainActivity main) {
        return startDriving(main, "20金币");
    }

    private CarControlActivity startDriving(MainActivity main, String mode) {
        waitFor("a site to drive", () -> byText(main.getWindow().getDecorView(), "立即驾驶") != null);
        tap(byText(main.getWindow().getDecorView(), "立即驾驶"));
        waitFor("the billing packages", () -> inDialog(R.id.llPay) != null && byText(inDialog(R.id.llPay).getRootView(), mode) != null);
        View bill = inDialog(R.id.llPay).getRootView();
        View item = byText(bill, mode);
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        tap(item);
        tap(onScreen(byText(bill, "确定")));
        waitFor("the car list", () -> inDialog(R.id.ll_ok) != null);
        tap(onScreen(inDialog(R.id.ll_ok)));
        return next(CarControlActivity.class);
    }

    /** The view, once it lies whole within its window: a button below the screen can't be tapped. */
    private static View onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("below the screen", at[1] + view.getHeight() <= view.getRootView().getHeight());
        return view;
    }

    private static ApiState.Game game(String gameId) {
        synchronized (servers.api) {
            return servers.api.games.get(gameId);
        }
    }

    @Test
    public void driveFromTheBillingDialogToTheSettlement() {
        MainActivity main = loginByPhone("13800000017");
        CarControlActivity drive = startDriving(main);
        assertEquals(game(drive.getGameId()).car.number, ((TextView) drive.findViewById(R.id.tv_carNum)).getText().toString());
        waitFor("the car's video", () -> !drive.getFirstFrameWaiting());
        assertTrue(servers.rtcStreams.contains(drive.game.getMainStream()));
        // an offer handled by OfferSdpObserver is published to the signal server
        PeerConnection talk = drive.peerFactory().createPeerConnection(drive.rtcConfig(), new PeerConnectionObserver("talk"));
        talk.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY));
        talk.createOffer(new OfferSdpObserver(talk, "webrtc://talk/offer", drive), new MediaConstraints());
        waitFor("the published offer", () -> servers.rtcStreams.contains("webrtc://talk/offer"));
        // J24: the car's stream goes off and on again; the spinner goes once the video is back
        String userId = game(drive.getGameId()).user.userId;
        servers.game.pushVideoStream(userId, false);
        waitFor("the spinner", () -> shown("车辆视频连接中") != null);
        servers.game.pushVideoStream(userId, true);
        waitFor("the video back", () -> drive.getPlayState() == CarControlActivity.PlayState.Connect);
        assertNull(shown("车辆视频连接中"));
        // throttle: a press in the upper half of the pedal drives forward
        View pedal = drive.findViewById(R.id.ym);
        long t = SystemClock.uptimeMillis();
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, pedal.getHeight() / 4f, 0));
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, pedal.getHeight() / 4f, 0));
        TextView speed = drive.findViewById(R.id.tv_speed);
        waitFor("the car's speed", () -> !speed.getText().toString().startsWith("0.0"));
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, pedal.getHeight() / 4f, 0));
        waitFor("the car to stop", () -> speed.getText().toString().startsWith("0.0"));
        // a touch that is cancelled (a parent takes it over) lets go of the pedal and the wheel, as lifting does
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 10, pedal.getHeight() / 4f, 0));
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_MOVE, 10, pedal.getHeight() / 4f, 0));
        waitFor("the car's speed", () -> !speed.getText().toString().startsWith("0.0"));
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_CANCEL, 10, pedal.getHeight() / 4f, 0));
        waitFor("the car to stop", () -> speed.getText().toString().startsWith("0.0"));
        View wheel = drive.findViewById(R.id.FTouchView);
        Integer centre = 1000 + drive.game.getDevSetting().getOffset();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_DOWN, wheel.getWidth(), 0, 0));
        waitFor("the wheel turned", () -> servers.game.steering.getOrDefault(drive.getGameId(), centre) > centre);
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_CANCEL, wheel.getWidth(), 0, 0));
        waitFor("the wheel centred", () -> centre.equals(servers.game.steering.get(drive.getGameId())));
        // exit: the back arrow asks, 确认退出驾驶 ends the game
        tap(drive, R.id.iv_back);
        tap(byText(dialogView(), "确认退出驾驶"));
        waitFor("the settlement", () -> inDialog(R.id.tvDuration) != null);
        assertEquals("1分钟", ((TextView) inDialog(R.id.tvDuration)).getText().toString());
        assertEquals("沙漠赛道", ((TextView) inDialog(R.id.tvSite)).getText().toString());
        assertEquals("20金币", ((TextView) inDialog(R.id.tvGold)).getText().toString());
        assertTrue(game(drive.getGameId()).ended != 0);
    }

    /**
     * J17 settings: the checked 方向位置 label names the side that the throttle pedal is on, before and after a change;
     * the game settings and the car's offset and lock saved in one game come back in the next on that car.
     */
    @Test
    public void savedSettingsNameThePedalsSideAndComeBackInTheNextGame() {
        MainActivity main = loginByPhone("13800000028");
        CarControlActivity drive = startDriving(main);
        View oil = drive.findViewById(R.id.oil);
        RadioGroup sides = drive.findViewById(R.id.cz_radioGroup);
        int width = ((View) oil.getParent()).getWidth();
        for (String side : new String[]{"右手油门", "左手油门"}) {
            tap(drive, R.id.iv_setting);
            assertEquals(side, ((RadioButton) drive.findViewById(sides.getCheckedRadioButtonId())).getText().toString());
            assertEquals(side.equals("右手油门"), oil.getLeft() + oil.getRight() > width);
            // pedal and wheel keep their 30dp from the screen's edge on either side
            for (View control : new View[]{oil, drive.findViewById(R.id.ll_turn)}) {
                assertEquals(Math.round(30 * drive.getResources().getDisplayMetrics().density), Math.min(control.getLeft(), width - control.getRight()));
            }
            tap(byText(sides, "左手油门"));
            tap(drive, R.id.ws_close);
            tap(drive, R.id.save_btn);
            waitFor("the saved settings", () -> !drive.findViewById(R.id.setting_dialog).isShown());
        }
        // the car: drag the steering offset, lock the front diff, save; the steering centre moves by the offset
        tap(drive, R.id.iv_carSetting);
        View rule = drive.findViewById(R.id.rule);
        long t = SystemClock.uptimeMillis();
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rule.getWidth() / 2f, 10, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, rule.getWidth() * 0.6f, 10, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, rule.getWidth() * 0.6f, 10, 0));
        int offset = Integer.parseInt(((TextView) drive.findViewById(R.id.tv_angle)).getText().toString());
        assertNotEquals(0, offset);
        tap(drive, R.id.swiQianLock);
        tap(drive, R.id.save_btn_car);
        waitFor("the steering centre", () -> Integer.valueOf(1000 + offset).equals(servers.game.steering.get(drive.getGameId())));
        tap(drive, R.id.iv_back);
        tap(byText(dialogView(), "确认退出驾驶"));
        settlement(R.id.tvGold);
        CarControlActivity next = startDriving(main);
        assertEquals(game(drive.getGameId()).car, game(next.getGameId()).car);
        assertEquals(offset, next.game.getDevSetting().getOffset());
        assertEquals(1, next.game.getDevSetting().getFrontDiffLock());
        tap(next, R.id.iv_setting);
        assertEquals("左手油门", ((RadioButton) next.findViewById(((RadioGroup) next.findViewById(R.id.cz_radioGroup)).getCheckedRadioButtonId())).getText().toString());
        assertTrue(((RadioButton) next.findViewById(R.id.ws_close)).isChecked());
    }

    /** The settlement dialog's field, once the dialog is shown. */
    private static String settlement(int id) {
        waitFor("the settlement", () -> inDialog(R.id.tvDuration) != null);
        return ((TextView) inDialog(id)).getText().toString();
    }

    @Test
    public void theServersEndOfTheGameLeadsToTheSettlementAndTheNewBalance() {
        MainActivity main = loginByPhone("13800000021");
        CarControlActivity drive = startDriving(main);
        synchronized (servers.api) {
            game(drive.getGameId()).end = System.currentTimeMillis();
        }
        waitFor("the driving screen to close", drive::isFinishing);
        assertEquals("20金币", settlement(R.id.tvGold));
        assertEquals("沙漠赛道", settlement(R.id.tvSite));
        assertEquals("80", ((TextView) main.findViewById(R.id.tv_gold)).getText().toString());
    }

    @Test
    public void faultReportChecksItsTextThenEndsTheGame() {
        MainActivity main = loginByPhone("13800000022");
        CarControlActivity drive = startDriving(main);
        tap(drive, R.id.iv_error_report);
        FaultReportActivity report = next(FaultReportActivity.class);
        waitFor("the fault chips", () -> byText(report.getWindow().getDecorView(), "车辆不动") != null);
        tap(report, R.id.cons_report);
        assertEquals("请选择或输入上报原因", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit)).setText("abc");
        tap(report, R.id.cons_report);
        assertEquals("请输入汉字", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edit)).setText("车灯不亮");
        tap((View) byText(report.getWindow().getDecorView(), "车辆不动").getParent());
        tap(report, R.id.cons_report);
        tap(byText(dialogView(), "确认退出驾驶"));
        waitFor("the report", report::isFinishing);
        Map<String, String> sent;
        synchronized (servers.api) {
            sent = servers.api.faultReports.get(servers.api.faultReports.size() - 1);
        }
        assertEquals("3", sent.get("faultId"));
        assertEquals("车灯不亮", sent.get("desc"));
        assertEquals("0", sent.get("replaceCar"));
        // the host hands the report's result back to the driving screen
        shadowOf(drive).receiveResult(report.getIntent(), shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertEquals("1分钟", settlement(R.id.tvDuration));
        assertTrue(game(drive.getGameId()).ended != 0);
    }

    /** Reports 车辆不动 on the driving screen and asks for another car. */
    private static void reportAndReplace(CarControlActivity drive) {
        tap(drive, R.id.iv_error_report);
        FaultReportActivity report = next(FaultReportActivity.class);
        waitFor("the fault chips", () -> byText(report.getWindow().getDecorView(), "车辆不动") != null);
        tap((View) byText(report.getWindow().getDecorView(), "车辆不动").getParent());
        tap(report, R.id.cons_report);
        tap(byText(dialogView(), "换台车试试看"));
    }

    /** J22 with a replacement car: the report ends the game on this car and the drive goes on with another; with none free, home. */
    @Test
    public void faultReportWithAReplacementCarDrivesAnotherCar() {
        MainActivity main = loginByPhone("13800000025");
        CarControlActivity drive = startDriving(main);
        reportAndReplace(drive);
        CarControlActivity replaced = next(CarControlActivity.class);
        assertTrue(game(drive.getGameId()).ended != 0);
        assertNotEquals(game(drive.getGameId()).car.id, game(replaced.getGameId()).car.id);
        // no other car is free: the server ends the game without a new one (code 112) and the app goes back home
        synchronized (servers.api) {
            for (ApiState.Car c : servers.api.sites.get(0).cars) if (c != game(replaced.getGameId()).car) c.status = 1;
        }
        reportAndReplace(replaced);
        waitFor("the way home", () -> {
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return home != null && MainActivity.class.getName().equals(home.getComponent().getClassName());
        });
        assertTrue(replaced.isFinishing());
        assertTrue(game(replaced.getGameId()).ended != 0);
        assertFalse(main.isFinishing());
    }

    /** J26 on the driving screen: the recharge button's fast packages; the payment ends cancelled and the game goes on. */
    @Test
    public void rechargeWhileDrivingEndsCancelledAndTheGameGoesOn() {
        MainActivity main = loginByPhone("13800000026");
        CarControlActivity drive = startDriving(main);
        tap(drive, R.id.tv_recharge);
        waitFor("the fast packages", () -> inDialog(R.id.rvRecharge) != null && ((RecyclerView) inDialog(R.id.rvRecharge)).getChildCount() > 0);
        tap(((RecyclerView) inDialog(R.id.rvRecharge)).getChildAt(0));
        tap(inDialog(R.id.rvRecharge).getRootView().findViewById(R.id.llPay));
        next(TransparentActivity.class);
        ApiState.User user = game(drive.getGameId()).user;
        waitFor("the cancelled order", () -> servers.api.orders.values().stream().anyMatch(o -> o.user == user && o.cancelled));
        assertEquals(80, user.gold);
        assertEquals(0, game(drive.getGameId()).ended);
    }

    @Test
    public void pushesReachTheirScreens() {
        MainActivity main = loginByPhone("13800000024");
        String userId = servers.api.userByPhone("13800000024").userId;
        waitFor("the game link", () -> servers.game.isOnline(userId));
        servers.api.notice(userId, "系统通知", "欢迎来到赛道");
        TextView badge = main.findViewById(R.id.tv_msg_count);
        waitFor("the badge", () -> "1".equals(badge.getText().toString()) && badge.isShown());
        waitFor("the stored message", () -> LitePal.where().find(Message.class).size() == 1);
        servers.api.setSwitch("android_pay", "1");
        waitFor("the switches", () -> MyConstants.switchEntity != null && "1".equals(MyConstants.switchEntity.getAndroid_pay()));
        servers.game.pushCarFault(userId, "车辆故障，已为您结束驾驶");
        waitFor("the fault notice", () -> shown("温馨提示") != null);
        assertNotNull(byText(shown("温馨提示"), "车辆故障，已为您结束驾驶\n"));
        tap(byText(shown("温馨提示"), "确定"));
    }

    @Test
    public void overlordOffersARechargeWithItsCountdownAndCancelSettles() {
        MainActivity main = loginByPhone("13800000019");
        CarControlActivity drive = startDriving(main);
        ApiState.Game game = game(drive.getGameId());
        assertTrue(servers.game.pushOverlord(game.user.userId, game.id, game.car.id, 30));
        waitFor("the overlord recharge", () -> shown("霸机充值") != null);
        TextView countdown = shown("霸机充值").findViewById(R.id.tvRechargeCountdown);
        waitFor("the countdown", () -> countdown.getText().toString().matches("2\\ds"));
        tap(shown("霸机充值").findViewById(R.id.ivClose));
        assertEquals("20金币", settlement(R.id.tvGold));
        assertTrue(game.ended != 0);
    }

    /** In landscape, as the driving screen is shown: the billing dialogs' buttons stay on the screen. */
    @Test
    @Config(qualifiers = "w700dp-h360dp-land")
    public void keepingTheCarInTheLastMinuteContinuesTheGame() {
        MainActivity main = loginByPhone("13800000018");
        CarControlActivity drive = startDriving(main, "免费体验");
        ApiState.Game game = game(drive.getGameId());
        waitFor("the last-minute offer", () -> shown("继续霸机") != null);
        assertEquals("沙漠赛道", drive.getLastOneMinuteDialog().siteName);
        tap(byText(shown("继续霸机"), "继续霸机"));
        waitFor("the packages", () -> shown("20金币") != null);
        tap(onScreen(byText(shown("20金币"), "确定")));
        waitFor("the kept game", () -> drive.getCarKeepGameData() != null);
        idle(63000);
        assertFalse(drive.isFinishing());
        assertNull(drive.getCarKeepGameData());
        assertEquals(80, game.user.gold);
        assertTrue(game.end - System.currentTimeMillis() > 4 * 60 * 1000);
    }

    /** Taps the home row of the named site, once the list shows it, and returns its details screen. */
    private static SiteDetailsActivity siteDetails(MainActivity main, String name) {
        waitFor(name, () -> byText(main.getWindow().getDecorView(), name) != null);
        View site = byText(main.getWindow().getDecorView(), name);
        while (!(site.getParent() instanceof RecyclerView)) site = (View) site.getParent();
        tap(site);
        return next(SiteDetailsActivity.class);
    }

    /** J23: a random watch; its driver hides the game (not offered at random any more), then the game ends; the watcher leaves. */
    @Test
    public void randomWatchShowsAnotherDriversCarUntilTheUserLeaves() throws Exception {
        String driver = anotherDriver("13800000099", 2);
        MainActivity main = loginByPhone("13800000023");
        RecyclerView sites = main.findViewById(R.id.rv_data);
        sites.scrollToPosition(sites.getAdapter().getItemCount() - 1);
        SiteDetailsActivity details = siteDetails(main, "城市赛道");
        tap(details, R.id.tv_random_look);
        WatchActivity watch = next(WatchActivity.class);
        // the site's only car is taken: the button offers a reservation
        assertEquals("预约驾驶", ((TextView) watch.findViewById(R.id.tv_game)).getText().toString());
        http("business/play/modifyGameSetting?directPosition=1&rearSwitch=1&carAudioSwitch=1&guestLook=0&driveLevel=0&operateMode=0", driver);
        waitFor("the privacy notice", () -> shown("十分抱歉，当前用户已更改观看隐私设置，您可以:") != null);
        tap(byText(shown("十分抱歉，当前用户已更改观看隐私设置，您可以:"), "随机观看"));
        waitFor("the watch screen to close", watch::isFinishing);
        assertEquals("当前没有可观看的车辆", ShadowToast.getTextOfLatestToast());
        // the site's list of cars being driven opens the same watch for the tapped car
        RecyclerView driving = details.findViewById(R.id.rv_data);
        waitFor("the car being driven", () -> byText(driving, "驾驶车辆：" + game(watch.guestLookData.getGameId()).car.number) != null);
        tap(driving.getChildAt(0));
        WatchActivity again = next(WatchActivity.class);
        assertEquals(watch.guestLookData.getGameId(), again.guestLookData.getGameId());
        http("business/play/endGame?gameId=" + again.guestLookData.getGameId(), driver);
        waitFor("the driver-left notice", () -> shown("十分抱歉，当前用户已下机您可以:") != null);
        tap(byText(shown("十分抱歉，当前用户已下机您可以:"), "退出观看"));
        waitFor("the watch screen to close", again::isFinishing);
    }

    /**
     * J26 on the watch screen: short of gold, the billing dialog's fast recharge hands its payment, with the chosen app, to the watch screen;
     * J12 there: a start that is queued keeps the site's name.
     */
    @Test
    public void fastRechargeFromTheWatchScreenPaysWithTheChosenAppAndLeavesTheOrderUnpaidAndAQueuedStartKeepsTheSiteName() throws Exception {
        anotherDriver("13800000098", 1);
        MainActivity main = loginByPhone("13800000027");
        ApiState.User user = servers.api.userByPhone("13800000027");
        user.gold = 5;
        tap(siteDetails(main, "沙漠赛道"), R.id.tv_random_look);
        WatchActivity watch = next(WatchActivity.class);
        waitFor("the drive button", () -> "立即驾驶".contentEquals(((TextView) watch.findViewById(R.id.tv_game)).getText()));
        // WeChat (100) first: its payment waits on WeChat, so the user comes back; then Alipay (200), which the stand-in cancels
        TransparentActivity pay = null;
        for (int payType : new int[]{100, 200}) {
            if (pay != null) pay.finish();
            tap(watch, R.id.tv_game);
            waitFor("the fast recharge button", () -> inDialog(R.id.llPay) != null && byText(inDialog(R.id.llPay).getRootView(), "快速充值") != null);
            tap(byText(inDialog(R.id.llPay).getRootView(), "快速充值"));
            waitFor("the fast packages", () -> inDialog(R.id.rvRecharge) != null && ((RecyclerView) inDialog(R.id.rvRecharge)).getChildCount() > 0);
            tap(((RecyclerView) inDialog(R.id.rvRecharge)).getChildAt(0));
            if (payType == 100) tap(inDialog(R.id.llWxPay));
            tap(inDialog(R.id.rvRecharge).getRootView().findViewById(R.id.llPay));
            pay = next(TransparentActivity.class);
            assertEquals(payType, pay.getParamenter().getPayType());
        }
        waitFor("the payment to end", pay::isFinishing);
        assertTrue(servers.api.orders.values().stream().anyMatch(o -> o.user == user && !o.paid));
        assertEquals(5, user.gold);
        assertFalse(watch.isFinishing());
        // J12 from the watch screen: with gold, 立即驾驶 finds every car taken and queues under the site's name
        user.gold = 100;
        tap(watch, R.id.tv_game);
        waitFor("the start button", () -> inDialog(R.id.llPay) != null && byText(inDialog(R.id.llPay).getRootView(), "确定") != null);
        for (ApiState.Car c : servers.api.sites.get(0).cars) c.status = 1;
        tap(byText(inDialog(R.id.llPay).getRootView(), "确定"));
        waitFor("the car list", () -> inDialog(R.id.ll_ok) != null);
        tap(inDialog(R.id.ll_ok));
        Intent[] floating = new Intent[1];
        waitFor("the float window", () -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && "action_follow_touch".equals(i.getAction())) floating[0] = i;
            return floating[0] != null;
        });
        assertEquals("沙漠赛道", ((ReserveDataEntity) floating[0].getSerializableExtra("data")).getSiteName());
    }

    /** J20 from home: a game left running when the app went away is offered after the login and resumed. */
    @Test
    public void aGameLeftRunningIsOfferedOnHomeAndResumed() throws Exception {
        anotherDriver("13800000024", 1);
        loginByPhone("13800000024");
        waitFor("the reconnect offer", () -> inDialog(R.id.tvConnect) != null);
        tap(inDialog(R.id.tvConnect));
        CarControlActivity resumed = next(CarControlActivity.class);
        assertEquals(servers.api.userByPhone("13800000024"), game(resumed.getGameId()).user);
        tap(resumed, R.id.iv_back);
        tap(byText(dialogView(), "确认退出驾驶"));
        waitFor("the game to end", () -> game(resumed.getGameId()).ended != 0);
    }

    /** Another client of the API logs in and takes a car of the site (the second site has one); returns its session. */
    private static String anotherDriver(String phone, int site) throws Exception {
        http("business/user/code?type=login&phone=" + phone, "");
        String login = http("business/user/login?loginType=phone&unionId=" + phone + "&sex=" + servers.api.smsCode(phone), "");
        String session = login.replaceAll("(?s).*\"sessionId\":\"([^\"]+)\".*", "$1");
        int mode;
        synchronized (servers.api) {
            mode = servers.api.sites.get(site - 1).modes.get(0).id;
        }
        assertTrue(http("business/play/startGame?siteId=" + site + "&siteFeeId=" + mode, session).contains("\"code\":0"));
        return session;
    }

    private static String http(String path, String session) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(servers.getBaseUrl() + "/" + path).openConnection();
        c.setRequestProperty("sessionId", session);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void startingAgainWhileAGameRunsResumesIt() {
        MainActivity main = loginByPhone("13800000020");
        CarControlActivity first = startDriving(main);
        first.finish();
        idle(100);
        CarControlActivity resumed = startDriving(main);
        assertEquals(first.getGameId(), resumed.getGameId());
        synchronized (servers.api) {
            assertEquals(1, servers.api.games.values().stream().filter(g -> g.user == game(first.getGameId()).user).count());
        }
        // the resume closed home: leaving the game opens it again with the settlement and the new balance
        assertTrue(main.isFinishing());
        tap(resumed, R.id.iv_back);
        tap(byText(dialogView(), "确认退出驾驶"));
        MainActivity home = next(MainActivity.class);
        assertEquals("20金币", settlement(R.id.tvGold));
        assertEquals("80", ((TextView) home.findViewById(R.id.tv_gold)).getText().toString());
    }
}
