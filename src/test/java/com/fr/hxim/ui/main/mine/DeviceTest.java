/*
 * Renames and then deletes ALICE's single login device from the list reached through the security
 * centre. Each action comes from the row's long-press menu, is confirmed in a support dialog and
 * is then authorised in the pay-password fragment tagged "myAlert". A wrong pay password must
 * leave the row in place.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fr.hxim.R;
import com.fr.hxim.adapter.DeviceAdapter;
import com.fr.hxim.stub.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the login devices (DeviceListActivity): rename and delete one with the pay password. */
public class DeviceTest extends MineSteps {

    /**
     * Long-presses row 0, picks menu item action, then idles the main looper so the dialog that
     * item opens exists before the caller fetches it.
     */
    private static void chooseAction(RecyclerView list, int action) {
        row(list, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The rename and delete confirmations are support-library dialogs, so they are fetched as the
     * latest dialog of any kind and cast.
     */
    private static AlertDialog supportDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree has
     * none.
     */
    private static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    /** Types the pay password into the PayDialog2Fragment the screen shows. */
    private static DialogFragment payPassword(DeviceListActivity screen, String pwd) {
        // Idling first lets the transaction that shows the pay dialog commit before the fragment
        // is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment pay = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("myAlert");
        ((EditText) pay.getView().findViewById(R.id.edit_hollow)).setText(pwd);
        return pay;
    }

    @Test
    public void deviceIsRenamedAndDeletedWithThePayPassword() {
        // The stub stores pay passwords as MD5 of the password plus "im", so "654321" is what the
        // dialog must receive.
        server(ALICE).payPwd = Store.md5("654321im");
        DeviceListActivity devices = open(SecurityTest.securityCentre(ALICE), R.id.cl_device, DeviceListActivity.class);
        RecyclerView list = devices.findViewById(R.id.rv);
        waitUntil("listed", () -> list.getAdapter().getItemCount() == 1);

        chooseAction(list, 2); // 给设备设置备注
        editIn(supportDialog().getWindow().getDecorView()).setText("my phone");
        supportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DialogFragment pay = payPassword(devices, "654321");
        waitUntil("renamed", () -> pay.getDialog() == null || !pay.getDialog().isShowing());
        waitUntil("list reloaded", () -> "my phone".equals(((DeviceAdapter) list.getAdapter()).getData().get(0).beizhu));

        chooseAction(list, 3); // 删除
        supportDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        payPassword(devices, "111111");
        waitUntil("wrong password refused", () -> toasted("支付密码错误"));
        // After the refused password the count is still 1, so nothing was deleted.
        assertEquals(1, list.getAdapter().getItemCount());
        payPassword(devices, "654321");
        waitUntil("deleted", () -> list.getAdapter().getItemCount() == 0);
    }
}
