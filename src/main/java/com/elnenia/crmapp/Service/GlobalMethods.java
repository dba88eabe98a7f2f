/*
 * Static helpers shared by the screens. A connectivity check gates network calls, two image
 * loaders share one private routine that differ only in placeholder, and a toast wrapper is used
 * for messages.
 */
package com.elnenia.crmapp.Service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.elnenia.crmapp.R;

/**
 * Network check, image loading and plain toasts shared by the screens.
 */
public class GlobalMethods {

    public static boolean isNetworkAvailable(Context context) {
        // A missing service or no active network both give false. Tests clear the active network
        // to reach the "No Internet Connection" path.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    public static void loadProfileImage(Context context, ImageView view, String folderUrl, String fileName, String fullUrl) {
        loadImage(context, view, folderUrl, fileName, fullUrl, R.drawable.profile_icon);
    }

    public static void loadUpiImage(Context context, ImageView view, String folderUrl, String fileName, String fullUrl) {
        loadImage(context, view, folderUrl, fileName, fullUrl, R.drawable.img);
    }

    /**
     * The full address wins; else the folder address joined with the file name; with neither,
     * the placeholder stays.
     */
    private static void loadImage(Context context, ImageView view, String folderUrl, String fileName, String fullUrl,
                                  int placeholder) {
        // A null view returns early, so the placeholder is not set either.
        if (view == null) {
            return;
        }
        String address = fullUrl;
        // The two parts are joined with no separator, so the folder address must end with "/". For
        // example, folder ".../img/" and file "a.jpg" give ".../img/a.jpg", but folder ".../img"
        // would give ".../imga.jpg".
        if (TextUtils.isEmpty(address) && !TextUtils.isEmpty(folderUrl) && !TextUtils.isEmpty(fileName)) {
            address = folderUrl + fileName;
        }
        if (TextUtils.isEmpty(address)) {
            // With no address, the placeholder is set directly and Glide is not called.
            view.setImageResource(placeholder);
            return;
        }
        // Glide shows the placeholder while the image loads.
        Glide.with(context).load(address).placeholder(placeholder).into(view);
    }

    public static void Toast(Context context, String message) {
        // Every message uses the long duration.
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
    }
}
