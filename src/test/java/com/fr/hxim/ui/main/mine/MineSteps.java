package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.User;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity;
import com.fr.hxim.ui.main.mine.myinfo.InfoInputActivity;
import com.fr.hxim.ui.main.mine.myinfo.MyInfoActivity;
import com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity;
import com.fr.hxim.util.AccountUtils;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the "mine" tab's tests: the tab, its rows, the face check. */
public abstract class MineSteps extends AppTest {

    /** Signs in and shows the "mine" tab. */
    protected static MainActivity mineTab(String phone) {
        MainActivity main = signIn(phone);
        click(main, R.id.tv_tab_mine);
        return main;
    }

    /** Clicks a row and returns the screen it opened. */
    protected static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        click(from, row);
        return next(from, type);
    }

    /** The screen that {@code from} opens once the back end has answered. */
    protected static <T extends Activity> T await(Activity from, Class<T> type) {
        waitUntil("a screen opened", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    protected static User server(String phone) {
        synchronized (StubServer.LOCK) { return Store.usersByMobile.get(phone); }
    }

    /** Runs the face check that {@code from} started for a result and hands the result back to it. */
    protected static void face(Activity from) {
        Intent asked = shadowOf(from).peekNextStartedActivity();
        VerifyFaceActivity face = next(from, VerifyFaceActivity.class);
        waitUntil("face check done", face::isFinishing);
        ShadowActivity s = shadowOf(face);
        shadowOf(from).receiveResult(asked, s.getResultCode(), s.getResultIntent());
    }

    protected static void waitFinished(Activity a) {
        waitUntil(a.getClass().getSimpleName() + " closed", a::isFinishing);
    }

    protected static void positive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    protected static String dialogText(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Picks the first item of the latest list dialog; returns its label. */
    protected static String pickFirst() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        String label = shadowOf(d).getItems()[0].toString();
        shadowOf(d).clickOnItem(0);
        settle();
        return label;
    }

    /** Row i of a list, laid out if it has not been yet. */
    protected static android.view.View row(android.support.v7.widget.RecyclerView list, int i) {
        if (list.getChildCount() <= i) {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        return list.getChildAt(i);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String cachedNickname() {
        return AccountUtils.getUser().getNickname();
    }

    /** Opens the QR card from the tab's QR icon. */
    protected static MyQRCodeActivity qrCard(MainActivity main) {
        return open(main, R.id.iv_ercode, MyQRCodeActivity.class);
    }

    /** Edits the nickname (type 1) or signature (type 2) from the profile screen. */
    protected static InfoInputActivity input(MyInfoActivity info, int row, String value) {
        InfoInputActivity in = open(info, row, InfoInputActivity.class);
        type(in, R.id.et_content, value);
        click(in, R.id.tv_right);
        return in;
    }
}
