/*
 * Exercises RegisterActivity under Robolectric, opened with an "id" extra. A registration is
 * triggered by tapping a gender box and accepting the age dialog that follows. The tests check
 * where it leads for different stored initApp flags and server settings: HomeActivity with a saved
 * account and a loaded registration page, or AdorePhoneActivity with age and gender. They also
 * check the red packet settings saved per user, a refused register, and the protocol and login
 * links.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;
import com.app.ui.activity.HomeActivity;
import com.app.ui.activity.RegisterActivity;
import com.app.ui.activity.WebViewActivity;
import com.app.util.cache.YYPreferences;
import com.zalranor.AdoreLoginActivity;
import com.zalranor.AdorePhoneActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

public class RegisterTest extends AppTest {

    private RegisterActivity register;

    private void open() {
        // Each call builds a fresh activity and replaces the register field, which lets one test
        // open the screen repeatedly in a loop.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("id", "1000123");
        register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /** Taps a gender box and takes the age the picker shows. */
    private void pickAge(int box) {
        // The latest dialog must be an AlertDialog by this point or the cast fails. The second
        // settle() follows the positive tap, so the register result is in before the caller
        // asserts.
        register.findViewById(box).performClick();
        settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void newUserRegistersAsTapped() {
        open();
        pickAge(R.id.btn_women_layout);
        // With this test's setup, the women tap leads to HomeActivity with from=ask4info, and the
        // first broadcast sent is the CLOSE_ACTIVITY action.
        assertTrue(((RadioButton) register.findViewById(R.id.btn_women)).isChecked());
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ask4info", home.getStringExtra("from"));
        assertTrue(register.isFinishing());
        assertEquals("com.youyuan.CLOSE_ACTIVITY", shadowOf(app).getBroadcastIntents().get(0).getAction());

        List<AccountInfo> accounts = new ArrayList<>();
        YYAccountDb.getInstance(app).getAccountList(accounts::addAll);
        // The newly registered current user must be the first row of the account list, stored with
        // its password.
        String account = app.getCurrentUser().getAccount();
        assertEquals(account, accounts.get(0).getAccount());
        assertEquals(app.getCurrentUser().getPassword(), accounts.get(0).getPassword());
        assertEquals("123", YYPreferences.getInstance().getPreferences().getString(account + "_specificUid", null));

        ShadowWebView webView = shadowOf((WebView) register.findViewById(R.id.webView_reg));
        // The registration page loads whiteMobileService.jsp from the interface host and sends the
        // stored session id as a sessionId header. The register answer sets a random UUID in its
        // sessionId header, so the stored id is expected to be non-empty.
        assertEquals(app.getInterfaceUrlHost() + "/sppay/whiteMobileService.jsp", webView.getLastLoadedUrl());
        assertEquals(YYPreferences.getInstance().getSessionId(), webView.getLastAdditionalHttpHeaders().get("sessionId"));
        assertFalse(YYPreferences.getInstance().getSessionId().isEmpty());
    }

    @Test
    public void initAppFlagsSendAgeAndGenderToPhoneVerification() {
        // isMobileReg, realnameScope, gender box, gender
        int[][] cases = {{1, 0, R.id.btn_women_layout, 1}, {0, 1, R.id.btn_men_layout, 0},
                {0, 2, R.id.btn_women_layout, 1}, {0, 3, R.id.btn_men_layout, 0}, {1, 2, R.id.btn_men_layout, -1}};
        // Traced rows: {1,0} goes to the phone screen as a woman (1); {0,1} and {0,3} go there as
        // a man (0); {0,2} goes there as a woman; {1,2} goes to HomeActivity, marked by gender -1.
        // Each row stores its flags before a new activity registers.
        for (int[] c : cases) {
            YYPreferences.getInstance().setSpInt("Mobilephoneregistered", c[0]);
            YYPreferences.getInstance().setSpInt("Mobilephoneregistered_2", c[1]);
            open();
            pickAge(c[2]);
            Intent next = nextStarted();
            if (c[3] < 0) {
                assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
                continue;
            }
            assertEquals(AdorePhoneActivity.class.getName(), next.getComponent().getClassName());
            // 18 is the age the picker shows when it is accepted unchanged. Gender is 1 for the
            // women box and 0 for the men box.
            assertEquals(18, next.getIntExtra("userage", 0));
            assertEquals(c[3], next.getIntExtra("userGender", -1));
        }
    }

    @Test
    public void qaSwitchLeadsToTheRegisteredUsersRedPacket() {
        // With qaSwitch 1, the register answer carries isQaSwitch 1. The red packet config, with
        // amount raised to 66, is expected in redpocket_cfg under keys prefixed with the new
        // user's id. The values 24 and 3 are the server field's defaults for hoursLong and
        // interceptNum.
        server.qaSwitch = 1;
        server.redPacket.put("amount", 66);
        open();
        pickAge(R.id.btn_men_layout);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        SharedPreferences redPocket = app.getSharedPreferences("redpocket_cfg", 0);
        String id = app.getCurrentUser().getId();
        assertEquals(66, redPocket.getInt(id + "amount", 0));
        assertEquals(24, redPocket.getInt(id + "hoursLong", 0));
        assertEquals(3, redPocket.getInt(id + "interceptNum", 0));
    }

    @Test
    public void refusedRegisterShowsTheServersMessage() {
        // A refused register answers 403 with the message as its body. The screen must toast that
        // exact text, close the loading dialog and start nothing.
        server.refusals.put("/user/register", "今日注册已满");
        open();
        pickAge(R.id.btn_men_layout);
        assertEquals("今日注册已满", ShadowToast.getTextOfLatestToast());
        assertFalse(register.getLoadingDialog().isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void protocolAndLoginLinks() {
        open();
        register.findViewById(R.id.btn_protocal).performClick();
        assertEquals(WebViewActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The login link starts AdoreLoginActivity and leaves the register screen finishing, which
        // is checked only after both clicks.
        register.findViewById(R.id.btn_login).performClick();
        assertEquals(AdoreLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(register.isFinishing());
    }
}
