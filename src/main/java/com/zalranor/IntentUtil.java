/*
 * Static helpers that open each Adore screen or HomeActivity from the application context rather
 * than an Activity. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
 * non-Activity context, so every helper adds it. None of the helpers finish the caller;
 * AdoreLoginActivity and ZalraNorHelper call finish themselves after toPay, toHome or toInfo.
 */
package com.zalranor;

import android.content.Intent;

import com.app.YYApplication;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;

public class IntentUtil {




    public static void toSpace(){
        Intent intent = new Intent(YYApplication.getInstance(), AdoreSpaceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }

    public static void toPhoneVerification(){
        Intent intent = new Intent(YYApplication.getInstance(), AdorePhoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }

    public static void toSetPassword(){
        Intent intent = new Intent(YYApplication.getInstance(), AdoreSetPasswordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }

    /**
     * Passes the user under "EXTRA_USER", so User must be Parcelable or Serializable for this
     * putExtra overload. The receiving screen reads it back by the same key.
     */
    public static void toInfo(User user){
        Intent intent = new Intent(YYApplication.getInstance(), AdoreInfoActivity.class);
        intent.putExtra("EXTRA_USER", user);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }

    /**
     * Uses the same "EXTRA_USER" key as toInfo. Putting the extra after addFlags has no effect on
     * the result.
     */
    public static void toIdCard(User user){
        Intent intent = new Intent(YYApplication.getInstance(), AdoreIdCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_USER", user);
        YYApplication.getInstance().startActivity(intent);
    }

    public static void toPay(){
        Intent intent = new Intent(YYApplication.getInstance(), AdorePayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }

    public static void toLogin(){
        Intent intent = new Intent(YYApplication.getInstance(), AdoreLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }

    public static void toHome() {
        Intent intent = new Intent(YYApplication.getInstance(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYApplication.getInstance().startActivity(intent);
    }
}
