/*
 * Presenter for the mine screen that keeps a context and the view, and implements the contract's
 * three fetch methods. Only getWalletInfo sends a request. It posts the user token to the wallet
 * endpoint, then passes the parsed result to showWalletInfo on success or calls the view's onError
 * on failure.
 */
package com.fr.hxim.ui.main.mine;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.bean.WalletInfoBean;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class MinePresenter implements MineContract.Presenter{
    Context context;
    MineContract.View mView;

    public MinePresenter(Context context, MineContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getCollectInfo() {

    }

    @Override
    public void getMineData() {

    }

    @Override
    public void getWalletInfo() {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<WalletInfoBean>>post("https://api.example/Api/user_api/myWallet")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WalletInfoBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onSuccess(response);
                        // The view receives getResult() from the response body directly; no status
                        // value is checked here.
                        mView.showWalletInfo(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onError(response);
                        // Leaves error handling to the view, so the screen decides what to show
                        // when the wallet cannot be loaded.
                        mView.onError();
                    }
                });
    }
}
