package com.dorromex.quanliao.ui.main.find.neargroup;

/**
 * A group near the user (or found by search); distance is shown as sent.
 */
public class NearGroupBean {
    private String group_name;
    private String distance;
    private String group_logo;
    private String group_emchat_id;

    public String getGroup_name() {
        return group_name;
    }

    public String getDistance() {
        return distance;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }
}
