/*
 * A screen with no code of its own; it behaves as a plain Activity.
 */
package com.app.ui.activity;

import android.app.Activity;

public class HomeActivity extends Activity {
}
