/*
 * Drives the settings screen of the mine tab through Robolectric. The tests check that the notice
 * switches keep their state when the screen is reopened and that feedback refuses blank text. They
 * also check that a phone change needs the code sent to the new number, and that logout clears
 * both the app's session and the chat session. Each test starts from settings(), which opens
 * SettingActivity through the mine tab for a given phone. It then clicks, types and waits on the
 * stub server's answers with the MineSteps helpers.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fr.hxim.R;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.login.LoginActivity;
import com.fr.hxim.ui.main.mine.setting.MessageActivity;
import com.fr.hxim.ui.main.mine.setting.SettingActivity;
import com.fr.hxim.ui.main.mine.setting.feedback.FeedBackActivity;
import com.fr.hxim.ui.main.mine.setting.phone.PhoneActivity;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import org.junit.Test;

/** Job 2: the settings menu (SettingActivity) and what it opens. */
public class SettingsTest extends MineSteps {

    /**
     * Opens SettingActivity through the mine tab's R.id.cl_setting row, starting from mineTab for
     * the given phone.
     */
    private static SettingActivity settings(String phone) {
        return open(mineTab(phone), R.id.cl_setting, SettingActivity.class);
    }

    /**
     * Reads whether the EaseSwitchButton with this id is on; the cast fails if the view has
     * another type.
     */
    private static boolean on(Activity a, int id) {
        return ((EaseSwitchButton) a.findViewById(id)).isSwitchOpen();
    }

    @Test
    public void noticeSwitchesHoldAndFeedbackIsSent() {
        SettingActivity settings = settings(ALICE);
        MessageActivity msg = open(settings, R.id.ll_message, MessageActivity.class);
        assertTrue(on(msg, R.id.sw_voice) && on(msg, R.id.sw_shake));
        click(msg, R.id.rl_voice);
        click(msg, R.id.rl_notification);
        // A second MessageActivity is opened so that the checks read what was stored, not the
        // state left in msg's views.
        MessageActivity again = open(settings, R.id.ll_message, MessageActivity.class);
        assertFalse(on(again, R.id.switch_notification));
        assertFalse(on(again, R.id.sw_voice));
        assertTrue(on(again, R.id.sw_shake));
        assertEquals(android.view.View.GONE, again.findViewById(R.id.rl_voice).getVisibility());

        FeedBackActivity fb = open(settings, R.id.ll_feedback, FeedBackActivity.class);
        // Two spaces must count as empty, so the same refusal toast as for no text is expected.
        type(fb, R.id.edt_content, "  ");
        click(fb, R.id.btn_next);
        assertEquals("内容不能为空", lastToast());
        type(fb, R.id.edt_content, "the app is nice");
        click(fb, R.id.btn_next);
        waitFinished(fb);
    }

    @Test
    public void phoneChangesWithTheCodeSentToTheNewNumber() {
        SettingActivity settings = settings(ALICE);
        PhoneActivity phone = open(settings, R.id.ll_phone, PhoneActivity.class);
        type(phone, R.id.et_usertel, BOB);
        click(phone, R.id.btn_code);
        waitUntil("taken number refused", () -> toasted("该手机号已被注册"));
        String fresh = "13900000077";
        type(phone, R.id.et_usertel, fresh);
        click(phone, R.id.btn_code);
        waitUntil("code sent", () -> StubServer.lastCode(fresh) != null);
        // Picks a code that can never match the sent one: if the stub sent 000000 it types 111111,
        // otherwise 000000.
        type(phone, R.id.et_code, "000000".equals(StubServer.lastCode(fresh)) ? "111111" : "000000");
        click(phone, R.id.btn_next);
        waitUntil("wrong code refused", () -> toasted("验证码错误"));
        type(phone, R.id.et_code, StubServer.lastCode(fresh));
        click(phone, R.id.btn_next);
        waitFinished(phone);
        // The change must reach the cached user and the stub server, where the account now sits
        // under the new number and no longer under ALICE's.
        assertEquals(fresh, AccountUtils.getUser().getMobile());
        assertNotNull(server(fresh));
        assertNull(server(ALICE));
    }

    @Test
    public void logoutLandsOnLoginAndTheNextStartShowsIt() {
        SettingActivity settings = settings(BOB);
        settle(); // the mine tab's profile answer (it needs the signed-in user)
        click(settings, R.id.tv_logout);
        next(settings, LoginActivity.class);
        // Logout must finish the settings screen as it starts LoginActivity.
        assertTrue(settings.isFinishing());
        assertFalse(AccountUtils.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
        // A fresh start with no session must finish MainActivity at once and hand over to
        // LoginActivity.
        MainActivity start = launch(MainActivity.class);
        assertTrue(start.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
