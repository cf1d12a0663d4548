/*
 * Drives the moments tab end to end against the stub server. The helpers open the tab, read the
 * feed rows, post text and image moments through PushCircleActivity and its pickers, and send
 * comments. The tests switch users with signOut and signIn, then check what each user sees,
 * reading server state straight from Store. The feed's first row is the header (post button,
 * cover, avatar, notice bar), so moments are read from the second row on. Only Alice and Bob are
 * made contacts here; Carol is not.
 */
package com.fr.hxim.ui.main.friendcircle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.map.SelectLoactionActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.whosee.WhoSeeActivity;
import com.fr.hxim.ui.main.mine.photo.PhotoActivity;
import com.fr.hxim.ui.main.mine.photo.circledetail.CircleDetailActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The moments tab: posting, the feed, likes, comments, notices, the album and the cover. */
public class FriendCircleTest extends MomentsTestBase {

    /**
     * Runs before every test, so every check that Bob sees Alice's moments, and that Alice sees
     * Bob's likes and comments, rests on this contact.
     */
    @Before
    public void aliceAndBobAreFriends() {
        friends(ALICE, BOB);
    }

    /**
     * The lookup expects the tab to add its fragment with its class name as tag. Otherwise this
     * returns null and the first helper that touches the fragment fails.
     */
    public static FriendCircleFragment moments(MainActivity main) {
        click(main, R.id.tv_tab_moments);
        return (FriendCircleFragment) main.getSupportFragmentManager().findFragmentByTag(FriendCircleFragment.class.getName());
    }

    /**
     * Needs the fragment's view to exist, so call it only on a fragment returned by moments.
     */
    public static RecyclerView feed(FriendCircleFragment f) {
        return ((SuperRecyclerView) f.getView().findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The moments shown (the rows after the header). */
    public static List<View> posts(FriendCircleFragment f) {
        // rows lays the feed out in a 1080×8000 box and returns only the rows laid out there. With
        // the header alone, subList(1, 1) is empty. A feed with no row at all makes subList(1, 0)
        // throw.
        List<View> rows = rows(feed(f));
        return rows.subList(1, rows.size());
    }

    /**
     * Index 0 is the newest moment, not the header. The text is every TextView's text joined with
     * "|", so the checks use contains rather than equals.
     */
    static String post(FriendCircleFragment f, int i) {
        return allText(posts(f).get(i));
    }

    /** Hands the result of a screen back to the one that started it. */
    static void answer(Activity from, Activity to) {
        // Passes the result code and data that `to` set into `from`'s onActivityResult, matched by
        // the intent that started `to`. Call it only after `to` has set its result.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** A text moment from the moments tab (a long press on the post button), with a place and private if asked. */
    public static void postText(MainActivity main, FriendCircleFragment f, String text, String place, boolean privateOnly) {
        // A long press on the header's post button opens the text composer directly. A short press
        // opens the choice dialog that postImage uses.
        rows(feed(f)).get(0).findViewById(R.id.iv_push_circle).performLongClick();
        PushCircleActivity push = next(main, PushCircleActivity.class);
        type(push, R.id.edit_content, text);
        // A null place skips the location picker, so the moment carries no place.
        if (place != null) {
            click(push, R.id.txt_location);
            SelectLoactionActivity where = next(push, SelectLoactionActivity.class);
            type(where, R.id.et_address, place);
            click(where, R.id.tv_sure);
            // Until the picker's result is handed back, the composer does not see the place typed
            // there.
            answer(push, where);
        }
        if (privateOnly) {
            click(push, R.id.txt_who);
            WhoSeeActivity who = next(push, WhoSeeActivity.class);
            click(who, R.id.tv_private);
            answer(push, who);
            // Checks that the visibility label was updated from the picker's result before the
            // moment is sent.
            assertEquals("私密", text(push, R.id.tv_type));
        }
        click(push, R.id.tv_send);
        // Sending does not finish at once, so the helper waits until the composer finishes before
        // the caller reads the feed.
        waitUntil("posted", push::isFinishing);
    }

    /** An image moment: the post button's "photos" choice, one picture picked, sent through OSS. */
    static void postImage(MainActivity main, FriendCircleFragment f, String text) throws Exception {
        // A short press shows the choice dialog, tagged "myAlert". tv_option2 is the choice that
        // starts the picture picker.
        rows(feed(f)).get(0).findViewById(R.id.iv_push_circle).performClick();
        // The dialog is added through a fragment transaction, so the tag lookup would return null
        // until pending transactions run.
        main.getSupportFragmentManager().executePendingTransactions();
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("myAlert");
        choice.getView().findViewById(R.id.tv_option2).performClick();
        // Writes a small temp file whose Uri comes back as the picked picture.
        File img = File.createTempFile("pic", ".png");
        Files.write(img.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Takes the picker's intent from the for-result queue. If the same intent heads the plain
        // started-activity queue, it is popped there too, so next then finds PushCircleActivity
        // rather than the picker.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        if (pick.filterEquals(shadowOf(main).peekNextStartedActivity())) shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        PushCircleActivity push = next(main, PushCircleActivity.class);
        type(push, R.id.edit_content, text);
        click(push, R.id.tv_send);
        // The wait covers the OSS upload as well as the post.
        waitUntil("uploaded and posted", push::isFinishing);
    }

    /** Sends the comment box's text. */
    static void send(FriendCircleFragment f, String text) {
        ((TextView) f.getView().findViewById(R.id.editText)).setText(text);
        // The box must already be open, from a tv_comment tap or a comment row tap. That tap
        // decides whether the text goes out as a new comment or as a reply.
        f.getView().findViewById(R.id.tv_send).performClick();
    }

    /**
     * Finds any stored object whose key contains "newuser/<user_id>/Moment/". contains also
     * matches keys with text before that path. A phone with no seeded user throws a
     * NullPointerException.
     */
    static boolean uploaded(String phone) {
        String prefix = "newuser/" + Store.usersByMobile.get(phone).user_id + "/Moment/";
        return Store.objects.keySet().stream().anyMatch(k -> k.contains(prefix));
    }

    /**
     * Alice posts a private text moment with a place, then an image moment. Both show for her,
     * newest first. Bob sees only the image, and Carol sees neither.
     */
    @Test
    public void textAndImageMomentsHeadTheFeedAndPrivateOneIsHiddenFromFriend() throws Exception {
        MainActivity main = signIn(ALICE);
        FriendCircleFragment f = moments(main);
        postText(main, f, "只给自己看", "西湖", true);
        postImage(main, f, "看图");
        assertTrue(uploaded(ALICE));
        waitUntil("both in the feed", () -> posts(f).size() == 2);
        // The image was posted second, so it heads the feed at index 0, and the private text is at
        // 1.
        assertTrue(post(f, 0).contains("看图"));
        assertTrue(post(f, 1).contains("只给自己看") && post(f, 1).contains("西湖"));

        // signOut settles Alice's pending answers before it clears the cached user, so nothing of
        // hers lands on Bob's screens.
        signOut();
        FriendCircleFragment bobs = moments(signIn(BOB));
        waitUntil("friend's feed", () -> posts(bobs).size() == 1);
        assertTrue(post(bobs, 0).contains("看图"));
        signOut();
        FriendCircleFragment carols = moments(signIn(CAROL));
        // An empty feed is also the state before loading, so waiting for it would pass at once.
        // Settling first lets Carol's feed load before the check.
        settle();
        assertTrue("a stranger sees no moment of Alice's", posts(carols).isEmpty());
    }

    /**
     * Bob likes and comments on Alice's moment. Alice sees a badge and notice bar counting both,
     * then the two notices. After Bob unlikes and deletes his comment, a new notices screen is
     * empty and Alice deletes the moment.
     */
    @Test
    public void friendLikesAndCommentsAuthorSeesNoticesUnlikeAndDeleteTakeThemAway() {
        MainActivity main = signIn(ALICE);
        postText(main, moments(main), "今天天气好", null, false);

        signOut();
        MainActivity bob = signIn(BOB);
        FriendCircleFragment f = moments(bob);
        waitUntil("Alice's moment", () -> posts(f).size() == 1);
        // tv_like toggles: this first tap likes, and the same tap later unlikes.
        posts(f).get(0).findViewById(R.id.tv_like).performClick();
        waitUntil("liked", () -> post(f, 0).contains("♥ Bob"));
        posts(f).get(0).findViewById(R.id.tv_comment).performClick();
        send(f, "真不错");
        waitUntil("commented", () -> post(f, 0).contains("Bob: 真不错"));

        signOut();
        MainActivity alice = signIn(ALICE);
        FriendCircleFragment mine = moments(alice);
        // One like plus one comment gives the count 2 on both the tab badge and the notice bar.
        waitUntil("badge", () -> "2".equals(text(alice, R.id.tv_moments_red)));
        waitUntil("notice bar", () -> allText(rows(feed(mine)).get(0)).contains("2条新消息"));
        rows(feed(mine)).get(0).findViewById(R.id.tv_notice).performClick();
        NewMessActivity notices = next(alice, NewMessActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_notice);
        waitUntil("notices", () -> texts(list, R.id.tv_content).size() == 2);
        assertTrue(texts(list, R.id.tv_content).contains("赞了你") && texts(list, R.id.tv_content).contains("真不错"));

        signOut();
        FriendCircleFragment again = moments(signIn(BOB));
        waitUntil("shown", () -> posts(again).size() == 1);
        posts(again).get(0).findViewById(R.id.tv_like).performClick();
        waitUntil("unliked", () -> !post(again, 0).contains("♥"));
        ((TextView) ((android.view.ViewGroup) posts(again).get(0).findViewById(R.id.ll_comments)).getChildAt(0)).performClick();
        waitUntil("comment deleted", () -> !post(again, 0).contains("真不错"));

        signOut();
        MainActivity author = signIn(ALICE);
        FriendCircleFragment last = moments(author);
        waitUntil("shown", () -> posts(last).size() == 1);
        // A notices screen built directly, not from the notice bar, must list nothing once the
        // like and comment are gone.
        NewMessActivity none = Robolectric.buildActivity(NewMessActivity.class).setup().get();
        settle();
        assertEquals(0, texts(none.findViewById(R.id.rv_notice), R.id.tv_content).size());
        // The delete control sits on the author's own moment.
        posts(last).get(0).findViewById(R.id.tv_delete).performClick();
        waitUntil("moment deleted", () -> posts(last).isEmpty());
    }

    /**
     * Alice taps Bob's comment, which turns the comment box into a reply to Bob. The reply shows
     * as "Alice回复Bob: …", and Bob's badge counts it as one notice.
     */
    @Test
    public void authorAnswersAFriendsCommentAndTheFriendIsNotified() {
        MainActivity main = signIn(ALICE);
        postText(main, moments(main), "周末去哪", null, false);
        signOut();
        FriendCircleFragment b = moments(signIn(BOB));
        waitUntil("shown", () -> posts(b).size() == 1);
        posts(b).get(0).findViewById(R.id.tv_comment).performClick();
        send(b, "爬山");
        waitUntil("commented", () -> post(b, 0).contains("Bob: 爬山"));

        signOut();
        FriendCircleFragment a = moments(signIn(ALICE));
        waitUntil("Bob's comment", () -> post(a, 0).contains("Bob: 爬山"));
        ((android.view.ViewGroup) posts(a).get(0).findViewById(R.id.ll_comments)).getChildAt(0).performClick();
        assertEquals("回复：Bob", ((TextView) a.getView().findViewById(R.id.editText)).getHint().toString());
        send(a, "好啊");
        waitUntil("answer shown", () -> post(a, 0).contains("Alice回复Bob: 好啊"));

        signOut();
        MainActivity bob = signIn(BOB);
        moments(bob);
        // The single reply gives the count 1.
        waitUntil("Bob told of the answer", () -> "1".equals(text(bob, R.id.tv_moments_red)));
    }

    /** Posts a picture moment, opens the album from its avatar, and taps this month's first photo. */
    static PhotoActivity albumPhotoTapped(MainActivity main, String text) throws Exception {
        // Expects a user with no other moments: the wait below requires exactly one in the feed.
        FriendCircleFragment f = moments(main);
        postImage(main, f, text);
        waitUntil("in the feed", () -> posts(f).size() == 1);
        // The header avatar opens the user's album.
        rows(feed(f)).get(0).findViewById(R.id.iv_head_avatar).performClick();
        PhotoActivity album = next(main, PhotoActivity.class);
        RecyclerView months = album.findViewById(R.id.rv);
        // The only photo was just posted, so the album must hold a single month group, with the
        // label for the current month.
        waitUntil("this month", () -> texts(months, R.id.tv_time).equals(java.util.Collections.singletonList("本月")));
        // Each month row holds its own grid, also with id rv, so the lookup runs inside the first
        // row.
        RecyclerView grid = rows(months).get(0).findViewById(R.id.rv);
        rows(grid).get(0).findViewById(R.id.iv_photo).performClick();
        return album;
    }

    @Test
    public void albumOpensMomentDetailAndCommentsThere() throws Exception {
        PhotoActivity album = albumPhotoTapped(signIn(ALICE), "相册里的图");
        CircleDetailActivity detail = next(album, CircleDetailActivity.class);
        waitUntil("detail", () -> "相册里的图".equals(text(detail, R.id.tv_content)));
        type(detail, R.id.et_comment, "自己评论");
        click(detail, R.id.tv_send);
        // Exact equality ensures the detail lists only this one comment.
        waitUntil("comment shown", () -> allText(detail.findViewById(R.id.ll_comments)).equals("Alice: 自己评论|"));
        // Changes Store under StubServer.LOCK, like the other direct store access in these tests.
        synchronized (StubServer.LOCK) { Store.login(Store.usersByMobile.get(ALICE)); } // signed in elsewhere: the album's loads fail
        // For each album page, both autoLoadmore and autoRefresh must start. After the failing
        // responses settle, the refresh must have stopped.
        for (Fragment page : album.getSupportFragmentManager().getFragments()) {
            SmartRefreshLayout spinner = page.getView().findViewById(R.id.refreshLayout);
            assertTrue(spinner.autoLoadmore());
            settle();
            assertTrue(spinner.autoRefresh());
            settle();
            assertFalse(spinner.isRefreshing());
        }
    }

    @Test
    public void coverPictureChanges() throws Exception {
        MainActivity main = signIn(ALICE);
        FriendCircleFragment f = moments(main);
        waitUntil("header", () -> feed(f).getAdapter().getItemCount() >= 1);
        rows(feed(f)).get(0).findViewById(R.id.iv_cover).performClick();
        File img = File.createTempFile("cover", ".jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3, 4});
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Same queue handling as in postImage, so a duplicate started intent is not left behind.
        if (pick.filterEquals(shadowOf(main).peekNextStartedActivity())) shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        waitUntil("cover saved", () -> Store.usersByMobile.get(ALICE).background_picture.endsWith(".jpg"));
        String cover = Store.usersByMobile.get(ALICE).background_picture;
        assertTrue(Store.objects.keySet().stream().anyMatch(k -> k.endsWith(cover)));
    }

    /** A like in a moment's detail answered after the user has left the detail changes the moment, and nothing else. */
    @Test
    public void likeInTheDetailAnsweredAfterLeavingIt() throws Exception {
        PhotoActivity album = albumPhotoTapped(signIn(ALICE), "点赞就走");
        // Pops the intent so it can be used to build two detail instances in turn.
        Intent open = shadowOf(album).getNextStartedActivity();
        ActivityController<CircleDetailActivity> opened = Robolectric.buildActivity(CircleDetailActivity.class, open).setup();
        CircleDetailActivity detail = opened.get();
        waitUntil("detail", () -> "点赞就走".equals(text(detail, R.id.tv_content)));
        detail.findViewById(R.id.tv_like).performClick();
        // settle runs the late answer after the first detail is gone.
        opened.pause().stop().destroy();
        settle();
        CircleDetailActivity again = Robolectric.buildActivity(CircleDetailActivity.class, open).setup().get();
        // Once the moment is liked, tv_like shows the undo label and tv_likes lists Alice.
        waitUntil("liked", () -> "取消".equals(text(again, R.id.tv_like)) && "♥ Alice".equals(text(again, R.id.tv_likes)));
    }
}
