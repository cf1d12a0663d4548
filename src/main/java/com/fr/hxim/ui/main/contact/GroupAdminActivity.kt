/*
 * Group management screen for an IM group. It fills its switches and labels from a GroupInfoBean
 * passed in the launching Intent, then turns each tap into either a move to another screen or a
 * POST that changes one group setting. Most toggles follow the same order: read the switch's
 * current state, send the opposite value, and flip the switch only in onSuccess, so a failed
 * request leaves the old state on screen. Muting also sends an online-only CMD message through
 * EMClient, so members who are connected at that moment get the change.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.GroupInfoBean
import com.fr.hxim.ui.main.expand.VipActivity
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog

class GroupAdminActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the "group_number" extra. It is the target of the mute CMD message and is passed
     * to the black list and gift limit screens, while most server requests use beans.group_number
     * instead.
     */
    var groupId: String? = null
    var user_emchat_name: String? = null
    var reward_user_id: String? = null
    /**
     * Group snapshot from the "groupData" extra. processLogic casts it with a non-null cast, so a
     * missing extra throws before any view is set up; levelUp writes the new member limit back
     * into it.
     */
    var beans: GroupInfoBean? = null
    var type = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_admin)
    }

    override fun processLogic() {
        val htitle = findViewById<TextViewJCG>(R.id.tv_title)
        htitle.text = "群管理"
        groupId = intent.getStringExtra("group_number")
        beans = intent.getSerializableExtra("groupData") as GroupInfoBean
        // Only family "2" reveals the creator section; any other value, including null, keeps the
        // layout's default visibility.
        if ("2" == beans?.family) {
            findViewById<LinearLayout>(R.id.ll_group_creator).visibility = View.VISIBLE
        }
        // Null-safe access means a missing bean limit would render the text "null" after the label
        // rather than throw.
        findViewById<TextView>(R.id.tv_group_limit).text = "该群人数上限为${beans?.group_user_limit}"
        // Switch encodings differ: is_auther is a String where "2" opens the switch, while
        // is_department, is_anonymous and forbidden_say are Ints where 1 opens it; every other
        // value closes the switch.
        if (beans!!.is_auther == "2") findViewById<EaseSwitchButton>(R.id.switch_group_verify).openSwitch() else findViewById<EaseSwitchButton>(
            R.id.switch_group_verify
        ).closeSwitch()
        // is_protect only swaps the icon: "2" shows group_btn_close and anything else shows
        // group_btn_open.
        if (beans!!.is_protect == "2") findViewById<ImageView>(R.id.iv_mem).setImageResource(R.drawable.group_btn_close) else findViewById<ImageView>(
            R.id.iv_mem
        ).setImageResource(R.drawable.group_btn_open)
        if (beans!!.is_department == 1) findViewById<EaseSwitchButton>(R.id.switch_department).openSwitch() else findViewById<EaseSwitchButton>(
            R.id.switch_department
        ).closeSwitch()
        if (beans!!.is_anonymous == 1) findViewById<EaseSwitchButton>(R.id.switch_anonymous).openSwitch() else findViewById<EaseSwitchButton>(
            R.id.switch_anonymous
        ).closeSwitch()
        if (beans!!.forbidden_say == 1) findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch() else findViewById<EaseSwitchButton>(
            R.id.switch_group_silent
        ).closeSwitch()
        // Each view registered here is handled by onClick, which dispatches on the view id.
        findViewById<RelativeLayout>(R.id.rl_group_msg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_admin).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_specify).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_copy).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_owner).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_black_list).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_near_show).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_group_gift_limit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_anonymous).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_group_silent).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_level_up).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_department).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_department_boss).setOnClickListener(this)
    }

    /**
     * Sends only the token and group number, with no desired state, so the server decides the
     * result and onSuccess just flips switch_near_show from whatever it currently shows.
     */
    private fun isShowNear() {
        progressDialog.show()
        val params: HttpParams = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("group_id", beans!!.group_number)
        OkGo.post<LazyResponse<Void?>>("https://api.example/Api/Group/closeNearby")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void?>>() {
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    super.onSuccess(response)
                    // The progress dialog is dismissed in both onSuccess and onError so it cannot
                    // stay on screen after the request ends.
                    progressDialog.dismiss()
                    if (findViewById<EaseSwitchButton>(R.id.switch_near_show).isSwitchOpen) {
                        findViewById<EaseSwitchButton>(R.id.switch_near_show).closeSwitch()
                    } else {
                        findViewById<EaseSwitchButton>(R.id.switch_near_show).openSwitch()
                    }
                }

                override fun onError(response: Response<LazyResponse<Void?>>) {
                    super.onError(response)
                    progressDialog.dismiss()
                }
            })
    }


    /**
     * Posts the current groupId together with the id s to the copyGroup endpoint. On success it
     * broadcasts EventMessage(1) through EventBusUtils.
     */
    private fun createGroup(s: String?) {
        progressDialog.show()
        val params: HttpParams = HttpParams()
        params.put("group_emchat_id", groupId)
        params.put("copy_group_emchat_id", s)
        params.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<Void?>>("https://api.example/Api/Group/copyGroup")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<Void?>>() {
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    super.onSuccess(response)
                    EventBusUtils.post(EventBusUtils.EventMessage(1))
                }
            })
    }

    /**
     * 群主修改群信息
     */
    private fun editGroup() {
        // Verification uses the inverted String encoding from processLogic. An open switch sends
        // is_auther "1" and a closed one sends "2", so each tap asks for the opposite of what is
        // shown.
        val params = HttpParams()
        params.put("group_number", beans?.group_number)
        if (findViewById<EaseSwitchButton>(R.id.switch_group_verify).isSwitchOpen) {
            params.put("is_auther", "1")
        } else {
            params.put("is_auther", "2")
        }
        OkGoRequest.post("https://api.example/im/group/upInfo", this, params, object : JsonCallback<LazyResponse<Void?>>(
            this,
            true
        ) {
            override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                super.onSuccess(response)
                // The switch still shows the state from before the request at this point, so this
                // check picks the correct direction to flip.
                if (findViewById<EaseSwitchButton>(R.id.switch_group_verify).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.switch_group_verify).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.switch_group_verify).openSwitch()
                }
                ToastUtils.showShort("操作成功!")
            }
        })
    }

    /**
     * Unregisters from EventBusUtils before the base teardown runs.
     */
    override fun onDestroy() {
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_admin -> {
                intent = Intent(this, AdminUpActivity::class.java)
                // The screen gets both the group number and the user_emchat_name field as extras.
                intent.putExtra("group_number", beans?.group_number)
                intent.putExtra("user_emchat_name", user_emchat_name)
                startActivity(intent)
            }
            R.id.tv_owner -> {
                // tv_owner opens the member list with type passed as the String "3".
                intent = Intent(this, GroupMember2Activity::class.java)
                intent.putExtra("groupId", beans?.group_number)
                intent.putExtra("type", "3")
                startActivity(intent)
            }

            R.id.rl_group_msg -> editGroup()
            R.id.tv_group_black_list -> {
                val black = Intent(this, GroupBlackActivity::class.java)
                black.putExtra("groupId", groupId)
                startActivity(black)
            }
            R.id.rl_near_show ->{
                isShowNear()
            }
            R.id.tv_group_gift_limit -> {
                val gift = Intent(this, GroupGiftLimitActivity::class.java)
                gift.putExtra("groupId", groupId)
                startActivity(gift)
            }
            R.id.rl_anonymous -> setGroupAnonymous()
            R.id.rl_group_silent -> setGroupForbidden()
            R.id.ll_level_up -> levelUp()
            R.id.rl_department -> setDepartment()
            // Opens the same screen as tv_admin; the only difference is the extra Int type 1.
            R.id.ll_department_boss -> {
                intent = Intent(this, AdminUpActivity::class.java)
                intent.putExtra("group_number", beans?.group_number)
                intent.putExtra("user_emchat_name", user_emchat_name)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
        }
    }

    /**
     * 设置群匿名
     */
    private fun setGroupAnonymous() {
        // Like the other toggles, this sends the opposite of the switch. For example, a group
        // loaded with is_anonymous 1 starts with the switch open, so the first tap sends 0 and, on
        // success, closes the switch.
        val params = HttpParams()
        params.put("group_number", beans?.group_number)
        if (findViewById<EaseSwitchButton>(R.id.switch_anonymous).isSwitchOpen) {
            params.put("is_anonymous", 0)
        } else {
            params.put("is_anonymous", 1)
        }
        OkGoRequest.post(
            "https://api.example/im/group/forbiddenSay",
            this,
            params,
            object : JsonCallback<LazyResponse<Void?>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    super.onSuccess(response)
                    if (findViewById<EaseSwitchButton>(R.id.switch_anonymous).isSwitchOpen) {
                        findViewById<EaseSwitchButton>(R.id.switch_anonymous).closeSwitch()
                    } else {
                        findViewById<EaseSwitchButton>(R.id.switch_anonymous).openSwitch()
                    }
                    // Shows the info text the server returned, not a fixed message.
                    ToastUtils.showShort(response.body().info)
                }
            })
    }

    /**
     * 设置群禁言
     */
    private fun setGroupForbidden() {
        val params = HttpParams()
        params.put("group_number", beans?.group_number)
        // An open switch means the group is currently muted, so it sends forbidden_say 0; a closed
        // switch sends 1.
        if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
            params.put("forbidden_say", 0)
        } else {
            params.put("forbidden_say", 1)
        }
        OkGoRequest.post(
            "https://api.example/im/group/noMsgGroup",
            this,
            params,
            object : JsonCallback<LazyResponse<Void?>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    super.onSuccess(response)
                    //声明一条透传消息
                    val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
                    // This message is built only after the server accepted the change, and it is
                    // addressed to groupId from the launch extra, not to beans.group_number.
                    message.setChatType(EMMessage.ChatType.GroupChat)
                    //消息内容
                    val body: EMCmdMessageBody
                    // The branch reads the switch before flipping it. If it was open, it closes
                    // and the action is action_group_mute_cancel; if it was closed, it opens and
                    // the action is action_group_mute, so the action always matches the new state.
                    if (findViewById<EaseSwitchButton>(R.id.switch_group_silent).isSwitchOpen) {
                        findViewById<EaseSwitchButton>(R.id.switch_group_silent).closeSwitch()
                        body =
                            EMCmdMessageBody("action_group_mute_cancel") //方法用于构造Cmd消息体，构造出的Cmd消息的Action为 action_group_mute_cancel
                    } else {
                        findViewById<EaseSwitchButton>(R.id.switch_group_silent).openSwitch()
                        body =
                            EMCmdMessageBody("action_group_mute") //方法用于构造Cmd消息体，构造出的Cmd消息的Action为 action_group_mute
                    }
                    //设置消息为只支持在线透传
                    body.deliverOnlineOnly(true)
                    //将创建的消息体添加到消息中
                    message.addBody(body)
                    //设置透传消息的接收方为当前的群id
                    message.setTo(groupId)
                    //发送消息
                    EMClient.getInstance().chatManager().sendMessage(message)
                    // The toast comes after sendMessage is called; the result of the send is not
                    // checked here.
                    ToastUtils.showShort(response.body().info)
                }
            })
    }

    /**
     * 设置部门群
     */
    private fun setDepartment() {
        val params = HttpParams()
        params.put("group_number", beans?.group_number)
        // Same pattern as anonymity: an open switch sends is_department 0 and a closed one sends
        // 1, and the switch flips only after the server replies.
        if (findViewById<EaseSwitchButton>(R.id.switch_department).isSwitchOpen) {
            params.put("is_department", 0)
        } else {
            params.put("is_department", 1)
        }
        OkGoRequest.post(
            "https://api.example/im/group/isDepartmentGroup",
            this,
            params,
            object : JsonCallback<LazyResponse<Void?>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    super.onSuccess(response)
                    if (findViewById<EaseSwitchButton>(R.id.switch_department).isSwitchOpen) {
                        findViewById<EaseSwitchButton>(R.id.switch_department).closeSwitch()
                    } else {
                        findViewById<EaseSwitchButton>(R.id.switch_department).openSwitch()
                    }
                    ToastUtils.showShort(response.body().info)
                }
            })
    }

    /**
     * 升级群
     */
    private fun levelUp() {
        // 判别用户等级
        val user = AccountUtils.getUser()
        // A user whose levels is "0" never sees the confirmation and is sent to VipActivity, but
        // only if AccountUtils.checkPay(context) returns true. Any other value, including a null
        // user, goes to the dialog.
        if (user?.levels == "0") {
            if (AccountUtils.checkPay(context))
                startActivity(Intent(this@GroupAdminActivity, VipActivity::class.java))
        } else {
            CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setText("确定升级该群吗?")
                .setNegative("取消", null)
                .setPositive("确定") {
                    // The request is built only when the positive button is pressed; cancel or
                    // back sends nothing.
                    val params = HttpParams()
                    params.put("group_number", beans?.group_number)
                    OkGoRequest.post(
                        "https://api.example/im/group/levelUp",
                        this,
                        params,
                        object : JsonCallback<LazyResponse<String?>>(this, true) {
                            override fun onSuccess(response: Response<LazyResponse<String?>>) {
                                super.onSuccess(response)
                                // The server returns the new member limit as data. It is shown on
                                // screen and also written back to beans so both agree; for
                                // example, data "500" displays 该群人数上限为500.
                                findViewById<TextView>(R.id.tv_group_limit).text =
                                    "该群人数上限为${response.body().data}"
                                beans?.group_user_limit = response.body().data
                            }
                        })
                }.show()
        }
    }

}
