/*
 * Drives SplashActivity under Robolectric and checks where the launch flow leads, depending on
 * what the server field is set to answer and which account is stored beforehand. The possible ends
 * are the action view with its login and register buttons, HomeActivity, AdoreInfoActivity or
 * AdorePayActivity. Each test first sets server state and calls storeAccount, then calls launch(),
 * then reads the started intents back with nextStarted. Two further tests cover the screens
 * IntentUtil starts, and how YYAccountDb orders and replaces stored accounts.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.model.User;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.SplashActivity;
import com.app.util.cache.YYPreferences;
import com.zalranor.AdoreIdCardActivity;
import com.zalranor.AdoreInfoActivity;
import com.zalranor.AdoreLoginActivity;
import com.zalranor.AdorePayActivity;
import com.zalranor.AdorePhoneActivity;
import com.zalranor.AdoreSetPasswordActivity;
import com.zalranor.AdoreSpaceActivity;
import com.zalranor.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LaunchTest extends AppTest {

    /**
     * setup() takes the splash screen through create, start and resume, and settle() is called
     * before returning so the caller's asserts run after it. The same Activity object is returned
     * even when the flow has already finished it.
     */
    private Activity launch() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /**
     * The action view counts as shown when nothing was started and both the "登录" (login) and "注册"
     * (register) texts are visible on the splash window.
     */
    private void assertActionView(Activity splash) {
        assertNull(nextStarted());
        assertNotNull(shownWithText(splash, "登录"));
        assertNotNull(shownWithText(splash, "注册"));
    }

    @Test
    public void launchWithoutAccountStoresInitFlagsAndShowsActionView() {
        // These two values travel in the initApp answer, and the test expects them stored under
        // the two Mobilephoneregistered keys, here 1 and 2.
        server.isMobileReg = 1;
        server.realnameScope = 2;
        Activity splash = launch();
        assertEquals(1, YYPreferences.getInstance().getSpInt("Mobilephoneregistered"));
        assertEquals(2, YYPreferences.getInstance().getSpInt("Mobilephoneregistered_2"));
        assertActionView(splash);
    }

    @Test
    public void storedAccountWithoutPasswordShowsActionView() {
        // The user has uploaded info, but the stored password is empty, so the flow is expected to
        // stop at the action view rather than log in.
        Map<String, String> user = server.newUser();
        server.uploadedInfo.add(user.get("id"));
        storeAccount(user.get("account"), "", user.get("id"), "2026-01-01 00:00:00");
        assertActionView(launch());
    }

    @Test
    public void paidAccountLogsInAndOpensHome() {
        Map<String, String> user = server.newUser();
        // A paid id makes the login answer carry isNoPayPasswordUser 1. With that, the launch
        // should reach HomeActivity, set app.apiGetYuanfen and leave the splash finishing.
        server.paid.add(user.get("id"));
        storeAccount(user.get("account"), user.get("password"), user.get("id"), "2026-01-01 00:00:00");
        Activity splash = launch();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(app.apiGetYuanfen);
        assertTrue(splash.isFinishing());
    }

    /**
     * Three launches with one stored account trace the unpaid path. With no uploaded info the flow
     * stops at the action view. With uploaded info it opens AdoreInfoActivity, carrying the User
     * as EXTRA_USER. Once the per-user IdCard flag is set, it opens AdorePayActivity.
     */
    @Test
    public void unpaidAccountGoesByItsUploadedInfo() {
        Map<String, String> user = server.newUser();
        storeAccount(user.get("account"), user.get("password"), user.get("id"), "2026-01-01 00:00:00");
        assertActionView(launch());

        server.uploadedInfo.add(user.get("id"));
        launch();
        Intent info = nextStarted();
        assertEquals(AdoreInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(user.get("id"), ((User) info.getSerializableExtra("EXTRA_USER")).getId());

        // commit() writes synchronously, so the next launch sees the flag; the key is the user id
        // followed by "_IdCard".
        YYPreferences.getInstance().getPreferences().edit().putBoolean(user.get("id") + "_IdCard", true).commit();
        launch();
        assertEquals(AdorePayActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void refusedLoginGoesOnToUserInfo() {
        Map<String, String> user = server.newUser();
        server.uploadedInfo.add(user.get("id"));
        // "wrong" does not match the user's password, so the login call is answered with a 403.
        // The test expects the flow to go on to the user info screen rather than stop at the
        // action view.
        storeAccount(user.get("account"), "wrong", user.get("id"), "2026-01-01 00:00:00");
        launch();
        assertEquals(AdoreInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void failedInitAppGoesOnToStoredAccount() {
        // Refusing initApp means no flags get stored, so Mobilephoneregistered reads 0 even though
        // isMobileReg is 1. The paid account still logs in and reaches HomeActivity.
        server.refusals.put("/setting/initApp", "维护中");
        server.isMobileReg = 1;
        Map<String, String> user = server.newUser();
        server.paid.add(user.get("id"));
        storeAccount(user.get("account"), user.get("password"), user.get("id"), "2026-01-01 00:00:00");
        launch();
        assertEquals(0, YYPreferences.getInstance().getSpInt("Mobilephoneregistered"));
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void actionViewButtonsOpenLoginAndRegister() {
        // Each click starts one screen, and nextStarted is read right after it, so every assert
        // sees the intent of the click just made.
        Activity splash = launch();
        shownWithText(splash, "登录").performClick();
        assertEquals(AdoreLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        shownWithText(splash, "注册").performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void intentUtilOpensEachScreenFromTheApplication() {
        // The test expects every IntentUtil call to start its screen with FLAG_ACTIVITY_NEW_TASK.
        // Only toInfo and toIdCard attach the User, and it is checked by identity against this
        // exact object.
        User user = new User();
        IntentUtil.toSpace();
        IntentUtil.toPhoneVerification();
        IntentUtil.toSetPassword();
        IntentUtil.toInfo(user);
        IntentUtil.toIdCard(user);
        IntentUtil.toPay();
        IntentUtil.toLogin();
        IntentUtil.toHome();
        // The latest start comes first.
        Class<?>[] screens = {HomeActivity.class, AdoreLoginActivity.class, AdorePayActivity.class,
                AdoreIdCardActivity.class, AdoreInfoActivity.class, AdoreSetPasswordActivity.class,
                AdorePhoneActivity.class, AdoreSpaceActivity.class};
        for (Class<?> screen : screens) {
            Intent intent = nextStarted();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            // The boolean comparison checks both directions: the two user screens must carry this
            // object and the other six must not.
            assertEquals(screen == AdoreInfoActivity.class || screen == AdoreIdCardActivity.class,
                    intent.getSerializableExtra("EXTRA_USER") == user);
        }
    }

    @Test
    public void accountsComeNewestFirstAndASaveReplaces() {
        // The third save repeats account "a" with password "3" and the latest time. It replaces
        // the first row, leaving two rows ordered newest first: "a", then "b".
        storeAccount("a", "1", "1", "2026-01-01 00:00:00");
        storeAccount("b", "2", "2", "2026-02-01 00:00:00");
        storeAccount("a", "3", "1", "2026-03-01 00:00:00");
        final List<AccountInfo> accounts = new ArrayList<>();
        // The list arrives through a callback that is read right after the call, so the test
        // expects the callback to have run by then.
        YYAccountDb.getInstance(app).getAccountList(accounts::addAll);
        assertEquals(2, accounts.size());
        assertEquals("a", accounts.get(0).getAccount());
        assertEquals("3", accounts.get(0).getPassword());
        assertEquals("b", accounts.get(1).getAccount());
    }
}
