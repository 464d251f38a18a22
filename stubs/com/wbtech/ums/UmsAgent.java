// Stand-in for the UMS analytics SDK, which no registry serves: it only logs each event.
package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

public class UmsAgent {

    public static void onCBtn(Context context, String event) {
        Log.i("UmsAgent", event);
    }
}
