/*
 * Searches for a user by key and parses the reply by hand with fastjson instead of through a typed
 * JsonCallback. The response is kept as a raw string, then its status, data and info fields are
 * read from it; status 1 turns data into a FriendInfobean for the view, and anything else reports
 * an empty result.
 */
package com.fr.hxim.ui.main.message.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;
import com.fr.hxim.ui.main.message.contract.SearchInfoContract;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class SearchInfoPresenter implements SearchInfoContract.Presenter {
    Context context;
    SearchInfoContract.View mView;

    public SearchInfoPresenter(Context context, SearchInfoContract.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void searchFriend(String key) {
        HttpParams params = new HttpParams();
        params.put("searchKey", key);
        OkGo.<Object>post("https://hxim-api.example/im/user/searchUser")
                .params(params)
                .execute(new AbsCallback<Object>() {
                    // Hands the raw response body on as a string
                    @Override
                    public String convertResponse(okhttp3.Response response) throws Throwable {
                        // The body is read fully into a string before the okhttp response is
                        // closed, so nothing reads the stream after this point.
                        String repString = new StringConvert().convertResponse(response);
                        response.close();
                        return repString;
                    }

                    @Override
                    public void onSuccess(Response<Object> response) {
                        // The same string is parsed once per field; status must be present, since
                        // the Integer from getInteger is unboxed into an int.
                        int status = JSON.parseObject((String) response.body()).getInteger("status");
                        String data = JSON.parseObject((String) response.body()).getString("data");
                        String info = JSON.parseObject((String) response.body()).getString("info");
                        // Any status other than 1 goes to onEmpty, so the view cannot tell a
                        // search with no match from a server-side failure.
                        if (status == 1){
                            // data is itself a JSON string and is parsed a second time into the
                            // bean.
                            FriendInfobean bean = JSON.parseObject((String) data, FriendInfobean.class);
                            mView.showUserInfo(bean);
                        }else {
                            mView.onEmpty();
                        }
                    }
                });
    }
}
