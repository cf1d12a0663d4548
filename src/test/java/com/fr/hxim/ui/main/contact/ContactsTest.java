/*
 * Exercises the contacts tab as seed users. Friendships and requests are set up by calling
 * ContactRoutes directly under StubServer.LOCK, then the app is driven through its screens.
 * Results are checked both in the server's store and in EMServer's contact and black lists. Most
 * helpers are public static: they find views inside the contacts fragment, render a contact list
 * as text, click rows without layout and confirm dialogs. Screens that no app path opens are built
 * directly with Robolectric or added as fragments.
 */
package com.fr.hxim.ui.main.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.ContactRoutes;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.stub.server.User;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.message.ApplyAddFriendActivity;
import com.fr.hxim.ui.main.message.SetUserInfoActivity;
import com.fr.hxim.ui.main.message.StrangerUserInfoActivity;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.ui.main.mine.setting.black.BlackActivity;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.EMServer;
import com.hyphenate.easeui.domain.EaseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** The contacts tab: the friend list and its search, friend requests, a friend's profile settings; a stranger's
 *  profile and the older contact list's scan (screens that nothing opens). */
public class ContactsTest extends AppTest {

    public static User user(String phone) {
        // Holds StubServer.LOCK while reading the server's user table, as every call into Store or
        // ContactRoutes in this class does.
        synchronized (StubServer.LOCK) { return Store.usersByMobile.get(phone); }
    }

    public static void befriend(String a, String b) {
        // Makes two users friends in the server's store directly, with no app request, so the
        // friendship exists before the app signs in.
        synchronized (StubServer.LOCK) { ContactRoutes.befriend(user(a), user(b)); }
    }

    public static boolean friends(String a, String b) {
        synchronized (StubServer.LOCK) { return ContactRoutes.areFriends(user(a), user(b)); }
    }

    /** Signs in and opens the contacts tab. */
    public static MainActivity contacts(String phone) {
        MainActivity main = signIn(phone);
        click(main, R.id.tv_tab_contact);
        return main;
    }

    /** A view of the contacts tab (looked up in its fragment: other tabs have views of the same ids). */
    public static <T extends View> T inTab(MainActivity main, int id) {
        // Fails with a NullPointerException until the contacts fragment has been added and has its
        // view, since the lookup result is used unchecked.
        return main.getSupportFragmentManager().findFragmentByTag(CtactFragment.class.getName()).getView().findViewById(id);
    }

    /** The names a contact list shows, in order. */
    public static String shown(ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            EaseUser u = (EaseUser) list.getAdapter().getItem(i);
            // Each item becomes initial letter, colon and nickname, with a comma before all but
            // the first; Bob and Carol give "B:Bob,C:Carol", and an empty adapter gives an empty
            // string.
            b.append(b.length() == 0 ? "" : ",").append(u.getInitialLetter()).append(':').append(u.getNickname());
        }
        return b.toString();
    }

    public static void clickRow(ListView list, int position) {
        // The row view is built fresh by the adapter, so no laid-out child is needed; the position
        // doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    public static void confirmDialog() {
        // Takes the dialog shown last; the cast fails if it is not an android.app.AlertDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work that the positive button posted runs before the caller
        // checks anything.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T nextWhenStarted(Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent in place, so next can then take it and start
        // that activity.
        waitUntil(type.getSimpleName() + " started", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    @Test
    public void contactsTabListsFriendsAtoZAndSearchFindsOneByName() {
        // Carol is befriended before Bob, so the expected B-before-C order comes from sorting, not
        // from insertion.
        befriend(ALICE, CAROL);
        befriend(ALICE, BOB);
        MainActivity main = contacts(ALICE);
        ListView list = ((com.fr.hxim.widget.EaseContactList) inTab(main, R.id.contact_list)).getListView();
        waitUntil("friends listed", () -> list.getAdapter().getCount() == 2);
        assertEquals("B:Bob,C:Carol", shown(list));

        inTab(main, R.id.tv_read_all).performClick(); // 搜索好友
        SearchFriendActivity search = next(main, SearchFriendActivity.class);
        settle(); // its first, unfiltered answer (a later one would list everybody again)
        ListView found = ((com.fr.hxim.widget.EaseContactList) search.findViewById(R.id.contact_list)).getListView();
        type(search, R.id.et_search, "car");
        // The lower-case "car" must match the nickname "Carol".
        waitUntil("search answered", () -> "C:Carol".equals(shown(found)));
        type(search, R.id.et_search, "nobody");
        waitUntil("nothing found", () -> found.getAdapter().getCount() == 0);
    }

    @Test
    public void requestAgreedMakesBothFriendsAndRefusedOneNobody() {
        // Bob already has two pending requests when he signs in.
        MainActivity main = contacts(requestsToBob());
        inTab(main, R.id.fl1).performClick(); // 新的申请
        Activity apps = next(main, ApplicationActivity.class);
        agreeAliceRefuseCarol(apps.findViewById(R.id.rv_friend));

        assertTrue(friends(BOB, ALICE));
        assertFalse(friends(BOB, CAROL));
        // Agreeing adds each side to the other's EMServer contacts, while the refused Carol stays
        // out of Bob's.
        assertTrue(EMServer.getContacts(user(ALICE).imname).contains(user(BOB).imname));
        assertTrue(EMServer.getContacts(user(BOB).imname).contains(user(ALICE).imname));
        assertFalse(EMServer.getContacts(user(BOB).imname).contains(user(CAROL).imname));
    }

    @Test
    public void newFriendsAgreesOneRequestAndRefusesAnother() {
        MainActivity main = contacts(requestsToBob());
        inTab(main, R.id.adress_newfriend).performClick(); // 新的朋友
        Activity friends = next(main, NewFriendActivity.class);
        // Same agree and refuse steps as the 新的申请 test, reached through the 新的朋友 entry instead.
        agreeAliceRefuseCarol(friends.findViewById(R.id.newfriend_recycle));
        assertTrue(friends(BOB, ALICE));
        assertTrue(EMServer.getContacts(user(ALICE).imname).contains(user(BOB).imname));
        assertFalse(friends(BOB, CAROL));
    }

    /** Alice, then Carol, ask Bob to be friends; returns Bob's phone. */
    private static String requestsToBob() {
        synchronized (StubServer.LOCK) {
            // Both requests are made under one lock hold, Alice's first, so Carol's is the newer
            // one and lists at position 0.
            ContactRoutes.apply(user(ALICE), user(BOB), "我是Alice");
            ContactRoutes.apply(user(CAROL), user(BOB), "我是Carol");
        }
        return BOB;
    }

    /** On a list of Bob's requests (newest first: Carol's, then Alice's), agrees to Alice's and refuses Carol's. */
    private static void agreeAliceRefuseCarol(RecyclerView rv) {
        // Waits for both items and a bound holder at position 1; holders are fetched again on each
        // poll since rebinding can replace them.
        waitUntil("requests listed", () -> rv.getAdapter().getItemCount() == 2 && rv.findViewHolderForAdapterPosition(1) != null);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_agree_add).performClick();
        // Alice's request is at position 1; the wait needs both the server friendship and the
        // row's status text "已添加".
        waitUntil("agreed", () -> friends(ALICE, BOB) && rv.findViewHolderForAdapterPosition(1) != null
                && "已添加".equals(text(rv.findViewHolderForAdapterPosition(1).itemView, R.id.tv_status)));
        // Carol's request at position 0 is refused, and its row must then show "已拒绝".
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_refuse).performClick();
        waitUntil("refused", () -> rv.findViewHolderForAdapterPosition(0) != null
                && "已拒绝".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_status)));
    }

    @Test
    public void newFriendsPullDownListsARequestMadeMeanwhile() {
        synchronized (StubServer.LOCK) { ContactRoutes.apply(user(ALICE), user(BOB), "我是Alice"); }
        MainActivity main = contacts(BOB);
        inTab(main, R.id.adress_newfriend).performClick(); // 新的朋友
        Activity friends = next(main, NewFriendActivity.class);
        RecyclerView rv = friends.findViewById(R.id.newfriend_recycle);
        waitUntil("one request listed", () -> rv.getAdapter().getItemCount() == 1);
        // Carol's request is added on the server after the list loaded, so only the pull-down
        // refresh can show it.
        synchronized (StubServer.LOCK) { ContactRoutes.apply(user(CAROL), user(BOB), "我是Carol"); }
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) friends.findViewById(R.id.smart_refresh)).autoRefresh();
        waitUntil("both requests listed", () -> rv.getAdapter().getItemCount() == 2);
    }

    @Test
    public void olderContactListIgnoresATapOnItsHeader() {
        befriend(ALICE, BOB);
        MainActivity main = signIn(ALICE);
        MyContactListFragment contacts = new MyContactListFragment(); // nothing in the app shows it
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        main.getSupportFragmentManager().beginTransaction().add(contacts, "contacts").commitNow();
        ListView list = ((com.fr.hxim.widget.EaseContactList) contacts.getView().findViewById(R.id.contact_list)).getListView();
        waitUntil("friend listed", () -> list.getAdapter().getCount() == 2); // the header, then Bob
        // Tapping the header at position 0 must start nothing, while Bob's row at position 1 opens
        // UserInfoActivity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        clickRow(list, 1);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void strangersProfileSendsAFriendRequest() {
        signIn(ALICE);
        // Fetches Bob's profile map through the search endpoint as Alice; the Gson round trip
        // below turns it into the FriendInfobean the screen reads.
        Map<?, ?> bob = (Map<?, ?>) GroupsTest.call("/im/user/searchUserInfo", ALICE, "name", user(BOB).name).get("data");
        Intent show = new Intent(context(), StrangerUserInfoActivity.class) // nothing in the app opens it
                .putExtra("friendUserInfo", new Gson().fromJson(new Gson().toJson(bob), FriendInfobean.class));
        Activity profile = Robolectric.buildActivity(StrangerUserInfoActivity.class, show).setup().get();
        click(profile, R.id.btn_add_to_contract); // 添加到通讯录
        Activity apply = next(profile, ApplyAddFriendActivity.class);
        // tv_right sends the request with no text typed, and the store is expected to hold the
        // message "我是Alice" for it.
        click(apply, R.id.tv_right);
        waitUntil("sent", apply::isFinishing);
        // requestsTo gives each request as sender phone, message and a trailing 0, and Bob must
        // hold exactly this one.
        synchronized (StubServer.LOCK) { assertEquals(Collections.singletonList(ALICE + "|我是Alice|0"), ContactRoutes.requestsTo(user(BOB))); }
    }

    @Test
    public void scannedWebCodeOpensThePageUnderTheAddressOfItsKey() {
        MainActivity main = signIn(ALICE);
        MyContactListFragment list = new MyContactListFragment(); // nothing in the app shows it
        main.getSupportFragmentManager().beginTransaction().add(list, "contacts").commitNow();
        list.onActivityResult(12, Activity.RESULT_OK, new Intent() // the scanner's answer to its request (12)
                .putExtra("result_type", 1).putExtra("result_string", "qlweb:{web}/#/pages/index/articleInfo"));
        waitUntil("page opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://web.example/#/pages/index/articleInfo", page.getStringExtra("url"));
    }

    /**
     * Reads a TextView inside a row view, where AppTest.text reads one from an activity.
     */
    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void friendProfileSetsRemarkBlacksAndDeletes() {
        befriend(ALICE, BOB);
        MainActivity main = contacts(ALICE);
        ListView list = ((com.fr.hxim.widget.EaseContactList) inTab(main, R.id.contact_list)).getListView();
        waitUntil("friends listed", () -> list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitUntil("profile shown", () -> profile.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE);
        click(profile, R.id.iv_right);
        SetUserInfoActivity settings = next(profile, SetUserInfoActivity.class);

        click(settings, R.id.ll_set_mark);
        Activity greet = next(settings, GreetActivity.class);
        // The spaces around the remark are trimmed: the profile then shows "老鲍" as the name, with
        // the nickname Bob on its own line.
        type(greet, R.id.et_content, " 老鲍 ");
        click(greet, R.id.tv_right_blue);
        waitUntil("remark saved", greet::isFinishing);
        // The contacts list is tapped again, so the remark is read from a freshly opened profile.
        clickRow(list, 0);
        UserInfoActivity again = next(main, UserInfoActivity.class);
        waitUntil("remark shown", () -> "老鲍".equals(text(again, R.id.tv_user_nickname)));
        assertEquals("昵称：Bob", text(again, R.id.tv_name2));

        // The earlier settings screen is still alive, so its black-list switch is used without
        // reopening it.
        click(settings, R.id.switch_jion_black_list);
        waitUntil("blacked", () -> EMServer.getBlackList(user(ALICE).imname).contains(user(BOB).imname));
        inTab(main, R.id.item_friend_black).performClick();
        BlackActivity black = next(main, BlackActivity.class);
        RecyclerView rv = black.findViewById(R.id.rv);
        waitUntil("black list shown", () -> rv.findViewHolderForAdapterPosition(0) != null);
        // The black list shows the friend by remark, not by nickname.
        assertEquals("老鲍", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.tv_name));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_remove).performClick();
        confirmDialog();
        waitUntil("removed from black list", () -> rv.getAdapter().getItemCount() == 0);
        assertFalse(EMServer.getBlackList(user(ALICE).imname).contains(user(BOB).imname));

        // Deleting must end the friendship in both directions on the server and drop Alice from
        // Bob's EMServer contacts.
        click(settings, R.id.btn_delete_friend);
        confirmDialog();
        waitUntil("deleted", settings::isFinishing);
        assertFalse(friends(ALICE, BOB));
        assertFalse(friends(BOB, ALICE));
        assertFalse(EMServer.getContacts(user(BOB).imname).contains(user(ALICE).imname));
    }
}
