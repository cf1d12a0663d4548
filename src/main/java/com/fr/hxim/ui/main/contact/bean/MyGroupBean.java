package com.fr.hxim.ui.main.contact.bean;

/**
 * One row of the my-groups list (/im/group/myGroups). type "1" marks a group the user authorized.
 */
public class MyGroupBean {
    private String group_name;
    private String group_logo;
    private String group_emchat_id;
    public String group_number;
    public String group_user_limit;
    public String type;
    public String group_id;

    public String getGroup_name() {
        return group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }
}
