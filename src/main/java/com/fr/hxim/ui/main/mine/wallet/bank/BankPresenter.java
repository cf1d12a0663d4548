/*
 * Loads the user's bank list with an OkGo POST that carries the user token and forwards the parsed
 * result to the attached view. Requests are tagged with the constructor's context, so detachView
 * can cancel them and also drop the view. Callbacks check mView for null, so a response that
 * arrives after detach is ignored.
 */
package com.fr.hxim.ui.main.mine.wallet.bank;

import android.content.Context;
import android.support.annotation.NonNull;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class BankPresenter implements BankContarct.Presenter {

    Context context;
    BankContarct.View mView;


    /**
     * The context serves only as the request tag shared by getAccountList and detachView.
     */
    public BankPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(@NonNull BankContarct.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView=null;
        // Cancels every pending request tagged with this context, not only the bank list call.
        OkGo.getInstance().cancelTag(context);
    }

    @Override
    public void getAccountList() {
        HttpParams params = new HttpParams();
        // The token from AccountUtils is the only parameter sent.
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<BankBean>>>post("https://api.example/Api/user_api/bank_list")
                .tag(context)
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<BankBean>>>() {

                    @Override
                    public void onSuccess(Response<LazyResponse<List<BankBean>>> response) {
                        // getResult is passed on unchecked, so getListSuccess receives whatever
                        // list or null the response holds.
                        if (mView != null) {
                            mView.getListSuccess(response.body().getResult());
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<BankBean>>> response) {
                        // The base JsonCallback handles the error first, then the view ends its
                        // refresh.
                        super.onError(response);
                        if (mView != null) {
                            mView.onError();
                        }
                    }
                });
    }


}
