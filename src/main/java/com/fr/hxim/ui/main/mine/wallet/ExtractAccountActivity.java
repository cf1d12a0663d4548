/*
 * Lists the user's bank cards, asks for confirmation before deleting one, and, when started with
 * flog 1, lets one be picked and returned to the caller. The list loads through the refresh
 * layout: onResume starts a refresh, onRefresh asks the presenter with 0, and getListSuccess,
 * onEmpty or onError stop the spinner. Only getListSuccess replaces the rows. Adding goes through
 * the iv_add button to AddAccountActivity, and the reload on return comes from onResume.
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
import com.fr.hxim.ui.main.mine.wallet.adapter.ExtractAccountAdapter;
import com.fr.hxim.ui.main.mine.wallet.bean.ExtractAccountBean;
import com.fr.hxim.ui.main.mine.wallet.contract.ExtractContarct;
import com.fr.hxim.ui.main.mine.wallet.presenter.ExtractPresenter;
import com.fr.hxim.widget.SlideRecyclerView;
import com.mylhyl.circledialog.CircleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExtractAccountActivity extends BaseActivity implements ExtractContarct.View, OnRefreshListener {

    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    /**
     * Reused on every add click; only its target class is set before starting the next screen.
     */
    private final Intent intent = new Intent();

    @BindView(com.furao.taowoshop.R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    private ExtractContarct.Presenter mPresenter;
    private ExtractAccountAdapter accountAdapter;
    private final List<ExtractAccountBean> extractAccountBeanList = new ArrayList<>();
    /**
     * Mode read from the launching intent: 1 turns a row tap into a selection returned to the
     * caller, while the default 0 or any other value leaves row taps doing nothing.
     */
    int flog = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_extract_account);
        // Read before processLogic runs, because processLogic decides from it whether to install
        // the row-tap listener.
        flog = getIntent().getIntExtra("flog", 0);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("我的银行卡");
        tv_right.setText("添加");
        // The right-hand title text is given a label but hidden, so adding a card goes through
        // iv_add instead.
        tv_right.setVisibility(View.GONE);
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        accountAdapter = new ExtractAccountAdapter(extractAccountBeanList);
        accountAdapter.bindToRecyclerView(account_recycle);
        account_recycle.setAdapter(accountAdapter);
        smartRefreshView.setOnRefreshListener(this);

        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                switch (view.getId()) {
                    case R.id.delete_account:
                        // The dialog can't be closed by touching outside it or pressing back; only
                        // its positive button calls the presenter, using the position captured
                        // when delete was tapped.
                        new CircleDialog.Builder(ExtractAccountActivity.this)
                                .setCanceledOnTouchOutside(false)
                                .setCancelable(false)
                                .setTitle("提示")
                                .setText("确定要删除该账户吗?")
                                .setNegative("取消", null)
                                .setPositive("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.deleteAccount(extractAccountBeanList.get(position).getId());
                                    }
                                })
                                .show();
                        break;
                }
            }
        });
        if (flog == 1) {
            accountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    Intent intent = new Intent();
                    // The whole account bean goes back under "bank" as a Serializable extra with
                    // result code 200, and the screen then closes.
                    intent.putExtra("bank", (Serializable) extractAccountBeanList.get(i));
                    setResult(200, intent);
                    finish();
                }
            });
        }
    }

    @OnClick({R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                intent.setClass(this, AddAccountActivity.class);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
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
        // The empty layout is installed only when the list has no rows; the adapter shows it while
        // its data is empty.
        if(extractAccountBeanList.size()==0){
            accountAdapter.setEmptyView(R.layout.layout_empty);
        }
        accountAdapter.setNewData(extractAccountBeanList);
    }

    @Override
    public void deleteSuccess() {
        // After a delete, the list is fetched again rather than the row being removed locally.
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
        // Same presenter call as on the choose-account screen, but with 0 instead of 2.
        mPresenter.getAccountList(0);
    }

    /**
     * Contract callbacks this screen doesn't use.
     */
    @Override
    public void addSuccess() {

    }

    @Override
    public void getCodeSucess() {

    }
}
