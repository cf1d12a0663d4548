/*
 * Runs CAROL's real-name verification from the wallet row: the terms must be agreed before the
 * verification screen opens, and then the ID screen takes a name, an ID number and front and back
 * photos. Each photo is supplied by answering the picker's result request with a temporary file,
 * which the screen then uploads behind a progress dialog. After success, the security centre shows
 * the masked ID number and the wallet row opens the wallet.
 */
package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.mine.verify.RealVerifyActivity;
import com.fr.hxim.ui.main.mine.verify.RealVerifyIDActivity;
import com.fr.hxim.ui.main.mine.wallet.WalletActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;


/** Job 4: real-name verification from the wallet row (terms, name, ID number, two photos), then its info and the wallet. */
public class RealNameTest extends MineSteps {

    /** The wallet row's terms, agreed, open the real-name screen (the camera is granted for the photos). */
    private static RealVerifyActivity realName(MainActivity main) throws Exception {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        PayProtocolActivity terms = open(main, R.id.cl_balance, PayProtocolActivity.class);
        ((CheckBox) terms.findViewById(R.id.cb)).setChecked(true);
        click(terms, R.id.btn_commit);
        return await(terms, RealVerifyActivity.class);
    }

    /** Picks a photo for the given side through the picker and waits for its OSS upload. */
    private static void photo(RealVerifyIDActivity id, int side) throws Exception {
        click(id, side);
        File img = File.createTempFile("idcard", ".jpg");
        Files.write(img.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The picker was started for a result, so the test takes that request and answers it with
        // RESULT_OK and the file's Uri.
        Intent pick = shadowOf(id).getNextStartedActivityForResult().intent;
        shadowOf(id).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // Waits on the screen's progressDialog, which hides once the upload ends, whether it
        // succeeded or failed.
        waitUntil("uploaded", () -> !id.progressDialog.isShowing());
    }

    @Test
    public void idNumberAndTwoPhotosVerifyThenTheInfoShowsAndTheWalletOpens() throws Exception {
        MainActivity main = mineTab(CAROL);
        RealVerifyActivity real = realName(main);
        waitUntil("status shown", () -> "未完善".equals(text(real, R.id.tv_state1)));
        RealVerifyIDActivity id = open(real, R.id.cl_id_card, RealVerifyIDActivity.class);
        type(id, R.id.et_name, "张三");
        type(id, R.id.et_id_card, "11010519491231002X");
        click(id, R.id.btn_commit);
        // Submitting with no photo yet is refused with the front-photo toast.
        assertEquals("请选择身份证正面照", lastToast());
        photo(id, R.id.iv1);
        photo(id, R.id.iv2);
        waitUntil("photos checked", id::isPass);
        click(id, R.id.btn_commit);
        waitUntil("verified", () -> toasted("认证成功"));
        // Idles the looper 600 ms past the success toast so the screen's delayed close has run
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(id.isFinishing());
        // the security centre's real-name row now shows the info; the wallet row opens the wallet
        SecurityCenterActivity centre = open(main, R.id.cl_safe, SecurityCenterActivity.class);
        IdInfoActivity info = open(centre, R.id.cl_verify, IdInfoActivity.class);
        waitUntil("info shown", () -> "张三".equals(text(info, R.id.tv_name)));
        // The 18-character ID shows with its first four and last four characters kept and the ten
        // between them masked.
        assertEquals("1101**********002X", text(info, R.id.tv_card));
        open(main, R.id.cl_balance, WalletActivity.class);
    }

    @Test
    public void aFailedPhotoUploadClosesTheProgressAndSaysSo() throws Exception {
        MainActivity main = mineTab(CAROL);
        RealVerifyActivity real = realName(main);
        RealVerifyIDActivity id = open(real, R.id.cl_id_card, RealVerifyIDActivity.class);
        String server = System.getProperty("hxim.server");
        System.setProperty("hxim.server", "127.0.0.1:1"); // the network is down
        try {
            photo(id, R.id.iv1);
        } finally {
            // The finally block restores the server address so later tests reach the stub again
            // even if photo() throws.
            System.setProperty("hxim.server", server);
        }
        assertTrue(toasted("上传失败"));
        assertFalse(id.isFinishing());
    }
}
