/*
 * Drives the login-password reset and the account cancellation through the screens against the
 * stub back end, then checks the stub's stored user. Both flows wait for the stub to record an SMS
 * code and type it back, and the phone check first refuses a number other than the signed-in one.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;

import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.login.CheckPhoneActivity;
import com.fr.hxim.ui.main.login.FindPassActivity;
import com.fr.hxim.ui.main.login.LoginActivity;
import com.fr.hxim.ui.main.mine.setting.PrivacySafeActivity;
import com.fr.hxim.ui.main.mine.setting.SettingActivity;
import com.fr.hxim.ui.main.register.CancelAccConfirmActivity;
import com.fr.hxim.ui.main.register.CancelAccountActivity;
import com.fr.hxim.util.AccountUtils;

import org.junit.Test;

/** Reset the login password (security centre) and cancel the account (settings). */
public class AccountTest extends MineSteps {

    @Test
    public void loginPasswordIsResetWithAnSmsCode() {
        SecurityCenterActivity centre = SecurityTest.securityCentre(ALICE);
        PrivacySafeActivity privacy = open(centre, R.id.cl_private, PrivacySafeActivity.class);
        CheckPhoneActivity check = open(privacy, R.id.ll_forget_login_pwd, CheckPhoneActivity.class);
        type(check, R.id.et_phone, BOB);
        click(check, R.id.btn_next);
        assertEquals("手机号与当前账号绑定的不一致", lastToast());
        type(check, R.id.et_phone, ALICE);
        FindPassActivity find = open(check, R.id.btn_next, FindPassActivity.class);
        click(find, R.id.btn_code);
        // The code exists only after the stub handles the send request, so the test polls for it
        // before reading it.
        waitUntil("code sent", () -> StubServer.lastCode(ALICE) != null);
        type(find, R.id.et_code, StubServer.lastCode(ALICE));
        type(find, R.id.et_password, "newpass1");
        type(find, R.id.et_sure_password, "newpass1");
        click(find, R.id.btn_login);
        waitFinished(find);
        // The stub keeps the MD5 of the password with "im" appended, so "newpass1" is stored as
        // md5("newpass1im").
        assertEquals(Store.md5("newpass1im"), server(ALICE).pwd);
    }

    @Test
    public void accountIsCancelledAfterFaceAndCodeThenLoginShows() {
        SettingActivity settings = open(mineTab(CAROL), R.id.cl_setting, SettingActivity.class);
        CancelAccountActivity notice = open(settings, R.id.ll_cancel_account, CancelAccountActivity.class);
        CancelAccConfirmActivity confirm = open(notice, R.id.btn_sure, CancelAccConfirmActivity.class);
        // face() takes the face-check screen that confirm started for a result and hands its
        // result back, so it must run right after confirm opens.
        face(confirm);
        click(confirm, R.id.tv_send_code);
        waitUntil("code sent", () -> StubServer.lastCode(CAROL) != null);
        type(confirm, R.id.et_code, StubServer.lastCode(CAROL));
        click(confirm, R.id.tv_commit);
        await(confirm, LoginActivity.class);
        assertFalse(AccountUtils.isLogin());
        // Cancelling removes the user from the stub's store, so the lookup by phone finds nothing.
        assertNull(server(CAROL));
    }
}
