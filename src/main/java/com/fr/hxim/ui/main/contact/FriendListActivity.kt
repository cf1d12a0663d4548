/*
 * Shows the user's friends as a letter-sorted contact list and keeps a badge counting pending
 * friend and group requests. Each time the screen starts, OkGoRequest makes three requests. The
 * friend-list reply passes through showFriendData, addContactList and getSortList into
 * contactList, and then the list view redraws. The friend-request total and the group-application
 * count both feed updateDot. EventBus registration happens in processLogic and is undone in
 * onDestroy. onReceiveEvent and the network callbacks all write the same unread_friend_apply view.
 */
package com.fr.hxim.ui.main.contact

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.PopupWindow

import butterknife.Unbinder

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.contact.bean.NewFriendBean
import com.fr.hxim.ui.main.contact.bean.NewGroupInviteBean
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.ui.main.mine.addressbook.AddressBookActivity
import com.fr.hxim.ui.main.mine.setting.black.BlackActivity
import com.fr.hxim.ui.main.scanner.CaptureActivity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.ui.AddContactActivity
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.easeui.adapter.EaseContactAdapter
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseUserUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mmkv.MMKV

import io.reactivex.functions.Consumer

import java.util.Collections
import java.util.Hashtable

import kotlinx.android.synthetic.main.activity_friend_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class FriendListActivity : BaseActivity(), View.OnClickListener, OnRefreshListener {
    var unbinder: Unbinder? = null

    /**
     * The same instance is handed to contact_list.init, so it is refilled in place and never
     * replaced. Item and call/video clicks index it by position, so its order must match what the
     * list shows.
     */
    protected var contactList: MutableList<EaseUser>? = null
    /**
     * This is the source that getSortList reads. It stays null until a friend-list reply reaches
     * addContactList, so an earlier pull-to-refresh just ends with an empty list.
     */
    private var contactsMap: Map<String, EaseUser>? = null
    protected var listView: ListView? = null
    /**
     * friendTipCount and groupTipCount hold the latest counts from the two request endpoints;
     * updateDot adds them together.
     */
    private var friendTipCount = 0
    private var groupTipCount = 0
    override fun loadViewLayout() {
        setContentView(R.layout.activity_friend_list)
    }

    private var mPopupWindow: PopupWindow? = null
    override fun processLogic() {
        setActivityTitle("联系人")
        iv_right.setImageResource(R.mipmap.nav_icon_search)
        iv_right.visibility = View.VISIBLE
        iv_right.setOnClickListener {
            val intent1 = Intent(this@FriendListActivity, SearchFriendActivity::class.java)
            startActivity(intent1)
        }
        listView = contact_list.listView
        refreshView.setOnRefreshListener(this)
        // The click position is used directly as an index into contactList.
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // 进入用户详情页
            val intent = Intent(this@FriendListActivity, UserInfoActivity::class.java)
            intent.putExtra("name", contactList!![position].getName())
            startActivity(intent)
        }
        EventBusUtils.register(this@FriendListActivity)
        mPopupWindow = PopupWindow(this)
        // beans must be non-null before showFriendData runs, because that method calls
        // beans!!.clear() first.
        beans = ArrayList<ContactFriendBean>()
        setContact()
        // contact_list.adapter is read only after setContact has called contact_list.init.
        contact_list.adapter.setChildClick(object : EaseContactAdapter.CallBack {
            override fun clickCall(view: View, position: Int) {
                var intent = Intent(this@FriendListActivity, ChatActivity::class.java);
                intent.putExtra("userId", contactList!![position].name)
                intent.putExtra("toDo", "toCall")
                startActivity(intent)
            }

            override fun clickVideo(view: View, position: Int) {
                var intent = Intent(this@FriendListActivity, ChatActivity::class.java);
                intent.putExtra("userId", contactList!![position].name)
                intent.putExtra("toDo", "toVideo")
                startActivity(intent)
            }

        })
        cl_new_friends.setOnClickListener(this)
        cl_group.setOnClickListener(this)
        cl_invite.setOnClickListener(this)
    }
    /**
     * 设置联系人列表
     */
    private fun setContact() {

        contactList = ArrayList()
        contact_list.init(contactList)
        // At this point contactsMap is still null, so getSortList only clears the list and
        // finishes the refresh; the list starts empty.
        getSortList()
        contact_list.refresh()
    }

    override fun onResume() {
        super.onResume()
        // Event code 1000006 carries no data and is posted on every resume.
        EventBusUtils.post(EventBusUtils.EventMessage<Int>(1000006))
    }
    /**
     * Copies contactsMap into contactList, then sorts it; a null list or map only ends the refresh
     * animation.
     */
    protected fun getSortList() {
        if (contactList == null) {
            if (refreshView != null) refreshView.finishRefresh()
            return
        }
        // The list is cleared in place because the adapter holds this exact instance.
        contactList!!.clear()
        if (contactsMap == null) {
            if (refreshView != null) refreshView.finishRefresh()
            return
        }
        synchronized(contactsMap!!) {
            val entrys = contactsMap!!.entries
            for (entry in entrys) {
                val user = entry.value
                // A non-empty remark name overwrites the user's nickname on the shared EaseUser
                // object, so the list both shows and sorts by the remark.
                if (user.remarkName != null) {
                    if (user.remarkName.length > 0) {
                        user.nickname = user.remarkName
                    }
                }
                EaseCommonUtils.setUserInitialLetter(user)
                contactList!!.add(user)
            }
            if (refreshView != null) refreshView.finishRefresh()
        }
        // Sorting is by initial letter, with "#" placed last, then by nickname within a letter.
        // For example, letters A, B and # come out as A, B, #, and "Alan" comes before "Amy". Two
        // "#" users are compared by nickname, because the equal-letter branch is checked first.
        Collections.sort(contactList, object : Comparator<EaseUser> {
            override fun compare(usera: EaseUser, userb: EaseUser): Int {
                val compareTo = if (usera.getInitialLetter() == userb.getInitialLetter()) usera.getNickname().compareTo(userb.getNickname())
                else
                    if ("#" == usera.getInitialLetter())
                        return 1
                    else if ("#" == userb.getInitialLetter())
                        return -1
                    else
                        return usera.getInitialLetter().compareTo(userb.getInitialLetter())
                return compareTo

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: EventBusUtils.EventMessage<*>) {
        when (event.code) {
            2000001 -> {
                // The event data is cast to Int, so a non-Int payload with this code throws.
                val size = event.data as Int
                if (size > 0) {
                    unread_friend_apply.visibility = View.VISIBLE
                    unread_friend_apply.text = event.data.toString()
                } else {
                    unread_friend_apply.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows one count on the badge; unlike updateDot, it does not add the group count.
     */
    fun setDot(size: Int) {
        if (size > 0) {
            unread_friend_apply.visibility = View.VISIBLE
            unread_friend_apply.text = size.toString()
        } else {
            unread_friend_apply.visibility = View.GONE
        }
    }

    //刷新ui
    private fun refresh() {
        // The order matters: addContactList rebuilds contactsMap, getSortList fills and sorts
        // contactList from it, and only then is the view redrawn.
        addContactList()
        getSortList()
        contact_list.refresh()
    }

    var beans: MutableList<ContactFriendBean>? = null

    /**
     * A null beans list leaves contactsMap unchanged, and an empty one turns it into an empty map,
     * so the list clears.
     */
    private fun addContactList() {
        if (beans != null && beans!!.size > 0) {


            val contacts = DemoHelper.getInstance().getContactList()
            if (contacts is Hashtable<*, *>) {
                contactsMap = contacts.clone() as Map<String, EaseUser>
            }
            var maps = HashMap<String, EaseUser>()
            // Users are keyed by user_emchat_name, so if the same name appears twice the later
            // bean wins. Every user is also passed to DemoHelper.saveContact.
            for (bean in beans!!) {
                var user = EaseUser(bean.user_emchat_name)
                user.nickname = bean.nickname
                user.remarkName = bean.alias
                user.avatar = bean.logo
                user.user_last_login_time = bean.user_last_login_time
                user.levels = bean.levels
                user.name = bean.user_emchat_name
                maps[bean.user_emchat_name] = user
                DemoHelper.getInstance().saveContact(user)
            }
            contactsMap = maps
        } else if (beans != null && beans!!.size == 0) {
            val contacts = DemoHelper.getInstance().getContactList()
            if (contacts is Hashtable<*, *>) {
                contactsMap = contacts.clone() as Map<String, EaseUser>
            }
            contactsMap = HashMap<String, EaseUser>()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this@FriendListActivity)
    }

    /**
     * The reply list becomes beans. refresh runs whether or not the list is empty, so an empty
     * reply empties the screen.
     */
    fun showFriendData(contactFriendBeans: MutableList<ContactFriendBean>) {
        beans!!.clear()
        beans = contactFriendBeans
        if (beans!!.size > 0) {
            // Event 777001 carries the number of friends, and is posted only when there is at
            // least one.
            EventBusUtils.post(EventBusUtils.EventMessage(777001, beans!!.size))
            try {
                var jsonObject = JSONObject()
                for (bean in beans!!) {
                    // With org.json, putting a null alias removes that key, so the stored JSON
                    // maps each name only to its non-null alias.
                    jsonObject.put(bean.user_emchat_name, bean.alias)
                    if (bean.alias != null && bean.alias.length > 0) {
                        // Only non-empty aliases are copied onto the cached user's remarkName; an
                        // empty alias leaves any earlier remark in place.
                        val user = EaseUserUtils.getUserInfo(bean.user_emchat_name)
                        user.remarkName = bean.alias
                    }
                }
                // The name-to-alias JSON is stored under the MMKV key "USERREMARKNAMEINFO" and
                // replaces the previous value.
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        refresh()
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.furao.taowoshop.R.id.cl_new_friends -> {
                // 好友请求
                startActivity(Intent(context, ApplicationActivity::class.java))
            }
            com.furao.taowoshop.R.id.cl_group ->{
                startActivity(Intent(context, MyGroupActivity::class.java))
            }
            com.furao.taowoshop.R.id.cl_invite -> {
                var alertFragment = ShareDialogFragment()
                alertFragment.show(supportFragmentManager, "myAlert")
            }
            com.furao.taowoshop.R.id.iv_btn_add -> {
                startActivity(Intent(context, AddContactActivity::class.java))
            }
            R.id.tv_1 -> {
                startActivity(Intent(context, AddContactActivity::class.java))
            }
            R.id.adress_newfriend -> {
                startActivity(Intent(context, NewFriendActivity::class.java))
            }
            R.id.item_friend_black -> {
                startActivity(Intent(context, BlackActivity::class.java))

            }
            R.id.item_public_number -> {
                ToastUtil.showToast("正在开发中,敬请期待")
            }
            R.id.tv_2 -> {
                // Requesting the permission is asynchronous, so the popup closes right away,
                // before the user answers.
                initPermission()
                mPopupWindow!!.dismiss()
            }
            R.id.tv_3 -> {
                startActivity(Intent(context, AddressBookActivity::class.java))
                mPopupWindow!!.dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * 申请相机权限
     */
    private fun initPermission() {
        // If camera permission is granted, the scanner starts with request code 11; if it is
        // denied, only a toast is shown.
        RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(Consumer<Boolean> { aBoolean ->
                    if (aBoolean) {
                        val intent = Intent(this@FriendListActivity, CaptureActivity::class.java)
                        startActivityForResult(intent, REQUEST_CODE)
                    } else {
                        ToastUtils.showShort("权限被禁止，无法使用")
                    }
                })
    }

    /**
     * Sent with every friend-list request; it is empty unless changed elsewhere.
     */
    var searchKey: String = ""

    fun friendList() {
        var params = HttpParams()
        // Asks for one page of up to 1000 friends, so any friends past 1000 do not appear.
        params.put("page", "1")
        params.put("size", "1000")
        params.put("searchKey", searchKey)

        OkGoRequest.post(
                "https://im-api.example/im/user/friendList",
                this,
                params,
                object :
                        JsonCallback<LazyResponse<ListWrapBean<ContactFriendBean>>>() {
                    override fun onSuccess(response: Response<LazyResponse<ListWrapBean<ContactFriendBean>>>) {
                        super.onSuccess(response)
                        showFriendData(response.body().data.list)
                    }

                })
    }

    override fun onStart() {
        super.onStart()
        // All three requests run every time the screen becomes visible, so coming back from
        // another screen fetches the list and the counts again.
        friendList()
        getFriendsTip()
        applyList()
    }

    /**
     * Pull-to-refresh only re-sorts the cached contactsMap; it does not make a network request.
     */
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        getSortList()
        contact_list.refresh()
    }

    /**
     * 新的好友接口
     */
    private fun getFriendsTip() {
        val params = HttpParams()
        // getNum asks the apply endpoint for a total; the reply's data.total is taken as the
        // friend-request count.
        params.put("getNum", true)
        OkGoRequest.post("https://im-api.example/im/user/doHandleApply", this, params,
                object : JsonCallback<LazyResponse<NewFriendBean>>(context, true) {
                    override fun onSuccess(response: Response<LazyResponse<NewFriendBean>>) {
                        super.onSuccess(response)
                        var count2: String? = null
                        count2 = response.body().data.total.toString()
                        // Event 2000001 also reaches this activity's own onReceiveEvent, which
                        // shows only the friend count. updateDot, in turn, shows the sum, so the
                        // badge keeps whichever write happens last.
                        EventBusUtils.post(EventBusUtils.EventMessage(2000001,Integer.valueOf(count2.toInt())))

                        try {
                            friendTipCount = count2.toInt()
                        }catch (e:Exception){
                            friendTipCount = 0
                        }
                        updateDot()
                    }

                })
    }

    private fun applyList() {
        val params = HttpParams()
        // The number of items in the reply is taken as the group count. Only the page that comes
        // back is counted.
        params.put("is_pass", "4")
        //分页加载没处理
        OkGoRequest.post(
                "https://im-api.example/im/group/applylist",
                this,
                params,
                object :
                        JsonCallback<LazyResponse<List<NewGroupInviteBean>>>(context, true) {
                    override fun onSuccess(response: Response<LazyResponse<List<NewGroupInviteBean>>>) {
                        super.onSuccess(response)
                        val size = response.body().data.size
                        var count2 = size.toString()
                        // Event 2000002 carries the group-application count.
                        EventBusUtils.post(EventBusUtils.EventMessage(2000002,Integer.valueOf(count2.toInt())))
                        try {
                            groupTipCount = count2.toInt()
                        }catch (e:Exception){
                            groupTipCount = 0
                        }
                        updateDot()
                    }

                })
    }

    /**
     * Visibility depends on the friend and group counts together; the badge text shows their
     * total.
     */
    private fun updateDot() {
        // For example, 2 friend requests and 3 group applications show "5"; 0 and 0 hide the
        // badge.
        if (friendTipCount + groupTipCount > 0) {
            unread_friend_apply.visibility = View.VISIBLE
            unread_friend_apply.text = (friendTipCount + groupTipCount).toString()
        } else {
            unread_friend_apply.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Request code passed with the scanner launch in initPermission.
         */
        private const val REQUEST_CODE = 11
    }
}
