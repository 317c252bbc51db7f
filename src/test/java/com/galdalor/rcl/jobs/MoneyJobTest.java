/*
 * Exercises the gold flows against the test servers: the recharge page and its pay dialog,
 * coupons, fast recharge from the billing dialog, WeChat and Alipay payments, the home promotion
 * pop-up, bills and the coupon list. Payments are judged by the last order the server holds for
 * this test's user. Five of the tests end with a cancelled order and an unchanged balance, while
 * one WeChat test marks its order paid through a stubbed WXAPIFactory.user and waits for the
 * higher balance. Screen text is gathered by shown, which concatenates every visible TextView
 * under a view.
 */
package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.galdalor.rcl.wxapi.WXEntryActivity;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.myinfo.mine.MyinfoActivity;
import com.talrera.module.recharge.BillDetailsActivity;
import com.talrera.module.recharge.RechargeActivity;
import com.talrera.stubs.server.ApiState;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.util.Map;
import org.robolectric.shadows.ShadowToast;

/** J25–J30: recharge, fast recharge, pay and confirm, the promotion pop-up, bills and coupons. */
public class MoneyJobTest extends AppHarness {

    /** Each test is a new user, as the servers live for the whole class. */
    private static int users;
    /**
     * JUnit builds a new instance for each test method, so ++users runs once per test: the first
     * instance gets "13800020001", the second "13800020002". From 100 on, %02d prints three
     * digits.
     */
    private final String phone = String.format("138000200%02d", ++users);

    private ApiState.User user() {
        // Looked up on every call rather than cached, so a test always sees the server's current
        // record.
        return servers.api.userByPhone(phone);
    }

    private ApiState.Order lastOrder() {
        // Walks the orders under servers.api's monitor. It returns the last matching order in the
        // map's iteration order, or null when the user has none.
        synchronized (servers.api) {
            ApiState.Order last = null;
            // == compares record identity, so only orders that hold this exact user object count.
            for (ApiState.Order o : servers.api.orders.values()) if (o.user == user()) last = o;
            return last;
        }
    }

    /** Every text shown under the view, one line each. */
    private static String shown(View view) {
        // A null, INVISIBLE or GONE view adds nothing, and neither do any of its children.
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            // Children are visited depth first, in child order, so lines appear in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private RechargeActivity rechargePage() {
        MainActivity main = loginByPhone(phone);
        tap(main, R.id.tv_gold);
        RechargeActivity recharge = next(RechargeActivity.class);
        // The page is handed back only once the three package rows are laid out.
        waitFor("the packages", () -> ((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildCount() == 3);
        return recharge;
    }

    @Test
    public void rechargePageShowsPackagesAndAnAlipayPaymentEndsCancelled() {
        RechargeActivity recharge = rechargePage();
        String page = shown(recharge.getWindow().getDecorView());
        // The whole page text is the assertion message, so a failure prints everything that was
        // shown.
        assertTrue(page, page.contains("购买60金币") && page.contains("特惠限购") && page.contains("超值活动"));
        assertTrue(page, page.contains(user().gold + " 金币"));
        tap(((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildAt(0));
        waitFor("the coupon", () -> shown(dialogView()).contains("充值送10金币"));
        assertTrue(shown(dialogView()).contains("70金币"));
        int gold = user().gold;
        tap(dialogView().findViewById(R.id.ll_pay));
        // Paying without choosing WeChat ends with this user's last order cancelled; the gold
        // recorded before the tap must not change.
        waitFor("the cancelled order", () -> lastOrder() != null && lastOrder().cancelled);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().paid);
        assertEquals(gold, user().gold);
    }

    @Test
    public void aCouponTakesYuanOffOrAddsCoinsAndGoesWithTheOrder() {
        RechargeActivity recharge = rechargePage();
        tap(((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildAt(1));
        waitFor("the first coupon", () -> shown(dialogView()).contains("满30减5"));
        View pay = dialogView();
        // The second package opens with its first coupon applied: ¥25.00 and 330 gold. Choosing
        // the other coupon below changes these to ¥30.00 and 340 gold.
        assertEquals("¥25.00", shown(pay.findViewById(R.id.tv_amount)).trim());
        assertEquals("330金币", shown(pay.findViewById(R.id.tv_gold)).trim());
        tap(pay.findViewById(R.id.ll_coupon));
        waitFor("the coupon list", () -> inDialog(R.id.rvListCoupon) != null && ((RecyclerView) inDialog(R.id.rvListCoupon)).getChildCount() == 2);
        tap(((RecyclerView) inDialog(R.id.rvListCoupon)).getChildAt(1));
        // ll_ok sits in the same window as the coupon list, so it is reached through that list's
        // root view.
        tap(inDialog(R.id.rvListCoupon).getRootView().findViewById(R.id.ll_ok));
        assertEquals("¥30.00", shown(pay.findViewById(R.id.tv_amount)).trim());
        assertEquals("340金币", shown(pay.findViewById(R.id.tv_gold)).trim());
        tap(pay.findViewById(R.id.ll_pay));
        waitFor("the cancelled order", () -> lastOrder() != null && lastOrder().cancelled);
        // The order stores the ¥30.00 as 3000, together with the chosen coupon of type "charge".
        assertEquals(3000, lastOrder().price);
        assertEquals("charge", lastOrder().coupon.type);
    }

    @Test
    public void packagesThatTakeNoCouponOpenThePayDialogAndReachPayment() {
        RechargeActivity recharge = rechargePage();
        RecyclerView sections = recharge.findViewById(R.id.rv_data_card);
        waitFor("the sections", () -> sections.getChildCount() == 2);
        for (int chargeId = 4; chargeId <= 5; chargeId++) {
            // chargeId 4 and 5 map to section index 0 and 1 through chargeId - 4, and the first
            // limited package of each section is tapped.
            tap(((RecyclerView) sections.getChildAt(chargeId - 4).findViewById(R.id.rlvLimitDiscount)).getChildAt(0));
            waitFor("the pay dialog", () -> shown(dialogView()).contains("无可用优惠券"));
            tap(dialogView().findViewById(R.id.ll_pay));
            // Copied into an effectively final local so that the lambda can capture the loop's id.
            int id = chargeId;
            waitFor("the cancelled order", () -> lastOrder() != null && lastOrder().chargeId == id && lastOrder().cancelled);
        }
    }

    @Test
    public void fastRechargeFromTheBillingDialogEndsCancelled() {
        MainActivity main = loginByPhone(phone);
        // The gold is lowered to 5 before the drive button is tapped; the billing dialog must then
        // offer the fast recharge button.
        user().gold = 5;
        waitFor("a site to drive", () -> byText(main.getWindow().getDecorView(), "立即驾驶") != null);
        tap(byText(main.getWindow().getDecorView(), "立即驾驶"));
        waitFor("the fast recharge button", () -> inDialog(R.id.llPay) != null && byText(inDialog(R.id.llPay).getRootView(), "快速充值") != null);
        tap(byText(inDialog(R.id.llPay).getRootView(), "快速充值"));
        waitFor("the fast packages", () -> inDialog(R.id.rvRecharge) != null
                && ((RecyclerView) inDialog(R.id.rvRecharge)).getChildCount() == 2);
        tap(((RecyclerView) inDialog(R.id.rvRecharge)).getChildAt(0));
        tap(inDialog(R.id.rvRecharge).getRootView().findViewById(R.id.llPay));
        waitFor("the cancelled order", () -> lastOrder() != null && lastOrder().cancelled);
        assertEquals(1, lastOrder().chargeId);
        // The fast package gives chargeId 1, and the cancelled payment leaves the 5 gold in place.
        assertEquals(5, user().gold);
    }

    @Test
    public void weChatPaymentMarkedPaidIsConfirmedByTheOrderQuery() {
        installWeChat();
        // The payer, in WeChat's mini program, pays the order it was handed and comes back.
        WXAPIFactory.user = req -> {
            // The regex keeps the orderNo query value of the mini program path, so
            // "p?orderNo=A1&x=2" yields "A1". The assertion fails unless markPaid accepts that
            // number.
            assertTrue(servers.api.markPaid(((WXLaunchMiniProgram.Req) req).path.replaceAll(".*orderNo=([^&]*).*", "$1")));
            return new WXLaunchMiniProgram.Resp();
        };
        RechargeActivity recharge = rechargePage();
        tap(((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildAt(0));
        waitFor("the coupon", () -> shown(dialogView()).contains("充值送10金币"));
        tap(dialogView().findViewById(R.id.ll_wx_pay));
        tap(dialogView().findViewById(R.id.ll_pay));
        // The return from WeChat arrives through WXEntryActivity, after which the recharge page
        // must show the new balance.
        next(WXEntryActivity.class);
        waitFor("the new balance", () -> shown(recharge.findViewById(R.id.tv_over)).contains("170 金币"));
        // A non-zero used value marks the order's coupon as spent.
        assertTrue(lastOrder().paid && lastOrder().coupon.used != 0);
    }

    @Test
    public void weChatReturnWithoutPaymentLeavesTheBalance() {
        installWeChat();
        RechargeActivity recharge = rechargePage();
        tap(((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildAt(0));
        tap(dialogView().findViewById(R.id.ll_wx_pay));
        tap(dialogView().findViewById(R.id.ll_pay));
        next(WXEntryActivity.class);
        waitFor("the cancel", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lastOrder().paid);
        // Without payment, the balance label keeps the 100 gold.
        assertTrue(shown(recharge.findViewById(R.id.tv_over)).contains("100 金币"));
    }

    @Test
    public void promotionPopUpPaysItsProductWithAlipayAndEndsCancelled() {
        MainActivity main = loginByPhone(phone);
        // Reuses MineJobTest's lookup for the type 7 promotion pop-up, whose WeChat icon must be
        // visible; tapping the Alipay icon orders chargeId 4.
        View buy = MineJobTest.homeDialog(main, 7);
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ivWx).getVisibility());
        tap(buy.findViewById(R.id.ivAli));
        waitFor("the cancelled order", () -> lastOrder() != null && lastOrder().cancelled);
        assertEquals(4, lastOrder().chargeId);
        assertEquals(100, user().gold);
    }

    private MyinfoActivity myInfo() {
        MainActivity main = loginByPhone(phone);
        tap(main, R.id.tv_enter_myinfo);
        return next(MyinfoActivity.class);
    }

    @Test
    public void billsShowSignsColoursAndDriveTypes() {
        MyinfoActivity me = myInfo();
        // Bills are added straight to the user's server list before the bill screen opens, so its
        // first load returns them.
        user().bills.add(Map.of("desc", "充值60金币", "number", 60, "driveType", 0, "time", 1700000000L));
        user().bills.add(Map.of("desc", "沙漠赛道计次驾驶", "number", -20, "driveType", 1, "time", 1700000100L));
        tap(me, R.id.ll_mingxi);
        BillDetailsActivity bills = next(BillDetailsActivity.class);
        waitFor("the bills", () -> shown(bills.findViewById(R.id.rv_data)).contains("充值60金币"));
        // Spending is shown as "-20" and income as "+ 60" with a space, and each has its own
        // colour.
        TextView spent = byText(bills.findViewById(R.id.rv_data), "-20"), got = byText(bills.findViewById(R.id.rv_data), "+ 60");
        assertTrue(shown(bills.findViewById(R.id.rv_data)).contains("计次驾驶扣除"));
        assertEquals(bills.getColor(R.color.cl_f14b5e), spent.getCurrentTextColor());
        assertEquals(bills.getColor(R.color.cl_63ac7f), got.getCurrentTextColor());
    }

    @Test
    public void aNewUsersBillsShowTheEmptyText() {
        MyinfoActivity me = myInfo();
        // Clearing the list before opening the screen makes it show the empty text.
        user().bills.clear();
        tap(me, R.id.ll_mingxi);
        BillDetailsActivity bills = next(BillDetailsActivity.class);
        waitFor("the empty text", () -> shown(bills.findViewById(R.id.rv_data)).contains("无明细"));
    }

    @Test
    public void couponsShowCountsPerTabAndExpandTheirDescription() {
        MyinfoActivity me = myInfo();
        tap(me, R.id.ll_yh);
        CouponActivity coupons = next(CouponActivity.class);
        waitFor("the usable count", () -> shown(coupons.findViewById(R.id.indicator)).contains("(2)"));
        // The description stays hidden until the arrow is tapped.
        assertEquals(View.GONE, coupons.findViewById(R.id.coupon_desc).getVisibility());
        tap(coupons.findViewById(R.id.iv_arrow));
        waitFor("the description", () -> coupons.findViewById(R.id.coupon_desc).getVisibility() == View.VISIBLE);
    }
}
