/*
 * Lets the user choose a search term for a circle category and opens SearchQuanInfoActivity with
 * it. The title and type extras this screen was started with are kept and forwarded along with the
 * keyword. The term can be typed and submitted from the keyboard, or tapped from the history or
 * recommended tags. On start the screen asks SearchPresenter for the history; the answer comes
 * back through onGetSearchHistory and fills both tag layouts. Deleting history triggers
 * onDelSearchHistory, which simply loads the history again, so the tags redraw from the server's
 * answer.
 */
package com.fr.hxim.ui.main.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.BMapManager;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.utilcode.KeyboardUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Description:    搜索
 */
public class SearchActivity extends BaseActivity implements SearchContract.View {

    @BindView(R.id.et_search_info)
    EditText etSearchInfo;
    @BindView(R.id.btn_cancel)
    TextView btn_cancel;
    @BindView(com.fr.hxim.R.id.iv_delete)
    ImageView iv_delete;
    @BindView(com.fr.hxim.R.id.flowLayout_history)
    TagFlowLayout flowLayout_history;
    @BindView(com.fr.hxim.R.id.flowLayout_hot)
    TagFlowLayout flowLayout_hot;

    /**
     * Created in processLogic before the first getSearchHistory call and before the delete button
     * has a listener.
     */
    private SearchContract.Presenter presenter;
    /**
     * title and type come from the launching intent and are passed unchanged to every results
     * screen opened from here.
     */
    private String title;
    private String type;
    /**
     * Holds the last text submitted from the keyboard; it is read only right after it is set.
     */
    private String content;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_search);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // A missing extra gives null, which is stored and forwarded as is.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        setActivityTitle(title);
        presenter = new SearchPresenter(this, this);
        //输入监听
        etSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is handled here; for any other action the method returns
                // false, which leaves that action to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SearchActivity.this);
                    content = etSearchInfo.getText().toString();
                    // Empty text, for example pressing search on an empty box, only shows a short
                    // toast and opens nothing; the keyboard has already been hidden by then.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showShort("请输入搜索内容");
                    } else {
                        Intent intent = new Intent(SearchActivity.this, SearchQuanInfoActivity.class);
                        intent.putExtra("type", type);
                        intent.putExtra("title", title);
                        intent.putExtra("keyword", content);
                        startActivity(intent);
                    }
                    // Returning true marks the search action as consumed.
                    return true;
                }
                return false;
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //清空历史
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delSearchHistory(type);
            }
        });
        // First load of the history and recommended terms; the result arrives asynchronously in
        // onGetSearchHistory.
        presenter.getSearchHistory(type);
    }

    @Override
    public void onDelSearchHistory() {
        // After a successful delete, the history is fetched again instead of being cleared
        // locally, so the screen shows whatever the server now returns.
        presenter.getSearchHistory(type);
    }

    @Override
    public void onGetSearchHistory(SearchHistoryBean data) {
        // A non-empty history gets both an adapter and a tap listener; the else branch only
        // installs an adapter and adds no listener.
        if (data.getSearch_history() != null && data.getSearch_history().size() > 0) {
            // Tag views are inflated with the context that BMapManager returns, not with this
            // activity.
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            // getView inflates a new item_search view on each call and labels it with the entry at
            // that position; the tv field only holds the most recent view.
            flowLayout_history.setAdapter(new TagAdapter(data.getSearch_history()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(com.fr.hxim.R.layout.item_search, flowLayout_history, false);
                    tv.setText(data.getSearch_history().get(position));
                    return tv;
                }
            });
            flowLayout_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // With history ["a", "b"], tapping tag 1 puts "b" into the box and opens the
                    // results with keyword "b", keeping type and title unchanged; content is not
                    // updated.
                    etSearchInfo.setText(data.getSearch_history().get(position));
                    Intent intent = new Intent(SearchActivity.this, SearchQuanInfoActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    intent.putExtra("keyword", data.getSearch_history().get(position));
                    startActivity(intent);


                    return true;
                }
            });
        } else {
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_history.setAdapter(new TagAdapter(data.getSearch_history()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(com.fr.hxim.R.layout.item_search, flowLayout_history, false);
                    tv.setText(data.getSearch_history().get(position));
                    return tv;
                }
            });
        }

        // Recommended terms follow the same rule as the history: a non-empty list gets an adapter
        // and a tap listener, while an empty or null list gets only an adapter.
        if (data.getRecommend_search() != null && data.getRecommend_search().size() > 0) {
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_hot.setAdapter(new TagAdapter(data.getRecommend_search()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(com.fr.hxim.R.layout.item_search, flowLayout_hot, false);
                    tv.setText(data.getRecommend_search().get(position));
                    return tv;
                }
            });
            flowLayout_hot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    etSearchInfo.setText(data.getRecommend_search().get(position));
                    Intent intent = new Intent(SearchActivity.this, SearchQuanInfoActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("title", title);
                    intent.putExtra("keyword", data.getRecommend_search().get(position));
                    startActivity(intent);
                    return true;
                }
            });
        } else {
            final LayoutInflater mInflater = LayoutInflater.from(BMapManager.getContext());
            flowLayout_hot.setAdapter(new TagAdapter(data.getRecommend_search()) {
                TextView tv;

                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    tv = (TextView) mInflater.inflate(com.fr.hxim.R.layout.item_search, flowLayout_hot, false);
                    tv.setText(data.getRecommend_search().get(position));
                    return tv;
                }
            });
        }

    }

    /**
     * A failed history load or delete reaches onError, which changes nothing on screen.
     */
    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }
}
