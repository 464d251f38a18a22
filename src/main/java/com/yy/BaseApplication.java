/*
 * Application base that saves itself in a static field during onCreate, so other code can reach
 * the app without a Context. It also looks up the server host string by resource name.
 */
package com.yy;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The interface host is the app's string resource "interface_url_host".
     */
    public String getInterfaceUrlHost() {
        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
        // Resources.NotFoundException.
        return getString(getResources().getIdentifier("interface_url_host", "string", getPackageName()));
    }
}
