/*
 * Shows a paged list of the user's groups, reloaded each time the screen resumes, and opens a
 * group chat when a row is tapped. Pull-to-refresh and load-more pass a page number to the
 * presenter, which answers through showGroupData, onEmpty or onError. Each of those three ends
 * both refresh spinners. page and mcrrentCount are shared between these callbacks: page 1 replaces
 * the list, later pages append to it, and load-more asks for another page only while every page so
 * far came back full.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.contact.adapter.GroupsAdapter;
import com.fr.hxim.ui.main.contact.bean.MyGroupBean;
import com.fr.hxim.ui.main.contact.contract.GroupContract;
import com.fr.hxim.ui.main.contact.presenter.GroupPresenter;
import com.furao.taowoshop.R;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的群组
 */
public class MyGroupsActivity extends BaseActivity implements GroupContract.View, OnRefreshListener, OnLoadmoreListener {

    @BindView(com.fr.hxim.R.id.ll_search_group)
    LinearLayout llSearchGroup;
    @BindView(R.id.group_recycle)
    RecyclerView groupRecycle;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    /**
     * page is 1-based; onRefresh resets it, onLoadmore advances it and onError steps it back.
     */
    private int page = 1;
    private final List<MyGroupBean> groupBeanList = new ArrayList<>();
    private GroupsAdapter groupsAdapter;
    private GroupContract.Presenter presenter;
    private String type;
    /**
     * Row count after the last showGroupData, compared with page*10 in onLoadmore.
     */
    private int mcrrentCount = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_my_groups);
        ButterKnife.bind(this);
    }


    @Override
    protected void processLogic() {
        type = getIntent().getStringExtra("GroupPick");
        // A missing extra and an empty one both give the plain title; in either case tapping a row
        // still opens a chat.
        if (TextUtils.isEmpty(type)) {
            setActivityTitle("群聊");
        } else {
            setActivityTitle("选择群聊");
        }
        groupRecycle.setLayoutManager(new LinearLayoutManager(this));
        groupsAdapter = new GroupsAdapter(groupBeanList);
        groupsAdapter.bindToRecyclerView(groupRecycle);
        groupRecycle.setAdapter(groupsAdapter);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadmoreListener(this);
        // onRefresh and onLoadmore call into presenter, so it has to exist before the first
        // refresh fires.
        presenter = new GroupPresenter(this, this);
        groupsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyGroupsActivity.this, ChatActivity.class);
                // 2 = group chat
                intent.putExtra("chatType", 2);
                // position indexes groupBeanList directly, which works because that same list
                // object is handed to the adapter.
                intent.putExtra("userId", groupBeanList.get(position).getGroup_emchat_id());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This fires onRefresh, so returning to the screen reloads page 1 and drops any later
        // pages already shown.
        refreshView.autoRefresh();
    }

    @OnClick(com.fr.hxim.R.id.ll_search_group)
    public void onViewClicked(View view) {
        startActivity(new Intent(this, com.hyphenate.chatuidemo.ui.SearchGroupActivity.class));
    }

    @Override
    public void showGroupData(List<MyGroupBean> data) {
        // The null check guards callbacks that arrive after the view fields have been cleared.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
        // Only the first page clears old rows, and only an empty first page shows the empty
        // layout.
        if (page == 1) {
            groupBeanList.clear();
            if (data.size() == 0) {
                groupsAdapter.setEmptyView(com.fr.hxim.R.layout.layout_empty);
            }
        }
        groupBeanList.addAll(data);
        groupsAdapter.setNewData(groupBeanList);
        // For example, two full pages give 20.
        mcrrentCount = groupsAdapter.getData().size();
        // 保存群聊的信息
        for (MyGroupBean bean : groupBeanList) {
            DemoHelper.saveGroupSingleInfo(bean.getGroup_emchat_id(), bean.getGroup_name(), bean.getGroup_logo());
        }
    }

    @Override
    public void onEmpty() {
        // page is not stepped back here, so after an empty load-more the count falls short of
        // page*10 and later load-more attempts stop at once.
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
    }

    @Override
    public void onError() {
        if (refreshView != null) {
            refreshView.finishRefresh();
            refreshView.finishLoadmore();
        }
        // Stepping back means the next load-more retries the page that failed; page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // With page 2 and 20 rows, 20 < 20 is false, so page 3 is requested; with 15 rows, the
        // last page was short and loading stops.
        if (mcrrentCount < page * 10) {
            refreshView.finishLoadmore();
        } else {
            page++;
            presenter.getGroupList(page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starting over at page 1 makes showGroupData clear the list before adding the new rows.
        page = 1;
        presenter.getGroupList(page);
    }
}
