/*
 * Lets the user pick one member of an IM group, or the "all members" header row, and returns the
 * choice to the caller through the activity result. The group number from the intent is posted to
 * a member-list endpoint. The reply is turned into EaseUser entries, sorted by initial letter and
 * shown with a sidebar index. A search box filters the list through PickContactAdapter's filter.
 * That filter swaps alluserList and installs a new adapter for each query. A tap sets RESULT_OK
 * with the chosen username (and nickname for a real member) and closes the screen.
 */
package com.fr.hxim.ui.main.message;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.ContectContract;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.util.XImage;
import com.furao.taowoshop.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header row is always at list position 0, so member rows start at position 1.
 */
public class PickUserActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ListView listView;
    private PickContactAdapter contactAdapter;
    /**
     * Filled from the server reply. After a search it is replaced by the filtered subset, so it
     * does not always hold every member.
     */
    private List<EaseUser> alluserList;

    private List<String> existMembers;

    /**
     * Snapshot of the full member list, taken on the first filter run. It is never reassigned
     * afterwards, so later searches always start from the complete list.
     */
    private ArrayList<EaseUser> mOriginalValues;
    private String forward_msg_id;
    private ContectContract.Presenter presenter;

    String groupId;
    String groupNumber;
    EMGroup group;

    /**
     * Inflated once in addHeadView and added as the list header; it stands for "all members".
     */
    View headerView;

    /**
     * Raw member records from the server; only used to build alluserList.
     */
    private List<GrpupPeopleBean.DataBean> beans;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_pick_user);
        ButterKnife.bind(this);
        listView = (ListView) findViewById(R.id.list);

    }

    @Override
    protected void processLogic() {
        setActivityTitle("选择联系人");
        groupId = getIntent().getStringExtra("groupId");
        groupNumber = getIntent().getStringExtra("groupNumber");
        // Looks up the local group object by the id passed in the intent; group stays null if the
        // client does not know it.
        group = EMClient.getInstance().groupManager().getGroup(groupId);
        if (group != null) {
            EMClient.getInstance().getCurrentUser().equals(group.getOwner());
        }

        // The header must be added before any adapter is set, which happens only in the network
        // callback.
        addHeadView();

        beans = new ArrayList<>();
        alluserList = new ArrayList<>();
        // Loading is asynchronous; the list, adapter and sidebar are set up later in the success
        // callback.
        getDataFromServer(groupId);
        final EditText etSeatch = (EditText) findViewById(R.id.et_seach);
        etSeatch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter only exists once the member list has loaded
                if (contactAdapter != null) {
                    contactAdapter.getFilter().filter(etSeatch.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so any other position is a real member.
                if (position != 0) {
                    // getItemAtPosition goes through the ListView, so the header offset is already
                    // accounted for and the adapter's own index is not needed.
                    EaseUser user = (EaseUser) listView.getItemAtPosition(position);
                    // Picking yourself does nothing; the screen stays open because finish is
                    // skipped by the return.
                    if (EMClient.getInstance().getCurrentUser().equals(user.getUsername()))
                        return;
                    EaseUser easeUser = DemoHelper.getInstance().getUserInfo(user.getUsername());
                    // The picked member is stored as a local contact when no local record exists
                    // or it has no avatar, so later lookups by username find a nickname and
                    // avatar.
                    if (easeUser == null || TextUtils.isEmpty(easeUser.getAvatar())) {
                        DemoHelper.getInstance().saveContact(user);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("username", user.getUsername());
                    intent.putExtra("nickname", user.getNickname());
                    setResult(RESULT_OK, intent);

                } else {

                    // Choosing the header returns the localized "all members" string as the
                    // username, with no nickname extra.
                    Intent intent = new Intent().putExtra("username", getString(com.fr.hxim.R.string.all_members));
                    setResult(RESULT_OK, intent);

                }
                // Reached for both a member and the header, but not for the self-pick case, which
                // returned earlier.
                finish();

            }

        });
    }

    /**
     * The parameter is not read; the request is keyed only by groupNumber from the intent.
     */
    private void getDataFromServer(String gType) {
        // The dialog is dismissed only in onSuccess; this method adds no failure handling.
        progressDialog.show();

        HttpParams params = new HttpParams();
        params.put("group_number", groupNumber);
        OkGoRequest.post("https://api.example/im/group/memberList", this, params, new JsonCallback<LazyResponse<List<GrpupPeopleBean.DataBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<List<GrpupPeopleBean.DataBean>>> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                beans = response.body().data;
                // For a null or empty reply no adapter or sidebar is set. The list then keeps only
                // its header, and the search watcher stays inactive.
                if (beans != null && beans.size() > 0) {
                    for (GrpupPeopleBean.DataBean item : beans) {
                        EaseUser user = new EaseUser(item.getUser_emchat_name());
                        user.setNickname(item.getNickname());
                        user.setAvatar(item.logo);
                        user.setName(item.getUser_emchat_name());
                        // Entries are appended to the existing list, not replacing it.
                        alluserList.add(user);
                    }
                    // Orders by initial letter, with "#" always last. Equal letters are ordered by
                    // nickname. Example: initials B, #, A sort to A, B, #. Two users under A,
                    // "Bob" and "Amy", sort Amy then Bob.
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

                    // The adapter wraps alluserList itself. Once it exists, the search watcher
                    // starts forwarding queries.
                    contactAdapter = new PickContactAdapter(PickUserActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox, alluserList);
                    //设置adapter
                    listView.setAdapter(contactAdapter);
                    // The sidebar can only index the list once the adapter with sorted data is in
                    // place.
                    EaseSidebar sidebar = (EaseSidebar) findViewById(com.fr.hxim.R.id.sidebar);
                    sidebar.setListView(listView);

                }
            }
        });
    }

    /**
     * Builds the "all members" header row. Its avatar comes from a cached JSON map keyed by group
     * id; when there is no entry, the default group icon is used.
     */
    private void addHeadView() {
        // The guard keeps the header from being added twice if this runs again.
        if (listView.getHeaderViewsCount() == 0) {
            headerView = LayoutInflater.from(this).inflate(com.fr.hxim.R.layout.ease_row_contact, listView, false);
            ImageView avatar = (ImageView) headerView.findViewById(R.id.avatar);
            TextView nameView = (TextView) headerView.findViewById(R.id.name);
            nameView.setText(getString(com.fr.hxim.R.string.all_members));
            JSONObject userConnectGroupJson = DemoHelper.getUserConnectGroupJson();
            if (userConnectGroupJson != null) {
                try {
                    // getJSONObject throws when the group id is absent. A group with no cached
                    // entry therefore ends in the catch branch with the default icon.
                    JSONObject userObject = userConnectGroupJson.getJSONObject(groupId);
                    if (userObject != null) {
                        XImage.headImage(avatar, userObject.getString("CACHGROUPAVATAR"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    avatar.setImageResource(com.fr.hxim.R.drawable.ease_groups_icon);
                }
            } else {
                avatar.setImageResource(com.fr.hxim.R.drawable.ease_groups_icon);
            }

            listView.addHeaderView(headerView);
        }
    }

    @Override
    public void back(View view) {
        finish();
    }


    /**
     * Row adapter for members that also supplies the substring search filter. Each row shows the
     * nickname and avatar, and the checkbox of the row layout is hidden.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {

        /**
         * Guards the copies taken of mOriginalValues, because filtering runs on a worker thread.
         */
        private final Object mLock = new Object();
        /**
         * Created lazily and reused for every query on this adapter.
         */
        private ArrayFilter mFilter;

        @Override
        public Filter getFilter() {
            if (mFilter == null) {
                mFilter = new ArrayFilter();
            }
            return mFilter;
        }

        public PickContactAdapter(Context context, int resource, List<EaseUser> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            getItem(position).getUsername();
            // The checkbox of the row layout is hidden, so the screen works as a single-tap
            // picker.
            CheckBox checkBox = (CheckBox) view.findViewById(com.fr.hxim.R.id.checkbox);
            ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
            TextView nameView = (TextView) view.findViewById(R.id.name);
            nameView.setText(getItem(position).getNickname());
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with((Context) PickUserActivity.this.context).load(getItem(position).getAvatar()).apply(options).into(avatar);
            checkBox.setVisibility(View.GONE);
            return view;
        }

        class ArrayFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                // The first query captures the full list before publishResults can shrink
                // alluserList.
                if (mOriginalValues == null) {
                    synchronized (mLock) {
                        mOriginalValues = new ArrayList<EaseUser>(alluserList);
                    }
                }

                // An empty query restores a copy of every member.
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<EaseUser> list;
                    synchronized (mLock) {
                        list = new ArrayList<EaseUser>(mOriginalValues);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Matching is case-insensitive: both the query and each nickname are
                    // lowercased.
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

                        // A member matches when the query occurs anywhere in its nickname.
                        // Example: "ann lee" matches "lee" and also "nn".
                        if (valueText.contains(prefixString)) {
                            newValues.add(value);
                        } else {
                            // Failing that, each space-separated word of the nickname is checked,
                            // and the member is added once at the first match.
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // alluserList now holds only the matches; mOriginalValues still has everyone for
                // the next query.
                alluserList = (List<EaseUser>) results.values;
                for (int i = 0; i < alluserList.size(); i++) {
                }
                if (results.count > 0) {
                    // A fresh adapter is installed for every result, empty or not, so the list
                    // always shows exactly the current matches.
                    contactAdapter = new PickContactAdapter(PickUserActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                } else {
                    contactAdapter = new PickContactAdapter(PickUserActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox, alluserList);
                    listView.setAdapter(contactAdapter);
                }
            }

        }
    }
}
