/*
 * Exercises the find tab's paid features through the app's screens against the stub server:
 * putting and drawing blind boxes, publishing and buying goods, buying VIP levels, and backing out
 * of the scanner. Each test first prepares users with wallet(), which edits the server's User
 * records directly. It then walks the screens, pays through pay(), and checks balances and levels
 * on those same User objects, so the assertions follow what the server did with each payment.
 * Changing user goes through switchTo, which clears MMKV and signs in again.
 */
package com.fr.hxim.ui.main.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.stub.server.User;
import com.fr.hxim.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** Find: blind boxes, goods and orders, VIP; paying through the pay-password dialog and the wallet balance. */
public class ShopTest extends AppTest {

    /** A wallet with pay password 123456 and (for putting a box) a sex, as the wallet and profile screens set them. */
    private static User wallet(String phone, String gender) {
        // The User is the server's own record, so these fields take effect without going through
        // any screen.
        User u = Store.usersByMobile.get(phone);
        // The stored pay password is Store.md5 of the password with "im" appended.
        u.payPwd = Store.md5("123456im");
        u.gender = gender;
        // is_authentication is set to 1 for every wallet user.
        u.is_authentication = 1;
        return u;
    }

    /** Another user on this device: the cached account is dropped, then the login screen is gone through. */
    private static MainActivity switchTo(String phone) {
        settle(); // the last user's answers first
        MMKV.defaultMMKV().clearAll();
        return signIn(phone);
    }

    /** Types the pay password into the pay dialog; returns the amount the dialog shows. */
    private static String pay(FragmentActivity a, String password) {
        // The dialog is a fragment tagged myAlert and may only appear after a request returns,
        // hence the wait.
        waitUntil("pay dialog", () -> a.getSupportFragmentManager().findFragmentByTag("myAlert") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("myAlert");
        // The shown amount is returned so a test can check what is about to be charged.
        String shown = ((TextView) dialog.getView().findViewById(R.id.tv_price)).getText().toString();
        ((TextView) dialog.getView().findViewById(R.id.edit_hollow)).setText(password);
        return shown;
    }

    /** Taps the add tile, picks one photo in the system picker and waits until it is uploaded. */
    private static void addPhoto(Activity a) throws Exception {
        // The file only has to exist and be readable for the picker result below.
        File photo = new File(context().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[]{1, 2, 3}); }
        click(a, R.id.imgView);
        // The picker itself never runs: its started intent gets an OK result carrying the file's
        // Uri, as if the user had picked it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        RecyclerView photos = a.findViewById(R.id.rv_photo);
        // One item in the photo adapter marks the upload as done.
        waitUntil("photo uploaded", () -> ((BaseQuickAdapter) photos.getAdapter()).getData().size() == 1);
    }

    private static void row(RecyclerView rv, int position) {
        // The holder is waited for because the row may not be laid out yet, then the row is
        // clicked.
        waitUntil("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static int rows(Activity a, int id) {
        // Counts the adapter's data rather than shown rows, so rows off screen count too.
        return ((BaseQuickAdapter) ((RecyclerView) a.findViewById(id)).getAdapter()).getData().size();
    }

    private static boolean shows(Activity a, int id, String s) {
        TextView v = a.findViewById(id);
        // Also false when the view is missing, so it can be polled by waitUntil before the view
        // exists.
        return v != null && v.getText().toString().equals(s);
    }

    private static FragmentActivity fromFind(MainActivity main, int subTab, int opener, Class<? extends FragmentActivity> type) {
        // The sub-tab is clicked before the opener inside it, in that order.
        click(main, subTab);
        click(main, opener);
        return next(main, type);
    }

    @Test
    public void boxPutByAliceIsDrawnByBobWhoCanChatWithHer() throws Exception {
        // Alice is given gender "2" and Bob "1"; Bob then picks girl boxes and finds Alice's.
        User alice = wallet(ALICE, "2"), bob = wallet(BOB, "1");
        FragmentActivity put = fromFind(signIn(ALICE), R.id.tv_sub_find_blind_box, R.id.cl_put_box, NewBlindBoxActivity.class);
        addPhoto(put);
        type(put, R.id.et_age, "25");
        type(put, R.id.et_declaration, "你好");
        type(put, R.id.tv_city, "浙江省杭州市");
        // The three price tiers must load before commit.
        waitUntil("prices", () -> rows(put, R.id.rv) == 3);
        click(put, R.id.tv_commit);
        assertEquals("5.00", pay(put, "123456")); // the first tier's into_price, as its row shows and the back end takes
        waitUntil("box put", put::isFinishing);
        // 995.00 is 1000.00, Alice's untouched balance as boxRules shows, less the 5.00 tier.
        assertEquals("995.00", alice.user_balance);

        FragmentActivity choose = fromFind(switchTo(BOB), R.id.tv_sub_find_blind_box, R.id.cl_pick_box, ChooseBoxTypeActivity.class);
        click(choose, R.id.iv_girl);
        click(choose, R.id.tv_next);
        FragmentActivity get = next(choose, GetBoxActivity.class);
        // 剩余：1个 reports one box left, Alice's.
        waitUntil("a girl's box left", () -> shows(get, R.id.tv_count, "剩余：1个"));
        click(get, R.id.tv_commit);
        pay(get, "123456");
        // A drawn box opens its info screen, so a started activity marks the draw.
        waitUntil("box drawn", () -> shadowOf(get).peekNextStartedActivity() != null);
        FragmentActivity info = next(get, com.fr.hxim.BoxInfoActivity.class);
        assertEquals("昵称：Alice", text(info, R.id.tv_nickname));
        assertEquals("Ta所在的城市：浙江省杭州市", text(info, R.id.tv_city));
        assertEquals("490.00", bob.user_balance);
        click(info, R.id.tv_chat);
        // The chat button starts the chat screen for Alice's IM name.
        Intent chat = shadowOf(info).getNextStartedActivity();
        assertEquals("com.hyphenate.chatuidemo.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals(alice.imname, chat.getStringExtra("userId"));
    }

    /** Job 1's rules: a sex must be set to put a box, one's own box is not drawn, a wrong pay password takes nothing. */
    @Test
    public void boxRules() throws Exception {
        // Gender "0" is the case the first payment is refused for, asking for a sex in the
        // profile.
        User alice = wallet(ALICE, "0");
        MainActivity main = signIn(ALICE);
        FragmentActivity put = fromFind(main, R.id.tv_sub_find_blind_box, R.id.cl_put_box, NewBlindBoxActivity.class);
        addPhoto(put);
        type(put, R.id.et_age, "25");
        type(put, R.id.et_declaration, "hi");
        type(put, R.id.tv_city, "北京市北京市");
        waitUntil("prices", () -> rows(put, R.id.rv) == 3);
        click(put, R.id.tv_commit);
        pay(put, "123456");
        waitUntil("refused", () -> toasted("请先在个人资料中设置性别"));
        // The gender is set directly on the server record, and the same pay dialog is used for the
        // next tries.
        alice.gender = "2";
        pay(put, "654321");
        waitUntil("refused", () -> toasted("支付密码错误"));
        // A wrong password charges nothing, so the balance stays 1000.00.
        assertEquals("1000.00", alice.user_balance);
        pay(put, "123456");
        waitUntil("box put", put::isFinishing);

        FragmentActivity choose = fromFind(main, R.id.tv_sub_find_blind_box, R.id.cl_pick_box, ChooseBoxTypeActivity.class);
        click(choose, R.id.iv_girl);
        click(choose, R.id.tv_next);
        FragmentActivity get = next(choose, GetBoxActivity.class);
        // Alice's own box is not counted for her, so none is left.
        waitUntil("none left for her", () -> shows(get, R.id.tv_count, "剩余：0个"));
        click(get, R.id.tv_commit);
        pay(get, "123456");
        waitUntil("refused", () -> toasted("该价位的盲盒已被抽完"));
        // The refused draw leaves only the 5.00 charge for putting the box.
        assertEquals("995.00", alice.user_balance);
    }

    @Test
    public void goodsPublishedByAliceAreBoughtByBobAndBothSeeTheOrder() throws Exception {
        User alice = wallet(ALICE, "2"), bob = wallet(BOB, "1");
        FragmentActivity publish = fromFind(signIn(ALICE), R.id.tv_sub_find_goods, R.id.tv_publish, PublishGoodsActivity.class);
        addPhoto(publish);
        type(publish, R.id.et_title, "旧相机");
        type(publish, R.id.et_price, "120");
        type(publish, R.id.et_content, "九成新");
        click(publish, R.id.tv_commit);
        waitUntil("published", publish::isFinishing);

        MainActivity main = switchTo(BOB);
        click(main, R.id.tv_sub_find_goods);
        RecyclerView list = main.findViewById(R.id.rv);
        waitUntil("goods listed", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0);
        FragmentActivity goods = next(main, GoodsInfoActivity.class);
        waitUntil("detail", () -> shows(goods, R.id.tv_name, "旧相机"));
        // The typed price 120 is shown as ¥120.00.
        assertEquals("¥120.00", text(goods, R.id.tv_price));
        click(goods, R.id.tv_buy);
        waitUntil("order made", () -> shadowOf(goods).peekNextStartedActivity() != null);
        FragmentActivity confirm = next(goods, ConfirmOrderActivity.class);
        type(confirm, R.id.et_name, "Bob");
        type(confirm, R.id.et_phone, "13800000002");
        click(confirm, R.id.tv_buy);
        assertEquals("请填写信息", lastToast()); // no address: no payment
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("myAlert"));
        // Once an address is filled in, buying opens the pay dialog.
        type(confirm, R.id.et_address, "杭州市西湖区1号");
        click(confirm, R.id.tv_buy);
        pay(confirm, "123456");
        waitUntil("paid", confirm::isFinishing);
        // The 120.00 moves from Bob to Alice: her balance goes from 1000.00 to 1120.00.
        assertEquals("380.00", bob.user_balance);
        assertEquals("1120.00", alice.user_balance);

        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_order);
        FragmentActivity bought = next(main, MyOrderActivity.class);
        ((TabLayout) bought.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Tab 1, selected just before, holds Bob's purchase.
        row(bought.findViewById(R.id.rv_order), 0);
        FragmentActivity order = next(bought, OrderInfoActivity.class);
        assertEquals("120.00", text(order, R.id.tv_price));
        // A paid order carries a pay time.
        assertTrue(text(order, R.id.tv_pay_time).length() > 0);

        MainActivity seller = switchTo(ALICE);
        click(seller, R.id.tv_tab_mine);
        click(seller, R.id.cl_order);
        FragmentActivity published = next(seller, MyOrderActivity.class);
        // As seller, Alice sees her goods in the default tab.
        waitUntil("her goods", () -> rows(published, R.id.rv) == 1);
    }

    /** Job 2's rules: goods need a photo, one's own goods are not bought, sold goods leave the list. */
    @Test
    public void goodsRules() throws Exception {
        // Only Bob gets a pay password; Alice is refused before any payment.
        wallet(BOB, "1");
        MainActivity main = signIn(ALICE);
        FragmentActivity publish = fromFind(main, R.id.tv_sub_find_goods, R.id.tv_publish, PublishGoodsActivity.class);
        type(publish, R.id.et_title, "书");
        type(publish, R.id.et_price, "10");
        click(publish, R.id.tv_commit);
        // Without a photo, publishing is refused.
        waitUntil("refused", () -> toasted("请上传商品图片"));
        addPhoto(publish);
        click(publish, R.id.tv_commit);
        waitUntil("published", publish::isFinishing);
        main = switchTo(ALICE);
        click(main, R.id.tv_sub_find_goods);
        row(main.findViewById(R.id.rv), 0);
        FragmentActivity own = next(main, GoodsInfoActivity.class);
        waitUntil("detail", () -> shows(own, R.id.tv_name, "书"));
        click(own, R.id.tv_buy);
        // Alice may not buy her own goods.
        waitUntil("refused", () -> toasted("不能购买自己发布的商品"));

        MainActivity bob = switchTo(BOB);
        click(bob, R.id.tv_sub_find_goods);
        row(bob.findViewById(R.id.rv), 0);
        FragmentActivity goods = next(bob, GoodsInfoActivity.class);
        waitUntil("detail", () -> shows(goods, R.id.tv_name, "书"));
        click(goods, R.id.tv_buy);
        waitUntil("order made", () -> shadowOf(goods).peekNextStartedActivity() != null);
        FragmentActivity confirm = next(goods, ConfirmOrderActivity.class);
        type(confirm, R.id.et_address, "杭州");
        type(confirm, R.id.et_name, "Bob");
        type(confirm, R.id.et_phone, "13800000002");
        click(confirm, R.id.tv_buy);
        pay(confirm, "123456");
        waitUntil("paid", confirm::isFinishing);
        MainActivity carol = switchTo(CAROL);
        click(carol, R.id.tv_sub_find_goods);
        settle();
        // Sold goods leave the list, so Carol sees none.
        assertEquals(0, ((RecyclerView) carol.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void vipPlanBoughtWithThePayPasswordRaisesTheLevel() {
        User alice = wallet(ALICE, "2");
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_vip);
        FragmentActivity vip = next(main, com.fr.hxim.ui.main.expand.VipActivity.class);
        assertEquals("您还不是会员", text(vip, R.id.tv_vip_level));
        ViewPager pager = vip.findViewById(R.id.fragment_pager);
        // Five plan pages, where page index = level − 1.
        waitUntil("levels", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        // Page 1 is the level-2 plan; idling the main looper lets the pager settle before commit.
        pager.setCurrentItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(vip, R.id.tv_commit);
        pay(vip, "123456");
        waitUntil("paid", vip::isFinishing);
        // The level becomes "2" and 50.00 is charged: 1000.00 − 50.00 = 950.00.
        assertEquals("2", alice.levels);
        assertEquals("950.00", alice.user_balance);
    }

    /** Job 3's rule: no plan below the level one has. */
    @Test
    public void vipBelowTheLevelHeldIsRefused() {
        User alice = wallet(ALICE, "2");
        alice.levels = "3";
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_tab_mine);
        click(main, R.id.cl_vip);
        FragmentActivity vip = next(main, com.fr.hxim.ui.main.expand.VipActivity.class);
        // With levels "3" the screen reads VIP3 and opens on page 2, the level minus one.
        assertEquals("VIP3", text(vip, R.id.tv_vip_level));
        ViewPager pager = vip.findViewById(R.id.fragment_pager);
        waitUntil("opens on her level", () -> pager.getAdapter() != null && pager.getCurrentItem() == 2);
        // Page 0, level 1, is below the held level.
        pager.setCurrentItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(vip, R.id.tv_commit);
        pay(vip, "123456");
        waitUntil("refused", () -> toasted("不能购买低于当前等级的会员"));
        assertEquals("3", alice.levels);
        // After the refusal, both level and balance are unchanged.
        assertEquals("1000.00", alice.user_balance);
    }

    /** Backing out of the find tab's scanner without scanning hands back no intent: the find tab stays as it was. */
    @Test
    public void backingOutOfTheScannerLeavesTheFindTab() {
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = signIn(ALICE);
        click(main, R.id.tv_tab_find);
        click(main, R.id.cl_scan);
        // The scanner is started for a result, and its intent is taken rather than run.
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(com.fr.hxim.ui.main.scanner.CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A cancel with no data intent is sent back, and idling the looper lets the result be
        // handled.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
    }
}
