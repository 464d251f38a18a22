/*
 * Writes and reads app settings in the preference file that BasePreferences opens, so these keys
 * share one namespace with sessionId. Every write uses commit, which writes to disk before it
 * returns.
 */
package com.app.util.cache;

import com.yy.BasePreferences;

public class YYPreferences extends BasePreferences {

    private static final YYPreferences instance = new YYPreferences();

    public static YYPreferences getInstance() {
        return instance;
    }

    public void setSpInt(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    public int getSpInt(String key) {
        // A key that was never set reads as 0.
        return getPreferences().getInt(key, 0);
    }

    public void setRegisterTime(String account, String time) {
        // The key is per account; for example, account a1 gives the key a1_registerTime.
        getPreferences().edit().putString(account + "_registerTime", time).commit();
    }

    public void setSpecificUid(String account, String uid) {
        getPreferences().edit().putString(account + "_specificUid", uid).commit();
    }

    public void setShowAsk4Info(boolean show) {
        getPreferences().edit().putBoolean("showAsk4Info", show).commit();
    }
}
