package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.talrera.module.app.App;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.SiteDetailsActivity;
import com.talrera.module.control.CarControlActivity;
import com.talrera.net.client.handler.LoginResHandler;

import org.junit.Test;

/** J10–J16: home, site details, billing mode and start, reserve, queue. */
public class SiteJobTest extends AppHarness {

    /** Launch, accept the statement, log in by phone from the home header; returns the home page. */
    private static MainActivity login(String phone) {
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        waitFor("the home header", () -> main.findViewById(R.id.tv_enter_myinfo) != null);
        tap(main, R.id.tv_enter_myinfo);
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        tap(login, R.id.iv_check);
        tap(login, R.id.tv_code);
        waitFor("the SMS code", () -> servers.api.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(servers.api.smsCode(phone));
        tap(login, R.id.tv_login_phone);
        waitFor("the login", () -> login.isFinishing());
        waitFor("the user's name on home", () -> App.myAccount.data.userNick != null
                && App.myAccount.data.userNick.equals(((TextView) main.findViewById(R.id.tv_username)).getText().toString()));
        return main;
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rv_data);
    }

    @Test
    public void homeShowsTheSitesWithTheirButtons() {
        MainActivity main = login("13800000010");
        RecyclerView rv = list(main);
        waitFor("the site rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 3);
        System.out.println("ITEMS " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView name = row.findViewById(R.id.txName), btn = row.findViewById(R.id.tvDriver);
            System.out.println("ROW " + (name == null ? "-" : name.getText()) + " / " + (btn == null ? "-" : btn.getText()));
        }
        System.out.println("GOLD " + ((TextView) main.findViewById(R.id.tv_gold)).getText() + " t=" + (System.currentTimeMillis() - T0));
        tap(rv.getChildAt(1));
        SiteDetailsActivity site = next(SiteDetailsActivity.class);
        waitFor("site state", () -> ((TextView) site.findViewById(R.id.state)).getText().length() > 0);
        System.out.println("SITE " + ((TextView) site.findViewById(R.id.state)).getText() + " / " + ((TextView) site.findViewById(R.id.tv_play)).getText()
                + " / " + ((TextView) site.findViewById(R.id.tv_details_text)).getText() + " / " + ((TextView) site.findViewById(R.id.tv_index)).getText());
        waitFor("stream login", () -> LoginResHandler.openStream);
        tap(site, R.id.iv_bg);
        waitFor("billing", () -> dialogView() != null && dialogView().findViewById(R.id.llPay) != null);
        View bill = dialogView();
        waitFor("amount", () -> ((TextView) bill.findViewById(R.id.tvAmount)).getText().length() > 0);
        System.out.println("BILL " + ((TextView) bill.findViewById(R.id.tvAmount)).getText() + " / " + payText(bill)
                + " count=" + ((RecyclerView) bill.findViewById(R.id.rvRechargeCount)).getAdapter().getItemCount()
                + " time=" + ((RecyclerView) bill.findViewById(R.id.rv_recharge_time)).getAdapter().getItemCount());
        tap(bill.findViewById(R.id.llPay).findViewById(R.id.tvPay));
        waitFor("cars", () -> dialogView() != null && dialogView().findViewById(R.id.ll_ok) != null);
        tap(dialogView().findViewById(R.id.ll_ok));
        CarControlActivity car = next(CarControlActivity.class);
        System.out.println("CAR " + car + " t=" + (System.currentTimeMillis() - T0));
    }
    private static String payText(View bill) {
        return ((TextView) bill.findViewById(R.id.llPay).findViewById(R.id.tvPay)).getText().toString();
    }

    static long T0 = System.currentTimeMillis();
}
