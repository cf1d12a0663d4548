package com.fr.hxim.ui.main.contact.bean;

/**
 * A group member as the member list returns it. type is "0" member, "1" admin, "2" owner.
 */
public class GroupMemberBean {
    private String type;
    private String user_emchat_name;
    private String nickname;
    private String user_logo_thumb;

    public String getType() {
        return type;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }
}
