/*
 * Flat String record with from- and to- user ids, names and aliases, plus batch, note, logo, group
 * name, group IM id and is_pass.
 */
package com.fr.hxim.ui.main.contact.bean;

public class NewGroupApplyBean {

    public String from_pull_uid;
    public String from_pull_name;
    public String to_pull_name;
    public String to_pull_uid;
    public String batch;

    public String  id;
    public String note;

    public String logo;
    public String group_name;
    public String from_alias;
    public String group_emchat_id;

    public String to_alias;
    public String is_pass;
}
