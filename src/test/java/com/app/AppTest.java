/*
 * Base class for Robolectric tests that starts a local server on the port of the app's interface
 * host before each test and stops it afterwards. AsyncTask background work runs at once on the
 * calling thread, and the finished results wait on the paused main looper until settle runs them.
 * Helpers read the next started activity, store an account directly through YYAccountDb, and find
 * visible text views by their text.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/**
 * Runs each test against the server stand-in at the app's interface host, with the app's requests
 * run in line so that settle() carries every answer through.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected YYApplication app;
    protected AppServer server;

    @Before
    public void startServer() throws Exception {
        // Must run before the app makes any request; once the executor is replaced, doInBackground
        // runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = YYApplication.getInstance();
        // The port comes from the host string, so the host must name an explicit port; URI.getPort
        // returns -1 when it does not.
        server = AppServer.start(URI.create(app.getInterfaceUrlHost()).getPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void settle() {
        // Runs every task queued on the main looper, including the onPostExecute of each finished
        // request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected void storeAccount(String account, String password, String memberId, String time) {
        AccountInfo info = new AccountInfo();
        info.setAccount(account);
        info.setPassword(password);
        info.setMemberId(memberId);
        info.setTime(time);
        YYAccountDb.getInstance(app).saveAccountInfo(info);
    }

    /** The text views shown under root, buttons among them. */
    public static List<TextView> shown(View root) {
        List<TextView> shown = new ArrayList<>();
        // isShown needs the view and all its ancestors to be visible and attached, so views under
        // a GONE parent are skipped; views with empty text are skipped too.
        if (root.isShown() && root instanceof TextView && ((TextView) root).length() > 0) {
            shown.add((TextView) root);
        }
        // Children are walked even when root is not shown, but each of them then fails isShown.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            shown.addAll(shown(((ViewGroup) root).getChildAt(i)));
        }
        return shown;
    }

    protected static TextView shownWithText(Activity activity, String text) {
        for (TextView view : shown(activity.getWindow().getDecorView())) {
            // Returns the first match in depth-first order, or null when no shown view has exactly
            // this text.
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }
}
