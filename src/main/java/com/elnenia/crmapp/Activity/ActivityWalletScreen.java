/*
 * Shows the wallet balance and recent transactions, and sends a withdrawal request for an amount
 * the user types. Init binds views, queues a profile fetch that fills the balance and account
 * fields, and loads the transaction list right away. Typing recomputes a coupon amount of half the
 * entry and the total of both. The request button checks that the entry is present, at least the
 * minimum and within the loaded balance, then sends the total and the coupon amount. The screen
 * closes when the server accepts; validation errors appear in a non-cancelable dialog.
 */
package com.elnenia.crmapp.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elnenia.crmapp.Adapter.TransactionAdapter;
import com.elnenia.crmapp.Model.Transaction_Response;
import com.elnenia.crmapp.Model.WithDraw_Response;
import com.elnenia.crmapp.Model.getprofileModel;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.GlobalMethods;
import com.elnenia.crmapp.Service.PrefConnect;
import com.elnenia.crmapp.Service.UiSafety;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityWalletScreen extends AppCompatActivity {

    public TextView CouponAmt, TotalAmt, txt_balence;
    public EditText enteramount;
    public ImageView back;
    public View     request;
    public Context  context;
    public ProgressDialog progressDialog;
    /**
     * The account fields and user_Name are filled only by a successful profile response. user_Name
     * is sent with each withdrawal, so it is null until then.
     */
    public String USER_ID,accountBranch,accountIfscCode,accountName,accountNumber,user_Name;
    /**
     * Minimum withdrawal, inclusive.
     */
    public Integer minimumAmount = 50;
    public RecyclerView recentActivity;
    public AppCompatButton dialogdone;
    Dialog dialogbox;
    TransactionAdapter transactionAdapter;
    /**
     * The balance as text from the server. It stays "0" until the profile loads, so a request made
     * earlier fails the balance check.
     */
    String balance = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_screen);
        UiSafety.hideActionBar(this);
        context = this;
        Init();

    }


    public void Init() {

        USER_ID = PrefConnect.readString(context, PrefConnect.USER_ID, "");
        // Posting defers the fetch until onCreate has returned, by which time txt_balence and the
        // other views below are bound.
        new Handler(Looper.getMainLooper()).post(() -> getProfile(USER_ID));
        txt_balence = findViewById(R.id.txt_balance);
        enteramount = findViewById(R.id.enteramount);
        request = findViewById(R.id.request);
        recentActivity = findViewById(R.id.recentActivity);
        CouponAmt = findViewById(R.id.couponAmt);
        TotalAmt = findViewById(R.id.totalAmt);
        back = findViewById(R.id.back);

        back.setOnClickListener(view -> {
            finish();

        });
        request.setOnClickListener(view -> {
            if (verification()) {
                int enterAmount;
                int userCurrentBalanceAmount;

                try {
                    // Negative entries parse and then fail the minimum check, e.g. "-5".
                    enterAmount = Integer.parseInt(enteramount.getText().toString());
                } catch (NumberFormatException e) {
                    // More digits than an int holds: beyond any balance.
                    show_errorDialog("Error", "Your Available Wallet Balance is ₹" + balance + " ");
                    return;
                }

                // Trace with minimum 50 and balance "200": entry 100 passes both checks, giving
                // coupon 50.0 and total 150.0. Entry 49 shows the minimum dialog; entry 250 shows
                // the balance dialog.
                if (minimumAmount <= enterAmount) {
                    Log.e("sdfdslkd",String.valueOf(enterAmount));
                    // The balance text must hold a whole number here. The check compares it with
                    // the entered amount alone, not with the total that includes the coupon
                    // amount.
                    userCurrentBalanceAmount = Integer.parseInt(balance);
                    Log.e("userCurrentBalanceAmount",String.valueOf(userCurrentBalanceAmount));
                    Log.e("enterAmount",String.valueOf(enterAmount));
                    if (userCurrentBalanceAmount >= enterAmount) {
                        double discountPercentage = 0.5;
                        double result = calculatePercentage(enterAmount, discountPercentage);
                        // This path writes the raw doubles, e.g. "₹ 50.0", whereas checkAmt drops
                        // a zero fraction through formatAmount.
                        CouponAmt.setText("₹ " + result);
                        double totalAmount = enterAmount + result;
                        TotalAmt.setText("₹ " + totalAmount);
                        // Amounts are sent as String.valueOf(double), so whole values carry ".0",
                        // e.g. "150.0" and "50.0".
                        with_DrawRequest(String.valueOf(totalAmount),String.valueOf(result),USER_ID);
                    } else {
                        show_errorDialog("Error", "Your Available Wallet Balance is ₹" + balance + " ");
                    }
                } else {
                    show_errorDialog("Error", "Minimum Withdraw Request Amount ₹" + minimumAmount);
                }

            }
        });
        recentActivity(USER_ID);
        // Each keystroke recomputes the preview through checkAmt; the click handler recomputes
        // independently when a request is made.
        enteramount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Update the calculated text when the input amount changes
                checkAmt();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * percentage is a fraction multiplied in directly, so 0.5 gives half: 100 gives 50.0, and 151
     * gives 75.5.
     */
    public static double calculatePercentage(int originalAmount, double percentage) {
        return originalAmount * percentage;
    }

    public void checkAmt() {
        String enteredAmountText = enteramount.getText().toString().trim();

        // Empty and unparsable text both reset the preview to "₹ 0.0".
        if (enteredAmountText.isEmpty()) {
            CouponAmt.setText("₹ 0.0");
            TotalAmt.setText("₹ 0.0");
        } else {
            try {
                int enterAmount = Integer.parseInt(enteredAmountText);
                double discountPercentage = 0.5;
                double result = calculatePercentage(enterAmount, discountPercentage);

                // For entry 151 this shows "₹ 75.5" and a total of "₹ 226.5"; for entry 100 it
                // shows "₹ 50" and "₹ 150".
                CouponAmt.setText("₹ " + formatAmount(result));
                double totalAmount = enterAmount + result;
                TotalAmt.setText("₹ " + formatAmount(totalAmount));
            } catch (NumberFormatException e) {
                // Handle the case where the entered value is not a valid integer
                CouponAmt.setText("₹ 0.0");
                TotalAmt.setText("₹ 0.0");
            }
        }
    }

    private String formatAmount(double amount) {
        // Whole values lose their fraction, so 150.0 becomes "150"; others keep the String.valueOf
        // form, so 75.5 stays "75.5".
        return amount == Math.floor(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
    }

    private void getProfile(String user_id) {
        // When offline the fetch is skipped, so balance stays "0" and every withdrawal then fails
        // the balance check.
        if (!GlobalMethods.isNetworkAvailable(context)) {
            showCustomToast(context, "No Internet Connection");
            return;
        }

        progressDialog = ProgressDialog.show(this, "", "Loading...", true);
        Api.getClient().getprofile(user_id).enqueue(new Callback<getprofileModel>() {
            @Override
            public void onResponse(Call<getprofileModel> call, Response<getprofileModel> response) {

                Log.e("success response", new Gson().toJson(response.body()));
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Status "1" stores the balance and account details and shows the balance;
                    // other statuses show the server message. A non-2xx response only closes the
                    // dialog.
                    if (response.body().getStatus().equals("1")) {
                        balance = response.body().getAccountDetails().getWalletBalance();
                        accountName = response.body().getAccountDetails().getAccountName();
                        accountNumber = response.body().getAccountDetails().getAccountNumber();
                        accountBranch = response.body().getAccountDetails().getBranch();
                        accountIfscCode = response.body().getAccountDetails().getIfcsCode();
                        user_Name = response.body().getAccountDetails().getName();
                        txt_balence.setText("₹" + response.body().getAccountDetails().getWalletBalance());
                    } else {
                        showCustomToast(context, response.body().getMessage());

                    }

                }


            }

            @Override
            public void onFailure(Call<getprofileModel> call, Throwable t) {
                progressDialog.dismiss();
                showCustomToast(context, t.getMessage());
                Log.e("failure res", String.valueOf(t.getMessage()));
            }
        });
    }




    /**
     * Only checks for empty input; format and range are handled in the click handler.
     */
    private Boolean verification() {
        if (enteramount.getText().toString().isEmpty()) {
            showCustomToast(context, "Please enter the Amount");
            return false;
        }
        return true;
    }

    private void with_DrawRequest(String amount, String tranferFee,String userId) {
        Log.e("withd",tranferFee);
        progressDialog = ProgressDialog.show(this, "", "Loading...", true);
        Api.getClient().call_withdraw_request(userId, amount,tranferFee,user_Name).enqueue(new Callback<WithDraw_Response>() {
            @Override
            public void onResponse(Call<WithDraw_Response> call, Response<WithDraw_Response> response) {

                progressDialog.dismiss();
                Log.d("withdrawresponse", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // Status "1" shows the message and closes the screen, and "0" shows the
                    // message and stays. Any other status does nothing visible.
                    if (response.body().getStatus().equals("1")) {
                            showCustomToast(context, response.body().getMessage());
                            finish();
                    } else if (response.body().getStatus().equals("0")) {
                        showCustomToast(context, response.body().getMessage());

                    }

                }

            }

            @Override
            public void onFailure(Call<WithDraw_Response> call, Throwable t) {
                progressDialog.dismiss();
                showCustomToast(context, t.getMessage());
                Log.e("withdrawerr", String.valueOf(t.getMessage()));
            }
        });
    }

    private void show_errorDialog(final String title, final String msg) {

        // Each call builds a new dialog and replaces the dialogbox reference; the done button
        // dismisses the dialog it belongs to.
        dialogbox = new Dialog(this);

        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbox.setContentView(R.layout.dialog_wallet_screen);
        dialogbox.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogbox.show();
        // Not cancelable, so back and outside taps leave it open; only the done button closes it.
        dialogbox.setCancelable(false);

        TextView txt_error_msg = dialogbox.findViewById(R.id.txt_error_msg);
        TextView txt_title = dialogbox.findViewById(R.id.txt_title);

        txt_error_msg.setText(msg);
        txt_title.setText(title);

        dialogbox.show();
        dialogbox.setCancelable(false);

        dialogdone = dialogbox.findViewById(R.id.dialogbox_done);


        dialogdone.setOnClickListener(view -> {
            dialogbox.dismiss();
        });
    }
    /**
     * Runs immediately from Init, alongside the posted profile fetch, with no progress dialog;
     * failures are only logged.
     */
    private void recentActivity(String user_id) {
        if (!GlobalMethods.isNetworkAvailable(context)) {
            showCustomToast(context, "No Internet Connection");
            return;
        }
        Api.getClient().get_Transaction_List(user_id).
                enqueue(new Callback<Transaction_Response>() {
                    @Override
                    public void onResponse(Call<Transaction_Response> call, Response<Transaction_Response> response) {
                        Log.e("Transactionresponse", new Gson().toJson(response.body()));
                        if (response.isSuccessful()) {
                            if (response.body().getStatus().equals("1")) {
                                // A new adapter is built from the master list on each successful
                                // load.
                                transactionAdapter = new TransactionAdapter(context, response.body().getMasterList());
                                recentActivity.setLayoutManager(new LinearLayoutManager(context));
                                recentActivity.setNestedScrollingEnabled(false);
                                recentActivity.setAdapter(transactionAdapter);

                            } else {
                                showCustomToast(context, response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Transaction_Response> call, Throwable t) {
                        Log.e("transcationerr", String.valueOf(t.getMessage()));
                    }
                });
    }
    public void showCustomToast(Context mContext, String message) {
        // The cast requires an Activity context; every call here passes this screen.
        Activity activity = (Activity) mContext;
        LayoutInflater inflater = activity.getLayoutInflater();
        View Custom_layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView custom_msg = Custom_layout.findViewById(R.id.textView);
        custom_msg.setText(message);
        Toast toast = new Toast(mContext);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(Custom_layout);
        toast.show();
    }
}
