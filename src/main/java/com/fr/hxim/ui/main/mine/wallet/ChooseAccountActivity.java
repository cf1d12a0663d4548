/*
 * Shows the user's saved withdrawal accounts and lets one be picked and handed back to the caller.
 * Each time the screen resumes, the refresh layout starts a refresh, and onRefresh asks the
 * presenter for the list. The presenter answers through getListSuccess, onEmpty or onError, and
 * each of these stops the refresh spinner. extractAccountBeanList backs the adapter, so it is
 * cleared and refilled in place. A delete triggers another refresh, and returning from the
 * add-account screen reloads the list through onResume.
 */
package com.fr.hxim.ui.main.mine.wallet;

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
import com.fr.hxim.ui.main.mine.wallet.adapter.ChooseAccountAdapter;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.ui.main.mine.wallet.contract.ExtractContarct;
import com.fr.hxim.ui.main.mine.wallet.presenter.ExtractPresenter;
import com.fr.hxim.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseAccountActivity extends BaseActivity implements ExtractContarct.View, OnRefreshListener {
    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    /**
     * Reused on every launch of the add-account screen; only its target class is set before each
     * start.
     */
    private final Intent intent = new Intent();

    @BindView(com.furao.taowoshop.R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    /**
     * Created and attached in processLogic and detached in onDestroy, so the presenter only
     * reports to this view while the activity is alive.
     */
    private ExtractContarct.Presenter mPresenter;
    private ChooseAccountAdapter accountAdapter;
    private final List<ExtractAccountBean> extractAccountBeanList = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_extract_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("账户");
        tv_right.setText("添加账户");
        tv_right.setVisibility(View.VISIBLE);
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the activity's own list instance, so clearing and refilling that
        // list is what changes the rows.
        accountAdapter = new ChooseAccountAdapter(extractAccountBeanList);
        accountAdapter.bindToRecyclerView(account_recycle);
        account_recycle.setAdapter(accountAdapter);
        smartRefreshView.setOnRefreshListener(this);

        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.delete_account:
                        // The account is deleted at once, with no confirmation; the rows only
                        // change after the presenter reports deleteSuccess and the list is fetched
                        // again.
                        mPresenter.deleteAccount(extractAccountBeanList.get(position).getId());
                        break;
                }
            }
        });
        accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped account's type, account, name and id go back to the caller as extras
                // under result code 100, and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("account_type", extractAccountBeanList.get(position).getAccount_type());
                intent.putExtra("account", extractAccountBeanList.get(position).getAccount());
                intent.putExtra("name", extractAccountBeanList.get(position).getName());
                intent.putExtra("id", extractAccountBeanList.get(position).getId());
                setResult(100, intent);
                finish();
            }
        });
    }

    @OnClick({ com.furao.taowoshop.R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.furao.taowoshop.R.id.tv_right:
                intent.setClass(this, AddAccountActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, for example after adding an account, so the list
        // is always reloaded from the presenter.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> list) {
        // The null check covers a result that arrives after the bound views have been cleared.
        if (smartRefreshView != null) {
            smartRefreshView.finishRefresh();
        }
        extractAccountBeanList.clear();
        extractAccountBeanList.addAll(list);
        // The empty layout is installed only when the loaded list has no entries; BaseQuickAdapter
        // shows it while the adapter has no data.
        if(extractAccountBeanList.size()==0){
            accountAdapter.setEmptyView(R.layout.layout_empty);
        }
        accountAdapter.setNewData(extractAccountBeanList);
    }

    @Override
    public void deleteSuccess() {
        // The deleted row is not removed locally; the whole list is fetched again instead.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void extractSuccess() {
        finish();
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
        mPresenter.detachView();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The value 2 is passed to the presenter unchanged, whereas ExtractAccountActivity makes
        // the same call with 0.
        mPresenter.getAccountList(2);
    }

    /**
     * Part of the shared view contract; this screen neither adds accounts nor requests codes, so
     * both callbacks stay empty.
     */
    @Override
    public void addSuccess() {

    }

    @Override
    public void getCodeSucess() {

    }
}
