package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.talrera.module.main.MainActivity;
import com.talrera.module.recharge.RechargeActivity;
import com.talrera.stubs.server.ApiState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J25–J30: recharge, fast recharge, pay and confirm, the promotion pop-up, bills and coupons. */
public class MoneyJobTest extends AppHarness {

    private static final String PHONE = "13800000020";

    private static ApiState.User user() {
        return servers.api.userByPhone(PHONE);
    }

    private static ApiState.Order lastOrder() {
        ApiState.Order last = null;
        for (ApiState.Order o : servers.api.orders.values()) last = o;
        return last;
    }

    /** Every text shown under the view, one line each. */
    private static String shown(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

    private static RechargeActivity rechargePage() {
        MainActivity main = loginByPhone(PHONE);
        tap(main, R.id.tv_gold);
        RechargeActivity recharge = next(RechargeActivity.class);
        waitFor("the packages", () -> ((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildCount() == 3);
        return recharge;
    }

    @Test
    public void rechargePageShowsPackagesAndAnAlipayPaymentEndsCancelled() {
        RechargeActivity recharge = rechargePage();
        String page = shown(recharge.getWindow().getDecorView());
        assertTrue(page, page.contains("购买60金币") && page.contains("特惠限购") && page.contains("超值活动"));
        assertTrue(page, page.contains(user().gold + " 金币"));
        tap(((RecyclerView) recharge.findViewById(R.id.rv_data)).getChildAt(0));
        waitFor("the coupon", () -> shown(dialogView()).contains("充值送10金币"));
        assertTrue(shown(dialogView()).contains("70金币"));
        int gold = user().gold;
        tap(dialogView().findViewById(R.id.ll_pay));
        waitFor("the cancelled order", () -> lastOrder() != null && lastOrder().cancelled);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(lastOrder().paid);
        assertEquals(gold, user().gold);
    }
}
