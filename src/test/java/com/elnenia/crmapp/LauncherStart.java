/*
 * Prints a text outline of the app's screens. show builds an activity with its intent, runs it to
 * resumed and prints its class name. print walks its view tree depth first. Nothing here starts a
 * server, so signing in needs one already reachable at the URL the app is set to use.
 */
package com.elnenia.crmapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric: opens the manifest's launcher screen against the running
 * server (crmapp.api.url) and prints what it shows. With -Dmobile and -Dpassword it signs in
 * and prints the next screen too. Not part of the test run: `mvn test -Dtest=LauncherStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent names the activity the manifest marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = show(Class.forName(launch.getComponent().getClassName()), launch);
        print(screen.getWindow().getDecorView());
        String mobile = System.getProperty("mobile");
        if (mobile != null) {
            ((EditText) screen.findViewById(R.id.enter_mobile_number)).setText(mobile);
            ((EditText) screen.findViewById(R.id.login_password)).setText(System.getProperty("password", ""));
            screen.findViewById(R.id.submit_btn).performClick();
            // Either outcome ends the wait: finishing means sign-in succeeded, and a toast means
            // it failed. Five seconds without either fails the test.
            ServerTest.await(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No started activity means sign-in failed, so only the toast's text is printed.
            if (next == null) {
                System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
            } else {
                Activity home = show(Class.forName(next.getComponent().getClassName()), next);
                // The user name is filled only after home's profile request answers, so printing
                // waits for it.
                ServerTest.await(() -> !((TextView) home.findViewById(R.id.user_name_show)).getText().toString().isEmpty());
                print(home.getWindow().getDecorView());
            }
        }
    }

    private static Activity show(Class<?> screen, Intent intent) {
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        System.out.println("== " + screen.getSimpleName());
        return activity;
    }

    private static void print(View view) {
        // Returning here also skips every child, so nothing inside a GONE or INVISIBLE group is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so they print with their text, and a hint, if
        // set, is shown in brackets.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : "");
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view.getContentDescription() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
