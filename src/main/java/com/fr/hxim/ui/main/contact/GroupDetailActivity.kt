/*
 * Shows one chat group's details and lets the user edit them: the member grid, name, avatar,
 * notice, reminder, blocking, pinning, mute, and quitting or dissolving the group. processLogic
 * resolves the IM SDK group and conversation, taking the group from the local cache or else
 * fetching it on a worker thread and handing back through mhandler, and initAll then wires the
 * SDK-backed switches. getMineData fetches the app server's record on every resume, and
 * refreshData renders it, stores it in beans and sets the controls for the caller's role. Most
 * handlers read beans and return early while it is null. Edits go to the app server and, where the
 * SDK also holds the value, to the SDK as well; success paths re-fetch through getMineData, either
 * directly or through event 1, which onEvent receives on the main thread.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.DeviceUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.adapter.GroupDetailAdapter
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean
import com.fr.hxim.ui.main.contact.bean.MdrBean
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.XImage
import com.fr.hxim.util.ossoperator.OSSOperUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.fr.hxim.widget.MyGridView
import com.hyphenate.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMGroup
import com.hyphenate.chat.EMMessage
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.utils.EaseSharedUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.hyphenate.easeui.widget.font.TextViewJZC
import com.hyphenate.exceptions.HyphenateException
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.Serializable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 群聊详情 */
class GroupDetailActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set true by refreshData for family "2" and "1" and false for "0"; the notice row opens the
     * edit dialog only while it is true.
     */
    private var isCanChangeNotice: Boolean = false // 是否可以改变群公告（群管理员或群主有这个权限）
    private var builder: AlertDialog.Builder? = null
    /**
     * Latest group record from the app server, assigned only in refreshData; null until the first
     * getMineData reply, which is why most click handlers check it first.
     */
    var beans: GroupInfoBean? = null // 定义一个全局的
    private var adapter: GroupDetailAdapter? = null
    /**
     * Same list object as beans.group_member, so a grid position indexes both the same way, and
     * the grid adapter is built from it.
     */
    private var lists: List<GroupInfoBean.GroupMemberBean>? = null // 定义一个全局的(群角色名值用的)
    var groupId: String? = null
    var toChatUsername: String? = null
    /**
     * Filled by processLogic; initAll dereferences it with !!, so initAll must run only after this
     * is non-null.
     */
    var group: EMGroup? = null
    /**
     * Requested with create-if-absent set to true, so the conversation exists for initAll,
     * toggleTop and clearGroupMessages.
     */
    var conversation: EMConversation? = null
    var mdrBeanList: List<MdrBean>? = null
    private var chatType: Int = 0
    /**
     * IM names of the current members, rebuilt on each refreshData and passed to the invite
     * picker.
     */
    private var groupMember: MutableList<String>? = null // 群成员

    /**
     * Created as an activity field on the main thread, so handleMessage runs on the UI thread. The
     * worker in processLogic messages it whether the server fetch succeeded or threw; if group is
     * still null at that point the screen closes instead of calling initAll.
     */
    private val mhandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (group == null) {
                finish()
                return
            }
            initAll()
        }
    }


    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_detail)
    }

    override fun processLogic() {
        setActivityTitle("群聊详情")
        // Registered before any request can succeed, so events posted by editGroup or the dialogs
        // reach onEvent; onDestroy unregisters it.
        EventBusUtils.register(this)

        groupId = intent.getStringExtra("groupId")
        toChatUsername = intent.getStringExtra("toChatUsername")
        chatType = intent.getIntExtra("chatType", 0)
        // A cache miss returns null here and falls through to the blocking server fetch below.
        group = EMClient.getInstance().groupManager().getGroup(groupId)
        conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EaseCommonUtils.getConversationType(chatType), true)

        if (group == null) {
            // getGroupFromServer blocks, so it runs off the UI thread, and both outcomes hand
            // control back to mhandler.
            Thread {
                try {
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupId)
                    mhandler.sendEmptyMessage(0x111)
                } catch (e: HyphenateException) {
                    e.printStackTrace()
                    mhandler.sendEmptyMessage(0x111)
                }
            }.start()
        } else {
            initAll()
        }

        var gridView = findViewById<MyGridView>(R.id.mGridView)
        // Taps are ignored until beans is loaded, since both branches index lists or
        // beans.group_member.
        gridView.setOnItemClickListener { _, _, position, _ ->

            if (beans == null) {
                return@setOnItemClickListener
            }

            // 点击了 "邀请进群"按钮
            if (position == lists!!.size || position == 4) {
                // 进入到邀请好友页面
                val intent = Intent(this@GroupDetailActivity, GroupPickContactsActivity::class.java)
                // Invite branch, taken when position equals the member count or equals 4. The
                // picker gets the group ids and groupMember, and its result comes back as request
                // 20, which onActivityResult passes to addMembersToGroup.
                intent.putExtra("type", "addMembersToGroup")
                intent.putExtra("groupId", groupId)
                intent.putExtra("group_number", beans?.group_number)
                intent.putExtra("group_member", groupMember as Serializable?)
                startActivityForResult(intent, 20)
            } else {
                // 匿名群里，普通成员不能查看其他普通成员的信息
                if (beans!!.is_anonymous == 1 && lists!![position].type=="0" && beans!!.type == 0) {
                    // This check runs only in an anonymous group (is_anonymous 1), when the tapped
                    // member's type is "0" and the caller's own type is 0. In that case only a tap
                    // on the caller's own cell goes on; any other tap shows a toast and stops.
                    if (beans!!.group_member[position].imname != EMClient.getInstance().currentUser) {
                        ToastUtils.showLong("群主关闭了群员之前查看用户详情")
                        return@setOnItemClickListener
                    }
                }
                val intent = Intent(this@GroupDetailActivity, UserInfoActivity::class.java)

                intent.putExtra("user_emchat_name", beans!!.group_member[position].imname)
                // 群聊-群成员-群成员/管理员
                if (group != null) {
                    // Role extras are added only once the SDK group is known; myRole carries the
                    // caller's family value and otherRole the tapped member's type.
                    intent.putExtra("groupId", beans?.group_emchat_id)
                    intent.putExtra("group_number", beans?.group_number)
                    intent.putExtra("myRole", beans?.family ?: null)
                    intent.putExtra("otherRole", lists!![position].type)
                    intent.putExtra("add_type", "1")
                }
                startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.btn_clear_group).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_create).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_group_top_head).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_top_name).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_permissions).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_find).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_manage).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_qrcode).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rl_notice).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_group_member).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_user_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_silent).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ll_group_avatar).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_top_name).setOnClickListener(this)

    }

    /**
     * Sets the block and pin switches from SDK and conversation state and binds the block,
     * reminder and pin click handlers. The reminder switch's displayed state is set in refreshData
     * instead.
     */
    fun initAll() {
        // 初始化时先看看这个群是否已屏蔽
        if (group!!.isMsgBlocked) {
            findViewById<EaseSwitchButton>(R.id.pingbi_message).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.pingbi_message).closeSwitch()
        }

        findViewById<EaseSwitchButton>(R.id.pingbi_message).setOnClickListener { // 这个是群屏蔽，不再接收群消息的
            toggleBlockGroup()
        }
        findViewById<EaseSwitchButton>(R.id.mswitch).setOnClickListener { // 这个是群消息免打扰
            toggleBlockMdr()
        }

        findViewById<EaseSwitchButton>(R.id.switch_top).setOnClickListener { // 置顶的
            toggleTop()
        }

        // A conversation counts as pinned when extField contains "is_top", the value toggleTop
        // writes; a null or any other value shows it unpinned.
        if (conversation!!.extField != null && conversation!!.extField.contains("is_top")) { // 是已经置顶的会话
            findViewById<EaseSwitchButton>(R.id.switch_top).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.switch_top).closeSwitch()
        }
    }

    /** 群消息免打扰 */
    private fun toggleBlockMdr() {
        // Needs beans for group_number. The request asks for the opposite of the current switch
        // state: an open switch sends reminder 1 and a closed one sends 2, which matches
        // refreshData showing reminder 1 as closed.
        if (beans == null) {
            return
        }
        progressDialog.show()
        val params = HttpParams()
        params.put("group_number", beans!!.group_number)

        if (findViewById<EaseSwitchButton>(R.id.mswitch).isSwitchOpen) {
            params.put("reminder", 1) // 关闭免打扰
        } else {
            params.put("reminder", 2) // 开启免打扰
        }
        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/blockedNotifications", this, params, object : JsonCallback<LazyResponse<Void>>() {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                progressDialog.dismiss()
                // The switch flips only after the server accepts, and the local ring flag follows
                // it: closed means ringing is enabled for this user and group, open means it is
                // disabled. On error only the dialog closes and the switch stays as it was.
                if (findViewById<EaseSwitchButton>(R.id.mswitch).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.mswitch).closeSwitch()
                    EaseSharedUtils.setEnableMsgRing(this@GroupDetailActivity, EMClient.getInstance().currentUser, groupId, true)
                } else {
                    findViewById<EaseSwitchButton>(R.id.mswitch).openSwitch()
                    EaseSharedUtils.setEnableMsgRing(this@GroupDetailActivity, EMClient.getInstance().currentUser, groupId, false)
                }
            }

            override fun onError(response: Response<LazyResponse<Void>>?) {
                super.onError(response)
                progressDialog.dismiss()
            }
        })
    }

    /** 屏蔽群聊 */
    private fun toggleBlockGroup() {

        // The switch state picks the direction. The SDK call blocks, so it runs on a worker, and
        // the switch flips on the UI thread only if the call returns without an exception.
        if (findViewById<EaseSwitchButton>(R.id.pingbi_message).isSwitchOpen) {
            // 取消屏蔽群消息
            Thread {
                try {
                    EMClient.getInstance().groupManager().unblockGroupMessage(groupId)
                    runOnUiThread { findViewById<EaseSwitchButton>(R.id.pingbi_message).closeSwitch() }
                } catch (e: HyphenateException) {
                    e.printStackTrace()
                }
            }.start()
        } else {
            // Read on the UI thread before the worker starts; it is shown only when blocking
            // fails, while a failed unblock is only logged.
            val st2 = resources.getString(R.string.group_of_shielding)
            // 屏蔽群消息
            Thread {
                try {
                    EMClient.getInstance().groupManager().blockGroupMessage(groupId)
                    runOnUiThread { findViewById<EaseSwitchButton>(R.id.pingbi_message).openSwitch() }
                } catch (e: HyphenateException) {
                    runOnUiThread { ToastUtils.showShort(st2) }
                }
            }.start()
        }
    }

    /** 置顶群聊 */
    private fun toggleTop() {
        // Writes extField on a worker and then flips the switch: "" clears the pin and "is_top"
        // sets it. Any other content of extField is overwritten either way.
        if (findViewById<EaseSwitchButton>(R.id.switch_top).isSwitchOpen) {
            Thread {
                conversation!!.extField = ""
                runOnUiThread { findViewById<EaseSwitchButton>(R.id.switch_top).closeSwitch() }
            }.start()
        } else {
            Thread {
                conversation!!.extField = "is_top"
                runOnUiThread { findViewById<EaseSwitchButton>(R.id.switch_top).openSwitch() }
            }.start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches the server record on every resume, so returning from the member, admin, name
        // or user screens shows changes made there.
        getMineData()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_group_silent -> {
                setGroupForbidden()
            }
            R.id.ll_group_avatar -> {
                // Picks one image (maxSelectNum 1) with a square crop and compression. The result
                // returns to onActivityResult under PictureConfig.CHOOSE_REQUEST, which uses only
                // the first item's compressed path.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1) // 最大图片选择数量
                        .enableCrop(true)
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)// 设置单选多选 PictureConfig.SINGLE 默认单选
                        .compress(true)// 是否压缩
                        .withAspectRatio(1, 1)
                        .hideBottomControls(false) // 是否显示uCrop工具栏，默认不显示
                        .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
                        .imageSpanCount(4) // 每行显示个数
                        .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选
                        .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.tv_group_top_name -> {
                if (beans == null) {
                    return
                }
                // The dialog edits the name; onEvent turns event 23 into updateGroupName with the
                // event data as the new name.
                GroupNameDialogFragment.newInstance(groupId!!, beans!!.group_name)
                    .show(supportFragmentManager,"myAlert")
            }
            R.id.ll_qrcode -> {
                // Uses safe calls, so the screen opens even before beans loads, with null extras
                // in that case.
                val intent = Intent(this, MyQRCodeActivity::class.java)
                intent.putExtra("title", "群二维码")
                intent.putExtra("avatar", beans?.group_logo)
                intent.putExtra("qrCode", beans?.group_qr_code)
                intent.putExtra("nickname", beans?.group_name)
                intent.putExtra("account", beans?.group_number ?: null)
                startActivity(intent)
            }
            R.id.ll_group_member -> {
                if (beans == null) {
                    return
                }
                // The caller's type goes as a string under family, while is_protect and
                // is_anonymous keep their own types.
                val intent = Intent(this@GroupDetailActivity, NewGroupMemberActivity::class.java)
                intent.putExtra("group_number", beans?.group_number)
                intent.putExtra("groupImId", beans?.group_emchat_id ?: null)
                intent.putExtra("isprotect", beans!!.is_protect)
                intent.putExtra("is_anonymous", beans!!.is_anonymous)
                intent.putExtra("family", beans!!.type.toString())
                startActivity(intent)
            }

            R.id.ll_user_name // 点击了群昵称
            -> {
                if (beans == null) {
                    return
                }
                // Passes the nickname currently shown, which refreshData fills from the caller's
                // own member row.
                val intent = Intent(this@GroupDetailActivity, UserNameActivity::class.java)
                intent.putExtra("name", findViewById<TextView>(R.id.tv_group_user_name).text)
                intent.putExtra("group_number", beans!!.group_number)
                startActivityForResult(intent, 41)
            }
            R.id.rl_notice // 点击了群公告
            -> if (isCanChangeNotice) {
                // Passes the shown notice with leading and trailing characters up to ' ' (spaces
                // and control characters) trimmed; onEvent turns event 24 into updateGroupNotice.
                GroupNoticeDialogFragment.newInstance(groupId!!,findViewById<TextViewJZC>(R.id.tv_announcement).getText().toString().trim { it <= ' ' })
                    .show(supportFragmentManager,"myAlert")
            } else {
                ToastUtils.showShort("只有群主才能管理群公告")
            }
            R.id.ll_manage -> {
                if (beans == null) {
                    return
                }
                val intent = Intent(this@GroupDetailActivity, GroupAdminActivity::class.java)
                intent.putExtra("group_number", beans?.group_number ?: null)
                // beans is non-null here because of the check above, so the whole record is handed
                // over as a Serializable extra.
                intent.putExtra("groupData", beans as Serializable)
                startActivity(intent)
            }
            R.id.btn_clear_group -> {
                if (beans == null) {
                    return
                }
                try {
                    // Only family "2" gets a confirmation dialog, so for other roles a tap does
                    // nothing; refreshData also hides this button for "1" and "0".
                    if (beans!!.family == "2") {// 群主
                        AlertDialog.Builder(this).setTitle("提示").setMessage("清除群消息")
                                .setPositiveButton("确定"
                                ) { dialog, which -> clearGroupMessages() }.setNegativeButton("取消", null).show()
                    }
                } catch (e: Exception) {

                }
            }
            R.id.btn_create -> {
                if (beans == null) {
                    return
                }
                try {
                    // Owners ("2") confirm dissolution and every other role confirms leaving; each
                    // action runs only from the positive button.
                    if (beans!!.family == "2") { // 群主
                        AlertDialog.Builder(this).setTitle("提示").setMessage("解散该群")
                                .setPositiveButton("确定"
                                ) { dialog, which -> groupDissolve(groupId) }.setNegativeButton("取消", null).show()
                    } else {
                        AlertDialog.Builder(this).setTitle("提示").setMessage("退出该群")
                                .setPositiveButton("确定"
                                ) { dialog, which -> groupQuit(groupId) }.setNegativeButton("取消", null).show()
                    }
                } catch (e: Exception) {

                }
            }
        }
    }

    /** 清除群聊消息 */
    protected fun clearGroupMessages() {
        // Clears only the local history of this conversation, on a worker thread; no request goes
        // to the app server.
        Thread {
            conversation?.clearAllMessages()
        }.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request CHOOSE_REQUEST is the avatar picker and 20 is the invite picker.
        // Requests 30, 40 and 50 carry removed members, a new name and a new notice.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // The preview is set before the upload starts, so the new avatar shows locally even if
            // the upload then fails.
            val selectList = PictureSelector.obtainMultipleResult(data)
            var groupimg = selectList[0].compressPath
            XImage.headImage(findViewById<ImageView>(R.id.iv_group_top_head), groupimg)

            val maintenance = DeviceUtils.getAndroidID()
            val timeStampSurl = System.currentTimeMillis().toString()
            // The storage key is built from the user name, the current millis and the Android ID.
            // For user u1 at millis 123 with ID ab it is hxuser/u1/GroupSign/123ab.jpg, and the
            // same key is appended to the bucket address sent to editGroup.
            val md5sample = "hxuser/" + AccountUtils.getUser()?.user_name + "/GroupSign/" + timeStampSurl + maintenance + ".jpg"
            val operhelper = OSSOperUtils.newInstance(context)
            operhelper.putObjectMethod(md5sample, selectList[0].compressPath, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                // The group record is changed only after the upload succeeds. editGroup posts
                // event 1 once the update succeeds, which re-fetches group info.
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    // 修改群头像等信息
                    editGroup(groupId, "https://oss-bucket.example/" + md5sample, "", "", "", "", "", "")
                }

                override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    // A failed upload is only logged; the local preview stays changed while the
                    // group record stays as it was.
                    Log.e("px", "onFailure")
                }
            })
        } else if (requestCode == 20 && resultCode == RESULT_OK) { // 添加群成员
            // Expects the picked names as a string array under addmembers.
            var newmembers = data!!.getStringArrayExtra("addmembers")
            // 添加成员到当前群
            addMembersToGroup(newmembers)
        } else if (requestCode == 30 && resultCode == RESULT_OK) {// 删除成员
            var newmembers = data!!.getStringExtra("deletemembers")
            romeMembersToGroup(newmembers)
        } else if (requestCode == 40 && resultCode == RESULT_OK) {// 修改群名称
            var newName = data!!.getStringExtra("name")
            updateGroupName(newName)
        } else if (requestCode == 50 && resultCode == RESULT_OK) {// 修改群公告
            var groupNtice = data!!.getStringExtra("name")
            updateGroupNotice(groupNtice)
        }
    }

    /** 删除群成员 */
    private fun romeMembersToGroup(newmembers: String) {
        // The removal list is sent as given under invite_name; on success getMineData redraws the
        // grid and the server's info text is shown.
        val params = HttpParams()
        params.put("group_number", beans?.group_number)
        params.put("invite_name", newmembers)
        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/delMember", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                getMineData()
                ToastUtils.showShort(response.body().info)
            }
        })
    }

    /** 添加群成员 */
    private fun addMembersToGroup(newmembers: Array<String>) {
        // Joins the names with commas and no spaces: [a, b, c] gives "a,b,c", a single name stays
        // as it is, and an empty array gives "".
        val stringBuffer = StringBuffer()
        newmembers.forEach {
            if (stringBuffer.length != 0) {
                stringBuffer.append(",")
            }
            stringBuffer.append(it)
        }
        // 邀请好友进群
        val params = HttpParams()
        params.put("invite_name", stringBuffer.toString())
        params.put("invite_type", "3")
        params.put("group_number", beans?.group_number)
        // On success the grid reloads through getMineData; there is no onError override here.
        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/inviteGroupMemberNew", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                getMineData()
                ToastUtils.showShort(response.body().info)
            }
        })
    }

    // 真正的刷新页面的接口
    fun refreshData(bean: GroupInfoBean) {// 给群聊用的
        // Stores the record, saves its name and logo through DemoHelper, posts event 3, then fills
        // the header, member grid, switches and role controls. Everything after the assignment
        // sits in one try, so an exception stops the remaining UI updates and is only logged.
        beans = bean
        if (beans == null) {
            return
        }
        try {
            // 存储一下现在有的群聊资料
            DemoHelper.saveGroupSingleInfo(groupId, bean.group_name, bean.group_logo)
            EventBusUtils.post(EventBusUtils.EventMessage(3))

            XImage.loadImageGroup(findViewById<ImageView>(R.id.iv_group_top_head), beans?.group_logo)
            findViewById<TextView>(R.id.tv_group_top_name).text = beans!!.group_name
            findViewById<TextView>(R.id.tv_group_num).text = beans!!.group_number
            findViewById<TextViewJZC>(R.id.tv_announcement).text = beans!!.group_about
            findViewById<TextView>(R.id.tv_group_top_name).text = beans!!.group_name

            lists = beans!!.group_member
            // Rebuilds groupMember from every member. The caller's own row sets the nickname
            // label, preferring group_nickname and falling back to nickname; if both are empty the
            // label keeps its previous text.
            if (lists != null) {
                groupMember = mutableListOf()
                for (i in lists!!) {
                    groupMember!!.add(i.imname)

                    if (i.imname == EMClient.getInstance().currentUser) {
                        if (i.group_nickname != null && i.group_nickname.isNotEmpty()) {
                            findViewById<TextView>(R.id.tv_group_user_name).text = i.group_nickname
                        } else if (i.nickname != null && i.nickname.isNotEmpty()) {
                            findViewById<TextView>(R.id.tv_group_user_name).text = i.nickname
                        }
                    }
                }
                // A fresh adapter is created on each refresh; every role branch below sets its
                // intex to 1 and notifies it.
                adapter = GroupDetailAdapter(this, lists)
                findViewById<MyGridView>(R.id.mGridView).adapter = adapter
                findViewById<TextView>(R.id.tv_group_member).text = "共" + lists!!.size + "人"
            }


            // 设置消息免打扰的
            if (beans != null && beans!!.reminder == 1) {
                // reminder 1 shows the switch closed, and any other value shows it open;
                // toggleBlockMdr reads this switch to pick the next request.
                findViewById<EaseSwitchButton>(R.id.mswitch).closeSwitch()
            } else {
                findViewById<EaseSwitchButton>(R.id.mswitch).openSwitch()
            }


            // 如果自己是群主的话
            if (beans!!.family == "2") {
                // Owner ("2") gets the dissolve label, the clear-history button, notice editing,
                // the management module and the mute row.
                findViewById<TextView>(R.id.btn_create).setText("解散该群")
                findViewById<TextView>(R.id.btn_clear_group).visibility = View.VISIBLE

                adapter!!.intex = 1
                adapter!!.notifyDataSetChanged()

                findViewById<ImageView>(R.id.iv_3).visibility = View.VISIBLE
                isCanChangeNotice = true
                findViewById<LinearLayout>(R.id.ll_manage_module).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rl_group_silent).visibility = View.VISIBLE
            } else if (beans!!.family == "1") {
                // Family "1" keeps management, mute and notice editing but hides clear-history and
                // makes the avatar image, name and permissions rows non-clickable.
                findViewById<LinearLayout>(R.id.ll_manage_module).visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_clear_group).visibility = View.GONE
                adapter!!.intex = 1
                adapter!!.notifyDataSetChanged()
                findViewById<ImageView>(R.id.iv_group_top_head).isClickable = false
                findViewById<TextView>(R.id.tv_group_top_name).isClickable = false
                findViewById<LinearLayout>(R.id.ll_permissions).isClickable = false
                isCanChangeNotice = true

                findViewById<TextView>(R.id.btn_create).text = "退出该群"
                findViewById<RelativeLayout>(R.id.rl_group_silent).visibility = View.VISIBLE
            } else if (beans!!.family == "0") {
                // Family "0" hides management, clear-history and mute, disables notice editing and
                // makes the avatar row, name and permissions rows non-clickable. Any other family
                // value leaves these controls as the layout or an earlier refresh set them.
                findViewById<LinearLayout>(R.id.ll_manage_module).visibility = View.GONE
                findViewById<TextView>(R.id.btn_clear_group).visibility = View.GONE
                adapter!!.intex = 1
                adapter!!.notifyDataSetChanged()
                findViewById<ConstraintLayout>(R.id.ll_group_avatar).isClickable = false
                findViewById<TextView>(R.id.tv_group_top_name).isClickable = false
                findViewById<LinearLayout>(R.id.ll_permissions).isClickable = false
                isCanChangeNotice = false

                findViewById<TextView>(R.id.btn_create).text = "退出该群"
                findViewById<RelativeLayout>(R.id.rl_group_silent).visibility = View.GONE
            }

            // 禁言
            if (beans != null && beans!!.forbidden_say == 1) {
                // forbidden_say 1 shows the mute switch open; setGroupForbidden reads this switch
                // to decide what to send next.
                findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
            } else {
                findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in processLogic, so events stop arriving once the screen is
        // gone.
        EventBusUtils.unregister(this)
    }


    /** 退出群聊成功 */
    fun groupQuitSrcceed() {
        // Called from the success paths of both groupQuit and groupDissolve(String?); it posts
        // event 8 and returns result code 30 before closing.
        EventBusUtils.post(EventBusUtils.EventMessage(8))
        setResult(30)
        finish()
    }

    /** 解散群聊成功 */
    fun groupDissolve() {
        EventBusUtils.post(EventBusUtils.EventMessage(36))
        setResult(71)
        finish()
    }

    /** 更换群头像 */
    fun changeGroupImg(url: String?) {
        // Saves the new logo together with the current name on a worker thread, then posts event
        // 3; editGroup calls it only when a logo was sent.
        Thread {
            DemoHelper.saveGroupSingleInfo(groupId, beans?.group_name, url)
            EventBusUtils.post(EventBusUtils.EventMessage(3))
        }.start()
    }

    /** 修改群名称 */
    private fun updateGroupName(name: String) {
        // Renames the SDK group; once it is renamed, UpdateGroupNameCallback saves the name on the
        // app server (editGroup), shows it, posts the refresh and keeps the group's extension.
        EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, name, UpdateGroupNameCallback(this, name))
    }

    /** 修改群公告 */
    private fun updateGroupNotice(notice: String) {
        // The notice goes to the app server through editGroup and also to the SDK group. The label
        // updates at once, before either call answers, and the progress dialog closes when the SDK
        // call finishes, whether it succeeds or fails.
        editGroup(groupId, "", "", notice, "", "", "", "")
        findViewById<TextViewJZC>(R.id.tv_announcement).text = notice

        progressDialog.show()
        EMClient.getInstance().groupManager().asyncUpdateGroupAnnouncement(groupId, notice, object : EMCallBack {
            override fun onSuccess() {
                runOnUiThread { progressDialog.dismiss() }
            }

            override fun onError(code: Int, error: String?) {
                runOnUiThread { progressDialog.dismiss() }
            }

            override fun onProgress(progress: Int, status: String?) {
            }
        })
        // editGroup skips empty fields and posts event 1 only for a non-empty logo or notice, so
        // for an empty notice the refresh is posted here instead.
        if (TextUtils.isEmpty(notice)) {
            EventBusUtils.post(EventBusUtils.EventMessage(1))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: EventBusUtils.EventMessage<*>) {
        // Runs on the main thread. Codes 1, 23 and 24 are handled here, and codes 23 and 24 use
        // the string form of the event data as the new name or notice.
        when (messageEvent.code) {
            1 -> {// 刷新群信息
                getMineData()
            }
            23 -> {
                updateGroupName(messageEvent.data.toString())
            }
            24 -> {
                updateGroupNotice(messageEvent.data.toString())
            }
        }
    }

    /** 是否是禁言 */
    private fun setGroupForbidden() {
        // Sends the opposite of the mute switch: open sends forbidden_say 0 and closed sends 1.
        val params = HttpParams()
        params.put("group_number", beans?.group_number)

        if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
            params.put("forbidden_say", 0)
        } else {
            params.put("forbidden_say", 1)
        }
        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/noMsgGroup", this, params, object : JsonCallback<LazyResponse<Void>>(this, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                // Once the server accepts, the switch flips and a group CMD message announces the
                // change: action_group_mute_cancel when turning mute off, action_group_mute when
                // turning it on. deliverOnlineOnly(false) means delivery is not limited to members
                // who are online.
                var cmdMsg: EMMessage = EMMessage.createSendMessage(EMMessage.Type.CMD)
                cmdMsg.setChatType(EMMessage.ChatType.GroupChat)
                val body: EMCmdMessageBody

                if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
                    body = EMCmdMessageBody("action_group_mute_cancel")
                } else {
                    findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
                    body = EMCmdMessageBody("action_group_mute")
                }
                body.deliverOnlineOnly(false)
                cmdMsg.addBody(body)
                cmdMsg.setTo(groupId)
                EMClient.getInstance().chatManager().sendMessage(cmdMsg)
                ToastUtil.showToast(response.body().info)
            }
        })
    }

    /** 获取群信息 */
    fun getMineData() {
        val params = HttpParams()
        // Looks the group up by its IM id rather than group_number, so it works before beans has
        // ever loaded.
        params.put("group_emchat_id", groupId)
        OkGoRequest.post<LazyResponse<GroupInfoBean>>("https://im-server.example/im/group/info", this, params, object : JsonCallback<LazyResponse<GroupInfoBean>>() {
            override fun onSuccess(response: Response<LazyResponse<GroupInfoBean>>) {
                super.onSuccess(response)
                // There is no error override, so a failed fetch leaves the last rendered state and
                // beans unchanged.
                refreshData(response.body().result)
            }
        })
    }

    private fun groupQuit(group_emchat_id: String?) {
        val params = HttpParams()
        params.put("group_number", beans?.group_number)

        val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
        cmdMsg.chatType = EMMessage.ChatType.GroupChat
        val body = EMCmdMessageBody("action_group_me_leave")
        body.deliverOnlineOnly(true)
        cmdMsg.addBody(body)
        cmdMsg.to = group_emchat_id
        cmdMsg.setAttribute("user_id", AccountUtils.getUser()!!.user_emchat_name)

        // On success, a CMD message action_group_me_leave carrying the caller's IM name as user_id
        // is sent to the group for online members only. Then the local conversation is deleted and
        // groupQuitSrcceed closes the screen.
        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/quitGroup", this, params, object : JsonCallback<LazyResponse<Void>>() {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                val cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD)
                cmdMsg.chatType = EMMessage.ChatType.GroupChat
                val body = EMCmdMessageBody("action_group_me_leave")
                body.deliverOnlineOnly(true)
                cmdMsg.addBody(body)
                cmdMsg.to = group_emchat_id
                cmdMsg.setAttribute("user_id", AccountUtils.getUser()!!.user_emchat_name)
                EMClient.getInstance().chatManager().sendMessage(cmdMsg)

                EMClient.getInstance().chatManager().deleteConversation(group_emchat_id, true)
                groupQuitSrcceed()
            }

            override fun onError(response: Response<LazyResponse<Void>>) {
                super.onError(response)
            }
        })
    }

    private fun groupDissolve(group_emchat_id: String?) {

        val params = HttpParams()
        params.put("group_number", beans?.group_number)

        // On success the local conversation is deleted and both closing helpers run, posting
        // events 8 and 36.
        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/dissolution", this, params, object : JsonCallback<LazyResponse<Void>>() {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                EMClient.getInstance().chatManager().deleteConversation(group_emchat_id, true)
                groupQuitSrcceed()

                groupDissolve()
            }
        })
    }

    /** 修改群信息接口 */
    fun editGroup(group_emchat_id: String?, logo: String?, group_name: String?, group_about: String?, is_protect: String?
                  , reward_user_id: String?, is_auther: String?, reminder: String?) {
        // Only non-empty arguments are added, so callers pass "" for fields they leave unchanged;
        // group_number comes from beans, and is_auther is sent under the key low_amount.
        val params = HttpParams()
        params.put("group_number", beans?.group_number) // 群账号

        if (!TextUtils.isEmpty(logo)) {
            params.put("group_logo", logo)// 群头像
        }
        if (!TextUtils.isEmpty(group_name)) {
            params.put("group_name", group_name)
        }
        if (!TextUtils.isEmpty(group_about)) {
            params.put("group_about", group_about)// 群公告
        }
        if (!TextUtils.isEmpty(is_protect)) {
            params.put("is_protect", is_protect)
        }
        if (!TextUtils.isEmpty(reward_user_id)) {
            params.put("reward_user_id", reward_user_id)
        }
        if (!TextUtils.isEmpty(is_auther)) {
            params.put("low_amount", is_auther)
        }
        if (!TextUtils.isEmpty(reminder)) {
            params.put("reminder", reminder)
        }

        OkGoRequest.post<LazyResponse<Void>>("https://im-server.example/im/group/upInfo", this, params, object : JsonCallback<LazyResponse<Void>>() {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                // A new logo is saved locally through changeGroupImg. A logo or notice change
                // posts event 1, which onEvent turns into getMineData.
                if (!TextUtils.isEmpty(logo)) {
                    changeGroupImg(logo)
                }
                if (!TextUtils.isEmpty(logo) || !TextUtils.isEmpty(group_about)) {
                    // 刷新通讯录列表。
                    EventBusUtils.post(EventBusUtils.EventMessage(1))
                }
            }

            override fun onError(response: Response<LazyResponse<Void>>) {
                super.onError(response)
                Log.e("px", response.toString())
            }
        })
    }

    companion object {
        private val IMAGE_PICKER = 0x1
    }
}
