/*
 * Drives a cash withdrawal screen: it lists the user's saved payout accounts, fetches a
 * WithdrawalBean from accoount_withdraw, and submits a withdrawal request. Every call sends the
 * stored user token with OkGo and reports back through the view held since construction. The two
 * account-list calls hit the same endpoint and differ only in the type they send and the view
 * method that receives the list. Only the withdrawal submit builds its callback with the context
 * and calls the base success handler. The three lookups use the no-argument callback, check that
 * the view is set, and define no error handler, so a failed lookup never reaches the view.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.ui.main.mine.wallet.bean.WithdrawalBean;
import com.fr.hxim.ui.main.mine.wallet.contract.WithdrawalContract;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;

public class WithdrawalPresenter implements WithdrawalContract.Presenter {
    Context context;
    WithdrawalContract.View mView;

    public WithdrawalPresenter(Context context, WithdrawalContract.View mView) {
        this.context = context;
        this.mView = mView;
    }


    @Override
    public void getMineData() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The account type is fixed at 2 here. getAccountList below queries the same endpoint with
        // a type chosen by the caller.
        params.put("type", 2);
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://api.example/Api/user_api/getUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        if (mView != null) {
                            mView.refreshData(response.body().getResult());
                        }
                    }
                });
    }

    // 提现
    @Override
    public void bill_cash(String money, String id, String password) {
        // Sends the amount as apply_money, the chosen account id as number_id and the payment
        // password as user_pay_pwd. All are strings given by the caller, with no checks in this
        // method.
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("apply_money", money);
        httpParams.put("number_id", id);
        httpParams.put("user_pay_pwd", password);
        OkGo.<LazyResponse<Void>>post("https://api.example/Api/user_api/withdrawCash")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<Void>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<Void>> response) {
                        super.onSuccess(response);
                        // On success the view is told first, and then the server's info message is
                        // shown as a toast. There is no onError override, so a failed submit gets
                        // only JsonCallback's own handling and the view is not told.
                        mView.succeed();
                        ToastUtils.showShort(response.body().getInfo());
                    }
                });
    }


    @Override
    public void getAccountList(int type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", type);
        OkGo.<LazyResponse<List<ExtractAccountBean>>>post("https://api.example/Api/user_api/getUserAccoount")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<ExtractAccountBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<ExtractAccountBean>>> response) {
                        if (mView != null) {
                            mView.getListSuccess(response.body().getResult());
                        }
                    }
                });
    }


    @Override
    public void account_withdraw() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<WithdrawalBean>>post("https://api.example/Api/user_api/accoount_withdraw")
                .params(params)
                .execute(new JsonCallback<LazyResponse<WithdrawalBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<WithdrawalBean>> response) {
                        if (mView != null) {
                            mView.onAccountWithdraw(response.body().getResult());
                        }
                    }
                });
    }

}
