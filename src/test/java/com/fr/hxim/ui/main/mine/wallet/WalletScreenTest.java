package com.fr.hxim.ui.main.mine.wallet;

import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;

import org.junit.Test;

import java.time.Duration;

/** The wallet row of the "mine" tab, and the Alipay withdrawal with its history and the bill filtered by type (issue 8). */
public class WalletScreenTest extends AppTest {

    @Test
    public void walletRowOfAVerifiedUserOpensTheWallet() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signIn(ALICE);
        verify(main);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_balance);
        waitUntil("wallet opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("com.fr.hxim.ui.main.mine.wallet.WalletActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alipayWithdrawNeedsSmsCodeTakesAmountPlusFeeAndIsBilledAndRemembered() {
        MainActivity main = signIn(ALICE);
        verify(main);
        Activity a = alipay(main);
        waitUntil("balance", () -> text(a, R.id.tv_cur_balance).equals("1000.00"));
        type(a, R.id.et_alipay_account, "alice@pay.example");
        type(a, R.id.et_name, "Alice");
        type(a, R.id.et_money, "50");
        click(a, R.id.tv_code);
        waitUntil("code", () -> StubServer.lastCode(ALICE) != null);
        type(a, R.id.et_code, wrong(StubServer.lastCode(ALICE)));
        click(a, R.id.btn_next);
        waitUntil("refused", () -> toasted("验证码错误"));
        type(a, R.id.et_code, StubServer.lastCode(ALICE));
        click(a, R.id.btn_next);
        waitUntil("done", () -> { // the screen closes 600 ms after the server's message
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.isFinishing();
        });
        Activity again = alipay(main);
        waitUntil("history", () -> text(again, R.id.et_alipay_account).equals("alice@pay.example"));
        waitUntil("balance", () -> text(again, R.id.tv_cur_balance).equals("948.00"));
        BalanceActivity bill = bill(wallet(main));
        waitUntil("billed", () -> bills(bill) == 1);
        filtersOneWithdrawal(bill);
    }

    @Test
    public void alipayWithdrawOverBalanceIsRefusedWithReason() {
        MainActivity main = signIn(BOB);
        verify(main);
        Activity a = alipay(main);
        type(a, R.id.et_alipay_account, "bob@pay.example");
        type(a, R.id.et_name, "Bob");
        type(a, R.id.et_money, "499"); // + 2.00 fee > 500.00
        String used = String.valueOf(StubServer.lastCode(BOB));
        click(a, R.id.tv_code);
        waitUntil("code", () -> !used.equals(String.valueOf(StubServer.lastCode(BOB))));
        type(a, R.id.et_code, StubServer.lastCode(BOB));
        click(a, R.id.btn_next);
        waitUntil("refused", () -> toasted("余额不足（含手续费2.00元）"));
        assertFalse(a.isFinishing());
    }

    /** The wallet's Alipay withdrawal row. */
    private static AlipayWithdrawActivity alipay(MainActivity main) {
        WalletActivity wallet = wallet(main);
        click(wallet, R.id.cl_wallet_alipay);
        return next(wallet, AlipayWithdrawActivity.class);
    }
}
