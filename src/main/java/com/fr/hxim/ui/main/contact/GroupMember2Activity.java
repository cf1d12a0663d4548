/*
 * Lists the members of one group fetched from the server and performs one action on a tapped
 * member, chosen by the "type" intent extra. Type 1 adds an admin, type 3 transfers ownership and
 * type 4 sets is_dd to 1 for the member; type 2 only sets the title, and tapping does nothing.
 * getDataFromServer builds EaseUser rows with remark names applied, saves contacts that are
 * missing locally, sorts the rows and installs a PickContactAdapter whose filter narrows the list
 * as the search box changes. The filter and the click handler share alluserList, which holds the
 * rows currently shown, while mOriginalValues keeps the full set for later searches. A successful
 * admin or transfer request notifies the group with a command message and closes the screen; a
 * successful type 4 request reloads the list instead.
 */
package com.fr.hxim.ui.main.contact;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.util.EventBusUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMember2Activity extends BaseActivity {
    private ListView listView;
    private List<String> existMembers;
    private Button btnSave;
    private PickContactAdapter contactAdapter;
    /**
     * Remark names read from MMKV, parsed as a JSON object keyed by member IM name, and applied
     * over the server nicknames.
     */
    String remarkNameStr;
    private String groupId;
    /**
     * Rows currently shown: the full sorted member list after a load, or the filter's result after
     * a search.
     */
    private List<EaseUser> alluserList;
    private String type;
    private TextView tvTitle;
    /**
     * Unfiltered member list, captured on the first filter run after each load. Every later search filters from
     * it, so clearing the search brings back all members even after alluserList has been replaced.
     */
    private ArrayList<EaseUser> mOriginalValues; // Original Values

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_group_member2);
        btnSave = (Button)findViewById(com.furao.taowoshop.R.id.btn_save);
        tvTitle = (TextView)findViewById(com.furao.taowoshop.R.id.tv_title);
        listView = (ListView) findViewById(com.furao.taowoshop.R.id.list);
    }

    @Override
    protected void processLogic() {
        // Both extras are required. groupId is sent with every request, and type is compared with
        // equals to pick the title, the request parameters and the tap action, so a missing type
        // throws.
        groupId = getIntent().getStringExtra("groupId");
        type = getIntent().getStringExtra("type");
        if(type.equals("1")){
            tvTitle.setText("添加管理员");
        }else if(type.equals("2")){
            tvTitle.setText("指定打赏人");
        }else if(type.equals("3")){
            tvTitle.setText("群主转让");
        }else if(type.equals("4")){
            tvTitle.setText("添加群白名单");
        }
        remarkNameStr = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO");
        alluserList = new ArrayList<>();
        getDataFromServer();
    }

    private void getDataFromServer() {
        progressDialog.show();
        HttpParams params=new HttpParams();
        params.put("group_number",groupId);
        // Type 1 queries with type "0" and type 3 with an empty type; the other types send no type
        // parameter.
        if(type.equals("1")){
            params.put("type","0");
        }else if(type.equals("3")){
            params.put("type","");
        }else if(type.equals("4")){

        }

        // Everything below runs on each successful load, including the reload after a type 4
        // action: the rows, adapter, sidebar, click handler and search watcher are all rebuilt.
        OkGoRequest.post("https://im.example/im/group/memberList", this, params, new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                final List<GrpupPeopleBean.DataBean> dataList =new ArrayList<>();

                // A fresh list together with a null snapshot makes the next search rebuild
                // mOriginalValues from this load rather than from a previous one.
                alluserList = new ArrayList<>();
                mOriginalValues = null;

                // For type 4 only members with is_dd 0 are offered, so a member set through
                // setDepartmentBoss drops out after the reload that call triggers.
                if(type.equals("4")){
                    for (GrpupPeopleBean.DataBean dataBean : response.body().data) {
                        if(dataBean.is_dd==0){
                            dataList.add(dataBean);
                        }
                    }
                }else {
                    dataList.addAll(response.body().data);
                }

                for (int i = 0; i < dataList.size(); i++) {
                    GrpupPeopleBean.DataBean userHearder = dataList.get(i);
                    String userName = dataList.get(i).imname;
                    String name = dataList.get(i).name;
                    String nickname = dataList.get(i).getNickname();
                    try {
                        if (!TextUtils.isEmpty(remarkNameStr)) {
                            JSONObject jsonObject = new JSONObject(remarkNameStr);
                            // The raw substring test on the JSON text is only a pre-check. If the
                            // name appears in the text but is not a key, getString throws and the
                            // catch leaves the server nickname in place.
                            if (remarkNameStr.contains(userHearder.imname)) {
                                String remarkName = jsonObject.getString(userHearder.imname);
                                if (!TextUtils.isEmpty(remarkName)) {
                                    nickname = remarkName;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String logo = dataList.get(i).logo;
                    EaseUser user = new EaseUser(userName);
                    user.setNickname(nickname);
                    user.setAvatar(logo);
                    user.setName(name);
                    alluserList.add(user);
                    // Looks up the local contact by the emchat name field. If that contact is
                    // missing or has no avatar, it saves one keyed by imname with the resolved
                    // nickname and logo.
                    EaseUser user1 = DemoHelper.getInstance().getUserInfo(dataList.get(i).getUser_emchat_name());
                    if(user1 == null || TextUtils.isEmpty(user1.getAvatar())){
                        EaseUser easeUser = new EaseUser(userName);
                        easeUser.setNickname(nickname);
                        easeUser.setAvatar(logo);
                        DemoHelper.getInstance().saveContact(easeUser);
                    }
                }
                // sorting
                Collections.sort(alluserList, new Comparator<EaseUser>() {
                    @Override
                    public int compare(EaseUser lhs, EaseUser rhs) {
                        // With the same initial letter, rows are ordered by nickname. Otherwise
                        // "#" goes after every letter and the rest compare by letter, so initials
                        // A, #, C sort as A, C, #.
                        if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                            return lhs.getNickname().compareTo(rhs.getNickname());
                        } else {
                            if ("#".equals(lhs.getInitialLetter())) {
                                return 1;
                            } else if ("#".equals(rhs.getInitialLetter())) {
                                return -1;
                            }
                            return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                        }
                    }
                });
                // The adapter is rebuilt on each load, so its filter works over this load's rows.
                contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                listView.setAdapter(contactAdapter);
                final EaseSidebar sidebar = (EaseSidebar) findViewById(R.id.sidebar);
                // Pointing the sidebar at the list lets its letter index scroll the ListView.
                sidebar.setListView(listView);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads from alluserList, which publishResults replaces with the filtered
                        // rows, so the position matches the tapped row even during a search.
                        String user_Name = alluserList.get(position).getName();
                        String nickname1 = alluserList.get(position).getNickname();
                        String imName = alluserList.get(position).getUsername();

                        if(type.equals("1")){
                            new AlertDialog.Builder(GroupMember2Activity.this).setTitle("提示").setMessage("添加"+nickname1+"为管理员吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The IM name goes into the command message and the name field
                                    // into the server request; "3" is passed as the request type.
                                    adminDelOrAdd(imName,user_Name,"3");
                                }
                            }).setNegativeButton("取消", null).show();

                        }else if(type.equals("3")){
                            new AlertDialog.Builder(GroupMember2Activity.this).setTitle("提示").setMessage("确定转让群聊给"+nickname1+"吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The name field is used both as the server's invite_name and
                                    // as the command's user_id.
                                    groupTransfer(user_Name);
                                }
                            }).setNegativeButton("取消", null).show();
                        }else if(type.equals("4")){
                            new AlertDialog.Builder(GroupMember2Activity.this).setTitle("提示").setMessage("添加"+nickname1+"为群白名单吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setDepartmentBoss(user_Name);
                                }
                            }).setNegativeButton("取消", null).show();
                        }


                    }
                });

                final EditText etSeatch = (EditText)findViewById(com.furao.taowoshop.R.id.et_seach);
                etSeatch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Filters on every edit using the whole current text. Clearing the box
                        // restores all members from the snapshot.
                        contactAdapter.getFilter().filter(etSeatch.getText().toString());
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        });
    }

    /**
     * Sends the admin change. On success it posts event codes 1 and 5, broadcasts a group command
     * carrying the member's IM name and closes the screen.
     */
    private void adminDelOrAdd(String user_emchat_name, String inviteName, String type) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_number",groupId);
        params.put("invite_name",inviteName);
        params.put("type",type);
        OkGoRequest.post("https://im.example/im/group/addDelManager", this, params, new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                progressDialog.dismiss();
                EventBusUtils.post(new EventBusUtils.EventMessage(1));
                EventBusUtils.post(new EventBusUtils.EventMessage(5));
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.GroupChat);
                EMCmdMessageBody body = new EMCmdMessageBody("action_group_manager_add");
                // With online-only delivery, members who are not connected when the command is
                // sent do not receive it.
                body.deliverOnlineOnly(true);
                message.addBody(body);
                message.setTo(groupId);
                message.setAttribute("user_id",user_emchat_name);
                // 通过消息管理将消息发送出去
                EMClient.getInstance().chatManager().sendMessage(message);
                GroupMember2Activity.this.finish();
            }
        });
    }

    /**
     * Transfers ownership to the given member. On success it follows the same steps as
     * adminDelOrAdd, but with the owner-transfer action and event code 1 only. On error it just
     * dismisses the progress dialog.
     */
    private void groupTransfer(String user_emchat_name) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_number",groupId);
        params.put("invite_name",user_emchat_name);
        OkGoRequest.post("https://im.example/im/group/transfer", this, params, new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                EventBusUtils.post(new EventBusUtils.EventMessage(1));

                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                message.setChatType(EMMessage.ChatType.GroupChat);
                EMCmdMessageBody body = new EMCmdMessageBody("action_group_owner_transfer");
                body.deliverOnlineOnly(true);
                message.addBody(body);
                message.setTo(groupId);
                message.setAttribute("user_id",user_emchat_name);
                EMClient.getInstance().chatManager().sendMessage(message);
                GroupMember2Activity.this.finish();
            }

            @Override
            public void onError(Response<LazyResponse<Void>> response) {
                super.onError(response);
                progressDialog.dismiss();
            }
        });
    }
    /**
     * Sends is_dd "1" for the member and, on success, reloads the member list instead of closing
     * the screen. The type 4 rule then hides that member.
     */
    private void setDepartmentBoss(String inviteName) {
        progressDialog.show();
        HttpParams params = new HttpParams();
        params.put("group_number",groupId);
        params.put("invite_name",inviteName);
        params.put("is_dd","1");
        OkGoRequest.post("https://im.example/im/group/ddGroup", this, params, new JsonCallback<LazyResponse<Void>>() {
            @Override
            public void onSuccess(Response<LazyResponse<Void>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                getDataFromServer();
            }
        });
    }

    /**
     * Contact adapter with a nickname search filter. The filter reads and writes the activity's
     * alluserList and mOriginalValues rather than adapter state, so the full member set survives
     * when the adapter is replaced.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {
        private ArrayFilter mFilter;
        /**
         * Guards copying of mOriginalValues, because performFiltering runs on the Filter's worker
         * thread while publishResults runs on the UI thread.
         */
        private final Object mLock = new Object();

        private final boolean[] isCheckedArray;


        @Override
        public Filter getFilter() {
            // Created lazily and reused by this adapter; each new adapter gets its own filter.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
            isCheckedArray = new boolean[users.size()];
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Reuses the base row, writes the nickname into the name view and hides the checkbox.
            // The nickname is the remark name when one was applied.
            final View view = super.getView(position, convertView, parent);
            String username = getItem(position).getUsername();
            final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);


            TextView userNick = (TextView) view.findViewById(com.furao.taowoshop.R.id.name);
            userNick.setText(getItem(position).getNickname());


            checkBox.setVisibility(View.GONE);
            return view;
        }

        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                // An empty or null query returns a copy of the full snapshot.
                if (prefix == null || prefix.length() == 0) {
                    List<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching is a case-insensitive substring test on the nickname. For example,
                    // the query "An" becomes "an" and keeps "Joan Smith", because "joan smith"
                    // contains it.
                    String prefixString = prefix.toString().toLowerCase();

                    List<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        // Each row needs a non-null nickname, or toLowerCase throws on the worker
                        // thread.
                        final String valueText = value.getNickname().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

                            // Start at index 0, in case valueText starts with space(s)
                            for (int k = 0; k < wordCount; k++) {
                                if (words[k].indexOf(prefixString) != -1) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                alluserList = (List<EaseUser>) results.values;
                // Both branches install a new adapter over the results, so an empty result shows
                // an empty list. The new adapter's filter still starts from mOriginalValues.
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(GroupMember2Activity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }
    }
}
