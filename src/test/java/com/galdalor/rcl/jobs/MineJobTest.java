package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalor.rcl.R;
import com.talrera.module.main.MainActivity;

import org.junit.Test;

/** J31–J41: check-in, the new-user award, the personal center, the profile, records and settings. */
public class MineJobTest extends AppHarness {

    /** The home pop-up of the given queue type, once shown. */
    static View homeDialog(MainActivity main, int type) {
        FragmentManager fm = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Fragment[] f = new Fragment[1];
        waitFor("home pop-up " + type, () -> (f[0] = fm.findFragmentByTag("" + type)) != null && f[0].getView() != null);
        return f[0].getView();
    }

    @Test
    public void signingInFromTheHomePopUpShowsTheRewardAndKeepsTheDay() {
        long t0 = System.currentTimeMillis();
        MainActivity main = loginByPhone("13800000031");
        System.out.println("PROBE login " + (System.currentTimeMillis() - t0));
        tap(homeDialog(main, 7).findViewById(R.id.ivClose));
        View sign = homeDialog(main, 3);
        RecyclerView days = sign.findViewById(R.id.rv_sign_data);
        idle(100);
        tap(days.getChildAt(0));
        waitFor("the reward", () -> sign.findViewById(R.id.cons_sign_result).getVisibility() == View.VISIBLE);
        assertEquals("银币*10", ((TextView) sign.findViewById(R.id.tv_award)).getText().toString());
        assertEquals(10, servers.api.userByPhone("13800000031").silver);
        System.out.println("PROBE end " + (System.currentTimeMillis() - t0));
    }
}
