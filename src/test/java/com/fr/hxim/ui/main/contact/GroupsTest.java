/*
 * Drives group features through the app's own screens against the stub back end, using inherited
 * helpers such as signIn, click, type, next and waitUntil. Most tests seed state on the server
 * first: call() POSTs form data as a given user, and newGroup() creates a group there. The tests
 * then open screens along the chain myGroups → chat → detail → manage. They assert on the views
 * and on the records held by EMServer and Store. Screen helpers act as whoever is signed in, so
 * signIn or switchTo must come before them; switchTo clears MMKV and logs the IM client out before
 * signing in again.
 */
package com.fr.hxim.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.User;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.contact.bean.MyGroupBean;
import com.dorromex.quanliao.ui.main.find.nearpeople.NearPeopleBean;
import com.google.gson.Gson;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chatuidemo.ui.ChatActivity;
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

/** Groups: creating, group details and settings, join requests, nicknames and limits, quit/dissolve, near;
 *  each from the app's start: my groups (contacts tab), then a group's chat and its details. */
public class GroupsTest extends AppTest {

    @Test
    public void createGroupWithTwoFriends() {
        // Alice needs both as friends because the picker lists her friends, and the wait below
        // expects exactly two rows.
        ContactsTest.befriend(ALICE, BOB);
        ContactsTest.befriend(ALICE, CAROL);
        signIn(ALICE);
        MyGroupActivity g = myGroups();
        // The right title action of my groups opens the contact picker for a new group.
        click(g, R.id.tv_right);
        com.hyphenate.chatuidemo.ui.GroupPickContactsActivity pick = next(g, com.hyphenate.chatuidemo.ui.GroupPickContactsActivity.class);
        android.widget.ListView friends = pick.findViewById(R.id.list);
        waitUntil("two friends", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 2);
        // Both rows are checked, so Bob and Carol are both taken whatever their order.
        friends.setItemChecked(0, true);
        friends.setItemChecked(1, true);
        // Confirming creates the group and starts its chat, hence the wait for a started activity
        // before next.
        click(pick, R.id.tv_right);
        waitUntil("chat opened", () -> shadowOf(pick).peekNextStartedActivity() != null);
        ChatActivity chat = next(pick, ChatActivity.class);
        // The chat opens with chatType 2 and the new group's IM id as userId, which the rest of
        // the test uses.
        assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
        String id = chat.getIntent().getStringExtra("userId");
        // Three members: Alice as owner plus the two picked friends.
        assertEquals(3, group(id).getMemberCount());
        // A fresh my-groups screen is opened so its list loads after the group exists.
        RecyclerView mine = myGroups().findViewById(R.id.group_recycle);
        waitUntil("listed under my groups", () -> position(mine, id) >= 0);
    }

    @Test
    public void ownerRenamesAndSetsNotice() {
        signIn(ALICE);
        // newGroup goes straight to the server through call, so it does not depend on the
        // signed-in screens.
        String id = newGroup(ALICE, BOB, CAROL);
        Activity d = detail(id);
        click(d, R.id.tv_group_top_name);
        // edit fills the dialog the name tap opened and presses sure; the same helper serves the
        // notice dialog two steps later.
        edit((AppCompatActivity) d, "Team", true);
        click(d, R.id.rl_notice);
        edit((AppCompatActivity) d, "Meet at nine", true);
        // The name is checked twice on the IM side: as the group name, and as a JSON "nickname"
        // field inside the group's extension string.
        waitUntil("renamed, the name kept in its extension", () -> "Team".equals(group(id).getGroupName())
                && String.valueOf(group(id).getExtension()).contains("\"nickname\":\"Team\""));
        // Bob reads the name back from the server, so the rename reached the back end as well as
        // the IM group.
        assertEquals("Team", ((Map<?, ?>) call("/im/group/info", BOB, "group_emchat_id", id).get("data")).get("group_name"));
        assertEquals("Meet at nine", group(id).getAnnouncement());
        // Reopening the details shows the values come back when the screen loads again, not from
        // the first screen's state.
        Activity again = detail(id);
        assertEquals("Team", text(again, R.id.tv_group_top_name));
        assertEquals("Meet at nine", text(again, R.id.tv_announcement));
    }

    @Test
    public void memberCannotRenameOrSetNotice() {
        // The group is made before Bob signs in, so Bob sees it as a plain member of Alice's
        // group.
        String id = newGroup(ALICE, BOB);
        signIn(BOB);
        Activity d = detail(id);
        // For a member the name view is not clickable, so no rename dialog can open.
        assertFalse(d.findViewById(R.id.tv_group_top_name).isClickable());
        click(d, R.id.rl_notice);
        // Tapping the notice row only toasts that the notice is the owner's to manage, and no
        // dialog opens.
        assertEquals("只有群主才能管理群公告", lastToast());
        // even if the rename reaches the IM service, a member may not change the name
        com.fr.hxim.util.EventBusUtils.post(new com.fr.hxim.util.EventBusUtils.EventMessage<>(23, "Mine"));
        // settle lets the posted event be handled before the name is read.
        settle();
        // The name stays the default one, made of the owner's and the member's nicknames joined by
        // "、", e.g. Alice、Bob.
        assertEquals(Store.usersByMobile.get(ALICE).nickname + "、" + Store.usersByMobile.get(BOB).nickname, group(id).getGroupName());
        // The back end refuses Bob's rename with status 0; call has already turned the parsed
        // status into an Integer, so it compares with the int 0.
        assertEquals(0, call("/im/group/upInfo", BOB, "group_number", number(id), "group_name", "X").get("status"));
    }

    @Test
    public void ownerInvitesAFriendThenRemovesAMemberAndTheListFollows() {
        // Only Carol is befriended, so the invite picker later shows a single row.
        ContactsTest.befriend(ALICE, CAROL);
        // Carol's IM name is what the IM group's member list holds, so membership is checked with
        // it.
        String id = newGroup(ALICE, BOB), carol = Store.usersByMobile.get(CAROL).imname;
        signIn(ALICE);
        Activity d = detail(id);
        ((android.widget.GridView) d.findViewById(R.id.mGridView)).performItemClick(null, 2, 2); // the cell after the two members
        com.hyphenate.chatuidemo.ui.GroupPickContactsActivity inv = next(d, com.hyphenate.chatuidemo.ui.GroupPickContactsActivity.class);
        android.widget.ListView friends = inv.findViewById(R.id.list);
        waitUntil("Carol to invite", () -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
        friends.setItemChecked(0, true);
        click(inv, R.id.tv_right);
        // Robolectric does not deliver a finished activity's result to its caller, so the picker's
        // result code and intent are fed to the details screen here.
        shadowOf(d).receiveResult(inv.getIntent(), shadowOf(inv).getResultCode(), shadowOf(inv).getResultIntent());
        // The counter reads 共3人 once Carol is in: the two members plus her.
        waitUntil("invited", () -> "共3人".equals(text(d, R.id.tv_group_member)));
        assertTrue(group(id).getMembers().contains(carol));

        click(d, R.id.ll_group_member);
        NewGroupMemberActivity m = next(d, NewGroupMemberActivity.class);
        // The member list's id comes from the com.furao.taowoshop R class, not the app's own.
        android.widget.ListView all = m.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("three members", () -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        // The menu opens a dialog; clickText then finds its entry by label among the latest
        // dialog's views.
        click(m, R.id.iv_menu);
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除成员");
        com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity p = next(m, com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity.class);
        android.widget.ListView pick = p.findViewById(R.id.list);
        // The delete picker lists two people, the owner left out.
        waitUntil("two to pick", () -> pick.getAdapter() != null && pick.getAdapter().getCount() == 2);
        pick.setItemChecked(1, true); // Carol
        click(p, R.id.tv_right);
        // The picker finishes once the removal is done, and the test uses that as the signal to
        // check the server.
        waitUntil("removed", () -> p.isFinishing());
        assertFalse(group(id).getMembers().contains(carol));
        // The member screen is opened anew so its list reloads with two.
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
        // The three switches are turned on in turn, and each is read back through sw.
        click(d, R.id.rl_group_silent);
        click(d, R.id.mswitch);
        click(d, R.id.pingbi_message);
        waitUntil("all three on", () -> sw(d, R.id.switch_group_silent) && sw(d, R.id.mswitch) && sw(d, R.id.pingbi_message));
        // A new details screen must still show all three on, so their state is stored and not only
        // held by the first screen.
        Activity again = detail(id);
        waitUntil("still on", () -> sw(again, R.id.switch_group_silent) && sw(again, R.id.mswitch) && sw(again, R.id.pingbi_message));
        // On the IM side the group ends up with all members muted.
        assertTrue(group(id).isAllMemberMuted());
        click(again, R.id.mswitch);
        waitUntil("do-not-disturb off", () -> !sw(again, R.id.mswitch));
        // Once turned off, do-not-disturb also reads off on a third, fresh details screen.
        assertFalse(sw(detail(id), R.id.mswitch));
    }

    @Test
    public void memberQuitsThenOwnerDissolves() {
        String id = newGroup(ALICE, BOB, CAROL);
        signIn(BOB);
        Activity d = detail(id);
        // The bottom button's label depends on role: 退出该群 for a member, 解散该群 for the owner.
        waitUntil("member view", () -> "退出该群".equals(text(d, R.id.btn_create)));
        click(d, R.id.btn_create);
        // confirm presses OK on the confirmation dialog the button opened.
        confirm();
        // The details screen closes itself once leaving succeeds.
        waitUntil("left", () -> d.isFinishing());
        assertFalse(group(id).getMembers().contains(Store.usersByMobile.get(BOB).imname));

        // switchTo logs Bob out of the IM client before Alice signs in, so the app runs as Alice
        // from here on.
        switchTo(ALICE);
        Activity o = detail(id);
        waitUntil("owner view", () -> "解散该群".equals(text(o, R.id.btn_create)));
        click(o, R.id.btn_create);
        confirm();
        waitUntil("dissolved", () -> o.isFinishing());
        // A dissolved group is gone from the IM server altogether.
        assertNull(EMServer.getGroup(id));
    }

    @Test
    public void adminAddedThenRemovedThenOwnerTransferred() {
        signIn(ALICE);
        // bob holds Bob's IM name, the form used by the admin list and the owner field.
        String id = newGroup(ALICE, BOB, CAROL), bob = Store.usersByMobile.get(BOB).imname;
        GroupAdminActivity manage = manage(id);
        click(manage, R.id.tv_admin);
        AdminUpActivity up = next(manage, AdminUpActivity.class);
        // ll_1 on the admin screen opens the member picker for a new admin.
        click(up, com.furao.taowoshop.R.id.ll_1);
        GroupMember2Activity pick = next(up, GroupMember2Activity.class);
        android.widget.ListView members = pick.findViewById(com.furao.taowoshop.R.id.list);
        // Two plain members are listed, the owner not among them, and row 0 is Bob.
        waitUntil("plain members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        members.performItemClick(null, 0, 0); // Bob
        // Picking asks for confirmation before Bob is made an admin.
        confirm();
        waitUntil("Bob is an admin", () -> group(id).getAdminList().contains(bob));

        // The admin screen is opened again so it reloads with Bob in its list.
        click(manage, R.id.tv_admin);
        AdminUpActivity up2 = next(manage, AdminUpActivity.class);
        android.widget.ListView list = up2.findViewById(R.id.mListView);
        waitUntil("one admin", () -> list.getAdapter().getCount() == 1);
        // The title's right action is tapped before the row's remove icon is used.
        click(up2, R.id.tv_right_blue);
        // getView builds a fresh row for position 0, and its remove icon is clicked directly
        // without laying out the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_remove).performClick();
        confirm();
        waitUntil("Bob is no admin", () -> !group(id).getAdminList().contains(bob));

        // Owner transfer uses the same member picker, this time listing all three members.
        click(manage, R.id.tv_owner);
        GroupMember2Activity transfer = next(manage, GroupMember2Activity.class);
        android.widget.ListView all = transfer.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("all members", () -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        all.performItemClick(null, 1, 1); // Alice, Bob, Carol by initial letter
        confirm();
        // Once the transfer is confirmed, the IM group's owner is Bob.
        waitUntil("Bob owns it", () -> bob.equals(group(id).getOwner()));
    }

    @Test
    public void blackListAddSeeAndRemove() {
        signIn(ALICE);
        // no is the group's number on the back end, kept for the re-invite call at the end.
        String id = newGroup(ALICE, BOB, CAROL), no = number(id), bob = Store.usersByMobile.get(BOB).imname;
        GroupAdminActivity manage = manage(id);
        click(manage, R.id.tv_group_black_list);
        GroupBlackActivity b = next(manage, GroupBlackActivity.class);
        click(b, R.id.iv_right);
        com.hyphenate.chatuidemo.ui.GroupPickBlackActivity p = next(b, com.hyphenate.chatuidemo.ui.GroupPickBlackActivity.class);
        RecyclerView members = p.findViewById(R.id.rv);
        // The black-list picker offers the two members, the owner left out.
        waitUntil("plain members", () -> members.getAdapter().getItemCount() == 2);
        row(members, 0).performClick(); // Bob
        // Confirming black-lists the picked member, which also drops him from the group's members.
        click(p, R.id.tv_right);
        waitUntil("black-listed", () -> !group(id).getMembers().contains(bob));
        // The black list is opened anew so it reloads with Bob in it.
        click(manage, R.id.tv_group_black_list);
        GroupBlackActivity b2 = next(manage, GroupBlackActivity.class);
        RecyclerView list = b2.findViewById(R.id.rv);
        waitUntil("listed", () -> list.getAdapter().getItemCount() == 1);
        // Removing a name from the black list needs a confirmation; afterwards the list is empty.
        row(list, 0).findViewById(R.id.tv_remove).performClick();
        confirm();
        waitUntil("removed", () -> list.getAdapter().getItemCount() == 0);
        // Off the black list, Bob can be invited again through the back end; assertOk shows the
        // server's info text if this fails.
        assertOk(call("/im/group/inviteGroupMemberNew", ALICE, "group_number", no, "invite_name", bob));
        assertTrue(group(id).getMembers().contains(bob));
    }

    @Test
    public void anotherUserSearchesAsksAndTheOwnerAgrees() {
        String id = newGroup(ALICE, BOB);
        // The group is renamed on the server so the search has a name to match.
        call("/im/group/upInfo", ALICE, "group_number", number(id), "group_name", "Runners");
        signIn(CAROL);
        MyGroupActivity mine = myGroups();
        click(mine, R.id.ll_search_group);
        SearchGroupActivity s = next(mine, SearchGroupActivity.class);
        // Searching "run" is expected to find exactly one group, Runners.
        type(s, R.id.et_search, "run");
        RecyclerView rv = s.findViewById(R.id.rv);
        waitUntil("found", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        GroupSimpleDetailActivity card = next(s, GroupSimpleDetailActivity.class);
        // For an outsider the card's button reads 申请加入, asking to join.
        waitUntil("card", () -> "申请加入".equals(text(card, R.id.btn)));
        assertEquals("Runners", text(card, R.id.tv_group_name));
        click(card, R.id.btn);
        // The request is only sent; Carol is no member until it is approved, as the next line
        // checks.
        waitUntil("asked", () -> toasted("申请已发送，等待群主或管理员审核"));
        assertFalse(group(id).getMembers().contains(Store.usersByMobile.get(CAROL).imname));

        switchTo(ALICE);
        MyGroupActivity owners = myGroups();
        // This entry of my groups opens the join requests waiting for Alice.
        click(owners, R.id.cl_new_friends);
        GroupInviteActivity inv = next(owners, GroupInviteActivity.class);
        RecyclerView list = inv.findViewById(R.id.group_recycle);
        waitUntil("request listed", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // Agreeing to the one request makes Carol a member of the IM group.
        row(list, 0).findViewById(com.furao.taowoshop.R.id.tv_agree).performClick();
        waitUntil("member", () -> group(id).getMembers().contains(Store.usersByMobile.get(CAROL).imname));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the gallery decodes the saved image
    public void qrCodeNicknameAndGiftLimits() {
        String id = newGroup(ALICE, BOB);
        signIn(ALICE);
        Activity d = detail(id);
        click(d, R.id.ll_qrcode); // the group's QR code card, then saved
        com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity qr = next(d, com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity.class);
        // The card shows the group's back-end number, not its IM id.
        assertEquals("ID: " + number(id), text(qr, R.id.tv_account));
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
        shadowOf((android.app.Application) context()).grantPermissions( // as the user allows it
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Saving writes an image to external storage, and exactly one file ending in QrCode.png
        // must appear.
        click(qr, R.id.iv_save);
        assertEquals("保存成功", lastToast());
        assertEquals(1, android.os.Environment.getExternalStorageDirectory().list((dir, f) -> f.endsWith("QrCode.png")).length);

        click(d, R.id.ll_user_name);
        UserNameActivity n = next(d, UserNameActivity.class);
        // The nickname is typed with spaces around it and is stored trimmed, as Boss.
        type(n, R.id.mEditText, " Boss ");
        click(n, R.id.tv_right_blue);
        waitUntil("saved", () -> n.isFinishing());
        // Alice is the first entry of the member list the server returns, and that entry is the
        // one read here.
        Map<?, ?> me = (Map<?, ?>) ((java.util.List<?>) ((Map<?, ?>) call("/im/group/info", ALICE, "group_emchat_id", id).get("data")).get("group_member")).get(0);
        assertEquals("Boss", me.get("group_nickname"));

        click(d, R.id.ll_manage);
        GroupAdminActivity admin = next(d, GroupAdminActivity.class);
        click(admin, R.id.tv_group_gift_limit);
        GroupGiftLimitActivity g = next(admin, GroupGiftLimitActivity.class);
        // The limits screen loads the current limits; the max field shows 200 before anything is
        // set.
        waitUntil("limits shown", () -> "200".equals(text(g, R.id.et_max_amount)));
        type(g, R.id.et_min_amount, "1");
        type(g, R.id.et_max_amount, "50");
        click(g, R.id.btn_commit);
        waitUntil("set", () -> toasted("设置成功"));
        // Committing with an empty minimum is refused with a toast, and the stored limits stay at
        // 1 and 50, as Bob then reads them.
        type(g, R.id.et_min_amount, "");
        click(g, R.id.btn_commit);
        assertEquals("请输入最小金额", lastToast());
        // Bob, a plain member, reads the limits by the group's number.
        Map<?, ?> limits = (Map<?, ?>) call("/Api/Group/get_limt_money", BOB, "group_id", number(id)).get("data");
        assertEquals("1", limits.get("min_limit_money"));
        assertEquals("50", limits.get("max_limit_money"));
    }

    @Test
    public void nearGroupsAndPeopleShowWhatIsNear() {
        // getNearby is called to place Bob at 31.2304,121.4737 and Carol about eight and a half
        // degrees of latitude further north.
        call("/Api/user_api/getNearby", BOB, "lat", "31.2304", "lng", "121.4737");
        call("/Api/user_api/getNearby", CAROL, "lat", "39.9042", "lng", "116.4074");
        // Bob's group is at 31.2310,121.4740, within about a thousandth of a degree of where Alice
        // will be.
        newGroupAt(BOB, "31.2310", "121.4740", CAROL);
        MainActivity main = signIn(ALICE);
        // Alice's position is written to MMKV after signIn, so it is in place before the find tab
        // opens; 31.2300,121.4730 is close to Bob and his group.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("lat", "31.2300");
        com.tencent.mmkv.MMKV.defaultMMKV().encode("lng", "121.4730");
        click(main, R.id.tv_tab_find);
        click(main, R.id.cl_near_group);
        Activity groups = next(main, com.dorromex.quanliao.ui.main.find.neargroup.NearGroupActivity.class);
        RecyclerView rg = groups.findViewById(R.id.rv);
        // Only Bob's group is near, so there is one row.
        waitUntil("near groups", () -> rg.getAdapter() != null && rg.getAdapter().getItemCount() == 1);
        click(main, R.id.cl_near_people);
        Activity people = next(main, com.dorromex.quanliao.ui.main.find.nearpeople.NearPeopleActivity.class);
        RecyclerView rp = people.findViewById(R.id.rv);
        waitUntil("Bob near, Carol far", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rp.getAdapter()).getData().size() == 1
                && "Bob".equals(((NearPeopleBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rp.getAdapter()).getData().get(0)).getNickname()));
        // Tapping Bob opens his profile, which must show his nickname.
        row(rp, 0).performClick();
        com.fr.hxim.ui.main.message.UserInfoActivity bob = next(people, com.fr.hxim.ui.main.message.UserInfoActivity.class);
        waitUntil("Bob's profile", () -> "Bob".equals(text(bob, R.id.tv_user_nickname)));
    }

    @Test
    public void memberListsShowEveryoneAndSendFriendRequestsInOneGo() {
        String id = newGroup(ALICE, BOB, CAROL);
        signIn(ALICE);
        android.content.Intent open = new android.content.Intent(context(), GroupMemberActivity.class) // nothing in the app opens it
                .putExtra("groupId", id).putExtra("isprotect", "1").putExtra("family", "1");
        // setup takes the activity through create, start, resume and visible, so its grids have
        // adapters.
        Activity all = Robolectric.buildActivity(GroupMemberActivity.class, open).setup().get();
        android.widget.ListAdapter owner = ((android.widget.GridView) all.findViewById(R.id.mgv_owner)).getAdapter();
        android.widget.ListAdapter members = ((android.widget.GridView) all.findViewById(R.id.mgv_mem)).getAdapter();
        // The owner grid holds Alice alone and the member grid holds the other two.
        waitUntil("owner and two members", () -> owner.getCount() == 1 && members.getCount() == 2);
        // Typing car filters the member grid down to Carol.
        type(all, R.id.et_seach, "car");
        waitUntil("searched", () -> members.getCount() == 1 && "Carol".equals(((com.hyphenate.easeui.domain.EaseUser) members.getItem(0)).getNickname()));

        GroupDetailActivity d = detail(id);
        click(d, R.id.ll_group_member);
        NewGroupMemberActivity m = next(d, NewGroupMemberActivity.class);
        click(m, R.id.iv_menu);
        // The menu's 批量加好友 entry opens the batch friend picker.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "批量加好友");
        GroupMemberToFriendActivity pick = next(m, GroupMemberToFriendActivity.class);
        android.widget.ListView list = pick.findViewById(R.id.list);
        waitUntil("three members", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        list.performItemClick(null, 1, 1); // Bob and Carol, after the owner
        list.performItemClick(null, 2, 2);
        click(pick, R.id.tv_right);
        waitUntil("sent", pick::isFinishing);
        // Each picked member gets exactly one request, recorded by the stub's contact routes as
        // ALICE + "||0".
        assertEquals(java.util.Collections.singletonList(ALICE + "||0"), com.fr.hxim.stub.server.ContactRoutes.requestsTo(Store.usersByMobile.get(BOB)));
        assertEquals(java.util.Collections.singletonList(ALICE + "||0"), com.fr.hxim.stub.server.ContactRoutes.requestsTo(Store.usersByMobile.get(CAROL)));
    }

    @Test
    public void groupNameTappedBeforeTheGroupInfoArrives() {
        signIn(ALICE);
        String id = newGroup(ALICE, BOB);
        ChatActivity chat = chat(id);
        click(chat, R.id.iv_right);
        // Unlike detail(), the activity is built without waiting for its info, so the name can be
        // tapped early.
        GroupDetailActivity d = Robolectric.buildActivity(GroupDetailActivity.class,
                shadowOf(chat).getNextStartedActivity()).create().start().resume().get(); // open, not yet laid out
        d.findViewById(R.id.tv_group_top_name).performClick(); // the info is still on its way
        // Once the info arrives, the same tap opens the rename dialog and the rename goes through.
        waitUntil("group info", () -> d.getBeans() != null);
        click(d, R.id.tv_group_top_name);
        edit(d, "Team", true);
        waitUntil("renamed", () -> "Team".equals(group(id).getGroupName()));
    }

    @Test
    public void invitingAfterASearchOffersOnlyFriendsOutsideTheGroup() {
        ContactsTest.befriend(ALICE, BOB);
        ContactsTest.befriend(ALICE, CAROL);
        // Alice is friends with Bob and Carol, and Bob is already in the group.
        String id = newGroup(ALICE, BOB);
        signIn(ALICE);
        GroupDetailActivity d = detail(id);
        click(d, R.id.ll_group_member);
        NewGroupMemberActivity m = next(d, NewGroupMemberActivity.class);
        android.widget.ListView members = m.findViewById(com.furao.taowoshop.R.id.list);
        waitUntil("two members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        // The search narrows the shown members to Alice alone.
        type(m, R.id.et_seach, "ali");
        waitUntil("searched", () -> members.getAdapter().getCount() == 1);
        click(m, R.id.iv_menu);
        // The invite picker is opened while the member list is still filtered.
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请新成员");
        com.hyphenate.chatuidemo.ui.GroupPickContactsActivity inv = next(m, com.hyphenate.chatuidemo.ui.GroupPickContactsActivity.class);
        android.widget.ListView friends = inv.findViewById(R.id.list);
        waitUntil("friends listed", () -> friends.getAdapter() != null);
        assertEquals(1, friends.getAdapter().getCount()); // Carol; Bob is in the group
    }

    @Test
    public void myGroupsLoadTheNextPage() {
        for (int i = 0; i < 21; i++) newGroup(ALICE, BOB); // one more than a page
        signIn(ALICE);
        MyGroupActivity g = myGroups();
        RecyclerView list = g.findViewById(R.id.group_recycle);
        java.util.function.IntSupplier rows = () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        // The first page holds 20 of the 21 groups.
        waitUntil("first page", () -> rows.getAsInt() == 20);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) g.findViewById(R.id.refreshView)).autoLoadmore();
        // Loading more adds the 21st group: 20 + 1 rows.
        settle();
        assertEquals(21, rows.getAsInt());
    }

    // ---- helpers



    /** Contacts tab → my groups, as the signed-in user opens them. */
    private static MyGroupActivity myGroups() {
        // MainActivity is launched afresh each time, so every call yields a new my-groups screen
        // with a fresh load.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_tab_contact);
        // ContactsTest.inTab finds the groups entry inside the contacts tab.
        ContactsTest.inTab(main, com.furao.taowoshop.R.id.cl_group).performClick();
        return next(main, MyGroupActivity.class);
    }

    /** The group's row in a list of my groups, or -1. */
    private static int position(RecyclerView list, String id) {
        // Rows are matched by the IM group id held in each MyGroupBean; an empty list gives -1.
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (id.equals(((MyGroupBean) data.get(i)).getGroup_emchat_id())) return i;
        return -1;
    }

    /** My groups → the group's chat. */
    public static ChatActivity chat(String id) {
        MyGroupActivity groups = myGroups();
        RecyclerView list = groups.findViewById(R.id.group_recycle);
        // The list may still be loading, so the row is waited for before its position is used.
        waitUntil("group listed", () -> position(list, id) >= 0);
        row(list, position(list, id)).performClick();
        return next(groups, ChatActivity.class);
    }

    /** The group's details with its info shown: my groups → the group's chat → its details. */
    private static GroupDetailActivity detail(String id) {
        ChatActivity chat = chat(id);
        // iv_right on a group chat opens the group's details.
        click(chat, R.id.iv_right);
        GroupDetailActivity d = next(chat, GroupDetailActivity.class);
        // getBeans stays null until the group info arrives, so callers can read the shown info as
        // soon as this returns.
        waitUntil("group info", () -> d.getBeans() != null);
        return d;
    }

    /** Group details → group management. */
    private static GroupAdminActivity manage(String id) {
        GroupDetailActivity d = detail(id);
        click(d, R.id.ll_manage);
        return next(d, GroupAdminActivity.class);
    }

    /** Types into the shown name/notice dialog and confirms. */
    private static void edit(AppCompatActivity a, String s, boolean sure) {
        // settle first lets the dialog fragment tagged myAlert be added before it is looked up.
        settle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("myAlert");
        ((EditText) f.getDialog().findViewById(R.id.et_content)).setText(s);
        // true presses the confirm button and false the cancel one.
        f.getDialog().findViewById(sure ? R.id.tv_sure : R.id.tv_cancel).performClick();
        settle();
    }

    /** Clicks the view under root whose text is s. */
    private static void clickText(android.view.View root, String s) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText matches views whose text contains s, ignoring case, so only the first
        // of possibly several matches is clicked.
        root.findViewsWithText(found, s, android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse("no " + s, found.isEmpty());
        found.get(0).performClick();
        settle();
    }

    private static boolean sw(Activity a, int id) {
        // Reads the on state of an EaseSwitchButton; the id must point at one.
        return ((EaseSwitchButton) a.findViewById(id)).isSwitchOpen();
    }

    /** Signs the app's user out (as the settings screen does) and the given one in. */
    private static void switchTo(String phone) {
        settle(); // the last user's answers first
        // Clearing MMKV drops the cached account and anything else stored there, such as a
        // location written by a test.
        com.tencent.mmkv.MMKV.defaultMMKV().clearAll();
        // The IM client is logged out too, so the following signIn logs it in as the new user.
        com.hyphenate.chat.EMClient.getInstance().logout(true);
        signIn(phone);
    }

    /** Presses OK on the dialog last shown. */
    private static void confirm() {
        settle();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Both the framework and the support AlertDialog are handled; any other dialog type fails
        // with a ClassCastException.
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.support.v7.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Row i of a list, laid out. */
    private static android.view.View row(RecyclerView rv, int i) {
        // A RecyclerView that was never laid out has no view holders, so it is measured and laid
        // out in a 1000 by 2000 box first; a row outside that box gives a null holder and a
        // NullPointerException.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }



    private static EMGroup group(String id) {
        // The group as the IM server holds it, or null once it has been dissolved.
        return EMServer.getGroup(id);
    }

    /** A group the owner made with the members (as the pick screen makes it); its IM id. */
    public static String newGroup(String owner, String... members) {
        // newGroup passes empty coordinates, while newGroupAt is used when the group's location
        // matters.
        return newGroupAt(owner, "", "", members);
    }

    private static String newGroupAt(String owner, String lat, String lng, String... members) {
        StringBuilder names = new StringBuilder();
        // Members become a comma-joined list of IM names: BOB and CAROL give Bob's imname, a
        // comma, then Carol's.
        for (String m : members) names.append(names.length() == 0 ? "" : ",").append(Store.usersByMobile.get(m).imname);
        // The back end answers with the new group's IM id under data.
        Map<String, Object> r = call("/im/group/addNew", owner, "invite_name", names.toString(), "lat", lat, "lng", lng);
        return (String) ((Map<?, ?>) r.get("data")).get("group_emchat_id");
    }

    public static String number(String id) {
        // The group's back-end number is looked up through the group info, always as Alice.
        return (String) ((Map<?, ?>) call("/im/group/info", ALICE, "group_emchat_id", id).get("data")).get("group_number");
    }

    /** POSTs to the back end as the user (his current token; one is made if he has none). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> call(String path, String phone, String... kv) {
        try {
            User u = Store.usersByMobile.get(phone);
            // A user without a token gets one through Store.login, so calls also work for users
            // who never signed in.
            String token = u.token != null ? u.token : Store.login(u).token;
            StringBuilder body = new StringBuilder();
            // kv is read as name/value pairs and each value is URL-encoded, e.g. ("a","1","b","x
            // y") becomes a=1&b=x+y; an odd count fails on kv[i + 1].
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            // The server's location comes from the hxim.server system property.
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("hxim.server") + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("X-Token", token);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Writing the body sends the POST; try-with-resources closes the stream before the
            // response is read.
            try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
            Map<String, Object> m = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), Map.class);
            // Gson parses JSON numbers as Double, so status is turned into an Integer to compare
            // with int literals.
            m.put("status", ((Number) m.get("status")).intValue());
            return m;
        } catch (Exception e) {
            // Checked exceptions, and failures such as an unknown phone, surface as
            // RuntimeException, so tests need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static void assertOk(Map<String, Object> r) {
        // Status 1 counts as success here, and the server's info text becomes the failure message.
        assertEquals(String.valueOf(r.get("info")), 1, r.get("status"));
    }
}
