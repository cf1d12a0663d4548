/*
 * Lists the names of the user's collected circle items, fetched with the stored token.
 * processLogic attaches an ArrayAdapter directly to the names list and then calls onViewClicked
 * for the first load. Each later call fetches again and rewrites that same list in place.
 */
package com.fr.hxim.ui.main.circle;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.message.bean.MyQuanInfoBean;
import com.fr.hxim.util.AccountUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/** The user's collected circle items by name; the right button reloads them. */
public class ChatCircleManagerActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvRight;
    ListView listView;
    /**
     * This is the adapter's backing list, so it must be changed in place and not replaced, or
     * notifyDataSetChanged shows nothing new.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_chat_circle_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("我的圈子");
        tvRight.setText("刷新");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // The adapter must exist before this call, because the success callback notifies it.
        onViewClicked();
    }

    void onViewClicked() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<List<MyQuanInfoBean>>>post("https://api.example/Api/Circle/myInterest")
                .params(params)
                .execute(new JsonCallback<LazyResponse<List<MyQuanInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<MyQuanInfoBean>>> response) {
                        // Only a successful reply touches the list, so a failed refresh leaves the
                        // previous rows showing.
                        names.clear();
                        for (MyQuanInfoBean group : response.body().data) {
                            // Groups are flattened, so two groups with 2 and 1 items give 3 rows,
                            // and a group whose data is null adds none.
                            if (group.getData() != null) for (MyQuanInfoBean.DataBean d : group.getData()) names.add(d.getCollect_name());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
