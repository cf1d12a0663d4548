/*
 * Runs the contacts tab, which lists the user's friends alphabetically under a header row of
 * shortcut items. The presenter loads the friend list asynchronously into `showFriendData`, which
 * stores it in `beans`. Then `refresh` runs `addContactList` to turn the beans into `EaseUser`
 * entries in `contactsMap`, `getSortList` to rebuild the sorted `contactList`, and finally redraws
 * the list view. The list is reloaded on resume and on certain EventBus codes. A popup menu and
 * the header items open other screens, share a link to WeChat, or start a camera-permission-gated
 * QR scan whose result is parsed in `onActivityResult`.
 */
package com.fr.hxim.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fr.hxim.base.BaseFragment;
import com.fr.hxim.net.JsonCallback;
import com.fr.hxim.net.LazyResponse;
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean;
import com.fr.hxim.ui.main.contact.bean.GroupApplyInfoBean;
import com.fr.hxim.ui.main.contact.bean.NewFriendBean;
import com.fr.hxim.ui.main.message.UserInfoActivity;
import com.fr.hxim.ui.main.mine.addressbook.AddressBookActivity;
import com.fr.hxim.ui.main.mine.setting.black.BlackActivity;
import com.fr.hxim.ui.main.scanner.CaptureActivity;
import com.fr.hxim.ui.main.web.WebViewActivity;
import com.fr.hxim.util.AccountUtils;
import com.fr.hxim.util.EventBusUtils;
import com.fr.hxim.util.utilcode.ToastUtils;
import com.fr.hxim.widget.EaseContactList;
import com.furao.taowoshop.R;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.widget.ContactItemView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyContactListFragment extends BaseFragment implements ContectContract.View, View.OnClickListener {


    /**
     * Tags the scanner launch so that `onActivityResult` handles only results coming back from
     * `CaptureActivity`.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * This is the same list instance that was handed to `contactListView.init`. `getSortList`
     * clears and refills it in place so the widget keeps showing this object.
     */
    protected List<EaseUser> contactList;
    Unbinder unbinder;
    @BindView(R.id.contact_list)
    EaseContactList contactListView;
    ContactItemView publicNumItem, groupChatItem;
    protected ListView listView;
    @BindView(R.id.iv_to_search)
    ImageView ivToSearch;
    @BindView(R.id.iv_btn_add)
    ImageView ivBtnAdd;
    @BindView(com.fr.hxim.R.id.ll_top_view)
    LinearLayout ll_top_view;
    @BindView(com.fr.hxim.R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(com.fr.hxim.R.id.content_container)
    FrameLayout contentContainer;
    private ContactItemView addNewFriend;
    private ContactItemView shareToWx;
    private ContactItemView itemNewFriend;
    private ContactItemView itemFriendBlack;
    private TextView unreadMsgNumber;
    /**
     * Source map for `getSortList`. It is replaced wholesale by `addContactList` each time friend
     * data arrives, and is null until then.
     */
    private Map<String, EaseUser> contactsMap;
    private ContectContract.Presenter presenter;
    private IWXAPI api;
    private PopupWindow mPopupWindow;
    private TextView tv_1, tv_2, tv_3;
    /**
     * Latest friend list from the presenter. It must be non-null before `showFriendData` runs,
     * because that method calls `clear` on it first.
     */
    List<ContactFriendBean> beans;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(com.fr.hxim.R.layout.fragment_contact, null);
        // Butter Knife fills the `@BindView` fields from this inflated view, so `contactListView`
        // is usable on the next line.
        unbinder = ButterKnife.bind(this, view);
        listView = contactListView.getListView();
        View headerView = LayoutInflater.from(getActivity()).inflate(com.fr.hxim.R.layout.my_contacts_header_layout, null);
        itemNewFriend = (ContactItemView) headerView.findViewById(com.fr.hxim.R.id.adress_newfriend);
        shareToWx = (ContactItemView) headerView.findViewById(com.fr.hxim.R.id.share_to_wx);
        itemFriendBlack = (ContactItemView) headerView.findViewById(com.fr.hxim.R.id.item_friend_black);
        unreadMsgNumber = (TextView) headerView.findViewById(com.fr.hxim.R.id.unread_msg_number);
        publicNumItem = (ContactItemView) headerView.findViewById(com.fr.hxim.R.id.item_public_number);
        groupChatItem = (ContactItemView) headerView.findViewById(com.fr.hxim.R.id.item_group_chat);

        itemNewFriend.setOnClickListener(this);
        shareToWx.setOnClickListener(this);
        itemFriendBlack.setOnClickListener(this);
        publicNumItem.setOnClickListener(this);
        groupChatItem.setOnClickListener(this);

        // The header view added below occupies the first list positions. Clicks on it are ignored
        // here and are handled by the header items' own listeners.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Subtracts one for the single header view. For example, position 1 maps to
                // `contactList` index 0, the first sorted contact.
                intent.putExtra("user_emchat_name", contactList.get(position - 1).getName());
                startActivity(intent);
            }
        });
        listView.addHeaderView(headerView);
        // `getData` calls into this presenter, so it has to exist before `processLogic` or
        // `onResume` request data.
        presenter = new ContectPresenter(getContext(), this);
        return view;
    }

    @Override
    protected void processLogic() {
        // Registration is paired with `unregister` in `onDestroy`, so `onReceiveEvent` receives
        // events for the fragment's lifetime.
        EventBusUtils.register(this);
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WX_APP_ID");
        // A single popup instance is reused: `showPop` resets its content and listeners on every
        // open.
        mPopupWindow = new PopupWindow(getActivity());
        beans = new ArrayList<>();
        // The list is first shown from whatever `contactsMap` holds, which is nothing on first
        // load. `getData` then fetches the friend list asynchronously.
        setContact();
        getData();
    }

    private void setContact() {
        // A fresh list is created and bound to the widget. From now on `getSortList` reuses this
        // instance rather than replacing it.
        contactList = new ArrayList<>();
        contactListView.init(contactList);
        getSortList();
        contactListView.refresh();
    }

    public void getData(){
        presenter.getMyFriendList("");
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }

    public void showDot(String str) {
        // Makes the unread badge visible and shows the given text, such as a count, on it.
        unreadMsgNumber.setVisibility(View.VISIBLE);
        unreadMsgNumber.setText(str);
    }

    public void hiddenDot() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts event code 1000006 to EventBus subscribers, then reloads the friend list every
        // time the fragment becomes visible again.
        EventBusUtils.post(new EventBusUtils.EventMessage(1000006));
        getData();
    }

    /**
     * sort by a-z
     */
    protected void getSortList() {
        // Returns before the widget's list exists. When the map is null, it leaves the list empty
        // rather than stale.
        if (contactList == null) {
            return;
        }

        contactList.clear();
        if (contactsMap == null) {
            return;
        }

        // Locks on the map while iterating it, so writers that synchronize on the same map cannot
        // change it mid-loop.
        synchronized (contactsMap) {
            for (Map.Entry<String, EaseUser> entry : contactsMap.entrySet()) {
                EaseUser user = entry.getValue();
                // Fills in each user's initial letter, which the comparator below reads.
                EaseCommonUtils.setUserInitialLetter(user);
                contactList.add(user);
            }
        }

        //sorting
        Collections.sort(contactList, new Comparator<EaseUser>() {

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // Groups users by initial letter and orders users within a group by nickname. The
                // "#" group always sorts after every letter: initials "B", "#", "A" end up in the
                // order A, B, #.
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
    }


    @OnClick({R.id.iv_to_search, R.id.iv_btn_add})
    public void onViewClicked(View view) {
        // The search icon opens the add-contact screen directly, while the add icon opens the
        // three-item popup menu.
        switch (view.getId()) {
            case R.id.iv_to_search:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case R.id.iv_btn_add:
                showPop();
                break;
        }
    }

    /**
     * 显示添加菜单弹窗
     */
    private void showPop() {
        //初始化
        mPopupWindow.setContentView(LayoutInflater.from(getActivity()).inflate(com.fr.hxim.R.layout.pop_message_two, null));
        // Wrap-content sizing lets the popup take its size from the three menu rows. The
        // transparent background makes outside touches dismiss it.
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Dims the activity window to 40% alpha while the menu is open. The dismiss listener below
        // sets it back to full opacity.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);

        //设置动画
        mPopupWindow.setAnimationStyle(com.fr.hxim.R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true); //点击外部消失

        // Anchors the menu under the add icon, shifted 100 pixels to the left.
        mPopupWindow.showAsDropDown(ivBtnAdd, -100, 0);

        //添加popwindow关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, whether by an outside touch or by `dismiss()`
                // after a menu choice, so the window alpha is always restored to 1.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f; //0.0-1.0
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });

        // These views exist only after `setContentView` above. Their clicks go to `onClick`, which
        // dismisses the popup after acting.
        tv_1 = (TextView) mPopupWindow.getContentView().findViewById(com.fr.hxim.R.id.tv_1);
        tv_2 = (TextView) mPopupWindow.getContentView().findViewById(com.fr.hxim.R.id.tv_2);
        tv_3 = (TextView) mPopupWindow.getContentView().findViewById(com.fr.hxim.R.id.tv_3);

        tv_1.setText("添加朋友");
        tv_2.setText("扫一扫");
        tv_3.setText("手机联系人");

        Drawable drawable = ContextCompat.getDrawable(getActivity(), com.fr.hxim.R.mipmap.chat_popup_tianjia);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_1.setCompoundDrawables(drawable, null, null, null);

        Drawable drawable_2 = ContextCompat.getDrawable(getActivity(), com.fr.hxim.R.mipmap.chat_popup_saoyisao);
        drawable_2.setBounds(0, 0, drawable_2.getMinimumWidth(), drawable_2.getMinimumHeight());
        tv_2.setCompoundDrawables(drawable_2, null, null, null);


        Drawable addfriend = ContextCompat.getDrawable(getActivity(), com.fr.hxim.R.mipmap.chat_popup_qunliao);
        addfriend.setBounds(0, 0, addfriend.getMinimumWidth(), addfriend.getMinimumHeight());
        tv_3.setCompoundDrawables(addfriend, null, null, null);

        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage eventMessage) {
        // Any of these event codes, or codes 6 and 7 below, triggers a reload from the presenter.
        // All other codes are ignored.
        if (eventMessage.getCode() == 1000007 || eventMessage.getCode() == 1000008 || eventMessage.getCode() == 1000014 || eventMessage.getCode() == 1000015 || eventMessage.getCode() == 8) {
            getData();
        }

        if (eventMessage.getCode() == 6 || eventMessage.getCode() == 7) {
            getData();
        }

    }

    /**
     * The order matters: the beans are turned into `contactsMap` first, the sorted list is rebuilt
     * from that map, and only then is the view redrawn.
     */
    private void refresh() {
        addContactList();
        getSortList();
        contactListView.refresh();
    }

    /**
     * get contact list
     */
    private void addContactList() {
        // When there are friends, one `EaseUser` is built per bean, keyed by its emchat name, and
        // each is also saved through `DemoHelper`. Two beans with the same name leave only the
        // later one in the map. When `beans` is null, nothing changes.
        if (beans != null && beans.size() > 0) {
            Map<String, EaseUser> contactsMap = DemoHelper.getInstance().getContactList();
            Map<String, EaseUser> sourceContactsMap = null;
            if (contactsMap instanceof Hashtable<?, ?>) {
                sourceContactsMap =
                        (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) contactsMap).clone();
            }

            Map<String, EaseUser> newContactsMap = new HashMap<>();

            for (ContactFriendBean bean : beans) {
                EaseUser easeUser = new EaseUser(bean.getUser_emchat_name());
                easeUser.setNickname(bean.getNickname());
                easeUser.setRemarkName(bean.getAlias());
                easeUser.setAvatar(bean.getUser_logo_thumb());
                easeUser.setName(bean.getUser_emchat_name());

                newContactsMap.put(bean.getUser_emchat_name(), easeUser);
                DemoHelper.getInstance().saveContact(easeUser);

            }
            setContactsMap(newContactsMap);

        } else if (beans != null && beans.size() == 0) {
            Map<String, EaseUser> contactsMap = DemoHelper.getInstance().getContactList();
            Map<String, EaseUser> sourceContactsMap = null;
            if (contactsMap instanceof Hashtable<?, ?>) {
                sourceContactsMap =
                        (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) contactsMap).clone();
            }
            Map<String, EaseUser> newContactsMap = new HashMap<>();
            setContactsMap(newContactsMap);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Butter Knife bindings made in `getLayout`.
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {
        // The old list is cleared before it is replaced. If the presenter passes null, `beans`
        // stays as that emptied list, and `refresh` then shows no contacts.
        this.beans.clear();
        if (beans != null) {
            this.beans = beans;
        }
        if (this.beans.size() > 0) {
            try {
                // Builds a JSON object that maps each friend's emchat name to their alias. For
                // example, two friends give {"a":"Al","b":"Bo"}.
                JSONObject jsonObject = new JSONObject();
                for (ContactFriendBean be : this.beans) {
                    jsonObject.put(be.getUser_emchat_name(),be.getAlias());
                }
                // Written under the key USERREMARKNAMEINFO only when the list is non-empty. An
                // empty result therefore leaves the previously stored mapping in place.
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO",jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        refresh();
    }

    @Override
    public void showNewfriendData(List<NewFriendBean.DataBean> beans) {

    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> beans) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_add:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case com.fr.hxim.R.id.adress_newfriend:
                startActivity(new Intent(getContext(), NewFriendActivity.class));
                break;
            case com.fr.hxim.R.id.share_to_wx:
                // Shares the logged-in user's own share URL, title and text via `shareUrl`.
                shareUrl(AccountUtils.getUser().getShare_url(), AccountUtils.getUser().getShare_title(), AccountUtils.getUser().getShare_content());
                break;
            case com.fr.hxim.R.id.item_friend_black:
                startActivity(new Intent(getContext(), BlackActivity.class));
                break;
            case com.fr.hxim.R.id.item_public_number:
                ToastUtil.showToast("正在开发中,敬请期待");
                break;
            case com.fr.hxim.R.id.item_group_chat:
                startActivity(new Intent(getContext(), MyGroupsActivity.class));
                break;
            case com.fr.hxim.R.id.tv_1:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                mPopupWindow.dismiss();
                break;
            case com.fr.hxim.R.id.tv_2:

                // The scan item is gated on camera permission; see `initPermission`.
                initPermission();
                mPopupWindow.dismiss();
                break;
            case com.fr.hxim.R.id.tv_3:

                startActivity(new Intent(getContext(), AddressBookActivity.class));
                mPopupWindow.dismiss();
                break;
        }
    }

    private void initPermission() {
        // Requests the camera permission each time. RxPermissions emits true only when it is
        // granted.
        String[] perms = {Manifest.permission.CAMERA};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(perms)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            // Launched for a result tagged `REQUEST_CODE`, which
                            // `onActivityResult` checks.
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            ToastUtils.showShort("权限被禁止，无法使用");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results for other request codes, missing data and missing extras. A
        // `result_type` of 1 carries the decoded text in `result_string`, while 2 means decoding
        // failed.
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                if (extras.getInt("result_type") == 1) {
                    String result = extras.getString("result_string");
                    // Reads a query string by position: the first parameter's value is the type
                    // and the second's is the ID. For example, "a?t=1&id=42&x=liuniu" gives type
                    // "1" and ID "42".
                    if (result.endsWith("liuniu")) {
                        try {
                            String[] param = result.split("\\?");
                            String[] params = param[1].split("&");
                            String[] paramType = params[0].split("=");
                            String[] groupid = params[1].split("=");
                            String type = paramType[1];
                            String groupId = groupid[1];
                            // Type "1" opens the user profile with `add_type` "2". Any other type
                            // treats the ID as a group.
                            if (type.equals("1")) {
                                //userId
                                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                intent.putExtra("userId", groupId);
                                intent.putExtra("add_type", "2");
                                startActivity(intent);
                            } else {
                                //groupId
                                Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                                intent.putExtra("groupId", groupId);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("二维码数据异常");
                        }
                    } else if (result.startsWith("qlweb:")) {
                        try {
                            // Takes the text between "qlweb:{" and the first "}" as the API key,
                            // and the rest as the path. For example, "qlweb:{k}/p" gives key "k"
                            // and path "/p".
                            String[] param = result.split("\\}");
                            String api = param[0].split("qlweb:\\{")[1];//api  {api}{url}
                            String url = param[1];//url
                            getApiUrl(api, url);
                        } catch (Exception e) {
                            ToastUtil.showToast("二维码数据异常");
                        }

                    } else if (result.startsWith("http")) {
                        // Any text starting with "http" is handed to whichever app handles a VIEW
                        // intent for that URI.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(result);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        // Text that matches none of the formats is shown as a toast.
                        ToastUtils.showShort(result);
                    }
                } else if (extras.getInt("result_type") == 2) {
                    ToastUtil.showToast("解析二维码失败");
                }
            }
        }

    }

    /**
     * Posts the key together with the user's token, and opens the web page only on a successful
     * response. Nothing happens on failure.
     */
    public void getApiUrl(String api, String url) {
        HttpParams params = new HttpParams();
        params.put("key", api, new boolean[0]);
        params.put("token", AccountUtils.getUserToken(), new boolean[0]);
        OkGo.<LazyResponse<String>>post("https://api.example/api/public_api/get_Api_Url")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        String baseUrl = response.body().data;
                        // The response's `data` holds the base URL, which is joined to the scanned
                        // path.
                        goWeb(baseUrl, url);
                    }
                });
    }

    public void goWeb(String baseUrl, String url) {
        Intent intent3 = new Intent(getActivity(), WebViewActivity.class);
        intent3.putExtra("url", baseUrl + url);
        startActivity(intent3);
    }


    /**
     * 分享链接
     *
     * @param url   分享链接
     * @param title 分享标题
     * @param dest  分享描述
     */
    public void shareUrl(String url, String title, String dest) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = dest;
        // The thumbnail is always the bundled share icon, decoded from resources on each share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), com.fr.hxim.R.mipmap.share_icon);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each share request a distinct transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Sends the link to a WeChat chat session, using the API object that was registered in
        // `processLogic`.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
