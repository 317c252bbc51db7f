/*
 * Drives the app's site flows end to end under Robolectric, against the servers the AppHarness
 * base exposes: phone login, home rows, site details, the billing dialog and car list that start a
 * game, reserving, cancelling and answering a queue turn. Many tests change servers.api site, car,
 * user or queue state before or during a flow, then poll the UI or that state through waitFor.
 * Helpers such as row, billingDialog and startFrom wrap the tap sequences. floatWindow plays the
 * host's part for the float window service, keeping one ServiceController in floatService, which
 * stopFloat destroys after each test.
 */
package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.galdalor.rcl.R;
import com.talrera.module.app.App;
import com.talrera.module.control.CarControlActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.SiteDetailsActivity;
import com.talrera.module.myinfo.CurBookActivity;
import com.talrera.net.client.handler.LoginResHandler;
import com.talrera.service.floats.FloatWindowService;
import com.talrera.stubs.server.ApiState;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J10–J16: home, site details, billing mode and start, reserve, cancel, the queue window and "your turn". */
// StartPlay's stream-poll handler is bound to the looper of the first test that enters a game (a JVM-wide object),
// so the one test that enters a game (J12) runs after the others
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SiteJobTest extends AppHarness {

    /**
     * The float window service built from the app's start intent; null until floatWindow meets
     * one, and null again once a replayed stop request destroys it.
     */
    private ServiceController<FloatWindowService> floatService;


    @After
    public void stopFloat() {
        // A service still created when a test ends is destroyed here; a new test instance then
        // starts with the field null.
        if (floatService != null) floatService.destroy();
    }

    /**
     * Returns home only once the account's nickname shows in tv_username and the game link is open
     * with the server reporting this user online; tests that push through servers.game rely on the
     * second condition.
     */
    private static MainActivity login(String phone) {
        MainActivity main = loginByPhone(phone);
        waitFor("the user's name on home", () -> App.myAccount.data.userNick != null
                && App.myAccount.data.userNick.equals(text(main, R.id.tv_username)));
        waitFor("the game link login", () -> LoginResHandler.openStream && servers.game.isOnline(App.myAccount.data.userId));
        return main;
    }

    /**
     * The cast throws ClassCastException if the id names a view that isn't a TextView; a missing
     * id gives a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The home row of the named site, once the list shows it. */
    private static View row(MainActivity main, String site) {
        RecyclerView rv = main.findViewById(R.id.rv_data);
        // The one-element array lets the waitFor lambda hand back the row, since a local captured
        // by a lambda must be effectively final.
        View[] found = new View[1];
        waitFor("the row of " + site, () -> {
            // Only the children the RecyclerView currently has laid out are scanned; if two match,
            // the later one wins.
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView name = rv.getChildAt(i).findViewById(R.id.txName);
                if (name != null && site.contentEquals(name.getText())) found[0] = rv.getChildAt(i);
            }
            // With no match, the list scrolls down 150 pixels so the next poll sees further rows;
            // it never scrolls back up, so a row above the bound ones is found only while it stays
            // bound.
            if (found[0] == null) rv.scrollBy(0, 150);
            return found[0] != null;
        });
        return found[0];
    }

    private static View rowButton(MainActivity main, String site) {
        // tvDriver is the row's action button, whose text the tests read as 立即驾驶, 预约驾驶 or 取消预约.
        return row(main, site).findViewById(R.id.tvDriver);
    }

    /** The billing dialog, once its first package is bound as the selected mode. */
    private static View billingDialog() {
        // The wait holds until the mode list has at least one bound child and the first is
        // selected, so a pay tap never goes out before a mode is chosen; the null check covers
        // polls made before the list exists.
        waitFor("the billing dialog's selected mode", () -> {
            RecyclerView modes = (RecyclerView) inDialog(R.id.rvRechargeCount);
            return modes != null && modes.getChildCount() > 0 && modes.getChildAt(0).isSelected();
        });
        // Climbing from llPay to the root gives the whole dialog, so later lookups such as
        // payButton and llPlayCard search all of it.
        return inDialog(R.id.llPay).getRootView();
    }

    private static TextView payButton(View bill) {
        return bill.findViewById(R.id.llPay).findViewById(R.id.tvPay);
    }

    /** The host's part for the float window service: runs what the app started or stopped. */
    private FloatWindowService floatWindow() {
        // Robolectric records startService and stopService calls but runs neither; this replays
        // them. The first FloatWindowService start intent builds and creates the service, and
        // every such intent, the first included, goes to onStartCommand with flags 0 and start id
        // 1.
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService pops the queue, so intents for other services are taken off it and
        // dropped here.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (!FloatWindowService.class.getName().equals(i.getComponent().getClassName())) continue;
            if (floatService == null) floatService = Robolectric.buildService(FloatWindowService.class, i).create();
            floatService.withIntent(i).startCommand(0, 1);
        }
        // A stop request destroys the service and clears the field, so the next call returns null,
        // which the cancel tests wait for; a stop arriving while nothing is built is popped and
        // ignored.
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            if (floatService != null && FloatWindowService.class.getName().equals(i.getComponent().getClassName())) {
                floatService.destroy();
                floatService = null;
            }
        }
        return floatService == null ? null : floatService.get();
    }

    private ApiState.Site site(int id) {
        // Site ids sit one above their list index: site(1) is index 0 and site(2) index 1, which
        // holds only while servers.api.sites stays in id order from 1.
        return servers.api.sites.get(id - 1);
    }

    /** J11: 城市赛道's cover is a video: its clip plays over the cover, which comes back at the clip's end. */
    @Test
    public void aVideoCoverPlaysItsClipOverTheCover() {
        tap(row(login("13800000060"), "城市赛道"));
        SiteDetailsActivity details = next(SiteDetailsActivity.class);
        waitFor("the play button", () -> details.findViewById(R.id.iv_play).getVisibility() == View.VISIBLE);
        assertNull("the cover shows through the video view", details.findViewById(R.id.video).getBackground());
        View full = details.findViewById(R.id.iv_video_full), cover = details.findViewById(R.id.iv_image);
        details.findViewById(R.id.iv_play).performClick();
        // Steps the main looper one task at a time, at most 100, until the full-screen button
        // shows, so the cover can be checked mid-clip before anything lets the clip end.
        for (int i = 0; i < 100 && full.getVisibility() != View.VISIBLE; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.GONE, cover.getVisibility());
        // Idling lets the queued tasks run to the clip's end, after which the cover shows again
        // and the full-screen button hides.
        idle(100);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.GONE, full.getVisibility());
    }

    /** Someone else drives the only car of 城市赛道, so it can only be reserved. */
    private void cityCarBusy() {
        // site(2) is 城市赛道; status 1 on a car is what other tests also set to mark it taken.
        site(2).cars.get(0).status = 1;
    }

    @Test
    public void homeShowsHeaderSitesByStateAndTheMessageBadge() {
        MainActivity main = login("13800000010");
        // The header balance is awaited before any row is read, so the home data has loaded.
        waitFor("the balance", () -> "100".equals(text(main, R.id.tv_gold)));
        assertEquals("立即驾驶", ((TextView) rowButton(main, "沙漠赛道")).getText().toString());
        assertEquals("沙漠赛道，3台车", text(row(main, "沙漠赛道"), R.id.siteDescriptionDetailsTextView));
        // the site under check: the drive button only opens the details
        tap(rowButton(main, "雪地赛道"));
        SiteDetailsActivity closed = next(SiteDetailsActivity.class);
        waitFor("the site state", () -> "场地维护中".equals(text(closed, R.id.state)));
        assertFalse(closed.findViewById(R.id.iv_bg).isEnabled());

        // One notice posted to this user's id on the API server makes the badge appear with a
        // count of 1.
        servers.api.notice(servers.api.userByPhone("13800000010").userId, "通知", "欢迎");
        waitFor("the message badge", () -> main.findViewById(R.id.tv_msg_count).getVisibility() == View.VISIBLE);
        assertEquals("1", text(main, R.id.tv_msg_count));
    }

    @Test
    public void homePagesTheSitesAndAPullRefreshesThem() {
        // Sites 4 to 23 add 20 to the three already listed; a first page of 20 leaves three for a
        // second page, giving 23 once scrolling loads it.
        List<ApiState.Site> more = new ArrayList<>();
        for (int id = 4; id <= 23; id++) {
            ApiState.Site s = new ApiState.Site();
            s.id = id;
            s.name = s.synopsis = "赛道" + id;
            more.add(s);
        }
        // Locked on servers.api, as the removal in finally is, so these edits don't interleave
        // with other code holding the same lock.
        synchronized (servers.api) {
            servers.api.sites.addAll(more);
        }
        try {
            MainActivity main = login("13800000019");
            RecyclerView rv = main.findViewById(R.id.rv_data);
            BaseQuickAdapter<?, ?> sites = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            waitFor("the first page", () -> sites.getData().size() == 20);
            // Looking for 赛道23 scrolls the list down, which loads the second page.
            row(main, "赛道23");
            assertEquals(23, sites.getData().size());
            // Taking every desert car means a refreshed row offers reserving, which proves the
            // pull reloaded the data.
            for (ApiState.Car c : site(1).cars) c.status = 1;
            rv.scrollToPosition(0);
            idle(100);
            pullToRefresh(main);
            waitFor("the desert row to offer reserving", () -> "预约驾驶".contentEquals(((TextView) rowButton(main, "沙漠赛道")).getText()));
            // A refresh reloads only the first page: 20 entries, not the 23 loaded before it.
            assertEquals(20, sites.getData().size());
        } finally {
            // Restores the shared site list even when an assertion fails, so later tests see only
            // the original sites.
            synchronized (servers.api) {
                servers.api.sites.removeAll(more);
            }
        }
    }

    /** The billing dialog's OK and the car list's OK: the start request. */
    private static void startFrom(View bill) {
        // Taps pay, idles 500 ms, then confirms the car list that follows; any server state a test
        // wants the start to meet must be set before this call.
        tap(payButton(bill));
        idle(500);
        waitFor("the car list", () -> inDialog(R.id.ll_ok) != null);
        tap(inDialog(R.id.ll_ok));
    }

    @Test
    public void siteDetailsStartDrivingEntersTheGame() {
        MainActivity main = login("13800000011");
        tap(row(main, "沙漠赛道"));
        SiteDetailsActivity site = next(SiteDetailsActivity.class);
        waitFor("the site details", () -> text(site, R.id.tv_details_text).length() > 0);
        assertEquals("场地空闲中", text(site, R.id.state));
        assertEquals("沙漠赛道，3台车", text(site, R.id.tv_details_text));
        assertEquals("1/2", text(site, R.id.tv_index));
        assertEquals("开始驾驶", text(site, R.id.tv_play));
        tap(site, R.id.iv_bg);
        View bill = billingDialog();
        assertEquals("确定", payButton(bill).getText().toString());
        startFrom(bill);
        // The game appears on the server before CarControlActivity is expected.
        waitFor("the game", () -> !servers.api.games.isEmpty());
        next(CarControlActivity.class);
        ApiState.Game game = servers.api.games.values().iterator().next();
        assertTrue(game.published);
        // The start charges the account: its gold on the server reads 80 afterwards.
        assertEquals(80, servers.api.userByPhone("13800000011").gold);
    }

    @Test
    public void drivingNowAnswersMaintenanceRechargeLowBatteryAndQueue() {
        MainActivity main = login("13800000012");
        ApiState.User user = servers.api.userByPhone("13800000012");
        // code 31: the site went under maintenance while its details were open
        tap(row(main, "城市赛道"));
        SiteDetailsActivity details = next(SiteDetailsActivity.class);
        waitFor("the site details", () -> text(details, R.id.tv_details_text).length() > 0);
        tap(details, R.id.iv_bg);
        View city = billingDialog();
        // Set after the dialog is open and before the start, so the refusal comes from the start
        // request rather than from the details load.
        site(2).cars.get(0).checkUntil = Long.MAX_VALUE;
        site(2).cars.get(0).status = 2;
        startFrom(city);
        waitFor("the maintenance toast", () -> "场地维护中，暂不可驾驶".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal disables the drive background and reloads the details, which then show the
        // site under maintenance.
        assertFalse(details.findViewById(R.id.iv_bg).isEnabled());
        waitFor("the site details reloaded", () -> "场地维护中".equals(text(details, R.id.state)));
        // Closing the details returns to home for the next taps.
        details.finish();
        // code 10: the balance went while the dialog was open
        tap(rowButton(main, "沙漠赛道"));
        View bill = billingDialog();
        // Gold is zeroed with the dialog already up, so the start request is what meets too
        // little.
        user.gold = 0;
        startFrom(bill);
        waitFor("the fast recharge", () -> inDialog(R.id.rvRecharge) != null);
        assertEquals("金币不足，请充值", ShadowToast.getTextOfLatestToast());
        // Closes the fast-recharge dialog before the next case begins.
        tap(inDialog(R.id.ivClose));
        // code 15: too little battery for the package; the retry finds every car taken (code 13) and queues
        user.gold = 100;
        for (ApiState.Car c : site(1).cars) c.battery = 1;
        tap(rowButton(main, "沙漠赛道"));
        startFrom(billingDialog());
        waitFor("the conditions dialog", () -> inDialog(R.id.tvBillingModel) != null);
        // The cars are taken only after the conditions dialog is up, so accepting it with
        // tvBillingModel meets every car busy and the app queues instead of starting.
        for (ApiState.Car c : site(1).cars) c.status = 1;
        tap(inDialog(R.id.tvBillingModel));
        waitFor("the queue", () -> servers.api.queue.size() == 1);
        assertEquals(1, servers.api.queue.get(0).site.id);
        assertTrue(servers.api.games.isEmpty());
        waitFor("the float window", () -> floatWindow() != null && floatView() != null);
        // The float window names the queued site with 赛道 appended, so 沙漠赛道 reads 沙漠赛道赛道.
        assertEquals("沙漠赛道赛道", text(floatView(), R.id.textView4));
    }

    @Test
    public void drivingNowFromHomeWithEveryCarTakenQueuesUnderTheSiteName() {
        MainActivity main = login("13800000020");
        tap(rowButton(main, "沙漠赛道"));
        View bill = billingDialog();
        // Taking every car after the dialog opens makes the start itself queue.
        for (ApiState.Car c : site(1).cars) c.status = 1;
        startFrom(bill);
        waitFor("the float window", () -> floatWindow() != null && floatView() != null);
        assertEquals("沙漠赛道赛道", text(floatView(), R.id.textView4));
    }

    @Test
    public void aPickedCarWithTooLittleBatteryIsKeptWhenTheShorterDriveIsAccepted() {
        MainActivity main = login("13800000061");
        tap(rowButton(main, "沙漠赛道"));
        View bill = billingDialog();
        // The second car gets battery 1 and is picked explicitly, so the conditions dialog comes
        // up; the game must then use this car and not another.
        ApiState.Car picked = site(1).cars.get(1);
        picked.battery = 1;
        tap(payButton(bill));
        // More than one bound car row is needed because the tap goes to the child at index 1.
        waitFor("the car list", () -> inDialog(R.id.rvCar) != null && ((RecyclerView) inDialog(R.id.rvCar)).getChildCount() > 1);
        tap(((RecyclerView) inDialog(R.id.rvCar)).getChildAt(1));
        tap(inDialog(R.id.ll_ok));
        waitFor("the conditions dialog", () -> inDialog(R.id.tvBillingModel) != null);
        tap(inDialog(R.id.tvBillingModel));
        next(CarControlActivity.class);
        assertEquals(picked, servers.api.games.values().iterator().next().car);
    }

    @Test
    public void aQueuedStartRefusedByTheServerClosesTheConnectingSpinner() {
        // With the city car taken, reserveCity queues there; the later desert start, with every
        // car taken, is then refused because this user already waits at 城市赛道.
        cityCarBusy();
        MainActivity main = login("13800000062");
        reserveCity(main);
        waitFor("the desert row to offer driving", () -> "立即驾驶".contentEquals(((TextView) rowButton(main, "沙漠赛道")).getText()));
        tap(rowButton(main, "沙漠赛道"));
        View bill = billingDialog();
        for (ApiState.Car c : site(1).cars) c.status = 1;
        startFrom(bill);
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您已在城市赛道排队"));
        // After the refusal no connecting spinner may remain shown.
        assertNull(shown("正在连接车辆，请稍候.…"));
        // The city reservation, site id 2, stays first in the queue.
        assertEquals(2, servers.api.queue.get(0).site.id);
    }

    /** 城市赛道's drive button, once its row offers a reservation. */
    private static View reserveButton(MainActivity main) {
        // Polls until the row's button offers reserving, which needs the city car taken.
        waitFor("the home row to offer reserving", () -> "预约驾驶".contentEquals(((TextView) rowButton(main, "城市赛道")).getText()));
        return rowButton(main, "城市赛道");
    }

    /** Reserves 城市赛道 from its home row once the overlay may be drawn. */
    private void reserveCity(MainActivity main) {
        // Overlays are allowed first; with them off the reserve tap asks for the permission
        // instead of reserving.
        ShadowSettings.setCanDrawOverlays(true);
        tap(reserveButton(main));
        // Reserving needs only the pay tap, with no car list, then waits for the service and its
        // view.
        tap(payButton(billingDialog()));
        waitFor("the float window", () -> floatWindow() != null && floatView() != null);
    }

    /** The float window's view, as the window manager holds it. */
    private static View floatView() {
        // Searches the views the shadow window manager holds for one containing textView2, the
        // text where the rank shows; null while the window isn't added.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.textView2) != null) return v;
        }
        return null;
    }

    @Test
    public void reserveAsksForTheOverlayThenShowsTheFloatWindowItsRankAndNotification() throws Exception {
        cityCarBusy();
        MainActivity main = login("13800000013");
        // With overlays off, the reserve tap opens a dialog asking for the permission; cancelling
        // it leaves no reservation behind.
        ShadowSettings.setCanDrawOverlays(false);
        tap(reserveButton(main));
        assertEquals("预约需要开启浮窗功能，请开启", ((TextView) inDialog(R.id.message)).getText().toString());
        inDialog(R.id.btn_cancel).performClick();
        reserveCity(main);
        assertEquals(1, servers.api.queue.size());
        assertEquals("城市赛道赛道", text(floatView(), R.id.textView4));
        waitFor("the home row to offer cancelling", () -> "取消预约".contentEquals(((TextView) rowButton(main, "城市赛道")).getText()));

        // J15: the game link tells the new rank
        servers.game.pushQueueChange(servers.api.userByPhone("13800000013").userId, "2", 3);
        waitFor("the new rank", () -> floatWindow() != null && text(floatView(), R.id.textView2).contains("3"));
        // its notification leads to the current reservation
        Notification note = shadowOf(floatWindow()).getLastForegroundNotification();
        assertEquals("点击进入预约的游戏", note.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Sending the notification's PendingIntent opens the current reservation screen.
        note.contentIntent.send();
        CurBookActivity book = next(CurBookActivity.class);
        waitFor("the reservation", () -> "城市赛道".equals(text(book, R.id.tv_site)));
    }

    @Test
    public void reservingAnotherSiteWithACardGivesUpTheFirstOnlyOnceTheNewIsAccepted() {
        cityCarBusy();
        // Both sites busy, so each row offers reserving rather than driving.
        for (ApiState.Car c : site(1).cars) c.status = 1;
        MainActivity main = login("13800000017");
        ApiState.User user = servers.api.userByPhone("13800000017");
        // Card 900 is put on the server account; its id is what the final queue entry must carry.
        user.cards.put(900, 60);
        reserveCity(main);
        waitFor("the desert row to offer reserving", () -> "预约驾驶".contentEquals(((TextView) rowButton(main, "沙漠赛道")).getText()));
        tap(rowButton(main, "沙漠赛道"));
        View bill = billingDialog();
        // Opens the play-card list from the billing dialog; the wait requires exactly one card
        // row, the one just added.
        tap(bill.findViewById(R.id.llPlayCard));
        waitFor("the play cards", () -> inDialog(R.id.rv_play_card_data) != null && ((RecyclerView) inDialog(R.id.rv_play_card_data)).getChildCount() == 1);
        tap(((RecyclerView) inDialog(R.id.rv_play_card_data)).getChildAt(0));
        tap(inDialog(R.id.ll_ok));
        // the card is gone before the move is confirmed: the move is refused and the first reservation stays
        user.cards.clear();
        tap(payButton(bill));
        waitFor("the question", () -> inDialog(R.id.tv_ok) != null);
        // Confirming the question sends the move request with the card now gone from the server.
        tap(inDialog(R.id.tv_ok));
        waitFor("the refusal", () -> "请选择计费方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, servers.api.queue.get(0).site.id);
        // with the card back the move goes through, with the card
        user.cards.put(900, 60);
        tap(payButton(bill));
        waitFor("the question", () -> inDialog(R.id.tv_ok) != null);
        tap(inDialog(R.id.tv_ok));
        waitFor("the new reservation", () -> servers.api.queue.size() == 1 && servers.api.queue.get(0).site.id == 1);
        // The moved reservation carries the chosen card's id.
        assertEquals(900, servers.api.queue.get(0).cardId);
    }

    @Test
    public void cancellingFromHomeRemovesTheReservationAndTheFloatWindow() {
        cityCarBusy();
        MainActivity main = login("13800000014");
        reserveCity(main);
        waitFor("the home row to offer cancelling", () -> "取消预约".contentEquals(((TextView) rowButton(main, "城市赛道")).getText()));
        // With a reservation, the row button cancels, after a confirmation dialog.
        tap(rowButton(main, "城市赛道"));
        waitFor("the confirmation", () -> inDialog(R.id.tv_ok) != null);
        tap(inDialog(R.id.tv_ok));
        // The wait ends once floatWindow has replayed the stop request and returns null.
        waitFor("the float window to go", () -> floatWindow() == null);
        assertTrue(servers.api.queue.isEmpty());
        waitFor("the home row to offer reserving again", () -> "预约驾驶".contentEquals(((TextView) rowButton(main, "城市赛道")).getText()));
    }

    @Test
    public void currentReservationScreenShowsTheRankAndCancels() {
        cityCarBusy();
        MainActivity main = login("13800000015");
        reserveCity(main);
        // Opens the screen through its static start, from home.
        CurBookActivity.start(main);
        CurBookActivity book = next(CurBookActivity.class);
        waitFor("the reservation", () -> book.findViewById(R.id.cons_info).getVisibility() == View.VISIBLE);
        assertEquals("排队人数0人，请耐心等待", text(book, R.id.tv_line_up_count));
        assertEquals("城市赛道", text(book, R.id.tv_site));
        tap(book, R.id.tv_cancel_book);
        waitFor("the confirmation", () -> inDialog(R.id.tv_ok) != null);
        tap(inDialog(R.id.tv_ok));
        waitFor("no reservation", () -> book.findViewById(R.id.cons_empty).getVisibility() == View.VISIBLE);
        assertEquals("无预约", text(book, R.id.tv_msg));
        assertTrue(servers.api.queue.isEmpty());
        waitFor("the float window to go", () -> floatWindow() == null);
    }

    /** A reservation of 城市赛道 whose car then comes free: the stand-in offers it and the your-turn dialog shows. */
    private void yourTurn(String phone) {
        // Frees the car after reserving, so the server offers the place: offeredUntil turns
        // nonzero, and then the app shows the dialog with an OK button and a countdown.
        cityCarBusy();
        reserveCity(login(phone));
        site(2).cars.get(0).status = 0;
        waitFor("the stand-in's offer", () -> servers.api.queue.get(0).offeredUntil != 0);
        waitFor("the your-turn dialog", () -> inDialog(R.id.tvOk) != null && inDialog(R.id.tvCountdownText) != null);
    }

    @Test
    public void queueTurnClosedRefusesThePlace() {
        yourTurn("13800000016");
        // Closing the dialog refuses the place: the queue empties and no game is created.
        tap(inDialog(R.id.ivClose));
        waitFor("the refusal", () -> servers.api.queue.isEmpty());
        assertEquals(0, servers.api.games.size());
    }

    @Test
    public void yourTurnTakenEntersTheGameWithTheHeldCar() {
        yourTurn("13800000018");
        // Taking the place starts a game with the car the queue held and empties the queue.
        tap(inDialog(R.id.tvOk));
        next(CarControlActivity.class);
        waitFor("the game", () -> !servers.api.games.isEmpty());
        assertEquals(site(2).cars.get(0), servers.api.games.values().iterator().next().car);
        assertTrue(servers.api.queue.isEmpty());
    }
}
