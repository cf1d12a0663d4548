/*
 * Shows one category of circle entries, with a list of classes on the left and a two-column grid
 * of entries for the chosen class on the right, plus pull-to-refresh and load-more. The class list
 * comes from the presenter using the id given to newInstance. showClassicList selects the first
 * class and starts a refresh; onRefresh and onLoadmore then request pages for classic_id, and
 * showClassInfoList merges each page into quanInfoBeanList. Collect taps go to
 * presenter.operateCollect, whose success triggers a full refresh, and entry taps open
 * WebViewActivity with the entry's url and name.
 */
package com.fr.hxim.ui.main.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.fr.hxim.util.FastClickUtil;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommonQuan2Fragment extends BaseFragment implements QuanQuanContract.View, OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.left_menu_recycle)
    RecyclerView leftMenuRecycle;
    @BindView(R.id.right_info_recycle)
    RecyclerView rightInfoRecycle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    Unbinder unbinder;


    private CircleInfo2Adapter circleInfoAdapter;
    private final List<QuanClassBean> quanClassBeanList = new ArrayList<>();
    private QuanClassicAdapter quanClassicAdapter;
    private QuanQuanContract.Presenter presenter;

    /**
     * The 1-based page of entries last requested; onRefresh resets it to 1 and onLoadmore
     * increments it.
     */
    private int page;//页数
    /**
     * Id of the class whose entries are loaded; null until showClassicList or a class tap sets it.
     */
    private String classic_id;
    private final List<QuanInfoBean> quanInfoBeanList = new ArrayList<>();
    private static final String TYPE_ID = "TYPE_ID";
    /**
     * Read from the TYPE_ID argument in onCreate and passed to presenter.getClassicList; it stays
     * 0 if the fragment was created without arguments.
     */
    private int id;

    /**
     * Stores id in the arguments bundle so that it is kept when the fragment is recreated and can
     * be read back in onCreate.
     */
    public static CommonQuan2Fragment newInstance(int id) {
        CommonQuan2Fragment fragment = new CommonQuan2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt(TYPE_ID);
        }
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_common_quan_2, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        leftMenuRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        quanClassicAdapter = new QuanClassicAdapter(quanClassBeanList);
        quanClassicAdapter.bindToRecyclerView(leftMenuRecycle);
        leftMenuRecycle.setAdapter(quanClassicAdapter);

        rightInfoRecycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        circleInfoAdapter = new CircleInfo2Adapter(2, quanInfoBeanList);
        // The grid adapter is bound to its RecyclerView so that the setEmptyView call with a
        // layout id in showClassInfoList has a parent to inflate into.
        circleInfoAdapter.bindToRecyclerView(rightInfoRecycle);
        rightInfoRecycle.setAdapter(circleInfoAdapter);

        presenter = new QuanQuanPresenter(getContext(), this);
        // The reply arrives in showClassicList, which starts the first load of entries.
        presenter.getClassicList(id);

        quanClassicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored during a refresh, so classic_id cannot change while a page for
                // the previous class is still loading.
                if (smartRefreshLayout.isRefreshing()) {
                    return;
                }
                // Exactly one class stays checked: every flag is cleared first, then the tapped
                // one is set.
                for (int i = 0; i < quanClassBeanList.size(); i++) {
                    quanClassBeanList.get(i).setIs_checked(false);
                }
                quanClassBeanList.get(position).setIs_checked(true);
                quanClassicAdapter.notifyDataSetChanged();
                classic_id = quanClassBeanList.get(position).getId();
                // autoRefresh shows the header and calls onRefresh, which reloads page 1 for the
                // new classic_id.
                smartRefreshLayout.autoRefresh();
            }
        });
        circleInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Repeated quick taps are filtered so that one collect request goes out per burst;
                // on success the presenter calls operateSuccess.
                if (!FastClickUtil.isFastDoubleClick()) {
                    presenter.operateCollect(quanInfoBeanList.get(position).getId());
                }
            }
        });
        circleInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", quanInfoBeanList.get(position).getUrl());
                intent.putExtra("title", quanInfoBeanList.get(position).getName());
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showClassicList(List<QuanClassBean> beanList) {
        quanClassBeanList.clear();
        // A null list is treated as empty, in which case no class is selected and no refresh
        // starts.
        quanClassBeanList.addAll(beanList == null ? new ArrayList<QuanClassBean>() : beanList);
        if (quanClassBeanList.size() > 0) {
            quanClassBeanList.get(0).setIs_checked(true);
            quanClassicAdapter.setNewData(quanClassBeanList);
            classic_id = quanClassBeanList.get(0).getId();
            // smartRefreshLayout is null once onDestroyView has unbound the views, so a late reply
            // only updates the lists.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Number of entries shown after the last page arrived; onLoadmore compares it with page * 10.
     */
    private int currentCount = 0;

    @Override
    public void showClassInfoList(List<QuanInfoBean> beanList) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
        // Page 1 replaces the entries and later pages append to them; an empty first page also
        // installs the layout_empty view.
        if (page == 1) {
            quanInfoBeanList.clear();
            if (beanList == null || beanList.size() == 0) {
                circleInfoAdapter.setNewData(beanList);
                circleInfoAdapter.setEmptyView(R.layout.layout_empty);
            }
        }
        if (beanList != null) {
            quanInfoBeanList.addAll(beanList);
        }
        circleInfoAdapter.setNewData(quanInfoBeanList);
        currentCount = circleInfoAdapter.getData().size();
    }

    @Override
    public void operateSuccess() {
        // Reloads from page 1 so that the grid shows the updated interest values after a collect
        // toggle.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onEmpty() {
        // Only stops the refresh and load-more indicators; the entries already shown stay as they
        // are.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onError() {
        // Handled the same way as onEmpty, so a failed request leaves the current entries in
        // place.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Pages hold up to 10 entries, so fewer than page * 10 shown means the last page was
        // short. For example, with page 2 and 17 entries, 17 < 20 stops here with a toast; with 20
        // entries, page becomes 3 and that page is requested.
        if (currentCount < page * 10) {
            smartRefreshLayout.finishLoadmore();
            ToastUtils.showShort("已加载全部");
        } else {
            page++;
            presenter.getClassInfoList(classic_id, page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so that showClassInfoList clears the old entries when the reply arrives.
        page = 1;
        presenter.getClassInfoList(classic_id, page);
    }

    @Override
    public void shwoTiketlist(List<LotteryTiketBean> list) {
    }
}
