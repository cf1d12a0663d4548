/*
 * Checks the launch and the login screen using the AppTest helpers. Launching with nobody signed
 * in must finish MainActivity and open LoginActivity with the "myAlert" dialog. Other tests cover
 * password sign-in, code sign-in with the code read from StubServer.lastCode, an empty password
 * refused without a request, and a refused password that leaves the button usable. One test also
 * checks the code-login button's enabled state when the phone is corrected after the code.
 */
package com.fr.hxim.ui.main.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.util.AccountUtils;

import org.junit.Test;

/** The start and the login screen. */
public class LoginTest extends AppTest {

    @Test
    public void launcherOpensLoginWithProtocolWhenNobodySignedIn() {
        // Clears the "sp" preferences and commits them before launch, so MainActivity starts with
        // nothing stored there.
        context().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().clear().commit();
        MainActivity main = launch(MainActivity.class);
        assertTrue(main.isFinishing());
        FragmentActivity login = next(main, LoginActivity.class);
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("myAlert"));
    }

    @Test
    public void passwordLoginReachesMainTabs() {
        MainActivity main = signIn(ALICE);
        assertFalse(main.isFinishing());
        assertEquals(ALICE, AccountUtils.getUser().getMobile());
        assertNotNull(main.findViewById(R.id.tv_tab_message));
    }

    @Test
    public void codeLoginSendsCodeAndWrongCodeShowsReason() {
        Activity login = next(launch(MainActivity.class), LoginActivity.class);
        type(login, R.id.et_phone, "13900000009");
        click(login, R.id.tv_code);
        waitUntil("code sent", () -> StubServer.lastCode("13900000009") != null);
        // Picks a code that must differ from the sent one: "000000", or "111111" if the server
        // happened to send "000000".
        type(login, R.id.et_code, "000000".equals(StubServer.lastCode("13900000009")) ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitUntil("refused", () -> toasted("验证码错误"));
        // The wrong code must leave nobody signed in before the right one is tried.
        assertFalse(AccountUtils.isLogin());
        type(login, R.id.et_code, StubServer.lastCode("13900000009"));
        click(login, R.id.btn_login);
        // Success is taken as the login screen starting another activity.
        waitUntil("signed in", () -> shadowOf(login).getNextStartedActivity() != null);
        assertEquals("13900000009", AccountUtils.getUser().getMobile());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeSending() {
        Activity login = next(launch(MainActivity.class), LoginActivity.class);
        // Switches the screen to password mode before typing.
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_phone, ALICE);
        click(login, R.id.btn_login);
        // Read at once, with no wait: the refusal happens on the click itself. settle then
        // confirms that no later answer signs anyone in.
        assertEquals("请输入密码", lastToast());
        settle();
        assertFalse(AccountUtils.isLogin());
    }

    @Test
    public void aRefusedPasswordLeavesTheLoginButtonForAnotherTry() {
        Activity login = next(launch(MainActivity.class), LoginActivity.class);
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_phone, ALICE);
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitUntil("refused", () -> toasted("密码错误"));
        // After the refusal the button must be enabled again, or the user could not retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void codeLoginButtonStaysOnWhenThePhoneIsCorrectedAfterTheCode() {
        Activity login = next(launch(MainActivity.class), LoginActivity.class);
        // A 10-digit phone is typed first and corrected to 11 digits after the code. The button's
        // state must follow the last edit.
        type(login, R.id.et_phone, "1390000000");
        type(login, R.id.et_code, "123456");
        type(login, R.id.et_phone, "13900000009");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
