/*
 * Tests the security centre's privacy switches, balance lock, red-packet group authorisation and
 * login-password change, checking each through the stub user's stored fields or a reopened screen.
 * securityCentre is also used by the other mine tests and marks the stub user as verified before
 * opening the centre. The balance lock is saved after the back button's confirmation and the face
 * check, and it is refused without a time window.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.mine.setting.GroupAuthorizeActivity;
import com.fr.hxim.ui.main.mine.setting.PrivacySafeActivity;
import com.fr.hxim.ui.main.mine.setting.SecurityLockActivity;
import com.fr.hxim.ui.main.mine.setting.UpdatePwdActivity;
import com.hyphenate.chat.EMServer;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: the security centre (privacy switches, balance lock, login password). */
public class SecurityTest extends MineSteps {

    /** The security centre opens only for a verified user (AccountUtils.checkPay). */
    static SecurityCenterActivity securityCentre(String phone) {
        server(phone).is_authentication = 1;
        return open(mineTab(phone), R.id.cl_safe, SecurityCenterActivity.class);
    }

    private static boolean on(Activity a, int id) {
        return ((EaseSwitchButton) a.findViewById(id)).isSwitchOpen();
    }

    private static void pickTime(int hour, int minute) {
        // Sets the latest TimePickerDialog to hour:minute and confirms it, so the screen receives
        // the time as if the user had chosen it.
        TimePickerDialog d = (TimePickerDialog) latestDialog();
        d.updateTime(hour, minute);
        positive(d);
    }

    @Test
    public void privacySwitchesHold() {
        SecurityCenterActivity centre = securityCentre(ALICE);
        PrivacySafeActivity privacy = open(centre, R.id.cl_private, PrivacySafeActivity.class);
        // The switches start from the server's values, and esb_phone turning on shows they have
        // loaded.
        waitUntil("switches loaded", () -> on(privacy, R.id.esb_phone));
        click(privacy, R.id.esb_phone);
        click(privacy, R.id.esb_need_agree);
        // Both clicks are saved to the stub; group_invite is awaited because the second click
        // writes it.
        waitUntil("saved", () -> "2".equals(server(ALICE).group_invite));
        assertEquals("2", server(ALICE).is_mobile_verification);
        PrivacySafeActivity again = open(centre, R.id.cl_private, PrivacySafeActivity.class);
        waitUntil("switches loaded", () -> on(again, R.id.esb_account));
        assertFalse(on(again, R.id.esb_phone));
        assertTrue(on(again, R.id.esb_need_agree));
    }

    @Test
    public void balanceLockWithItsWindowIsSavedAfterTheFaceCheck() {
        SecurityLockActivity lock = open(securityCentre(ALICE), R.id.cl_lock, SecurityLockActivity.class);
        settle();
        click(lock, R.id.esb_money_lock);
        click(lock, R.id.tv_money_start_time);
        pickTime(22, 0);
        click(lock, R.id.tv_money_end_time);
        pickTime(6, 30);
        // Leaving the screen triggers the save: back shows a confirmation, and accepting it starts
        // the face check.
        lock.onBackPressed();
        positive(ShadowAlertDialog.getLatestAlertDialog());
        face(lock);
        waitFinished(lock);
        assertEquals("1", server(ALICE).pay_lock);
        assertEquals("22:00:00", server(ALICE).lock_start);
        assertEquals("06:30:00", server(ALICE).lock_end);
    }

    @Test
    public void lockWithoutATimeWindowIsRefused() {
        SecurityLockActivity lock = open(securityCentre(BOB), R.id.cl_lock, SecurityLockActivity.class);
        settle();
        click(lock, R.id.esb_money_lock);
        lock.onBackPressed();
        positive(ShadowAlertDialog.getLatestAlertDialog());
        face(lock);
        // Without a start and end time the save is refused after the face check, and pay_lock
        // stays "0".
        waitUntil("refused", () -> toasted("请选择锁定时间"));
        assertFalse(lock.isFinishing());
        assertEquals("0", server(BOB).pay_lock);
    }

    @Test
    public void groupsAllowedForRedPacketsToggle() {
        SecurityLockActivity lock = open(securityCentre(ALICE), R.id.cl_lock, SecurityLockActivity.class);
        // Creates one group on the stub IM server holding ALICE and BOB, so the list has exactly
        // one row.
        EMServer.createGroup("g1", server(ALICE).imname, "Team", server(BOB).imname);
        Activity groups = open(lock, R.id.ll_group_authorize, GroupAuthorizeActivity.class);
        RecyclerView list = groups.findViewById(R.id.group_recycle);
        waitUntil("groups listed", () -> list.getAdapter().getItemCount() == 1);
        // Three clicks on the same row toggle it an odd number of times, so it ends checked, as
        // the reopened list confirms.
        row(list, 0).performClick();
        settle();
        row(list, 0).performClick();
        settle();
        row(list, 0).performClick();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
        Activity again = open(lock, R.id.ll_group_authorize, GroupAuthorizeActivity.class);
        RecyclerView list2 = again.findViewById(R.id.group_recycle);
        waitUntil("groups listed", () -> list2.getAdapter().getItemCount() == 1);
        assertTrue(((CheckBox) row(list2, 0).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void loginPasswordChangesWithTheOldOneAndACode() {
        SecurityCenterActivity centre = securityCentre(ALICE);
        UpdatePwdActivity pwd = open(centre, R.id.cl_login_pwd, UpdatePwdActivity.class);
        click(pwd, R.id.tv_send_code);
        waitUntil("code sent", () -> StubServer.lastCode(ALICE) != null);
        type(pwd, R.id.et_code, StubServer.lastCode(ALICE));
        type(pwd, R.id.et_new_password, "abc12345");
        type(pwd, R.id.et_new_password2, "abc12345");
        // A wrong old password with a valid code must be refused before the correct one is tried
        // with the same code.
        type(pwd, R.id.et_pwd, "wrong1");
        click(pwd, R.id.btn_sure);
        waitUntil("old password refused", () -> toasted("旧密码错误"));
        type(pwd, R.id.et_pwd, PASSWORD);
        click(pwd, R.id.btn_sure);
        waitFinished(pwd);
        assertEquals(Store.md5("abc12345im"), server(ALICE).pwd);
    }
}
