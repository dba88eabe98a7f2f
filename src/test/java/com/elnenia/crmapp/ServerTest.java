/*
 * Base class for the screen tests. It starts ApiServer before each test, sets the system property
 * Api reads for its base URL, and stops the server after. signInAs writes the user id that screens
 * read. open builds a screen and runs its queued main-thread work. await and awaitToast repeat
 * that work until the server's answers have been handled. lastToast reads the latest toast, plain
 * or custom.
 */
package com.elnenia.crmapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elnenia.crmapp.Service.Api;
import com.elnenia.crmapp.Service.PrefConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs each test against a fresh stand-in server on a free port, which Api is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected final Application context = RuntimeEnvironment.getApplication();
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and server.port() reads the chosen one back.
        // The seed path is relative to the working directory.
        server = new ApiServer(0, Paths.get(ApiServer.DEFAULT_SEED));
        System.setProperty(Api.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the user id as sign-in does. */
    protected void signInAs(String userId) {
        // Screens read the user id from PrefConnect.USER_ID, so tests skip signing in.
        PrefConnect.writeString(context, PrefConnect.USER_ID, userId);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Idling runs the work posted to the main thread during setup, but not answers that are
        // still on their way.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the server's answers have arrived and done holds. */
    public static void await(BooleanSupplier done) {
        // Each round runs posted main-thread work and then sleeps 10 ms so network callbacks can
        // be posted. 500 rounds give up after about 5 seconds plus run time.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // This last check turns a timeout into a test failure.
        assertTrue(done.getAsBoolean());
    }

    /** Text of the latest toast, plain or custom (custom_toast_layout). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast == null ? null : toast.getView();
        // A custom toast carries its own view, so its text is read from R.id.textView. A plain
        // toast has no view and gives its text directly.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.textView)).getText().toString();
    }

    protected static void awaitToast(String text) {
        // Calling equals on the expected text means a missing toast simply keeps the wait going.
        await(() -> text.equals(lastToast()));
    }
}
