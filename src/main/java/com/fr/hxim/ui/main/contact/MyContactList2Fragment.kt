/*
 * Shows the user's friends as a sorted contact list, reloaded from the server each time the
 * fragment starts. friendList posts a query and passes the result to showFriendData, which saves
 * aliases and calls refresh. refresh turns the beans into EaseUser objects in contactsMap.
 * getSortList then flattens and sorts that map into contactList, and the EaseContactList view is
 * redrawn. processLogic wires the list, its call and video buttons and the header entries, and
 * creates beans and contactList, which the later steps dereference. An EventBus event updates the
 * unread_friend_apply badge.
 */
package com.fr.hxim.ui.main.contact

import android.Manifest
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow
import butterknife.Unbinder
import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.ui.main.mine.addressbook.AddressBookActivity
import com.fr.hxim.ui.main.mine.setting.black.BlackActivity
import com.fr.hxim.ui.main.requireView
import com.fr.hxim.ui.main.scanner.CaptureActivity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.fr.hxim.widget.EaseContactList
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.ui.AddContactActivity
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.easeui.adapter.EaseContactAdapter
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseUserUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mmkv.MMKV
import io.reactivex.functions.Consumer
import java.util.Collections
import java.util.Hashtable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class MyContactList2Fragment : BaseFragment(), View.OnClickListener, OnRefreshListener {
    var unbinder: Unbinder? = null
    /**
     * Last friend list received from the server. It is null until processLogic runs. An empty list
     * means no friends, and addContactList maps it into contactsMap.
     */
    var beans: MutableList<ContactFriendBean>? = null
    protected var listView: ListView? = null
    /**
     * Rows shown by EaseContactList in sorted order. Positions from the item and button callbacks
     * index into it, so its order must match what the adapter displays.
     */
    protected var contactList: MutableList<EaseUser>? = null
    /**
     * Keyed by user_emchat_name and replaced whole by addContactList. While it is still null,
     * getSortList leaves the list empty.
     */
    private var contactsMap: Map<String, EaseUser>? = null
    private var mPopupWindow: PopupWindow? = null
    /**
     * Sent by friendList as the searchKey filter. The empty default asks for no filter.
     */
    var searchKey = ""
    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_contact2, null)
    }

    override fun processLogic() {
        // The ListView inside the EaseContactList widget. Item click positions refer to
        // contactList.
        listView = (requireView().findViewById<View>(R.id.contact_list) as EaseContactList).listView
        var refreshLayout: SmartRefreshLayout? = null
        refreshLayout = requireView().findViewById(R.id.refreshView)
        refreshLayout!!.setOnRefreshListener(this)
        if (listView != null) {
            listView!!.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Opens the profile of the tapped row, passing its name, which addContactList
                    // sets to user_emchat_name.
                    startActivity(Intent(activity, UserInfoActivity::class.java).putExtra("name",contactList!![position].name))
                }
            })
        }
        EventBusUtils.register(this)
        mPopupWindow = PopupWindow(activity)
        beans = ArrayList<ContactFriendBean>()
        // Shows an empty list at first. Real rows arrive only after friendList responds.
        setContact()
        requireView().findViewById<EaseContactList>(R.id.contact_list).adapter.setChildClick(
            object : EaseContactAdapter.CallBack {
                override fun clickCall(view: View, position: Int) {
                    startActivity(Intent(activity, ChatActivity::class.java).putExtra("userId",contactList!![position].name).putExtra("toDo","toCall"))
                }

                override fun clickVideo(view: View, position: Int) {
                    startActivity(Intent(activity, ChatActivity::class.java).putExtra("userId",contactList!![position].name).putExtra("toDo","toVideo"))
                }

            })
        requireView().findViewById<ConstraintLayout>(R.id.cl_new_friends).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_group).setOnClickListener(this)
        // the header's other entries that onClick handles: add friend, new friends, black list
        for (id in intArrayOf(R.id.iv_btn_add, R.id.adress_newfriend, R.id.item_friend_black)) requireView().findViewById<View>(id).setOnClickListener(this)
    }


    private fun setContact() {
        // A fresh list is handed to the widget with init. getSortList later refills this same
        // reference with clear and add rather than assigning a new list.
        contactList = ArrayList<EaseUser>()
        requireView().findViewById<EaseContactList>(R.id.contact_list).init(contactList)
        // 设置联系人数据
        getSortList()
        requireView().findViewById<EaseContactList>(R.id.contact_list).refresh()
    }

    private fun setContactsMap(contactsMap: Map<String, EaseUser>?) {
        this.contactsMap = contactsMap
    }

    override fun onResume() {
        super.onResume()
        EventBusUtils.post(EventBusUtils.EventMessage(1000006))
    }

    /**
     * sort by the ContactInitialLetter of EaseUser
     */
    protected fun getSortList() {
            // Each early return still ends the pull-to-refresh animation, because onRefresh relies
            // on this method to finish it.
            if (contactList == null) {
                if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshView) != null)requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
                return
            }
        // The list is cleared before the map check, so a null contactsMap leaves it empty.
        contactList!!.clear()
        if (contactsMap == null) {
            if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshView) != null)requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
            return
        }
        // Holds the map's lock while copying its entries. A non-empty remarkName overwrites
        // nickname, so the alias is what is shown and sorted.
        synchronized(contactsMap!!) {
            for (entry in contactsMap!!.entries) {
                var target = entry.value
                if (target.remarkName != null && target.remarkName.length > 0){
                    target.nickname = target.remarkName
                }
                EaseCommonUtils.setUserInitialLetter(target)
                contactList!!.add(target)
            }
            if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshView) != null)requireView().findViewById<SmartRefreshLayout>(R.id.refreshView).finishRefresh()
        }

        // Orders rows by initial letter, places "#" last, and breaks ties by nickname. For
        // example, users under A, # and B come out as A, B, #. Two users under B named Bo and Ben
        // come out as Ben, Bo.
        Collections.sort(contactList) { lhs, rhs ->
            if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                lhs.nickname.compareTo(rhs.nickname)
            } else {
                if ("#" == lhs.getInitialLetter()) {
                    1
                } else if ("#" == rhs.getInitialLetter()) {
                    -1
                } else {
                    lhs.getInitialLetter().compareTo(rhs.getInitialLetter())
                }
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            // Code 2000001 carries an Int count. A positive count is shown on the
            // unread_friend_apply badge, and zero or less hides the badge.
            2000001 -> {
                val chatjingcaiNum = event.data as Int
                if (chatjingcaiNum > 0) {
                    requireView().findViewById<TextViewJCG>(R.id.unread_friend_apply).visibility=View.VISIBLE
                    requireView().findViewById<TextViewJCG>(R.id.unread_friend_apply).text=event.data.toString()
                } else {
                    requireView().findViewById<TextViewJCG>(R.id.unread_friend_apply).visibility=View.GONE
                }
            }
        }
    }

    /**
     * Uses the same badge rule as event 2000001, for direct callers.
     */
    fun setDot(num: Int) {
        if (num > 0) {
            requireView().findViewById<TextViewJCG>(R.id.unread_friend_apply).visibility=View.VISIBLE
            requireView().findViewById<TextViewJCG>(R.id.unread_friend_apply).text=num.toString()
        } else {
            requireView().findViewById<TextViewJCG>(R.id.unread_friend_apply).visibility=View.GONE
        }
    }

    /**
     * Rebuilds contactsMap from beans before sorting. onRefresh skips this step and only re-sorts
     * the current map.
     */
    private fun refresh() {
        // refresh
        addContactList()
        getSortList()
        requireView().findViewById<EaseContactList>(R.id.contact_list).refresh()
    }


    private fun addContactList() {
        // For a non-empty list, each bean becomes an EaseUser keyed by user_emchat_name and is
        // saved through DemoHelper. The new map then replaces contactsMap. If two beans share a
        // name, the later bean wins.
        if (beans != null && beans!!.size > 0) {
            var app = DemoHelper.getInstance().getContactList()
            if (app is Hashtable<String,EaseUser>) {
                app = (app).clone() as Hashtable<String,EaseUser>
            }
            var map = HashMap<String,EaseUser>()
            for (item in beans!!){
                var user = EaseUser(item.user_emchat_name)
                user.nickname = item.nickname
                user.remarkName = item.alias
                user.avatar = item.logo // 取得头像
                user.user_last_login_time = item.user_last_login_time
                user.levels = item.levels
                user.name = item.user_emchat_name
                map.put(item.user_emchat_name,user)
                DemoHelper.getInstance().saveContact(user)
            }
            setContactsMap(map)
        } else if (beans != null && beans!!.size == 0) {
            var app = DemoHelper.getInstance().getContactList()
            if (app is Hashtable<String,EaseUser>) {
                app = (app).clone() as Hashtable<String,EaseUser>
            }
            var map = HashMap<String,EaseUser>()
            setContactsMap(map)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Requires beans to be non-null already. The old list is cleared and then replaced by the new
     * one.
     */
    fun showFriendData(contactFriendBeans: MutableList<ContactFriendBean>) {
        beans!!.clear()
        beans = contactFriendBeans
        if (beans!!.size > 0) {
            // Posts code 777001 with the friend count, but only when there is at least one friend.
            EventBusUtils.post(EventBusUtils.EventMessage(777001, beans!!.size.toInt()))
            var remarkNameBean = JSONObject()
            try {
                for (item in beans!!){
                    // Each alias is stored in JSON under the friend's name and saved to MMKV as
                    // USERREMARKNAMEINFO. JSONObject.put removes the key for a null alias.
                    // Non-empty aliases are also set as remarkName on the user returned by
                    // EaseUserUtils.
                    remarkNameBean.put(item.user_emchat_name, item.alias)
                    if (item.alias != null && item.alias.length > 0) {
                        var user = EaseUserUtils.getUserInfo(item.user_emchat_name)
                        user.setRemarkName(item.alias)
                    }
                }
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", remarkNameBean.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        refresh()
    }


    /**
     * The group, add and new-friend ids come from the com.furao.taowoshop R class. The rest come
     * from this app's R.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.furao.taowoshop.R.id.cl_group -> startActivity(Intent(context, MyGroupActivity::class.java))
            com.furao.taowoshop.R.id.iv_btn_add -> startActivity(Intent(context, AddContactActivity::class.java))
            R.id.tv_1 -> {
                startActivity(Intent(context, AddContactActivity::class.java))
            }
            com.furao.taowoshop.R.id.cl_new_friends -> startActivity(Intent(context, ApplicationActivity::class.java))
            R.id.adress_newfriend -> startActivity(Intent(context, NewFriendActivity::class.java))
            R.id.item_friend_black -> startActivity(Intent(context, BlackActivity::class.java))
            R.id.item_public_number -> {
                ToastUtil.showToast("正在开发中,敬请期待")
            }
            R.id.tv_2 -> {
                // Dismisses mPopupWindow after acting. It is created in processLogic, so this
                // branch and tv_3 depend on that having run.
                initPermission()
                mPopupWindow!!.dismiss()
            }
            R.id.tv_3 -> {
                startActivity(Intent(context, AddressBookActivity::class.java))
                mPopupWindow!!.dismiss()
            }
        }
    }

    private fun initPermission() {
        // Asks for the camera permission. If granted, it opens CaptureActivity for a result with
        // REQUEST_CODE 11. If denied, it shows a toast.
        RxPermissions(activity!!).request(Manifest.permission.CAMERA).subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean) {
                if (aBoolean) {
                    startActivityForResult(Intent(activity, CaptureActivity::class.java), REQUEST_CODE)
                } else {
                    ToastUtils.showShort("权限被禁止，无法使用")
                }
            }
        })
    }


    companion object {
        private val REQUEST_CODE =11
    }

    /**
     * Pull-to-refresh only re-sorts the cached contactsMap and never fetches from the server.
     * getSortList ends the animation.
     */
    override fun onRefresh(refreshlayout: RefreshLayout) {
        // refresh
        getSortList()
        requireView().findViewById<EaseContactList>(R.id.contact_list).refresh()
    }

    fun friendList(){
        var httpParams = HttpParams()
        // Requests a single page of up to 1000 friends, filtered by searchKey.
        httpParams.put("page","1")
        httpParams.put("size","1000")
        httpParams.put("searchKey",searchKey)
        OkGoRequest.post("https://im.service.example/im/user/friendList",this,httpParams,object : JsonCallback<LazyResponse<ListWrapBean<ContactFriendBean>>>() {
            override fun onSuccess(response: Response<LazyResponse<ListWrapBean<ContactFriendBean>>>) {
                super.onSuccess(response)
                // data is asserted non-null, and its list goes straight to showFriendData.
                showFriendData(response.body().data!!.list)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Reloads friends from the server every time the fragment starts.
        friendList()
    }
}
