/*
 * Walks the app's first screens: the splash shows a statement dialog, agreeing opens home and
 * finishes the splash, two refusals finish it, and a maintenance flag on the servers keeps it open
 * with a toast. A home screen rebuilt from saved state goes back through the splash, which then
 * skips the statement. Each test reads the current dialog through dialogView(), so the checks
 * depend on which dialog is shown at that moment.
 */
package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.galdalor.rcl.R;
import com.talrera.module.app.App;
import com.talrera.module.main.MainActivity;
import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J01: the splash, the privacy statement gate and the maintenance notice; J02: re-entry through the splash. */
public class LaunchJobTest extends AppHarness {

    @Test
    public void agreeingToTheStatementLeadsToTheHomePage() {
        WelcomeActivity welcome = launch();
        View statement = dialogView();
        assertTrue(statement != null);
        tap(statement.findViewById(R.id.tv_right_btn));
        MainActivity main = next(MainActivity.class);
        // The default false makes a missing extra fail the check.
        assertTrue(main.getIntent().getBooleanExtra("from_welcome_activity", false));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void restoredStateReEntersThroughTheSplash() {
        launch();
        tap(dialogView().findViewById(R.id.tv_right_btn));
        next(MainActivity.class);
        // A non-null Bundle makes setup treat this home screen as one restored from saved state,
        // which must send the user back to the splash.
        Robolectric.buildActivity(MainActivity.class).setup(new Bundle());
        WelcomeActivity again = next(WelcomeActivity.class);
        // With a default of true, only an extra that is present and false passes.
        assertFalse(again.getIntent().getBooleanExtra("back", true));
        // Either no dialog or one without the agree button: the statement is not asked a second
        // time.
        assertTrue(dialogView() == null || dialogView().findViewById(R.id.tv_right_btn) == null);
        next(MainActivity.class);
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        WelcomeActivity welcome = launch();
        View statement = dialogView();
        tap(statement.findViewById(R.id.tv_left_btn));
        assertFalse(welcome.isFinishing());
        // The first refusal keeps the splash open and shows a second prompt, whose 同意 button is
        // tv_right_btn2.
        assertTrue(byText(statement, "同意") == statement.findViewById(R.id.tv_right_btn2));
        tap(statement.findViewById(R.id.tv_left_btn2));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void maintenanceKeepsTheUserOnTheSplash() {
        // servers.maintain is shared by every test, so the finally always clears it.
        servers.maintain = true;
        try {
            WelcomeActivity welcome = launch();
            tap(dialogView().findViewById(R.id.tv_right_btn));
            waitFor("the maintenance notice", () -> welcome.getString(R.string.maintain).equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(App.isMaintain);
            assertFalse(welcome.isFinishing());
        } finally {
            servers.maintain = false;
        }
    }
}
