/*
 * Edits the profile through its screens and checks that each change reaches the stub user and
 * shows again on a freshly opened profile, its QR dialog and the QR card. The second test checks
 * that a blank or one-character nickname is refused with a toast, the input screen stays open, and
 * neither the stub nor the cached user changes.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.mine.myinfo.InfoInputActivity;
import com.fr.hxim.ui.main.mine.myinfo.MyInfoActivity;
import com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity;

import org.junit.Test;

/** Job 1: the profile (MyInfoActivity, InfoInputActivity) and the QR card. */
public class ProfileTest extends MineSteps {

    @Test
    public void profileEditsShowAfterReopeningAndOnTheQrCard() {
        MainActivity main = mineTab(ALICE);
        MyInfoActivity info = open(main, R.id.cl_MyInfo, MyInfoActivity.class);
        // waitFinished blocks until the input screen closes, so each edit is submitted before the
        // next row is opened.
        waitFinished(input(info, R.id.layout_nick, "Alice W"));
        waitFinished(input(info, R.id.layout_sign, "hello there"));
        click(info, R.id.layout_sex);
        Dialog sex = latestDialog();
        sex.findViewById(R.id.layout_woman).performClick();
        waitUntil("sex saved", () -> !sex.isShowing());
        click(info, R.id.layout_address);
        // The address picker is two list dialogs in a row, and the saved address is their first
        // labels concatenated in order.
        String place = pickFirst() + pickFirst();
        waitUntil("city saved", () -> place.equals(server(ALICE).user_address));

        MyInfoActivity again = open(main, R.id.cl_MyInfo, MyInfoActivity.class);
        assertEquals("Alice W", text(again, R.id.tv_name));
        assertEquals("hello there", text(again, R.id.tv_sign));
        assertEquals("女", text(again, R.id.tv_sex));
        assertEquals(place, text(again, R.id.tv_address));
        // Choosing the woman option stores gender "2" on the stub.
        assertEquals("2", server(ALICE).gender);
        click(again, R.id.layout_qcode);
        assertEquals("Alice W", dialogText(latestDialog(), R.id.tv_user_nickname));

        MyQRCodeActivity card = qrCard(main);
        assertEquals("Alice W", text(card, R.id.tv_name));
    }

    @Test
    public void emptyOrShortNicknameIsRefusedAndNotSent() {
        MainActivity main = mineTab(BOB);
        MyInfoActivity info = open(main, R.id.cl_MyInfo, MyInfoActivity.class);
        InfoInputActivity in = input(info, R.id.layout_nick, "   ");
        assertEquals("昵称不能为空", lastToast());
        type(in, R.id.et_content, "B");
        click(in, R.id.tv_right);
        assertEquals("请输入昵称，2-16个字符", lastToast());
        settle();
        assertFalse(in.isFinishing());
        assertEquals("Bob", server(BOB).nickname);
        assertEquals("Bob", cachedNickname());
    }
}
