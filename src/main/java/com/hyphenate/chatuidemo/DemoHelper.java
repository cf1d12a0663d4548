package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.domain.RobotUser;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The chat layer's entry point: settings, the signed-in user's profile, saved contacts, the
 * help robot and the cached group names and avatars. The Application calls init(this).
 */
public class DemoHelper {
    private static final String GROUP_CACHE = "USERCONNECTINFOGROUP";
    private static DemoHelper instance;
    private Context appContext;
    private DemoModel model;
    private final UserProfileManager userProfileManager = new UserProfileManager();
    private Map<String, RobotUser> robotList;

    public static synchronized DemoHelper getInstance() {
        if (instance == null) instance = new DemoHelper();
        return instance;
    }

    /** Keeps the application context and starts the IM client (which signs the last user back in). */
    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMClient.getInstance().init(appContext);
    }

    /** The application context given to init (MyApplication.onCreate). */
    public synchronized Context getContext() {
        if (appContext == null) throw new IllegalStateException("DemoHelper.init(Context) was not called");
        return appContext;
    }

    public synchronized DemoModel getModel() {
        if (model == null) model = new DemoModel(getContext());
        return model;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    public void setCurrentUserName(String username) {
        getModel().setCurrentUserName(username);
    }

    public String getCurrentUserName() {
        return getModel().getCurrentUserName();
    }

    public synchronized void setRobotList(Map<String, RobotUser> robots) {
        robotList = robots;
    }

    public synchronized Map<String, RobotUser> getRobotList() {
        return robotList;
    }

    /** The saved contacts by IM user name (a Hashtable, shared: clone it before changing it). */
    public Map<String, EaseUser> getContactList() {
        return DemoDBManager.getInstance().getContactList();
    }

    public void saveContact(EaseUser user) {
        DemoDBManager.getInstance().saveContact(user);
    }

    /**
     * Never null: the signed-in user's own profile, else the saved contact, else the robot,
     * else a new entry holding just the name.
     */
    public EaseUser getUserInfo(String username) {
        if (username != null && username.equals(EMClient.getInstance().getCurrentUser())) {
            return userProfileManager.getCurrentUserInfo();
        }
        EaseUser user = username == null ? null : getContactList().get(username);
        Map<String, RobotUser> robots = getRobotList();
        if (user == null && robots != null && username != null) user = robots.get(username);
        if (user == null) {
            user = new EaseUser(username);
            EaseCommonUtils.setUserInitialLetter(user);
        }
        return user;
    }

    /** groupId -> {CACHGROUPNAME, CACHGROUPAVATAR} as saved by saveGroupSingleInfo; null if none. */
    public static synchronized JSONObject getUserConnectGroupJson() {
        String json = getInstance().getModel().prefs().getString(GROUP_CACHE, null);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static synchronized void saveGroupSingleInfo(String groupId, String name, String logo) {
        if (groupId == null) return;
        JSONObject all = getUserConnectGroupJson();
        try {
            if (all == null) all = new JSONObject();
            all.put(groupId, new JSONObject().put("CACHGROUPNAME", name).put("CACHGROUPAVATAR", logo));
        } catch (JSONException e) {
            return;
        }
        getInstance().getModel().prefs().edit().putString(GROUP_CACHE, all.toString()).apply();
    }

    /** The signed-in user's own nickname and avatar, as other screens and the chat show them. */
    public static class UserProfileManager {
        /** Also the name shown in others' push notices. */
        public boolean updateCurrentUserNickName(String nickname) {
            getInstance().getModel().setCurrentUserNick(nickname);
            if (nickname != null) EMClient.getInstance().pushManager().updatePushNickname(nickname);
            return true;
        }

        public void setCurrentUserAvatar(String avatar) {
            getInstance().getModel().setCurrentUserAvatar(avatar);
        }

        public EaseUser getCurrentUserInfo() {
            DemoModel model = getInstance().getModel();
            EaseUser me = new EaseUser(EMClient.getInstance().getCurrentUser());
            me.setNickname(model.getCurrentUserNick());
            me.setAvatar(model.getCurrentUserAvatar());
            EaseCommonUtils.setUserInitialLetter(me);
            return me;
        }
    }
}
