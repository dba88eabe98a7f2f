package com.elnenia.crmapp.Service;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen helpers that tolerate a missing action bar, a closing screen and a dialog that is gone.
 */
public class UiSafety {

    public static void hideActionBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Returns null, and shows nothing, once the screen is finishing.
     */
    public static ProgressDialog showLoading(Activity activity, String message) {
        if (activity.isFinishing()) {
            return null;
        }
        return ProgressDialog.show(activity, "", message, true);
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
