/*
 * Shows circle entries that match a keyword in a three-column grid and lets the user search again,
 * collect an entry or open it. Results come from QuanQuanPresenter.searchInfo into
 * showClassInfoList, which replaces the shared list behind the adapter. Collecting calls
 * operateCollect; its success comes back as operateSuccess, which re-runs the last query held in
 * content so the grid shows the change. Tapping an entry opens WebViewActivity with the entry's
 * url and name.
 */
package com.fr.hxim.ui.main.circle;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.fr.hxim.util.FastClickUtil;
import com.fr.hxim.util.utilcode.KeyboardUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;

import java.util.ArrayList;
import java.util.List;

public class SearchQuanInfoActivity extends BaseActivity implements QuanQuanContract.View {
    /**
     * Backing list handed to the adapter; click positions index into it, so it must match what the
     * adapter shows.
     */
    private final List<QuanInfoBean> quanInfoBeanList = new ArrayList<>();
    private QuanQuanContract.Presenter presenter;
    private String title;
    private String keyword;
    private String type;
    private String content;
    private CircleInfoAdapter circleInfoAdapter;
    @BindView(com.fr.hxim.R.id.more_info_recycle)
    RecyclerView moreInfoRecycle;
    @BindView(R.id.et_search_info)
    EditText etSearchInfo;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_search_quan_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        keyword = getIntent().getStringExtra("keyword");
        setActivityTitle(title);
        presenter = new QuanQuanPresenter(this, this);
        // Three grid columns; the 3 given to CircleInfoAdapter is a separate argument whose
        // meaning lies in that adapter.
        moreInfoRecycle.setLayoutManager(new GridLayoutManager(this, 3));
        circleInfoAdapter = new CircleInfoAdapter(3, quanInfoBeanList);
        // bindToRecyclerView gives the adapter its RecyclerView, which the layout-ID form of
        // setEmptyView uses to inflate the empty view.
        circleInfoAdapter.bindToRecyclerView(moreInfoRecycle);
        moreInfoRecycle.setAdapter(circleInfoAdapter);

        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchQuanInfoActivity.this);
                    // content takes the box text before the empty check, so it holds the latest
                    // submitted text.
                    content = etSearchInfo.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入搜索内容");
                    } else {
                        presenter.searchInfo(type, content);
                    }
                    return true;
                }
                return false;
            }
        });

        circleInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Taps that FastClickUtil reports as a fast double click are ignored, so a quick
                // second tap sends no second collect request.
                if (!FastClickUtil.isFastDoubleClick()) {
                    presenter.operateCollect(quanInfoBeanList.get(position).getId());
                }
            }
        });

        circleInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SearchQuanInfoActivity.this, WebViewActivity.class);
                intent.putExtra("url", quanInfoBeanList.get(position).getUrl());
                intent.putExtra("title", quanInfoBeanList.get(position).getName());
                startActivity(intent);
            }
        });

        // Only a non-empty keyword from SearchActivity triggers an immediate search; otherwise the
        // grid stays empty until the user searches.
        if (!keyword.equals("")) {
            etSearchInfo.setText(keyword);
            // keep the current query so a refresh after collecting repeats it
            content = keyword;
            presenter.searchInfo(type, keyword);
        }

    }

    /**
     * This screen calls only searchInfo and operateCollect, so class lists and tickets never
     * arrive here.
     */
    @Override
    public void showClassicList(List<QuanClassBean> dataList) {

    }

    @Override
    public void showClassInfoList(List<QuanInfoBean> dataList) {
        // Clearing first makes each result set replace the previous one instead of adding to it;
        // for example, 5 old entries followed by 2 new ones leave 2.
        quanInfoBeanList.clear();
        if (dataList != null) {
            quanInfoBeanList.addAll(dataList);
        }
        // The same list instance is handed back to the adapter after it has been refilled.
        circleInfoAdapter.setNewData(quanInfoBeanList);
        // The empty view is set only for a null or zero-length result.
        if (dataList == null||dataList.size()==0) {
            circleInfoAdapter.setEmptyView(com.fr.hxim.R.layout.layout_empty);
        }
    }

    @Override
    public void operateSuccess() {
        // The results are fetched again rather than the tapped entry being changed locally.
        presenter.searchInfo(type, content);
    }

    @Override
    public void shwoTiketlist(List<LotteryTiketBean> lotteryTiketBeanList) {

    }

    /**
     * Errors from either request leave the current grid as it is.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }
}
