/*
 * Launch screen that passes itself to ZalraNorHelper.attachToActivity right after the base
 * onCreate.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.zalranor.ZalraNorHelper;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalraNorHelper.attachToActivity(this);
    }
}
