/*
 * Shows the user's photo album as month sections and pages through it with pull-to-refresh and
 * load-more. Both gestures ask the presenter for a page, and the presenter answers through
 * showPhoto or onError. The field page holds the last page asked for: refresh resets it to 1,
 * load-more adds one, and an empty or failed page steps it back. The adapter wraps the fragment's
 * own lists, so the view changes only when lists is changed and notifyDataSetChanged is called.
 */
package com.fr.hxim.ui.main.mine.photo.photo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fr.hxim.base.BaseFragment;
import com.furao.taowoshop.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends BaseFragment implements PhotoContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    PhotoAdapter adapter;
    /**
     * Pages start at 1; showPhoto and onError keep this value at 1 or above.
     */
    int page = 1 ;
    List<PhotoBean> lists = new ArrayList<>();
    private final int mcurrentCount = 0;
    PhotoContract.Presenter presenter ;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View inflate = inflater.inflate(com.fr.hxim.R.layout.fargment_photo, null);
        unbinder = ButterKnife.bind(this, inflate);


        // The adapter is given lists itself, so the clear and addAll calls in showPhoto are what
        // change the rows on screen.
        adapter = new PhotoAdapter(lists);
        adapter.bindToRecyclerView(rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return inflate;
    }

    @Override
    protected void processLogic() {
        presenter = new PhotoPresenter(getActivity());
        presenter.attachView(this);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page ++;
                presenter.photoAlbum(0,page);

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page=1;
                presenter.photoAlbum(0,page);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, a refresh starts, which runs onRefresh and reloads from
        // page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showPhoto(List<PhotoBean> photoBeans,int page) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadmore();
            mRefreshLayout.finishRefresh();
        }
        // The page argument hides the field; it is the page number the presenter sent, so page 1
        // clears the old rows before the new ones are added.
        if (page == 1 ) {
            lists.clear();
            if (photoBeans == null || photoBeans.size() == 0) {
                adapter.setEmptyView(com.fr.hxim.R.layout.layout_empty);
            }
        }
        if (photoBeans != null && photoBeans.size() != 0) {
            lists.addAll(photoBeans);
        }else {
            // nothing came back for this page, so step the page counter back
            page = page - 1 ;
            // For example, if load-more asked for page 3 and got nothing, page becomes 2, so the
            // next load-more asks for page 3 again; an empty page 1 stays at 1.
            if (page < 1 ) page = 1 ;
            this.page = page ;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmpty() {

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


}
