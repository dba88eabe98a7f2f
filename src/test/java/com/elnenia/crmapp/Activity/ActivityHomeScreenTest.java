/*
 * Robolectric tests of the home screen, run through ServerTest helpers against the server the API
 * client points to. They cover loading the profile on open and on pull-to-refresh, error toasts,
 * the forced password redirect, and where each button leads.
 */
package com.elnenia.crmapp.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnenia.crmapp.MainActivity;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.ServerTest;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.PrefConnect;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class ActivityHomeScreenTest extends ServerTest {

    @Test
    public void loadsTheProfileOnOpenAndOnSwipe() throws Exception {
        // User "1" starts as "Asha Rao" with zero redeemed.
        signInAs("1");
        ActivityHomeScreen home = open(ActivityHomeScreen.class);
        await(() -> "Asha Rao".equals(home.user_name_show.getText().toString()));
        assertEquals("₹ 0", home.txt_total_redeems.getText().toString());

        // execute runs synchronously on the test thread, so the server has the new redemption
        // before the refresh.
        Api.getClient().addTransaction("1", "REWARD50").execute();
        // Reads the private "mListener" field by reflection and calls it, which acts like a swipe
        // without a touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.swipeRefreshLayout, "mListener").onRefresh();
        // Redeeming REWARD50 moves total redeems from ₹ 0 to ₹ 50 and the transaction count to 1.
        await(() -> "₹ 50".equals(home.txt_total_redeems.getText().toString()));
        assertEquals("1", home.txt_total_transactions.getText().toString());
    }

    @Test
    public void showsWhyTheProfileDidNotLoad() {
        // The unknown id "99" makes the server reply with a failure. The toast shows the server's
        // message.
        signInAs("99");
        open(ActivityHomeScreen.class);
        awaitToast("User not found");

        // With no active network the screen toasts before any request, so lastToast can be read
        // without waiting.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(ActivityHomeScreen.class);
        assertEquals("No Internet Connection", lastToast());
    }

    @Test
    public void aForcedPasswordChangeSwapsHomeForTheProfileScreen() {
        signInAs("2");
        ActivityHomeScreen home = open(ActivityHomeScreen.class);
        // Waits until the profile for user "2" has stored the flag "1".
        await(() -> "1".equals(PrefConnect.readString(context, PrefConnect.FORCE_PASSWORD_CHANGE, "")));
        // Runs main-looper work posted up to 400 ms ahead, so the delayed redirect fires before
        // the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityUpdateProfile.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(ActivityUpdateProfile.EXTRA_FORCE_PASSWORD_CHANGE, false));
        assertTrue(home.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreensAndSupportChat() {
        signInAs("1");
        ActivityHomeScreen home = open(ActivityHomeScreen.class);
        // buttons and screens are paired by index.
        int[] buttons = {R.id.wallet, R.id.Relative_btn, R.id.input_btn, R.id.user_profile_image_show};
        Class<?>[] screens = {ActivityWalletScreen.class, ActivityScanningScreen.class, MainActivity.class,
                ActivityUpdateProfile.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so each pass sees only its
            // own click's intent.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        home.findViewById(R.id.whatapp).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        Uri uri = chat.getData();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // A wa.me link puts the number in the path and the message, encoded, in the text query.
        // Decoding must return both string resources.
        assertEquals("/" + context.getString(R.string.support_whatsapp_number), uri.getPath());
        assertEquals(context.getString(R.string.support_whatsapp_message), uri.getQueryParameter("text"));
    }
}
