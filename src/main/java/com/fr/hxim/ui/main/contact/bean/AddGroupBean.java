/*
 * Holds one group's record: identifiers, name, description, logo, member limit, several flags and
 * a list of member head entries. Most fields are reached through getters and setters, while five
 * are public with none. The class and its nested HeadSculptureBean both implement Serializable, so
 * a whole group, member list included, can go through Java serialization together. Unset String
 * fields stay null and unset int fields stay 0, so a group whose flag was never set reads back 0.
 */
package com.fr.hxim.ui.main.contact.bean;

import java.io.Serializable;
import java.util.List;

public class AddGroupBean implements Serializable {

    private String group_id;
    private String group_name;
    private String group_about;
    private String group_logo;
    /**
     * The member limit is kept as a String, not a number, so any numeric comparison needs parsing
     * first.
     */
    private String group_user_limit;
    private String group_emchat_id;
    private String group_qr_code;
    /**
     * member_count is stored on its own; nothing here keeps it equal to the size of
     * head_sculpture.
     */
    private int member_count;
    /**
     * Stays null until set. The getter hands back this same list, so changes made through it show
     * in the bean.
     */
    private List<HeadSculptureBean> head_sculpture;

    /**
     * These accessors sit above the is_block declaration; Java allows that, and the field's
     * position has no effect.
     */
    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }

    private String is_block;

    private String group_create_user_id;
    /**
     * is_protect, is_auther and is_block are Strings, while is_anonymous and forbidden_say are
     * ints, so the former compare with equals and the latter with ==.
     */
    private String is_protect;
    private String reward_user_id;
    private String is_auther;
    private String user_emchat_name;
    private String family;
    private String reminder;
    /**
     * game_type, game_flag and open_nearby default to 0 when never set.
     */
    private int game_type;
    private int game_flag;
    private int open_nearby;

    /**
     * These five fields are public with no accessors, so code reads and writes them directly.
     */
    public String group_create_time;//建群时间
    public int is_read; //是否已读
    public int noReadMsgNum;
    public String levels;
    public String group_number;

    private int is_anonymous;

    private int forbidden_say;

    public String getIs_protect() {
        return is_protect;
    }

    public void setIs_protect(String is_protect) {
        this.is_protect = is_protect;
    }

    public String getReward_user_id() {
        return reward_user_id;
    }

    public void setReward_user_id(String reward_user_id) {
        this.reward_user_id = reward_user_id;
    }

    public String getIs_auther() {
        return is_auther;
    }

    public void setIs_auther(String is_auther) {
        this.is_auther = is_auther;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_create_user_id() {
        return group_create_user_id;
    }

    public void setGroup_create_user_id(String group_create_user_id) {
        this.group_create_user_id = group_create_user_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_about() {
        return group_about;
    }

    public void setGroup_about(String group_about) {
        this.group_about = group_about;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_user_limit() {
        return group_user_limit;
    }

    public void setGroup_user_limit(String group_user_limit) {
        this.group_user_limit = group_user_limit;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }

    public String getGroup_qr_code() {
        return group_qr_code;
    }

    public void setGroup_qr_code(String group_qr_code) {
        this.group_qr_code = group_qr_code;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    /**
     * Returns the stored reference, not a copy, or null when nothing was set.
     */
    public List<HeadSculptureBean> getHead_sculpture() {
        return head_sculpture;
    }

    public void setHead_sculpture(List<HeadSculptureBean> head_sculpture) {
        this.head_sculpture = head_sculpture;
    }

    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    public int getGame_flag() {
        return game_flag;
    }

    public void setGame_flag(int game_flag) {
        this.game_flag = game_flag;
    }

    public int getOpen_nearby() {
        return open_nearby;
    }

    public void setOpen_nearby(int open_nearby) {
        this.open_nearby = open_nearby;
    }

    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getForbidden_say() {
        return forbidden_say;
    }

    public void setForbidden_say(int forbidden_say) {
        this.forbidden_say = forbidden_say;
    }

    /**
     * One entry in head_sculpture. It must stay Serializable because it is serialized inside its
     * group. Only three of its fields have accessors; the rest are public.
     */
    public static class HeadSculptureBean implements Serializable {

        private String user_logo_thumb;
        private String nickname;
        private String user_emchat_name;

        public String group_nickname;

        public boolean isChecked;//自定义选中

        public String type;

        public String logo;

        public String friendName;

        public String levels;

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public void setUser_logo_thumb(String user_logo_thumb) {
            this.user_logo_thumb = user_logo_thumb;
        }
    }
}
