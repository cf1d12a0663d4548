/* Stand-in for the Hyphenate IM SDK (not served): the members this app calls, written from its callers. */
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;

/**
 * The IM client: who is signed in, and the managers that act for him on the in-memory service
 * (EMServer). Callbacks run on the caller's thread before the call returns.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMPushManager pushManager = new EMPushManager();
    private volatile String currentUser;
    private SharedPreferences prefs;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Stand-in's own init (the SDK's takes EMOptions): keeps the signed-in user's name in
     * SharedPreferences "em_client" and, as the SDK's auto-login does, signs him back in.
     */
    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("em_client", Context.MODE_PRIVATE);
        String user = prefs.getString("user", null);
        if (user != null && currentUser == null) {
            EMServer.checkPassword(user, null);
            currentUser = user;
        }
    }

    /** The signed-in user's IM name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** Succeeds when the password is the one EMServer has for the user, or it has none. */
    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String desc = null;
        if (username == null || username.isEmpty()) {
            code = 101;
            desc = "invalid user name";
        } else if (password == null || password.isEmpty()) {
            code = 102;
            desc = "invalid password";
        } else if (currentUser != null && !currentUser.equals(username)) {
            code = 200;
            desc = "user already login";
        } else if (!EMServer.checkPassword(username, password)) {
            code = 202;
            desc = "invalid password";
        }
        if (code == 0) {
            currentUser = username;
            if (prefs != null) prefs.edit().putString("user", username).apply();
        }
        if (callback == null) return;
        if (code == 0) callback.onSuccess(); else callback.onError(code, desc);
    }

    /** Returns 0 (no error). */
    public int logout(boolean unbindToken) {
        signOut();
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        signOut();
        if (callback != null) callback.onSuccess();
    }

    void signOut() {
        currentUser = null;
        if (prefs != null) prefs.edit().remove("user").apply();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
