/*
 * Exercises AdoreLoginActivity under Robolectric. open() builds the screen and keeps its two
 * fields, type() fills them and clicks next, and settle() runs before started intents are read.
 * The tests cover a login that leads to AdorePayActivity or, for a paid id, to HomeActivity, and a
 * stored account prefilled into the fields. They also cover empty-field messages and the clear
 * button, a refused login, cancelling the loading dialog with back, the input filters and the
 * protocol link.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.WebViewActivity;
import com.yy.widget.LoadingDialog;
import com.zalranor.AdoreLoginActivity;
import com.zalranor.AdorePayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoginTest extends AppTest {

    private AdoreLoginActivity login;
    private EditText account;
    private EditText password;

    /**
     * Must run before type() or any field access, because it sets all three fields. A stored
     * account is read when the screen is built, so storeAccount has to come first.
     */
    private void open() {
        login = Robolectric.buildActivity(AdoreLoginActivity.class).setup().get();
        account = login.findViewById(R.id.id_edittext_account);
        password = login.findViewById(R.id.id_edittext_psw);
    }

    /**
     * Sets both fields and taps next. The login may still be pending afterwards, so callers
     * settle() before checking results.
     */
    private void type(String accountText, String passwordText) {
        account.setText(accountText);
        password.setText(passwordText);
        login.findViewById(R.id.next).performClick();
    }

    @Test
    public void userLogsInAsTyped() {
        Map<String, String> user = server.newUser();
        open();
        type(user.get("account"), user.get("password"));
        settle();
        // An unpaid user, whose answer has isNoPayPasswordUser 0, is expected on the pay screen,
        // with the login screen finishing.
        assertEquals(AdorePayActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void storedAccountIsPrefilledAndAPaidLoginOpensHome() {
        Map<String, String> user = server.newUser();
        server.paid.add(user.get("id"));
        storeAccount(user.get("account"), user.get("password"), user.get("id"), "2026-01-01 00:00:00");
        open();
        assertEquals(user.get("account"), account.getText().toString());
        // Both cursors sit at the end of the prefilled text. The password's end is 6 because
        // newUser makes six-digit passwords with %06d.
        assertEquals(user.get("account").length(), account.getSelectionEnd());
        assertEquals(6, password.getSelectionEnd());
        assertTrue(account.hasFocus());
        login.findViewById(R.id.next).performClick();
        settle();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(app.apiGetYuanfen);
    }

    @Test
    public void emptyFieldsAreReportedAndClearButtonsShowWithText() {
        open();
        View accountDelete = login.findViewById(R.id.account_delete);
        assertEquals(View.GONE, accountDelete.getVisibility());
        // The empty account is reported first; with an account but no password, the password
        // message follows. Neither case opens the loading dialog, so getLoadingDialog stays null.
        type("", "");
        assertNotNull(shownWithText(login, "请输入账号"));
        type("abc", "");
        assertNotNull(shownWithText(login, "请输入密码"));
        assertNull(login.getLoadingDialog());
        // The clear button became visible once the field held "abc", and it hides again after
        // clearing the field.
        assertEquals(View.VISIBLE, accountDelete.getVisibility());
        accountDelete.performClick();
        assertEquals("", account.getText().toString());
        assertEquals(View.GONE, accountDelete.getVisibility());
    }

    @Test
    public void refusedLoginStaysOnTheScreen() {
        Map<String, String> user = server.newUser();
        open();
        // A wrong password makes the login api answer 403. The screen must show its failure text,
        // dismiss the dialog, stay open and start nothing.
        type(user.get("account"), "wrong");
        settle();
        assertNotNull(shownWithText(login, "登录失败，请重新登录"));
        assertFalse(login.getLoadingDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void backCancelsAPendingLogin() {
        Map<String, String> user = server.newUser();
        open();
        List<Runnable> pending = new ArrayList<>();
        // AsyncTask work is collected in this list instead of running, so the login is still
        // pending when back is pressed. Running the tasks afterwards shows that the cancelled
        // login no longer starts a screen or finishes the activity.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        type(user.get("account"), user.get("password"));
        LoadingDialog dialog = login.getLoadingDialog();
        // The test expects the first shown text in the dialog's window to be its message.
        assertEquals("正在登录...", shown(dialog.getWindow().getDecorView()).get(0).getText().toString());
        dialog.onBackPressed();
        settle();
        pending.forEach(Runnable::run);
        settle();
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void fieldsKeepSingleByteCharactersAndPasswordStopsAt20() {
        open();
        // setText passes through the fields' input filters, so the asserts read the filtered text.
        // The 中 is dropped from both fields.
        account.setText("ab中c");
        password.setText("1234567890中1234567890abc");
        assertEquals("abc", account.getText().toString());
        assertEquals("1234567890123456789", password.getText().toString());
    }

    @Test
    public void protocolLinkOpensItsPage() {
        open();
        login.findViewById(R.id.protocol).performClick();
        Intent intent = nextStarted();
        // Robolectric only records started activities, so the test builds WebViewActivity itself
        // from the started intent.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("使用协议", page.getTitle().toString());
        // The WebView is taken as the first child of the content view. Its last loaded url must
        // end with "protocol=" followed by the app name.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("protocol=" + app.getAppName()));
    }
}
