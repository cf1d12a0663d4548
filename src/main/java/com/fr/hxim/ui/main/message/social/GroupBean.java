package com.fr.hxim.ui.main.message.social;

/**
 * One group in common with a user (/Api/Group/commonGroups).
 */
public class GroupBean {
    public String group_emchat_id;
    public String group_name;
    public String group_logo;
    public int group_user_count;

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }
}
