/*
 * Holds the parsed moments feed: a list of CommunityBean moments, each with its images, likes and
 * comments, plus a UserInfoBean for the header. Lists start empty and the list getters never
 * return null, so callers can loop without checks. The getters behave in two ways. getCommunity
 * and getCommunity_image hand back a new, unstored list when the field is null. getLike and
 * getComment store the list they create, so items added to it stay on the moment.
 */
package com.fr.hxim.ui.main.find.friendcircle;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the moments feed: the moments (newest first) and the header's user (the signed-in
 * user, or the user whose moments are shown).
 */
public class CircleBean {
    private List<CommunityBean> community = new ArrayList<>();
    private UserInfoBean user_info;

    public List<CommunityBean> getCommunity() {
        // A null field yields a fresh list on each call, so adding to it changes nothing here.
        return community == null ? new ArrayList<>() : community;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public static class UserInfoBean {
        /**
         * Public fields the feed header reads directly; any of them may be null.
         */
        public String user_id, nickname, user_logo, background_picture;
    }

    /** One moment. community_image holds image URLs; type is who may see it (1 public, 2 private). */
    public static class CommunityBean {
        private String community_id, user_id, nickname, user_logo, content, address, create_time;
        private String video, video_thumb, type, sign;
        private List<String> community_image = new ArrayList<>();
        private List<Like1> like = new ArrayList<>();
        private List<Comment1> comment = new ArrayList<>();

        public String getCommunity_id() { return community_id; }
        public String getUser_id() { return user_id; }
        public String getNickname() { return nickname; }
        public String getUser_logo() { return user_logo; }
        public String getContent() { return content; }
        public String getAddress() { return address; }
        public String getCreate_time() { return create_time; }
        public String getVideo() { return video; }
        public String getVideo_thumb() { return video_thumb; }
        public String getType() { return type; }
        /**
         * Otherwise the stored list itself is returned, so a caller that adds to it changes the
         * moment.
         */
        public List<String> getCommunity_image() { return community_image == null ? new ArrayList<>() : community_image; }

        /** "1" when the signed-in user likes it. */
        public String getSign() { return sign; }
        /**
         * Changes the like state locally; the feed adapter treats "1" as liked and anything else,
         * null included, as not liked.
         */
        public void setSign(String sign) { this.sign = sign; }

        public List<Like1> getLike() {
            // Stored, unlike in getCommunity, so likes added to the returned list stay on this
            // moment.
            if (like == null) like = new ArrayList<>();
            return like;
        }

        public List<Comment1> getComment() {
            if (comment == null) comment = new ArrayList<>();
            return comment;
        }

        /**
         * A null passed here is replaced by an empty list on the next getComment.
         */
        public void setComment(List<Comment1> comment) { this.comment = comment; }

        public static class Like1 {
            public String user_id, nickname, user_logo;

            /**
             * Leaves user_logo null; the feed reads only the nickname from a like.
             */
            public Like1(String user_id, String nickname) {
                this.user_id = user_id;
                this.nickname = nickname;
            }

            public String getUser_id() { return user_id; }
            public String getNickname() { return nickname; }
        }

        /** A comment; reply_nickname is set when it answers another comment. */
        public static class Comment1 {
            /**
             * reply_user_id and user_logo are set by the constructor, but no getter here reads
             * them.
             */
            private String community_comment_id, user_id, reply_user_id, user_logo, comment_content, nickname, reply_nickname;

            public Comment1(String community_comment_id, String user_id, String reply_user_id, String user_logo,
                            String comment_content, String nickname, String reply_nickname) {
                this.community_comment_id = community_comment_id;
                this.user_id = user_id;
                this.reply_user_id = reply_user_id;
                this.user_logo = user_logo;
                this.comment_content = comment_content;
                this.nickname = nickname;
                this.reply_nickname = reply_nickname;
            }

            public String getCommunity_comment_id() { return community_comment_id; }
            public String getUser_id() { return user_id; }
            public String getComment_content() { return comment_content; }
            public String getNickname() { return nickname; }
            public String getReply_nickname() { return reply_nickname; }
        }
    }
}
