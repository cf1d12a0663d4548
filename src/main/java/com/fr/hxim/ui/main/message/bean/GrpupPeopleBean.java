package com.fr.hxim.ui.main.message.bean;

import java.util.List;

/**
 * The group member list ({status, info, data}). type is "0" member, "1" admin, "2" owner; is_dd 1
 * marks a member on the department white list. The fields GroupMemberToFriendActivity reads are public: it fills
 * this bean with fastjson, which sets no private field.
 */
public class GrpupPeopleBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String imname;
        public String name;
        public String logo;
        public String levels;
        public int is_dd;
        public String nickname;
        public String user_emchat_name;
        public String type;
        public String user_logo_thumb;
        private String user_money;
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public String getType() {
            return type;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }
    }
}
