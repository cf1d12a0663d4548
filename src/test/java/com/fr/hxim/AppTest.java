package com.fr.hxim;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fr.hxim.stub.server.StubServer;
import com.fr.hxim.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the app's tests: the back-end stand-in on a free port of this machine (which also resets the IM
 * stand-in), the app started as its launcher starts it, and waits that run the main looper while the back end answers.
 * Seed users (stubs/server Store.SEED): 13800000001, 13800000002, 13800000003, all with password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String ALICE = "13800000001", BOB = "13800000002", CAROL = "13800000003", PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        StubServer.start(0);
        // the first-run protocol dialog is agreed to unless a test is about it
        context().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putBoolean("agreeProtocol", true).commit();
    }

    /** No request of this test answers into the next: each is cancelled and has had its answer before the server stops
     *  (the deliveries it posted are dropped with the main looper's queue when the test ends). */
    @After
    public void stopServer() {
        requests().cancelAll();
        long end = System.currentTimeMillis() + 10_000;
        while (inFlight() && System.currentTimeMillis() < end) pause();
        StubServer.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, with no request in flight and every answer delivered. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            quiet(end);
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for: " + what + " (last toast: " + lastToast() + ")", System.currentTimeMillis() < end);
            pause();
        }
    }

    /** Lets pending requests finish: runs the main looper until no request is in flight and their answers are delivered. */
    protected static void settle() {
        quiet(System.currentTimeMillis() + 10_000);
    }

    /** Runs the main looper until OkHttp has no call queued or running (an answer is posted before its call ends). */
    private static void quiet(long end) {
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (inFlight() && System.currentTimeMillis() < end) pause();
            shadowOf(Looper.getMainLooper()).idle();
        } while (inFlight() && System.currentTimeMillis() < end);
    }

    private static okhttp3.Dispatcher requests() {
        return com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
    }

    private static boolean inFlight() {
        return requests().runningCallsCount() + requests().queuedCallsCount() > 0;
    }

    private static void pause() {
        try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    /** Starts the launcher, as the system does. */
    protected static <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> c = Robolectric.buildActivity(type).setup();
        return c.get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        assertTrue("started " + intent.getComponent() + ", not " + type.getName(), type.getName().equals(intent.getComponent().getClassName()));
        return (T) Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with this text has shown (a later answer, such as an SMS code's, may toast over it). */
    protected static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    /** Signs in through the login screen by password, as a user does; returns the main screen it lands on. */
    public static MainActivity signIn(String phone) {
        Activity login = next(launch(MainActivity.class), com.fr.hxim.ui.main.login.LoginActivity.class);
        click(login, R.id.tv_pwd_login);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("login done", () -> com.fr.hxim.util.AccountUtils.isLogin() && login.isFinishing());
        shadowOf(login).getNextStartedActivity(); // the main screen it jumped to: launched below, as the system does
        return launch(MainActivity.class);
    }
}
