package com.fr.hxim.ui.main.redpacket;

import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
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
    public void listen() { EventBus.getDefault().register(chat); }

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
    public void overBalanceUnderGroupMinimumAndWrongPasswordAreRefusedWithReason() {
        MainActivity carol = payer(CAROL); // 0.00
        SingleRedActivity send = open(carol, SingleRedActivity.class, "toChatUsername", "im1000", "name", "im1000");
        type(send, R.id.et_price, "1");
        click(send, R.id.btn_1);
        pay(send, "123456");
        waitUntil("no money", () -> "余额不足".equals(lastToast()));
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
        wallet(main).finish();
        setPayPwd(main, "123456");
        return main;
    }

    /** Signs out (as the settings screen does) and in as another user; a new phone signs up by SMS code. */
    static MainActivity switchTo(String phone) {
        MMKV.defaultMMKV().clearAll();
        if (phone.startsWith("138")) return signIn(phone);
        Activity login = next(launch(MainActivity.class), com.fr.hxim.ui.main.login.LoginActivity.class);
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_code);
        waitUntil("code", () -> com.fr.hxim.stub.server.StubServer.lastCode(phone) != null);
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
