package com.fr.hxim.ui.main.mine.photo.video;

import java.util.List;

/** One month of the user's album videos: month is "本月" or the month's number. */
public class VideoBean {
    private String month;
    private List<ListBean> list;

    public String getMonth() { return month; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String community_id, community_video, community_video_thumb;

        public String getCommunity_id() { return community_id; }
        public String getCommunity_video() { return community_video; }
        public String getCommunity_video_thumb() { return community_video_thumb; }
    }
}
