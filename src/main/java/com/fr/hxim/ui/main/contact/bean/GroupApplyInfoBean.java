/*
 * Holds one join request: who asked, the group and its state. It has private fields and neither
 * setters nor a constructor, so the fields are filled only by reflection, as a JSON parser does,
 * and read through the getters.
 */
package com.fr.hxim.ui.main.contact.bean;

/**
 * A request to join a group. status is "0" pending, "1" passed, "2" refused.
 */
public class GroupApplyInfoBean {
    private String id;
    private String user_emchat_name;
    private String user_logo_thumb;
    private String nickname;
    private String group_name;
    private String status;

    public String getId() {
        return id;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getStatus() {
        return status;
    }
}
