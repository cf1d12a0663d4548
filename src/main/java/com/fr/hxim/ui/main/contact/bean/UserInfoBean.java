/*
 * Wraps an int status, a String info and a nested DataBean holding one user's profile fields, each
 * reached through a getter and setter pair. data stays null until set, so a chain like
 * getData().getNickname() needs a null check first. In DataBean, is_black and friend_state are
 * ints that default to 0; every other field is a String that defaults to null.
 */
package com.fr.hxim.ui.main.contact.bean;

public class UserInfoBean {

    /**
     * status stays 0 and info stays null until set, so a 0 alone does not show that a value was
     * supplied.
     */
    private int status;
    private String info;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns the stored DataBean reference itself; after setData(null) it returns null.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Being static and nested, DataBean can be created without an outer UserInfoBean instance.
     */
    public static class DataBean {

        private String user_id;
        private String user_logo_thumb;
        private String nickname;
        /**
         * gender is text, not a number or enum, so comparisons use String equals.
         */
        private String gender;
        private String user_emchat_name;
        private String mobile;
        /**
         * The last login time is kept as an unparsed String; turning it into a date is up to the
         * caller.
         */
        private String user_last_login_time;
        private String alias;
        /**
         * is_black and friend_state read 0 both when absent and when explicitly 0; the two cases
         * cannot be told apart here.
         */
        private int is_black;
        private int friend_state;
        /**
         * friend_apply_id and share_url are plain Strings and are null when not provided.
         */
        private String friend_apply_id;
        private String share_url;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public void setUser_logo_thumb(String user_logo_thumb) {
            this.user_logo_thumb = user_logo_thumb;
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

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_last_login_time() {
            return user_last_login_time;
        }

        public void setUser_last_login_time(String user_last_login_time) {
            this.user_last_login_time = user_last_login_time;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        /**
         * Returns the raw int flag. Any meaning beyond 0 is decided by whoever reads it.
         */
        public int getIs_black() {
            return is_black;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        public int getFriend_state() {
            return friend_state;
        }

        public void setFriend_state(int friend_state) {
            this.friend_state = friend_state;
        }

        public String getFriend_apply_id() {
            return friend_apply_id;
        }

        public void setFriend_apply_id(String friend_apply_id) {
            this.friend_apply_id = friend_apply_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
