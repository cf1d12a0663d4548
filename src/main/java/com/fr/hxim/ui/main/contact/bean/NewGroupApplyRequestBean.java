/*
 * Pairs a user_id string with a group_number string.
 */
package com.fr.hxim.ui.main.contact.bean;

public class NewGroupApplyRequestBean {

    public String user_id;
    public String group_number;
}
