package com.galdalor.rcl.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrera.guest.GuestHelper;
import com.talrera.module.main.MainActivity;

import org.junit.Test;

/** J02–J09: re-entry, the logins and the loss of a session. */
public class LoginJobTest extends AppHarness {

    @Test
    public void phoneLoginLeadsBackToTheHomePage() {
        MainActivity main = loginByPhone("13800000001");
        assertFalse(GuestHelper.isGuestMode());
        assertFalse(main.isFinishing());
    }
}
