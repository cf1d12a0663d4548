/*
 * Loads the members of a group by its group number, hides the owner (type "2") and the current
 * user, and lets several be checked. Deleting posts the checked IM names, joined with commas,
 * together with the group number. On success it shows the server's message, posts event code 1,
 * and returns the same names as deletemembers before closing. members and the list rows share
 * indices.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick members of group "group_number" (IM id "groupId") to remove: everyone but the owner and me.
 * The removal is sent here; the removed IM names go back as "deletemembers" (comma separated).
 */
public class GroupPickDeleteContactsActivity extends BaseActivity {

    /**
     * Kept in the same order as the shown names, so checked row i maps to members.get(i).
     */
    private final List<GrpupPeopleBean.DataBean> members = new ArrayList<>();
    private ListView listView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_pick);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("删除成员");
        listView = findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView sure = findViewById(R.id.tv_right);
        sure.setText("删除");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    @Override
    protected void getNetData() {
        HttpParams params = new HttpParams();
        params.put("group_number", getIntent().getStringExtra("group_number"));
        OkGoRequest.post("https://api.example/im/group/memberList", this, params, new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                super.onSuccess(response);
                List<String> names = new ArrayList<>();
                members.clear();
                for (GrpupPeopleBean.DataBean m : response.body().data) {
                    // Skipping the owner and the current user here means neither can ever be
                    // checked or sent for removal.
                    if ("2".equals(m.getType()) || m.imname.equals(EMClient.getInstance().getCurrentUser())) continue;
                    members.add(m);
                    names.add(m.getNickname());
                }
                listView.setAdapter(new ArrayAdapter<>(GroupPickDeleteContactsActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
            }
        });
    }

    private void delete() {
        List<String> picked = new ArrayList<>();
        // Checked positions come from the list view and are mapped to IM names through members by
        // index.
        for (int i = 0; i < members.size(); i++) {
            if (listView.isItemChecked(i)) picked.add(members.get(i).imname);
        }
        // With nothing checked, a toast asks for a selection and no request is made.
        if (picked.isEmpty()) {
            ToastUtils.showShort("请选择成员");
            return;
        }
        final String names = TextUtils.join(",", picked);
        HttpParams params = new HttpParams();
        params.put("group_number", getIntent().getStringExtra("group_number"));
        params.put("invite_name", names);
        OkGoRequest.post("https://api.example/im/group/delMember", this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtils.showShort(response.body().info);
                EventBusUtils.post(new EventBusUtils.EventMessage(1));
                // The returned string is the same comma-joined value sent to the server; for
                // example, members a and b give "a,b".
                setResult(RESULT_OK, new Intent().putExtra("deletemembers", names));
                finish();
            }
        });
    }
}
