/* PARKED (not compiled yet): needs SendRedpackActivity, which waits on PickRecieveUserActivity <- GrpupPeopleBean (groups helper),
 * and PayDialogFragment (chat). Move to src/test/java/com/fr/hxim/ui/main/redpacket/ with RedPacketTest. */
package com.fr.hxim.ui.main.redpacket;

import static com.fr.hxim.ui.main.mine.wallet.WalletPayTest.*;
import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
import static com.fr.hxim.ui.main.redpacket.RedPacketTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.contact.red.SingleRedActivity;
import com.fr.hxim.ui.main.contact.transfer.TransferActivity;
import com.fr.hxim.ui.main.mine.wallet.presenter.CoverInfoActivity;
import com.fr.hxim.ui.main.transfer.TransferDetailActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.hyphenate.chat.EMServer;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

/** Group red packets (issue 9): SendRedpackActivity, as a group chat's "+" panel opens it. */
public class GroupRedPacketTest extends AppTest {
    /** Stands where ChatActivity does: takes the paid red packet (20) and transfer (33) events. */
    public static class GroupChat {
        String redId, transferId;

        @Subscribe
        public void on(EventBusUtils.EventMessage<?> e) {
            if (e.getCode() == 20) redId = String.valueOf(e.getData());
            if (e.getCode() == 33) transferId = String.valueOf(e.getData());
        }
    }

    final GroupChat chat = new GroupChat();

    @Before
    public void listen() { EventBus.getDefault().register(chat); }

    @After
    public void stopListening() { EventBus.getDefault().unregister(chat); }

    @Test
    public void groupLuckyPacketSplitsExactlyAmongThreeAndTheFourthFindsItEmpty() {
        EMServer.createGroup("g1", "im1000", "Team", "im1001", "im1002");
        MainActivity alice = payer(ALICE);
        SendRedpackActivity send = open(alice, SendRedpackActivity.class, "toChatUsername", "g1", "chatType", 2, "local_group_id", "g1", "groupNum", 5);
        type(send, R.id.et_red_money, "10");
        type(send, R.id.et_red_count, "3");
        click(send, R.id.send_red_packet);
        pay(send, "123456");
        waitUntil("sent", () -> chat.redId != null);
        BigDecimal sum = BigDecimal.ZERO;
        for (String who : new String[]{BOB, CAROL, "13900000011", "13900000012"}) {
            MainActivity m = switchTo(who);
            EMServer.addGroupMembers("g1", AccountUtils.getUser().getImname());
            RedPaketDetailActivity d = open(m, RedPaketDetailActivity.class, "redId", chat.redId);
            settle();
            sum = sum.add(new BigDecimal(balance(m)).subtract(new BigDecimal(who.equals(BOB) ? "500.00" : "0.00")));
            if (who.equals("13900000012")) {
                assertEquals("0.00", balance(m));
                assertEquals(3, rows(d, R.id.red_receive_recycle));
            }
        }
        assertEquals(new BigDecimal("10.00"), sum);
    }

    @Test
    public void groupPacketUnderTheMinimumOrWithWrongPasswordIsRefusedWithReason() {
        MainActivity alice = payer(switchTo(ALICE));
        EMServer.createGroup("g2", "im1000", "Team", "im1001");
        // the group's owner sets its gift limits (GroupGiftLimitActivity's path)
        SendRedpackActivity group = open(alice, SendRedpackActivity.class, "toChatUsername", "g2", "chatType", 2, "local_group_id", "g2");
        type(group, R.id.et_red_money, "0.02");
        type(group, R.id.et_red_count, "3");
        click(group, R.id.send_red_packet);
        pay(group, "123456");
        waitUntil("too small", () -> "每个红包金额不能低于0.01元".equals(lastToast()));
        type(group, R.id.et_red_money, "5");
        click(group, R.id.send_red_packet);
        pay(group, "654321");
        waitUntil("wrong password", () -> "支付密码错误".equals(lastToast()));
        assertEquals("1000.00", balance(alice));
    }

}
