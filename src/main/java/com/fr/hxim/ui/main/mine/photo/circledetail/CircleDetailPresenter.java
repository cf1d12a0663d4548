/*
 * Sends the circle-post detail screen's network requests and forwards the results to the attached
 * view. Each public method posts a form with the user's token to an endpoint through OkGo, and its
 * callback either hands the parsed data to the view or shows the server's info text as a toast.
 * The view is stored by attachView and cleared by detachView, and every callback checks it for
 * null, so an answer that arrives after detachView is dropped for the view.
 */
package com.fr.hxim.ui.main.mine.photo.circledetail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.find.friendcircle.CircleBean;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class CircleDetailPresenter  implements CircleDetailContract.Presenter{
    /**
     * Null until attachView and again after detachView; the callbacks read it when the answer
     * arrives, not when the request is sent.
     */
    CircleDetailContract.View mView;
    /**
     * Passed to the JsonCallbacks built with a second argument of true; deleteComment and
     * addComment use callbacks built without it.
     */
    Context context;

    public CircleDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void articleDetail(String community_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", community_id);
        OkGo.<LazyResponse<CircleBean.CommunityBean>>post("https://api.example/Api/Community/articleDetails")
                .params(params)
                .execute(new JsonCallback<LazyResponse<CircleBean.CommunityBean>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<CircleBean.CommunityBean>> response) {
                        super.onSuccess(response);
                        // Status 1 is the server's success code here: only then does the post
                        // reach showCircleDetail, and any other status shows the server's info as
                        // a toast.
                        if (response.body().status == 1){
                            if (mView != null) mView.showCircleDetail(response.body().data);
                        }else{
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void addFavort(String community_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", community_id);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/community_liike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // The toast and the view update run after any successful HTTP answer,
                        // whatever its status field holds.
                        ToastUtil.showToast(response.body().info + "");
                        if (mView != null) mView.update2AddFavorite();
                    }
                });
    }

    @Override
    public void deleteFavort(String community_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_id", community_id);
        // the same endpoint toggles the like on and off
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/community_liike/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context,true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        // As in addFavort, the view is told to drop the like after any answer that
                        // reaches onSuccess.
                        ToastUtil.showToast(response.body().info + "");
                        if (mView != null)
                            mView.update2DeleteFavort();
                    }
                });
    }

    @Override
    public void deleteComment(String commentId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("community_comment_id", commentId);
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/community_comment/post_deelete")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<Void>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        // The comment id passed in is handed back to the view, so the view knows
                        // which comment to remove; any status other than 1 shows only the toast.
                        if (response.body().status == 1 && mView != null)
                            mView.update2DeleteComment(commentId);
                    }
                });
    }

    @Override
    public void addComment(String community_id, String comment_content, String pid) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("comment_content", comment_content);
        // An empty or null pid omits community_comment_id, and the content is sent as a top-level
        // comment; a non-empty pid sends it as a reply to that comment.
        if (!TextUtils.isEmpty(pid)) {
            params.put("community_comment_id", pid);
        }
        if (!TextUtils.isEmpty(community_id))
            params.put("community_id", community_id);
        OkGo.<LazyResponse<String>>post("https://api.example/Api/community_comment/post_uppdate")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        ToastUtil.showToast(response.body().info + "");
                        // The new comment is built on the device from the returned data string,
                        // the current user id, the sent content and the nickname stored under
                        // "nickname" in the default MMKV store, so the view can show it without
                        // reloading the post.
                        if (mView != null)
                            mView.update2AddComment(new CircleBean.CommunityBean.Comment1(response.body().data,
                                    AccountUtils.getUserId(), "", "", comment_content,  MMKV.defaultMMKV().decodeString("nickname"), ""));
                    }
                });
    }

    @Override
    public void attachView(@NonNull CircleDetailContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
