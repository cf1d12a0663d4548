/*
 * Keeps the signed-in user's contacts in memory as a Hashtable loaded from that user's preferences
 * file, where each key is a user name and each value the profile as a JSON string. getContactList
 * reloads whenever the current user name differs from the cached owner, so switching accounts
 * swaps the cache, and closeDB forces the next read to reload. saveContact updates the map and the
 * file together. Only the fields written by toJson survive a reload.
 */
package com.hyphenate.chatuidemo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.Map;

/**
 * The signed-in user's saved contacts (profiles of friends and people met in groups), one
 * SharedPreferences file per user ("contacts_" + user name), cached while that user is current.
 */
public class DemoDBManager {
    private static final DemoDBManager INSTANCE = new DemoDBManager();
    private Hashtable<String, EaseUser> contacts;
    private String owner;

    public static DemoDBManager getInstance() {
        return INSTANCE;
    }

    /** Drops the cache, so the next read loads the then current user's file. */
    public synchronized void closeDB() {
        contacts = null;
        owner = null;
    }

    /** The cached contacts themselves, by user name. */
    public synchronized Hashtable<String, EaseUser> getContactList() {
        // String.valueOf turns a missing name into "null", so before sign-in the cache and file
        // belong to a user named "null" rather than failing.
        String user = String.valueOf(DemoHelper.getInstance().getCurrentUserName());
        if (contacts == null || !user.equals(owner)) {
            owner = user;
            contacts = new Hashtable<>();
            // prefs() builds the file name from owner, so it must run after owner is set just
            // above.
            for (Map.Entry<String, ?> e : prefs().getAll().entrySet()) {
                // A stored value that does not parse as JSON is skipped, because fromJson returns
                // null for it.
                EaseUser u = fromJson(e.getKey(), String.valueOf(e.getValue()));
                if (u != null) contacts.put(e.getKey(), u);
            }
        }
        // The live map is returned, not a copy; changes a caller makes to it change the cache
        // until the next reload.
        return contacts;
    }

    public synchronized void saveContact(EaseUser user) {
        if (user == null || user.getUsername() == null) return;
        // Going through getContactList first brings owner up to date, so the write goes to the
        // current user's file.
        getContactList().put(user.getUsername(), user);
        prefs().edit().putString(user.getUsername(), toJson(user)).apply();
    }

    private SharedPreferences prefs() {
        return DemoHelper.getInstance().getContext().getSharedPreferences("contacts_" + owner, Context.MODE_PRIVATE);
    }

    private static String toJson(EaseUser u) {
        try {
            // put with a null value leaves the key out, so empty fields are absent from the stored
            // JSON.
            return new JSONObject().put("name", u.getName()).put("nickname", u.getNickname())
                    .put("avatar", u.getAvatar()).put("remarkName", u.getRemarkName())
                    .put("user_id", u.getUser_id()).put("real_nickname", u.real_nickname).put("logo", u.logo)
                    .put("levels", u.levels).put("user_last_login_time", u.user_last_login_time).toString();
        } catch (JSONException e) {
            // An empty object is stored instead, which reloads as a contact with only its user
            // name.
            return "{}";
        }
    }

    private static EaseUser fromJson(String username, String json) {
        try {
            JSONObject o = new JSONObject(json);
            EaseUser u = new EaseUser(username);
            // Absent keys fall back to null, so a field saved as null reads back as null.
            u.setName(o.optString("name", null));
            u.setNickname(o.optString("nickname", null));
            u.setAvatar(o.optString("avatar", null));
            u.setRemarkName(o.optString("remarkName", null));
            u.setUser_id(o.optString("user_id", null));
            u.real_nickname = o.optString("real_nickname", null);
            u.logo = o.optString("logo", null);
            u.levels = o.optString("levels", null);
            u.user_last_login_time = o.optString("user_last_login_time", null);
            return u;
        } catch (JSONException e) {
            return null;
        }
    }
}
