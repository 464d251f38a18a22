/*
 * Singleton that stores the showSendDialog flag in the same preference file YYPreferences uses,
 * committing before it returns.
 */
package com.sp.util;

import com.app.util.cache.YYPreferences;

public class YYPreferenceSP {

    private static final YYPreferenceSP instance = new YYPreferenceSP();

    public static YYPreferenceSP getInstance() {
        return instance;
    }

    public void setShowSendDialog(boolean show) {
        YYPreferences.getInstance().getPreferences().edit().putBoolean("showSendDialog", show).commit();
    }
}
