/*
 * Lets the user submit a typed code for the stored user. onCreate loads the layout, hides the
 * action bar and calls init, which reads the saved user id and wires the submit button. A click
 * shows a loading dialog and sends the user id and the code to the API's addTransaction
 * asynchronously. The Retrofit callback closes the dialog and shows the server message in a custom
 * toast, opening ActivityHomeScreen only when the status is "1".
 */
package com.elnenia.crmapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.elnenia.crmapp.Activity.ActivityHomeScreen;
import com.elnenia.crmapp.Model.CommonModel;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.PrefConnect;
import com.elnenia.crmapp.Service.UiSafety;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    public AppCompatButton submit_btn;
    public EditText edt_code;
    public ImageView back_btn;
    public String USER_ID;
    public ProgressDialog progressDialog;
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = MainActivity.this;
        UiSafety.hideActionBar(MainActivity.this);
        init();
    }

    public void init() {

        // The user id is read once here, so a value saved after onCreate is not seen until the
        // activity is created again.
        USER_ID = PrefConnect.readString(context,PrefConnect.USER_ID,"");

        back_btn = findViewById(R.id.back_btn);
        edt_code = findViewById(R.id.edt_code);

        submit_btn = findViewById(R.id.submit_btn);

        submit_btn.setOnClickListener(v -> {

            // Passes the id captured in init; the code text itself is read inside addTransaction
            // at the moment of the click.
            addTransaction(USER_ID);
        });

    }

    private void addTransaction(String user_id) {
        // Kept in a field so that both onResponse and onFailure can dismiss the same dialog.
        progressDialog = UiSafety.showLoading(MainActivity.this, "Loading...");
        Call<CommonModel> call = Api.getClient().addTransaction(user_id, edt_code.getText().toString());
        call.enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                Log.e("success response", new Gson().toJson(response.body()));
                UiSafety.dismiss(progressDialog);
                // A non-2xx response only closes the dialog, with no toast and no navigation.
                if (response.isSuccessful()) {

                    // Status is compared as the string "1"; any other value shows the server
                    // message and stays on this screen.
                    if (response.body().getStatus().equals("1")) {
                        showCustomToast(context,response.body().getMessage());
                        Intent intent = new Intent(context, ActivityHomeScreen.class);
                        // This activity is not finished, so it stays on the back stack under the
                        // home screen.
                        startActivity(intent);
                    } else {
                        showCustomToast(context,response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                // Failures also close the dialog and show the error.
                UiSafety.dismiss(progressDialog);
                // The throwable's message is shown to the user as is.
                showCustomToast(context, t.getMessage());
                Log.e("withdrawerr", String.valueOf(t.getMessage()));
            }
        });
    }

    private void showCustomToast(Context context,String message) {
        // Update UI on the main thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inflate custom layout
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast_layout, null);

                // Set custom text view
                TextView text = layout.findViewById(R.id.textView);
                text.setText(message);

                // Create and configure the toast
                Toast toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_LONG);
                // A custom view replaces the default toast text, so the message appears only in
                // the inflated layout's textView.
                toast.setView(layout);
                toast.show();
            }
        });
    }
}
