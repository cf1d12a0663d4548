/*
 * Shows nearby moments in a vertical list. processLogic builds an adapter over the shared list
 * field, starts the location helper and calls load. load reads lat and lng from the default MMKV
 * store, posts them with the user's token for page 1, and on success replaces the list contents
 * and refreshes the adapter. A single TextView, tv_empty, reports either a missing location or an
 * empty answer.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.circle.UserAvatar2Adapter;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.BDLoacationHelper;
import com.fr.hxim.util.XImage;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/** The public moments posted near where the user is (MMKV lat/lng), nearest first. */
public class NearDynamicActivity extends BaseActivity {
    /**
     * Backing data for the adapter. load's callback changes it in place, so the adapter keeps
     * reading this same final list object.
     */
    private final List<NearDynamicBean> list = new ArrayList<>();
    private RecyclerView.Adapter<ImageViewHolder> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_near_dynamic);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("附近动态");
        RecyclerView rv = findViewById(R.id.rv_near_dynamic);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row's binding is handed to bind, and the item count follows list, so every change
        // to list must be followed by notifyDataSetChanged.
        adapter = new RecyclerView.Adapter<ImageViewHolder>() {
            @Override
            public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_dynamic, parent, false));
            }

            @Override
            public void onBindViewHolder(ImageViewHolder h, int position) {
                bind(h, list.get(position));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        rv.setAdapter(adapter);
        // The helper is started just before load, but load reads MMKV at once; if no coordinates
        // are stored yet, this first load ends at the no-location message.
        BDLoacationHelper.getInstance().start();
        load();
    }

    private void bind(ImageViewHolder h, NearDynamicBean bean) {
        XImage.headImage(h.headIv, bean.user_logo);
        h.nameTv.setText(bean.nickname);
        h.contentTv.setText(bean.content);
        h.distanceView.setText(bean.distance + "km");
        h.tvAddress.setText(bean.address);
        h.timeTv.setText(bean.create_time);
        // Holders are reused, so the previous item's image views are removed before this item's
        // are added; without this, pictures would pile up across rows.
        h.multiImageView.removeAllViews();
        for (String url : bean.community_image) {
            ImageView iv = new ImageView(this);
            XImage.loadImage(iv, url);
            h.multiImageView.addView(iv);
        }
        // A new horizontal layout manager and like adapter on every bind replace whatever the
        // recycled holder carried.
        h.rv_user_avatar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        h.rv_user_avatar.setAdapter(new UserAvatar2Adapter(bean.like));
        List<String> lines = new ArrayList<>();
        // Each comment becomes one line, e.g. nickname "nick" and content "hi" give "nick: hi";
        // CommentListView1 hides itself when no lines are passed.
        for (NearDynamicBean.Comment1 c : bean.comment) lines.add(c.nickname + ": " + c.comment_content);
        h.commentList.setDatas(lines);
    }

    private void load() {
        MMKV mmkv = MMKV.defaultMMKV();
        String lat = mmkv.decodeString("lat"), lng = mmkv.decodeString("lng");
        TextView empty = findViewById(R.id.tv_empty);
        // TextUtils.isEmpty treats null and "" alike, so a coordinate that was never stored also
        // shows the message, and no request is sent.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            empty.setText("无法获取位置");
            empty.setVisibility(View.VISIBLE);
            return;
        }
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("lat", lat);
        params.put("lng", lng);
        // p is the page number; only page 1 is requested here.
        params.put("p", 1);
        OkGo.<LazyResponse<List<NearDynamicBean>>>post("https://api.example/Api/Community/nearby")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<NearDynamicBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<NearDynamicBean>>> response) {
                        // Clearing first makes a reload replace the rows instead of appending to
                        // them. Null data leaves the list empty, which shows the empty message.
                        list.clear();
                        if (response.body().data != null) list.addAll(response.body().data);
                        // A failed request never reaches here: JsonCallback turns a non-1 status
                        // or a network error into onError, which only shows a toast, so the rows
                        // and the empty view keep their earlier state.
                        empty.setText("附近暂无动态");
                        empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
