package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;

import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.mine.verify.RealVerifyActivity;
import com.fr.hxim.ui.main.mine.verify.RealVerifyIDActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 4: real-name verification from the wallet row (payment terms → RealVerifyActivity → RealVerifyIDActivity). */
public class RealNameTest extends MineSteps {

    private static int uploads() {
        synchronized (StubServer.LOCK) { return Store.objects.size(); }
    }

    /** Picks a photo file in the system picker the screen opened, as a user does. */
    private static void pick(Activity a, int view, String name) throws IOException {
        File f = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(name.getBytes()); }
        int before = uploads();
        click(a, view);
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        waitUntil("photo uploaded", () -> uploads() > before);
    }

    @Test
    public void idNumberNameAndTwoPhotosVerifyTheUserAndOpenTheWallet() throws IOException {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = mineTab(CAROL);
        PayProtocolActivity terms = open(main, R.id.cl_balance, PayProtocolActivity.class);
        ((CheckBox) terms.findViewById(R.id.cb)).setChecked(true);
        click(terms, R.id.btn_commit);
        RealVerifyActivity real = await(terms, RealVerifyActivity.class);
        RealVerifyIDActivity id = open(real, R.id.cl_id_card, RealVerifyIDActivity.class);
        type(id, R.id.et_name, "张三");
        type(id, R.id.et_id_card, "11010519491231002X");
        click(id, R.id.btn_commit);
        assertEquals("请选择身份证正面照", lastToast());
        pick(id, R.id.iv1, "front.jpg");
        pick(id, R.id.iv2, "back.jpg");
        settle();
        type(id, R.id.et_id_card, "110105194912310021");
        click(id, R.id.btn_commit);
        waitUntil("bad number refused", () -> "身份证号码不正确".equals(lastToast()));
        type(id, R.id.et_id_card, "11010519491231002X");
        click(id, R.id.btn_commit);
        waitFinished(id);
        assertEquals(1, server(CAROL).is_authentication);

        RealVerifyActivity status = Robolectric.buildActivity(RealVerifyActivity.class).setup().get();
        waitUntil("status shown", () -> "已完善".equals(text(status, R.id.tv_state1)));
        assertEquals("张三", text(status, R.id.tv_name2));
        click(main, R.id.cl_balance);
        assertEquals("com.fr.hxim.ui.main.mine.wallet.WalletActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
