/*
 * Tests the message tab's conversation list, the chat screen and the conversation search against
 * EMServer. Messages are injected with say, which sends as any user straight to EMServer. The user
 * under test is then signed in, so the list and chat load what the server holds. Results are read
 * two ways: list rows are rendered from their adapters into "name|message|unread" strings or row
 * views, and each side's stored conversation is fetched with messagesOf. Several tests stop at the
 * recorded intent of a screen start, or post an EventBus message where another screen would.
 */
package com.hyphenate.chatuidemo.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.bean.CoverBean;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.SearchMessageActivity;
import com.fr.hxim.ui.main.contact.ContactListActivity;
import com.fr.hxim.ui.main.contact.ContactsTest;
import com.fr.hxim.ui.main.contact.GroupsTest;
import com.fr.hxim.ui.main.contact.chatrow.ChatRowRedAck;
import com.fr.hxim.ui.main.contact.chatrow.ChatRowTransferAck;
import com.fr.hxim.ui.main.contact.chatrow.ChatRowTransferReturnAck;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.widget.EaseContactList;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chatuidemo.widget.MyEaseConversationList;

import org.junit.Test;

import java.util.List;

/** The conversation list (message tab), the chat screen and the conversation search. */
public class ChatTest extends AppTest {

    /**
     * Looks up the user's IM name in the server Store; an unknown phone makes get return null and
     * throws a NullPointerException.
     */
    private static String im(String phone) {
        return Store.usersByMobile.get(phone).imname;
    }

    /** `from` sends a text (to a user, or to a group when group). */
    private static EMMessage say(String fromPhone, String to, String text, boolean group) {
        EMMessage m = EMMessage.createTxtSendMessage(text, to);
        if (group) m.setChatType(EMMessage.ChatType.GroupChat);
        m.setAttribute("nickname", Store.usersByMobile.get(fromPhone).nickname);
        // EMServer.send takes the sender's IM name and returns the message as sent.
        return EMServer.send(im(fromPhone), m);
    }

    private static MyEaseConversationList conversations(Activity main) {
        // The search screen shows results in R.id.list and the home screen in conversation_list,
        // which may appear only once the tab is ready, hence the wait.
        int id = main instanceof SearchMessageActivity ? R.id.list : R.id.conversation_list;
        waitUntil("conversation list", () -> main.findViewById(id) != null);
        return main.findViewById(id);
    }

    /** Row i of the conversation list: name, last message, unread count ("" when none). */
    private static String row(MyEaseConversationList list, int i) {
        // A fresh row view is built on each call, so the text follows the current data.
        View v = list.getAdapter().getView(i, null, list);
        TextView unread = v.findViewById(R.id.unread_msg_number);
        // For example, "Bob|hi Alice|1" means one unread message, and "Bob|yes|" means the
        // conversation has been read.
        return ((TextView) v.findViewById(R.id.name)).getText() + "|" + ((TextView) v.findViewById(R.id.message)).getText()
                + "|" + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
    }

    /** Contacts tab → the one friend's row → profile → 发消息: the single chat. */
    public static ChatActivity chatWithFriend(MainActivity main) {
        click(main, R.id.tv_tab_contact);
        ListView friends = ((EaseContactList) ContactsTest.inTab(main, R.id.contact_list)).getListView();
        // The contacts tab must list exactly one friend; row 0 is opened.
        waitUntil("friend listed", () -> friends.getAdapter().getCount() == 1);
        ContactsTest.clickRow(friends, 0);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        // iv_right turns visible once the profile has loaded.
        waitUntil("profile shown", () -> profile.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        click(profile, R.id.ll_send_msg);
        return next(profile, ChatActivity.class);
    }

    private static ChatActivity openRow(Activity from, ListView list, int i) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        return next(from, ChatActivity.class);
    }

    /**
     * Types into the input and taps send; the chat screen itself refuses blank text.
     */
    private static void send(ChatActivity chat, String text) {
        type(chat, R.id.et_sendmessage, text);
        click(chat, R.id.btn_send);
    }

    private static View messageRow(ChatActivity chat, int i) {
        ListView list = chat.findViewById(R.id.message_list);
        return list.getAdapter().getView(i, null, list);
    }

    private static List<EMMessage> messagesOf(String phone, String id) {
        EMConversation c = EMServer.getConversation(im(phone), id);
        // Returns null when this user has no conversation with that id on the server.
        return c == null ? null : c.getAllMessages();
    }

    @Test
    public void chatWithFriendFromContactList() {
        ContactsTest.befriend(ALICE, BOB);
        say(BOB, im(ALICE), "hi Alice", false);
        MainActivity main = signIn(ALICE);
        MyEaseConversationList list = conversations(main);
        // One unread message from Bob shows with its count.
        assertEquals("Bob|hi Alice|1", row(list, 0));
        say(BOB, im(ALICE), "are you there?", false); // the list follows incoming messages
        waitUntil("second unread", () -> row(list, 0).equals("Bob|are you there?|2"));

        ChatActivity chat = chatWithFriend(main);
        assertEquals("Bob", text(chat, R.id.tv_title));
        send(chat, "hello Bob");
        send(chat, "second one");
        assertEquals("", text(chat, R.id.et_sendmessage));
        // Four rows: Bob's two messages and the two just sent.
        assertEquals(4, ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount());
        assertEquals("second one", ((TextView) messageRow(chat, 3).findViewById(R.id.tv_chatcontent)).getText().toString());
        List<EMMessage> bobs = messagesOf(BOB, im(ALICE));
        // Bob's copy keeps the same order, with Alice's second message at index 3 as received.
        assertEquals("second one", ((EMTextMessageBody) bobs.get(3).getBody()).getMessage());
        assertEquals(EMMessage.Direct.RECEIVE, bobs.get(3).direct());
        say(BOB, im(ALICE), "yes", false); // a reply while the chat is open shows and is read
        waitUntil("reply shown", () -> ((ListView) chat.findViewById(R.id.message_list)).getAdapter().getCount() == 5);
        // No unread count is left, since the open chat marked the reply read.
        assertEquals(0, EMServer.getConversation(im(ALICE), im(BOB)).getUnreadMsgCount());

        click(chat, R.id.iv_right); // the friend's profile
        Intent card = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.fr.hxim.ui.main.message.UserInfoActivity", card.getComponent().getClassName());
        // The profile opens with Bob's IM name in user_emchat_name.
        assertEquals(im(BOB), card.getStringExtra("user_emchat_name"));

        chat.finish();
        // Back on a relaunched home screen, the unread count is blank.
        assertEquals("Bob|yes|", row(conversations(launch(MainActivity.class)), 0));
    }

    @Test
    public void groupChatFromMyGroups() {
        String id = GroupsTest.newGroup(BOB, ALICE, CAROL);
        String name = EMServer.getGroup(id).getGroupName();
        say(BOB, id, "meeting at 3", true);
        MainActivity main = signIn(ALICE);
        MyEaseConversationList list = conversations(main);
        assertEquals(name + "|meeting at 3|1", row(list, 0));

        ChatActivity chat = GroupsTest.chat(id);
        send(chat, "ok");
        send(chat, "see you there");
        // Carol's copy holds Bob's message and Alice's two.
        assertEquals(3, messagesOf(CAROL, id).size());
        assertEquals("see you there", ((EMTextMessageBody) messagesOf(BOB, id).get(2).getBody()).getMessage());
        assertEquals(EMMessage.ChatType.GroupChat, messagesOf(CAROL, id).get(1).getChatType());

        click(chat, R.id.iv_right); // the group's details
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.fr.hxim.ui.main.contact.GroupDetailActivity", detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("groupId"));
        click(chat, R.id.btn_more);
        click(chat, R.id.tv_red_packet); // a group's red packet
        assertEquals("com.fr.hxim.ui.main.redpacket.SendRedpackActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        EventBusUtils.post(new EventBusUtils.EventMessage<>(36)); // the group details dissolved it
        // Finishing the chat is the screen's answer to the event.
        assertTrue(chat.isFinishing());
        // The list keeps the last message, with no unread count.
        assertEquals(name + "|see you there|", row(conversations(launch(MainActivity.class)), 0));
    }

    @Test
    public void groupNoticeShowsTheNamesInTheListAsInItsRow() {
        String id = GroupsTest.newGroup(BOB, ALICE, CAROL);
        EMMessage m = EMMessage.createTxtSendMessage("%doUser邀请%acceptUserStr加入了群聊", id); // as the back end sends it
        m.setChatType(EMMessage.ChatType.GroupChat);
        m.setAttribute("is_group_sys_msg", "1");
        // doUser is a JSON object and acceptUserStr a JSON array of nickname and imname pairs;
        // they supply the text for the placeholders.
        m.setAttribute("doUser", "{\"nickname\":\"Bob\",\"imname\":\"" + im(BOB) + "\"}");
        m.setAttribute("acceptUserStr", "[{\"nickname\":\"Alice\",\"imname\":\"" + im(ALICE) + "\"},{\"nickname\":\"Carol\",\"imname\":\"" + im(CAROL) + "\"}]");
        EMServer.send(im(BOB), m);
        MainActivity main = signIn(ALICE);
        MyEaseConversationList list = conversations(main);
        // Alice, the viewer, appears as 你 while Carol keeps her nickname; the list row and the
        // chat row show the same text.
        assertEquals(EMServer.getGroup(id).getGroupName() + "|Bob邀请你,Carol加入了群聊|1", row(list, 0));
        ChatActivity chat = openRow(main, list, 0);
        assertEquals("Bob邀请你,Carol加入了群聊", ((TextView) messageRow(chat, 0).findViewById(R.id.ease_tv_money_msg)).getText().toString());
    }

    @Test
    public void mutedMemberSendFailsAndShowsIt() {
        // g200 is made directly on EMServer with Bob and Alice, and then Alice is muted in it.
        EMServer.createGroup("g200", im(BOB), "Quiet", im(ALICE));
        say(BOB, "g200", "rules", true);
        EMServer.setGroupMemberMuted("g200", im(ALICE), true);
        MainActivity main = signIn(ALICE);
        ChatActivity chat = openRow(main, conversations(main), 0);
        send(chat, "can I talk?");
        // The refused send shows a toast starting 发送失败, marks row 1 with its status view, and
        // leaves Bob's copy with only his own message.
        assertTrue(lastToast().startsWith("发送失败"));
        assertEquals(View.VISIBLE, messageRow(chat, 1).findViewById(R.id.msg_status).getVisibility());
        assertEquals(1, messagesOf(BOB, "g200").size());
    }

    @Test
    public void redPacketAndTransferShowTheirRows() {
        say(BOB, im(ALICE), "hi", false);
        MainActivity main = signIn(ALICE);
        ChatActivity chat = openRow(main, conversations(main), 0);

        click(chat, R.id.btn_more);
        click(chat, R.id.tv_red_packet);
        Intent red = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.fr.hxim.ui.main.contact.red.SingleRedActivity", red.getComponent().getClassName());
        // toChatUsername carries Bob's IM name.
        assertEquals(im(BOB), red.getStringExtra("toChatUsername"));
        CoverBean cover = new CoverBean();
        cover.gift_money = "8.88";
        EventBusUtils.post(new EventBusUtils.EventMessage<>(20, "r1", "", "恭喜发财", cover)); // what the paid red packet posts
        // The post adds a red-packet row right after Bob's "hi".
        View redRow = messageRow(chat, 1);
        assertTrue(redRow instanceof ChatRowRedAck);
        assertEquals("恭喜发财", ((TextView) redRow.findViewById(R.id.tv_money_greeting)).getText().toString());

        click(chat, R.id.tv_transfer);
        assertEquals("com.fr.hxim.ui.main.contact.transfer.TransferActivity", shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        EventBusUtils.post(new EventBusUtils.EventMessage<>(33, "t1", "", "rent", "12.50")); // what the paid transfer posts
        View transferRow = messageRow(chat, 2);
        assertTrue(transferRow instanceof ChatRowTransferAck);
        // The amount shows with a 元 suffix.
        assertEquals("12.50元", ((TextView) transferRow.findViewById(com.furao.taowoshop.R.id.tv_money)).getText().toString());

        List<EMMessage> bobs = messagesOf(BOB, im(ALICE));
        // Bob's copy of the packet carries the gift id r1 from the event; the transfer copy is
        // flagged action_contact_transfer and carries Alice's nickname.
        assertEquals("r1", bobs.get(1).getStringAttribute("gift_id", ""));
        assertTrue(bobs.get(2).getBooleanAttribute("action_contact_transfer", false));
        assertEquals("Alice", bobs.get(2).getStringAttribute("nickname", ""));
    }

    @Test
    public void takingATransferMarksItAndSendsTheNotice() {
        // A transfer is a text message marked by the action_contact_transfer attribute that
        // carries its id, amount and sender nickname.
        EMMessage t = EMMessage.createTxtSendMessage("[转账]", im(ALICE));
        t.setAttribute("action_contact_transfer", true);
        t.setAttribute("transferId", "t9");
        t.setAttribute("money", "5");
        t.setAttribute("nickname", "Bob");
        EMServer.send(im(BOB), t);
        MainActivity main = signIn(ALICE);
        ChatActivity chat = openRow(main, conversations(main), 0);

        ((ListView) chat.findViewById(R.id.message_list)).performItemClick(null, 0, 0);
        Intent detail = shadowOf(chat).getNextStartedActivity();
        assertEquals("com.fr.hxim.ui.main.transfer.TransferDetailActivity", detail.getComponent().getClassName());
        assertEquals("t9", detail.getStringExtra("transferId"));
        assertEquals("0", detail.getStringExtra("isSelf"));
        EventBusUtils.post(new EventBusUtils.EventMessage<>(35, detail.getStringExtra("messageId"), "")); // taken

        // The transfer row now reads 已收款, and a notice row follows it.
        assertEquals("已收款", ((TextView) messageRow(chat, 0).findViewById(R.id.tv_remark)).getText().toString());
        View notice = messageRow(chat, 1);
        assertTrue(notice instanceof ChatRowTransferReturnAck);
        assertEquals("你领取了Bob转账", ((TextView) notice.findViewById(R.id.ease_tv_money_msg)).getText().toString());
        // Bob receives a message whose messageId points back at the original transfer.
        assertEquals(t.getMsgId(), messagesOf(BOB, im(ALICE)).get(1).getStringAttribute("messageId", ""));
        // A taken event for an unknown message id adds nothing: Alice still has two messages.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(35, "no-such-message", "isRefuse"));
        assertEquals(2, messagesOf(ALICE, im(BOB)).size());
    }

    @Test
    public void searchFindsConversationByItsText() {
        say(BOB, im(ALICE), "lunch at noon?", false);
        say(CAROL, im(ALICE), "see you", false);
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_search);
        SearchMessageActivity search = next(main, SearchMessageActivity.class);
        MyEaseConversationList list = conversations(search);
        assertEquals(2, list.getAdapter().getCount());
        // Matching ignores case: LUNCH finds "lunch at noon?".
        type(search, R.id.query, "LUNCH");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Bob|lunch at noon?|1", row(list, 0));
        type(search, R.id.query, "nothing like this");
        assertEquals(0, list.getAdapter().getCount());
        // An empty query lists every conversation again.
        type(search, R.id.query, "");
        assertEquals(2, list.getAdapter().getCount());
        // The query also matches the contact's name; the single result opens Carol's chat, with
        // her IM name as userId.
        type(search, R.id.query, "Carol");
        ChatActivity chat = openRow(search, list, 0);
        assertEquals(im(CAROL), chat.getIntent().getStringExtra("userId"));
    }

    @Test
    public void searchKeepsOneSearchAfterTheScreenTurns() {
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_search);
        Intent open = shadowOf(main).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<SearchMessageActivity> search =
                org.robolectric.Robolectric.buildActivity(SearchMessageActivity.class, open).setup();
        search.recreate(); // a rotation
        // Exactly one fragment is attached after recreation, so the search isn't added twice.
        assertEquals(1, search.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void allTabShowsConversationsOtherTabsContacts() {
        MainActivity main = signIn(ALICE);
        conversations(main);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.fragment_pager);
        // Tab 2 shows pager page 1, and tab 0 goes back to page 0.
        tabs.getTabAt(2).select();
        assertEquals(1, pager.getCurrentItem());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void longPressForwardsMessageToAnotherChat() {
        // Carol is Alice's only friend, so the forward picker lists one row.
        ContactsTest.befriend(ALICE, CAROL);
        say(BOB, im(ALICE), "party at 8", false);
        MainActivity main = signIn(ALICE);
        ChatActivity chat = openRow(main, conversations(main), 0);
        ListView list = chat.findViewById(R.id.message_list);
        // The long press is made by calling the list's listener directly with a built row view.
        list.getOnItemLongClickListener().onItemLongClick(list, messageRow(chat, 0), 0, 0);
        ContactListActivity pick = next(chat, ContactListActivity.class);
        ListView friends = pick.findViewById(R.id.list);
        waitUntil("friends listed", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        ContactsTest.clickRow(friends, 0);
        ContactsTest.confirmDialog();
        next(pick, ChatActivity.class); // Carol's chat, which sends it on
        EMMessage got = messagesOf(CAROL, im(ALICE)).get(0);
        assertEquals("party at 8", ((EMTextMessageBody) got.getBody()).getMessage());
        // The forwarded copy carries Alice's nickname, not Bob's.
        assertEquals("Alice", got.getStringAttribute("nickname", ""));
    }

    @Test
    public void emptyTextSendsNothing() {
        say(BOB, im(ALICE), "hi", false);
        MainActivity main = signIn(ALICE);
        ChatActivity chat = openRow(main, conversations(main), 0);
        // The size of the server's message log before the sends; it must not grow.
        int before = EMServer.messageLog().size();
        send(chat, "");
        // Spaces and newlines alone also count as blank.
        send(chat, "   \n ");
        assertEquals(before, EMServer.messageLog().size());
        assertEquals("不能发送空白消息", lastToast());
        assertEquals(1, messagesOf(BOB, im(ALICE)).size());
    }
}
