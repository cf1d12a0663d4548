package com.fr.hxim.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.circle.CircleCircleFragment;
import com.fr.hxim.ui.main.contact.CtactFragment;
import com.fr.hxim.ui.main.find.BlindBoxFragment;
import com.fr.hxim.ui.main.find.FindListFragment;
import com.fr.hxim.ui.main.find.GoodsListFragment;
import com.fr.hxim.ui.main.friendcircle.FriendCircleFragment;
import com.fr.hxim.ui.main.login.LoginActivity;
import com.fr.hxim.ui.main.message.NewMessageFragment;
import com.fr.hxim.ui.main.mine.MineFragment;
import com.fr.hxim.ui.main.mine.wallet.PayPwdSmsActivity;
import com.fr.hxim.ui.main.web.Idea2Fragment;
import com.fr.hxim.ui.main.web.Idea3Fragment;
import com.fr.hxim.ui.main.web.IdeaFragment;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen (after login): a bottom bar of six tabs over one page area, pages switched with
 * show/hide. The shop and discover tabs each hold a few pages, picked in a strip above the bar.
 * Event 777003 (the shop pages' switchTab(index), AndroidJs) shows page {@code index} of PAGES.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** Page index = switchTab index. */
    private static final Class<?>[] PAGES = {
            NewMessageFragment.class,   // 0 消息
            CtactFragment.class,        // 1 通讯录
            IdeaFragment.class,         // 2 商城 (shop home)
            FriendCircleFragment.class, // 3 朋友圈
            FindListFragment.class,     // 4 发现
            MineFragment.class,         // 5 我的
            Idea3Fragment.class,        // 6 购物车 (shop tab)
            Idea2Fragment.class,        // 7 商城个人中心 (shop tab)
            CircleCircleFragment.class, // 8 兴趣圈 (discover tab)
            BlindBoxFragment.class,     // 9 盲盒 (discover tab)
            GoodsListFragment.class,    // 10 二手 (discover tab)
    };
    /** The bottom tab each page belongs to; a tab's first page is the page of the same index. */
    private static final int[] TAB_OF_PAGE = {0, 1, 2, 3, 4, 5, 2, 2, 4, 4, 4};
    private static final int TAB_SHOP = 2;
    private static final int PAGE_MOMENTS = 3;
    private static final int TAB_FIND = 4;
    private static final int PAGE_CART = 6;

    /** Views that open a page: the six bottom tabs (in tab order), then the strips' entries. */
    private static final int[] OPENER_IDS = {
            R.id.tv_tab_message, R.id.tv_tab_contact, R.id.tv_tab_shop,
            R.id.tv_tab_moments, R.id.tv_tab_find, R.id.tv_tab_mine,
            R.id.tv_sub_shop_home, R.id.tv_sub_shop_cart, R.id.tv_sub_shop_user,
            R.id.tv_sub_find_list, R.id.tv_sub_find_circle, R.id.tv_sub_find_blind_box, R.id.tv_sub_find_goods};
    private static final int[] OPENER_PAGES = {0, 1, 2, 3, 4, 5, 2, 6, 7, 4, 8, 9, 10};
    private static final int BOTTOM_TABS = 6;

    private static final int COLOR_SELECTED = 0xFF2D8CF0;
    private static final int COLOR_NORMAL = 0xFF888888;
    private static final String KEY_PAGE = "main_page";

    private final Fragment[] fragments = new Fragment[PAGES.length];
    private int current = -1;
    private int startPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        startPage = savedInstanceState == null ? 0 : savedInstanceState.getInt(KEY_PAGE, 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
        if (!AccountUtils.isLogin()) {
            // the launcher: nobody signed in → the login screen
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        EventBusUtils.register(this);
        for (int id : OPENER_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // The moments page starts (hidden) with the screen: its notice count drives the tab's badge.
        page(PAGE_MOMENTS);
        showPage(startPage);
    }

    @Override
    public void onClick(View v) {
        for (int k = 0; k < OPENER_IDS.length; k++) {
            if (OPENER_IDS[k] == v.getId()) {
                showPage(OPENER_PAGES[k]);
                return;
            }
        }
    }

    /** Shows page {@code index} of PAGES (ignored when out of range). */
    public void switchTab(int index) {
        if (index >= 0 && index < PAGES.length) {
            showPage(index);
        }
    }

    /** The moments tab's badge: the count of new notices. */
    public void showRed(String count) {
        TextView red = findViewById(R.id.tv_moments_red);
        red.setText(count == null ? "" : count);
        red.setVisibility(View.VISIBLE);
    }

    public void hideRed() {
        findViewById(R.id.tv_moments_red).setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage event) {
        if (event.getCode() == 777003) {
            try {
                switchTab(Integer.parseInt(String.valueOf(event.getData()).trim()));
            } catch (NumberFormatException notAnIndex) {
                Log.w(TAG, "switchTab: " + event.getData());
            }
        }
    }

    private void showPage(int index) {
        boolean shownBefore = fragments[index] != null;
        Fragment target = page(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != target) {
                transaction.hide(fragment);
            }
        }
        transaction.show(target).commitNowAllowingStateLoss();
        if (index == PAGE_CART && current != PAGE_CART && shownBefore) {
            reloadWebPage(target); // the cart changes in other pages (Idea3Fragment.reloadUrl does the same)
        }
        current = index;
        int tab = TAB_OF_PAGE[index];
        for (int k = 0; k < OPENER_IDS.length; k++) {
            boolean selected = k < BOTTOM_TABS ? k == tab : OPENER_PAGES[k] == index;
            TextView opener = findViewById(OPENER_IDS[k]);
            opener.setSelected(selected);
            opener.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        findViewById(R.id.ll_sub_shop).setVisibility(tab == TAB_SHOP ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_sub_find).setVisibility(tab == TAB_FIND ? View.VISIBLE : View.GONE);
    }

    /** The page's fragment, made and added hidden on first use. */
    private Fragment page(int index) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fragments[index] != null ? fragments[index] : fm.findFragmentByTag(PAGES[index].getName());
        if (fragment == null) {
            fragment = Fragment.instantiate(this, PAGES[index].getName());
            fm.beginTransaction().add(R.id.fl_main_content, fragment, PAGES[index].getName()).hide(fragment)
                    .commitNowAllowingStateLoss();
        }
        fragments[index] = fragment;
        return fragment;
    }

    /** The web view of the shown page, for the shop pages' bridge results; null on other pages. */
    private WebView currentWebView() {
        Fragment shown = current < 0 ? null : fragments[current];
        View view = shown == null ? null : shown.getView();
        View web = view == null ? null : view.findViewById(R.id.wv);
        return web instanceof WebView ? (WebView) web : null;
    }

    private void reloadWebPage(Fragment fragment) {
        View web = fragment.getView() == null ? null : fragment.getView().findViewById(R.id.wv);
        if (web instanceof WebView) {
            ((WebView) web).reload();
        }
    }

    /**
     * Results of what the shop pages' bridge (AndroidJs, started with this screen) opens:
     * 999 face check before setting the pay password, 666 face check for the page, 21 QR scan,
     * and UnionPay's "pay_result". Fragments' own requests go on to them through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 777 && requestCode == 999) {
            if (data != null && data.getIntExtra("faceAuthResult", 0) == 1) {
                Intent setPwd = new Intent(this, PayPwdSmsActivity.class);
                setPwd.putExtra("uiType", 3);
                startActivity(setPwd);
            }
        } else if (resultCode == 777 && requestCode == 666) {
            WebView web = currentWebView();
            if (web != null) {
                int result = data == null ? 0 : data.getIntExtra("faceAuthResult", 0);
                web.evaluateJavascript("javascript:getFaceVerifyData(" + result + ")", null);
            }
        } else if (requestCode == 21 && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            String text = bundle.getString("result_string");
            if (bundle.getInt("result_type") != 1 || text == null) {
                showToast("解析二维码失败");
            } else if (text.startsWith("http://") || text.startsWith("https://")) {
                WebView web = currentWebView();
                if (web != null) {
                    web.loadUrl(text);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                }
            } else {
                showToast(text);
            }
        }
        String payResult = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equals(payResult)) {
            showToast("支付成功");
        } else if ("fail".equals(payResult)) {
            showToast("支付失败");
        } else if ("cancel".equals(payResult)) {
            showToast("取消支付");
        }
    }

    @Override
    public void onBackPressed() {
        int home = current < 0 ? 0 : TAB_OF_PAGE[current];
        if (current >= 0 && current != home) {
            showPage(home); // from a strip page back to its tab's first page
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The shop pages' bridge (AndroidJs.close, also run by its switchTab) finishes its host from the
     * JavaScript thread; when that host is this screen it stays open.
     */
    @Override
    public void finish() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGE, Math.max(current, 0));
    }

    @Override
    protected void onDestroy() {
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
