/*
 * Drives the friend-circle feed: each network method puts a token in form parameters, posts them
 * with OkGo, and on success calls back into the CircleContract.View held in one field. That view
 * reference is the only shared state, and every view update checks it for null, so once recycle()
 * clears it, replies still in flight skip the view. Requests are asynchronous and independent, so
 * nothing orders them; ids and list positions from the caller come back unchanged in the view
 * callbacks.
 */
package com.fr.hxim.ui.main.find.friendcircle;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.fr.hxim.base.BaseView;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.find.friendcircle.adapter.NoticeBean;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class CirclePresenter implements CircleContract.Presenter {

    /**
     * Set by the constructor and cleared only by recycle(); callbacks read it when the reply
     * arrives, not when the request was sent.
     */
    private CircleContract.View view;

    public CirclePresenter(CircleContract.View view){
        this.view=view;
    }


    /**
     * Loads one page of the feed; the page number is sent as "p", and the token comes from the
     * caller rather than from AccountUtils.
     */
    @Override
    public void get_community_list_1_1(String user_id, String token, int page) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // A null or empty user_id is left out of the request entirely rather than sent as an empty
        // value.
        if(!TextUtils.isEmpty(user_id)) {
            params.put("user_id", user_id);
        }
        params.put("p", page);

        OkGo.<LazyResponse<CircleBean>>post("https://api.hxim.example/Api/Community/get_community_list_1_1")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean>> response) {
                        if(view!=null){
                            // Hands the whole parsed CircleBean to the view without checking the
                            // response status.
                            view.update2loadData(response.body().data);
                        }

                    }

                    @Override
                    public void onError(Response<LazyResponse<CircleBean>> response) {
                        // Runs JsonCallback's own error handling first; this is the only request
                        // here whose failure reaches the view.
                        super.onError(response);
                        if(view!=null) view.onError();
                    }
                });
    }

    /**
     * 删除朋友圈
     * @param circleId
     */
    @Override
    public void deleteCircle(String circleId) {
        // The circle id goes out as community_id, and on success that same id, not anything read
        // from the response, is passed to update2DeleteCircle.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", circleId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.hxim.example/Api/Community/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // The "" + concatenation turns info into a String, so a null info shows as
                        // the text null.
                        ToastUtil.showToast(""+response.body().info);
                        if(view!=null){
                            view.update2DeleteCircle(circleId);
                        }

                    }

                });
    }

    /**
     * 点赞
     * @param circleId
     * @param circlePosition
     */
    @Override
    public void addFavort(String circleId, int circlePosition) {
        // The response payload is not used; success alone triggers update2AddFavorite with the
        // caller's position, so that position must still point at the same item when the reply
        // arrives.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", circleId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.hxim.example/Api/community_liike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(""+response.body().info);
                        if(view!=null) view.update2AddFavorite(circlePosition);
                    }

                });
    }

    /**
     * Posts to the same endpoint with the same community_id parameter as addFavort, here filled
     * from favortId; only the view callback run on success differs.
     */
    @Override
    public void deleteFavort(int circlePosition, String favortId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", favortId);

        OkGo.<LazyResponse<List<Void>>>post("https://api.hxim.example/Api/community_liike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(""+response.body().info);
                        if(view!=null) view.update2DeleteFavort(circlePosition);
                    }

                });
    }

    /**
     * 添加评论
     * @param comment_content
     * @param circleId
     * @param commentId
     * @param nickname
     */
    public void addComment(String comment_content, String circleId, String commentId,final String nickname) {
        // Not declared in CircleContract.Presenter, so it can only be called through a
        // CirclePresenter reference.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content", comment_content);
        // commentId and circleId are each sent only when non-empty, so a request can carry either,
        // both or neither.
        if(!TextUtils.isEmpty(commentId)) {
            params.put("community_comment_id", commentId);
        }
        if(!TextUtils.isEmpty(circleId)) {
            params.put("community_id", circleId);
        }

        OkGo.<LazyResponse<String>>post("https://api.hxim.example/Api/community_comment/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast(""+response.body().info);
                        if(view!=null){
                            // Builds the new comment locally instead of reloading: the response
                            // data string goes first, then the current user's id, two empty
                            // strings, the typed text, the current user's nickname and the
                            // nickname passed in.
                            CircleBean.CommunityBean.Comment1 addItem = new CircleBean.CommunityBean.Comment1(response.body().data,AccountUtils.getUserId(),"","",comment_content,AccountUtils.getUser().getNickname(),nickname);
                            view.update2AddComment(addItem);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<String>> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Deletes one comment by id; the position and id both come back to the view unchanged so it
     * can find the entry to remove.
     */
    @Override
    public void deleteComment(int circlePosition, String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_comment_id", id);

        OkGo.<LazyResponse<List<Void>>>post("https://api.hxim.example/Api/community_comment/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(""+response.body().info);
                        if(view!=null) view.update2DeleteComment(circlePosition,id);
                    }

                });
    }

    /**
     * 显示editext
     * @param commentId
     * @param circleId
     * @param circlePosition
     * @param nickname
     */
    public void showEditTextBody(String commentId, String circleId, int circlePosition, String nickname) {
        // Makes no request: the edit box is always set VISIBLE, with the ids, position and
        // nickname forwarded as given.
        if(view!=null){
            view.updateEditTextBodyVisible(View.VISIBLE, commentId, circleId, circlePosition, nickname);
        }
    }

    @Override
    public void notice() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<NoticeBean>>post("https://api.hxim.example/Api/Community/notice")
                .params(params)
                .execute(new JsonCallback<LazyResponse<NoticeBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
                        // Unlike the other callbacks this checks status: only status 1 reaches the
                        // view, and any other reply is dropped silently.
                        if (view != null && response.body().status == 1) view.onNotice(response.body().data);
                    }
                });
    }

    @Override
    public void attachView(@NonNull BaseView view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * Call when the screen goes away; afterwards pending replies skip their view updates, though
     * requests already sent still complete and their toasts still show.
     */
    public void recycle() {
        view=null;
    }
}
