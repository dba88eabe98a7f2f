/*
 * Shows the signed-in user's profile summary and routes to the other screens. onCreate binds views
 * and click handlers, reads the stored user id, then queues a profile fetch; pull-to-refresh
 * reuses the same fetch. An in-flight flag lets only one fetch run at a time, and its callback
 * fills the name, redeem total, transaction count and avatar. When the server flags a forced
 * password change, the screen records that in preferences, then hands over to the profile-update
 * screen after a short delay and closes itself.
 */
package com.elnenia.crmapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnenia.crmapp.MainActivity;
import com.elnenia.crmapp.Model.getprofileModel;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.GlobalMethods;
import com.elnenia.crmapp.Service.PrefConnect;
import com.elnenia.crmapp.Service.SupportSettings;
import com.elnenia.crmapp.Service.UiSafety;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityHomeScreen extends AppCompatActivity {

    public View     wallet;
    public View     scan_btn;
    public View     whatapp;
    public View     input_btn;
    public Context  context;
    public String   USER_ID;
    public TextView user_name_show;
    public TextView txt_total_redeems;
    public TextView txt_total_transactions;
    public CircleImageView user_profile_image_show;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set on the first bindListeners call, so a repeated call does not attach the handlers twice.
     */
    private boolean listenersBound;
    /**
     * True from enqueue until either callback runs. While set, further fetch calls return at once,
     * so a swipe during the initial load does not start a second request.
     */
    private boolean profileRequestInFlight;
    /**
     * Main-looper handler used both to defer the first fetch and to delay the forced-password
     * hand-off.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        UiSafety.hideActionBar(this);
        context = this;
        bindViews();
        bindListeners();
        // Empty string when no id is stored; the fetch still runs with it.
        USER_ID = PrefConnect.readString(context, PrefConnect.USER_ID, "");
        // Posting instead of calling directly lets onCreate return first; the fetch then runs from
        // the main queue with every view already bound.
        mainHandler.post(this::getprofile);
    }

    private void bindViews() {
        user_name_show = findViewById(R.id.user_name_show);
        user_profile_image_show = findViewById(R.id.user_profile_image_show);
        txt_total_redeems = findViewById(R.id.txt_scans);
        txt_total_transactions = findViewById(R.id.txt_earnings);
        wallet = findViewById(R.id.wallet);
        scan_btn = findViewById(R.id.Relative_btn);
        swipeRefreshLayout = findViewById(R.id.swipeRefresh);
        whatapp = findViewById(R.id.whatapp);
        input_btn = findViewById(R.id.input_btn);
    }

    /**
     * Each listener is attached only when its view exists, so a layout missing one of these ids
     * skips that action instead of crashing.
     */
    private void bindListeners() {
        if (listenersBound) {
            return;
        }
        listenersBound = true;
        if (wallet != null) {
            wallet.setOnClickListener(v -> startActivity(new Intent(context, ActivityWalletScreen.class)));
        }
        if (whatapp != null) {
            whatapp.setOnClickListener(v -> SupportSettings.openWhatsAppSupport(context));
        }
        if (user_profile_image_show != null) {
            user_profile_image_show.setOnClickListener(v -> startActivity(new Intent(context, ActivityUpdateProfile.class)));
        }
        if (scan_btn != null) {
            scan_btn.setOnClickListener(v -> startActivity(new Intent(context, ActivityScanningScreen.class)));
        }
        if (input_btn != null) {
            input_btn.setOnClickListener(v -> startActivity(new Intent(context, MainActivity.class)));
        }
        if (swipeRefreshLayout != null) {
            // A refresh re-reads USER_ID through the no-argument overload, the same path the
            // initial load takes.
            swipeRefreshLayout.setOnRefreshListener(this::getprofile);
        }
    }

    private void getprofile() {
        getprofile(USER_ID);
    }

    private void getprofile(String userId) {
        // isFinishing stops new work once the screen is closing.
        if (isFinishing() || profileRequestInFlight) {
            return;
        }
        // When offline, the spinner is stopped, since a swipe may already be showing it, and a
        // toast replaces the request. The in-flight flag stays false, so a later refresh can
        // retry.
        if (!GlobalMethods.isNetworkAvailable(context)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            showToast("No Internet Connection");
            return;
        }
        profileRequestInFlight = true;
        // The spinner is switched on only when the user has not already pulled it, so the first
        // automatic load also shows progress.
        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Api.getClient().getprofile(userId).enqueue(new Callback<getprofileModel>() {
            @Override
            public void onResponse(Call<getprofileModel> call, Response<getprofileModel> response) {
                // The flag and spinner are reset before the isFinishing check, so they never stay
                // stuck even when the result is discarded.
                profileRequestInFlight = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (isFinishing()) {
                    return;
                }
                // Success needs HTTP success, a body, status "1" and account details. An error
                // response without a body falls through both branches and shows nothing.
                if (response.isSuccessful() && response.body() != null && "1".equals(response.body().getStatus())
                        && response.body().getAccountDetails() != null) {
                    getprofileModel.AccountDetails details = response.body().getAccountDetails();
                    if (user_name_show != null) {
                        user_name_show.setText(details.getName() != null ? details.getName() : "SAPE User");
                    }
                    if (txt_total_redeems != null) {
                        String totalRedeem = details.getTotalRedeems() != null ? details.getTotalRedeems() : "0";
                        // Redeems are shown as a rupee amount, e.g. "₹ 120", while the transaction
                        // count below is plain text; both fall back to "0" when missing.
                        txt_total_redeems.setText("₹ " + totalRedeem);
                    }
                    if (txt_total_transactions != null) {
                        String totalTransactions = details.getTotalTransactions() != null
                                ? details.getTotalTransactions()
                                : "0";
                        txt_total_transactions.setText(totalTransactions);
                    }
                    GlobalMethods.loadProfileImage(
                            context,
                            user_profile_image_show,
                            details.getProfileImageUrl(),
                            details.getImage(),
                            details.getProfileImageFullUrl());
                    // The flag is persisted first so it outlives this screen, which finishes
                    // during the hand-off; the hand-off itself runs 400 ms later through
                    // mainHandler.
                    if ("1".equals(details.getForcePasswordChange())) {
                        PrefConnect.writeString(context, PrefConnect.FORCE_PASSWORD_CHANGE, "1");
                        mainHandler.postDelayed(() -> openForcePasswordScreen(), 400L);
                    }
                } else if (response.body() != null) {
                    showToast(response.body().getMessage() != null ? response.body().getMessage() : "Unable to load profile");
                }
            }

            @Override
            public void onFailure(Call<getprofileModel> call, Throwable t) {
                profileRequestInFlight = false;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (isFinishing()) {
                    return;
                }
                showToast(t.getMessage() != null ? t.getMessage() : "Unable to load profile");
            }
        });
    }

    /**
     * Checked again because the delayed post may run after the screen began closing. Opens the
     * update screen in forced mode with CLEAR_TOP and finishes this activity, so back does not
     * return here.
     */
    private void openForcePasswordScreen() {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(context, ActivityUpdateProfile.class);
        intent.putExtra(ActivityUpdateProfile.EXTRA_FORCE_PASSWORD_CHANGE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void showToast(String message) {
        // A null message, such as from a Throwable without one, becomes a generic text.
        Toast.makeText(context, message != null ? message : "Something went wrong", Toast.LENGTH_LONG).show();
    }
}
