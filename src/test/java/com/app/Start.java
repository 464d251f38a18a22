package com.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start: launches SplashActivity against the server stand-in, lets the launch flow run
 * and prints the screen in front with the texts it shows.
 */
public class Start extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Follows at most one started screen. If the splash started none, the splash itself is
        // printed.
        Activity front = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Intent next = nextStarted();
        if (next != null) {
            // The cast is unchecked because the class comes by name from the intent.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            front = Robolectric.buildActivity(screen, next).setup().get();
        }
        System.out.println("In front: " + front.getClass().getName());
        for (TextView view : shown(front.getWindow().getDecorView())) {
            System.out.println("  shows: " + view.getText());
        }
    }
}
