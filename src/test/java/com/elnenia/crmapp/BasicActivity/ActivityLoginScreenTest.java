/*
 * Tests sign-in against the in-memory ApiServer. signIn opens a new login screen, fills mobile and
 * password and presses submit. The tests check that the right password stores the user id and
 * opens home, that a wrong one shows the server's message, and that an empty field is stopped
 * before any request.
 */
package com.elnenia.crmapp.BasicActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.elnenia.crmapp.Activity.ActivityHomeScreen;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.ServerTest;
import com.elnenia.crmapp.Service.PrefConnect;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActivityLoginScreenTest extends ServerTest {

    private ActivityLoginScreen signIn(String mobile, String password) {
        ActivityLoginScreen screen = open(ActivityLoginScreen.class);
        ((EditText) screen.findViewById(R.id.enter_mobile_number)).setText(mobile);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.submit_btn).performClick();
        return screen;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() {
        ActivityLoginScreen screen = signIn("9876543210", "pass1234");
        // Waiting for the screen to finish gives the server's login answer time to arrive.
        await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityHomeScreen.class.getName(), next.getComponent().getClassName());
        // The stored id is the user_id that the server's login answer returned.
        assertEquals("1", PrefConnect.readString(context, PrefConnect.USER_ID, ""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        ActivityLoginScreen screen = signIn("9876543210", "wrong");
        // This text is the message from the server's failed login answer.
        awaitToast("Invalid mobile number or password");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        signIn("", "pass1234");
        assertEquals("Enter mobile number", lastToast());
        // Each call opens a new screen, so the second check runs without the first one's state.
        signIn("9876543210", "");
        assertEquals("Enter password", lastToast());
        // No dialog of any kind was opened by either attempt.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
