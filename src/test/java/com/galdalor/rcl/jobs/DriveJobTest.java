package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdalor.rcl.R;
import com.talrera.module.control.CarControlActivity;
import com.talrera.module.main.MainActivity;
import com.talrera.stubs.server.ApiState;

import org.junit.Test;

/** J17–J24: driving, keeping the car, in-game recharge, resuming, settlement, fault report, watching, live pushes. */
public class DriveJobTest extends AppHarness {

    /** Home → 立即驾驶 → the billing dialog's first package → any car → the driving screen once the stream is up. */
    private CarControlActivity startDriving(MainActivity main) {
        tap(byText(main.getWindow().getDecorView(), "立即驾驶"));
        waitFor("the billing packages", () -> dialogView() != null && byText(dialogView(), "20金币") != null);
        tap(byText(dialogView(), "确定"));
        System.out.println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        tap(dialogView().findViewById(R.id.ll_ok));
        return next(CarControlActivity.class);
    }

    private static ApiState.Game game(String gameId) {
        synchronized (servers.api) {
            return servers.api.games.get(gameId);
        }
    }

    @org.junit.Before
    public void logs() { org.robolectric.shadows.ShadowLog.stream = System.out; }

    @Test
    public void driveFromTheBillingDialogToTheSettlement() {
        MainActivity main = loginByPhone("13800000017");
        CarControlActivity drive = startDriving(main);
        assertEquals("SN11", ((TextView) drive.findViewById(R.id.tv_carNum)).getText().toString());
        waitFor("the car's video", () -> !drive.getFirstFrameWaiting());
        assertTrue(servers.rtcStreams.contains(drive.game.getMainStream()));
        // throttle: a press in the upper half of the pedal drives forward
        View pedal = drive.findViewById(R.id.ym);
        long t = SystemClock.uptimeMillis();
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, pedal.getHeight() / 4f, 0));
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, pedal.getHeight() / 4f, 0));
        TextView speed = drive.findViewById(R.id.tv_speed);
        waitFor("the car's speed", () -> !speed.getText().toString().startsWith("0.0"));
        pedal.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, pedal.getHeight() / 4f, 0));
        waitFor("the car to stop", () -> speed.getText().toString().startsWith("0.0"));
        // exit: the back arrow asks, 确认退出驾驶 ends the game
        tap(drive, R.id.iv_back);
        tap(byText(dialogView(), "确认退出驾驶"));
        waitFor("the settlement", () -> dialogView() != null && dialogView().findViewById(R.id.tvDuration) != null);
        assertEquals("1分钟", ((TextView) dialogView().findViewById(R.id.tvDuration)).getText().toString());
        assertEquals("沙漠赛道", ((TextView) dialogView().findViewById(R.id.tvSite)).getText().toString());
        assertEquals("20金币", ((TextView) dialogView().findViewById(R.id.tvGold)).getText().toString());
        assertTrue(game(drive.getGameId()).ended != 0);
    }

    /** The first shown view whose text is the given one. */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
