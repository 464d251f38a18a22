/*
 * Gives access to the private preference file yy_preferences and keeps the session id there.
 * RequestApiData reads the id before each call and saves any new id from the answer.
 */
package com.yy;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePreferences {

    private static final BasePreferences instance = new BasePreferences();

    public static BasePreferences getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        // Looked up on each call through BaseApplication, so BaseApplication.onCreate must have
        // run first.
        return BaseApplication.getInstance().getSharedPreferences("yy_preferences", Context.MODE_PRIVATE);
    }

    public String getSessionId() {
        // Returns an empty string, not null, when no session is stored.
        return getPreferences().getString("sessionId", "");
    }

    public void setSessionId(String sessionId) {
        getPreferences().edit().putString("sessionId", sessionId).commit();
    }
}
