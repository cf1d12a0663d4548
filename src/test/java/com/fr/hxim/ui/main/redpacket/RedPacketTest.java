package com.fr.hxim.ui.main.redpacket;

import static com.fr.hxim.ui.main.mine.wallet.WalletPayTest.*;
import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.contact.GroupsTest;
import com.fr.hxim.ui.main.contact.red.SingleRedActivity;
import com.fr.hxim.ui.main.contact.transfer.TransferActivity;
import com.fr.hxim.ui.main.mine.wallet.presenter.CoverInfoActivity;
import com.fr.hxim.ui.main.transfer.TransferDetailActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.math.BigDecimal;

/** Red packets, transfers and covers (issue 9), from the screens the chat's "+" panel and rows open. */
public class RedPacketTest extends AppTest {
    /** Stands where ChatActivity does: takes the paid red packet (20) and transfer (33) events. */
    public static class Chat {
        String redId, transferId;

        @Subscribe
        public void on(EventBusUtils.EventMessage<?> e) {
            if (e.getCode() == 20) redId = String.valueOf(e.getData());
            if (e.getCode() == 33) transferId = String.valueOf(e.getData());
        }
    }

    final Chat chat = new Chat();

    @Before
    public void listen() {
        EventBus.getDefault().register(chat);
        // TransferDetailActivity prepares its "opened" sound (res/raw) on create; the host plays any source
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void stopListening() { EventBus.getDefault().unregister(chat); }

    @Test
    public void singleChatRedPacketIsPaidAndTheReceiverTakesItOnce() {
        MainActivity alice = payer(ALICE);
        SingleRedActivity send = open(alice, SingleRedActivity.class, "toChatUsername", "im1001", "name", "im1001");
        type(send, R.id.et_price, "8.88");
        click(send, R.id.btn_1);
        pay(send, "123456");
        waitUntil("sent", () -> chat.redId != null && send.isFinishing());
        assertEquals("991.12", balance(alice));
        MainActivity bob = switchTo(BOB);
        RedPaketDetailActivity detail = open(bob, RedPaketDetailActivity.class, "redId", chat.redId);
        waitUntil("taken", () -> text(detail, R.id.tv_red_money).equals("8.88"));
        assertEquals(1, rows(detail, R.id.red_receive_recycle));
        open(bob, RedPaketDetailActivity.class, "redId", chat.redId); // opening again takes nothing
        settle();
        assertEquals("508.88", balance(bob));
    }

    @Test
    public void groupLuckyRedPacketIsSharedByThreeAndAnExclusiveOneGoesToThePickedMember() {
        String dave = "13900000004", erin = "13900000005";
        switchTo(dave); // two more users sign up: the group has four members besides the sender
        switchTo(erin);
        String id = GroupsTest.newGroup(ALICE, BOB, CAROL, dave, erin);
        payer(switchTo(ALICE));
        ChatActivity chat = GroupsTest.chat(id);
        sendRed(chat, lucky -> {
            type(lucky, R.id.et_red_money, "9.99");
            type(lucky, R.id.et_red_count, "3");
        });
        sendRed(chat, only -> {
            ((TabLayout) only.findViewById(R.id.tabLayout)).getTabAt(2).select(); // 专属
            click(only, R.id.cl_can_receive_user);
            PickRecieveUserActivity pick = next(only, PickRecieveUserActivity.class);
            ListView members = pick.findViewById(R.id.list);
            waitUntil("members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 4);
            for (int i = 0; i < 4; i++) if ("Carol".equals(((EaseUser) members.getAdapter().getItem(i)).getNickname())) members.performItemClick(null, i, i);
            click(pick, R.id.tv_right);
            shadowOf(only).receiveResult(pick.getIntent(), 22, shadowOf(pick).getResultIntent());
            type(only, R.id.et_red_money, "5");
        });
        assertEquals(2, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());

        BigDecimal sum = BigDecimal.ZERO;
        for (String m : new String[]{BOB, CAROL, dave}) sum = sum.add(new BigDecimal(text(openRed(m, 0), R.id.tv_red_money)));
        assertEquals("9.99", sum.toPlainString());
        RedPaketDetailActivity late = openRed(erin, 0);
        assertTrue(text(late, R.id.tv_receive_result).startsWith("3个红包共9.99元"));
        assertEquals(android.view.View.GONE, late.findViewById(R.id.ll_recieved_sum_money).getVisibility());
        assertEquals(android.view.View.GONE, openRed(BOB, 1).findViewById(R.id.ll_recieved_sum_money).getVisibility());
        assertEquals("5.00", text(openRed(CAROL, 1), R.id.tv_red_money));
    }

    /** The group chat's "+" panel: red packet, filled in, paid; the screen closes (and is destroyed, as the system does). */
    static void sendRed(ChatActivity chat, java.util.function.Consumer<SendRedpackActivity> fill) {
        if (chat.findViewById(R.id.ll_more).getVisibility() != android.view.View.VISIBLE) click(chat, R.id.btn_more);
        click(chat, R.id.tv_red_packet);
        Intent i = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendRedpackActivity.class.getName(), i.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<SendRedpackActivity> c = org.robolectric.Robolectric.buildActivity(SendRedpackActivity.class, i).setup();
        fill.accept(c.get());
        click(c.get(), R.id.send_red_packet);
        pay(c.get(), "123456");
        waitUntil("sent", c.get()::isFinishing);
        c.pause().stop().destroy();
    }

    /** Signs in as the member, opens the first conversation and its red-packet row. */
    static RedPaketDetailActivity openRed(String phone, int row) {
        MainActivity main = switchTo(phone);
        waitUntil("conversations", () -> main.findViewById(R.id.conversation_list) != null);
        ListView list = main.findViewById(R.id.conversation_list);
        waitUntil("group row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ChatActivity chat = next(main, ChatActivity.class);
        ListView rows = chat.findViewById(R.id.message_list);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        RedPaketDetailActivity d = next(chat, RedPaketDetailActivity.class);
        waitUntil("detail", () -> text(d, R.id.tv_user_nickname).endsWith("的红包"));
        return d;
    }

    @Test
    public void transferIsReceivedOrReturnedAndBothBalancesFollow() {
        MainActivity alice = payer(ALICE);
        String first = transfer(alice, "20"), second = transfer(alice, "30.5");
        assertEquals("949.50", balance(alice));
        MainActivity bob = switchTo(BOB);
        TransferDetailActivity take = open(bob, TransferDetailActivity.class, "transferId", first, "isSelf", "0", "messageId", "m1");
        settle();
        click(take, R.id.tv_sure);
        waitUntil("taken", take::isFinishing);
        TransferDetailActivity back = open(bob, TransferDetailActivity.class, "transferId", second, "isSelf", "0", "messageId", "m2");
        settle();
        click(back, R.id.tv_return);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("returned", back::isFinishing);
        assertEquals("520.00", balance(bob));
        assertEquals("980.00", balance(switchTo(ALICE)));
    }

    @Test
    public void coverIsBoughtWithThePayPasswordAndThenListedAsMine() {
        MainActivity alice = payer(ALICE);
        SetRedPacketTypeActivity mine = open(alice, SetRedPacketTypeActivity.class);
        waitUntil("covers", () -> rows(mine, R.id.rv) == 1);
        RedPacketShopActivity shop = open(mine, RedPacketShopActivity.class);
        waitUntil("shop", () -> rows(shop, R.id.rv) == 3);
        Intent info = new Intent(shop, CoverInfoActivity.class).putExtra("bean", (java.io.Serializable) adapter(shop, R.id.rv).getData().get(1));
        CoverInfoActivity buy = open(shop, info);
        click(buy, R.id.tv_buy);
        pay(buy, "123456");
        waitUntil("paid", () -> balance(alice).equals("993.34"));
        SetRedPacketTypeActivity again = open(alice, SetRedPacketTypeActivity.class);
        waitUntil("owned", () -> rows(again, R.id.rv) == 2);
    }

    @Test
    public void redPacketOverBalanceIsRefusedWithReason() {
        MainActivity carol = payer(CAROL); // 0.00
        SingleRedActivity send = open(carol, SingleRedActivity.class, "toChatUsername", "im1000", "name", "im1000");
        type(send, R.id.et_price, "1");
        click(send, R.id.btn_1);
        pay(send, "123456");
        waitUntil("no money", () -> toasted("余额不足"));
        assertEquals("0.00", balance(carol));
    }

    // ---- helpers

    String transfer(MainActivity from, String amount) {
        chat.transferId = null;
        TransferActivity t = open(from, TransferActivity.class, "toChatUsername", "im1001", "name", "im1001", "nickName", "Bob");
        type(t, R.id.et_price, amount);
        click(t, R.id.btn);
        pay(t, "123456");
        waitUntil("transferred", () -> chat.transferId != null);
        return chat.transferId;
    }

    /** A verified user with pay password 123456. */
    static MainActivity payer(String phone) { return payer(signIn(phone)); }

    static MainActivity payer(MainActivity main) {
        verify(main);
        setPayPwd(main, "123456");
        return main;
    }

    /** Signs out (as the settings screen does) and in as another user; a new phone signs up by SMS code. */
    static MainActivity switchTo(String phone) {
        MMKV.defaultMMKV().clearAll();
        if (phone.startsWith("138")) return signIn(phone);
        Activity login = next(launch(MainActivity.class), com.fr.hxim.ui.main.login.LoginActivity.class);
        type(login, R.id.et_phone, phone);
        String used = String.valueOf(com.fr.hxim.stub.server.StubServer.lastCode(phone));
        click(login, R.id.tv_code);
        waitUntil("code", () -> !used.equals(String.valueOf(com.fr.hxim.stub.server.StubServer.lastCode(phone))));
        type(login, R.id.et_code, com.fr.hxim.stub.server.StubServer.lastCode(phone));
        click(login, R.id.btn_login);
        waitUntil("signed up", () -> AccountUtils.isLogin());
        return launch(MainActivity.class);
    }

    static <T extends Activity> T open(Activity from, Class<T> type, Object... extras) {
        Intent i = new Intent(from, type);
        for (int k = 0; k < extras.length; k += 2)
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) (Integer) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        return open(from, i);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, Intent i) {
        from.startActivity(i);
        try { return (T) next(from, (Class<T>) Class.forName(i.getComponent().getClassName())); }
        catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    static int rows(Activity a, int id) { return adapter(a, id).getData().size(); }
}
