/*
 * Posts the user's token to three circle endpoints with OkGo and routes each parsed reply to the
 * stored view. Every request is asynchronous: each success handler first calls JsonCallback's own
 * onSuccess and then hands the result to the view, and each failure runs the callback's onError
 * before the view's onError. The context and view come in through the constructor and are used by
 * every callback, so both must still be usable when a reply arrives.
 */
package com.fr.hxim.ui.main.message.presenter;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.message.bean.MyQuanInfoBean;
import com.fr.hxim.ui.main.message.contract.MyQuanContract;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyQuanPresenter implements MyQuanContract.Presenter {
    Context context;
    MyQuanContract.View mView;
    public MyQuanPresenter(Context context, MyQuanContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getMyQuanInfos() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<MyQuanInfoBean>>>post("https://hxim-api.example/Api/Circle/myInterest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MyQuanInfoBean>>>(context, false){
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyQuanInfoBean>>> response) {
                        super.onSuccess(response);
                        // Only status 1 reaches the view; with any other status this handler calls
                        // no view method and the shown list stays as it was.
                        if (response.body().status == 1){
                            mView.showQuanInfos(response.body().getResult());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MyQuanInfoBean>>> response) {
                        super.onError(response);
                        // onError comes from BaseView and runs after the callback's own error
                        // handling, the same order used in the other two requests.
                        mView.onError();
                    }
                });
    }

    @Override
    public void getQuanMoreInfo(String actionType, int page) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", actionType);
        // The page is posted unchanged as p, so the caller decides where numbering starts and when
        // to stop paging.
        params.put("p", page);
        OkGo.<LazyResponse<List<MyQuanInfoBean.DataBean>>>post("https://hxim-api.example/Api/Circle/myMore")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MyQuanInfoBean.DataBean>>>(context, false){
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyQuanInfoBean.DataBean>>> response) {
                        super.onSuccess(response);
                        // Unlike getMyQuanInfos, no status check is made here, so the view
                        // receives whatever result the body holds.
                        mView.showMoreInfos(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<MyQuanInfoBean.DataBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void operateCollect(String circleId) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", circleId);
        OkGo.<LazyResponse<Void>>post("https://hxim-api.example/Api/Circle/interest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<Void>>(context, false){
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The view is told before the toast, and the toast shows the server's info
                        // text for any reply that reaches onSuccess.
                        mView.operateSuccess();
                        ToastUtils.showShort(response.body().getInfo());
                    }

                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
