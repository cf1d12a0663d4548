/*
 * Covers the mine tab's wallet row and the Alipay withdrawal with its SMS code, fee, history and
 * bill entry. It also covers the screens that no app path opens: the wallet account opening, the
 * saved-account lists when their request fails, and binding and unbinding Alipay. Those screens
 * are started directly with WalletTest.open. The tests share WalletTest's static paths (verify,
 * wallet, bill, bills, wrong) and wait on the stub server's sent codes and the app's toasts.
 */
package com.fr.hxim.ui.main.mine.wallet;

import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.WalletAccountActivity;
import com.fr.hxim.ui.main.mine.setting.UpdatePwdActivity;
import com.fr.hxim.ui.main.mine.wallet.bank.BankActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The wallet row of the "mine" tab, and the Alipay withdrawal with its history and the bill filtered by type;
 *  the pay account and the Alipay binding (screens that nothing opens). */
public class WalletScreenTest extends AppTest {

    @Test
    public void walletRowOfAVerifiedUserOpensTheWallet() {
        // Camera permission is granted before the tap, as wallet() does for the same row.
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
        // Waiting for 1000.00 makes sure the server's balance is shown before any field is typed.
        waitUntil("balance", () -> text(a, R.id.tv_cur_balance).equals("1000.00"));
        type(a, R.id.et_alipay_account, "alice@pay.example");
        type(a, R.id.et_name, "Alice");
        type(a, R.id.et_money, "50");
        click(a, R.id.tv_code);
        waitUntil("code", () -> StubServer.lastCode(ALICE) != null);
        // wrong() gives a code that differs from the sent one, so the first try must be refused.
        type(a, R.id.et_code, wrong(StubServer.lastCode(ALICE)));
        click(a, R.id.btn_next);
        waitUntil("refused", () -> toasted("验证码错误"));
        type(a, R.id.et_code, StubServer.lastCode(ALICE));
        click(a, R.id.btn_next);
        waitUntil("done", () -> { // the screen closes 600 ms after the server's message
            // Each poll moves the main looper's clock on 100 ms, so the delayed close runs after
            // about six polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.isFinishing();
        });
        Activity again = alipay(main);
        // The reopened screen must fill in the account used last, taken from the withdrawal
        // history.
        waitUntil("history", () -> text(again, R.id.et_alipay_account).equals("alice@pay.example"));
        // 1000.00 − 50 − the 2.00 fee gives 948.00.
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
        // String.valueOf turns a null code into "null", so the wait below spots a newly sent code
        // whether or not one was sent before.
        String used = String.valueOf(StubServer.lastCode(BOB));
        click(a, R.id.tv_code);
        waitUntil("code", () -> !used.equals(String.valueOf(StubServer.lastCode(BOB))));
        type(a, R.id.et_code, StubServer.lastCode(BOB));
        click(a, R.id.btn_next);
        waitUntil("refused", () -> toasted("余额不足（含手续费2.00元）"));
        // A refusal leaves the screen open for another try.
        assertFalse(a.isFinishing());
    }

    @Test
    public void walletAccountOpensOnceThenSetsThePayPassword() {
        MainActivity main = signIn(BOB);
        WalletAccountActivity account = open(main, WalletAccountActivity.class); // nothing in the app opens it
        type(account, R.id.et, BOB);
        click(account, R.id.tv_commit);
        waitUntil("opened", account::isFinishing);
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(UpdatePwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("type", 0)); // 设置支付密码
        // Opening a second account for the same number must be refused with the already-opened
        // toast.
        WalletAccountActivity again = open(main, WalletAccountActivity.class);
        type(again, R.id.et, BOB);
        click(again, R.id.tv_commit);
        waitUntil("refused", () -> toasted("已开户"));
    }

    @Test
    public void savedAccountsStopRefreshingWhenTheListFails() {
        MainActivity main = signIn(ALICE);
        // The login is made under StubServer.LOCK on the shared Store, so the two screens' list
        // requests then fail and each must still stop refreshing.
        synchronized (StubServer.LOCK) { Store.login(Store.usersByMobile.get(ALICE)); } // signed in elsewhere
        BankActivity banks = open(main, BankActivity.class); // nothing in the app opens these
        ExtractAccountActivity accounts = open(main, ExtractAccountActivity.class);
        // settle lets both failed answers arrive before the refresh state is read.
        settle();
        assertFalse(((SmartRefreshLayout) banks.findViewById(R.id.smart_refresh_view)).isRefreshing());
        assertFalse(((SmartRefreshLayout) accounts.findViewById(R.id.smart_refresh_view)).isRefreshing());
    }

    @Test
    public void alipayIsAuthorisedByItsAppThenBoundAndUnbound() throws Exception {
        MainActivity main = signIn(ALICE);
        BindAlipayActivity bind = open(main, BindAlipayActivity.class); // nothing in the app opens it
        click(bind, R.id.btn_bind_alipay);
        waitUntil("the served AuthTask answers (no Alipay app here)", () -> toasted("授权失败"));
        Map<String, String> granted = new HashMap<>(); // what Alipay's app hands back on a granted authorisation
        granted.put("resultStatus", "9000");
        granted.put("result", "success=true&result_code=200&auth_code=A1");
        // mHandler is private, so it is reached by reflection; message 1 carries the granted
        // result map to it.
        Field handler = BindAlipayActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(bind)).obtainMessage(1, granted).sendToTarget();
        waitUntil("bound", () -> bind.isFinishing() && toasted("绑定成功"));
        // The second opening passes alipay_user_name, and this screen is the one used for
        // unbinding.
        main.startActivity(new Intent(main, BindAlipayActivity.class).putExtra("alipay_user_name", "Alice"));
        BindAlipayActivity unbind = next(main, BindAlipayActivity.class);
        click(unbind, R.id.btn_unbind_alipay);
        // Unbinding asks for confirmation in an AlertDialog, and its positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("unbound", () -> unbind.isFinishing() && toasted("解绑成功"));
    }

    /** The wallet's Alipay withdrawal row. */
    private static AlipayWithdrawActivity alipay(MainActivity main) {
        WalletActivity wallet = wallet(main);
        click(wallet, R.id.cl_wallet_alipay);
        return next(wallet, AlipayWithdrawActivity.class);
    }
}
