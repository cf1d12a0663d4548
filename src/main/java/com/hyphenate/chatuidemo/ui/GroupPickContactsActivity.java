/*
 * Loads the user's friends, lets several be checked, and acts on the picked IM names according to
 * the mode. In adding mode, friends already in the group_member list are left out; the invite is
 * then either sent here or left to the caller, depending on whether group_number was given.
 * Otherwise a group is created and its chat opened. friends and the list rows share indices, so a
 * checked row i maps to friends.get(i).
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
import com.fr.hxim.ui.main.contact.bean.ListWrapBean;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick friends. With type "addMembersToGroup" it adds them to group "groupId": friends already in
 * "group_member" are left out, and the picked IM names go back as "addmembers" (String[]). A caller
 * that gives no "group_number" (the member list, which reads no result) has the invite sent here,
 * "groupId" being the group number. Without a type it creates a group of the picked friends and
 * opens its chat.
 */
public class GroupPickContactsActivity extends BaseActivity {

    /** A friend as /im/user/friendList returns it. */
    static class Friend {
        /**
         * The IM name is what gets picked and sent; the row shows alias when it is set, else
         * nickname.
         */
        String user_emchat_name;
        String nickname;
        String alias;
    }

    private final List<Friend> friends = new ArrayList<>();
    private ListView listView;
    /**
     * True in add-members mode; it sets the title, the button text and which branch save() takes.
     */
    private boolean adding;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_pick);
    }

    @Override
    protected void processLogic() {
        adding = "addMembersToGroup".equals(getIntent().getStringExtra("type"));
        setActivityTitle(adding ? "邀请新成员" : "发起群聊");
        listView = findViewById(R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView sure = findViewById(R.id.tv_right);
        sure.setText(adding ? "确定" : "创建");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void getNetData() {
        HttpParams params = new HttpParams();
        // Page 1 is requested once with size 1000, so the picker lists at most 1000 friends.
        params.put("page", "1");
        params.put("size", "1000");
        OkGoRequest.post("https://chat-api.example/im/user/friendList", this, params,
                new JsonCallback<LazyResponse<ListWrapBean<Friend>>>(this, true) {
                    @Override
                    public void onSuccess(Response<LazyResponse<ListWrapBean<Friend>>> response) {
                        super.onSuccess(response);
                        // The existing members arrive as a Serializable list of IM names; when the
                        // extra is absent, no friend is filtered out.
                        List<?> in = (List<?>) getIntent().getSerializableExtra("group_member");
                        List<String> names = new ArrayList<>();
                        // friends and names are filled in the same loop, so each row index matches
                        // a friends index for save().
                        friends.clear();
                        for (Friend f : response.body().data.list) {
                            if (in != null && in.contains(f.user_emchat_name)) continue;
                            friends.add(f);
                            names.add(TextUtils.isEmpty(f.alias) ? f.nickname : f.alias);
                        }
                        listView.setAdapter(new ArrayAdapter<>(GroupPickContactsActivity.this,
                                android.R.layout.simple_list_item_multiple_choice, names));
                    }
                });
    }

    private void save() {
        List<String> picked = new ArrayList<>();
        // Checked rows are read by index against friends, relying on the adapter rows matching
        // friends one to one.
        for (int i = 0; i < friends.size(); i++) {
            if (listView.isItemChecked(i)) picked.add(friends.get(i).user_emchat_name);
        }
        if (picked.isEmpty()) {
            ToastUtils.showShort("请选择好友");
            return;
        }
        final String[] members = picked.toArray(new String[0]);
        // Create mode joins the names with commas for the creation request. Adding without
        // group_number posts the invite with invite_type 3 and the groupId extra as group_number,
        // then returns the names. Adding with group_number only returns them.
        if (!adding) {
            create(TextUtils.join(",", members));
        } else if (getIntent().getStringExtra("group_number") == null) {
            HttpParams params = new HttpParams();
            params.put("invite_name", TextUtils.join(",", members));
            params.put("invite_type", "3");
            params.put("group_number", getIntent().getStringExtra("groupId"));
            OkGoRequest.post("https://api.example/im/group/inviteGroupMemberNew", this, params, new JsonCallback<LazyResponse<Void>>(this, true) {
                @Override
                public void onSuccess(Response<LazyResponse<Void>> response) {
                    super.onSuccess(response);
                    ToastUtils.showShort(response.body().info);
                    done(members);
                }
            });
        } else {
            done(members);
        }
    }

    private void done(String[] members) {
        // The picked IM names go back as a String array under addmembers, and the screen closes.
        setResult(RESULT_OK, new Intent().putExtra("addmembers", members));
        finish();
    }

    /** A new group of me and the picked friends; its chat opens. */
    private void create(String members) {
        HttpParams params = new HttpParams();
        params.put("invite_name", members);
        OkGoRequest.post("https://api.example/im/group/addNew", this, params, new JsonCallback<LazyResponse<Created>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<Created>> response) {
                super.onSuccess(response);
                // Event code 1 is posted after creation. Then the new group's IM id opens a group
                // chat with chatType 2, and this picker closes so back does not return to it.
                EventBusUtils.post(new EventBusUtils.EventMessage(1));
                Intent chat = new Intent(GroupPickContactsActivity.this, ChatActivity.class);
                chat.putExtra("chatType", 2);
                chat.putExtra("userId", response.body().data.group_emchat_id);
                startActivity(chat);
                finish();
            }
        });
    }

    /** What /im/group/addNew returns. */
    static class Created {
        String group_emchat_id;
        String group_number;
    }
}
