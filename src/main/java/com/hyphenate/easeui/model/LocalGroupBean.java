/*
 * Plain value holder for one group member's chat account name, nickname, type, levels, logo and
 * nickname within the group. The constructor takes them in field order and stores them as given.
 */
package com.hyphenate.easeui.model;

public class LocalGroupBean {
    public String user_emchat_name;
    public String nickname;
    public String type;
    public String levels;
    public String logo;
    public String group_nickname;
    public  LocalGroupBean(String user_emchat_name,String nickname,String type,String levels,String logo,String group_nickname){
        this.user_emchat_name = user_emchat_name;
        this. nickname = nickname;
        this.type = type;
        this.levels = levels;
        this.logo = logo;
        this.group_nickname = group_nickname;
    }
}
