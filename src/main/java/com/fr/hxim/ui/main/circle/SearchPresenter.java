/*
 * Loads and deletes a user's search history for a given type over HTTP and reports back to the
 * view. Both calls post the token and the type. A load hands the parsed SearchHistoryBean to
 * onGetSearchHistory. A delete calls onDelSearchHistory and then toasts the server's info text.
 * Either failure goes to onError.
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

public class SearchPresenter implements SearchContract.Presenter {
    SearchContract.View mView;
    Context context;

    public SearchPresenter(Context context, SearchContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void delSearchHistory(String type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // SearchActivity passes the same type string to both calls, so it reloads the history for
        // the type it just cleared.
        params.put("type", type);
        OkGo.<LazyResponse<Void>>post("https://api.server.example/Api/Circle/delSearchHistory")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<Void>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // The view is notified before the toast appears; SearchActivity responds
                        // by calling getSearchHistory again.
                        mView.onDelSearchHistory();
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
    public void getSearchHistory(String type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        OkGo.<LazyResponse<SearchHistoryBean>>post("https://api.server.example/Api/Circle/getSearchHistory")// 请求方式和请求url
                .params(params)// 请求参数
                .execute(new JsonCallback<LazyResponse<SearchHistoryBean>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<SearchHistoryBean>> response) {
                        super.onSuccess(response);
                        // The bean is forwarded unchecked; SearchActivity reads both its history
                        // list and its recommended list from it.
                        mView.onGetSearchHistory(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<SearchHistoryBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
