/*
 * Shows the user's blacklist in a pull-to-refresh list and lets each entry be removed after a
 * confirmation dialog. loadViewLayout binds the views, attaches the adapter and links the
 * adapter's remove-button callback to a dialog whose confirm button calls shiftout. processLogic
 * starts the refresh and registers refresh and load-more listeners, both of which call
 * getDataFromServer; it relies on the views bound in loadViewLayout. Each successful fetch
 * replaces the shared lists field with the server data, switches between the empty view and the
 * list, and gives that same list to the adapter, so a position reported by the adapter indexes
 * into lists. A successful removal starts another fetch.
 */
package com.fr.hxim.ui.main.mine.setting.black;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackActivity extends BaseActivity {


    /**
     * Page counter that is reset to 1 on pull-to-refresh and incremented on each load-more.
     */
    int p = 1;
    /**
     * Holds the latest fetched entries and is replaced by each fetch, not appended to; the adapter
     * receives this same list object.
     */
    List<BlackBean> lists = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView rv;
    BlackAdapter adapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout emptyView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_black);
        ButterKnife.bind(this);
        setActivityTitle("黑名单");

        // Until addAllData is first called the adapter has no list, and getItemCount reports 0
        // rows.
        adapter = new BlackAdapter(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(context));


        adapter.setOnConsentClickListener(new BlackAdapter.OnConsentClickListener() {
            @Override
            public void onConsentCilck(int position) {
                // The dialog cannot be dismissed by touching outside it or by going back, so only
                // the two buttons close it; the cancel button has no listener and just dismisses
                // it.
                new CircleDialog.Builder(BlackActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要移出黑名单吗?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is looked up in lists when the user confirms, and
                                // the entry's name field is what the server receives.
                                shiftout(lists.get(position).name);
                            }
                        })
                        .show();

            }
        });
    }

    @Override
    protected void processLogic() {

        mRefreshLayout.autoRefresh();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts counting pages from the first page again.
                p = 1;

                getDataFromServer();
            }
        });
        //上拉加载监听
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                p++;

                getDataFromServer();
            }
        });
    }


    /**
     * Posts the account name as the "name" parameter. On success it stops whichever refresh or
     * load-more indicator is showing, shows a toast, then fetches the list again so the removed
     * entry drops out.
     */
    private void shiftout(String pk_member) {

        HttpParams params = new HttpParams();
        params.put("name", pk_member, new boolean[0]);

        OkGoRequest.post("https://im-api.example/im/user/removeBlackList", this, params, new JsonCallback<LazyResponse<Void>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
                ToastUtils.showShort("操作成功");
                getDataFromServer();
            }
        });
    }


    /**
     * Posts with no parameters and, on success, replaces the whole list with the response data.
     */
    private void getDataFromServer() {

        HttpParams params = new HttpParams();


        OkGoRequest.post("https://im-api.example/im/user/blackList", this, params, new JsonCallback<LazyResponse<List<BlackBean>>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<BlackBean>>> response) {
                super.onSuccess(response);

                // Both indicators are stopped because this one callback serves refresh, load-more
                // and the refetch after removal.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();

                // Clearing empties the old list object, which the adapter still references until
                // addAllData below points it at the new one.
                lists.clear();

                lists = response.body().data;
                // An empty result, for example zero blocked users, shows the empty view and hides
                // the refresh layout; one or more entries reverse that.
                if (lists.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                }
                adapter.addAllData(lists);
            }
        });

    }
}
