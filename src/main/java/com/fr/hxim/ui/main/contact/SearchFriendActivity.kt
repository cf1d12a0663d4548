/*
 * Shows the user's friends as an alphabetically grouped list, filtered by a search box. Each text
 * change, and each onStart and onResume, calls friendList with the current searchKey. A response
 * whose key still matches goes to showFriendData, which caches aliases and then calls refresh.
 * refresh turns beans into contactsMap through addContactList, rebuilds and sorts contactList from
 * it in getSortList, then redraws the EaseContactList, which holds the same contactList instance
 * it was given in setContact. Pull-to-refresh only re-sorts the current contactsMap and sends no
 * new request.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.ContactFriendBean
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.widget.EaseContactList
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseUserUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_search_friend.*
import org.json.JSONException
import org.json.JSONObject
import java.util.Collections
import java.util.Hashtable

class SearchFriendActivity : BaseActivity(), OnRefreshListener {
    /**
     * Keyed by user_emchat_name and null until the first response arrives, so getSortList leaves
     * the list empty before then.
     */
    private var contactsMap: Map<String, EaseUser>? = null
    /**
     * Handed to the EaseContactList through init, so it is cleared and refilled in place rather
     * than replaced.
     */
    protected var contactList: MutableList<EaseUser>? = null
    protected var listView: ListView? = null
    /**
     * Holds the latest search box text; friendList compares it with the key a request was sent
     * with, to drop stale responses.
     */
    var searchKey = ""
    var beans: MutableList<ContactFriendBean>? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_search_friend)
    }

    override fun processLogic() {
        setActivityTitle("搜索好友")
        val contactListLayout =
            findViewById<View>(R.id.contact_list) as EaseContactList
        listView = contactListLayout.getListView()
        refreshView!!.setOnRefreshListener(this)
        if (listView != null) {
            // position is used as an index into contactList, the same list the view was
            // initialised with in setContact.
            listView!!.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                val intent = Intent(this@SearchFriendActivity, UserInfoActivity::class.java)
                intent.putExtra("name", contactList!![position].getName())
                startActivity(intent)
            }
        }
        beans = ArrayList<ContactFriendBean>()
        // Runs before any response, while contactsMap is still null, so the list starts empty.
        setContact()

       val editText=findViewById<EditText>(R.id.et_search)
        editText!!.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit sends a new request, including clearing the box; typing "ab" sends one
            // for "a" and one for "ab", and only the "ab" answer is shown.
            override fun afterTextChanged(s: Editable) {
                searchKey=s.toString()
                friendList()
            }

        })

    }

    private fun setContact() {
        contactList = java.util.ArrayList()
        (findViewById<View>(R.id.contact_list) as EaseContactList).init(contactList)
        getSortList()
        (findViewById<View>(R.id.contact_list) as EaseContactList).refresh()
    }

    override fun onResume() {
        super.onResume()
        // Together with onStart, a fresh launch sends two requests for the same key.
        friendList()
    }

    protected fun getSortList() {
        if (contactList == null) {
            if (refreshView != null) {
                refreshView!!.finishRefresh()
            }
            return
        }
        // Cleared before the map check so an absent map still shows an empty list; every exit path
        // ends the pull-to-refresh animation.
        contactList!!.clear()
        if (contactsMap == null) {
            if (refreshView != null) {
                refreshView!!.finishRefresh()
            }
            return
        }
        synchronized(contactsMap!!) {
            for (user in contactsMap!!.values) {
                // A non-empty remark name (the alias) replaces the nickname, so it is both what is
                // shown and the sort key below.
                if (user.getRemarkName() != null && user.getRemarkName().length > 0) {
                    user.setNickname(user.getRemarkName())
                }
                EaseCommonUtils.setUserInitialLetter(user)
                contactList!!.add(user)
            }
            if (refreshView != null) {
                refreshView!!.finishRefresh()
            }
        }
        // Groups by initial letter with "#" last, and within a group by nickname; initials A, #, B
        // come out as A, B, #.
        Collections.sort(contactList, Comparator { lhs, rhs ->
            if (lhs.getInitialLetter() == rhs.getInitialLetter()) {
                return@Comparator lhs.getNickname().compareTo(rhs.getNickname())
            } else {
                if ("#" == lhs.getInitialLetter()) {
                    return@Comparator 1
                } else if ("#" == rhs.getInitialLetter()) {
                    return@Comparator -1
                }
                return@Comparator lhs.getInitialLetter().compareTo(rhs.getInitialLetter())
            }
        })
    }

    private fun refresh() {
        addContactList()
        getSortList()
        (findViewById<View>(R.id.contact_list) as EaseContactList).refresh()
    }

    private fun addContactList() {
        if (beans != null && beans!!.size > 0) {
            val currentContacts = DemoHelper.getInstance().getContactList()
            if (currentContacts is Hashtable<*, *>) {
                val tmpData = currentContacts.clone() as Map<String, EaseUser>
            }
            // A fresh map per response, so friends missing from the latest result drop out of the
            // list; a repeated user_emchat_name keeps the last bean.
            val contacts: MutableMap<String, EaseUser> = HashMap()
            for (bean in beans!!) {
                val eu = EaseUser(bean.getUser_emchat_name())
                eu.setNickname(bean.getNickname())
                eu.setRemarkName(bean.getAlias())
                eu.setAvatar(bean.logo)
                eu.user_last_login_time = bean.user_last_login_time
                eu.levels = bean.levels
                eu.setName(bean.getUser_emchat_name())
                contacts[bean.getUser_emchat_name()] = eu
                DemoHelper.getInstance().saveContact(eu)
            }
            contactsMap = contacts
        } else if (beans != null && beans!!.size == 0) {
            val currentContacts = DemoHelper.getInstance().getContactList()
            if (currentContacts is Hashtable<*, *>) {
                val tmpData = currentContacts.clone() as Map<String, EaseUser>
            }
            contactsMap = HashMap()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    fun showFriendData(contactFriendBeans: MutableList<ContactFriendBean>) {
        beans!!.clear()
        beans = contactFriendBeans
        if (beans!!.size > 0) {
            // Only a non-empty result posts event 777001, carrying the friend count.
            EventBusUtils.post(EventBusUtils.EventMessage(777001, beans!!.size))
            try {
                var jsonObject = JSONObject()
                for (bean in beans!!) {
                    // The JSON maps each user_emchat_name to its alias and is stored in MMKV under
                    // USERREMARKNAMEINFO, replacing the previous value.
                    jsonObject.put(bean.getUser_emchat_name(), bean.getAlias())
                    if (bean.getAlias() != null && bean.getAlias().length > 0) {
                        // A non-empty alias is also set on the user object returned by
                        // EaseUserUtils.getUserInfo.
                        val eu = EaseUserUtils.getUserInfo(bean.getUser_emchat_name())
                        eu.setRemarkName(bean.getAlias())
                    }
                }
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        refresh()
    }


    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Re-sorts existing data only; no request is sent, and getSortList ends the refresh
        // animation.
        getSortList()
        (findViewById<View>(R.id.contact_list) as EaseContactList).refresh()
    }

    /**
     * 我的好友
     */
    fun friendList() {
        val params = HttpParams()
        // Asks for a single page of up to 1000 friends, with the box text sent as searchKey.
        params.put("page", "1")
        params.put("size", "1000")
        // Captured so the callback can tell whether the box changed while the request was in
        // flight.
        val key = searchKey
        params.put("searchKey",key)
        OkGoRequest.post(
            "https://im-api.example/im/user/friendList",
            this,
            params,
            object : JsonCallback<LazyResponse<ListWrapBean<ContactFriendBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<ListWrapBean<ContactFriendBean>>>) {
                    super.onSuccess(response)
                    // Drops a response whose key no longer matches, so a slow answer to an older
                    // query cannot overwrite newer results.
                    if (key != searchKey) return
                    showFriendData(response.body().data.list)
                }

            })
    }

    override fun onStart() {
        super.onStart()
        friendList()
    }
}
