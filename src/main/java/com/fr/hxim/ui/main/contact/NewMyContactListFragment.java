/*
 * Shows the signed-in user's friends in an EaseContactList. processLogic gives the list widget the
 * contacts field and wires row taps. onStart asks for page 1 with up to 1000 friends, rebuilds
 * contacts from the reply, sorts it and calls refresh. contacts is the one list both sides share,
 * so the widget shows new rows only after refresh.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.ListWrapBean;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.widget.EaseContactList;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message tab's contacts page: the friends A–Z (remark before nickname), reloaded each time the page starts;
 * a tap opens the friend's profile.
 */
public class NewMyContactListFragment extends BaseFragment {
    /**
     * Filled and cleared in place and never replaced, because the list widget and the tap handler
     * hold this same instance.
     */
    private final List<EaseUser> contacts = new ArrayList<>();
    private EaseContactList contactList;

    @Override
    protected View getLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_new_contact_list, null);
    }

    @Override
    protected void processLogic() {
        contactList = getView().findViewById(R.id.contact_list);
        contactList.init(contacts);
        // The tapped position indexes contacts directly, so the widget's rows must follow the
        // order of contacts; the friend's chat user name goes out as the extra "name".
        contactList.getListView().setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(getActivity(), UserInfoActivity.class).putExtra("name", contacts.get(position).getUsername())));
    }

    @Override
    public void onStart() {
        super.onStart();
        HttpParams params = new HttpParams();
        params.put("page", "1");
        params.put("size", "1000");
        OkGoRequest.post("https://im-api.example/im/user/friendList", this, params, new JsonCallback<LazyResponse<ListWrapBean<ContactFriendBean>>>() {
            @Override
            public void onSuccess(Response<LazyResponse<ListWrapBean<ContactFriendBean>>> response) {
                // A reply can arrive before processLogic has found the widget; it is then dropped,
                // and the next start asks again.
                if (contactList == null) return;
                // Cleared first so each start replaces the friends instead of appending
                // duplicates.
                contacts.clear();
                for (ContactFriendBean f : response.body().data.list) {
                    EaseUser user = new EaseUser(f.user_emchat_name);
                    user.setName(f.user_emchat_name);
                    user.setRemarkName(f.alias);
                    // The shown name is the remark when it is non-empty, else the nickname: alias
                    // "Bob" with nickname "Robert" shows Bob, and alias "" shows Robert.
                    user.setNickname(f.alias != null && !f.alias.isEmpty() ? f.alias : f.nickname);
                    user.setAvatar(f.logo);
                    user.levels = f.levels;
                    EaseCommonUtils.setUserInitialLetter(user);
                    contacts.add(user);
                }
                // Entries with the same initial sort by shown name, an initial of "#" sorts after
                // any other, and other initials compare as strings: initials B, #, A come out as
                // A, B, #.
                Collections.sort(contacts, (a, b) -> a.getInitialLetter().equals(b.getInitialLetter())
                        ? a.getNickname().compareTo(b.getNickname())
                        : "#".equals(a.getInitialLetter()) ? 1 : "#".equals(b.getInitialLetter()) ? -1
                        : a.getInitialLetter().compareTo(b.getInitialLetter()));
                contactList.refresh();
            }
        });
    }
}
