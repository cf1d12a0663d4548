/*
 * Loads the signed-in user's groups one page at a time and hands each result to the view given to
 * the constructor. getGroupList posts the page with a fixed size of 10, and the reply goes to
 * onEmpty, showGroupData or onError. No paging state is kept here: the caller picks the page.
 */
package com.fr.hxim.ui.main.contact.presenter;

import android.content.Context;

import java.util.ArrayList;

import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.bean.ListWrapBean;
import com.fr.hxim.ui.main.contact.bean.MyGroupBean;
import com.fr.hxim.ui.main.contact.contract.GroupContract;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * Pages of the user's groups (all kinds) go to the view: rows, or onEmpty for an empty first page.
 */
public class GroupPresenter implements GroupContract.Presenter {

    Context context;
    GroupContract.View mView;

    public GroupPresenter(Context context, GroupContract.View view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void getGroupList(final int page) {
        HttpParams params = new HttpParams();
        params.put("type", "");
        params.put("page", page);
        params.put("size", 10);
        OkGoRequest.post("https://api.example/im/group/myGroups", this, params,
                new JsonCallback<LazyResponse<ListWrapBean<MyGroupBean>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ListWrapBean<MyGroupBean>>> response) {
                        super.onSuccess(response);
                        ListWrapBean<MyGroupBean> data = response.body().data;
                        // Only an empty first page counts as having no groups at all. An empty
                        // later page, say page 3, still reaches showGroupData as an empty list
                        // rather than calling onEmpty.
                        if (page == 1 && (data == null || data.list == null || data.list.isEmpty())) {
                            mView.onEmpty();
                        } else {
                            // A null data or list becomes an empty list, so the view is never
                            // handed null.
                            mView.showGroupData(data == null || data.list == null ? new ArrayList<MyGroupBean>() : data.list);
                        }
                    }

                    @Override
                    public void onError(Response<LazyResponse<ListWrapBean<MyGroupBean>>> response) {
                        super.onError(response);
                        mView.onError();
                    }
                });
    }
}
