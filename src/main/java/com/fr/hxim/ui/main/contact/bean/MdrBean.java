/*
 * Holds a single private group IM id string, exposed through one getter and setter.
 */
package com.fr.hxim.ui.main.contact.bean;

public class MdrBean {

    private String group_emchat_id;

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }
}
