/*
 * Defines the two sides of the friend-circle feed screen. The Presenter methods start requests for
 * loading, deleting, liking, commenting and notices, and results return through the View's update2
 * and onNotice methods. Positions and ids pass through the presenter unchanged, so the view must
 * read them against its own list.
 */
package com.fr.hxim.ui.main.find.friendcircle;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.find.friendcircle.adapter.NoticeBean;

public interface CircleContract {

    interface View extends BaseView {
        void update2loadData(CircleBean circleBean);

        void updateEditTextBodyVisible(int visibility, String commentId, String circleId, int circlePosition, String nickname);

        void update2AddComment(CircleBean.CommunityBean.Comment1 addItem);

        void update2AddFavorite(int circlePosition);

        void update2DeleteComment(int circlePosition, String commentId);

        void update2DeleteFavort(int circlePosition);

        void update2DeleteCircle(String circleId);

        void onNotice(NoticeBean bean);
    }

    interface Presenter extends BasePresenter {
         void get_community_list_1_1(String user_id, String token, int page);
         void deleteCircle(String circleId);
         void addFavort(String circleId, int circlePosition);
         void deleteFavort(int circlePosition, String favortId);
         void deleteComment(int circlePosition, String id);
         void notice();
    }
}
