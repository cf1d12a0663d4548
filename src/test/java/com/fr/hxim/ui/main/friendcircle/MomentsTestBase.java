package com.fr.hxim.ui.main.friendcircle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fr.hxim.AppTest;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.util.Constants;
import com.hyphenate.chat.EMServer;
import com.tencent.mmkv.MMKV;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** Set-up shared by the moments, circles and nearby tests. */
public abstract class MomentsTestBase extends AppTest {

    @Before
    public void grantPermissions() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Makes two seed users friends (as an accepted friend request leaves them, in the IM service). */
    protected static void friends(String phoneA, String phoneB) {
        EMServer.addContact(Store.usersByMobile.get(phoneA).imname, Store.usersByMobile.get(phoneB).imname);
    }

    /** Signs the current user out (the cached user is gone), so that signIn can sign another one in. */
    protected static void signOut() {
        settle(); // the last user's answers first
        MMKV.defaultMMKV().encode(Constants.USERINFO, null);
    }

    /** The rows a RecyclerView shows, laid out on a tall screen. */
    protected static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The text of view id in each row of rv. */
    protected static List<String> texts(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv)) {
            View v = row.findViewById(id);
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Every text inside a view, joined by "|". */
    protected static String allText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(allText(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }
}
