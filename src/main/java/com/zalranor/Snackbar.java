/*
 * A TextView that starts hidden and is added at the bottom of an activity's content. Each show
 * displays the text and hides the view two seconds later; a new show restarts that timer, so rapid
 * messages keep it visible until two seconds after the last one.
 */
package com.zalranor;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A message laid over the bottom of the screen for a moment.
 */
public class Snackbar extends TextView {

    /**
     * Kept in a field so that removeCallbacks can find and drop the same pending runnable.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public Snackbar(Activity activity) {
        super(activity);
        setBackgroundColor(Color.parseColor("#323232"));
        setTextColor(Color.WHITE);
        setPadding(32, 24, 32, 24);
        setVisibility(GONE);
    }

    public void attachToActivity(Activity activity) {
        activity.addContentView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void show(String msg) {
        setText(msg);
        setVisibility(VISIBLE);
        // Drops any pending hide, so an earlier show cannot cut this message short.
        removeCallbacks(hide);
        postDelayed(hide, 2000);
    }
}
