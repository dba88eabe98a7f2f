/*
 * Tests code redemption for the stored user. redeem opens a new screen, types the code and presses
 * submit. The server keeps a record of every redeemed code for the whole test, so redeeming the
 * same code twice shows the refusal.
 */
package com.elnenia.crmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.elnenia.crmapp.Activity.ActivityHomeScreen;

import org.junit.Test;

public class MainActivityTest extends ServerTest {

    private MainActivity redeem(String code) {
        MainActivity screen = open(MainActivity.class);
        screen.edt_code.setText(code);
        screen.submit_btn.performClick();
        return screen;
    }

    @Test
    public void aTypedCodeIsRedeemedOnceForTheStoredUser() {
        signInAs("1");
        MainActivity screen = redeem("REWARD20");
        // The server builds this message from the code's value, "₹" + 20.
        awaitToast("₹20 added to your wallet");
        assertEquals(ActivityHomeScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = redeem("REWARD20");
        // The server checks its set of redeemed codes before its list of open codes, so a reused
        // code gets this message instead of "Invalid code".
        awaitToast("This code has already been redeemed");
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
