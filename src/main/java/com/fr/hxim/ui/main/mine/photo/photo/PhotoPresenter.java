/*
 * Loads one page of the photo album from the server and passes it to the attached view. The page
 * number the caller sends is the same one returned to showPhoto, so the view can tell a first page
 * from a later one. Both callbacks call the view directly, so attachView must have run before any
 * answer arrives.
 */
package com.fr.hxim.ui.main.mine.photo.photo;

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

public class PhotoPresenter implements PhotoContract.Presenter {

    PhotoContract.View mView;
    Context mContext;

    public PhotoPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void attachView(@NonNull PhotoContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    @Override
    public void photoAlbum(int type,final int page) {
        HttpParams params = new HttpParams();
        params.put("token" , AccountUtils.getUserToken());
        // The type and page travel as the "type" and "p" form fields, together with the user's
        // token.
        params.put("type",type);
        params.put("p",page);
        OkGo.<LazyResponse<List<PhotoBean>>>post("https://api.example/Api/user_api/photoAlbum")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<PhotoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<PhotoBean>>> response) {
                        // Only status 1 reaches showPhoto; a failed answer reaches the view's
                        // onError below.
                        if (response.body().status == 1 ){
                            mView.showPhoto(response.body().data,page);
                        }else{
                            ToastUtil.showToast(response.body().info);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<PhotoBean>>> response) {
                        // After the parent callback's own error handling, the view is told so that
                        // it can stop its spinners and step back its page counter.
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
