/*
 * Sends the emoticon requests for the "mine" screen over OkGo and passes successful results to
 * whichever view is attached. Each call posts the stored user token plus one parameter. The
 * callback treats status 1 as success and forwards the payload to the view; any other status shows
 * the server's info text as a toast. attachView and detachView bracket the view's lifetime, so
 * replies that arrive after detach are dropped.
 */
package com.fr.hxim.ui.main.mine.expression;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.EmoticonBean;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ExpressionPresenter implements ExpressionContract.Presenter {
    Context context;
    ExpressionContract.View mView;

    public ExpressionPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void emoticonList(int p) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        OkGo.<LazyResponse<List<ExpressionBean>>>post("https://api.example/Api/user_api/emoticonList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExpressionBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExpressionBean>>> response) {
                        // The view is null-checked because the reply is asynchronous and may
                        // arrive after detachView has cleared it.
                        if (response.body().status == 1) {
                            if (mView != null) mView.emoticonList(response.body().data);
                        } else {
                            ToastUtil.showToast(response.body().info);
                        }
                    }
                });
    }

    @Override
    public void addEmojion(String emid) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", emid);
        OkGo.<LazyResponse<EmoticonBean>>post("https://api.example/Api/user_api/addEmoticon")
                .params(params)
                .execute(new JsonCallback<LazyResponse<EmoticonBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<EmoticonBean>> response) {
                        if (response.body().status == 1) {
                            if (mView != null) mView.addSuccess(response.body().getResult());
                        } else {
                            ToastUtil.showToast(response.body().getInfo());
                        }
                    }
                });
    }

    @Override
    public void attachView(@NonNull ExpressionContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        // With the reference cleared, pending callbacks still finish but no longer reach a view.
        mView = null;
    }
}
