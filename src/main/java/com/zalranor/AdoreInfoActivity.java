/*
 * A screen class that adds nothing, so it behaves as a plain Activity.
 */
package com.zalranor;

import android.app.Activity;

public class AdoreInfoActivity extends Activity {
}
