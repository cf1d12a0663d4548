/*
 * Fetches one page of the user's photo album with an OkGo POST and hands the result to the
 * attached view. The request carries the stored user token, the type and the page number. A status
 * of 1 passes the data list and the same page number to showVideo. Any other status only shows the
 * server's info text as a toast, and an error callback calls the view's onError.
 */
package com.fr.hxim.ui.main.mine.photo.video;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class VideoPresenter implements VideoContract.Presenter {
    VideoContract.View mView;
    Context mContext;

    public VideoPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(@NonNull VideoContract.View view) {
        // Holds the one view that every response is delivered to; attaching again replaces it.
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void photoAlbum(int type, int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        params.put("p", p);
        // The call returns at once; the result arrives later through the callback below.
        OkGo.<LazyResponse<List<VideoBean>>>post("https://api.example/Api/user_api/photoAlbum")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<VideoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<VideoBean>>> response) {
                        if (response.body().status == 1) {
                            // The page number captured from the call is passed back, so the view
                            // can tell a first page, which replaces the list, from a later page,
                            // which is appended.
                            mView.showVideo(response.body().data, p);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<VideoBean>>> response) {
                        // The base callback's own error handling runs before the view is told.
                        super.onError(response);
                        mView.onError();
                    }

                });
    }
}
