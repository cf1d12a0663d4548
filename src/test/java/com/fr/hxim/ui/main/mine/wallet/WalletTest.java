/*
 * Holds the wallet tests for the real-name gate, the pay password, bank cards and recharge,
 * together with the static paths the other wallet tests import. verify and passFace pass the gate,
 * and wallet() opens WalletActivity. setPayPwd and bindCard prepare the account, bill() opens the
 * bill, and cards() and bills() count list data. Screen-opening helpers take the started intent
 * with next(), so they run in the order a user would tap. verify discards a leftover
 * security-centre intent so that the next wait on a started screen sees only the one it expects.
 * result() hands the result of a screen started for a result back to its caller.
 */
package com.fr.hxim.ui.main.mine.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity;
import com.fr.hxim.ui.main.login.LoginBean;
import com.fr.hxim.ui.main.mine.GoFaceLivenessActivity;
import com.fr.hxim.ui.main.mine.SecurityCenterActivity;
import com.fr.hxim.ui.main.mine.setting.UpdatePwdActivity;
import com.fr.hxim.ui.main.mine.wallet.bank.AddBankCardActivity;
import com.fr.hxim.ui.main.mine.wallet.bank.AddBankCardConfirmActivity;
import com.fr.hxim.ui.main.mine.wallet.bank.MyBankListActivity;
import com.fr.hxim.ui.main.web.AndroidJs;
import com.fr.hxim.ui.main.web.IdeaFragment;
import com.fr.hxim.util.AccountUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The wallet: the real-name gate, pay password, bank cards, recharge; the shared paths of the wallet tests. */
public class WalletTest extends AppTest {
    /**
     * The card number that bindCard binds and that withdrawal() expects to see picked.
     */
    public static final String CARD = "6222021234567890123";

    @Test
    public void realNameGateSendsToFaceCheckThenLetsThrough() {
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_safe); // gated by AccountUtils.checkPay
        assertEquals("请先实名", lastToast());
        // peek leaves the intent in place for passFace, whose next() opens the face check.
        Intent face = shadowOf(main).peekNextStartedActivity();
        assertEquals(VerifyFaceActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(1, face.getIntExtra("type", 0));
        passFace(main);
        click(main, R.id.cl_safe);
        next(main, SecurityCenterActivity.class);
    }

    @Test
    public void rechargeByAlipayEndsUnpaidAndNothingIsBilled() {
        MainActivity main = signIn(BOB);
        RechargeActivity r = open(main, RechargeActivity.class); // nothing in the app opens RechargeActivity
        click(r, R.id.cb_alipay);
        type(r, R.id.et_price, "50");
        click(r, R.id.btn_recharge);
        waitUntil("cashier answered", () -> toasted("支付失败"));
        verify(main);
        BalanceActivity bill = bill(wallet(main));
        settle();
        // An unpaid recharge must add no line to the bill.
        assertEquals(0, bills(bill));
    }

    @Test
    public void rechargeSwitchedFromAlipayToUnionPayOpensTheUnionPayPage() {
        MainActivity main = signIn(BOB);
        RechargeActivity r = open(main, RechargeActivity.class);
        click(r, R.id.cb_alipay);
        // Choosing Alipay and then the UnionPay row checks that the later choice wins.
        click(r, R.id.rl_union_pay);
        type(r, R.id.et_price, "50");
        click(r, R.id.btn_recharge);
        Intent page = shadowOf(r).getNextStartedActivity();
        assertNotNull("no pay page opened", page);
        assertTrue(page.getStringExtra("url").contains("unionpay.html"));
    }

    @Test
    public void rechargeAmountKeepsItsPointWhenRemovingItWouldPassTheMaximum() {
        MainActivity main = signIn(BOB);
        RechargeActivity r = open(main, RechargeActivity.class);
        type(r, R.id.et_price, "999999.99");
        ((android.widget.EditText) r.findViewById(R.id.et_price)).getText().delete(6, 7); // the point
        assertEquals("999999.99", text(r, R.id.et_price));
    }

    @Test
    public void payPasswordIsSetWithSmsCodeThenChangedWithTheOldOne() {
        MainActivity main = signIn(BOB);
        Activity set = payPwdSms(main);
        type(set, R.id.et_password, "654321");
        type(set, R.id.et_sure_password, "654321");
        click(set, R.id.tv_code);
        waitUntil("code sent", () -> StubServer.lastCode(BOB) != null);
        type(set, R.id.et_code, wrong(StubServer.lastCode(BOB)));
        click(set, R.id.btn_next);
        waitUntil("refused", () -> toasted("验证码错误"));
        // The cached user's pay_pwd flag stays "0" after the refusal and becomes "1" once the
        // right code is used.
        assertEquals("0", AccountUtils.getUser().getPay_pwd());
        type(set, R.id.et_code, StubServer.lastCode(BOB));
        click(set, R.id.btn_next);
        waitUntil("set", () -> "1".equals(AccountUtils.getUser().getPay_pwd()));
        // changed from the security centre's pay-password row (UpdatePwdActivity, type 1)
        verify(main);
        click(main, R.id.cl_safe);
        SecurityCenterActivity centre = next(main, SecurityCenterActivity.class);
        click(centre, R.id.cl_pay_pwd);
        UpdatePwdActivity pwd = next(centre, UpdatePwdActivity.class);
        // The last code is kept so that the wait below sees a newly sent one, not the code used to
        // set the password.
        String used = StubServer.lastCode(BOB);
        click(pwd, R.id.tv_send_code);
        waitUntil("code sent", () -> !used.equals(StubServer.lastCode(BOB)));
        type(pwd, R.id.et_code, StubServer.lastCode(BOB));
        type(pwd, R.id.et_new_password, "112233");
        type(pwd, R.id.et_new_password2, "112233");
        // 123123 is not the current password 654321, so the change must be refused.
        type(pwd, R.id.et_pwd, "123123");
        click(pwd, R.id.btn_sure);
        waitUntil("old one refused", () -> toasted("旧密码错误"));
        type(pwd, R.id.et_pwd, "654321");
        click(pwd, R.id.btn_sure);
        waitUntil("changed", pwd::isFinishing);
        // The stub is expected to store the MD5 of the new password followed by "im"; it is read
        // under StubServer.LOCK.
        synchronized (StubServer.LOCK) { assertEquals(Store.md5("112233im"), Store.usersByMobile.get(BOB).payPwd); }
    }

    @Test
    public void bankCardIsBoundWithSmsConfirmListedAndUnbound() {
        MainActivity main = signIn(ALICE);
        verify(main);
        WalletActivity wallet = wallet(main);
        bindCard(wallet);
        click(wallet, R.id.cl_wallet_bank_card);
        MyBankListActivity cards = next(wallet, MyBankListActivity.class);
        settle();
        waitUntil("listed", () -> cards(cards) == 1);
        // long press → confirm → unbound
        RecyclerView rv = cards.findViewById(R.id.rv);
        // Measure and layout give the RecyclerView view holders, without which position 0 would
        // have none.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        waitUntil("unbound", () -> cards(cards) == 0);
    }

    // ---- the paths the jobs share

    /** Passes the real-name gate as a user does: the mine tab's security-centre row (AccountUtils.checkPay) opens the face check (type 1), which verifies. */
    public static void verify(MainActivity main) {
        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_safe);
        // A user who is already verified gets the security centre straight away; its intent is
        // taken so it cannot satisfy a later helper's wait for a started screen.
        if (AccountUtils.getUser().is_authentication == 0) passFace(main);
        else shadowOf(main).getNextStartedActivity(); // the security centre
    }

    static void passFace(MainActivity main) {
        VerifyFaceActivity face = next(main, VerifyFaceActivity.class);
        // Once the face check finishes, the cached user is marked verified so that later gate
        // checks in the same test pass.
        waitUntil("verified", face::isFinishing);
        LoginBean u = AccountUtils.getUser(); // MineFragment.refreshData copies the server's state on resume
        u.is_authentication = 1;
        AccountUtils.saveUserCache(u);
    }

    /** The wallet, from the mine tab's wallet row (camera permission, terms and real-name gates passed). */
    static WalletActivity wallet(MainActivity main) {
        // The wallet row needs camera permission, so it is granted before the tap.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_balance);
        // The wallet starts only after the row's gates, so the test waits for a started intent
        // before next() takes it.
        waitUntil("wallet opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, WalletActivity.class);
    }

    /** The bill that lists one withdrawal: filtered by 充值 it is empty, by 提现 it lists it again. */
    static void filtersOneWithdrawal(BalanceActivity bill) {
        click(bill, R.id.ll_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7); // 充值
        waitUntil("filtered out", () -> bills(bill) == 0);
        click(bill, R.id.ll_type);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8); // 提现
        waitUntil("filtered in", () -> bills(bill) == 1);
    }

    /** The bill, from the wallet's "账单明细". */
    static BalanceActivity bill(WalletActivity wallet) {
        // tv_right is the wallet's bill entry.
        click(wallet, R.id.tv_right);
        return next(wallet, BalanceActivity.class);
    }

    /** Setting the first pay password, as the shop page asks the app to (AndroidJs.goSetPayPwd): a face check, then PayPwdSmsActivity. */
    static PayPwdSmsActivity payPwdSms(MainActivity main) {
        click(main, R.id.tv_tab_shop);
        // The shop tab's IdeaFragment WebView has the AndroidJs interface registered, and calling
        // goSetPayPwd on it does what the shop page would.
        WebView web = main.getSupportFragmentManager().findFragmentByTag(IdeaFragment.class.getName()).getView().findViewById(R.id.wv);
        ((AndroidJs) shadowOf(web).getJavascriptInterface("AndroidJs")).goSetPayPwd();
        // goSetPayPwd starts GoFaceLivenessActivity for a result; after btn_start finishes it, its
        // result goes back and PayPwdSmsActivity opens.
        result(main, GoFaceLivenessActivity.class, face -> {
            click(face, R.id.btn_start);
            waitUntil("face checked", face::isFinishing);
        });
        return next(main, PayPwdSmsActivity.class);
    }

    public static void setPayPwd(MainActivity main, String pwd) {
        Activity set = payPwdSms(main);
        type(set, R.id.et_password, pwd);
        type(set, R.id.et_sure_password, pwd);
        // The mobile comes from the cached user, so the code looked up is the one sent to this
        // account.
        String mobile = AccountUtils.getUser().getMobile();
        click(set, R.id.tv_code);
        waitUntil("code sent", () -> StubServer.lastCode(mobile) != null);
        type(set, R.id.et_code, StubServer.lastCode(mobile));
        click(set, R.id.btn_next);
        waitUntil("pay password set", () -> "1".equals(AccountUtils.getUser().getPay_pwd()));
    }

    /** Binds CARD from the wallet's card list (its "add" footer → AddBankCardActivity → AddBankCardConfirmActivity). */
    static void bindCard(WalletActivity wallet) {
        click(wallet, R.id.cl_wallet_bank_card);
        MyBankListActivity cards = next(wallet, MyBankListActivity.class);
        settle();
        RecyclerView rv = cards.findViewById(R.id.rv);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        // The last adapter position is the footer row, whose first child holds the add view.
        View footer = ((android.view.ViewGroup) rv.findViewHolderForAdapterPosition(rv.getAdapter().getItemCount() - 1).itemView).getChildAt(0);
        View add = ((android.view.ViewGroup) footer).getChildAt(0); // the footer row's one view
        add.performClick();
        AddBankCardActivity add1 = next(cards, AddBankCardActivity.class);
        type(add1, R.id.et_bank_card_num, CARD);
        type(add1, R.id.et_mobile, "13911112222");
        click(add1, R.id.tv_commit);
        // The confirm screen opens once the server has sent the code, so the wait is on a started
        // intent.
        waitUntil("code sent", () -> shadowOf(add1).peekNextStartedActivity() != null);
        AddBankCardConfirmActivity add2 = next(add1, AddBankCardConfirmActivity.class);
        // The code is the one sent to the card's phone 13911112222, not to the account's number.
        type(add2, R.id.et_code, StubServer.lastCode("13911112222"));
        click(add2, R.id.tv_commit);
        waitUntil("bound", add2::isFinishing);
        // The card list is closed so that the wallet is on top again for the caller.
        cards.finish();
    }

    /** Opens the screen that `from` started for a result, lets it act, and hands its result back. */
    static <T extends Activity> void result(Activity from, Class<T> type, java.util.function.Consumer<T> act) {
        // The request intent is peeked before next() opens the target, because receiveResult needs
        // that same intent to match the pending request.
        Intent request = shadowOf(from).peekNextStartedActivityForResult().intent;
        T to = next(from, type);
        act.accept(to);
        // The target's result code and data go back to from as if the target had finished.
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    static int cards(MyBankListActivity a) {
        // Counts the BaseQuickAdapter's data items, not the rows on screen, so the add footer is
        // never counted.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.rv)).getAdapter()).getData().size();
    }

    static int bills(BalanceActivity a) {
        // Counts bill entries from the adapter data, so the count holds even before the list is
        // laid out.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.balance_recycle)).getAdapter()).getData().size();
    }

    /**
     * Example: for a sent "000000" it returns "111111"; for "482913" it returns "000000". Either
     * way the result never equals the sent code.
     */
    static String wrong(String code) { return "000000".equals(code) ? "111111" : "000000"; }

    /** Starts a screen with a plain Intent, for RechargeActivity, which nothing in the app opens. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        // A plain Intent with no extras, as no app path supplies any for these screens.
        from.startActivity(new Intent(from, type));
        return next(from, type);
    }
}
