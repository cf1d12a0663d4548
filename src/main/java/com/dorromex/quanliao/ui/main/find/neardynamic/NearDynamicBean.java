package com.dorromex.quanliao.ui.main.find.neardynamic;

import java.util.ArrayList;
import java.util.List;

/** A public moment posted near the user; distance in km as the back end gives it. */
public class NearDynamicBean {
    public String community_id, user_id, nickname, user_logo, content, address, create_time, distance;
    public List<String> community_image = new ArrayList<>();
    public List<Like1> like = new ArrayList<>();
    public List<Comment1> comment = new ArrayList<>();

    public static class Like1 {
        public String user_id, nickname;

        public String getNickname() { return nickname; }
    }

    public static class Comment1 {
        public String nickname, comment_content;
    }
}
