/* PARKED (not compiled yet): needs PayDialogFragment (see WalletPayTest). Checked with the chat branch merged in: 3 of 4 pass; the
 * transfer test also needs the surefire argLine "--add-opens java.base/java.io=ALL-UNNAMED" (TransferDetailActivity closes a raw
 * resource fd, which Robolectric does by reflection into java.io.FileDescriptor). Move to src/test/java/com/fr/hxim/ui/main/redpacket/. */
package com.fr.hxim.ui.main.redpacket;

import static com.fr.hxim.ui.main.mine.wallet.WalletPayTest.*;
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
        waitUntil("no money", () -> "余额不足".equals(lastToast()));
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
