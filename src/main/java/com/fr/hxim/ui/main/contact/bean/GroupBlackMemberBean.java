/*
 * Public String fields for a member's own logo, names and type, with operator id, thumbnail,
 * nickname and IM name, a create date and group IM id.
 */
package com.fr.hxim.ui.main.contact.bean;

public class GroupBlackMemberBean {
    public String logo;
    public String nickname;
    public String type;
    public String alias;
    public String operator_id;
    public String operator_logo_thumb;
    public String operator_nickname;
    public String create_date;
    public String group_emchat_id;

    public String operator_emchat_name;

    public String user_logo_thumb;
    public String name;
    public String user_emchat_name;

}
