/*
 * Signs a user in from the mobile number and password fields. The button runs validation, then
 * login, which checks the network, shows a loading dialog and posts the form through Api. On
 * status "1" it stores the returned user id in PrefConnect, opens the home screen and finishes, so
 * back does not return here. Every other outcome closes the dialog and shows a toast.
 */
package com.elnenia.crmapp.BasicActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.elnenia.crmapp.Activity.ActivityHomeScreen;
import com.elnenia.crmapp.Model.CommonModel;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.GlobalMethods;
import com.elnenia.crmapp.Service.PrefConnect;
import com.elnenia.crmapp.Service.UiSafety;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Launcher screen. Signs in with mobile number and password, stores the returned user id and
 * opens the home screen.
 */
public class ActivityLoginScreen extends AppCompatActivity {

    public EditText enter_mobile_number, login_password;
    public AppCompatButton submit_btn;
    public ProgressDialog progressDialog;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        UiSafety.hideActionBar(this);
        context = this;
        // init needs the layout set just above, because it looks up views from it.
        init();
    }

    public void init() {
        enter_mobile_number = findViewById(R.id.enter_mobile_number);
        login_password = findViewById(R.id.login_password);
        submit_btn = findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(v -> {
            if (validation()) {
                // Only the mobile number is trimmed. Spaces in the password are sent as typed.
                login(enter_mobile_number.getText().toString().trim(), login_password.getText().toString());
            }
        });
    }

    /**
     * The first empty field is the only one reported.
     */
    private boolean validation() {
        // With both fields empty, only "Enter mobile number" is shown, and no request is made.
        if (enter_mobile_number.getText().toString().trim().isEmpty()) {
            GlobalMethods.Toast(context, "Enter mobile number");
            return false;
        } else if (login_password.getText().toString().isEmpty()) {
            GlobalMethods.Toast(context, "Enter password");
            return false;
        }
        return true;
    }

    private void login(String mobile, String password) {
        // When offline the method returns before any dialog or request, so there is nothing to
        // dismiss.
        if (!GlobalMethods.isNetworkAvailable(context)) {
            GlobalMethods.Toast(context, "No Internet Connection");
            return;
        }
        // showLoading returns null when the screen is finishing. UiSafety.dismiss accepts that
        // null in both callbacks.
        progressDialog = UiSafety.showLoading(this, "Loading...");
        Api.getClient().login(mobile, password).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                // The dialog is closed first, so it goes away on every branch below.
                UiSafety.dismiss(progressDialog);
                CommonModel model = response.body();
                // A non-2xx reply or an empty body gives a fixed message, because there is no
                // server message to show.
                if (!response.isSuccessful() || model == null) {
                    GlobalMethods.Toast(context, "Unable to sign in");
                } else if ("1".equals(model.getStatus())) {
                    // The id is saved before the home screen starts, so that screen can read it
                    // from preferences.
                    PrefConnect.writeString(context, PrefConnect.USER_ID, model.getUserId());
                    startActivity(new Intent(context, ActivityHomeScreen.class));
                    finish();
                } else {
                    GlobalMethods.Toast(context, model.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                UiSafety.dismiss(progressDialog);
                // Network or parse errors show the exception message.
                GlobalMethods.Toast(context, t.getMessage());
            }
        });
    }
}
