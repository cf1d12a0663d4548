/*
 * Turns contact requests into HTTP POSTs through OkGo and passes each parsed answer to the view
 * given at construction. The sending methods build HttpParams, most of them with the account token
 * from AccountUtils. On success they unwrap the LazyResponse body and call the matching view
 * method with the friend list, the new-friend applications or the group applications, or with a
 * success signal after an application is handled. Only the success path is forwarded to the view
 * here.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Context;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.ui.main.contact.bean.ListWrapBean;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.List;

public class ContectPresenter implements ContectContract.Presenter {

    /**
     * Handed to every JsonCallback created here.
     */
    Context context;
    /**
     * Receives every result; each presenter serves the one view it was built with.
     */
    ContectContract.View mView;

    public ContectPresenter(Context context, ContectContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void getMyFriendList(String keyword) {

        HttpParams httpParams = new HttpParams();
        // Asks for the first page, with at most 1000 friends, in a single request.
        httpParams.put("page","1");
        httpParams.put("size","1000");
        // Unlike the other requests, this one goes through OkGoRequest and puts no token in its
        // own params.
        OkGoRequest.post("https://chat-api.example/im/user/friendList",this,httpParams,
                new JsonCallback<LazyResponse<ListWrapBean<ContactFriendBean>>>(context,false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ListWrapBean<ContactFriendBean>>> response) {
                        // Runs the base JsonCallback handling before the view is called.
                        super.onSuccess(response);

                        // Hands the view the list inside the wrapper's data field.
                        mView.showFriendData(response.body().data.list);
                    }
                });
    }

    @Override
    public void getNewfriendList() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // The answer is {total, list}, as ApplicationListFragment reads it.
        PostRequest<LazyResponse<NewFriendBean>> request = OkGo.<LazyResponse<NewFriendBean>>post("https://chat-api.example/im/user/doHandleApply").params(params);
        request.execute(new JsonCallback<LazyResponse<NewFriendBean>>(context,false) {
            @Override
            public void onSuccess(Response<LazyResponse<NewFriendBean>> response) {
                super.onSuccess(response);
                // A missing result reaches the view as null, which FriendApplayFragment shows as
                // its empty state.
                mView.showNewfriendData(response.body().getResult() == null ? null : response.body().getResult().list);
            }
        });

    }

    @Override
    public void operateApply(int state,String id ,String userId ,String emchatName) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        // FriendApplayFragment passes 1 or 2 here, depending on which button was clicked.
        httpParams.put("state", state);
        httpParams.put("id", id);
        httpParams.put("user_id", userId);
        httpParams.put("user_emchat_name", emchatName);

        PostRequest<LazyResponse<Void>> requst = OkGo.<LazyResponse<Void>>post("https://chat-api.example/Api/friends_api/doHandleApply").params(httpParams);
        // The only request here whose JsonCallback gets true as its second argument.
        requst.execute(new JsonCallback<LazyResponse<Void>>(context,true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);

                // Only signals success; the caller reloads the list itself.
                mView.operateSuccess();
            }
        });

    }

    /**
     * 获取入群申请
     */
    @Override
    public void getIntoGroupApply() {

        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());

        PostRequest<LazyResponse<List<GroupApplyInfoBean>>> requst = OkGo.<LazyResponse<List<GroupApplyInfoBean>>>post("https://chat-api.example/Api/Group/groupMemberList").params(httpParams);
        requst.execute(new JsonCallback<LazyResponse<List<GroupApplyInfoBean>>>(context,false) {
            @Override
            public void onSuccess(Response<LazyResponse<List<GroupApplyInfoBean>>> response) {
                super.onSuccess(response);
                // Passes getResult() through unchanged, null included.
                mView.showApplyData(response.body().getResult());
            }
        });
    }

    @Override
    public void AgreeOrCancel(String appid, String phonelist) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token",AccountUtils.getUserToken());
        httpParams.put("id",phonelist);
        httpParams.put("type",appid);
    }


}
