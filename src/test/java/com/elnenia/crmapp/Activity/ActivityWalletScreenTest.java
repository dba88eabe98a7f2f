/*
 * Tests the wallet screen for user 1 against the in-memory ApiServer. openWallet waits until the
 * balance text matches, so every check runs after the profile has loaded. errorShownFor types an
 * amount, presses request, reads the error dialog's message and dismisses it, so the next call
 * reads a new dialog. The tests cover a valid withdrawal, the minimum and balance limits, the live
 * fee preview, and the list of past transactions.
 */
package com.elnenia.crmapp.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.elnenia.crmapp.R;
import com.elnenia.crmapp.ServerTest;
import com.elnenia.crmapp.Service.Api;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActivityWalletScreenTest extends ServerTest {

    private ActivityWalletScreen openWallet(String balance) {
        signInAs("1");
        ActivityWalletScreen wallet = open(ActivityWalletScreen.class);
        // The server sends wallet_balance as whole rupees, for example "100", and the screen shows
        // it as "₹100".
        await(() -> balance.equals(wallet.txt_balence.getText().toString()));
        return wallet;
    }

    private static String errorShownFor(ActivityWalletScreen wallet, String amount) {
        wallet.enteramount.setText(amount);
        wallet.request.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(R.id.txt_error_msg)).getText().toString();
        dialog.findViewById(R.id.dialogbox_done).performClick();
        return message;
    }

    @Test
    public void aValidWithdrawalIsSentAndClosesTheWallet() {
        ActivityWalletScreen wallet = openWallet("₹100");
        wallet.enteramount.setText("60");
        // 60 is at least the ₹50 minimum and no more than the ₹100 balance, so the request goes to
        // the server.
        wallet.request.performClick();
        awaitToast("Withdrawal request submitted");
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void requestsUnderTheMinimumOrOverTheBalanceShowTheErrorDialog() {
        ActivityWalletScreen wallet = openWallet("₹100");
        assertEquals("Minimum Withdraw Request Amount ₹50", errorShownFor(wallet, "49"));
        assertEquals("Your Available Wallet Balance is ₹100 ", errorShownFor(wallet, "101"));
        // 99999999999 is beyond the int range, yet it must still produce the balance message
        // rather than a crash.
        assertEquals("Your Available Wallet Balance is ₹100 ", errorShownFor(wallet, "99999999999"));
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void previewsTheFeeAndTotalWhileTyping() {
        ActivityWalletScreen wallet = openWallet("₹100");
        wallet.enteramount.setText("75");
        // The fee is half the amount: 75 gives a 37.5 fee and 75 + 37.5 = 112.5 in total. An empty
        // field counts as 0.
        assertEquals("₹ 37.5", wallet.CouponAmt.getText().toString());
        assertEquals("₹ 112.5", wallet.TotalAmt.getText().toString());
        wallet.enteramount.setText("");
        assertEquals("₹ 0.0", wallet.TotalAmt.getText().toString());
    }

    @Test
    public void listsReceivedAndWithdrawalRows() throws Exception {
        Api.getClient().addTransaction("1", "REWARD50").execute();
        // The server takes the amount as total minus fee, 90.0 − 30.0 = 60. Starting from the ₹100
        // the other tests see, +50 redeemed and −60 withdrawn leaves ₹90.
        Api.getClient().call_withdraw_request("1", "90.0", "30.0", "Asha Rao").execute();
        ActivityWalletScreen wallet = openWallet("₹90");
        await(() -> wallet.recentActivity.getChildCount() == 2);
        // The server inserts each record at the front, so the withdrawal sits at row 0 and shows
        // the total it was sent, "90.0". The earlier credit sits at row 1.
        assertEquals("₹ 90.0", ((TextView) wallet.recentActivity.getChildAt(0).findViewById(R.id.txt_withraw_amount)).getText().toString());
        assertEquals("₹ 50", ((TextView) wallet.recentActivity.getChildAt(1).findViewById(R.id.txt_received_amount)).getText().toString());
    }
}
