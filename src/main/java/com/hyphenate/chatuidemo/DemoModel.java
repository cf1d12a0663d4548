/*
 * Wraps one private preferences file: each getter reads a fixed key with a default and each setter
 * writes it back with apply, which updates memory at once and writes to disk later. The three
 * message settings default to true. The user name, nickname and avatar default to null, and
 * storing null removes the key.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings and the signed-in user's own profile, kept in SharedPreferences "demo_model".
 */
public class DemoModel {
    private final SharedPreferences prefs;

    public DemoModel(Context context) {
        prefs = context.getSharedPreferences("demo_model", Context.MODE_PRIVATE);
    }

    /**
     * Package-private so DemoHelper can keep its group cache in the same file; its key must not
     * clash with the keys used here.
     */
    SharedPreferences prefs() {
        return prefs;
    }

    /** Notifications for new messages; on until turned off, like sound and vibrate. */
    public boolean getSettingMsgNotification() {
        return prefs.getBoolean("msg_notification", true);
    }

    public void setSettingMsgNotification(boolean on) {
        prefs.edit().putBoolean("msg_notification", on).apply();
    }

    public boolean getSettingMsgSound() {
        return prefs.getBoolean("msg_sound", true);
    }

    public void setSettingMsgSound(boolean on) {
        prefs.edit().putBoolean("msg_sound", on).apply();
    }

    public boolean getSettingMsgVibrate() {
        return prefs.getBoolean("msg_vibrate", true);
    }

    public void setSettingMsgVibrate(boolean on) {
        prefs.edit().putBoolean("msg_vibrate", on).apply();
    }

    public String getCurrentUserName() {
        // Null until a name is stored; DemoDBManager then turns that null into the text "null" for
        // its file name.
        return prefs.getString("current_user", null);
    }

    public void setCurrentUserName(String username) {
        prefs.edit().putString("current_user", username).apply();
    }

    public String getCurrentUserNick() {
        return prefs.getString("current_user_nick", null);
    }

    public void setCurrentUserNick(String nick) {
        prefs.edit().putString("current_user_nick", nick).apply();
    }

    public String getCurrentUserAvatar() {
        return prefs.getString("current_user_avatar", null);
    }

    public void setCurrentUserAvatar(String avatar) {
        prefs.edit().putString("current_user_avatar", avatar).apply();
    }
}
