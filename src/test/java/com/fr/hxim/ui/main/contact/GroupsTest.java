package com.fr.hxim.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.ContactRoutes;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.User;
import com.google.gson.Gson;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.ui.SearchGroupActivity;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Groups (issue 7): group details and settings, join requests, nicknames and limits, quit/dissolve, near. */
public class GroupsTest extends AppTest {

    // ---- jobs, each from the app's start

    @Test
    public void createGroupWithTwoFriends() {
        User alice = Store.usersByMobile.get(ALICE);
        ContactRoutes.befriend(alice, Store.usersByMobile.get(BOB));
        ContactRoutes.befriend(alice, Store.usersByMobile.get(CAROL));
        MyGroupActivity g = myGroups(signIn(ALICE));
        click(g, R.id.tv_right);
        com.hyphenate.chatuidemo.ui.GroupPickContactsActivity pick = next(g, com.hyphenate.chatuidemo.ui.GroupPickContactsActivity.class);
        android.widget.ListView friends = pick.findViewById(R.id.list);
        waitUntil("two friends", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        friends.setItemChecked(0, true);
        friends.setItemChecked(1, true);
        click(pick, R.id.tv_right);
        waitUntil("chat opened", () -> org.robolectric.Shadows.shadowOf(pick).peekNextStartedActivity() != null);
        Intent chat = org.robolectric.Shadows.shadowOf(pick).peekNextStartedActivity();
        assertEquals("com.hyphenate.chatuidemo.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(3, group(chat.getStringExtra("userId")).getMemberCount());
        java.util.List<?> mine = (java.util.List<?>) ((Map<?, ?>) call("/im/group/myGroups", ALICE, "type", "2").get("data")).get("list");
        assertEquals(chat.getStringExtra("userId"), ((Map<?, ?>) mine.get(0)).get("group_emchat_id"));
    }

    @Test
    public void ownerRenamesAndSetsNotice() {
        signIn(ALICE);
        String id = newGroup(ALICE, BOB, CAROL);
        Activity d = detail(id);
        click(d, R.id.tv_group_top_name);
        edit((AppCompatActivity) d, "Team", true);
        click(d, R.id.rl_notice);
        edit((AppCompatActivity) d, "Meet at nine", true);
        waitUntil("renamed", () -> "Team".equals(group(id).getGroupName()));
        assertEquals("Meet at nine", group(id).getAnnouncement());
        Activity again = detail(id);
        assertEquals("Team", text(again, R.id.tv_group_top_name));
        assertEquals("Meet at nine", text(again, R.id.tv_announcement));
    }

    @Test
    public void memberCannotRenameOrSetNotice() {
        String id = newGroup(ALICE, BOB);
        signIn(BOB);
        Activity d = detail(id);
        assertFalse(d.findViewById(R.id.tv_group_top_name).isClickable());
        click(d, R.id.rl_notice);
        assertEquals("只有群主才能管理群公告", lastToast());
        // even if the rename reaches the IM service, a member may not change the name
        com.fr.hxim.util.EventBusUtils.post(new com.fr.hxim.util.EventBusUtils.EventMessage<>(23, "Mine"));
        settle();
        assertEquals(Store.usersByMobile.get(ALICE).nickname + "、" + Store.usersByMobile.get(BOB).nickname, group(id).getGroupName());
        assertEquals(0, call("/im/group/upInfo", BOB, "group_number", number(id), "group_name", "X").get("status"));
    }

    @Test
    public void ownerInvitesAFriendThenRemovesAMemberAndTheListFollows() {
        ContactRoutes.befriend(Store.usersByMobile.get(ALICE), Store.usersByMobile.get(CAROL));
        String id = newGroup(ALICE, BOB), carol = Store.usersByMobile.get(CAROL).imname;
        Activity d = detail(groupChat(signIn(ALICE)));
        ((android.widget.GridView) d.findViewById(R.id.mGridView)).performItemClick(null, 2, 2); // the cell after the two members
        com.hyphenate.chatuidemo.ui.GroupPickContactsActivity inv = next(d, com.hyphenate.chatuidemo.ui.GroupPickContactsActivity.class);
        android.widget.ListView friends = inv.findViewById(R.id.list);
        waitUntil("Carol to invite", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        friends.setItemChecked(0, true);
        click(inv, R.id.tv_right);
        org.robolectric.Shadows.shadowOf(d).receiveResult(inv.getIntent(), org.robolectric.Shadows.shadowOf(inv).getResultCode(), org.robolectric.Shadows.shadowOf(inv).getResultIntent());
        waitUntil("invited", () -> "共3人".equals(text(d, R.id.tv_group_member)));
        assertTrue(group(id).getMembers().contains(carol));

        click(d, R.id.ll_group_member);
        NewGroupMemberActivity m = next(d, NewGroupMemberActivity.class);
        android.widget.ListView all = m.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("three members", () -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        click(m, R.id.iv_menu);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除成员");
        com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity p = next(m, com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity.class);
        android.widget.ListView pick = p.findViewById(R.id.list);
        waitUntil("two to pick", () -> pick.getAdapter() != null && pick.getAdapter().getCount() == 2);
        pick.setItemChecked(1, true); // Carol
        click(p, R.id.tv_right);
        waitUntil("removed", () -> p.isFinishing());
        assertFalse(group(id).getMembers().contains(carol));
        click(d, R.id.ll_group_member);
        Activity again = next(d, NewGroupMemberActivity.class);
        android.widget.ListView after = again.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("two members", () -> after.getAdapter() != null && after.getAdapter().getCount() == 2);
    }

    @Test
    public void switchesHoldAfterReopening() {
        signIn(ALICE);
        String id = newGroup(ALICE, BOB);
        Activity d = detail(id);
        click(d, R.id.rl_group_silent);
        click(d, R.id.mswitch);
        click(d, R.id.pingbi_message);
        waitUntil("all three on", () -> sw(d, R.id.switch_group_silent) && sw(d, R.id.mswitch) && sw(d, R.id.pingbi_message));
        Activity again = detail(id);
        waitUntil("still on", () -> sw(again, R.id.switch_group_silent) && sw(again, R.id.mswitch) && sw(again, R.id.pingbi_message));
        assertTrue(group(id).isAllMemberMuted());
        click(again, R.id.mswitch);
        waitUntil("do-not-disturb off", () -> !sw(again, R.id.mswitch));
        assertFalse(sw(detail(id), R.id.mswitch));
    }

    @Test
    public void memberQuitsThenOwnerDissolves() {
        String id = newGroup(ALICE, BOB, CAROL);
        signIn(BOB);
        Activity d = detail(id);
        waitUntil("member view", () -> "退出该群".equals(text(d, R.id.btn_create)));
        click(d, R.id.btn_create);
        confirm();
        waitUntil("left", () -> d.isFinishing());
        assertFalse(group(id).getMembers().contains(Store.usersByMobile.get(BOB).imname));

        switchTo(ALICE);
        Activity o = detail(id);
        waitUntil("owner view", () -> "解散该群".equals(text(o, R.id.btn_create)));
        click(o, R.id.btn_create);
        confirm();
        waitUntil("dissolved", () -> o.isFinishing());
        assertNull(EMServer.getGroup(id));
    }

    @Test
    public void adminAddedThenRemovedThenOwnerTransferred() {
        String id = newGroup(ALICE, BOB, CAROL), bob = Store.usersByMobile.get(BOB).imname;
        signIn(ALICE);
        GroupAdminActivity a = manage(id);
        click(a, R.id.tv_admin);
        AdminUpActivity up = next(a, AdminUpActivity.class);
        click(up, com.furao.taowoshop.R.id.ll_1);
        GroupMember2Activity pick = next(up, GroupMember2Activity.class);
        android.widget.ListView members = pick.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("plain members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        members.performItemClick(null, 0, 0); // Bob
        confirm();
        waitUntil("Bob is an admin", () -> group(id).getAdminList().contains(bob));

        click(a, R.id.tv_admin);
        AdminUpActivity up2 = next(a, AdminUpActivity.class);
        android.widget.ListView list = up2.findViewById(R.id.mListView);
        waitUntil("one admin", () -> list.getAdapter().getCount() == 1);
        click(up2, R.id.tv_right_blue);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_remove).performClick();
        confirm();
        waitUntil("Bob is no admin", () -> !group(id).getAdminList().contains(bob));

        click(a, R.id.tv_owner);
        GroupMember2Activity transfer = next(a, GroupMember2Activity.class);
        android.widget.ListView all = transfer.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("all members", () -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        all.performItemClick(null, 1, 1); // Alice, Bob, Carol by initial letter
        confirm();
        waitUntil("Bob owns it", () -> bob.equals(group(id).getOwner()));
    }

    @Test
    public void blackListAddSeeAndRemove() {
        String id = newGroup(ALICE, BOB, CAROL), no = number(id), bob = Store.usersByMobile.get(BOB).imname;
        signIn(ALICE);
        GroupAdminActivity a = manage(id);
        click(a, R.id.tv_group_black_list);
        GroupBlackActivity b = next(a, GroupBlackActivity.class);
        click(b, R.id.iv_right);
        com.hyphenate.chatuidemo.ui.GroupPickBlackActivity p = next(b, com.hyphenate.chatuidemo.ui.GroupPickBlackActivity.class);
        RecyclerView members = p.findViewById(R.id.rv);
        waitUntil("plain members", () -> members.getAdapter().getItemCount() == 2);
        row(members, 0).performClick(); // Bob
        click(p, R.id.tv_right);
        waitUntil("black-listed", () -> !group(id).getMembers().contains(bob));
        click(a, R.id.tv_group_black_list);
        GroupBlackActivity b2 = next(a, GroupBlackActivity.class);
        RecyclerView list = b2.findViewById(R.id.rv);
        waitUntil("listed", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0).findViewById(R.id.tv_remove).performClick();
        confirm();
        waitUntil("removed", () -> list.getAdapter().getItemCount() == 0);
        assertOk(call("/im/group/inviteGroupMemberNew", ALICE, "group_number", no, "invite_name", bob));
        assertTrue(group(id).getMembers().contains(bob));
    }

    @Test
    public void anotherUserSearchesAsksAndTheOwnerAgrees() {
        String id = newGroup(ALICE, BOB);
        call("/im/group/upInfo", ALICE, "group_number", number(id), "group_name", "Runners");
        MyGroupActivity groups = myGroups(signIn(CAROL));
        click(groups, R.id.ll_search_group);
        SearchGroupActivity s = next(groups, SearchGroupActivity.class);
        type(s, R.id.et_search, "run");
        RecyclerView rv = s.findViewById(R.id.rv);
        waitUntil("found", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        GroupSimpleDetailActivity card = next(s, GroupSimpleDetailActivity.class);
        waitUntil("card", () -> "申请加入".equals(text(card, R.id.btn)));
        assertEquals("Runners", text(card, R.id.tv_group_name));
        click(card, R.id.btn);
        waitUntil("asked", () -> "申请已发送，等待群主或管理员审核".equals(lastToast()));
        assertFalse(group(id).getMembers().contains(Store.usersByMobile.get(CAROL).imname));

        com.fr.hxim.ui.main.MainActivity main = switchTo(ALICE);
        click(main, R.id.tv_tab_contact);
        main.getSupportFragmentManager().findFragmentByTag(CtactFragment.class.getName()).getView().findViewById(R.id.fl2).performClick();
        GroupInviteActivity inv = next(main, GroupInviteActivity.class);
        RecyclerView list = inv.findViewById(R.id.group_recycle);
        waitUntil("request listed", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        row(list, 0).findViewById(com.furao.taowoshop.R.id.tv_agree).performClick();
        waitUntil("member", () -> group(id).getMembers().contains(Store.usersByMobile.get(CAROL).imname));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the gallery decodes the saved image
    public void qrCodeNicknameAndGiftLimits() {
        String id = newGroup(ALICE, BOB);
        Activity d = detail(groupChat(signIn(ALICE)));
        click(d, R.id.ll_qrcode); // the group's QR code card, then saved
        com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity qr = next(d, com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity.class);
        assertEquals("ID: " + number(id), text(qr, R.id.tv_account));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
        click(qr, R.id.iv_save);
        assertEquals("保存成功", lastToast());
        assertEquals(1, android.os.Environment.getExternalStorageDirectory().list((dir, f) -> f.endsWith("QrCode.png")).length);

        click(d, R.id.ll_user_name);
        UserNameActivity n = next(d, UserNameActivity.class);
        type(n, R.id.mEditText, " Boss ");
        click(n, R.id.tv_right_blue);
        waitUntil("saved", () -> n.isFinishing());
        Map<?, ?> me = (Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) call("/im/group/info", ALICE, "group_emchat_id", id).get("data")).get("group_member")).get(0);
        assertEquals("Boss", me.get("group_nickname"));

        click(d, R.id.ll_manage);
        GroupAdminActivity admin = next(d, GroupAdminActivity.class);
        click(admin, R.id.tv_group_gift_limit);
        GroupGiftLimitActivity g = next(admin, GroupGiftLimitActivity.class);
        waitUntil("limits shown", () -> "200".equals(text(g, R.id.et_max_amount)));
        type(g, R.id.et_min_amount, "1");
        type(g, R.id.et_max_amount, "50");
        click(g, R.id.btn_commit);
        waitUntil("set", () -> "设置成功".equals(lastToast()));
        type(g, R.id.et_min_amount, "");
        click(g, R.id.btn_commit);
        assertEquals("请输入最小金额", lastToast());
        Map<?, ?> limits = (Map<?, ?>) call("/Api/Group/get_limt_money", BOB, "group_id", number(id)).get("data");
        assertEquals("1", limits.get("min_limit_money"));
        assertEquals("50", limits.get("max_limit_money"));
    }

    @Test
    public void nearGroupsShowWhatIsNear() {
        call("/Api/user_api/getNearby", BOB, "lat", "31.2304", "lng", "121.4737");
        newGroupAt(BOB, "31.2310", "121.4740", CAROL);
        signIn(ALICE);
        com.tencent.mmkv.MMKV.defaultMMKV().encode("lat", "31.2300");
        com.tencent.mmkv.MMKV.defaultMMKV().encode("lng", "121.4730");
        Activity groups = Robolectric.buildActivity(com.dorromex.quanliao.ui.main.find.neargroup.NearGroupActivity.class).setup().get();
        RecyclerView rg = groups.findViewById(R.id.rv);
        waitUntil("near groups", () -> rg.getAdapter() != null && rg.getAdapter().getItemCount() == 1);
    }

    // ---- rules of the back end the jobs rest on

    @Test
    public void rolesDecideWhoMayChangeWhat() {
        String id = newGroup(ALICE, BOB, CAROL), no = number(id);
        String bob = Store.usersByMobile.get(BOB).imname, carol = Store.usersByMobile.get(CAROL).imname;
        assertFails("只有群主和管理员才能移除成员", call("/im/group/delMember", BOB, "group_number", no, "invite_name", carol));
        assertFails("只有群主才能操作", call("/im/group/addDelManager", BOB, "group_number", no, "invite_name", carol, "type", "3"));
        assertOk(call("/im/group/addDelManager", ALICE, "group_number", no, "invite_name", bob, "type", "3"));
        assertTrue(group(id).getAdminList().contains(bob));
        assertFails("不能移除群主", call("/im/group/delMember", BOB, "group_number", no, "invite_name", Store.usersByMobile.get(ALICE).imname));
        assertOk(call("/im/group/delMember", BOB, "group_number", no, "invite_name", carol));
        assertFails("群主不能退出群聊，请先转让群主或解散该群", call("/im/group/quitGroup", ALICE, "group_number", no));
        assertOk(call("/im/group/transfer", ALICE, "group_number", no, "invite_name", bob));
        assertEquals(bob, group(id).getOwner());
        assertOk(call("/im/group/quitGroup", ALICE, "group_number", no));
        assertFails("你不是该群成员", call("/im/group/exitNickName", ALICE, "group_number", no, "group_nickname", "x"));
    }

    @Test
    public void blackListKeepsOutUntilRemoved() {
        String id = newGroup(ALICE, BOB), no = number(id);
        String carol = Store.usersByMobile.get(CAROL).imname;
        assertOk(call("/im/group/addBlackList", ALICE, "group_number", no, "invite_name", Store.usersByMobile.get(BOB).imname));
        assertFalse(group(id).getMembers().contains(Store.usersByMobile.get(BOB).imname));
        assertOk(call("/im/group/addBlackList", ALICE, "group_number", no, "invite_name", carol));
        assertFails("你已被该群拉黑", call("/im/group/applyintoGroup", CAROL, "group_emchat_id", id));
        assertOk(call("/im/group/delBlackList", ALICE, "group_number", no, "invite_name", carol));
        assertOk(call("/im/group/upInfo", ALICE, "group_number", no, "is_auther", "1"));
        assertOk(call("/im/group/applyintoGroup", CAROL, "group_emchat_id", id));
        assertTrue("approval off: joined at once", group(id).getMembers().contains(carol));
    }

    @Test
    public void limitsAndRequestsRejectBadInput() {
        String id = newGroup(ALICE, BOB), no = number(id);
        assertFails("最小金额不能大于最大金额", call("/Api/Group/max_min_money", ALICE, "group_id", no, "min_money", "9", "max_money", "2"));
        assertFails("只有群主才能操作", call("/Api/Group/max_min_money", BOB, "group_id", no, "min_money", "1", "max_money", "2"));
        assertOk(call("/im/group/applyintoGroup", CAROL, "group_emchat_id", id));
        assertFails("已申请，请等待审核", call("/im/group/applyintoGroup", CAROL, "group_emchat_id", id));
        Map<?, ?> list = (Map<?, ?>) call("/im/group/auditMemberNew", ALICE, "is_pass", "2").get("data");
        String req = (String) ((Map<?, ?>) ((java.util.List<?>) list.get("list")).get(0)).get("id");
        assertFails("只有群主和管理员才能操作", call("/im/group/groupLeaderExamineNew", BOB, "id", req, "type", "6"));
        assertOk(call("/im/group/groupLeaderExamineNew", ALICE, "id", req, "type", "3"));
        assertFails("该申请已处理", call("/im/group/groupLeaderExamineNew", ALICE, "id", req, "type", "6"));
        assertFalse(group(id).getMembers().contains(Store.usersByMobile.get(CAROL).imname));
    }

    @Test
    public void nearListsWhatIsWithinReach() {
        call("/Api/user_api/getNearby", BOB, "lat", "31.2304", "lng", "121.4737");
        call("/Api/user_api/getNearby", CAROL, "lat", "39.9042", "lng", "116.4074");
        String id = newGroupAt(ALICE, "31.2310", "121.4740", BOB);
        Map<String, Object> people = call("/Api/user_api/getNearby", ALICE, "lat", "31.2300", "lng", "121.4730");
        assertEquals(1, ((java.util.List<?>) people.get("data")).size());
        assertEquals(Store.usersByMobile.get(BOB).user_id, ((Map<?, ?>) ((java.util.List<?>) people.get("data")).get(0)).get("user_id"));
        java.util.List<?> groups = (java.util.List<?>) call("/Api/Group/getNearby", CAROL, "lat", "31.2300", "lng", "121.4730").get("data");
        assertEquals(id, ((Map<?, ?>) groups.get(0)).get("group_emchat_id"));
        assertEquals(0, ((java.util.List<?>) call("/Api/Group/getNearby", CAROL, "lat", "39.9", "lng", "116.4").get("data")).size());
        call("/Api/Group/closeNearby", ALICE, "group_id", number(id));
        assertEquals(0, ((java.util.List<?>) call("/Api/Group/getNearby", CAROL, "lat", "31.2300", "lng", "121.4730").get("data")).size());
    }

    // ---- helpers



    /** The chat of the user's first group, as the contacts tab opens it: 群组 page, then page (0 created, 1 managed,
     *  2 joined) of the group lists, first row. */
    public static com.hyphenate.chatuidemo.ui.ChatActivity groupChat(com.fr.hxim.ui.main.MainActivity main, int page) {
        click(main, R.id.tv_tab_contact);
        android.support.v4.app.Fragment contacts = main.getSupportFragmentManager().findFragmentByTag(CtactFragment.class.getName());
        ((android.view.ViewGroup) contacts.getView().findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        settle();
        android.support.v4.app.Fragment groups = contacts.getChildFragmentManager().getFragments().get(1);
        ((android.view.ViewGroup) groups.getView().findViewById(R.id.tabLayout)).getChildAt(page).performClick();
        RecyclerView rv = groups.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.group_recycle);
        waitUntil("my groups", () -> rv.getAdapter().getItemCount() > 0);
        row(rv, 0).performClick();
        return next(main, com.hyphenate.chatuidemo.ui.ChatActivity.class);
    }

    public static com.hyphenate.chatuidemo.ui.ChatActivity groupChat(com.fr.hxim.ui.main.MainActivity main) {
        return groupChat(main, 0);
    }

    /** The group's details, from its chat. */
    private static Activity detail(com.hyphenate.chatuidemo.ui.ChatActivity chat) {
        click(chat, R.id.iv_right);
        GroupDetailActivity d = next(chat, GroupDetailActivity.class);
        waitUntil("group info", () -> d.getBeans() != null);
        return d;
    }

    /** The contacts tab's 群聊 row: the group lists screen. */
    private static MyGroupActivity myGroups(com.fr.hxim.ui.main.MainActivity main) {
        click(main, R.id.tv_tab_contact);
        main.getSupportFragmentManager().findFragmentByTag(CtactFragment.class.getName()).getView().findViewById(R.id.cl_group).performClick();
        return next(main, MyGroupActivity.class);
    }

    /** The group management screen, from the group's details. */
    private static GroupAdminActivity manage(String id) {
        Activity d = detail(id);
        click(d, R.id.ll_manage);
        return next(d, GroupAdminActivity.class);
    }

    /** The details screen of the signed-in user's group, from its chat (the contacts tab's groups he created or joined). */
    private static Activity detail(String id) {
        boolean owner = group(id).getOwner().equals(com.hyphenate.chat.EMClient.getInstance().getCurrentUser());
        com.hyphenate.chatuidemo.ui.ChatActivity chat = groupChat(launch(com.fr.hxim.ui.main.MainActivity.class), owner ? 0 : 2);
        assertEquals(id, chat.getIntent().getStringExtra("userId"));
        return detail(chat);
    }

    /** Types into the shown name/notice dialog and confirms. */
    private static void edit(AppCompatActivity a, String s, boolean sure) {
        settle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("myAlert");
        ((EditText) f.getDialog().findViewById(R.id.et_content)).setText(s);
        f.getDialog().findViewById(sure ? R.id.tv_sure : R.id.tv_cancel).performClick();
        settle();
    }

    /** Clicks the view under root whose text is s. */
    private static void clickText(android.view.View root, String s) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, s, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + s, found.isEmpty());
        found.get(0).performClick();
        settle();
    }

    private static boolean sw(Activity a, int id) {
        return ((EaseSwitchButton) a.findViewById(id)).isSwitchOpen();
    }

    /** Signs the app's user out (as the settings screen does) and the given one in. */
    private static com.fr.hxim.ui.main.MainActivity switchTo(String phone) {
        com.tencent.mmkv.MMKV.defaultMMKV().clearAll();
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        return signIn(phone);
    }

    /** Presses OK on the dialog last shown. */
    private static void confirm() {
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Row i of a list, laid out. */
    private static android.view.View row(RecyclerView rv, int i) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }



    private static EMGroup group(String id) {
        return EMServer.getGroup(id);
    }

    public static String newGroup(String owner, String... members) {
        return newGroupAt(owner, "", "", members);
    }

    private static String newGroupAt(String owner, String lat, String lng, String... members) {
        StringBuilder names = new StringBuilder();
        for (String m : members) names.append(names.length() == 0 ? "" : ",").append(Store.usersByMobile.get(m).imname);
        Map<String, Object> r = call("/im/group/addNew", owner, "invite_name", names.toString(), "lat", lat, "lng", lng);
        return (String) ((Map<?, ?>) r.get("data")).get("group_emchat_id");
    }

    private static String number(String id) {
        return (String) ((Map<?, ?>) call("/im/group/info", ALICE, "group_emchat_id", id).get("data")).get("group_number");
    }

    /** POSTs to the back end as the user (his current token; one is made if he has none). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String path, String phone, String... kv) {
        try {
            User u = Store.usersByMobile.get(phone);
            String token = u.token != null ? u.token : Store.login(u).token;
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("hxim.server") + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("X-Token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            Map<String, Object> m = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
            m.put("status", ((Number) m.get("status")).intValue());
            return m;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void assertOk(Map<String, Object> r) {
        assertEquals(String.valueOf(r.get("info")), 1, r.get("status"));
    }

    private static void assertFails(String info, Map<String, Object> r) {
        assertEquals(0, r.get("status"));
        assertEquals(info, r.get("info"));
    }
}
