/*
 * Shows a user's profile page and fetches it from the server by account name. The page changes
 * depending on whether the viewer is a stranger, a friend or the user themself, and on the
 * viewer's group role when a group number was passed in. processLogic reads the launch extras and
 * wires the click handlers. getNetData then posts the lookup, and its callback stores the result
 * in friendBean and calls showUserInfo to fill the views. friendBean is the shared state: most
 * click handlers check it before acting, and group actions change its type or is_msg only after
 * the server confirms. The settings and remark screens report back through onActivityResult.
 */
package com.fr.hxim.ui.main.message

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.album.preview.MyPreviewActivity
import com.fr.hxim.ui.main.contact.GreetActivity
import com.fr.hxim.ui.main.friendcircle.FriendCircleActivity
import com.fr.hxim.ui.main.message.adapter.DynamicImgAdapter
import com.fr.hxim.ui.main.message.bean.FriendInfobean
import com.fr.hxim.ui.main.message.complain.ComplaintActivity
import com.fr.hxim.ui.main.message.social.SocialInfoActivity
import com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.XImage
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewLight
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.makeramen.roundedimageview.RoundedImageView
import com.tencent.mmkv.MMKV

import java.io.Serializable

import org.json.JSONObject

/**
 * Acts as its own click listener: onClick picks a branch by view id, and each branch acts only
 * once friendBean has been loaded.
 */
class UserInfoActivity : BaseActivity(), View.OnClickListener {
    /**
     * Chat account from the launch extras; it becomes the lookup name when neither name nor userId
     * was passed.
     */
    private var user_emchat_name: String? = null
    /**
     * Account name sent to the lookup; showUserInfo replaces it with the name the server returns.
     */
    private var name: String? = null
    /**
     * Empty unless the page was opened from a group; a non-empty value turns on the group section
     * in showUserInfo and goes with every group request.
     */
    private var groupNumber = ""
    /**
     * The viewer's role in the group: showUserInfo compares it with "2" and "1" to choose which
     * group controls appear.
     */
    private var myRole = ""
    private var otherRole = ""
    private var add_type = ""
    /**
     * Sent as the ercode parameter of the lookup alongside name.
     */
    private var qrCode = ""
    /**
     * Null until the lookup succeeds; showUserInfo and the group actions dereference it with !!,
     * so they depend on that response.
     */
    private var friendBean: FriendInfobean? = null;

    private var imgAdapter: DynamicImgAdapter? = null

    /**
     * Target of the command message sent after a member is removed.
     */
    var groupId: String? = null;

    /**
     * Source list for the horizontal image strip built in showFriendInfo and showMyInfo.
     */
    private val imgList: List<String> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_friend_user_info_new)
    }


    override fun processLogic() {
        setActivityTitle("好友详情")
        // Every extra read here falls back to "" when missing, so later code sees empty strings
        // rather than null for these fields.
        user_emchat_name = intent.getStringExtra("user_emchat_name") ?: ""

        // a scanned QR card (find tab) hands the account ID as userId
        name = intent.getStringExtra("name") ?: intent.getStringExtra("userId") ?: ""

        findViewById<ImageView>(R.id.iv_right).setImageResource(R.mipmap.ic_user_menu);

        // Opens the settings screen with request code 10; onActivityResult closes this page when
        // that screen returns result 11.
        findViewById<ImageView>(R.id.iv_right).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@UserInfoActivity, SetUserInfoActivity::class.java)
                    intent.putExtra("friend_info", friendBean as Serializable?)
                    intent.putExtra("user_emchat_name", friendBean?.name)
                    startActivityForResult(intent, 10)
                }

            })

        //name 为空时使用 user_emchat_name
        if (name.isNullOrEmpty()) {
            // Example: no name and no userId extra but user_emchat_name "abc" gives name "" above,
            // so "abc" is used for the lookup.
            name = user_emchat_name
        }

        groupId = intent.getStringExtra("groupId") ?: ""
        groupNumber = intent.getStringExtra("group_number") ?: ""
        myRole = intent.getStringExtra("myRole") ?: ""
        otherRole = intent.getStringExtra("otherRole") ?: ""
        add_type = intent.getStringExtra("add_type") ?: ""
        qrCode = intent.getStringExtra("qrCode") ?: ""

        findViewById<LinearLayout>(R.id.ll_add_friend).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_send_msg).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_add_friend).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_silent).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_manager).setOnClickListener(this)
        findViewById<TextViewJCG>(R.id.tv_group_remove).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_ercode).setOnClickListener(this)
        // the rows that onClick handles but nothing registered: avatar, remark, moments, report, more
        for (id in intArrayOf(R.id.iv_user_head, R.id.ll_set_mark, R.id.ll_friend_circle, R.id.btn_tousu, R.id.btn_set_more)) findViewById<View>(id).setOnClickListener(this)
    }

    /**
     * Sends whatever name holds at this point, so processLogic's fallback chain decides which
     * account is fetched.
     */
    override fun getNetData() {
        super.getNetData()
        getUserInfo(name)
    }

    /**
     * Several branches change the activity's own intent (setIntent or intent.setClass) and then
     * use it. Extras already on it, whether launch extras or ones left by an earlier branch, are
     * forwarded along with the new ones.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> finish()
            R.id.iv_user_head -> {
                if (friendBean != null && friendBean!!.user_logo_thumb != null) {
                    val list = ArrayList<String>()
                    list.add(friendBean!!.user_logo_thumb!!)
                    // After setIntent, the `intent` property below refers to this new preview
                    // intent, not the launch intent.
                    setIntent(Intent(this, MyPreviewActivity::class.java))
                    intent.putExtra("urls", list as Serializable)
                    startActivity(intent)
                }
            }
            R.id.ll_set_mark -> if (friendBean != null) {
                // Request code 9 pairs with the remark handling in onActivityResult, which expects
                // result 16 and a remark_name extra.
                intent.setClass(this, GreetActivity::class.java)
                intent.putExtra("name", friendBean!!.name)
                intent.putExtra("greet", friendBean!!.alias)
                startActivityForResult(intent, 9)
            }
            R.id.ll_friend_circle -> {
                if (friendBean != null) {
                    setIntent(Intent(this, FriendCircleActivity::class.java))
                    intent.putExtra("userId", friendBean!!.user_id)
                    startActivity(intent)
                }
            }
            R.id.ll_send_msg -> {
                if (friendBean != null) {
                    setIntent(Intent(this, ChatActivity::class.java))
                    intent.putExtra("userId", friendBean!!.user_emchat_name)
                    startActivity(intent)
                }
            }
            R.id.iv_ercode -> {
                if (friendBean != null) {
                    // A local intent, so the activity's own intent is left unchanged here.
                    val intent = Intent(this, MyQRCodeActivity::class.java)
                    intent.putExtra("title", "二维码")
                    intent.putExtra("avatar", friendBean!!.logo)
                    intent.putExtra("qrCode", friendBean!!.ercode)
                    intent.putExtra("nickname", friendBean!!.nickname)
                    intent.putExtra("account", friendBean!!.name)
                    startActivity(intent)
                }
            }
            R.id.tv_group_info -> {
                // Shows a toast only when the stored inviter account is non-empty and equals the
                // chat client's current user.
                if (friendBean != null && friendBean!!.pull_emchat_name != null && friendBean!!.pull_emchat_name.isNotEmpty() && friendBean!!.pull_emchat_name == EMClient.getInstance().currentUser) {
                    ToastUtils.showShort("邀请人是你哦~")
                }
            }
            R.id.rl_group_manager -> {
                if (friendBean != null) {
                    adminDelOrAdd()
                }
            }
            R.id.rl_group_silent -> {
                if (friendBean != null) {
                    groupNoMsg()
                }

            }
            R.id.tv_group_remove -> {
                if (friendBean != null) {
                    romeMembersToGroup(friendBean!!.name)
                }
            }
            R.id.ll_black_list -> {
                if (friendBean != null) {

                }
            }
            R.id.ll_add_friend -> {
                if (friendBean != null) {
                    // Reuses the activity's intent, so launch extras such as qrCode and
                    // group_number travel to the apply screen with these three.
                    intent.setClass(this, ApplyAddFriendActivity::class.java)
                    intent.putExtra("user_id", friendBean!!.user_id)
                    intent.putExtra("name", name)
                    intent.putExtra("add_type", add_type)
                    startActivity(intent)
                }
            }

            R.id.btn_tousu -> {
                if (friendBean != null) {
                    intent.setClass(this, ComplaintActivity::class.java)
                    intent.putExtra("user_id", friendBean!!.user_id)
                    startActivity(intent)
                }
            }
            R.id.btn_set_more -> {
                if (friendBean != null) {
                    // The extra screen gets signature, source, common group count and user id in
                    // one chained intent.
                    startActivity(Intent(this, SocialInfoActivity::class.java).putExtra("sign", friendBean!!.user_signature)
                        .putExtra("source", friendBean!!.source).putExtra("common_group_count", friendBean!!.common_group_count)
                        .putExtra("userId", friendBean!!.user_id))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Called from the lookup callback. It fills the header, level badge, ID row and address, then
     * hands off to the stranger, friend or self layout and the group section. Finally it refreshes
     * the locally cached chat contact.
     */
    fun showUserInfo(friendInfobean: FriendInfobean) {
        friendBean = friendInfobean
        name = friendBean?.name
        //用户头像
        if (!TextUtils.isEmpty(friendInfobean.user_logo_thumb)) {
            XImage.headImage(findViewById<RoundedImageView>(R.id.iv_user_head), friendBean!!.user_logo_thumb)
        }

        //用户名
        if (TextUtils.isEmpty(friendInfobean.alias)) {
            // Without an alias the nickname is the title and the second line is hidden; with an
            // alias the alias is the title and the nickname moves to the second line.
            findViewById<TextView>(R.id.tv_user_nickname).text = friendBean!!.nickname
            findViewById<TextView>(R.id.tv_name2).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_name2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_user_nickname).text = friendBean!!.alias
            findViewById<TextView>(R.id.tv_name2).text = "昵称：${friendBean!!.nickname}"
        }


        // A null level becomes "", which falls through to else and hides the badge just as "0"
        // does; "1" to "5" each pick their own icon.
        when (friendBean?.levels ?: "") {
            "0" -> findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
            "1" -> {
                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.mipmap.ic_vip1_logo)
            }
            "2" -> {
                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.mipmap.ic_vip2_logo)
            }
            "3" -> {
                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.mipmap.ic_vip3_logo)
            }
            "4" -> {
                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.mipmap.ic_vip4_logo)
            }
            "5" -> {
                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_vip).setImageResource(R.mipmap.ic_vip5_logo)
            }
            else -> findViewById<ImageView>(R.id.iv_vip).visibility = View.GONE
        }

        // The ID shown and copied is the account name, not user_id.
        findViewById<TextViewLight>(R.id.tv_quan_num).text = "ID：${friendBean!!.name}"
        findViewById<TextViewLight>(R.id.tv_quan_num).setOnLongClickListener(object :
            View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                val clipboard =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager //获取系统剪贴板
                //参数一：标签 参数二：内容
                val clip = ClipData.newPlainText("Label", friendBean!!.name)
                clipboard.setPrimaryClip(clip)  //把内容赋值给系统剪贴板
                showToast("ID复制成功")
                // Returning false reports the long press as not consumed.
                return false;
            }

        })
        // A missing or empty address shows a placeholder instead of a blank.
        if (TextUtils.isEmpty(friendInfobean.user_address)) {
            findViewById<TextView>(R.id.tv_user_address).setText("地区：— —")
        } else {
            findViewById<TextView>(R.id.tv_user_address).setText("地区：${friendBean!!.user_address}")
        }

        findViewById<TextViewJCG>(R.id.tv_group_info).text = friendBean!!.pull_nickname

        // 0 means stranger, 1 friend and 2 the viewer; any other value leaves every row at its
        // layout default.
        when (friendBean!!.isfriend) {
            0 -> {
                showStrangerInfo()
            }
            1 -> {
                showFriendInfo()
            }
            2 -> {
                showMyInfo()
            }
        }

        // The group section only runs when a group number was passed in. Without one, the inviter
        // line is hidden and no group controls change.
        if (groupNumber.isNotEmpty()) {
            findViewById<TextViewJCG>(R.id.tv_group_info).visibility = View.VISIBLE
            if (friendBean!!.isfriend != 2) {
                // Role "2" sees both controls, with the manager switch on when the target's type
                // is 1. Role "1" sees the controls only for a target of type 0, and even then the
                // manager row is hidden.
                if (myRole == "2") {
                    findViewById<LinearLayout>(R.id.ll_group_control).visibility = View.VISIBLE
                    if (friendBean!!.type == 1) {
                        findViewById<EaseSwitchButton>(R.id.switch_group_manager).openSwitch()
                    } else {
                        findViewById<EaseSwitchButton>(R.id.switch_group_manager).closeSwitch()
                    }
                } else if (myRole == "1") {
                    if (friendBean!!.type == 0) {
                        findViewById<LinearLayout>(R.id.ll_group_control).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_group_manager).visibility = View.GONE
                    }
                }
            } else {
                findViewById<LinearLayout>(R.id.ll_group_control).visibility = View.GONE
            }

            // is_msg 1 means the silent switch is on; every other value shows it off.
            if (friendBean!!.is_msg == 1) {
                findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
            } else {
                findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
            }

        } else {
            findViewById<TextViewJCG>(R.id.tv_group_info).visibility = View.GONE
        }

        //更新环信信息
        val easeUser: EaseUser? = DemoHelper.getInstance().getUserInfo(friendBean!!.user_emchat_name)
        // Only a contact already in the local cache is updated; unknown users are not added here.
        if (easeUser != null) {
            easeUser.nickname = friendInfobean.nickname
            easeUser.avatar = friendInfobean.user_logo_thumb
            DemoHelper.getInstance().saveContact(easeUser)
        }
    }

    //如果为好友的情况
    private fun showFriendInfo() {
        // Builds a horizontal image strip over imgList; tapping any item opens the friend circle
        // for this user, whatever the position.
        findViewById<RecyclerView>(R.id.circle_info_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imgAdapter = DynamicImgAdapter(imgList)
        imgAdapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.circle_info_recycle))
        findViewById<RecyclerView>(R.id.circle_info_recycle).adapter = imgAdapter

        if (friendBean != null) {
            // Friends get the send-message row and the top-right menu.
            findViewById<LinearLayout>(R.id.ll_send_msg).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_right).visibility = View.VISIBLE
        }
        imgAdapter!!.setOnItemClickListener { adapter, view, position ->
            setIntent(Intent(this, FriendCircleActivity::class.java))
            intent.putExtra("userId", friendBean!!.user_id)
            startActivity(intent)
        }
    }

    //我的资料的情况
    private fun showMyInfo() {
        // Same strip setup as for a friend, but for the viewer's own profile the remark row and
        // the menu are hidden.
        findViewById<RecyclerView>(R.id.circle_info_recycle).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        imgAdapter = DynamicImgAdapter(imgList)
        imgAdapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.circle_info_recycle))
        findViewById<RecyclerView>(R.id.circle_info_recycle).adapter = imgAdapter
        if (friendBean != null) {
            findViewById<LinearLayout>(R.id.ll_set_mark).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        }
        imgAdapter!!.setOnItemClickListener { adapter, view, position ->
            setIntent(Intent(this, FriendCircleActivity::class.java))
            intent.putExtra("userId", friendBean!!.user_id)
            startActivity(intent)
        }
    }

    //陌生人的情况
    private fun showStrangerInfo() {
        // Strangers only get the add-friend row revealed; the strip is not set up.
        if (friendBean != null) {
            findViewById<LinearLayout>(R.id.ll_add_friend).visibility = View.VISIBLE
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Remarks are kept as one JSON object in MMKV under USERREMARKNAMEINFO, keyed by chat
        // account. Example: {"a":"x"} plus remark "y" for account "b" becomes {"a":"x","b":"y"}.
        if (requestCode == 9 && resultCode == 16 && data != null) {
            val remarkText = data.getStringExtra("remark_name")
            var userString = MMKV.defaultMMKV().decodeString("USERREMARKNAMEINFO")
            try {

                // An empty or missing store starts a fresh object. Invalid stored JSON throws, is
                // logged, and leaves the store unchanged.
                if (!TextUtils.isEmpty(userString)) {
                    val jsonObject = JSONObject(userString)
                    jsonObject.put(friendBean!!.user_emchat_name, remarkText)
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                } else {
                    val jsonObject = JSONObject()
                    jsonObject.put(friendBean!!.user_emchat_name, remarkText)
                    MMKV.defaultMMKV().encode("USERREMARKNAMEINFO", jsonObject.toString());
                }
            } catch (e: Exception) {
                Log.e("+++++setFriendsRemark", e.toString())
            }
            // Posts event code 1000007 even if saving failed, so listeners hear of every returned
            // remark.
            EventBusUtils.post(EventBusUtils.EventMessage<Any>(1000007))
        }
        // Result 11 from the settings screen ends this page as well.
        if (requestCode == 10 && resultCode == 11) {
            finish()
        }

    }

    /**
     * The callback's second argument being true presumably enables its loading UI; a response
     * whose data is null makes the !! below throw.
     */
    fun getUserInfo(name: String?) {
        val params = HttpParams()
        params.put("ercode", qrCode)
        params.put("name", name)
        params.put("group_number", groupNumber)
        OkGoRequest.post("https://im.example/im/user/searchUserInfo", this, params, object :
            JsonCallback<LazyResponse<FriendInfobean>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<FriendInfobean>>) {
                friendBean = response.body().data
                showUserInfo(friendBean!!)
            }
        })
    }

    /*
      设置/取消 管理员
     */
    private fun adminDelOrAdd() {
        // The dialog is shown before the request and dismissed in both success and error, so every
        // outcome closes it.
        progressDialog.show()
        val params = HttpParams()
        params.put("group_number", groupNumber)
        params.put("invite_name", friendBean!!.name)
        // A current manager (type 1) is sent "6" and anyone else "3"; the server is expected to
        // treat these as remove or add.
        if (friendBean!!.type == 1) {
            params.put("type", "6")
        } else {
            params.put("type", "3")
        }
        OkGoRequest.post("https://im.example/im/group/addDelManager", this, params,
            object : JsonCallback<LazyResponse<Void>>() {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    progressDialog.dismiss()
                    // The local type and the switch flip only after success, so a failed request
                    // leaves both unchanged.
                    if (friendBean!!.type == 1) {
                        friendBean!!.type = 0;
                        findViewById<EaseSwitchButton>(R.id.switch_group_manager).closeSwitch()
                    } else {
                        friendBean!!.type = 1;
                        findViewById<EaseSwitchButton>(R.id.switch_group_manager).openSwitch()
                    }

                }

                // Calls super first, then clears the dialog and shows a generic network error
                // toast.
                override fun onError(response: Response<LazyResponse<Void>>) {
                    super.onError(response)
                    progressDialog.dismiss()
                    ToastUtils.showShort("网络错误")
                }
            })
    }

    /*
        添加到群内的黑名单后的接口
    */
    fun addBlackList() {
        // Sends the group number and the target's account name; on success it shows a toast and
        // changes no local state.
        val params = HttpParams()
        params.put("group_number", groupNumber)
        params.put("invite_name", friendBean?.name)
        OkGoRequest.post("https://im.example/im/group/addBlackList", this, params,
            object : JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    ToastUtils.showShort("操作成功")
                }
            })
    }

    /*
  踢人的请求
   */
    private fun romeMembersToGroup(newmembers: String) {
        // After the server removes the member, the group is told with a command message, a toast
        // shows the server's info text, and the page closes.
        val params = HttpParams()
        params.put("group_number", groupNumber)
        params.put("invite_name", newmembers)
        OkGoRequest.post("https://im.example/im/group/delMember", this, params,
            object : JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    super.onSuccess(response)
                    // A command message carries only an action string and attributes, with no
                    // visible chat content.
                    val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                    message.chatType = EMMessage.ChatType.GroupChat
                    val body = EMCmdMessageBody("action_group_member_leave") //action可以自定义
                    // Delivered only to members online right now; offline members do not receive
                    // it later.
                    body.deliverOnlineOnly(true)
                    message.addBody(body)
                    message.to = groupId //发送到群
                    message.setAttribute("user_id", newmembers) //扩展消息
                    EMClient.getInstance().chatManager()
                        .sendMessage(message)
                    ToastUtils.showShort(response.body().info)
                    finish()
                }
            })
    }


    /*
    群内消息免打扰
    * */

    private fun groupNoMsg() {
        // Toggles the target's silent state. Current value 1 sends "2", and any other value sends
        // "1".
        val params = HttpParams()
        params.put("group_number", groupNumber)
        if (friendBean!!.is_msg == 1) {
            params.put("is_msg", "2")
        } else {
            params.put("is_msg", "1")
        }

        params.put("invite_name", friendBean!!.name)

        OkGoRequest.post("https://im.example/im/group/noMsgMember", this, params,
            object : JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    // The local is_msg and the switch are updated only in the success callback, so
                    // they match what the server accepted.
                    if (friendBean!!.is_msg == 1) {
                        friendBean!!.is_msg = 2
                        findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
                    } else {
                        friendBean!!.is_msg = 1
                        findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
                    }
                }
            })
    }
}
