/*
 * Serializable holder for a friend or user profile, so it can travel in Intent extras or Bundles.
 * It carries identity and display fields, privacy and blacklist flags, friend-request data and a
 * list of community image URLs. Most fields are private with accessor pairs, while robot, is_msg,
 * levels, name, ercode, type, isfriend and pull_emchat_name are public and accessed directly. Two
 * fields are reached under other names: logo through getUser_logo_thumb, getLogo and
 * setUser_logo_thumb, and imname through getUser_emchat_name and setUser_emchat_name.
 */
package com.fr.hxim.ui.main.message.bean;

import java.io.Serializable;
import java.util.List;

public class FriendInfobean implements Serializable {

    private String user_id;
    private String logo;
    private String nickname;
    private String imname;
    /**
     * Public fields like this one have no accessors, so callers read and write them directly. Any
     * mapping of field names for serialization applies to them as written.
     */
    public  String robot;
    public int is_msg;
    public String levels;
    private String gender;

    private String mobile;
    private String user_name;
    private String user_signature;
    private String user_address;
    private String alias;
    /**
     * is_black, no_see and no_let_see are stored as plain ints. Whatever values they take are
     * passed through unchanged by their accessors.
     */
    private int is_black;
    private int no_see;
    private int no_let_see;
    private int common_group_count;
    public  String name;
    public  String ercode;
    public  int type;
    public  int isfriend;
    public String pull_emchat_name;
    private int friend_state;
    private String source;

    /**
     * friend_apply_id is an int, unlike user_id, which is kept as a String.
     */
    private int friend_apply_id;
    private String pull_nickname;

    private List<String> community_image;
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * This returns the same logo field as getLogo, so both getters always agree.
     */
    public String getUser_logo_thumb() {
        return logo;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * This is the only setter for logo; no setLogo exists. Anything assigned here is what getLogo
     * returns.
     */
    public void setUser_logo_thumb(String user_logo_thumb) {
        this.logo = user_logo_thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * The getter reads the imname field despite its name. It is paired with setUser_emchat_name
     * below, which writes the same field.
     */
    public String getUser_emchat_name() {
        return imname;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.imname = user_emchat_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getNo_see() {
        return no_see;
    }

    public void setNo_see(int no_see) {
        this.no_see = no_see;
    }

    public int getNo_let_see() {
        return no_let_see;
    }

    public void setNo_let_see(int no_let_see) {
        this.no_let_see = no_let_see;
    }

    public int getCommon_group_count() {
        return common_group_count;
    }

    public void setCommon_group_count(int common_group_count) {
        this.common_group_count = common_group_count;
    }

    public int getFriend_state() {
        return friend_state;
    }

    public void setFriend_state(int friend_state) {
        this.friend_state = friend_state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getFriend_apply_id() {
        return friend_apply_id;
    }

    public void setFriend_apply_id(int friend_apply_id) {
        this.friend_apply_id = friend_apply_id;
    }

    /**
     * The list reference is returned as stored, not copied, so changes made through it alter this
     * bean's list.
     */
    public List<String> getCommunity_image() {
        return community_image;
    }

    /**
     * The caller's list is kept by reference. Later changes to it are visible through
     * getCommunity_image.
     */
    public void setCommunity_image(List<String> community_image) {
        this.community_image = community_image;
    }

    public String getPull_nickname() {
        return pull_nickname;
    }

    public void setPull_nickname(String pull_nickname) {
        this.pull_nickname = pull_nickname;
    }
}
