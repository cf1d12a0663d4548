/*
 * Shows a group's members in one of two modes, picked by the "type" intent extra: 1 manages the
 * group whitelist, and any other value manages administrators. processLogic reads the extras,
 * labels the screen and attaches an AdminUpAdapter, and getNetData then loads members from
 * im/group/memberList. The Edit/Done button switches the adapter's edit index. A row's consent
 * click asks for confirmation, then removes that member's role on the server and reloads the list.
 * An EventBus message with code 5 also triggers a reload, so the subscription made in processLogic
 * is removed in onDestroy.
 */
package com.fr.hxim.ui.main.contact;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.adapter.AdminUpAdapter;
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean;
import com.fr.hxim.ui.main.contact.bean.UserInfoBean;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.XImage;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AdminUpActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    /**
     * Chat-account name read from the "user_emchat_name" extra; only getDataFromServer sends it.
     */
    String user_emchat_name;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;

    @BindView(com.fr.hxim.R.id.mListView)
    ListView mListView;
    /**
     * Group id from the "group_number" extra; it is sent with every request, passed as "groupId"
     * to GroupMember2Activity and used as the recipient of the command message.
     */
    String group_number;
    @BindView(com.fr.hxim.R.id.iv_add)
    ImageView ivAdd;
    AdminUpAdapter adapter;
    @BindView(com.fr.hxim.R.id.tv_foot_title)
    TextView tvFootTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Screen mode from the "type" extra, default 0: 1 means whitelist and anything else means
     * administrators. It decides the titles, the memberList filter, which delete request runs and
     * which type GroupMember2Activity receives.
     */
    int type;
    /**
     * Rows from the last successful memberList load; the delete dialogs look members up in it by
     * adapter position.
     */
    private List<GroupInfoBean.GroupMemberBean> dataBeanList;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_admin_up);
        // Binding right after setContentView lets ButterKnife find the annotated views in the
        // layout just inflated; those fields stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        group_number=getIntent().getStringExtra("group_number");
        type=getIntent().getIntExtra("type",0);
        if(type==1){
            tvTitle.setText("设置群白名单");
            tvFootTitle.setText("添加群白名单");
            tvAdmin.setText("群白名单");
        }else {
            tvTitle.setText("设置管理员");
        }
        // The right button starts in view mode, and its text "编辑" (Edit) doubles as the state flag
        // that onViewClicked compares against.
        tvRightBlue.setText("编辑");
        tvRightBlue.setVisibility(View.VISIBLE);
        tvRightBlue.setTextColor(getResources().getColor(com.fr.hxim.R.color.black_deep));
        EventBus.getDefault().register(this);
        adapter = new AdminUpAdapter(this);
        mListView.setAdapter(adapter);
    }

    /**
     * Fetches the profile for user_emchat_name. When the reply's status is 1, it fills the head
     * image and nickname. Any other status shows the reply's info text, and a JSON parse failure
     * is only printed.
     */
    public void getDataFromServer() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken(), new boolean[0]);
        params.put("user_emchat_name", user_emchat_name + "", new boolean[0]);
        OkGoRequest.post("https://api.example/user/getUserInfo", this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        UserInfoBean userInfoBean = JSON.parseObject(response.body(), UserInfoBean.class);
                        XImage.loadImage(ivHead, userInfoBean.getData().getUser_logo_thumb());
                        tvName.setText(userInfoBean.getData().getNickname());
                    } else {
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                ToastUtils.showShort("网络错误");
            }
        });
    }

    @Override
    protected void getNetData() {
        super.getNetData();
        getDataFromServer2();
    }

    /**
     * Loads the group's members while the progress dialog is shown. Type 0 adds type=1 to the
     * request. Whitelist mode sends no type and instead keeps only members whose is_dd is 1 on the
     * client: of three members with is_dd 1, 0, 1, only the first and third are listed.
     */
    public void getDataFromServer2() {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_number", group_number, new boolean[0]);
        if(type==0){
            params.put("type", "1", new boolean[0]);
        }
        OkGoRequest.post("https://api.example/im/group/memberList", this, params, new JsonCallback<LazyResponse<List<GroupInfoBean.GroupMemberBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GroupInfoBean.GroupMemberBean>>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                if(type==1){
                    dataBeanList = new ArrayList<>();
                    for (GroupInfoBean.GroupMemberBean dataBean : response.body().data) {
                        if (dataBean.is_dd == 1) {
                            dataBeanList.add(dataBean);
                        }
                    }
                }else {
                    dataBeanList = response.body().data;
                }
                // The click listener is set again after each load, and the position it receives
                // indexes the dataBeanList assigned just above.
                adapter.addData(dataBeanList);
                adapter.setOnConsentClickListener(new AdminUpAdapter.OnConsentClickListener() {
                    @Override
                    public void onConsentCilck(final int position) {
                        // Nothing is sent until the user confirms. In whitelist mode the member's
                        // whitelist flag is cleared; otherwise their administrator role is
                        // removed, both keyed by the member's name field.
                        if(type==1){
                            new AlertDialog.Builder(AdminUpActivity.this)
                                    .setTitle("提示")
                                    .setMessage("删除" + dataBeanList.get(position).nickname + "的群白名单吗?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setDepartmentBoss(dataBeanList.get(position).name);

                                        }
                                    }).setNegativeButton("取消",null).show();
                        }else {
                            new AlertDialog.Builder(AdminUpActivity.this)
                                    .setTitle("提示")
                                    .setMessage("删除" + dataBeanList.get(position).nickname + "的管理员吗?")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            adminDelOrAdd(dataBeanList.get(position).name);
                                        }
                                    }).setNegativeButton("取消",null).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts addDelManager with type 6 for the given member. The parameter shadows the
     * user_emchat_name field, so the request and the command message both use the member picked in
     * the dialog, not the screen's own user.
     */
    private void adminDelOrAdd(final String user_emchat_name) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_number", group_number, new boolean[0]);
        params.put("invite_name", user_emchat_name, new boolean[0]);
        params.put("type", "6", new boolean[0]);
        OkGoRequest.post("https://api.example/im/group/addDelManager", this, params, new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // Once the server accepts, the list is reloaded and the group is sent an
                // action_group_manager_delete command carrying the removed member's name as
                // user_id.
                getDataFromServer2();
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.GroupChat);
                EMCmdMessageBody cmdBody = new EMCmdMessageBody("action_group_manager_delete");
                cmdBody.deliverOnlineOnly(true); // 设置是否只发送在线用户
                message.addBody(cmdBody);
                message.setTo(group_number);
                message.setAttribute("user_id", user_emchat_name);
                EMClient.getInstance().chatManager().sendMessage(message);

            }
        });
    }

    /**
     * Posts ddGroup with is_dd 0 for the member. Whitelist mode only lists members whose is_dd is
     * 1, so the reload in onSuccess drops that member from the screen.
     */
    private void setDepartmentBoss(String user_name) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_number", group_number, new boolean[0]);
        params.put("invite_name", user_name, new boolean[0]);
        params.put("is_dd", "0", new boolean[0]);
        OkGoRequest.post("https://api.example/im/group/ddGroup", this, params, new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                getDataFromServer2();
            }
        });
    }

    @OnClick({R.id.ll_1, R.id.img_back, R.id.tv_right_blue})
    public void onViewClicked(View view) {
        // The ll_1 row opens the member picker only while not editing, passing the group id and
        // type "4" in whitelist mode or "1" otherwise.
        switch (view.getId()) {
            case R.id.ll_1:
                if (tvRightBlue.getText().equals("编辑")) {
                    Intent intent = new Intent(AdminUpActivity.this, GroupMember2Activity.class);
                    intent.putExtra("groupId", group_number);
                    if(type==1){
                        intent.putExtra("type","4");
                    }else {
                        intent.putExtra("type","1");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            // Toggles edit mode. Entering hands index 1 to the adapter and sets the text to "完成"
            // (Done); leaving hands index 0 and restores "编辑". The add icon is swapped to match.
            case R.id.tv_right_blue:
                if (tvRightBlue.getText().equals("编辑")) {
                    adapter.addIndex(1);
                    tvRightBlue.setText("完成");
                    ivAdd.setImageResource(com.fr.hxim.R.drawable.administration_btn_add_n);
                } else {
                    adapter.addIndex(0);
                    tvRightBlue.setText("编辑");
                    ivAdd.setImageResource(com.fr.hxim.R.drawable.administration_btn_add);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on the main thread; code 5 reloads the member list, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusUtils.EventMessage msg) {
        int code = msg.getCode();
        switch (code) {
            case 5:
                getDataFromServer2();
                break;
        }

    }
}
