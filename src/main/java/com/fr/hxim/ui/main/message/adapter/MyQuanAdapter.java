/*
 * Binds each group row to its info text plus a nested three-column grid of the group's items,
 * using a fresh QuanInfoAdapter. Tapping a grid cell opens WebViewActivity with that item's URL
 * and name as extras. Tapping a cell's collect_img passes the item's collect id to
 * presenter.operateCollect, with rapid repeat taps filtered by FastClickUtil. The row's ll_more is
 * registered as a child-click target, so listeners set on this adapter receive those taps.
 */
package com.fr.hxim.ui.main.message.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.ui.main.message.bean.MyQuanInfoBean;
import com.fr.hxim.ui.main.message.contract.MyQuanContract;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.fr.hxim.util.FastClickUtil;

import java.util.List;

public class MyQuanAdapter extends BaseQuickAdapter<MyQuanInfoBean, BaseViewHolder> {

    private QuanInfoAdapter quanInfoAdapter;
    RecyclerView dataRecycleView;
    int spanCount=3;
    int spacing=20;
    boolean  includeEdge=false;
    /**
     * This presenter receives the collect operations raised from clicks inside every nested grid.
     */
    private final MyQuanContract.Presenter presenter;

    public MyQuanAdapter(MyQuanContract.Presenter presenter,@Nullable List<MyQuanInfoBean> listBeans) {
        super(R.layout.item_my_quan_info, listBeans);
        this.presenter = presenter;

    }

    @Override
    protected void convert(BaseViewHolder helper, MyQuanInfoBean item) {

        dataRecycleView=  (RecyclerView) helper.getView(R.id.data_recycle);

        dataRecycleView.setLayoutManager(new GridLayoutManager(mContext,3));


        // A new nested adapter is built on every bind, so a recycled row never shows a previous
        // group's items. The field only keeps the most recently bound one.
        quanInfoAdapter= new QuanInfoAdapter(item.getData());

        quanInfoAdapter.bindToRecyclerView(dataRecycleView);
        dataRecycleView.setAdapter(quanInfoAdapter);
        quanInfoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!FastClickUtil.isFastDoubleClick()) {

                    // The position indexes item.getData(), the same list handed to the nested
                    // adapter, so it matches the tapped cell. The item here is the row captured at
                    // bind time.
                    presenter.operateCollect(item.getData().get(position).getCollect_id());

                }

            }
        });

        quanInfoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The "url" and "title" extra keys must match what WebViewActivity reads.
                Intent it=new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", item.getData().get(position).getCollect_url());
                it.putExtra("title", item.getData().get(position).getCollect_name());
                mContext.startActivity(it);

            }
        });

        helper.setText(R.id.tv_quan_name,item.getInfo());
        // This makes ll_more a child-click target, so the outer adapter's OnItemChildClickListener
        // receives those taps.
        helper.addOnClickListener(R.id.ll_more);

    }
}
