/*
 * Public String fields: entry id, group name, user names, alias, imname and is_pass.
 */
package com.fr.hxim.ui.main.contact.bean;

public class NewGroupInviteBean {

    public String id;
    public String group_name;
    public String nickname;
    public String name;
    public String alias;
    public String imname;
    public String is_pass;
}
