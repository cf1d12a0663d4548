/*
 * Drives the app's red-packet, transfer and cover screens end to end under Robolectric. It signs
 * users in and out against the stub server and checks balances, chat rows and detail screens on
 * both sides. Each test sets up users and friendships or groups, then uses the shared helpers.
 * plus builds a chat's "+" action screen by hand from the recorded intent. send fills that screen,
 * taps its button, enters the pay password and destroys the screen once it finishes. openRed taps
 * a chat row and waits for the packet's detail screen. Screens built by plus stay in the static
 * started list until close destroys them after each test, and switchTo always settles pending
 * answers and clears MMKV before changing user.
 */
package com.fr.hxim.ui.main.redpacket;

import static com.fr.hxim.ui.main.mine.wallet.WalletPayTest.*;
import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.contact.ContactsTest;
import com.fr.hxim.ui.main.contact.GroupsTest;
import com.fr.hxim.ui.main.contact.red.SingleRedActivity;
import com.fr.hxim.ui.main.contact.transfer.TransferActivity;
import com.fr.hxim.ui.main.mine.wallet.RedRecordActivity;
import com.fr.hxim.ui.main.mine.wallet.presenter.CoverInfoActivity;
import com.fr.hxim.ui.main.redpacket.bean.RedPackPriceBean;
import com.fr.hxim.ui.main.transfer.TransferDetailActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ChatTest;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Red packets, transfers and covers: from a chat's "+" panel, its red-packet and transfer rows, and the screens they open. */
public class RedPacketTest extends AppTest {
    /** The "+" screens still open: destroyed after the test, so that none of them takes a later test's pay events. */
    static final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Runs after every test; the list is static, so it must be emptied here or a later test would
     * pause and destroy screens it never built.
     */
    @After
    public void close() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        started.clear();
    }

    @Before
    public void sound() {
        // TransferDetailActivity prepares its "opened" sound (res/raw) on create; the host plays any source
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void singleChatRedPacketIsPaidAndTheReceiverTakesItOnce() {
        ContactsTest.befriend(ALICE, BOB);
        MainActivity alice = payer(ALICE);
        ChatActivity chat = ChatTest.chatWithFriend(alice);
        send(chat, R.id.tv_red_packet, SingleRedActivity.class, R.id.btn_1, red -> type(red, R.id.et_price, "8.88"));
        // Balances are compared as formatted strings: 991.12 + 8.88 = 1000.00, so the payer starts
        // this test at 1000.00.
        assertEquals("991.12", balance(alice));
        assertEquals("8.88", message(chat, 0).getStringAttribute("gift_money", "")); // on the default cover
        ChatActivity bobs = chatOf(BOB);
        // Row 0 of Bob's only conversation is the packet; as the single receiver he gets the full
        // 8.88 on the detail.
        RedPaketDetailActivity detail = openRed(bobs, 0);
        assertEquals("8.88", text(detail, R.id.tv_red_money));
        assertEquals(1, rows(detail, R.id.red_receive_recycle));
        assertEquals("8.88", records(detail, 0).get(0).gift_money); // its 红包记录: received
        assertEquals("你领取了Alice的红包", notice(bobs, 1));
        openRed(bobs, 0); // opening again takes nothing
        // Pending answers run before Bob's home screen is relaunched to read his balance: 508.88
        // is 500.00 plus one 8.88, so the second open credited nothing.
        settle();
        assertEquals("508.88", balance(launch(MainActivity.class)));
        ChatActivity alices = chatOf(ALICE);
        assertEquals("Bob领取了你的红包", notice(alices, 1));
        // Alice's chat holds two rows: the packet at 0 and Bob's claim notice at 1.
        assertEquals(2, ((ListView) alices.findViewById(R.id.message_list)).getAdapter().getCount());
        assertEquals("8.88", records(openRed(alices, 0), 1).get(0).gift_money); // the sender's: sent
    }

    @Test
    public void groupLuckyRedPacketIsSharedByThreeAndAnExclusiveOneGoesToThePickedMember() {
        // These numbers don't begin with 138, so switchTo signs them up through the SMS-code login
        // instead of signIn.
        String dave = "13900000004", erin = "13900000005";
        switchTo(dave); // two more users sign up: the group has four members besides the sender
        switchTo(erin);
        // Five members besides Alice, the sender, while the lucky packet below has only three
        // shares, so one opener finds it empty.
        String id = GroupsTest.newGroup(ALICE, BOB, CAROL, dave, erin);
        // Signs Alice back in with a verified account and pay password 123456 before she sends.
        payer(switchTo(ALICE));
        ChatActivity chat = GroupsTest.chat(id);
        // A lucky packet: 9.99 split into 3 shares.
        send(chat, R.id.tv_red_packet, SendRedpackActivity.class, R.id.send_red_packet, lucky -> {
            type(lucky, R.id.et_red_money, "9.99");
            type(lucky, R.id.et_red_count, "3");
        });
        send(chat, R.id.tv_red_packet, SendRedpackActivity.class, R.id.send_red_packet, only -> {
            ((TabLayout) only.findViewById(R.id.tabLayout)).getTabAt(2).select(); // 专属
            click(only, R.id.ll_red_cover); // a cover first, the amount last
            SetRedPacketTypeActivity covers = next(only, SetRedPacketTypeActivity.class);
            // Only the default cover is owned yet, so the list settles at one row.
            waitUntil("covers", () -> rows(covers, R.id.rv) == 1);
            row(covers, R.id.rv, 0).performClick();
            click(covers, R.id.tv_commit);
            click(only, R.id.cl_can_receive_user);
            PickRecieveUserActivity pick = next(only, PickRecieveUserActivity.class);
            ListView members = pick.findViewById(R.id.list);
            waitUntil("members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 4);
            // The picker lists the four members other than the sender; only the row whose nickname
            // is Carol is clicked.
            for (int i = 0; i < 4; i++) if ("Carol".equals(((EaseUser) members.getAdapter().getItem(i)).getNickname())) members.performItemClick(null, i, i);
            click(pick, R.id.tv_right);
            // Robolectric doesn't return activity results by itself, so the picker's result intent
            // is handed back to the sending screen by hand.
            shadowOf(only).receiveResult(pick.getIntent(), 22, shadowOf(pick).getResultIntent());
            click(only, R.id.cl_can_receive_user); // opened again, the picker shows Carol picked
            PickRecieveUserActivity again = next(only, PickRecieveUserActivity.class);
            ListView shown = again.findViewById(R.id.list);
            waitUntil("members again", () -> shown.getAdapter() != null && shown.getAdapter().getCount() == 4);
            // Each row's checked state must equal whether it is Carol: three unchecked, one
            // checked.
            for (int i = 0; i < 4; i++) assertEquals("Carol".equals(((EaseUser) shown.getAdapter().getItem(i)).getNickname()), ((EaseUser) shown.getAdapter().getItem(i)).isIschecked());
            type(only, R.id.et_red_money, "5");
        });
        // Both packets now sit in the group chat, the lucky one at row 0 and the exclusive one at
        // row 1.
        assertEquals(2, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());
        EMMessage only = message(chat, 1);
        assertEquals("5", only.getStringAttribute("gift_money", ""));
        assertEquals("2", only.getStringAttribute("gift_type", ""));
        assertEquals("Carol", only.getStringAttribute("allow_get_user_name", ""));

        // BigDecimal keeps the sum exact, so shares such as 3.00 + 3.33 + 3.66 add to exactly
        // 9.99, and toPlainString keeps the two decimals.
        BigDecimal sum = BigDecimal.ZERO;
        // Bob, Carol and Dave each open the lucky packet (row 0 of their only conversation) and
        // take one share.
        for (String m : new String[]{BOB, CAROL, dave}) sum = sum.add(new BigDecimal(text(openRed(chatOf(m), 0), R.id.tv_red_money)));
        assertEquals("9.99", sum.toPlainString());
        // Erin opens after all three shares are gone: the summary shows the packet's totals and
        // her received-sum block stays hidden.
        RedPaketDetailActivity late = openRed(chatOf(erin), 0);
        assertTrue(text(late, R.id.tv_receive_result).startsWith("3个红包共9.99元"));
        assertEquals(View.GONE, late.findViewById(R.id.ll_recieved_sum_money).getVisibility());
        // Bob opening the exclusive packet at row 1 gets nothing, so his received sum is hidden as
        // well.
        assertEquals(View.GONE, openRed(chatOf(BOB), 1).findViewById(R.id.ll_recieved_sum_money).getVisibility());
        // Only Carol can take it; the 5 sent shows as 5.00.
        assertEquals("5.00", text(openRed(chatOf(CAROL), 1), R.id.tv_red_money));
        // Alice, the sender, opens her lucky packet; tapping its summary lists the shares one by
        // one.
        RedPaketDetailActivity sent = openRed(chatOf(ALICE), 0);
        click(sent, R.id.tv_receive_result); // the amounts, share by share
        SeePackPriceActivity shares = next(sent, SeePackPriceActivity.class);
        RecyclerView prices = shares.findViewById(R.id.price_recycle);
        // The share list loads after the screen opens, so the test waits for all three entries.
        waitUntil("three shares", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) prices.getAdapter()).getData().size() == 3);
        BigDecimal listed = BigDecimal.ZERO;
        for (Object p : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) prices.getAdapter()).getData()) listed = listed.add(new BigDecimal(((RedPackPriceBean) p).getGift_money()));
        assertEquals("9.99", listed.toPlainString());
    }

    @Test
    public void transferIsReceivedOrReturnedAndBothBalancesFollow() {
        ContactsTest.befriend(ALICE, BOB);
        MainActivity alice = payer(ALICE);
        ChatActivity chat = ChatTest.chatWithFriend(alice);
        // Each transfer screen is filled, paid with the password and closed by send.
        send(chat, R.id.tv_transfer, TransferActivity.class, R.id.btn, t -> type(t, R.id.et_price, "20"));
        send(chat, R.id.tv_transfer, TransferActivity.class, R.id.btn, t -> type(t, R.id.et_price, "30.5"));
        // 1000.00 − 20.00 − 30.50 = 949.50.
        assertEquals("949.50", balance(alice));
        ChatActivity bobs = chatOf(BOB);
        // Bob taps the first transfer row; settle lets its detail screen finish loading before the
        // button is pressed.
        tap(bobs, 0);
        TransferDetailActivity take = next(bobs, TransferDetailActivity.class);
        settle();
        // tv_sure accepts the transfer, and the screen finishes once the server has answered.
        click(take, R.id.tv_sure);
        waitUntil("taken", take::isFinishing);
        tap(bobs, 1);
        TransferDetailActivity back = next(bobs, TransferDetailActivity.class);
        settle();
        // tv_return asks for confirmation in an alert dialog, and its positive button sends the
        // 30.50 back.
        click(back, R.id.tv_return);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("returned", back::isFinishing);
        // Bob's balance: 500.00 + 20.00 = 520.00; the returned transfer adds nothing.
        assertEquals("520.00", balance(launch(MainActivity.class)));
        // Alice's balance: 949.50 + 30.50 returned = 980.00.
        assertEquals("980.00", balance(switchTo(ALICE)));
    }

    @Test
    public void coverIsBoughtWithThePayPasswordAndThenListedAsMine() {
        ContactsTest.befriend(ALICE, BOB);
        MainActivity alice = payer(ALICE);
        // plus is used instead of send because the red-packet screen stays open: the cover is
        // bought from it and the cover list is checked again.
        SingleRedActivity red = plus(ChatTest.chatWithFriend(alice), R.id.tv_red_packet, SingleRedActivity.class).get();
        click(red, R.id.ll_red_cover);
        SetRedPacketTypeActivity mine = next(red, SetRedPacketTypeActivity.class);
        waitUntil("covers", () -> rows(mine, R.id.rv) == 1);
        click(mine, R.id.tv_right); // 红包商店
        RedPacketShopActivity shop = next(mine, RedPacketShopActivity.class);
        // The shop lists three covers; row 1's buy button opens that cover's page.
        waitUntil("shop", () -> rows(shop, R.id.rv) == 3);
        row(shop, R.id.rv, 1).findViewById(R.id.tv_buy).performClick();
        CoverInfoActivity buy = next(shop, CoverInfoActivity.class);
        click(buy, R.id.tv_buy);
        // The purchase takes the pay password that payer set.
        pay(buy, "123456");
        // The balance drops by the cover's price: 1000.00 − 6.66 = 993.34.
        waitUntil("paid", () -> balance(alice).equals("993.34"));
        click(red, R.id.ll_red_cover);
        SetRedPacketTypeActivity again = next(red, SetRedPacketTypeActivity.class);
        // The bought cover now shows beside the default one.
        waitUntil("owned", () -> rows(again, R.id.rv) == 2);
    }

    @Test
    public void redPacketOverBalanceOrUnderTheGroupMinimumIsRefusedWithReason() {
        ContactsTest.befriend(CAROL, ALICE);
        MainActivity carol = payer(CAROL); // 0.00
        SingleRedActivity send = plus(ChatTest.chatWithFriend(carol), R.id.tv_red_packet, SingleRedActivity.class).get();
        type(send, R.id.et_price, "1");
        // send isn't used because the screen must stay open to be refused, so its button and
        // password are driven by hand.
        click(send, R.id.btn_1);
        pay(send, "123456");
        // The refusal shows as a toast, and nothing is charged.
        waitUntil("no money", () -> toasted("余额不足"));
        assertEquals("0.00", balance(carol));

        String id = GroupsTest.newGroup(ALICE, CAROL); // its owner keeps a packet at 5 to 50
        // Alice, the owner, sets the group's limits straight through the stub server's API.
        GroupsTest.call("/Api/Group/max_min_money", ALICE, "group_id", GroupsTest.number(id), "min_money", "5", "max_money", "50");
        SendRedpackActivity few = plus(GroupsTest.chat(id), R.id.tv_red_packet, SendRedpackActivity.class).get();
        type(few, R.id.et_red_money, "1");
        type(few, R.id.et_red_count, "1");
        // 1 is below the minimum of 5, so the screen toasts the limit after paying.
        click(few, R.id.send_red_packet);
        pay(few, "123456");
        waitUntil("under the minimum", () -> toasted("该群红包金额不能低于5元"));
    }

    // ---- the paths the jobs share


    /** Signs in as the user and opens the first conversation of the message tab. */
    static ChatActivity chatOf(String phone) {
        MainActivity main = switchTo(phone);
        waitUntil("conversations", () -> main.findViewById(R.id.conversation_list) != null);
        ListView list = main.findViewById(R.id.conversation_list);
        // The message tab must hold exactly one conversation; its row 0 is the one opened.
        waitUntil("conversation row", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // performItemClick gets a row view built from the adapter, so the list's click listener
        // fires as a tap would.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return next(main, ChatActivity.class);
    }

    /** A "+" panel action of the chat (tv_red_packet, tv_transfer) and the screen it opens. */
    static <T extends Activity> ActivityController<T> plus(ChatActivity chat, int action, Class<T> type) {
        // btn_more is tapped only while ll_more is hidden, so a later call on the same chat finds
        // the action row already shown.
        if (chat.findViewById(R.id.ll_more).getVisibility() != View.VISIBLE) click(chat, R.id.btn_more);
        click(chat, action);
        // Robolectric records started intents instead of launching them; the intent is checked
        // against the expected screen, and the screen is built from it.
        Intent i = shadowOf(chat).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        // setup brings the screen to resumed and visible; adding it to started lets close destroy
        // it if the test leaves it open.
        ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
        started.add(c);
        return c;
    }

    /** The screen of a "+" action, filled in and paid; it closes (and is destroyed, as the system does). */
    static <T extends FragmentActivity> void send(ChatActivity chat, int action, Class<T> type, int button, Consumer<T> fill) {
        ActivityController<T> c = plus(chat, action, type);
        // fill runs on the live screen before its send button is tapped; the password matches the
        // one payer sets.
        fill.accept(c.get());
        click(c.get(), button);
        pay(c.get(), "123456");
        // Finishing marks a successful payment and send.
        waitUntil("sent", c.get()::isFinishing);
        // The screen leaves started before being destroyed, so close doesn't destroy it a second
        // time.
        started.remove(c);
        c.pause().stop().destroy();
    }

    static void tap(ChatActivity chat, int row) {
        ListView rows = chat.findViewById(R.id.message_list);
        // The row view is built from the adapter so that the item click listener gets a real row.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
    }

    static EMMessage message(ChatActivity chat, int row) {
        // The adapter's items are the EMMessage objects shown, in row order.
        return (EMMessage) ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getItem(row);
    }

    /** The text of the chat's "received" notice row. */
    static String notice(ChatActivity chat, int row) {
        ListView rows = chat.findViewById(R.id.message_list);
        // Reads the notice text from a freshly built view of that row.
        return ((TextView) rows.getAdapter().getView(row, null, rows).findViewById(R.id.ease_tv_money_msg)).getText().toString();
    }

    /** The chat's red-packet row, opened: RedPaketDetailActivity with the packet shown. */
    static RedPaketDetailActivity openRed(ChatActivity chat, int row) {
        tap(chat, row);
        // The tap may wait on a server answer first, so the test waits until a screen start has
        // been recorded before taking it.
        waitUntil("taken or not", () -> shadowOf(chat).peekNextStartedActivity() != null);
        RedPaketDetailActivity d = next(chat, RedPaketDetailActivity.class);
        // The nickname title ending in 的红包 shows that the packet's details have loaded.
        waitUntil("detail", () -> text(d, R.id.tv_user_nickname).endsWith("的红包"));
        return d;
    }

    /** The detail's 红包记录 (RedRecordActivity): the rows of its received (0) or sent (1) tab. */
    @SuppressWarnings("unchecked")
    static List<com.fr.hxim.ui.main.mine.wallet.bean.RedRecordBean> records(RedPaketDetailActivity d, int tab) {
        // tv_right opens the records screen.
        click(d, R.id.tv_right);
        RedRecordActivity r = next(d, RedRecordActivity.class);
        ((TabLayout) r.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        ViewPager pager = r.findViewById(R.id.viewpager);
        // The list lives in the fragment of the selected page, reached through the pager's adapter
        // and that fragment's view.
        RecyclerView rv = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.red_record_recycle);
        // Waits for at least one record, so a tab with no records never returns.
        waitUntil("records", () -> !((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
        return (List<com.fr.hxim.ui.main.mine.wallet.bean.RedRecordBean>) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** A verified user with pay password 123456. */
    static MainActivity payer(String phone) { return payer(signIn(phone)); }

    /**
     * Verifies the signed-in user and sets pay password 123456, which send and the other flows
     * then enter.
     */
    static MainActivity payer(MainActivity main) {
        verify(main);
        setPayPwd(main, "123456");
        return main;
    }

    /** Signs out (as the settings screen does) and in as another user; a new phone signs up by SMS code. */
    static MainActivity switchTo(String phone) {
        settle(); // the last user's answers first
        // Clearing MMKV drops the stored session, so the next launch of MainActivity lands on the
        // login screen.
        MMKV.defaultMMKV().clearAll();
        // Numbers beginning with 138 sign in through signIn; any other number signs up below with
        // an SMS code.
        if (phone.startsWith("138")) return signIn(phone);
        Activity login = next(launch(MainActivity.class), com.fr.hxim.ui.main.login.LoginActivity.class);
        type(login, R.id.et_phone, phone);
        // The stub server's last code for this number is noted before asking, so the wait below
        // passes only once a new code has been issued.
        String used = String.valueOf(com.fr.hxim.stub.server.StubServer.lastCode(phone));
        click(login, R.id.tv_code);
        waitUntil("code", () -> !used.equals(String.valueOf(com.fr.hxim.stub.server.StubServer.lastCode(phone))));
        type(login, R.id.et_code, com.fr.hxim.stub.server.StubServer.lastCode(phone));
        click(login, R.id.btn_login);
        waitUntil("signed up", login::isFinishing);
        return next(login, MainActivity.class);
    }

    /** Row i of a list, laid out. */
    static View row(Activity a, int id, int i) {
        RecyclerView rv = a.findViewById(id);
        // RecyclerView makes row views only when laid out, so it is measured and laid out over
        // 1000 × 2000 pixels before the view holder is looked up; a row outside that area has no
        // holder.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static int rows(Activity a, int id) {
        // Counts the adapter's data items, not laid-out rows, so it works before layout.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData().size();
    }
}
