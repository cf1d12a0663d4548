/*
 * Shows the unread moment notices in a list. processLogic sets up a RecyclerView whose adapter
 * wraps the notices field, then posts the signed-in user's token to the notice endpoint. On
 * success notices is refilled in place and the adapter is notified. A tap opens
 * CircleDetailActivity for the row's community_id.
 */
package com.fr.hxim.ui.main.find.friendcircle.newmsg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.find.friendcircle.adapter.NoticeBean;
import com.fr.hxim.ui.main.mine.photo.circledetail.CircleDetailActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.XImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/** The new likes and comments on the user's moments (reading them clears the count); a row opens the moment. */
public class NewMessActivity extends BaseActivity {
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private final List<NoticeBean.Notice> notices = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_new_mess);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("消息");
        RecyclerView rv = findViewById(R.id.rv_notice);
        rv.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<NoticeBean.Notice, BaseViewHolder> adapter = new BaseQuickAdapter<NoticeBean.Notice, BaseViewHolder>(R.layout.item_notice, notices) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeBean.Notice item) {
                XImage.headImage((ImageView) helper.getView(R.id.iv_avatar), item.user_logo);
                helper.setText(R.id.tv_name, item.nickname);
                // A type of "1" shows a fixed like text; any other type shows the notice's
                // content.
                helper.setText(R.id.tv_content, "1".equals(item.type) ? "赞了你" : item.content);
                helper.setText(R.id.tv_time, item.create_time);
            }
        };
        // Binding to the RecyclerView comes first because setEmptyView with a layout id inflates
        // into the bound RecyclerView.
        adapter.bindToRecyclerView(rv);
        // The adapter has no header, so the position indexes notices directly.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, CircleDetailActivity.class)
                .putExtra("community_id", notices.get(position).community_id)));
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<NoticeBean>>post("https://api.example/Api/Community/noticeList")
                .params(params)
                .execute(new JsonCallback<LazyResponse<NoticeBean>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<NoticeBean>> response) {
                        // Cleared first so a reply replaces the list rather than adding to it.
                        notices.clear();
                        if (response.body().data.getList() != null) notices.addAll(response.body().data.getList());
                        // A null or empty list leaves notices empty and swaps in the empty-state
                        // layout.
                        if (notices.isEmpty()) adapter.setEmptyView(R.layout.layout_empty);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
