/*
 * Lets the user pick members of a group and send them all friend requests in one call.
 * loadViewLayout binds views, reads the launch extras and wires the back and submit buttons;
 * processLogic then loads the member list. Each member becomes an EaseUser in alluserList whose
 * remark name carries the member type. That type drives the sidebar section, the sort order and
 * the role badge drawn by PickContactAdapter. Row taps toggle a checked flag on the list entries,
 * and addFriend collects the checked usernames.
 */
package com.fr.hxim.ui.main.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.net.OkGoRequest;
import com.fr.hxim.ui.main.message.bean.GrpupPeopleBean;
import com.fr.hxim.ui.main.mine.addressbook.AddressBookBean2;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.XImage;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.furao.taowoshop.R;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.ToastUtil;
import com.hyphenate.easeui.widget.EaseSidebar;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberToFriendActivity extends BaseActivity  {
    private ArrayList<EaseUser> mOriginalValues;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private Button btnSave;
    private TextView tvTitle;

    String ownerId;
    String isprotect;
    String family;
    int is_anonymous;

    private String groupId;
    private ListView listView;
    /**
     * Members from the current load, each with its checked flag. The list is replaced on each
     * successful reply and read by the row taps and by addFriend.
     */
    private List<EaseUser> alluserList;
    private PickContactAdapter contactAdapter;
    private List<String> groupMember;
    private GrpupPeopleBean bean;

    @Override
    protected void loadViewLayout() {
        setContentView(com.fr.hxim.R.layout.activity_group_member_to_friend);
        ButterKnife.bind(this);
        btnSave=(Button) findViewById(R.id.btn_save);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        listView=(ListView)findViewById(R.id.list);
        groupId = getIntent().getStringExtra("groupId");
        isprotect =getIntent().getStringExtra("isprotect");
        family = getIntent().getStringExtra("family");
        is_anonymous = getIntent().getIntExtra("is_anonymous",0);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits whichever rows are checked at the moment of the tap.
                addFriend();
            }
        });
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("添加好友");
        // Starts empty, so a submit before the reply arrives finds no checked rows and only shows
        // the prompt toast.
        alluserList=new ArrayList<EaseUser>();
        getDataFromServer();
    }
    
    private void getDataFromServer() {
        // The dialog is dismissed on both the success path and the error path.
        progressDialog.show();
        HttpParams params=new HttpParams();
        params.put("group_emchat_id",groupId,new boolean[0]);
        params.put("token", AccountUtils.getUserToken());

        OkGoRequest.post("https://api.example/Api/Group/getGroupMemberList", this, params, new StringCallback() {
            
            @Override 
            public void onSuccess(Response<String> response) {
                progressDialog.dismiss();
               
                try {
                    // The raw body is read as JSON first, only to check status. Only status 1 goes
                    // on to a full fastjson parse; any other status shows the server's info text.
                    JSONObject jsonObject=new JSONObject(response.body());
                    int status=jsonObject.optInt("status");
                    String info=jsonObject.optString("info");
                    if(status==1){
                        alluserList = new ArrayList<EaseUser>();
                        GrpupPeopleBean bean = JSON.parseObject(response.body(), GrpupPeopleBean.class);
                        List<GrpupPeopleBean.DataBean> list=bean.getData();

                        for(int i=0;i<list.size();i++){
                            com.fr.hxim.ui.main.message.bean.GrpupPeopleBean.DataBean dataBean = list.get(i);
                            String userEmchatName = list.get(i).getUser_emchat_name();
                            String type = list.get(i).getType();
                            String nickname = list.get(i).getNickname();
                            String userLogoThumb = list.get(i).getUser_logo_thumb();


                            // the member type is kept in the remark name for sorting and labels
                            EaseUser homeMember=new EaseUser(userEmchatName);
                            homeMember.setNickname(nickname);
                            homeMember.setAvatar(userLogoThumb);
                            homeMember.setRemarkName(type);
                            // Logo and levels are copied from the reply; PickContactAdapter shows
                            // the logo as the row's mark.
                            homeMember.logo = dataBean.logo;
                            homeMember.levels = dataBean.levels;
                            alluserList.add(homeMember);
                            // If the local contact store has no entry for this user, or has one
                            // without an avatar, a contact with the reply's nickname and thumbnail
                            // is saved. A user already stored with an avatar is left as is.
                            EaseUser user= DemoHelper.getInstance().getUserInfo(list.get(i).getUser_emchat_name());
                            if(user==null|| TextUtils.isEmpty(user.getAvatar())) {
                                EaseUser homeMember1=new EaseUser(userEmchatName);
                                homeMember1.setNickname(nickname);
                                homeMember1.setAvatar(userLogoThumb);
                                DemoHelper.getInstance().saveContact(homeMember1);
                            }
                        }
                        groupMember=new ArrayList<String>();
                        for (com.fr.hxim.ui.main.message.bean.GrpupPeopleBean.DataBean memberBean : list) {
                            String memberName=memberBean.getUser_emchat_name();
                            groupMember.add(memberName);
                        }
                        // The adapter is created over alluserList before the section labels and
                        // the sort below are applied.
                        contactAdapter = new PickContactAdapter(GroupMemberToFriendActivity.this, com.fr.hxim.R.layout.em_row_contact_with_checkbox_add_friend, alluserList);
                        listView.setAdapter(contactAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Flips the checked flag of the entry at the tapped position and
                                // redraws, so tapping a row twice leaves it unchecked.
                                alluserList.get(position).setIschecked(!alluserList.get(position).isIschecked());
                                contactAdapter.notifyDataSetChanged();
                            }
                        });
                        // Owner and admin entries (any type other than "0") share one section
                        // label, so the sidebar groups them together. Members keep the initial
                        // letter they already have.
                        for(EaseUser user : alluserList){
                            if(!user.getRemarkName().equals("0")){
                                user.setInitialLetter("群主、管理员");
                            }
                        }
                        EaseSidebar sidebar = (EaseSidebar) findViewById(com.fr.hxim.R.id.sidebar);
                        sidebar.setListView(listView);
                        // Orders by type descending, then by initial letter, then by nickname.
                        // Example: an owner (2), an admin (1) and two members (0) with letters B
                        // and A come out as owner, admin, member A, member B. Two admins share the
                        // label, so they fall through to nickname order.
                        Collections.sort(alluserList, new Comparator<EaseUser>() {
                            @Override
                            public int compare(EaseUser o1, EaseUser o2) {
                                // Integer.parseInt throws on a type that is not a whole number,
                                // which would abort the sort.
                                int level = Integer.parseInt(o1.getRemarkName());
                                int levelo2 = Integer.parseInt(o2.getRemarkName());
                                if (level > levelo2) {
                                    return -1;
                                }
                                if (level < levelo2) {
                                    return 1;
                                }


                                if (o1.getInitialLetter().equals(o2.getInitialLetter())) {
                                    return o1.getNickname().compareTo(o2.getNickname());
                                } else {
                                    if ("群主、管理员".equals(o1.getInitialLetter())) {
                                        return 1;
                                    } else if ("群主、管理员".equals(o2.getInitialLetter())) {
                                        return -1;
                                    }
                                    return o1.getInitialLetter().compareTo(o2.getInitialLetter());
                                }
                            }
                        });
                    }else{
                        // On a non-success status, the info text from the reply is shown and the
                        // list is left as it was.
                        ToastUtils.showShort(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a failed request the dialog closes and a generic network-error toast is
                // shown.
                progressDialog.dismiss();
                ToastUtils.showShort("网络错误");
            }
        });
        
    }
    
    /**
     * Row adapter over the member list. It takes the base contact row, replaces the name with the
     * nickname, sets a role badge from the type, and shows or clears the member's logo mark.
     */
    private class PickContactAdapter extends EaseContactAdapter implements Filterable {
        
        private final boolean[] isCheckedArray;


        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
            isCheckedArray = new boolean[users.size()];
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            final EaseUser user = getItem(position);
            String username = getItem(position).getUsername();
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            TextView tvname=(TextView)view.findViewById(R.id.name);
            ImageView mark=(ImageView)view.findViewById(com.fr.hxim.R.id.iv_sign_vip);
            tvname.setText(getItem(position).getNickname());
            // Badge by type: "2" gives the owner label and style, "1" the admin one, and every
            // other value the member one.
            if(getItem(position).getRemarkName().equals("2")){
                tvType.setText("群主");
                tvType.setVisibility(View.VISIBLE);
                tvType.setBackgroundResource(com.fr.hxim.R.drawable.bg_group_type_2);
            }else if(getItem(position).getRemarkName().equals("1")){
                tvType.setText("管理员");
                tvType.setBackgroundResource(com.fr.hxim.R.drawable.bg_group_type_1);
                tvType.setVisibility(View.VISIBLE);
            }else{
                tvType.setText("群成员");
                tvType.setBackgroundResource(com.fr.hxim.R.drawable.bg_group_type_0);
                tvType.setVisibility(View.VISIBLE);
            }
            if (user.logo != null && user.logo.length() > 0) {
                XImage.loadImage(mark,user.logo);
            } else {
                // Setting resource 0 clears the image, so a recycled row does not keep the logo of
                // the user it showed before.
                mark.setImageResource(0);
            }
            return view;
            
        }
        
    }
    /**
     * Builds a comma-separated list of checked usernames; for example, checked users u1 and u3
     * give "u1,u3". With none checked it shows a prompt and sends nothing. Otherwise one request
     * carries the whole list as user_id, and on success the reply's info is shown and the screen
     * closes.
     */
    private void addFriend() {
        String name = "";

        for(EaseUser user : alluserList){
            if(!user.isIschecked()){
                continue;
            }
            if(name.length() > 0){
                name += ",";
            }
            name += user.getUsername();

        }

        if(name.length() == 0){
            ToastUtil.showToast("请选择需要添加的群成员");
            return;
        }

        HttpParams params = new HttpParams();
        params.put("token",AccountUtils.getUserToken());
        params.put("user_id",name);
        OkGoRequest.post("https://api.example/im/user/submitApply", this, params, new JsonCallback<LazyResponse<List<AddressBookBean2>>>(this,true){
            @Override
            public void onSuccess(Response<LazyResponse<List<AddressBookBean2>>> response) {
                super.onSuccess(response);
                ToastUtil.showToast(response.body().getInfo());
                GroupMemberToFriendActivity.this.finish();
            }
        });
    }
    
}
