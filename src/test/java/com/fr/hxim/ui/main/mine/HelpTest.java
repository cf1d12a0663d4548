package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.mine.setting.AboutUsActivity;
import com.fr.hxim.ui.main.mine.setting.SettingActivity;
import com.fr.hxim.ui.main.web.InnerWebViewActivity;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.hyphenate.chat.EMServer;

import org.junit.Test;

/** Job 6: help topics, about (site, agreements) and customer service (the help robot's chat). */
public class HelpTest extends MineSteps {

    @Test
    public void helpTopicsAboutPagesAndCustomerService() {
        MainActivity main = mineTab(ALICE);
        HelpListActivity topics = open(main, R.id.cl_help, HelpListActivity.class);
        HelpActivity topic = open(topics, R.id.ll_3, HelpActivity.class);
        assertEquals("转账异常", text(topic, R.id.tv_title));
        assertTrue(text(topic, R.id.tv_content).contains("24小时"));

        AboutUsActivity about = open(open(main, R.id.cl_setting, SettingActivity.class), R.id.ll_about, AboutUsActivity.class);
        click(about, R.id.ll_office_site);
        assertEquals("http://www.shop.example/", next(about, WebViewActivity.class).getIntent().getStringExtra("url"));
        click(about, R.id.ll_user_protocol);
        assertTrue(next(about, InnerWebViewActivity.class).getIntent().getStringExtra("url").endsWith("/pages/privacy"));

        click(main, R.id.cl_service);
        waitUntil("chat opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.hyphenate.chatuidemo.ui.ChatActivity", chat.getComponent().getClassName());
        String robot = chat.getStringExtra("userId");
        assertTrue(EMServer.hasUser(robot));
        assertEquals("在线客服", chat.getStringExtra("title"));
    }
}
