package com.fr.hxim.ui.main.contact.bean;

/**
 * One friend of the friend list (/im/user/friendList, inside ListWrapBean). alias is the remark the signed-in
 * user gave the friend (empty when none).
 */
public class ContactFriendBean {
    public String user_id;
    public String name;
    public String user_emchat_name;
    public String nickname;
    public String alias;
    public String logo;
    public String user_logo_thumb;
    public String levels;
    public String user_last_login_time;

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAlias() {
        return alias;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }
}
