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
import org.robolectric.shadows.ShadowAlertDialog;

/** The wallet (issue 8): the real-name gate, balance and bill, pay password, bank cards, withdrawals, charge. */
public class WalletTest extends AppTest {
    static final String CARD = "6222021234567890123";

    @Test
    public void walletOpensOnlyAfterRealNameAndShowsBalanceAndBill() {
        MainActivity main = signIn(ALICE);
        assertFalse(AccountUtils.checkPay(main));
        assertEquals("请先实名", lastToast());
        Intent face = shadowOf(main).getNextStartedActivity(); // the real-name face check comes first
        assertEquals(VerifyFaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(1, face.getIntExtra("type", 0));
        WalletActivity wallet = wallet(main);
        waitUntil("balance", () -> text(wallet, R.id.tv_wallet_balance).equals("1000.00"));
        click(wallet, R.id.tv_right);
        BalanceActivity bill = next(wallet, BalanceActivity.class);
        settle();
        assertEquals(0, bills(bill));
    }

    @Test
    public void payPasswordIsSetWithSmsCodeAndWrongCodeIsRefused() {
        MainActivity main = signIn(BOB);
        Activity set = open(main, PayPwdSmsActivity.class);
        type(set, R.id.et_password, "654321");
        type(set, R.id.et_sure_password, "654321");
        click(set, R.id.tv_code);
        waitUntil("code sent", () -> StubServer.lastCode(BOB) != null);
        type(set, R.id.et_code, wrong(StubServer.lastCode(BOB)));
        click(set, R.id.btn_next);
        waitUntil("refused", () -> "验证码错误".equals(lastToast()));
        assertEquals("0", AccountUtils.getUser().getPay_pwd());
        type(set, R.id.et_code, StubServer.lastCode(BOB));
        click(set, R.id.btn_next);
        waitUntil("set", () -> "1".equals(AccountUtils.getUser().getPay_pwd()));
    }

    @Test
    public void bankCardIsBoundWithSmsConfirmListedAndUnbound() {
        WalletActivity wallet = wallet(signIn(ALICE));
        bindCard(wallet);
        MyBankListActivity cards = cardList(wallet);
        waitUntil("listed", () -> cards(cards) == 1);
        // long press → confirm → unbound
        RecyclerView rv = cards.findViewById(R.id.rv);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        waitUntil("unbound", () -> cards(cards) == 0);
    }

    @Test
    public void withdrawToCardTakesAmountPlusFeeAndBillListsIt() {
        MainActivity main = signIn(ALICE);
        WalletActivity wallet = wallet(main);
        setPayPwd(main, "123456");
        bindCard(wallet);
        WithdrawalActivity w = withdrawal(wallet);
        type(w, R.id.et_amount, "100.5");
        click(w, R.id.tv_commit);
        pay(w, "123456");
        waitUntil("done", w::isFinishing);
        assertEquals("897.50", balance(main));
        click(wallet, R.id.tv_right);
        BalanceActivity bill = next(wallet, BalanceActivity.class);
        waitUntil("listed", () -> bills(bill) == 1);
        click(bill, R.id.ll_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7); // 充值
        waitUntil("filtered out", () -> bills(bill) == 0);
        click(bill, R.id.ll_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8); // 提现
        waitUntil("filtered in", () -> bills(bill) == 1);
    }

    @Test
    public void withdrawOverBalanceOrWithWrongPayPasswordIsRefusedWithReason() {
        MainActivity main = signIn(ALICE);
        WalletActivity wallet = wallet(main);
        setPayPwd(main, "123456");
        bindCard(wallet);
        WithdrawalActivity w = withdrawal(wallet);
        type(w, R.id.et_amount, "999.00"); // + 2.00 fee > 1000.00
        click(w, R.id.tv_commit);
        pay(w, "123456");
        waitUntil("refused", () -> lastToast() != null && lastToast().startsWith("余额不足"));
        type(w, R.id.et_amount, "10");
        click(w, R.id.tv_commit);
        pay(w, "111111");
        waitUntil("refused", () -> "支付密码错误".equals(lastToast()));
        assertEquals("1000.00", balance(main));
    }

    @Test
    public void alipayWithdrawNeedsSmsCodeAndListsPayeeInHistory() {
        MainActivity main = signIn(ALICE);
        wallet(main);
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

    @Test
    public void chargeMakesAnUnpaidOrderAndBalanceStays() {
        MainActivity main = signIn(BOB);
        WalletActivity wallet = wallet(main);
        setPayPwd(main, "123456");
        click(wallet, R.id.cl_chargr);
        ChargeActivity c = next(wallet, ChargeActivity.class);
        type(c, R.id.et_amount, "88.80");
        click(c, R.id.tv_commit);
        pay(c, "123456");
        waitUntil("cashier page", () -> shadowOf(c).peekNextStartedActivity() != null);
        assertTrue(shadowOf(c).getNextStartedActivity().getStringExtra("url").contains("toPay"));
        assertEquals("500.00", balance(main));
    }

    // ---- the paths the jobs share

    /** The wallet as MineFragment opens it: AccountUtils.checkPay sends an unverified user to the face check first. */
    public static WalletActivity wallet(MainActivity main) {
        if (!AccountUtils.checkPay(main)) {
            VerifyFaceActivity face = next(main, VerifyFaceActivity.class);
            waitUntil("verified", face::isFinishing);
            LoginBean u = AccountUtils.getUser(); // MineFragment.refreshData copies the server's state on resume
            u.is_authentication = 1;
            AccountUtils.saveUserCache(u);
            assertTrue(AccountUtils.checkPay(main));
        }
        return open(main, WalletActivity.class);
    }

    public static void setPayPwd(Activity from, String pwd) {
        Activity set = open(from, PayPwdSmsActivity.class);
        type(set, R.id.et_password, pwd);
        type(set, R.id.et_sure_password, pwd);
        String mobile = AccountUtils.getUser().getMobile();
        click(set, R.id.tv_code);
        waitUntil("code sent", () -> StubServer.lastCode(mobile) != null);
        type(set, R.id.et_code, StubServer.lastCode(mobile));
        click(set, R.id.btn_next);
        waitUntil("pay password set", () -> "1".equals(AccountUtils.getUser().getPay_pwd()));
    }

    static MyBankListActivity cardList(WalletActivity wallet) {
        click(wallet, R.id.cl_wallet_bank_card);
        MyBankListActivity cards = next(wallet, MyBankListActivity.class);
        settle();
        return cards;
    }

    static void bindCard(WalletActivity wallet) {
        MyBankListActivity cards = cardList(wallet);
        View add = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) cards.findViewById(R.id.rv)).getAdapter()).getFooterLayout().getChildAt(0);
        add.performClick();
        AddBankCardActivity add1 = next(cards, AddBankCardActivity.class);
        type(add1, R.id.et_bank_card_num, CARD);
        type(add1, R.id.et_mobile, "13911112222");
        click(add1, R.id.tv_commit);
        waitUntil("code sent", () -> shadowOf(add1).peekNextStartedActivity() != null);
        AddBankCardConfirmActivity add2 = next(add1, AddBankCardConfirmActivity.class);
        type(add2, R.id.et_code, StubServer.lastCode("13911112222"));
        click(add2, R.id.tv_commit);
        waitUntil("bound", add2::isFinishing);
        cards.finish();
    }

    /** WithdrawalActivity after its face check, with the bound card picked from MyBankListActivity. */
    static WithdrawalActivity withdrawal(WalletActivity wallet) {
        click(wallet, R.id.cl_wallet_withdraw);
        WithdrawalActivity w = next(wallet, WithdrawalActivity.class);
        result(w, VerifyFaceActivity.class, face -> waitUntil("face", face::isFinishing));
        click(w, R.id.cl_bank);
        result(w, MyBankListActivity.class, list -> {
            waitUntil("cards", () -> cards(list) == 1);
            RecyclerView rv = list.findViewById(R.id.rv);
            rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        });
        assertEquals(CARD, text(w, R.id.tv_bank_card_num));
        return w;
    }

    /** Opens the screen that `from` started for a result, lets it act, and hands its result back. */
    static <T extends Activity> void result(Activity from, Class<T> type, java.util.function.Consumer<T> act) {
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T to = next(from, type);
        act.accept(to);
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** Types the pay password into the PayDialogFragment the screen shows. */
    public static void pay(FragmentActivity a, String pwd) {
        PayDialogFragment d = (PayDialogFragment) a.getSupportFragmentManager().findFragmentByTag("myAlert");
        assertNotNull("pay dialog", d);
        ((TextView) d.getView().findViewById(R.id.edit_hollow)).setText(pwd);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The balance a newly opened wallet screen shows. */
    public static String balance(Activity from) {
        WalletActivity w = open(from, WalletActivity.class);
        waitUntil("balance", () -> text(w, R.id.tv_wallet_balance).matches("\\d+\\.\\d\\d"));
        return text(w, R.id.tv_wallet_balance);
    }

    static int cards(MyBankListActivity a) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData().size();
    }

    static int bills(BalanceActivity a) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.balance_recycle)).getAdapter()).getData().size();
    }

    static String wrong(String code) { return "000000".equals(code) ? "111111" : "000000"; }

    /** Starts a screen with a plain Intent from `from` (for screens the app opens from places not in this build). */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        from.startActivity(new Intent(from, type));
        return next(from, type);
    }
}
