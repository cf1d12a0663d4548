/*
 * Shows the user's video album as a paged list of month groups that supports pull-to-refresh.
 * Refresh resets page to 1 and load-more advances it, and both ask the presenter for type 1. The
 * presenter answers through showVideo or onError, which stop the spinners and adjust page. The
 * adapter wraps the same lists object that showVideo clears and fills, so it is refreshed by
 * notifyDataSetChanged rather than replaced.
 */
package com.fr.hxim.ui.main.mine.photo.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.base.BaseFragment;
import com.furao.taowoshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment implements VideoContract.View {

    private final int mcurrentCount = 0;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    /**
     * The next page to request, counted from 1. showVideo and onError may step it back after an
     * empty or failed load.
     */
    int page = 1;
    VideoContract.Presenter presenter;
    VideoAdapter adapter;
    List<VideoBean> lists = new ArrayList<>();

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(com.fr.hxim.R.layout.fragment_video, null);
        unbinder = ButterKnife.bind(this, view);
        // The adapter holds lists itself, so lists must be changed in place and never reassigned.
        adapter = new VideoAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return view;
    }

    @Override
    protected void processLogic() {
        // The presenter uses the host activity as its context. It must be attached before the
        // first refresh fires, because its callbacks call the view directly.
        presenter = new VideoPresenter(getActivity());
        presenter.attachView(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                presenter.photoAlbum(1, page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                presenter.photoAlbum(1, page);
            }

        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a full refresh, which goes through onRefresh and reloads page 1.
        // Pages loaded further down are dropped when the user returns.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onError() {
        // A failed page stops the spinners and steps back the counter that onLoadmore advanced.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        if (page > 1) page--;
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showVideo(List<VideoBean> list, int p) {
        if(mRefreshLayout!=null){
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        // Page 1 replaces the list: old groups are cleared, and an empty first page shows the
        // empty layout.
        if (p == 1) {
            lists.clear();
            if (list == null || list.size() == 0) {
                adapter.setEmptyView(com.fr.hxim.R.layout.layout_empty);
            }
        }
        // Example: if page 3 comes back empty, p becomes 2 and page is set to 2, so the next
        // load-more asks for page 3 again. An empty page 1 gives p = 0, which is clamped to 1.
        if (list != null && list.size() != 0) {
            lists.addAll(list);
        } else {
            // no data on this page: step back so the next load retries it
            p--;
            page=p<1?1:p;
        }
        adapter.notifyDataSetChanged();
    }
}
