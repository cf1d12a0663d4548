package com.fr.hxim.ui.main.mine.photo.photo;

import java.util.List;

/** One month of the user's album pictures: month is "本月" or the month's number. */
public class PhotoBean {
    private String month;
    private List<ListBean> list;

    public String getMonth() { return month; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String community_id, community_image;

        public String getCommunity_id() { return community_id; }
        public String getCommunity_image() { return community_image; }
    }
}
