/*
 * Shows a paged list of nearby users and opens a user's profile when a row is tapped.
 * Pull-to-refresh resets the page p to 1 and load-more increments it, and both fetch through
 * getDataFromServer, which sends the stored location. The reply rebuilds or extends lists, the
 * list handed to the adapter, and a failed load-more steps p back.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.util.AccountUtils;
import com.furao.taowoshop.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class NearPeopleActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    NearPeopleAdapter adapter;
    int p = 1;
    List<NearPeopleBean> lists = new ArrayList<>();
    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_nearpeople);
        ButterKnife.bind(this);
        setActivityTitle("附近的人");
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NearPeopleAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NearPeopleActivity.this, UserInfoActivity.class);
                // The row position is used directly as an index into lists, so lists must keep the
                // order of the shown rows.
                intent.putExtra("userId",lists.get(position).getUser_id());
                startActivity(intent);
            }
        });

        // Starts the first load as soon as the screen is set up, without a pull gesture.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                getDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                p++;
                getDataFromServer();
            }
        });
    }

    /**
     * Posts the token, page p and the lng/lat stored in MMKV. The response is applied according to
     * the page that was requested.
     */
    private void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        // page keeps the number that this request asked for, since p can change before the reply
        // arrives.
        final int page = p;
        params.put("p", page);
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        OkGo.<LazyResponse<List<NearPeopleBean>>>post("https://api.example/Api/user_api/getNearby").params(params).
                execute(new JsonCallback<LazyResponse<List<NearPeopleBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NearPeopleBean>>> response) {
                        // The same callback serves refresh and load-more, so both indicators are
                        // finished.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        List<NearPeopleBean> data = response.body().data;
                        // Page 1 replaces the list and shows the empty view if it brings no rows;
                        // a null or empty later page adds nothing.
                        if (page == 1) {
                            lists.clear();
                            if (data == null || data.size() == 0) {
                                adapter.setEmptyView(com.fr.hxim.R.layout.layout_empty);
                            }
                        }
                        if (data != null) {
                            lists.addAll(data);
                        }
                        adapter.setNewData(lists);
                    }

                    @Override
                    public void onError(Response<LazyResponse<List<NearPeopleBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // p is stepped back only for a failed later page that p still points at:
                        // if load-more for page 3 fails, p returns to 2 and the next load-more
                        // asks for 3 again; if a refresh has meanwhile reset p to 1, p is left
                        // alone.
                        if (page > 1 && p == page) {
                            p--;
                        }
                        super.onError(response);
                    }
                });
    }
}
