/*
 * Full-screen splash view built in code, with the app name centred on a coloured background. A
 * bottom row of login and register buttons stays hidden until showActionView. attachToActivity
 * lays the view over the activity's existing content, and the buttons lead to IntentUtil.toLogin
 * and RegisterActivity.
 */
package com.zalranor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.YYApplication;
import com.app.ui.activity.RegisterActivity;

/**
 * A plain splash laid over the activity; its action view holds the login and register buttons.
 */
public class SplashLayout extends FrameLayout {

    private final LinearLayout actionView;

    public SplashLayout(final Activity activity) {
        super(activity);
        setBackgroundColor(Color.parseColor("#E8506E"));
        TextView appName = new TextView(activity);
        // The name comes from YYApplication, so the running application must be a YYApplication.
        appName.setText(YYApplication.getInstance().getAppName());
        appName.setTextColor(Color.WHITE);
        appName.setTextSize(32);
        addView(appName, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        actionView = new LinearLayout(activity);
        // Hidden at first; the caller reveals it through showActionView when it chooses.
        actionView.setVisibility(GONE);
        Button login = new Button(activity);
        login.setText("登录");
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.toLogin();
            }
        });
        Button register = new Button(activity);
        register.setText("注册");
        register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RegisterActivity.class));
            }
        });
        // Zero width with weight 1 on each button splits the row evenly between the two.
        actionView.addView(login, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionView.addView(register, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void attachToActivity(Activity activity) {
        // addContentView adds this on top of whatever setContentView put in, so the splash covers
        // the screen without replacing those views.
        activity.addContentView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showActionView() {
        actionView.setVisibility(VISIBLE);
    }
}
