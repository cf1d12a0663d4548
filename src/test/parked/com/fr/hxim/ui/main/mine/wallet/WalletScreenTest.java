/* PARKED (not compiled yet): needs WalletActivity (imports SecurityLockActivity) and AlipayWithdrawActivity (RealVerifyActivity),
 * both waiting on the mine helper's files, and PayDialogFragment. Move to src/test/java/com/fr/hxim/ui/main/mine/wallet/. */
package com.fr.hxim.ui.main.mine.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity;
import com.fr.hxim.ui.main.contact.PayDialogFragment;
import com.fr.hxim.ui.main.login.LoginBean;
import com.fr.hxim.ui.main.mine.wallet.bank.AddBankCardActivity;
import com.fr.hxim.ui.main.mine.wallet.bank.AddBankCardConfirmActivity;
import com.fr.hxim.ui.main.mine.wallet.bank.MyBankListActivity;
import com.fr.hxim.util.AccountUtils;

import org.junit.Test;

import static com.fr.hxim.ui.main.mine.wallet.WalletPayTest.*;
import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
import org.robolectric.shadows.ShadowAlertDialog;

/** The wallet screen (as MineFragment opens it) and the Alipay withdrawal (issue 8). */
public class WalletScreenTest extends AppTest {
    @Test
    public void walletShowsBalanceAndBill() {
        MainActivity main = signIn(ALICE);
        verify(main);
        WalletActivity wallet = open(main, WalletActivity.class);
        waitUntil("balance", () -> text(wallet, R.id.tv_wallet_balance).equals("1000.00"));
        click(wallet, R.id.tv_right);
        BalanceActivity bill = next(wallet, BalanceActivity.class);
        settle();
        assertEquals(0, bills(bill));
    }

    @Test
    public void alipayWithdrawNeedsSmsCodeAndListsPayeeInHistory() {
        MainActivity main = signIn(ALICE);
        verify(main);
        Activity a = open(main, AlipayWithdrawActivity.class);
        waitUntil("balance", () -> text(a, R.id.tv_cur_balance).equals("1000.00"));
        type(a, R.id.et_alipay_account, "alice@pay.example");
        type(a, R.id.et_name, "Alice");
        type(a, R.id.et_money, "50");
        click(a, R.id.tv_code);
        waitUntil("code", () -> StubServer.lastCode(ALICE) != null);
        type(a, R.id.et_code, wrong(StubServer.lastCode(ALICE)));
        click(a, R.id.btn_next);
        waitUntil("refused", () -> "验证码错误".equals(lastToast()));
        type(a, R.id.et_code, StubServer.lastCode(ALICE));
        click(a, R.id.btn_next);
        waitUntil("done", a::isFinishing);
        Activity again = open(main, AlipayWithdrawActivity.class);
        waitUntil("history", () -> text(again, R.id.et_alipay_account).equals("alice@pay.example"));
        waitUntil("balance", () -> text(again, R.id.tv_cur_balance).equals("948.00"));
    }

}
