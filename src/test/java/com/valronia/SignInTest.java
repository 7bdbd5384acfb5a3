/*
 * Robolectric tests of signing in with a phone number and an SMS code from the stub server. They
 * cover a successful sign-in, a wrong code that leaves the user signed out, and a malformed number
 * that is refused before any code is sent.
 */
package com.valronia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.Button;

import com.valronia.config.AppConfig;
import com.valronia.storage.UserInfoDao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    @Test
    public void aUserSignsInWithTheCodeFromTheServer() throws Exception {
        startApp();
        signIn("13800000001");
        assertEquals("13800000001", AppConfig.currentUser.getUsername());
        // The session id held in memory must equal the one saved through UserInfoDao.
        assertEquals(AppConfig.sessionId, new UserInfoDao(RuntimeEnvironment.getApplication()).getAll().get("sessionId"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        HomeActivity home = startApp().get();
        waitFor("the login page", () -> page() instanceof com.valronia.views.of.center.LoginView);
        type(R.id.et_mobilenum, "13800000002");
        click(R.id.bt_send_code);
        waitFor("the SMS code", () -> server.lastCode("13800000002") != null);
        // The wrong code is chosen to differ from the code the server sent: "111111" if that code
        // is "000000", otherwise "000000".
        String wrong = server.lastCode("13800000002").equals("000000") ? "111111" : "000000";
        type(R.id.et_code, wrong);
        click(R.id.bt_login);
        waitFor("the server's answer", () -> ShadowToast.showedToast("验证码错误"));
        assertFalse(signedIn());

        // Left during the countdown and opened again, the page can send a code at once.
        pass(2000);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.findViewById(R.id.tab_center).performClick();
        click(R.id.evaluationLayout);
        waitFor("the login page again", () -> page() instanceof com.valronia.views.of.center.LoginView);
        Button send = (Button) view(R.id.bt_send_code);
        // The button's label and clickability show the countdown was reset when the page was
        // opened again.
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void aMalformedPhoneIsRefusedBeforeAnyRequest() throws Exception {
        startApp();
        waitFor("the login page", () -> page() instanceof com.valronia.views.of.center.LoginView);
        type(R.id.et_mobilenum, "1234");
        click(R.id.bt_send_code);
        pass(500);
        // No code is recorded for "1234", so no send request reached the server.
        assertNull(server.lastCode("1234"));
        assertFalse(signedIn());
    }
}
