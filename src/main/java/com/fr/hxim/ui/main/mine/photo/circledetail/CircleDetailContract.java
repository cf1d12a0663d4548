/*
 * Declares a presenter contract for a single moment and the view it reports back to, linked
 * through BasePresenter<View>. Every Presenter request except deleteComment takes a community_id,
 * while deleteComment takes a comment id. The View's update methods receive the loaded
 * CommunityBean, nothing, a comment id or the new Comment1.
 */
package com.fr.hxim.ui.main.mine.photo.circledetail;

import com.fr.hxim.base.BasePresenter;
import com.fr.hxim.base.BaseView;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;

/** One moment's detail: load it, like or unlike it, comment, delete a comment. */
public class CircleDetailContract {
    public interface View extends BaseView {
        void showCircleDetail(CircleBean.CommunityBean bean);

        void update2AddFavorite();

        void update2DeleteFavort();

        void update2DeleteComment(String commentId);

        void update2AddComment(CircleBean.CommunityBean.Comment1 comment);
    }

    public interface Presenter extends BasePresenter<View> {
        void articleDetail(String community_id);

        void addFavort(String community_id);

        void deleteFavort(String community_id);

        void deleteComment(String commentId);

        void addComment(String community_id, String comment_content, String pid);
    }
}
