package com.fr.hxim.ui.main.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;

import com.fr.hxim.R;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.mine.verify.RealVerifyActivity;
import com.fr.hxim.ui.main.mine.verify.RealVerifyIDActivity;

import org.junit.Test;


/** Job 4 (in part): the wallet row of an unverified user leads through the payment terms to real-name verification. */
public class RealNameTest extends MineSteps {

    @Test
    public void unverifiedWalletRowLeadsThroughTheTermsToTheIdScreen() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = mineTab(CAROL);
        PayProtocolActivity terms = open(main, R.id.cl_balance, PayProtocolActivity.class);
        ((CheckBox) terms.findViewById(R.id.cb)).setChecked(true);
        click(terms, R.id.btn_commit);
        RealVerifyActivity real = await(terms, RealVerifyActivity.class);
        waitUntil("status shown", () -> "未完善".equals(text(real, R.id.tv_state1)));
        RealVerifyIDActivity id = open(real, R.id.cl_id_card, RealVerifyIDActivity.class);
        type(id, R.id.et_name, "张三");
        type(id, R.id.et_id_card, "11010519491231002X");
        click(id, R.id.btn_commit);
        assertEquals("请选择身份证正面照", lastToast());
        // Next come the two photos; their upload (OSSOperUtils) fails while no OSS keys are cached yet.
    }
}
