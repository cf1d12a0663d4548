/*
 * Shows a group's members in three grids (owner, admins, ordinary members), all built from one
 * server list call keyed by the group id and the search box text. processLogic reads the launch
 * extras, gives each grid its own adapter and starts the first fetch; every edit of the search box
 * starts another. Each fetch empties the shared owners, admin2 and user2 lists, refills them from
 * the reply by member type and hands them to the adapters, while requestSeq lets only the newest
 * reply through. Tapping a cell opens UserInfoActivity for the user at that position in the
 * matching list.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.contact.adapter.GroupMemberAdapter;
import com.fr.hxim.ui.main.contact.bean.GroupMemberBean;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.fr.hxim.widget.MyGridView;
import com.furao.taowoshop.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_admin)
    TextView tvAdmin;
    @BindView(com.fr.hxim.R.id.tv_mem)
    TextView tvMem;
    @BindView(R.id.et_seach)
    EditText etSeach;
    @BindView(com.fr.hxim.R.id.mgv_admin)
    MyGridView mgvAdmin;
    @BindView(com.fr.hxim.R.id.mgv_mem)
    MyGridView mgvMem;
    private String user_emchat_name;
    GroupMemberAdapter adapter;
    GroupMemberAdapter admadapter;

    String groupId;
    String ownerId;
    @BindView(com.fr.hxim.R.id.mgv_owner)
    MyGridView mgvOwner;
    GroupMemberAdapter owneradapter;


    /**
     * Shared by getDataFromServer and the tap handlers. A grid position is used directly as an
     * index into the list behind that grid, so a tap only finds the right user while the list
     * still matches what its grid shows.
     */
    List<EaseUser> admin2 = new ArrayList<>();
    List<EaseUser> user2 = new ArrayList<>();
    List<EaseUser> owners = new ArrayList<>();
    /**
     * Launch extras. isprotect equal to "1" enables taps on the admin and member grids, and both
     * handlers call equals on it, so the launching intent needs to supply it. is_anonymous 1
     * together with family "0" blocks opening a member's details.
     */
    String isprotect;
    String family;
    int is_anonymous;
    /**
     * Counts fetches. Each fetch takes the next value, and its reply is applied only if no later
     * fetch has started since.
     */
    private int requestSeq;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_group_member);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("所有群成员");
        groupId = getIntent().getStringExtra("groupId");
        isprotect = getIntent().getStringExtra("isprotect");
        family = getIntent().getStringExtra("family");
        is_anonymous = getIntent().getIntExtra("is_anonymous", 0);

        owneradapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mgvOwner.setAdapter(owneradapter);
        admadapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mgvAdmin.setAdapter(admadapter);
        adapter = new GroupMemberAdapter(GroupMemberActivity.this);
        mgvMem.setAdapter(adapter);
        adapter.addData(user2);

        etSeach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every character typed or deleted starts a new request with the current text as
                // keyword. Replies that arrive for older text are dropped by the requestSeq check.
                getDataFromServer();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Owner taps are not gated by isprotect, unlike taps on the other two grids.
        mgvOwner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);

                intent.putExtra("user_emchat_name", owners.get(position).getUsername());
                intent.putExtra("add_type", "1");
                startActivity(intent);
            }
        });
        mgvMem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When isprotect is anything but "1", taps on member cells do nothing.
                if (isprotect.equals("1")) {
                    // Any exception is logged and the tap does nothing. For example,
                    // get(position) fails if a newer search has just cleared user2.
                    try {
                        if (is_anonymous == 1 && family.equals("0")) {
                            ToastUtils.showLong("群主关闭了群员之前查看用户详情");
                        } else {

                            Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);

                            intent.putExtra("user_emchat_name", user2.get(position).getUsername());
                            intent.putExtra("add_type", "1");


                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        mgvAdmin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isprotect.equals("1")) {
                    // An exception here, such as an out-of-range position, is swallowed without
                    // being logged.
                    try {
                        Intent intent = new Intent(GroupMemberActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_emchat_name", admin2.get(position).getUsername());
                        intent.putExtra("add_type", "1");

                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            }
        });
        // First load, sent while the search box is still empty, so the keyword is empty.
        getDataFromServer();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        this.finish();
    }


    /**
     * Clears the three lists at once, before any reply, then posts the group id, the user token
     * and the search text. In onSuccess each returned entry becomes an EaseUser with username,
     * nickname and thumbnail avatar, and goes into user2, admin2 or owners by its type. The
     * adapters are then fed, and the two section headings are shown or hidden.
     */
    private void getDataFromServer() {
        user2.clear();
        admin2.clear();
        owners.clear();
        // Example: typing "a" then "ab" quickly gives seq 1 and seq 2. If reply 1 arrives after
        // requestSeq has become 2, it is ignored, so the grids never show results for stale text.
        final int seq = ++requestSeq;
        HttpParams params = new HttpParams();
        params.put("group_emchat_id", groupId, new boolean[0]);
        params.put("token", AccountUtils.getUserToken());
        params.put("keyword", etSeach.getText().toString());
        OkGo.<LazyResponse<List<GroupMemberBean>>>post("https://api.example/Api/Group/getGroupMemberList").params(params).execute(new JsonCallback<LazyResponse<List<GroupMemberBean>>>(){
            @Override
            public void onSuccess(Response<LazyResponse<List<GroupMemberBean>>> response) {
                super.onSuccess(response);
                // The newer fetch has already cleared the lists by the time this check runs, so a
                // stale reply must not add to them.
                if (seq != requestSeq) {
                    return;
                }

                List<GroupMemberBean> list = response.body().getResult();

                // type: "0" member, "1" admin, "2" owner
                for (int i = 0; i < list.size(); i++) {
                    // Entries whose type is none of "0", "1" or "2" are left out of every grid.
                    if (list.get(i).getType().equals("0")) {
                        String userEmchatName = list.get(i).getUser_emchat_name();
                        EaseUser homeMember = new EaseUser(userEmchatName);
                        homeMember.setNickname(list.get(i).getNickname());
                        homeMember.setAvatar(list.get(i).getUser_logo_thumb());

                        user2.add(homeMember);
                    } else if (list.get(i).getType().equals("1")) {
                        String userEmchatName = list.get(i).getUser_emchat_name();
                        EaseUser homeMember = new EaseUser(userEmchatName);
                        homeMember.setNickname(list.get(i).getNickname());
                        homeMember.setAvatar(list.get(i).getUser_logo_thumb());
                        admin2.add(homeMember);
                    } else if (list.get(i).getType().equals("2")) {
                        String userEmchatName = list.get(i).getUser_emchat_name();
                        EaseUser homeMember = new EaseUser(userEmchatName);
                        homeMember.setNickname(list.get(i).getNickname());
                        homeMember.setAvatar(list.get(i).getUser_logo_thumb());

                        owners.add(homeMember);
                    }
                }
                admadapter.addData(admin2);
                adapter.addData(user2);
                owneradapter.addData(owners);
                // The admin and member headings are hidden when their list is empty; no heading is
                // toggled here for the owner grid.
                if (admin2.size() == 0) {
                    tvAdmin.setVisibility(View.GONE);
                } else {
                    tvAdmin.setVisibility(View.VISIBLE);
                }
                if (user2.size() == 0) {
                    tvMem.setVisibility(View.GONE);
                } else {
                    tvMem.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
