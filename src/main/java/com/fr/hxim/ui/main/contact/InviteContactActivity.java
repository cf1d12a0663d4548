/*
 * Lets the user pick friends to invite from a searchable list. processLogic loads up to 1000
 * friends in one request, and show rebuilds the visible rows for the current search text. The
 * picked IM names live in a separate list that survives each rebuild. The save button returns them
 * as the result and finishes the activity.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.ListWrapBean;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 邀请好友: the friends (searchable, A–Z side bar) to pick; 确定 returns the picked IM names as "invite" (String[]).
 */
public class InviteContactActivity extends BaseActivity {
    EditText etSeach;
    ListView list;
    EaseSidebar sidebar;
    TextView floatingHeader;
    TextView tv_title;
    Button btnSave;
    LinearLayout layout_no_datas;
    RelativeLayout rl_1;

    /**
     * The friends listed now, in row order, so a row position maps back to its friend.
     */
    private final List<ContactFriendBean> shown = new ArrayList<>();
    /**
     * IM names picked so far, kept apart from the filter; show uses this list to restore check
     * marks.
     */
    private final List<String> picked = new ArrayList<>();
    private List<ContactFriendBean> friends = new ArrayList<>();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invite_contact);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tv_title.setText("邀请好友");
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        sidebar.setListView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = shown.get(position).user_emchat_name;
            // Toggles the pick. remove returns false when the name was absent, and then the name
            // is added, so tapping a row twice leaves it unpicked.
            if (!picked.remove(name)) picked.add(name);
        });
        etSeach.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) { show(s.toString().trim()); }
        });
        btnSave.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("invite", picked.toArray(new String[0])));
            finish();
        });
        HttpParams params = new HttpParams();
        params.put("page", "1");
        // Only one page of up to 1000 friends is requested, so friends beyond that are not listed.
        params.put("size", "1000");
        OkGoRequest.post("https://im-api.example/im/user/friendList", this, params, new JsonCallback<LazyResponse<ListWrapBean<ContactFriendBean>>>(this, true) {
            @Override
            public void onSuccess(Response<LazyResponse<ListWrapBean<ContactFriendBean>>> response) {
                friends = response.body().data.list;
                // Applies again whatever was typed while the request was in flight.
                show(etSeach.getText().toString().trim());
            }
        });
    }

    private String label(ContactFriendBean f) {
        // A non-empty alias wins over the nickname, and an empty alias falls back to it.
        return f.alias != null && !f.alias.isEmpty() ? f.alias : f.nickname;
    }

    private void show(String key) {
        shown.clear();
        List<String> rows = new ArrayList<>();
        for (ContactFriendBean f : friends) {
            // Matching is a case-sensitive substring test on the label, and an empty key matches
            // every friend.
            if (!label(f).contains(key)) continue;
            shown.add(f);
            rows.add(label(f));
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        // A new adapter clears the ListView's check states, so they are set again from picked; a
        // friend picked while searching "li" stays checked when the search is cleared.
        for (int i = 0; i < shown.size(); i++) list.setItemChecked(i, picked.contains(shown.get(i).user_emchat_name));
        layout_no_datas.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
