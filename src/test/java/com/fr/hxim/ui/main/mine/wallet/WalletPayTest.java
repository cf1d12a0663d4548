/*
 * Exercises the wallet screens that ask for the pay password through the PayDialogFragment tagged
 * "myAlert": card withdrawal, charge, and the bill that records them. The private cardWithdrawal
 * chains WalletTest's verify, setPayPwd, wallet and bindCard before withdrawal() picks the bound
 * card. Each withdrawal test therefore starts from a verified user with pay password 123456 and
 * one card. balance() opens a new wallet on each call, so it reads the figure the server holds at
 * that moment. pay() types into whatever pay dialog the screen currently shows.
 */
package com.fr.hxim.ui.main.mine.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.fr.hxim.ui.main.mine.wallet.WalletTest.*;

/** The wallet screens that pay with the pay-password dialog: withdrawals and charge, from the balance screen. */
public class WalletPayTest extends AppTest {
    @Test
    public void withdrawToCardTakesAmountPlusFeeAndBillListsIt() {
        MainActivity main = signIn(ALICE);
        WithdrawalActivity w = cardWithdrawal(main);
        type(w, R.id.et_amount, "100.5");
        click(w, R.id.tv_commit);
        pay(w, "123456");
        waitUntil("done", w::isFinishing);
        // ALICE starts at 1000.00: 1000.00 − 100.50 − the 2.00 fee gives 897.50.
        assertEquals("897.50", balance(main));
        BalanceActivity bill = bill(wallet(main));
        waitUntil("listed", () -> bills(bill) == 1);
        filtersOneWithdrawal(bill);
        click(bill, R.id.tv_date); // a month without it, refreshed; then no limit
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 0 is January, so the bill is narrowed to January 2020, where the withdrawal
        // is not expected.
        month.updateDate(2020, 0, 1);
        month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((SmartRefreshLayout) bill.findViewById(R.id.refresh_view)).autoRefresh();
        waitUntil("another month", () -> bills(bill) == 0);
        click(bill, R.id.tv_no_limit);
        ((SmartRefreshLayout) bill.findViewById(R.id.refresh_view)).autoRefresh();
        waitUntil("any month", () -> bills(bill) == 1);
    }

    @Test
    public void withdrawOverBalanceOrWithWrongPayPasswordIsRefusedWithReason() {
        MainActivity main = signIn(ALICE);
        WithdrawalActivity w = cardWithdrawal(main);
        type(w, R.id.et_amount, "999.00"); // + 2.00 fee > 1000.00
        click(w, R.id.tv_commit);
        pay(w, "123456");
        waitUntil("refused", () -> toasted("余额不足（含手续费2.00元）"));
        type(w, R.id.et_amount, "10");
        click(w, R.id.tv_commit);
        // 111111 differs from the set password 123456, so the server answers with the
        // wrong-password toast.
        pay(w, "111111");
        waitUntil("refused", () -> toasted("支付密码错误"));
        // Neither refused attempt may change the balance.
        assertEquals("1000.00", balance(main));
    }

    @Test
    public void chargeMakesAnUnpaidOrderAndBalanceStays() {
        MainActivity main = signIn(BOB);
        verify(main);
        setPayPwd(main, "123456");
        WalletActivity wallet = wallet(main);
        click(wallet, R.id.cl_chargr);
        ChargeActivity c = next(wallet, ChargeActivity.class);
        type(c, R.id.et_amount, "88.80");
        click(c, R.id.tv_commit);
        pay(c, "123456");
        // The cashier page opens only after the server answers, so the test waits for a started
        // intent before reading its url.
        waitUntil("cashier page", () -> shadowOf(c).peekNextStartedActivity() != null);
        assertTrue(shadowOf(c).getNextStartedActivity().getStringExtra("url").contains("toPay"));
        // A charge only makes an unpaid order, so BOB's 500.00 is unchanged.
        assertEquals("500.00", balance(main));
    }

    @Test
    public void payDialogClosedBeforeTheChargeIsAnsweredLeavesTheAppRunning() {
        MainActivity main = signIn(BOB);
        verify(main);
        setPayPwd(main, "123456");
        // With the wrong password, the refusal toast must still appear after the dialog is gone.
        closedCharge(main, "111111");
        waitUntil("refused", () -> toasted("支付密码错误"));
        ChargeActivity again = closedCharge(main, "123456");
        settle();
        // Once the correct password's answer has settled, no cashier page may start from the
        // screen whose dialog was closed.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- helpers

    /** A charge whose pay dialog is closed right after its password is typed, before the answer. */
    private static ChargeActivity closedCharge(MainActivity main, String pwd) {
        WalletActivity wallet = wallet(main);
        click(wallet, R.id.cl_chargr);
        ChargeActivity c = next(wallet, ChargeActivity.class);
        type(c, R.id.et_amount, "88.80");
        click(c, R.id.tv_commit);
        // The dialog is found by its "myAlert" tag; its view exists only after tv_commit has shown
        // it.
        View dialog = c.getSupportFragmentManager().findFragmentByTag("myAlert").getView();
        ((TextView) dialog.findViewById(R.id.edit_hollow)).setText(pwd); // sent at the sixth digit
        // Closing right after the text is set removes the dialog before the server's answer
        // arrives.
        dialog.findViewById(R.id.iv_close).performClick();
        return c;
    }

    /** WithdrawalActivity after its face check, with the bound card picked from MyBankListActivity. */
    static WithdrawalActivity withdrawal(WalletActivity wallet) {
        click(wallet, R.id.cl_wallet_withdraw);
        WithdrawalActivity w = next(wallet, WithdrawalActivity.class);
        // The withdrawal screen starts the face check for a result; result() hands that result
        // back before the card row is tapped.
        result(w, VerifyFaceActivity.class, face -> waitUntil("face", face::isFinishing));
        click(w, R.id.cl_bank);
        result(w, MyBankListActivity.class, list -> {
            waitUntil("cards", () -> cards(list) == 1);
            RecyclerView rv = list.findViewById(R.id.rv);
            // Without a measure and layout pass the RecyclerView has no view holders, and
            // findViewHolderForAdapterPosition would return null.
            rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
            // Tapping the only card gives the list its result, which result() passes back to the
            // withdrawal screen.
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        });
        assertEquals(CARD, text(w, R.id.tv_bank_card_num));
        return w;
    }

    /** The balance a newly opened wallet shows (the real-name gate passed first, as the wallet row needs). */
    public static String balance(MainActivity main) {
        verify(main);
        WalletActivity w = wallet(main);
        // The text is returned only once it has the two-decimal form, so a value shown before the
        // server answers is not taken.
        waitUntil("balance", () -> text(w, R.id.tv_wallet_balance).matches("\\d+\\.\\d\\d"));
        return text(w, R.id.tv_wallet_balance);
    }

    /** Types the pay password into the PayDialogFragment the screen shows. */
    public static void pay(FragmentActivity a, String pwd) {
        PayDialogFragment d = (PayDialogFragment) a.getSupportFragmentManager().findFragmentByTag("myAlert");
        assertNotNull("pay dialog", d);
        ((TextView) d.getView().findViewById(R.id.edit_hollow)).setText(pwd);
        // Idling the main looper runs the dialog's handling of the typed digits before the caller
        // goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }


    /** A verified user with pay password 123456 binds a card, then opens the wallet's withdrawal. */
    private static WithdrawalActivity cardWithdrawal(MainActivity main) {
        // The order matters: the gate and the pay password come before the wallet opens, and the
        // card is bound before withdrawal() picks it.
        verify(main);
        setPayPwd(main, "123456");
        WalletActivity wallet = wallet(main);
        bindCard(wallet);
        return withdrawal(wallet);
    }
}
