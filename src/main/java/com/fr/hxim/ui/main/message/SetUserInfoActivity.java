/*
 * Settings screen for one friend, built from the FriendInfobean and IM name passed in the intent.
 * It shows and changes the blacklist flag, two moments-visibility permissions, pin-to-top, remark
 * name, complaint and friend deletion. Privacy and blacklist taps call the server, and the
 * matching success handler flips the local flag and the switch. Blacklist and delete results are
 * broadcast as EventBus codes 6, 7 and 8. Pinning is kept locally in the conversation's extension
 * field, and remark names in a JSON map under an MMKV key.
 */
package com.fr.hxim.ui.main.message;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.GreetActivity;
import com.fr.hxim.ui.main.message.bean.FriendInfobean;
import com.fr.hxim.ui.main.message.complain.ComplaintActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.CircleDialog;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.json.JSONObject;

/**
 * 好友信息设置页
 */
public class SetUserInfoActivity extends BaseActivity {

    @BindView(R.id.switch_not_he_see)
    EaseSwitchButton switchNotHeSee;
    @BindView(R.id.switch_not_see_him)
    EaseSwitchButton switchNotSeeHim;
    @BindView(R.id.switch_jion_black_list)
    EaseSwitchButton switchJionBlackList;
    @BindView(R.id.ll_tousu)
    LinearLayout llTousu;
    @BindView(R.id.btn_delete_friend)
    TextView btnDeleteFriend;
    @BindView(com.furao.taowoshop.R.id.ll_set_mark)
    LinearLayout llSetMark;

    /**
     * Local flags mirroring the switches. They start from the intent's FriendInfobean and change
     * only after a successful server call.
     */
    private boolean isDontHeSee = false;
    private boolean isDontSeeHim = false;
    private boolean isAddToBlack = false;
    private FriendInfobean friendInfobean;
    private String user_emchat_name;
    /**
     * Which privacy switch was tapped last: 1 for switch_not_he_see, 2 for switch_not_see_him. The
     * initial -1 matches neither case in setSuccess.
     */
    private int setWitch = -1;
    @BindView(com.furao.taowoshop.R.id.switch_top)
    EaseSwitchButton switch_top;
    /**
     * The one-to-one conversation with this friend; it holds the pin state in its extension field.
     */
    private EMConversation conversation;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_user_info);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("资料设置");
        friendInfobean = (FriendInfobean) getIntent().getSerializableExtra("friend_info");
        user_emchat_name = getIntent().getStringExtra("user_emchat_name");
        // All switch setup and the pin listener depend on the bean. Without it the switches keep
        // their layout defaults and the pin switch does nothing.
        if (friendInfobean != null) {
            // A value of 0 means off; any other value means on.
            if (friendInfobean.getIs_black() == 0) {
                isAddToBlack = false;
                switchJionBlackList.closeSwitch();
            } else {
                isAddToBlack = true;
                switchJionBlackList.openSwitch();
            }

            if (friendInfobean.getNo_let_see() == 0) {
                isDontHeSee = false;
                switchNotHeSee.closeSwitch();
            } else {
                isDontHeSee = true;
                switchNotHeSee.openSwitch();
            }

            if (friendInfobean.getNo_see() == 0) {
                isDontSeeHim = false;
                switchNotSeeHim.closeSwitch();
            } else {
                isDontSeeHim = true;
                switchNotSeeHim.openSwitch();
            }
            // The true argument asks the client to create the conversation if it does not exist
            // yet, so pinning also works before any message was exchanged.
            conversation = EMClient.getInstance().chatManager().getConversation(user_emchat_name, EaseCommonUtils.getConversationType(1), true);
            if (conversation != null) {
                String extField = conversation.getExtField();
                // The conversation counts as pinned when its extension field contains "is_top".
                if (extField != null && extField.contains("is_top"))
                    switch_top.openSwitch();
                else
                    switch_top.closeSwitch();


            } else {
                switch_top.closeSwitch();
            }
            switch_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleTop();
                }
            });
        }

    }

    /**
     * 设置置顶或取消置顶
     */
    private void toggleTop() {
        // The branch is chosen from the switch's current visual state, not from the stored
        // extension field.
        if (switch_top.isSwitchOpen()) {
            //取消置顶;

            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Clearing the field removes the "is_top" marker. The switch is closed
                        // only after this returns, and on an exception a toast is shown and the
                        // switch is left as it was.
                        conversation.setExtField("");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch_top.closeSwitch();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }


                }
            }).start();

        } else {
            //置顶;

            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Pinning writes "is_top_" followed by the current millisecond time, so
                        // the field both marks the pin and records when it was made.
                        String value = "is_top_" + System.currentTimeMillis();
                        conversation.setExtField(value);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                switch_top.openSwitch();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("操作失败");
                            }
                        });
                    }

                }
            }).start();
        }
    }

    /**
     * setWitch records which privacy switch was tapped last. Its flag is flipped here, once the
     * server has accepted the change, and that switch is brought in line with it.
     */
    public void setSuccess() {
        // Both cases invert the flag rather than set it, so this relies on the flag matching the
        // server state before the call.
        switch (setWitch) {
            case 1:
                isDontHeSee = !isDontHeSee;
                if (isDontHeSee) {
                    switchNotHeSee.openSwitch();
                } else {
                    switchNotHeSee.closeSwitch();
                }
                break;
            case 2:
                isDontSeeHim = !isDontSeeHim;
                if (isDontSeeHim) {
                    switchNotSeeHim.openSwitch();
                } else {
                    switchNotSeeHim.closeSwitch();
                }
                break;
        }
    }

    /**
     * After a successful blacklist call, the local conversation with this friend and its messages
     * are deleted, then event code 6 is broadcast.
     */
    public void addSuccess() {
        isAddToBlack = true;
        switchJionBlackList.openSwitch();
        EMClient.getInstance().chatManager().deleteConversation(friendInfobean.getUser_emchat_name(), true);
        EventBusUtils.post(new EventBusUtils.EventMessage<>(6));
    }

    public void removeBlackSuccess() {
        isAddToBlack = false;
        switchJionBlackList.closeSwitch();
        EventBusUtils.post(new EventBusUtils.EventMessage<>(7));
    }

    /**
     * Broadcasts event 8, returns result code 11 to the caller and closes the screen.
     */
    public void deleteSuccess() {
        EventBusUtils.post(new EventBusUtils.EventMessage<>(8));
        setResult(11);
        finish();
    }

    @OnClick({R.id.switch_not_he_see, R.id.switch_not_see_him, R.id.switch_jion_black_list, R.id.ll_tousu, R.id.btn_delete_friend, com.furao.taowoshop.R.id.ll_set_mark})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The remark editor is opened with request code 9; its result is handled in
            // onActivityResult.
            case com.furao.taowoshop.R.id.ll_set_mark://设置备注
                Intent intent = new Intent(this, GreetActivity.class);
                intent.putExtra("name", user_emchat_name);
                intent.putExtra("greet", friendInfobean.getAlias());
                intent.putExtra("imName", friendInfobean.getUser_emchat_name());
                startActivityForResult(intent,9);
                break;
            // This switch sends permission type 2, and the next one sends type 1. These are the
            // codes listed in setCircleQulity's own comment.
            case R.id.switch_not_he_see:
                setWitch = 1;
                setCircleQulity(2, friendInfobean.getUser_id());
                break;
            case R.id.switch_not_see_him:
                setWitch = 2;
                setCircleQulity(1, friendInfobean.getUser_id());
                break;
            // Add or remove is chosen from the local flag, not from the switch's current look.
            case R.id.switch_jion_black_list:
                // The flag and the switch are both changed only in the success callback.
                if (!isAddToBlack) {
                    addBlack(friendInfobean.name);
                } else {
                    removeBlack(friendInfobean.name);
                }

                break;
            case R.id.ll_tousu:
                Intent intent1 = new Intent(this, ComplaintActivity.class);
                intent1.putExtra("user_id", friendInfobean.getUser_id());
                startActivity(intent1);
                break;
            case R.id.btn_delete_friend:
                CircleDialog.Builder builder = new CircleDialog.Builder(this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定要删除该好友?")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The server call starts only after the user confirms in the
                                // dialog. The screen closes in deleteSuccess.
                                deleteFriend(friendInfobean.name);
                            }
                        });
                builder.show();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a result from the remark editor (request 9) that came back with code 16 and
        // data.
        if(requestCode==9&&resultCode==16&&data!=null){
            String response = data.getStringExtra("remark_name");
            // Remark names are kept as one JSON object string that maps a friend's IM name to a
            // remark.
            String remarkNameInfo = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
            try {
                if (!TextUtils.isEmpty(remarkNameInfo)) {
                    JSONObject jsonObject = new JSONObject(remarkNameInfo);
                    // Adds or replaces this friend's entry in the stored map. Example: stored
                    // {"a":"x"}, friend "b" with remark "y" gives {"a":"x","b":"y"}.
                    jsonObject.put(friendInfobean.getUser_emchat_name(), response);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                } else {
                    // Nothing stored yet, so a new map is started with just this friend.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(friendInfobean.getUser_emchat_name(), response);
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                }
            } catch (Exception exception) {


            }
            // Posted even if reading or writing the map threw, since the exception is caught and
            // ignored above.
            EventBusUtils.post(new EventBusUtils.EventMessage<>(1000007));
        }

    }

    public void addBlack(final String name) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", name);
        // The switch is opened here, and again in addSuccess.
        OkGoRequest.post("https://api.example/im/user/addBlackList", this, httpParams, new JsonCallback<LazyResponse<Void>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);

                switchJionBlackList.openSwitch();
                ToastUtils.showShort("操作成功");
                addSuccess();
            }
        });
    }

    public void removeBlack(String name) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", name);
        OkGoRequest.post("https://api.example/im/user/removeBlackList", this, httpParams, new JsonCallback<LazyResponse<Void>>(context, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);

                switchJionBlackList.closeSwitch();
                ToastUtils.showShort("操作成功");
                removeBlackSuccess();
            }
        });
    }

    /**
     * 设置好友圈权限
     *
     * @param type    1 不看他  2 不让他看
     * @param user_id
     */
    public void setCircleQulity(int type, String user_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", AccountUtils.getUserToken());
        httpParams.put("type", type);
        httpParams.put("user_id", user_id);
        // Unlike the other calls, this one uses OkGo directly and sends the user's token with the
        // request.
        OkGo.<LazyResponse<List<Void>>>post("https://api.example/Api/Community/communityPermissionSet")
                .params(httpParams)
                .execute(new JsonCallback<LazyResponse<List<Void>>>(context, false) {
                    @Override
                    public void onSuccess(Response<LazyResponse<List<Void>>> response) {
                        super.onSuccess(response);
                        // Only status 1 triggers setSuccess. The server's info text is toasted
                        // either way, so a rejected change leaves the switch and flag unchanged.
                        if (response.body().status == 1) {
                            setSuccess();
                        }
                        ToastUtil.showToast(response.body().info);
                    }
                });
    }

    public void deleteFriend(String name) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("name", name);
        OkGoRequest.post("https://api.example/im/user/delHandle", this, httpParams, new JsonCallback<LazyResponse<Void>>(context, false) {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                // No status check is made here: once onSuccess is called, the screen reports the
                // deletion and closes before the info toast is shown.
                deleteSuccess();
                ToastUtil.showToast(response.body().info);
            }
        });
    }
}
