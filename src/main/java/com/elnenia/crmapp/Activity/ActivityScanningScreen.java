/*
 * Lets the user scan a QR code with the camera and submit it as a transaction for the stored user.
 * init wires the back and submit buttons and a CodeScanner whose decode callback writes the result
 * into the redeemcode label. The camera preview starts from onResume once permission is held and
 * is released in onPause, so it restarts each time the screen returns to the foreground.
 * Submitting sends the label's current text to the server and, on status "1", opens the home
 * screen.
 */
package com.elnenia.crmapp.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.elnenia.crmapp.Model.CommonModel;
import com.elnenia.crmapp.R;
import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.PrefConnect;
import com.elnenia.crmapp.Service.UiSafety;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityScanningScreen extends AppCompatActivity {

    public CodeScannerView scanner_View;
    public CodeScanner codeScanner;
    public Context context;
    public View submit_btn;
    public String USER_ID;
    public ProgressDialog progressDialog;
    public TextView redeemcode;
    public String redomeCodeName;
    public ImageView img_back;
    /**
     * Set when the permission request is refused. Nothing in this class clears it, so it lasts
     * until the activity is recreated.
     */
    public boolean cameraDenied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning_screen);
        UiSafety.hideActionBar(this);
        context=this;
        init();
    }

    private void init() {
        USER_ID = PrefConnect.readString(context, PrefConnect.USER_ID, "");
        img_back=findViewById(R.id.img_back);
        submit_btn=findViewById(R.id.linearbtn);
        scanner_View=findViewById(R.id.scannerView);
        redeemcode=findViewById(R.id.redeemcode);
        img_back.setOnClickListener(view -> {
            finish();
        });
        submit_btn.setOnClickListener(view -> {
            // A label that still reads exactly "QRcode" is treated as nothing scanned yet; any
            // decoded result replaces that text.
            if (redeemcode.getText().toString().equals("QRcode")){
                showCustomToast(context,"Please scane code");
            }else {
                Log.e("string", redomeCodeName+"test");
                // The request reads the label text, not redomeCodeName, which is only logged here.
                addTransaction(USER_ID);
            }

        });
        codeScanner = new CodeScanner(this,scanner_View);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // The label is updated through runOnUiThread, so the view change happens on the
                // main thread whatever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        redeemcode.setText(result.getText());
                        redomeCodeName= redeemcode.getText().toString();
                    }
                });
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so coming back from the permission dialog or another app
        // restarts the preview when permission is held.
        requestCamera();
    }

    @Override
    protected void onPause() {
        // Resources are released before super.onPause, so the camera is freed whenever the screen
        // leaves the foreground; onResume starts it again.
        codeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    private void requestCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
            codeScanner.startPreview();

        }else if (!cameraDenied) {
            // Asked once; after a denial the screen only explains. Request code 101 must match the
            // case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},101);
        }
    }

    private void addTransaction(String user_id) {
        // This blocking dialog stays up until one of the two callbacks dismisses it.
        progressDialog = ProgressDialog.show(this, "", "Loading...", true);
        Api.getClient().addTransaction(user_id, redeemcode.getText().toString()).enqueue(new Callback<CommonModel>() {
            @Override
            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                Log.e("success response", new Gson().toJson(response.body()));
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Status "1" shows the server message and opens the home screen, leaving this
                    // screen on the back stack; any other status only shows the message. A non-2xx
                    // response shows nothing.
                    if (response.body().getStatus().equals("1")) {
                        showCustomToast(context,response.body().getMessage());
                        Intent intent = new Intent(context, ActivityHomeScreen.class);
                        startActivity(intent);
                    } else {
                        showCustomToast(context, response.body().getMessage());

                    }

                }


            }

            @Override
            public void onFailure(Call<CommonModel> call, Throwable t) {
                progressDialog.dismiss();
                showCustomToast(context, t.getMessage());
                Log.e("withdrawerr", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101: {
                // An empty result array, which occurs when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera permission granted: start scanning.
                    codeScanner.startPreview();

                } else {
                    cameraDenied = true;
                    Toast.makeText(this, "Camera permission is required to use the camera.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
    public void showCustomToast(Context mContext, String message) {
        // Casts the context to Activity for its inflater, so callers must pass an Activity; every
        // call here passes this screen. The custom layout is inflated into a long Toast carrying
        // the message.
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
