/*
 * Collects the inputs for a red packet: the amount, a count (only when chatType is 2), a greeting,
 * the packet kind from three tabs, an optional cover and, for the exclusive kind, the chosen
 * recipients. processLogic reads the chat context from the launching intent and wires the views.
 * sendGift checks the inputs, stores quality, redTitle, userIds and toUserName in fields, then
 * opens PayDialogFragment with them. Results come back through EventBus: code 25 brings a chosen
 * cover, and code 32 brings a sent packet id, which sendSucess reposts as event 20 before the
 * screen closes. The register call in processLogic is paired with the unregister call in
 * onDestroy.
 */
package com.fr.hxim.ui.main.redpacket

import android.content.Intent
import android.support.design.widget.TabLayout
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CoverBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.ui.main.mine.wallet.PayPwdSmsActivity
import com.fr.hxim.ui.main.redpacket.bean.CanRecieveUserInfo
import com.fr.hxim.ui.main.redpacket.bean.RedReceivedDetailBean
import com.fr.hxim.ui.main.redpacket.contract.SendRedPackContract
import com.fr.hxim.ui.main.redpacket.presenter.SendRedPackPresenter
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.XImage
import com.fr.hxim.widget.CashierInputFilter
import com.fr.hxim.widget.paydialog.DialogWidget
import com.fr.hxim.widget.paydialog.PayPasswordView
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_send_redpack.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe: 发红包
 */
class SendRedpackActivity : BaseActivity(), SendRedPackContract.View, View.OnClickListener {

    private var toChatUsername: String? = null
    /**
     * The value 2 marks a group chat. It shows the count row and makes sendGift read the count
     * field; any other value fixes quality at "1".
     */
    private var chatType: Int = 0
    private var local_group_id: String? = null
    private var groupNum = 0
    /**
     * Set in sendGift from the greeting field, or the default greeting when that field is blank.
     * It is passed to the pay dialog and to event 20.
     */
    private var redTitle: String? = null
    /**
     * Comma-joined ids of the picked recipients, written at the end of sendGift. It is empty when
     * nobody was picked.
     */
    private var userIds: String? = null

    /**
     * The packet count as text. It is sent as "1" outside group chats.
     */
    private var quality: String = "1"
    private var presenter: SendRedPackContract.Presenter? = null

    /**
     * Recipients returned by PickRecieveUserActivity. The list is cleared and refilled on each
     * successful pick, so it never accumulates across picks.
     */
    private val easeUsers: MutableList<CanRecieveUserInfo> = ArrayList()
    /**
     * Id of the cover chosen through event 25. It stays 0 until a cover is chosen and is passed to
     * PayDialogFragment.
     */
    private var skin_id = 0
    private var toUserName: String = ""
    /**
     * "1" for the lucky tab, "3" for normal and "2" for exclusive. The default "1" matches the
     * first tab, which is selected without a callback.
     */
    private var gift_type: String = "1"
    /**
     * Null until event 25 delivers a cover or getCover finds a default one. Event 32 creates a
     * bare bean if it is still null.
     */
    private var curBean: CoverBean? = null
    /**
     * Both password callbacks use !! on this, so it must hold the shown dialog whenever those
     * callbacks fire.
     */
    private var mDialogWidget: DialogWidget? = null
    private lateinit var tab1: TabLayout.Tab
    private lateinit var tab2: TabLayout.Tab
    private lateinit var tab3: TabLayout.Tab
    private var listData: List<CoverBean> = mutableListOf()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_send_redpack)
        setActivityTitle("发红包")
    }

    override fun processLogic() {
        EventBus.getDefault().register(this)
        et_red_money.requestFocus()
        presenter = SendRedPackPresenter(this, this)
        this.toChatUsername = intent.getStringExtra("toChatUsername")
        this.chatType = intent.getIntExtra("chatType", 0)
        this.groupNum = intent.getIntExtra("groupNum", 0)
        this.local_group_id = intent.getStringExtra("local_group_id")

        // setFilters replaces any filters set in the layout with this single filter.
        val filter = arrayOf<InputFilter>(CashierInputFilter())
        et_red_money.setFilters(filter)
        if (chatType == 2) {
            ll_red_count.visibility = View.VISIBLE
        } else {
            ll_red_count.visibility = View.GONE
        }

        tv_group_num.setText("本群共${groupNum}人")
        cl_can_receive_user.setOnClickListener(this)

        send_red_packet.setOnClickListener(this)
        tab1 = tabLayout.newTab().setText("拼手气")
        tab2 = tabLayout.newTab().setText("普通")
        tab3 = tabLayout.newTab().setText("专属")
        tabLayout.addTab(tab1)
        tabLayout.addTab(tab2)
        tabLayout.addTab(tab3)
        // The listener is attached after the tabs are added. TabLayout selects the first added tab
        // at once, so no callback fires for it and gift_type keeps its default "1".
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            // tab position -> gift_type: lucky "1", normal "3", exclusive "2"
            override fun onTabSelected(p0: TabLayout.Tab) {
                // For example, tapping the second tab gives position 1, which sets gift_type to
                // "3" and re-enables the count field.
                var code = p0.position
                when (code) {
                    0 -> {
                        gift_type = "1"
                        chooseType(gift_type)
                    }
                    1 -> {
                        gift_type = "3"
                        chooseType(gift_type)
                    }
                    2 -> {
                        gift_type = "2"
                        chooseType(gift_type)
                    }
                    else -> {
                    }
                }
            }

        })
        ll_red_cover.setOnClickListener(this)
        et_red_money.addTextChangedListener(object : TextWatcher{
            // Mirrors the amount as typed. An empty field shows "¥0.00", while "5" shows "¥5" with
            // no formatting.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                if (str.length == 0) {
                    tv_money.text = "¥0.00"
                } else {
                    tv_money.text = "¥"+str
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 21 comes from the recipient row in onClick; result code 22 marks a
        // confirmed pick.
        if (requestCode == 21 && resultCode == 22) {
            data?.apply {
                easeUsers.clear()
                val checkedUsers = getSerializableExtra("checkedUsers")
                // The cast lets checkedUsers be used as a list below. A missing extra or a payload
                // that is not a List throws here.
                checkedUsers as List<CanRecieveUserInfo>
                easeUsers.addAll(checkedUsers)
                // Only the first nickname is shown, even when several users were picked.
                if (easeUsers.size > 0) {
                    tv_name.setText(checkedUsers.get(0).userNickname)
                }
            }
        } else if (resultCode == 777) {
            // face authentication passed: continue to pay password SMS screen
            val faceAuthResult = data?.getIntExtra("faceAuthResult", 0) ?: 0
            // resultCode 777 is checked for any request code. A null intent or a missing extra
            // yields 0, so nothing is started.
            if (faceAuthResult == 1) {
                // This assigns the activity's own intent property, replacing the launching intent.
                intent = Intent(this, PayPwdSmsActivity::class.java)
                intent.putExtra("uiType", 2)
                startActivity(intent)
            }
        }

    }

    override fun checkResult(data: Int) {

    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    /**
     * Joins each picked user's avatar with ";" and drops the trailing separator. For example,
     * avatars a and b give "a;b", and no picked users give "". Event 20 carries the id, that
     * string, redTitle and the cover bean.
     */
    override fun sendSucess(redId: String, bean: CoverBean) {
        var userIds = StringBuffer()
        var names = "";
        if (easeUsers.size > 0) {
            for (i in 0 until easeUsers.size) {
                userIds.append(easeUsers.get(i).avatar)
                userIds.append(";")
            }
            names = userIds.toString().substring(0, userIds.toString().length - 1)
        }
        EventBusUtils.post(EventBusUtils.EventMessage(20, redId, names, redTitle, bean))
        finish()
    }

    override fun showRedDetail(receivedDetailBean: RedReceivedDetailBean) {
    }


    protected fun getDecorViewDialog(): View {
        // Confirming the password closes the dialog first, then calls the presenter with the field
        // values stored by sendGift and the amount currently typed.
        val instance = PayPasswordView.getInstance("", this, object : PayPasswordView.OnPayListener {
            override fun onSurePay(password: String) {
                mDialogWidget!!.dismiss()
                mDialogWidget = null
                presenter!!.sendRedPack(quality, redTitle, et_red_money.text.toString(), password, userIds, toUserName, local_group_id)
            }

            override fun onCancelPay() {
                mDialogWidget!!.dismiss()
                mDialogWidget = null
            }
        })
        return instance.view
    }

    private fun showDealDialog() {
        // Uses the values sendGift has just stored, so this must run only after sendGift has
        // filled them.
        PayDialogFragment.newInstance(quality, redTitle, et_red_money.text.toString(), userIds, local_group_id, skin_id, gift_type, "1").show(supportFragmentManager, "myAlert")
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because both branches touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redEvent: EventBusUtils.EventMessage<*>) {
        // Code 32: if no cover was chosen, a bare CoverBean is built; either way it carries the
        // sent amount. Only exclusive packets (gift_type "2") carry the allowed recipient id and name.
        if (redEvent.code == 32) {
            if (curBean == null) {
                curBean = CoverBean()
            }
            curBean!!.gift_money = et_red_money.text.toString()
            if (gift_type == "2") {
                curBean!!.allow_get_user_id = userIds
                curBean!!.allow_get_user_name = toUserName
                curBean!!.gift_type = gift_type
            }
            // sendSucess already finishes the activity after posting event 20.
            sendSucess(redEvent.data.toString(), curBean!!)
            finish()

        } else if (redEvent.code == 25) {
            // redEvent.data must be a CoverBean, otherwise the cast throws. The amount copied here
            // is overwritten by the current text when event 32 arrives.
            curBean = redEvent.data as CoverBean
            skin_id = curBean!!.id
            curBean!!.gift_money = et_red_money.text.toString()
            tt_red_cover_name.text = curBean?.name
            // The background is loaded only for a non-empty big_cover. Otherwise iv_bg keeps its
            // earlier image.
            if (curBean?.big_cover != null && curBean!!.big_cover!!.length > 0) {
                XImage.loadImage(iv_bg, curBean?.big_cover)
            }
        }
    }

    /**
     * Exclusive packets force the count to "1" and lock the field. Switching back to another kind
     * re-enables the field but leaves the "1" in it.
     */
    private fun chooseType(type: String) {
        when (type) {
            "1" -> {
                cl_can_receive_user.visibility = View.GONE
                gift_type = "1"
                et_red_count.isEnabled = true
            }
            "2" -> {
                cl_can_receive_user.visibility = View.VISIBLE
                et_red_count.setText("1")
                et_red_count.isEnabled = false
                gift_type = "2"
            }
            "3" -> {
                cl_can_receive_user.visibility = View.GONE
                gift_type = "3"
                et_red_count.isEnabled = true
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.cl_can_receive_user -> {
                val intent = Intent(this, PickRecieveUserActivity::class.java)
                intent.putExtra("groupId", local_group_id)
                // The current selection is passed only when it is non-empty, so an empty pick
                // sends no extra.
                if (easeUsers.size > 0) {
                    intent.putExtra("canreceiveUsers", easeUsers as Serializable)
                }
                startActivityForResult(intent, 21)
            }
            R.id.send_red_packet -> {
                sendGift()
            }
            R.id.ll_red_cover -> {
                startActivity(Intent(this, SetRedPacketTypeActivity::class.java))
            }
        }
    }

    private fun sendGift() {
        // Checks run in order, amount first and then count, and the first failure shows a toast
        // and stops.
        if (TextUtils.isEmpty(et_red_money.text.toString())) {
            ToastUtil.showToast("请输入红包金额")
            return
        }
        if (chatType == 2) {
            quality = et_red_count.text.toString()
            if (TextUtils.isEmpty(quality)) {
                ToastUtil.showToast("请输入红包个数")
                return
            }
        } else {
            quality = "1"
        }

        redTitle = et_red_content.text.toString()
        if (TextUtils.isEmpty(redTitle)) {
            redTitle = "恭喜发财，大吉大利"
        }
        // These local buffers shadow the fields of the same name; their text is copied into the
        // fields below.
        val userIds = StringBuffer()
        val userName = StringBuffer()
        if (easeUsers.size > 0) {

            // For several users, ids 7 and 9 become "7,9". Nicknames A and B are joined with no
            // separator into "AB".
            if (easeUsers.size == 1) {
                userIds.append(easeUsers[0].userId)
                userName.append(easeUsers[0].userNickname)
            } else {

                for (i in 0 until easeUsers.size) {
                    userIds.append(easeUsers[i].userId)
                    userName.append(easeUsers[i].userNickname)

                    if (i != easeUsers.size - 1) {
                        userIds.append(",")
                    }

                }
            }

        }

        this.userIds = userIds.toString()
        this.toUserName = userName.toString()
        AccountUtils.getUser()!!.pay_pwd
        showDealDialog()

    }

    /**
     * Requests covers with is_default set to "1" and keeps the first bean whose is_default equals
     * 1 as curBean. skin_id is not changed here, and a null data field throws at the !!.
     */
    private fun getCover() {
        val params = HttpParams()
        params.put("is_default", "1")
        OkGoRequest.post<LazyResponse<List<CoverBean>>>("https://hxim-api.example/giftcover/list", this, params, object : JsonCallback<LazyResponse<List<CoverBean>>>(this, true) {
            override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<List<CoverBean>>>) {
                listData = response.body().data!!
                for (bean in listData) {
                    if (bean?.is_default != null && bean.is_default == 1) {
                        curBean = bean
                        tt_red_cover_name.text = curBean?.name

                        break
                    }
                }

            }
        })
    }
}
