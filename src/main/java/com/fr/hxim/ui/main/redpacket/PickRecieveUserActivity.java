/*
 * Lets the user pick who may receive a red packet from the members of a group. processLogic reads
 * the group id and any preset receivers from the intent, installs the row click handler and
 * requests the member list. When the list arrives, every member except the current user becomes an
 * EaseUser, presets are checked, the list is sorted by initial letter and shown, and a search box
 * starts filtering it. Selection state lives on the EaseUser objects themselves, with
 * canSelectCount capping it at one. Tapping the Done view returns the checked users as
 * CanRecieveUserInfo under checkedUsers with result code 22.
 */
package com.fr.hxim.ui.main.redpacket;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.ui.main.redpacket.bean.CanRecieveUserInfo;
import com.fr.hxim.util.AccountUtils;
import com.furao.taowoshop.R;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickRecieveUserActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_seach)
    EditText etSeach;
    @BindView(R.id.list)
    ListView list;
    @BindView(com.fr.hxim.R.id.sidebar)
    EaseSidebar sidebar;
    @BindView(com.fr.hxim.R.id.floating_header)
    TextView floatingHeader;
    List<GrpupPeopleBean.DataBean> dataBeanList;
    protected boolean isCreatingNewGroup;
    private List<EaseUser> alluserList;
    private ArrayList<EaseUser> mOriginalValues;
    private final List<String> checkeUserIdList = new ArrayList<>();
    private final List<String> checkeUserChatnamList = new ArrayList<>();
    private PickContactAdapter contactAdapter;
    private List<CanRecieveUserInfo> canRecieveUserInfos;
    /**
     * Number of users currently checked. It starts at the size of the preset list, and any value
     * of 1 or more blocks checking another user until one is unchecked.
     */
    private int canSelectCount;
    /**
     * Rebuilt from scratch on every Done tap, so earlier picks are not carried over.
     */
    private List<CanRecieveUserInfo> checkeUsers = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activitypick_recieve_user);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout and a missing required view throws.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvRight.setText("完成");
        tvRight.setVisibility(View.VISIBLE);
        setEditTextInputSpace(etSeach);
        setActivityTitle("选择领取人");
        String groupId = getIntent().getStringExtra("groupId");
        // This is an unchecked cast of a Serializable extra. A null or empty list leaves nothing
        // preset and lets one pick be made.
        canRecieveUserInfos = (List<CanRecieveUserInfo>) getIntent().getSerializableExtra("canreceiveUsers");
        if (canRecieveUserInfos != null && canRecieveUserInfos.size() > 0) {
            canSelectCount = canRecieveUserInfos.size();
        } else {
            canSelectCount = 0;
        }
        alluserList = new ArrayList<>();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with no presets the count is 0, so the first tap checks a user and
                // raises it to 1. A tap on a second unchecked user then only shows the toast,
                // while a tap on the checked user unchecks it and drops the count back to 0.
                if (canSelectCount >= 1 && !alluserList.get(position).isIschecked()) {
                    ToastUtil.showToast("只能选择1人");
                    return;
                }
                // position indexes alluserList, which the search filter swaps for the filtered
                // list, so it stays in step with the adapter currently shown.
                alluserList.get(position).setIschecked(!alluserList.get(position).isIschecked());
                if (alluserList.get(position).isIschecked()) {
                    canSelectCount++;
                } else {
                    canSelectCount--;
                }
                contactAdapter.notifyDataSetChanged();
            }
        });
        getDataFromServer(groupId);
    }

    /**
     * 禁止editText输入空格和换行
     *
     * @param editText editText
     */
    public static void setEditTextInputSpace(EditText editText) {
        // Replaces any existing filters on the field. Returning an empty string drops the typed
        // text and null keeps it, so only input that is exactly one space or one newline is
        // blocked; pasted text that contains spaces still gets through.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        }});
    }

    /**
     * 获取群成员
     */
    private void getDataFromServer(String hxid) {
        // The dialog is dismissed in both onSuccess and onError, so it does not stay up once the
        // request ends either way.
        progressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("group_number", hxid);
        OkGoRequest.post("https://api.example/im/group/memberList", PickRecieveUserActivity.this, httpParams, new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                progressDialog.dismiss();
                dataBeanList = response.body().data;
                // Each member's emchat name is compared with the logged-in user's, so that user is
                // left out of the pickable list.
                for (int i = 0; i < dataBeanList.size(); i++) {
                    String user_emchat_name = dataBeanList.get(i).getUser_emchat_name();
                    if (!user_emchat_name.equals(AccountUtils.getUser().getUser_emchat_name())) {
                        String nickname = dataBeanList.get(i).getNickname();
                        String logo = dataBeanList.get(i).logo;
                        String name = dataBeanList.get(i).name;
                        EaseUser easeUser = new EaseUser(user_emchat_name);
                        easeUser.setNickname(nickname);
                        easeUser.setAvatar(logo);
                        easeUser.setName(name);
                        // The name set here is what the preset matching below compares against
                        // getUserId. onViewClicked later passes it as the first CanRecieveUserInfo
                        // field, so a returned pick matches again if passed back in.
                        easeUser.setUser_id(dataBeanList.get(i).getUser_id());
                        alluserList.add(easeUser);
                    }
                }
                // Marks preset receivers as checked by matching the names they were picked under.
                // This must run before the adapter is built so the check boxes draw correctly.
                if (canRecieveUserInfos != null && canRecieveUserInfos.size() > 0) {
                    for (int i = 0; i < canRecieveUserInfos.size(); i++) {
                        for (int j = 0; j < alluserList.size(); j++) {
                            if (canRecieveUserInfos.get(i).getUserId().equals(alluserList.get(j).getName())) {
                                alluserList.get(j).setIschecked(true);
                            }
                        }
                    }
                }

                // Users are grouped by initial letter with # always last, and ties inside a letter
                // are ordered by nickname. For initials A, #, B the order becomes A, B, #.
                Collections.sort(alluserList, new Comparator<EaseUser>() {
                    @Override
                    public int compare(EaseUser lhs, EaseUser rhs) {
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
                // The adapter is built over alluserList itself, and getView reads avatar and check
                // state by position from that same list.
                contactAdapter = new PickContactAdapter(PickRecieveUserActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox, alluserList);
                list.setAdapter(contactAdapter);
                ((EaseSidebar) findViewById(com.fr.hxim.R.id.sidebar)).setListView(list);

                final EditText etSeatch = (EditText) findViewById(R.id.et_seach);
                // The watcher is added only after the data has loaded, so typing before then
                // filters nothing.
                etSeatch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Every change reruns the filter with the whole current text. Clearing the
                        // box restores the full original list.
                        contactAdapter.getFilter().filter(etSeatch.getText().toString());
                        checkeUserChatnamList.clear();
                        checkeUserIdList.clear();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            @Override
            public void onError(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                super.onError(response);
                progressDialog.dismiss();
            }
        });
    }

    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        /**
         * Guards the copies of mOriginalValues, since Filter runs performFiltering on a worker
         * thread while the lists are used on the UI thread.
         */
        private final Object mLock = new Object();
        List<EaseUser> users;

        @Override
        public Filter getFilter() {
            // The filter is created lazily and then reused, so one ArrayFilter serves every search
            // made through this adapter.
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
            this.users = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            String username = getItem(position).getUsername();
            final CheckBox checkBox = (CheckBox) view.findViewById(com.fr.hxim.R.id.checkbox);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            TextView nickName = (TextView) view.findViewById(R.id.name);
            nickName.setText(getItem(position).getNickname());

            Glide.with((Context) PickRecieveUserActivity.this.context).load(alluserList.get(position).getAvatar()).into(avatar);
            // The check box is not clickable, so taps fall through to the list's item click
            // handler, which toggles the checked state. Here the box only mirrors the flag on the
            // EaseUser.
            checkBox.setClickable(false);
            checkBox.setChecked(alluserList.get(position).isIschecked());
            return view;
        }


        public void back(View view) {
            finish();
        }

        private PickContactAdapter.ArrayFilter mFilter;

        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                // mOriginalValues is captured once, on the first search, from the full list. Later
                // searches always start from that snapshot, never from a filtered list. The copy
                // holds the same EaseUser objects, so check marks survive filtering.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching is case-insensitive on the nickname: typing ann keeps Joanna,
                    // because the lowercased nickname contains the lowercased text.
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }

                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        final String valueText = value.getNickname().toLowerCase();

                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = valueText.split(" ");
                            final int wordCount = words.length;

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
            protected void publishResults(CharSequence prefix, FilterResults results) {
                //noinspection unchecked
                alluserList = (List<EaseUser>) results.values;
                for (int i = 0; i < alluserList.size(); i++) {
                    System.out.println(alluserList.get(i).getNickname());
                }
                // Each result, empty or not, is shown by building a new adapter over the result
                // list and attaching it, with alluserList pointing at that same list.
                if (results.count > 0) {
                    contactAdapter = new PickContactAdapter(PickRecieveUserActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox, alluserList);
                    list.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(PickRecieveUserActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox, alluserList);
                    list.setAdapter(contactAdapter);
                }
            }
        }
    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        checkeUsers = new ArrayList<>();
        boolean needCreate = false;
        // Only users in the list shown now are scanned, so a checked user hidden by the current
        // search text is not returned.
        for (int i = 0; i < alluserList.size(); i++) {
            if (alluserList.get(i).isIschecked()) {
                CanRecieveUserInfo canRecieveUserInfo = new CanRecieveUserInfo(alluserList.get(i).getName(), alluserList.get(i).getAvatar(), alluserList.get(i).getNickname());

                checkeUsers.add(canRecieveUserInfo);
                needCreate = true;
            }
        }
        if (!needCreate) {
            ToastUtil.showToast("请选择领取人");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("checkedUsers", (Serializable) checkeUsers);
        // The caller reads the picks from the checkedUsers extra. The result code is fixed at 22
        // here.
        setResult(22, intent);
        finish();
    }
}
