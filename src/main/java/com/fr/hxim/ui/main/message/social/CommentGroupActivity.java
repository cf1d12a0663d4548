/*
 * Shows a paged list of the group chats shared with the user whose id arrives in the "userId"
 * extra, and opens a group chat when an item is tapped. Pull-to-refresh resets page counter p to 1
 * and load-more increments it; both then call getDataFromServer. That method posts the token, user
 * id and page, clears lists on page 1 or appends the returned page, and hands the whole
 * accumulated list to the adapter. The click handler reads lists at the adapter position, so it
 * relies on lists matching what the adapter shows.
 */
package com.fr.hxim.ui.main.message.social;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.AccountUtils;
import com.furao.taowoshop.R;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupActivity extends BaseActivity{
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Page number sent as "p". It starts at 1, goes back to 1 on refresh, and is stepped back
     * after a failed load-more.
     */
    int p=1;
    GroupAdapter adapter;
    List<GroupBean> lists=new ArrayList<>();
    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.acitvity_commentgroup);
        ButterKnife.bind(this);
        setActivityTitle("共同群聊");
        adapter=new GroupAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void processLogic() {
        // Starts a refresh when the screen opens, so page 1 is requested without the user pulling.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p=1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Moves to the next page. If that request fails, onError steps p back so the same
                // page is asked for again next time.
                p++;
                getDataFromServer();
            }
        });
        adapter.setOnConsentClickListener(new GroupAdapter.OnConsentClickListener() {
            @Override
            public void onConsentCilck(int position) {
                Intent intent = new Intent(CommentGroupActivity.this, ChatActivity.class);
                // 2 = group chat
                intent.putExtra("chatType", 2);
                // The position comes from the adapter, so the group id is only right if lists
                // holds the same items in the same order.
                intent.putExtra("userId", lists.get(position).getGroup_emchat_id());
                startActivityForResult(intent, 0);
            }
        });
    }
    private void getDataFromServer() {
        HttpParams params=new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("user_id",getIntent().getStringExtra("userId"));
        params.put("p",p);
        OkGo.<LazyResponse<List<GroupBean>>>post("https://api.example/Api/Group/commonGroups")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<GroupBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<GroupBean>>> response) {
                        super.onSuccess(response);
                        if(response.body().status==1){
                            // On page 1 the old items are dropped so a refresh replaces the list
                            // instead of duplicating it; later pages append.
                            if(p==1){
                                lists.clear();
                            }
                            lists.addAll(response.body().data);
                            // The adapter receives the full accumulated list, not only the page
                            // just loaded.
                            adapter.addAllData(lists);
                        }else{
                            ToastUtil.showToast(response.body().info);
                        }
                        // Both indicators are finished whichever gesture started the request, so
                        // the spinner stops both on status 1 and after the info toast.
                        mRefreshLayout.finishLoadmore();
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<GroupBean>>> response) {
                        super.onError(response);
                        // Undoes the increment from a failed load-more; for example p goes from 2
                        // to 3, the request fails, and p returns to 2. Page 1 is never taken below
                        // 1.
                        if(p>1){
                            p--;
                        }
                    }
                });
    }
}
