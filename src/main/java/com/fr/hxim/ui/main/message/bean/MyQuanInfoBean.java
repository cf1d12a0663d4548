package com.fr.hxim.ui.main.message.bean;

import java.util.List;

/** One group of the user's collected circle items: the group's name (info) and its items. */
public class MyQuanInfoBean {
    private String info;
    private List<DataBean> data;

    public String getInfo() { return info; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String collect_id, collect_url, collect_name, collect_picture_url;

        public String getCollect_id() { return collect_id; }
        public String getCollect_url() { return collect_url; }
        public String getCollect_name() { return collect_name; }
        public String getCollect_picture_url() { return collect_picture_url; }
    }
}
