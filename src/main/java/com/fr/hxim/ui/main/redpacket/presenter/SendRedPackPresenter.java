/*
 * Turns red-packet requests into POSTs built with OkGo, and each request carries the current user
 * token from AccountUtils. The detail request parses its reply into a RedReceivedDetailBean, hands
 * it to the view, and then shows the reply's info text as a toast. The send request passes its
 * reply only to JsonCallback's own success handling.
 */
package com.fr.hxim.ui.main.redpacket.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.fr.hxim.ui.main.redpacket.contract.SendRedPackContract;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SendRedPackPresenter implements SendRedPackContract.Presenter {

    /**
     * The detail callback checks this for null before making any call on it.
     */
    SendRedPackContract.View mView;
    Context context;

    public SendRedPackPresenter(Context context, SendRedPackContract.View mView){
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void checkPower(String url) {
    }

    @Override
    public void sendRedPack(String num, String title, String money, String paypwd,
                            String id, String is_open, String type) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("quantity",num);
        params.put("title",title);
        params.put("money",money);
        params.put("pay_pwd",paypwd);
        params.put("allow_get_user_id",id);


        // group_id is sent only when type is non-empty, so a null or empty type posts without it;
        // num, title, money, password and id are added every time.
        if (!TextUtils.isEmpty(type)){
            params.put("group_id",type);
        }

        OkGo.<LazyResponse<String>>post("https://api.example/Api/gift_api/give_gift")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        super.onSuccess(response);
                    }
                });
    }

    @Override
    public void getRedPackDetail(String gift_id, String group_emchat_id) {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("gift_id",gift_id);
        params.put("group_emchat_id",group_emchat_id);

        OkGo.<LazyResponse<RedReceivedDetailBean>>post("https://api.example/pay/giftInfo")
                .params(params)
                .execute(new JsonCallback<LazyResponse<RedReceivedDetailBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<RedReceivedDetailBean>> response) {

                        // The result is passed to the view even when it is null; the toast comes
                        // after it and appears only when the reply's info text is non-empty.
                        if (mView!=null){
                            mView.showRedDetail(response.body().getResult());
                            if (!TextUtils.isEmpty(response.body().getInfo())){
                                ToastUtils.showShort(response.body().getInfo());
                            }
                        }

                    }
                });

    }
}
