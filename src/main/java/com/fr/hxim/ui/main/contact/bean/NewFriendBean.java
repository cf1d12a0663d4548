/*
 * Holds an int total and a list of DataBean entries. Each entry carries user, message, time and
 * status strings. total is stored separately from the list's size.
 */
package com.fr.hxim.ui.main.contact.bean;

import java.util.List;

public class NewFriendBean {

    public int total;
    public List<DataBean> list;

    public static class DataBean {

        public String user_id;
        public String name;
        public String logo;
        public String nickname;
        public String add_time;
        public String msg;
        public String status;
        public String id;
    }
}
