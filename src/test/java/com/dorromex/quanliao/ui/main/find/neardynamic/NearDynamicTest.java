/*
 * Checks the nearby-moments screen by writing a position before each sign-in. Alice posts a
 * moment, a user about 1.5 km away must see it with its distance, and a user in another city must
 * see the empty notice. A second test expects whitespace-only moment text to be refused with a
 * toast, leaving the compose screen open and nothing posted.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.fr.hxim.ui.main.friendcircle.FriendCircleFragment;
import com.fr.hxim.ui.main.friendcircle.FriendCircleTest;
import com.fr.hxim.ui.main.friendcircle.MomentsTestBase;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.util.Collections;

/** Nearby moments; and an empty moment is refused before it is sent. */
public class NearDynamicTest extends MomentsTestBase {

    /**
     * Stores the coordinates as strings under "lat" and "lng" in the default MMKV store; the first
     * test calls it before each sign-in, so every session starts at a chosen place.
     */
    static void at(double lat, double lng) {
        MMKV.defaultMMKV().encode("lat", String.valueOf(lat));
        MMKV.defaultMMKV().encode("lng", String.valueOf(lng));
    }

    /** The find tab's "near moments" row. */
    static NearDynamicActivity open(MainActivity main) {
        click(main, R.id.tv_tab_find);
        click(main, R.id.cl_near_moment);
        return next(main, NearDynamicActivity.class);
    }

    @Test
    public void momentsPostedNearbyAreListedFarOnesNot() {
        at(30.27, 120.15);
        MainActivity main = signIn(ALICE);
        FriendCircleTest.postText(main, FriendCircleTest.moments(main), "西湖边", null, false);

        signOut();
        at(30.28, 120.16);
        NearDynamicActivity near = open(signIn(CAROL));
        RecyclerView list = near.findViewById(R.id.rv_near_dynamic);
        waitUntil("nearby moment", () -> texts(list, R.id.contentTv).equals(Collections.singletonList("西湖边")));
        // From 30.27,120.15 to 30.28,120.16, 0.01° of latitude is about 1.11 km and 0.01° of
        // longitude at 30° is about 0.96 km, so roughly 1.47 km, which the pattern accepts as
        // 1.4km or 1.5km.
        assertTrue(texts(list, R.id.distanceTv).get(0).matches("1\\.\\dkm"));

        signOut();
        at(39.90, 116.40);
        NearDynamicActivity far = open(signIn(BOB));
        waitUntil("none near", () -> far.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("附近暂无动态", text(far, R.id.tv_empty));
    }

    @Test
    public void emptyMomentIsRefusedBeforeSending() {
        MainActivity main = signIn(ALICE);
        FriendCircleFragment f = FriendCircleTest.moments(main);
        rows(FriendCircleTest.feed(f)).get(0).findViewById(R.id.iv_push_circle).performLongClick();
        PushCircleActivity push = next(main, PushCircleActivity.class);
        type(push, R.id.edit_content, "   ");
        click(push, R.id.tv_send);
        assertEquals("请输入内容", lastToast());
        // settle lets any request the send tap started finish, so the two checks below see its
        // outcome.
        settle();
        assertFalse(push.isFinishing());
        assertTrue(FriendCircleTest.posts(f).isEmpty());
    }
}
