/*
 * Reads and writes string values in one private SharedPreferences file. USER_ID and
 * FORCE_PASSWORD_CHANGE are the keys used elsewhere.
 */
package com.elnenia.crmapp.Service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values: the signed-in user id and the force-password flag.
 */
public class PrefConnect {

    public static final String USER_ID = "user_id";
    public static final String FORCE_PASSWORD_CHANGE = "force_password_change";
    private static final String PREFS_NAME = "crmapp_prefs";

    /**
     * The preferences file is looked up by name on every call, in private mode.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String readString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void writeString(Context context, String key, String value) {
        // apply writes to disk in the background, but readString sees the new value at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void clearAllPrefs(Context context) {
        // Removes every key in this file, including both the user id and the flag.
        prefs(context).edit().clear().apply();
    }
}
