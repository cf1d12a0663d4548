/*
 * Sends the circle requests with OkGo and hands each parsed result to the View it was built with.
 * Every method posts the user token plus its own parameters and parses the body as a LazyResponse.
 * On success it calls one View method, passing getResult() or, for the collect request, calling
 * operateSuccess. Any failure goes to the View's onError. Calls are asynchronous, so results
 * arrive in callback order rather than call order. The presenter keeps no state beyond the two
 * references it was built with.
 */
package com.fr.hxim.ui.main.circle;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.AccountUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class QuanQuanPresenter implements QuanQuanContract.Presenter {
    /**
     * Receives every result; it is set once in the constructor and read only inside the callbacks.
     */
    QuanQuanContract.View mView;
    /**
     * Handed to each JsonCallback together with a false flag.
     */
    Context context;

    public QuanQuanPresenter(Context context, QuanQuanContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getClassicList(int type) {
        // The token is read from AccountUtils each time a request is built, not stored in the
        // presenter.
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        OkGo.<LazyResponse<List<QuanClassBean>>>post("https://api.server.example/Api/Circle/classifyList")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<List<QuanClassBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuanClassBean>>> response) {
                        // The base callback's own success handling runs before the view is
                        // updated.
                        super.onSuccess(response);
                        mView.showClassicList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<QuanClassBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getClassInfoList(String id, int page) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        // The page number goes out under the key p; for example, page 2 is posted as p=2 next to
        // the class id.
        params.put("p", page);
        OkGo.<LazyResponse<List<QuanInfoBean>>>post("https://api.server.example/Api/Circle/detailedList")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<List<QuanInfoBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onSuccess(response);
                        // The list is forwarded without checks; SearchQuanInfoActivity, the
                        // receiver shown here, handles null and empty lists itself.
                        mView.showClassInfoList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void operateCollect(String id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("id", id);
        OkGo.<LazyResponse<Void>>post("https://api.server.example/Api/Circle/interest")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<Void>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The view reacts before the toast shows the info text from the body; in
                        // SearchQuanInfoActivity this reaction re-runs the current search.
                        mView.operateSuccess();
                        ToastUtil.showToast(response.body().getInfo());
                    }


                    @Override
                    public void onError(Response<LazyResponse<Void>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void searchInfo(String type, String content) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // type is a String here, unlike the int taken by getClassicList, and is posted unchanged
        // along with the search text.
        params.put("type", type);
        params.put("content", content);
        OkGo.<LazyResponse<List<QuanInfoBean>>>post("https://api.server.example/Api/Circle/search")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<List<QuanInfoBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onSuccess(response);
                        // Search results reuse showClassInfoList, so a view renders them exactly
                        // like a class's entry list.
                        mView.showClassInfoList(response.body().getResult());
                    }


                    @Override
                    public void onError(Response<LazyResponse<List<QuanInfoBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getTiketList() {
        HttpParams params = new HttpParams();
        // Only the token is sent; the ticket request takes nothing from the caller.
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<LotteryTiketBean>>>post("https://api.server.example/Api/Circle/lottery")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<List<LotteryTiketBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<LotteryTiketBean>>> response) {
                        super.onSuccess(response);
                        mView.shwoTiketlist(response.body().getResult());
                    }


                    @Override
                    public void onError(Response<LazyResponse<List<LotteryTiketBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
