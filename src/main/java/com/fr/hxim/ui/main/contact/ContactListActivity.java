/*
 * Shows the user's friends as a sorted, searchable list, and uses the integer "type" extra to
 * decide what a tap does: forward a message or return a picked friend. processLogic asks
 * ContectPresenter for the friend list. showFriendData turns each ContactFriendBean into an
 * EaseUser, sorts the users into alluserList and binds a PickContactAdapter. Typing in the search
 * box runs the adapter's filter, which replaces alluserList with the matching subset and binds a
 * new adapter, so click positions index the rows on screen. Type 1 asks for confirmation and opens
 * ChatActivity with the message id to forward, while type 2 hands name, avatar and username back
 * to the caller through setResult.
 */
package com.fr.hxim.ui.main.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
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

import butterknife.ButterKnife;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.mylhyl.circledialog.CircleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择联系人
 */
public class ContactListActivity extends BaseActivity implements ContectContract.View{

    /**
     * Stays null until the first friend list arrives, which the search watcher checks for, and is
     * recreated for every filter result.
     */
    private PickContactAdapter contactAdapter;
    /**
     * Holds the rows currently shown, in display order. Each search replaces it with the filtered
     * subset, so item clicks read positions from the filtered list.
     */
    private List<EaseUser> alluserList;
    /**
     * A copy of the full friend list, taken at the first filter call. Every later search starts
     * from this copy, including clearing the search.
     */
    private ArrayList<EaseUser> mOriginalValues;
    private List<String> existMembers;
    private ListView listView;
    /**
     * 1 forwards a message and 2 picks someone to mention; any other value, including the default
     * 0, makes row clicks do nothing.
     */
    private int type;

    private List<ContactFriendBean> beans;
    private ContectContract.Presenter presenter;
    /**
     * Read from the intent only when type is 1.
     */
    private String forward_msg_id;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_contact_list);
        ButterKnife.bind(this);
        listView = (ListView) findViewById(com.furao.taowoshop.R.id.list);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("选择联系人");
        beans = new ArrayList<>();
        presenter = new ContectPresenter(this, this);
        type = getIntent().getIntExtra("type",0);
        if (type == 1){ //转发消息 选择好友
            forward_msg_id = getIntent().getStringExtra("forward_msg_id");
        }
        // Rows appear once the presenter calls showFriendData back with the result.
        presenter.getMyFriendList("");

        // showFriendData appends into this list, so the list must exist before any result arrives.
        alluserList = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (type == 1){ //转发消息 选择好友

                    // Captured before the dialog opens, so the confirm handler works on the row
                    // that was tapped.
                    EaseUser easeUser = alluserList.get(position);
                    new CircleDialog.Builder(ContactListActivity.this)
                            .setCanceledOnTouchOutside(false)
                            .setCancelable(false)
                            .setTitle("提示")//标题
                            .setText("确定要转发到" + alluserList.get(position).getNickname()+"?")//内容
                            .setNegative("取消", null)//取消
                            .setPositive("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(easeUser == null) {
                                        return;
                                    }

                                    // Any exception here is swallowed, including the one from a
                                    // null static instance, so the forward still goes ahead.
                                    try {
                                        //防止已经finish了Actiivty，在次调用报错
                                        ChatActivity.activityInstance.finish();
                                    } catch (Exception e) {
                                    }
                                    // easeUser.getName() holds the chat user name that
                                    // showFriendData set for this friend.
                                    Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
                                    intent.putExtra("userId",easeUser.getName());
                                    intent.putExtra("forward_msg_id",forward_msg_id);      //需要转发的消息ID
                                    startActivity(intent);
                                    // Closes the picker, which removes it from the back stack
                                    // behind the chat.
                                    finish();
                                }
                            })
                            .show();


                }else if (type == 2){  //@某人
                    // The result extras carry the tapped row's nickname, avatar and chat username.
                    Intent intent = new Intent();
                    intent.putExtra("name",alluserList.get(position).real_nickname);
                    intent.putExtra("head",alluserList.get(position).getAvatar());
                    intent.putExtra("id",alluserList.get(position).getUsername());
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

            }
        });

        final EditText etSeatch = (EditText) findViewById(com.furao.taowoshop.R.id.et_seach);
        etSeatch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Null until showFriendData binds the first adapter, so typing before the list
                // loads does nothing.
                if (contactAdapter != null) {
                    // Android's Filter matches on a worker thread and delivers the result through
                    // ArrayFilter.publishResults.
                    contactAdapter.getFilter().filter(etSeatch.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void showFriendData(List<ContactFriendBean> beans) {

        // Each call appends to alluserList rather than replacing it. A null or empty list leaves
        // the screen with no adapter at all.
        this.beans = beans;
        if (this.beans != null && this.beans.size() > 0){
            for (ContactFriendBean bean : this.beans) {
                // The chat user name is used as both username and name, and the nickname fills
                // nickname, remark name and real_nickname.
                EaseUser user = new EaseUser(bean.getUser_emchat_name());
                user.setNickname(bean.getNickname());
                user.setRemarkName(bean.getNickname());
                user.real_nickname = bean.getNickname();
                user.setAvatar(bean.logo);
                user.setName(bean.getUser_emchat_name());
                alluserList.add(user);
            }

            // 排序
            Collections.sort(alluserList, new Comparator<EaseUser>() {

                @Override
                public int compare(EaseUser lhs, EaseUser rhs) {
                    // When two users share an initial letter they are ordered by nickname, e.g.
                    // "Bo" comes before "Bu".
                    if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                        return lhs.getNickname().compareTo(rhs.getNickname());
                    } else {
                        // "#" is forced last because a plain compareTo would put it first: '#' is
                        // 0x23 and 'A' is 0x41. So a "#" friend and an "L" friend sort as L first,
                        // then #.
                        if ("#".equals(lhs.getInitialLetter())) {
                            return 1;
                        } else if ("#".equals(rhs.getInitialLetter())) {
                            return -1;
                        }
                        return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                    }

                }
            });

            // The row layout includes a checkbox, which PickContactAdapter.getView hides.
            contactAdapter = new PickContactAdapter(this, R.layout.em_row_contact_with_checkbox, alluserList);
            listView.setAdapter(contactAdapter);
            ((EaseSidebar) findViewById(R.id.sidebar)).setListView(listView);
        }

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> applyInfoBeans) {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void showNewfriendData(List<NewFriendBean.DataBean> dataBeanList) {

    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    /**
     * Closes the picker without setting a result.
     */
    @Override
    public void back(View view) {
        finish();
    }

    /**
     * A contact adapter that hides each row's checkbox and supplies a nickname filter working on
     * the activity's lists.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            String username = getItem(position).getUsername();
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            ImageView imageView = (ImageView) view.findViewById(com.furao.taowoshop.R.id.avatar);
            TextView tvName = (TextView) view.findViewById(com.furao.taowoshop.R.id.name);
            // Hidden on every row, recycled or new, because this screen picks a contact by tapping
            // instead of checking.
            checkBox.setVisibility(View.GONE);
            return view;
        }

        private ArrayFilter mFilter;
        /**
         * Guards the copies taken of mOriginalValues, because performFiltering runs on the
         * filter's worker thread.
         */
        private final Object mLock = new Object();
        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }
        class ArrayFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (mOriginalValues == null) { //第一次过滤，备份联系人
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                if (prefix == null || prefix.length() == 0) {//清除搜索时，还原联系人
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Both the query and each nickname are lowercased, and a match can sit
                    // anywhere in the nickname, e.g. "Li" becomes "li" and keeps "Xiao Li".
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<EaseUser> values;
                    synchronized (mLock) {
                        values = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    final int count = values.size();
                    final ArrayList<EaseUser> newValues = new ArrayList<EaseUser>();

                    for (int i = 0; i < count; i++) {
                        final EaseUser value = values.get(i);
                        final String nick = value.getNickname().toLowerCase();

                        // First match against the whole, non-splitted value
                        if (nick.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            final String[] words = nick.split(" ");
                            for (String word : words) {
                                if (word.indexOf(prefixString) != -1) {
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
                for (int i = 0; i < alluserList.size(); i++) {
                }
                if (results.count > 0) {
                    // Binding a fresh adapter over the result keeps ListView positions aligned
                    // with alluserList. An empty result gives an empty list.
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(ContactListActivity.this, R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }
        }
    }
}
