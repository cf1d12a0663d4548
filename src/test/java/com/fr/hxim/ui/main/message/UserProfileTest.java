/*
 * Covers finding users by search and by QR code, and the profile screen: friend requests,
 * reporting, and groups in common. The helpers open a friend's profile, render a QR code to a PNG
 * with ZXing and ImageIO, open the user search, and run a scan: grant the camera, pick the image
 * in CaptureActivity, and hand its result back. Server records are read from ContactRoutes under
 * StubServer.LOCK. The class runs in Robolectric's native graphics mode, where bitmaps keep real
 * pixels.
 */
package com.fr.hxim.ui.main.message;

import static com.fr.hxim.ui.main.contact.ContactsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.ContactRoutes;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.contact.GroupsTest;
import com.fr.hxim.ui.main.message.complain.ComplaintActivity;
import com.fr.hxim.ui.main.message.social.CommentGroupActivity;
import com.fr.hxim.ui.main.message.social.SocialInfoActivity;
import com.fr.hxim.ui.main.scanner.CaptureActivity;
import com.fr.hxim.widget.EaseContactList;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMServer;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Finding users (search, QR code) and a user's profile: friend request, report, groups in common. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserProfileTest extends AppTest {

    /**
     * Requires exactly one contact, opens row 0, and waits until the send-message row is visible,
     * which marks a friend's profile.
     */
    static UserInfoActivity friendProfile(MainActivity main) {
        ListView list = ((EaseContactList) inTab(main, R.id.contact_list)).getListView();
        waitUntil("friends listed", () -> list.getAdapter().getCount() == 1);
        clickRow(list, 0);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitUntil("profile shown", () -> profile.findViewById(R.id.ll_send_msg).getVisibility() == View.VISIBLE);
        return profile;
    }

    /** A PNG of the QR code of text, in a temp file. */
    static File qrImage(String text) throws Exception {
        // Each dark module of the 200×200 matrix becomes a black pixel (0) and each other module a
        // white one (0xFFFFFF). get(x, y) and setRGB(x, y) both take the column first.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        File f = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The contacts tab's "+" → 添加好友 → search users. */
    private static SearchUserActivity searchUser(MainActivity main) {
        inTab(main, R.id.iv_btn_add).performClick();
        Activity add = next(main, AddContactActivity.class);
        click(add, R.id.ll_search_user);
        return next(add, SearchUserActivity.class);
    }

    @Test
    public void searchByPhoneOpensProfileAndSendsRequest() {
        SearchUserActivity search = searchUser(contacts(ALICE));
        TextView box = search.findViewById(R.id.et_search_info);
        // A search with an empty box must toast at once and start no screen; settle rules out a
        // late start.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入ID或者手机号", lastToast());
        settle();
        assertNull(shadowOf(search).peekNextStartedActivity());

        type(search, R.id.et_search_info, BOB);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserInfoActivity profile = nextWhenStarted(search, UserInfoActivity.class);
        waitUntil("stranger shown", () -> profile.findViewById(R.id.ll_add_friend).getVisibility() == View.VISIBLE);
        assertEquals("Bob", text(profile, R.id.tv_user_nickname));
        click(profile, R.id.ll_add_friend);
        Activity apply = next(profile, ApplyAddFriendActivity.class);
        // The greeting is prefilled from the sender's nickname.
        assertEquals("我是Alice", text(apply, R.id.et_hello));
        type(apply, R.id.et_hello, "我是Alice，同事");
        click(apply, R.id.tv_right);
        waitUntil("request sent", apply::isFinishing);
        synchronized (StubServer.LOCK) {
            // Each stored request reads "phone|message|…", so this list means exactly one request
            // from Alice with the edited text.
            assertEquals(Collections.singletonList(ALICE + "|我是Alice，同事|0"), ContactRoutes.requestsTo(user(BOB)));
        }
    }

    @Test
    public void unknownUserIsReportedAndAnIdFindsTheUser() {
        SearchUserActivity search = searchUser(contacts(ALICE));
        TextView box = search.findViewById(R.id.et_search_info);
        type(search, R.id.et_search_info, "13999999999");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("refused", () -> toasted("该用户不存在"));
        assertNull(shadowOf(search).peekNextStartedActivity());
        type(search, R.id.et_search_info, user(CAROL).name); // the account ID
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserInfoActivity profile = nextWhenStarted(search, UserInfoActivity.class);
        waitUntil("profile shown", () -> "Carol".equals(text(profile, R.id.tv_user_nickname)));
    }

    @Test
    public void repeatedRequestKeepsOneWithTheNewMessageAndAFriendIsRefused() {
        // Carol is already a friend, so the last of the three requests must be refused.
        befriend(ALICE, CAROL);
        MainActivity main = contacts(ALICE);
        // Two requests go to Bob and one to Carol. Each wait ends when the composer finishes or
        // the already-friends toast shows.
        for (String[] c : new String[][]{{BOB, "一"}, {BOB, "二"}, {CAROL, "三"}}) {
            Intent i = new Intent(main, ApplyAddFriendActivity.class).putExtra("name", user(c[0]).name);
            Activity apply = org.robolectric.Robolectric.buildActivity(ApplyAddFriendActivity.class, i).setup().get();
            type(apply, R.id.et_hello, c[1]);
            click(apply, R.id.tv_right);
            waitUntil("answered", () -> apply.isFinishing() || toasted("对方已是你的好友"));
        }
        // The last toast comes from the Carol request.
        assertEquals("对方已是你的好友", lastToast());
        synchronized (StubServer.LOCK) {
            // Bob holds a single request with the second message, and Carol holds none.
            assertEquals(Collections.singletonList(ALICE + "|二|0"), ContactRoutes.requestsTo(user(BOB)));
            assertTrue(ContactRoutes.requestsTo(user(CAROL)).isEmpty());
        }
    }

    @Test
    public void reportNeedsReasonAndSendsIt() throws Exception {
        // OSSOperUtils builds its client from the STS keys an earlier upload left in MMKV (fresh ones come per upload)
        for (String k : new String[]{"AccessKeyId", "AccessKeySecret", "SecurityToken"}) MMKV.defaultMMKV().encode(k, "old");
        // Opens Bob's profile as a friend and reports him, first with no reason, then with an
        // image and text.
        befriend(ALICE, BOB);
        UserInfoActivity profile = friendProfile(contacts(ALICE));
        click(profile, R.id.btn_tousu);
        ComplaintActivity complaint = next(profile, ComplaintActivity.class);
        click(complaint, R.id.ll_send);
        waitUntil("refused", () -> toasted("请填写举报内容"));
        // With no reason the screen stays open.
        assertFalse(complaint.isFinishing());

        click(complaint, R.id.image); // the picked image is shown and goes up to OSS
        // Any image serves here, so a QR image is reused as the picked file.
        ShadowActivity.IntentForResult pick = shadowOf(complaint).getNextStartedActivityForResult();
        shadowOf(complaint).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrImage("photo"))));
        // The drawable is set as soon as the result arrives, before any upload wait.
        assertNotNull(((android.widget.ImageView) complaint.findViewById(R.id.image)).getDrawable());
        type(complaint, R.id.et_content, "发广告");
        waitUntil("3 s after the first send (taps closer are ignored)",
                () -> System.currentTimeMillis() - com.fr.hxim.util.FastClickUtil.lastClickTime > 3000);
        click(complaint, R.id.ll_send);
        waitUntil("reported", complaint::isFinishing);
        synchronized (StubServer.LOCK) {
            List<Map<String, String>> reports = ContactRoutes.reportsBy(user(ALICE));
            // Two taps on send, yet exactly one report, addressed to Bob and carrying the typed
            // reason.
            assertEquals(1, reports.size());
            assertEquals(user(BOB).user_id, reports.get(0).get("to_user_id"));
            assertEquals("发广告", reports.get(0).get("content"));
        }
    }

    /** Taps a scan entry, picks an image of the QR code of text in the scanner and hands its answer back. */
    private static void scan(MainActivity main, View entry, String text) throws Exception {
        // Granted on each scan, before the entry is tapped.
        shadowOf((android.app.Application) context()).grantPermissions(Manifest.permission.CAMERA);
        entry.performClick();
        // Only peeks at the scan's for-result intent, so next can still take CaptureActivity from
        // the started queue; the intent is kept to route the result back.
        ShadowActivity.IntentForResult scan = shadowOf(main).peekNextStartedActivityForResult();
        CaptureActivity capture = next(main, CaptureActivity.class);
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(qrImage(text))));
        // The capture screen must finish once it has decoded the picked image.
        assertTrue(capture.isFinishing());
        // Hands the capture screen's result to the activity that started the scan, matched by the
        // scan's intent.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void scanningAUsersCodeOpensTheProfile() throws Exception {
        MainActivity main = contacts(ALICE);
        scan(main, inTab(main, R.id.fl3), user(BOB).ercode); // 扫一扫
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitUntil("Bob's profile", () -> "Bob".equals(text(profile, R.id.tv_user_nickname)));
        // Bob is not Alice's contact here, so the add-friend row is shown.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_add_friend).getVisibility());
    }

    @Test
    public void findTabScansAUsersCardAndAGroupsCardToJoin() throws Exception {
        // Bob's new group includes Alice but not Carol. Its card text is read from the stub's
        // group info route.
        String group = GroupsTest.newGroup(BOB, ALICE);
        String card = (String) ((Map<?, ?>) GroupsTest.call("/im/group/info", BOB, "group_emchat_id", group).get("data")).get("group_qr_code");
        MainActivity main = signIn(CAROL);
        click(main, R.id.tv_tab_find);
        // The find tab's scan entry must handle both a user's card and a group's card.
        scan(main, main.findViewById(R.id.cl_scan), user(BOB).ercode);
        UserInfoActivity profile = next(main, UserInfoActivity.class);
        waitUntil("Bob's profile", () -> "Bob".equals(text(profile, R.id.tv_user_nickname)));
        scan(main, main.findViewById(R.id.cl_scan), card);
        GroupSimpleDetailActivity join = next(main, GroupSimpleDetailActivity.class);
        // For Carol, a non-member, the group card's button offers to apply.
        waitUntil("the group's card", () -> "申请加入".equals(text(join, R.id.btn)));
        click(join, R.id.btn);
        waitUntil("asked to join", () -> toasted("申请已发送，等待群主或管理员审核"));
    }

    @Test
    public void groupsInCommonOpenTheGroupChat() {
        // Of the two groups, only g-team holds both Alice and Bob, so the profile counts one group
        // in common.
        befriend(ALICE, BOB);
        synchronized (StubServer.LOCK) {
            EMServer.createGroup("g-team", user(ALICE).imname, "Team", user(BOB).imname);
            EMServer.createGroup("g-other", user(ALICE).imname, "Other", user(CAROL).imname);
        }
        UserInfoActivity profile = friendProfile(contacts(ALICE));
        click(profile, R.id.btn_set_more);
        Activity social = next(profile, SocialInfoActivity.class);
        assertEquals("1个", text(social, R.id.tv_num));
        click(social, R.id.layout_comment_group);
        Activity common = next(social, CommentGroupActivity.class);
        RecyclerView rv = common.findViewById(R.id.rv);
        waitUntil("groups listed", () -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        // Tapping the only row must start the group chat with chatType 2 and g-team as the id.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(common).getNextStartedActivity();
        assertEquals("com.hyphenate.chatuidemo.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("g-team", chat.getStringExtra("userId"));
    }
}
