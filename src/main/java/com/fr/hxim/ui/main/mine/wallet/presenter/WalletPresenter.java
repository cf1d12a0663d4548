/*
 * Loads a user's wallet summary and a paged list of balance entries for a view. Each request
 * starts from a fresh HttpParams carrying the token from AccountUtils, is posted with OkGo, and is
 * answered on a JsonCallback. That callback first runs its base handling, then passes
 * body().getResult() to the view, or calls the view's onError on failure. The context and view
 * given to the constructor are kept for the presenter's lifetime and used by every callback, so a
 * request that returns after the screen is gone still calls the view.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.bean.BalanceBean;
import com.fr.hxim.ui.main.mine.wallet.bean.WalletInfoBean;
import com.fr.hxim.ui.main.mine.wallet.contract.WalletContract;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class WalletPresenter implements WalletContract.Presenter {
    /**
     * Passed to each JsonCallback constructor along with a flag. Both fields are set once in the
     * constructor and never cleared.
     */
    Context context;
    WalletContract.View mView;

    public WalletPresenter(Context context, WalletContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void getWalletInfo() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());

        OkGo.<LazyResponse<WalletInfoBean>>post("https://api.example/Api/user_api/myWallet")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<WalletInfoBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<WalletInfoBean>> response) {
                        // The base handler runs before the view sees the result, so any shared
                        // processing it does is done first.
                        super.onSuccess(response);
                        mView.showWalletInfo(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<WalletInfoBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getBlanceList(int page, String type, String year, String month) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        // The page number is sent under the key p. Type, year and month are strings passed through
        // unchanged from the caller.
        httpParams.put("p", page);
        httpParams.put("type", type);
        httpParams.put("year", year);
        httpParams.put("month", month);
        OkGo.<LazyResponse<BalanceBean>>post("https://api.example/pay/accoountList")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<BalanceBean>>(context, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<BalanceBean>> response) {
                        super.onSuccess(response);
                        mView.showBalanceList(response.body().getResult());
                    }

                    @Override
                    public void onError(Response<LazyResponse<BalanceBean>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }

    @Override
    public void getRedRecordList(String year, String month, int page) {

    }
}
