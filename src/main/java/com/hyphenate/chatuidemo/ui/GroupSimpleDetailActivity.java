/*
 * Shows a group's card fetched from the server and lets its one button either open the group chat
 * or send a join request. processLogic reads the group id from the intent and wires the button.
 * getNetData posts that id, keeps the reply in group and fills the views. The button reads group,
 * so taps before the first reply do nothing. A successful join request toasts the server's message
 * and reloads the card, which flips the button to entering the chat once the reply reports
 * membership.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean;
import com.fr.hxim.util.XImage;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * The card of group "groupId" (IM id): name, number, members, notice. A member enters its chat;
 * anyone else asks to join (joined at once, or a request the owner or an admin approves).
 */
public class GroupSimpleDetailActivity extends BaseActivity {

    private String groupId;
    /**
     * Null until the first info reply arrives, and replaced by each later reply.
     */
    private GroupInfoBean group;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_simple_detail);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("群资料");
        // Must be read before any request, since getNetData and join both post it as
        // group_emchat_id.
        groupId = getIntent().getStringExtra("groupId");
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group == null) return;
                // chatType 2 maps to GroupChat in EaseCommonUtils.getConversationType, and userId
                // carries the group id. The card is finished so that Back from the chat skips it.
                if (group.isin) {
                    startActivity(new Intent(GroupSimpleDetailActivity.this, ChatActivity.class)
                            .putExtra("chatType", 2).putExtra("userId", groupId));
                    finish();
                } else {
                    join();
                }
            }
        });
    }

    @Override
    protected void getNetData() {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        OkGoRequest.post("https://api.example/im/group/info", this, params, new JsonCallback<LazyResponse<GroupInfoBean>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<GroupInfoBean>> response) {
                super.onSuccess(response);
                // The view updates below read data's fields directly, so they expect a non-null
                // group in every successful reply.
                group = response.body().data;
                XImage.loadImageGroup((ImageView) findViewById(R.id.iv_group_img), group.group_logo);
                ((TextView) findViewById(R.id.tv_group_name)).setText(group.group_name);
                ((TextView) findViewById(R.id.tv_group_number)).setText("群号:" + group.group_number);
                ((TextView) findViewById(R.id.tv_group_num)).setText("共" + (group.group_member == null ? 0 : group.group_member.size()) + "人");
                ((TextView) findViewById(R.id.tv_announcement)).setText(group.group_about);
                ((TextView) findViewById(R.id.btn)).setText(group.isin ? "进入群聊" : "申请加入");
                // Only join reads the remark, so the field is offered only to non-members.
                findViewById(R.id.et_remark).setVisibility(group.isin ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void join() {
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId);
        // Trimmed, so a remark of only spaces is sent as an empty note.
        params.put("note", ((EditText) findViewById(R.id.et_remark)).getText().toString().trim());
        OkGoRequest.post("https://api.example/im/group/applyintoGroup", this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                ToastUtils.showShort(response.body().info);
                // Reloads the card so the button text and the remark field match the new state,
                // for example "进入群聊" when the group admitted the user at once.
                getNetData();
            }
        });
    }
}
