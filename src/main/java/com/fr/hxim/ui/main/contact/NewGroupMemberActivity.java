/*
 * Shows one group's members in a searchable list. The list is fetched from the server whenever the
 * screen resumes and whenever the search text changes. Each reply is turned into EaseUser rows: a
 * locally stored remark name replaces the nickname where one exists, and rows are sorted by role,
 * then by name, then shown through an adapter that draws a role badge on each row. The intent
 * extras read in loadViewLayout decide what a tap on a row, or an item in the top-right options
 * dialog, may open: the member's profile, the invite screen, the batch-add-friend screen or the
 * delete-member screen.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.find.friendcircle.pushcircle.CustomAlertDialog;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity;
import com.hyphenate.chatuidemo.ui.GroupPickDeleteContactsActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群成员
 */
public class NewGroupMemberActivity extends BaseActivity implements OnRefreshListener {

    private ListView listView;
    private TextView tvTitle;

    private PickContactAdapter contactAdapter;

    /**
     * IM names of every member, passed to the invite screen as group_member; rebuilt only from a
     * reply to an unfiltered request.
     */
    private List<String> groupMember;

    /**
     * Rows of the latest accepted reply; each reply replaces the list rather than appending to it,
     * and the list is sorted in place at the end of onSuccess.
     */
    private List<EaseUser> alluserList;
    private ArrayList<EaseUser> mOriginalValues;
    private int page = 0;
    private GrpupPeopleBean bean;


    /**
     * Server records of the latest accepted reply; the row click handler looks up a member's role
     * here by IM name.
     */
    private List<GrpupPeopleBean.DataBean> dataBeanList;
    private Button btnSave;

    /**
     * JSON object text read from MMKV that maps IM names to remark names; empty or null means no
     * remarks are applied.
     */
    String remarkNameStr;
    private String group_number;
    /**
     * Current search text; empty asks the server for the full member list. Each request remembers
     * the key it was sent with, so only the reply for the newest text is used.
     */
    private String searchKey = "";
    private String groupNameId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(com.fr.hxim.R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.et_seach)
    EditText etSeach;
    String isprotect;
    /**
     * The caller's own role in the group; "0" hides the menu and, when is_anonymous is 1, stops
     * the caller opening other plain members' profiles or the batch-add screen.
     */
    String family;
    String ownerId;
    /**
     * 1 marks an anonymous group; it is 0 when the extra is absent.
     */
    int is_anonymous;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_group_member2);
        ButterKnife.bind(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (ListView) findViewById(R.id.list);

        // group_number is sent with every member-list request, while groupImId is passed only to
        // the delete-member screen.
        group_number = getIntent().getStringExtra("group_number");
        groupNameId = getIntent().getStringExtra("groupImId");
        isprotect = getIntent().getStringExtra("isprotect");
        family = getIntent().getStringExtra("family");
        is_anonymous = getIntent().getIntExtra("is_anonymous", 0);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The menu (invite / batch-add / delete) is for the owner and admins only.
        ivMenu.setVisibility("0".equals(family) ? View.GONE : View.VISIBLE);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                push();
            }
        });
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("所有群成员");

        // Every edit of the search text sends a new request, so fast typing sends several; the
        // stale-reply check in getDataFromServer keeps only the reply that matches the text at
        // that moment.
        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKey = s.toString();
                getDataFromServer();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        alluserList = new ArrayList<>();

        // Read once here, so remark names changed while this screen stays open appear only after
        // it is created again.
        remarkNameStr = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list when the user returns from the invite, delete or
        // profile screens.
        getDataFromServer();
    }

    private void getDataFromServer() {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("searchKey", searchKey);
        params.put("group_number", group_number);

        // Each response replaces the whole list; a reply for a search other than the current
        // text is ignored.
        final String sentKey = searchKey;
        OkGoRequest.post("https://im-server.example/im/group/memberList", NewGroupMemberActivity.this, params, new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                // The dialog is dismissed before this check so that a discarded reply does not
                // leave it showing. Example: typing "a" then "ab" sends two requests; if the "a"
                // reply arrives after the text became "ab", sentKey "a" differs from searchKey
                // "ab" and that reply is dropped.
                if (!sentKey.equals(searchKey)) {
                    return;
                }
                alluserList = new ArrayList<>();
                dataBeanList = response.body().data;

                for (int i = 0; i < dataBeanList.size(); i++) {
                    GrpupPeopleBean.DataBean dataBean = dataBeanList.get(i);
                    String user_emchat_name = dataBeanList.get(i).getUser_emchat_name();
                    String type = dataBeanList.get(i).getType();
                    String user_logo_thumb = dataBeanList.get(i).getUser_logo_thumb();

                    String nickname = dataBeanList.get(i).getNickname();

                    //加载成员备注
                    try {
                        // The member's nickname is replaced only when the JSON holds a non-empty
                        // value under the member's imname. The contains test runs on the raw text,
                        // so a name found only inside a value makes getString throw JSONException;
                        // that exception is caught below and the server nickname is kept. Example:
                        // remark text {"u1":"Bob"} with imname u1 gives the nickname Bob.
                        if (!TextUtils.isEmpty(remarkNameStr)) {
                            JSONObject remarkNameObject = new JSONObject(remarkNameStr);
                            if (remarkNameStr.contains(dataBean.imname)) {
                                String remarkName = remarkNameObject.getString(dataBean.imname);

                                if (!TextUtils.isEmpty(remarkName)) {
                                    nickname = remarkName;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    EaseUser easeUser = new EaseUser(user_emchat_name);
                    easeUser.setNickname(nickname);
                    easeUser.setAvatar(user_logo_thumb);
                    // The server's role type is stored in the remark-name field; the
                    // initial-letter step, the sort and the adapter badge all read the role from
                    // there.
                    easeUser.setRemarkName(type);
                    easeUser.logo = dataBean.logo;
                    easeUser.levels = dataBean.levels;
                    alluserList.add(easeUser);

                    // Seeds the local contact store with this member's name and avatar when it has
                    // no entry or no avatar for them; an entry that already has an avatar is left
                    // unchanged.
                    EaseUser easeUser1 = DemoHelper.getInstance().getUserInfo(dataBeanList.get(i).getUser_emchat_name());
                    if (easeUser1 == null || TextUtils.isEmpty(easeUser1.getAvatar())) {
                        EaseUser user = new EaseUser(user_emchat_name);
                        user.setNickname(nickname);
                        user.setAvatar(user_logo_thumb);
                        DemoHelper.getInstance().saveContact(user);
                    }
                }

                // The IM names of the current members, handed to the invite screen. Only an
                // unfiltered load holds every member.
                if (TextUtils.isEmpty(sentKey)) {
                    groupMember = new ArrayList<String>();
                    for (GrpupPeopleBean.DataBean dataBean : dataBeanList) {
                        groupMember.add(dataBean.getUser_emchat_name());
                    }
                }

                // A new adapter is built on every accepted reply rather than the old one being
                // updated.
                contactAdapter = new PickContactAdapter(NewGroupMemberActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox_new, alluserList);

                //加好友 进入对方资料界面
                listView.setAdapter(contactAdapter);
                // The listener reads the alluserList and dataBeanList fields when it runs, so a
                // tap always uses the newest accepted reply.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id) {
                        Intent intent = new Intent(NewGroupMemberActivity.this, UserInfoActivity.class);
                        String type = "";
                        // The tapped member's role is found by matching IM names in the server
                        // records; if no record matches, type stays empty and the profile opens
                        // with otherRole "".
                        for (int i = 0; i < dataBeanList.size(); i++) {
                            if ((dataBeanList.get(i).getUser_emchat_name()).equals(alluserList.get(position).getUsername())) {
                                type = dataBeanList.get(i).getType();
                                break;
                            }
                        }

                        //匿名群中, 普通成员不能查看其他普通成员的详情
                        if (is_anonymous == 1 && family.equals("0") && type.equals("0")
                                && !alluserList.get(position).getUsername().equals(EMClient.getInstance().getCurrentUser())) {
                            ToastUtils.showLong("群主关闭了群员之前查看用户详情");
                        } else {
                            // myRole carries the caller's own family value, so the profile screen
                            // can compare the two roles.
                            intent.putExtra("user_emchat_name", alluserList.get(position).getUsername());
                            intent.putExtra("group_number", group_number);
                            intent.putExtra("otherRole", type);
                            intent.putExtra("myRole", family);
                            intent.putExtra("add_type", "1");
                            startActivity(intent);
                        }
                    }
                });

                // Every member whose role is not "0" gets the shared owner/admin initial letter,
                // so the sidebar groups them under one heading.
                for (EaseUser easeUser1 : alluserList) {
                    if (!easeUser1.getRemarkName().equals("0")) {
                        easeUser1.setInitialLetter("群主、管理员");
                    }
                }
                // The sidebar is attached to the list again on every accepted reply.
                EaseSidebar sidebar = (EaseSidebar) findViewById(com.fr.hxim.R.id.sidebar);
                sidebar.setListView(listView);

                //按角色和名字排序
                Collections.sort(alluserList, new Comparator<EaseUser>() {
                    // Higher role numbers sort first, so roles 2, 0, 1 come out as 2, 1, 0. Within
                    // an equal role, rows with the same initial letter are ordered by nickname
                    // using String.compareTo; otherwise the owner/admin letter goes after other
                    // letters and the rest are ordered by letter. parseInt throws
                    // NumberFormatException if a role is not numeric.
                    @Override
                    public int compare(EaseUser leimi1, EaseUser leimi2) {
                        //按照role排序
                        int role1 = Integer.parseInt(leimi1.getRemarkName());
                        int role2 = Integer.parseInt(leimi2.getRemarkName());
                        if (role1 > role2) {
                            return -1;
                        } else if (role1 < role2) {
                            return 1;
                        } else {//按照名字排序
                            if (leimi1.getInitialLetter().equals(leimi2.getInitialLetter())) {
                                return leimi1.getNickname().compareTo(leimi2.getNickname());
                            } else {
                                if ("群主、管理员".equals(leimi1.getInitialLetter())) {
                                    return 1;
                                } else if ("群主、管理员".equals(leimi2.getInitialLetter())) {
                                    return -1;
                                }
                                return leimi1.getInitialLetter().compareTo(leimi2.getInitialLetter());
                            }

                        }
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
    }

    /**
     * Adds a role badge to each row drawn by EaseContactAdapter and hides the VIP icon.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {
        private final boolean[] isCheckedArray;

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
            isCheckedArray = new boolean[objects.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            EaseUser user = getItem(position);
            String username = getItem(position).getUsername();
            TextView type = (TextView) view.findViewById(R.id.tv_type);
            TextView name = (TextView) view.findViewById(R.id.name);
            ImageView signVip = (ImageView) view.findViewById(com.fr.hxim.R.id.iv_sign_vip);
            // Rows can be recycled, so the icon is hidden on every call and the badge is set in
            // every branch; otherwise a row could keep the previous member's state.
            signVip.setVisibility(View.GONE);

            // The nickname shown here already holds the remark name wherever one was found.
            name.setText(getItem(position).getNickname());

            //角色
            if (getItem(position).getRemarkName().equals("2")) {
                type.setText("群主");
                type.setVisibility(View.VISIBLE);
                type.setBackgroundResource(com.fr.hxim.R.drawable.bg_group_type_2);
            } else if (getItem(position).getRemarkName().equals("1")) {
                type.setText("管理员");
                type.setBackgroundResource(com.fr.hxim.R.drawable.bg_group_type_1);
                type.setVisibility(View.VISIBLE);
            } else {
                // Any role other than "2" or "1", including an empty one, shows the plain-member
                // badge.
                type.setText("群成员");
                type.setBackgroundResource(com.fr.hxim.R.drawable.bg_group_type_0);
                type.setVisibility(View.VISIBLE);
            }

            return view;
        }
    }

    /**
     * Opens a four-item options dialog from the menu icon; the menu icon is hidden for callers
     * whose family is "0".
     */
    private void push() {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitle("选项");
        alertDialog.addItem("邀请新成员", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // 进入群聊选人页面
                Intent intent = new Intent(NewGroupMemberActivity.this, GroupPickContactsActivity.class);
                intent.putExtra("type", "addMembersToGroup");
                intent.putExtra("groupId", group_number);
                // This stays null until an unfiltered member list has loaded.
                intent.putExtra("group_member", (Serializable) groupMember);
                // Request code 20 marks the invite screen and 30 marks the delete screen.
                startActivityForResult(intent, 20);
            }
        });
        alertDialog.addItem("批量加好友", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // Same anonymous-group rule as a row tap, but with no check on the other member's
                // role or on whether it is the caller.
                if (is_anonymous == 1 && family.equals("0")) {
                    ToastUtils.showLong("群主关闭了群员之前查看用户详情");
                } else {
                    Intent intent = new Intent(NewGroupMemberActivity.this, GroupMemberToFriendActivity.class);
                    intent.putExtra("groupId", group_number);
                    intent.putExtra("isprotect", isprotect);
                    intent.putExtra("family", family);
                    intent.putExtra("is_anonymous", is_anonymous);
                    startActivity(intent);
                }
            }
        });
        alertDialog.addItem("删除成员", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                // 进入删除群聊成员页面
                Intent intent = new Intent(NewGroupMemberActivity.this, GroupPickDeleteContactsActivity.class);
                // The delete screen gets the IM group id as groupId, whereas the invite screen
                // gets the group number under that key.
                intent.putExtra("groupId", groupNameId);
                intent.putExtra("group_number", group_number);
                startActivityForResult(intent, 30);
            }
        });
        alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


}
