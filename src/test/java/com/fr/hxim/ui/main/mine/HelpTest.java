/*
 * Walks the help, about and customer-service rows of the mine tab and checks what each opens,
 * mostly by reading the Intent a screen started. The about page is checked for its site and
 * agreement URLs, an update offer once the stub reports a newer version, and the invite dialog's
 * copy and share buttons. The second test starts the system-notice screen directly and checks that
 * its two rows show the stub's notice titles in order.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.stub.server.StartRoutes;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.message.SysNoticeActivity;
import com.fr.hxim.ui.main.mine.setting.AboutUsActivity;
import com.fr.hxim.ui.main.mine.setting.SettingActivity;
import com.fr.hxim.ui.main.web.InnerWebViewActivity;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.hyphenate.chat.EMServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 6: help topics, about (site, agreements, version check, invite) and customer service (the help robot's chat);
 *  the system notices (a screen that nothing opens). */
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
        StartRoutes.LATEST_VERSION = "1.1.0"; // a newer release than this app's 1.0.0
        click(about, R.id.ll_update);
        // The version check answers asynchronously, so the test polls until the latest alert
        // dialog carries the new-version title.
        waitUntil("update offered", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本 1.1.0".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));

        click(about, R.id.ll_invite); // invite: copy the link, or share it
        // The invite dialog is a DialogFragment under the tag "myAlert", and its buttons are found
        // on that fragment's Dialog.
        Dialog invite = ((DialogFragment) about.getSupportFragmentManager().findFragmentByTag("myAlert")).getDialog();
        invite.findViewById(R.id.btn_copy).performClick();
        assertEquals("复制成功", lastToast());
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text ends with the invite link, so only its suffix is compared.
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("http://shop-invite.example/"));
        invite.findViewById(R.id.btn_share).performClick();
        // Share opens a list dialog; picking item 0 starts an activity whose EXTRA_INTENT holds
        // the share Intent, as a chooser Intent does.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://shop-invite.example/"));

        click(main, R.id.cl_service);
        // The chat is started asynchronously, so the test waits until some activity has been
        // started before reading it.
        waitUntil("chat opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("com.hyphenate.chatuidemo.ui.ChatActivity", chat.getComponent().getClassName());
        String robot = chat.getStringExtra("userId");
        // The userId extra must name a user that exists on the stub IM server.
        assertTrue(EMServer.hasUser(robot));
        assertEquals("在线客服", chat.getStringExtra("title"));
    }

    @Test
    public void systemNoticesListTheBackEndsNotices() {
        MainActivity main = signIn(ALICE);
        main.startActivity(new Intent(main, SysNoticeActivity.class)); // nothing in the app opens it
        SysNoticeActivity notices = next(main, SysNoticeActivity.class);
        RecyclerView rv = notices.findViewById(R.id.rv);
        // Both conditions are needed, because the adapter count alone does not mean row 1 has a
        // bound view holder to read.
        waitUntil("listed", () -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        assertEquals("实名认证", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("设置支付密码", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_title)).getText().toString());
    }
}
