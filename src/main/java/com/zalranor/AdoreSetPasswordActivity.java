/*
 * A screen with no code of its own; it behaves as a plain Activity.
 */
package com.zalranor;

import android.app.Activity;

public class AdoreSetPasswordActivity extends Activity {
}
