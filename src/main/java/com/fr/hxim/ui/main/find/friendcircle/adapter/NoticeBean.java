package com.fr.hxim.ui.main.find.friendcircle.adapter;

import java.util.List;

/** The unread notices of the moments (likes and comments on the user's moments): count, and the list when asked. */
public class NoticeBean {
    private String count;
    private String user_logo;
    private List<Notice> list;

    public String getCount() { return count == null ? "0" : count; }
    public String getUser_logo() { return user_logo; }
    public List<Notice> getList() { return list; }

    /** One notice: type 1 like, 2 comment (content holds the text). */
    public static class Notice {
        public String community_id, user_id, nickname, user_logo, type, content, community_image, create_time;
    }
}
