/*
 * Shows the user's bank accounts in a pull-to-refresh list and lets them pick one or add a new
 * one. Each time the screen resumes, autoRefresh fires onRefresh, which asks the presenter for the
 * list. The presenter answers through getListSuccess or onError, and both of these end the refresh
 * animation. Tapping a row returns that BankBean to the previous screen and closes this one. The
 * presenter is attached in processLogic and detached in onDestroy, so its callbacks reach this
 * view only between those two points.
 */
package com.fr.hxim.ui.main.mine.wallet.bank;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.mine.wallet.AddAccountActivity;
import com.fr.hxim.ui.main.mine.wallet.ExtractAccountActivity;
import com.fr.hxim.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BankActivity extends BaseActivity implements BankContarct.View, OnRefreshListener {


    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    @BindView(com.furao.taowoshop.R.id.tv_right)
    TextView tv_right;
    /**
     * Reused on every add click; setClass replaces the target each time, so no old component
     * carries over.
     */
    private final Intent intent = new Intent();

    private BankAdapter bankAdapter;
    /**
     * One list instance is shared with the adapter: getListSuccess clears and refills it in place,
     * and item clicks index into it by position.
     */
    private final List<BankBean> bankBeanList = new ArrayList<>();

    int flog =0;
    private BankContarct.Presenter mPresenter;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_bank);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("银行列表");
        tv_right.setText("添加");
        tv_right.setVisibility(View.GONE);
        mPresenter = new BankPresenter(this);
        // Must be attached before any refresh, because the presenter drops results while its view
        // reference is null.
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        bankAdapter = new BankAdapter(bankBeanList);
        bankAdapter.bindToRecyclerView(account_recycle);
        smartRefreshView.setOnRefreshListener(this);
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                Intent intent = new Intent(BankActivity.this, ExtractAccountActivity.class);
                // The cast works because BankBean implements Serializable, which picks
                // putExtra(String, Serializable); the receiver reads the key "bank".
                intent.putExtra("bank",(Serializable) bankBeanList.get(i));
                // Result code 200 carries the chosen bank back to the activity that started this
                // one.
                setResult(200,intent);
                finish();
            }
        });
        account_recycle.setAdapter(bankAdapter);
    }


    @OnClick(R.id.ll_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                intent.setClass(this, AddAccountActivity.class);
                startActivity(intent);
                break;
            default:
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the refresh header and calls onRefresh, so the list reloads whenever the screen
        // comes back, for example after returning from AddAccountActivity.
        smartRefreshView.autoRefresh();

    }



    @Override
    public void getListSuccess(List<BankBean> banks) {
        // Guards against a network callback arriving after the bound views were cleared.
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
        bankBeanList.clear();
        bankBeanList.addAll(banks);
        // With 0 banks, layout_empty is shown in place of rows.
        if (bankBeanList.size() == 0){
            bankAdapter.setEmptyView(R.layout.layout_empty);
        }
        // Passes the same list instance the adapter already holds, so the rows are redrawn from
        // the refilled data.
        bankAdapter.setNewData(bankBeanList);


    }

    @Override
    public void onEmpty() {
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    public void onError() {
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's view reference and cancels requests tagged with this activity, so
        // late responses touch nothing.
        mPresenter.detachView();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reached both from a user pull and from autoRefresh in onResume.
        mPresenter.getAccountList();
    }
}
