/*
 * Checks the app's in-app web pages under Robolectric: the login screen's agreement link and the
 * shop pages' JavaScript bridge. The bridge object registered as AndroidJs is taken from the
 * shadow WebView and called directly, as a page script would call it. The test then reads what the
 * shadow recorded: the loaded URL, the extra headers and the evaluated script.
 */
package com.fr.hxim.ui.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.fr.hxim.AppTest;
import com.fr.hxim.R;
import com.fr.hxim.stub.server.Store;
import com.fr.hxim.ui.main.MainActivity;
import com.fr.hxim.ui.main.login.LoginActivity;
import com.fr.hxim.ui.main.mine.GoFaceLivenessActivity;

import org.junit.Test;

/** Job 4: the in-app web pages and the shop pages' JavaScript bridge. */
public class WebPagesTest extends AppTest {

    @Test
    public void agreementPageOpensWithItsUrlAndTitle() {
        // Launching MainActivity with no one signed in leads to the login screen.
        Activity login = next(launch(MainActivity.class), LoginActivity.class);
        click(login, R.id.tv_user_agreement);
        InnerWebViewActivity page = next(login, InnerWebViewActivity.class);
        assertEquals("用户协议", text(page, R.id.tv_title));
        assertEquals("http://web.example/#/pages/index/privacy", shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void shopBridgeAnswersTokenAndPhoneAndSwitchesTheTab() throws Exception {
        MainActivity main = signIn(BOB);
        click(main, R.id.tv_tab_shop);
        // The shop tab's WebView sits in the fragment tagged with IdeaFragment's class name.
        WebView web = main.getSupportFragmentManager().findFragmentByTag(IdeaFragment.class.getName()).getView().findViewById(R.id.wv);
        AndroidJs js = (AndroidJs) shadowOf(web).getJavascriptInterface("AndroidJs");
        assertEquals(Store.usersByMobile.get(BOB).token, js.getToken());
        assertEquals(BOB, js.getPhoneNum());
        // the page calls from the JavaScript thread
        Thread jsThread = new Thread(() -> js.switchTab(6));
        jsThread.start();
        // join ensures switchTab has run, but the tab change itself still has to be waited for on
        // the main thread.
        jsThread.join();
        waitUntil("cart page shown", () -> main.findViewById(R.id.tv_sub_shop_cart).isSelected());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Idea3Fragment.class.getName()).isVisible());
        assertFalse(main.isFinishing());

        // a mine-tab shop row: the page gets the signed-in user's token as a header
        click(main, R.id.tv_tab_mine);
        click(main, R.id.ll_order1);
        InnerWebViewActivity orders = next(main, InnerWebViewActivity.class);
        WebView page = orders.findViewById(R.id.wv);
        assertEquals("http://shop.example/#/pages/users/order_list/index?status=0", shadowOf(page).getLastLoadedUrl());
        assertEquals(Store.usersByMobile.get(BOB).token, shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
        // Waits 3.5 s and runs the main looper's pending work before checking that no script was
        // evaluated unasked.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getLastEvaluatedJavascript()); // no face check was asked for
        ((AndroidJs) shadowOf(page).getJavascriptInterface("AndroidJs")).goFaceVerify();
        // The for-result intent is kept before next takes the started screen, so the result can
        // later be delivered against it.
        Intent ask = shadowOf(orders).peekNextStartedActivityForResult().intent;
        GoFaceLivenessActivity face = next(orders, GoFaceLivenessActivity.class);
        click(face, R.id.btn_start);
        waitUntil("face checked", face::isFinishing);
        // The face screen's result code and intent are handed back to the order page by hand.
        shadowOf(orders).receiveResult(ask, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());
        assertEquals("javascript:getFaceVerifyData(1)", shadowOf(page).getLastEvaluatedJavascript());
    }
}
