/*
 * Shows a paged list of money entries for the gift whose id arrives in the intent extra "gift_id",
 * with pull-to-refresh and load-more. processLogic wires the adapter to the activity-owned list
 * and calls autoRefresh, which runs onRefresh and therefore getData for page 1. Each response from
 * getData replaces the list on page 1 or appends to it on later pages, then records how many rows
 * the adapter now holds. onLoadmore compares that row count with the current page to decide
 * whether another request is worth making.
 */
package com.fr.hxim.ui.main.redpacket;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.redpacket.adapter.RedPackPriceAdapter;
import com.fr.hxim.ui.main.redpacket.bean.RedPackPriceBean;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SeePackPriceActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {

    @BindView(R.id.price_recycle)
    RecyclerView priceRecycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    /**
     * Read once in processLogic and sent unchanged with every page request.
     */
    private String gift_id;
    /**
     * The same list instance is handed to the adapter; it is cleared only when a page-1 response
     * succeeds, so older rows stay visible while a refresh is in flight.
     */
    private final List<RedPackPriceBean> redPackPriceBeanList=new ArrayList<>();
    private RedPackPriceAdapter priceAdapter;
    /**
     * Sent as "p". It starts at 1, rises in onLoadmore and steps back after a failed or empty
     * later page, so the next load more asks for the same page again.
     */
    private int page=1;
    /**
     * Row count after the last successful response; onLoadmore checks it against page*10.
     */
    private int mcurrentCount=0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_see_pack_price);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("查看金额");
        gift_id=getIntent().getStringExtra("gift_id");
        priceRecycle.setLayoutManager(new LinearLayoutManager(this));
        priceAdapter=new RedPackPriceAdapter(redPackPriceBeanList);
        priceAdapter.bindToRecyclerView(priceRecycle);
        priceRecycle.setAdapter(priceAdapter);
        smartRefreshView.setOnRefreshListener(this);
        smartRefreshView.setOnLoadmoreListener(this);
        // Triggers onRefresh through the listener set above, so the first load takes the same path
        // as a manual pull.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // fewer items than full pages of 10 means nothing more to load
        if (mcurrentCount<page*10){
            // Example: on page 2 with 17 rows, 17 < 20 and no request is sent; with exactly 20
            // rows, page becomes 3 and a request goes out.
            ToastUtils.showShort("已加载全部");
            smartRefreshView.finishLoadmore();
            return;
        }
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        getData();
    }

    private void getData(){
        HttpParams httpParams=new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("gift_id",gift_id);
        httpParams.put("p",page);
        OkGo.<LazyResponse<List<RedPackPriceBean>>>post("https://api.hongbao.example/Api/gift_api/get_gift_money")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<RedPackPriceBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<RedPackPriceBean>>> response) {
                        super.onSuccess(response);
                        // The result may be null, which is handled below.
                        List<RedPackPriceBean> redPackPriceBeans=response.body().getResult();
                        // The bound view fields become null when the ButterKnife binding is
                        // cleared, so the indicator calls are skipped in that case.
                        if (smartRefreshView!=null){
                            smartRefreshView.finishRefresh();
                            smartRefreshView.finishLoadmore();
                        }
                        if (redPackPriceBeans!=null){
                            if (page==1){
                                redPackPriceBeanList.clear();
                            }
                            redPackPriceBeanList.addAll(redPackPriceBeans);
                            priceAdapter.setNewData(redPackPriceBeanList);
                            // Taken from the adapter after appending, so it counts all pages
                            // loaded since the last refresh.
                            mcurrentCount=priceAdapter.getData().size();
                        } else if (page>1){
                            page--;
                        }
                    }

                    // On failure the indicators are stopped and a later page is asked for again next time. Rows already loaded stay.
                    @Override
                    public void onError(Response<LazyResponse<List<RedPackPriceBean>>> response) {
                        super.onError(response);
                        if (page>1){
                            page--;
                        }
                        if (smartRefreshView!=null){
                            smartRefreshView.finishRefresh();
                            smartRefreshView.finishLoadmore();
                        }
                    }
                });
    }
}
