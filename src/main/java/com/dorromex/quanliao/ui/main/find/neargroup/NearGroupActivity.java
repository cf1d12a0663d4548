/*
 * Shows a searchable, paged list of nearby groups and opens a group's detail screen when a row is
 * tapped. Pull-to-refresh, load-more and every edit of the search box all go through
 * getDataFromServer, which sends the stored location and the current page p. Refresh and typing
 * reset p to 1, load-more increments it first, and a failed later page steps it back. lists is
 * handed to the adapter, indexed by the click handler and rewritten by the response handler.
 */
package com.dorromex.quanliao.ui.main.find.neargroup;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.util.AccountUtils;
import com.furao.taowoshop.R;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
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

public class NearGroupActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    NearGroupAdapter adapter;
    int p = 1;
    /**
     * Counts requests so that only the reply to the most recent one is applied.
     */
    int requestSeq;
    List<NearGroupBean> lists = new ArrayList<>();

    @BindView(R.id.et_seach)
    EditText etSeach;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_neargroup);
        ButterKnife.bind(this);
        setActivityTitle("附近的群");
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new NearGroupAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NearGroupActivity.this, GroupSimpleDetailActivity.class);
                // The row position is used directly as an index into lists, so lists must stay in
                // the order the rows are shown.
                intent.putExtra("groupId", lists.get(position).getGroup_emchat_id());
                startActivity(intent);
            }
        });

        // Starts the first load as soon as the screen is set up, without a pull gesture.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                p = 1;
                getDataFromServer(etSeach.getText().toString());
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                p++;
                getDataFromServer(etSeach.getText().toString());
            }
        });

        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches restart at page 1 with the current text. Edits do not cancel
                // earlier requests, so typing "a" then "ab" sends request 1 and then request 2,
                // and requestSeq makes the handler drop the reply to request 1.
                if (TextUtils.isEmpty(s.toString())) {
                    p = 1;
                    getDataFromServer("");
                }else {
                    p = 1;
                    getDataFromServer(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Posts the token, page p, keyword and the lng/lat stored in MMKV. Only the result of the
     * latest request is applied, according to the page that request asked for.
     */
    private void getDataFromServer(String keyword) {
        // The page is captured because p can change before the reply arrives, for example when the
        // user types during a load-more.
        final int page = p;
        final int seq = ++requestSeq;
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("p", p);
        params.put("keyword", keyword);
        params.put("lng", MMKV.defaultMMKV().decodeString("lng"));
        params.put("lat", MMKV.defaultMMKV().decodeString("lat"));
        OkGo.<LazyResponse<List<NearGroupBean>>>post("https://api.example/Api/Group/getNearby").params(params).
                execute(new JsonCallback<LazyResponse<List<NearGroupBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NearGroupBean>>> response) {
                        // A stale reply returns before touching the indicators or the list, and
                        // the newer request's own callback finishes them.
                        if (seq != requestSeq) {
                            return;
                        }
                        // One callback serves both refresh and load-more, so both indicators are
                        // finished.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        List<NearGroupBean> data = response.body().data;
                        // Page 1 replaces the list, and only an empty page 1 sets the empty view;
                        // a null or empty later page adds nothing and leaves the rows as they
                        // were.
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
                    public void onError(Response<LazyResponse<List<NearGroupBean>>> response) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadmore();
                        // A failed load-more moves p back so the next load-more asks for the same
                        // page again: p goes from 2 to 3, the request fails, p returns to 2, and
                        // the next load-more asks for 3 again. This step is skipped when a newer
                        // request has started, since p then belongs to that request, and for page
                        // 1.
                        if (seq == requestSeq && page > 1) {
                            p--;
                        }
                        super.onError(response);
                    }
                });
    }

}
