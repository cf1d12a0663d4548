/*
 * Screen for sending a red packet in a one-to-one chat. processLogic reads the chat identifiers
 * from the intent and registers with EventBus, which onDestroy undoes. It also mirrors the typed
 * amount into tv_money and loads the default cover. Tapping btn_1 fixes the title and recipient
 * ids, then opens PayDialogFragment. Results come back as EventBus messages: code 25 selects a
 * cover, and code 32 reports a sent packet. Code 32 leads to sendSucess, which posts code 20 with
 * the red id, avatars, title and cover, then closes the screen.
 */
package com.fr.hxim.ui.main.contact.red

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import butterknife.ButterKnife
import butterknife.OnClick

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CoverBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.ui.main.mine.wallet.PayPwdSmsActivity
import com.fr.hxim.ui.main.redpacket.SetRedPacketTypeActivity
import com.fr.hxim.ui.main.redpacket.bean.CanRecieveUserInfo
import com.fr.hxim.ui.main.redpacket.bean.RedReceivedDetailBean
import com.fr.hxim.ui.main.redpacket.contract.SendRedPackContract
import com.fr.hxim.ui.main.redpacket.presenter.SendRedPackPresenter
import com.fr.hxim.util.EventBusUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_single_red.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SingleRedActivity : BaseActivity(), SendRedPackContract.View,View.OnClickListener {
    /**
     * Passed unchanged as the first argument of PayDialogFragment.newInstance.
     */
    private val quality = "1"
    private var context: String? = null
    private var name: String? = null
    private var nickName: String? = null
    private var price: String? = null
    private var redTitle: String? = null
    private var userIds: String? = null
    private var toChatUsername: String? = null
    private var local_group_id: String? = null
    private var user_balance: String? = null
    private var order_sn: String = ""
    private val easeUsers = java.util.ArrayList<CanRecieveUserInfo>()
    private var listData: List<CoverBean> = java.util.ArrayList<CoverBean>()
    /**
     * Id of the cover chosen through a code 25 event; it stays 0 until one arrives and is handed
     * to the pay dialog.
     */
    private var skin_id: Int = 0
    /**
     * Holds the cover picked by getCover or a code 25 event. It is sent along in sendSucess with
     * gift_money set to the current amount.
     */
    private var curBean: CoverBean? = null

    companion object {
        private const val SDK_PAY_FLAG = 1
        private const val SDK_AUTH_FLAG = 2
    }
    private var presenter: SendRedPackContract.Presenter? = null

    /**
     * The result must be non-null, because !! unwraps it before checkResultOf receives it.
     */
    override fun checkResult(integer: Int?) {
        checkResultOf(integer!!)

    }

    fun checkResultOf(data: Int) {}

    override fun loadViewLayout() {
        setContentView(R.layout.activity_single_red)
        ButterKnife.bind(this)
    }

    override fun processLogic() {
        setActivityTitle("个人红包")
        presenter = SendRedPackPresenter(this, this)
        toChatUsername = intent.getStringExtra("toChatUsername")
        local_group_id = intent.getStringExtra("local_group_id")
        nickName = intent.getStringExtra("nickName")
        name = intent.getStringExtra("name")
        // Needed so both @Subscribe onEvent methods receive events on the main thread. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        et_price.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Empty input is skipped, so clearing the field leaves tv_money at its last text. For
            // example, "12." has an empty part after the dot and is shown as "12.00", while "12.5"
            // is shown as typed.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s.toString())) {
                    if (s.toString().contains(".")) {
                        var suff = s.toString()
                        suff = suff.substring(suff.indexOf(".") + 1, suff.length)
                        if (TextUtils.isEmpty(suff))
                            tv_money.text = s.toString() + "00"
                        else
                            tv_money.text = s.toString()
                    } else {
                        tv_money.text= s.toString()
                    }
                }

            }
        })
        btn_1.setOnClickListener {
        }
        getMineData()
        // This replaces the empty lambda set above, since a View keeps only one click listener.
        btn_1.setOnClickListener(this)
        ll_red_cover.setOnClickListener(this)
        getCover()
    }

    /**
     * Receives RedEvent posts, but its when has no branches, so every index is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redEvent: RedEvent) {
        when (redEvent.index) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Avatars are joined with ";" and the trailing separator is cut. For avatars "a" and "b", the
     * buffer holds "a;b;" and avatar becomes "a;b". With no users, avatar stays empty.
     */
    override fun sendSucess(redId: String, bean: CoverBean) {
        val buffer = java.lang.StringBuffer()
        var avatar = ""
        if (easeUsers.size > 0) {
            for (i in easeUsers.indices) {
                buffer.append(easeUsers[i].avatar)
                buffer.append(";")
            }
            avatar = buffer.toString().substring(0, buffer.toString().length - 1)
        }
        // Code 20 carries the red id, the joined avatars, the title and the cover to whichever
        // subscriber handles it.
        EventBusUtils.post(EventBusUtils.EventMessage(20,redId, avatar, redTitle, bean))
        finish()
    }

    fun showDealDialog() {

        // Passes the amount exactly as typed in et_price, plus the title set in onClick, the chat
        // name, the group id and skin_id.
        PayDialogFragment.newInstance(quality, redTitle, et_price.text.toString(), name, local_group_id, skin_id,"2","1")
            .show(supportFragmentManager, "myAlert")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(redEvent: EventBusUtils.EventMessage<*>) {
        when (redEvent.code) {
            25 -> {
                // The data must be a CoverBean with a non-null id; otherwise the cast or the !!
                // throws.
                curBean = redEvent.data as CoverBean
                skin_id = curBean!!.id!!
                // The amount is copied now and copied again under code 32, so the sent cover
                // carries the amount at send time.
                curBean!!.gift_money = et_price.text.toString()
                tt_red_cover_name.text = curBean?.name
            }
            32 -> {
                // Code 32 carries the red id as its data. Without a chosen cover, a blank
                // CoverBean is sent; either way it holds the amount sent.
                if (curBean == null){
                    curBean = CoverBean()
                }
                curBean!!.gift_money = et_price.text.toString()
                // The red id is taken from the string form of the data, whatever its type.
                val signId: String = redEvent.data.toString()
                sendSucess(signId,curBean!!)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode, not requestCode. A 777 result with faceAuthResult 1 opens
        // PayPwdSmsActivity in uiType 2. The data Intent must be present.
        when (resultCode) {
            777 -> {
                val faceAuthResult = data!!.getIntExtra("faceAuthResult", 0)
                if (faceAuthResult == 1) {
                    var intent = Intent(this@SingleRedActivity,PayPwdSmsActivity::class.java)
                    intent.putExtra("uiType",2)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            com.furao.taowoshop.R.id.ll_red_cover -> {
                startActivity(Intent(this,SetRedPacketTypeActivity::class.java))
            }
            com.furao.taowoshop.R.id.btn_1 -> {
                // An empty amount only shows a toast, and no dialog opens.
                if (!TextUtils.isEmpty(et_price.text.toString())) {
                    var redtitle = et_red_content.text.toString()
                    // If the greeting field is empty, a fixed default title is used.
                    redTitle = if (TextUtils.isEmpty(redtitle))
                        "恭喜发财，大吉大利"
                    else redtitle
                    val buffer = StringBuffer()
                    // Ids are joined with commas. For example, ["a","b","c"] gives "a,b,c", a
                    // single user gives just its id, and an empty list gives "".
                    if (easeUsers.size > 0) {
                        if (easeUsers.size == 1) {
                            buffer.append(easeUsers[0].userId)
                        } else {
                            for (i in easeUsers.indices) {
                                buffer.append(easeUsers[i].userId)
                                if (i != easeUsers.size - 1) {
                                    buffer.append(",")
                                }
                            }
                        }
                    }
                    userIds = buffer.toString()
                    showDealDialog()

                } else {
                    ToastUtil.showToast("请输入红包金额")
                }
            }

        }
    }

    /**
     * Requests the cover list with is_default=1 and takes the first entry whose is_default equals
     * 1. If none matches, curBean and the label keep their previous values.
     */
    private fun getCover() {
        val params = HttpParams()
        params.put("is_default","1")
        OkGoRequest.post<LazyResponse<List<CoverBean>>>(
            "https://im-api.example/giftcover/list",
            this,
            params,
            object : JsonCallback<LazyResponse<List<CoverBean>>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<List<CoverBean>>>) {
                    // The whole list replaces listData before the scan for the default entry.
                    listData= response.body().data

                    for(bean in listData){
                        if (bean.is_default==1){
                            curBean = bean
                            tt_red_cover_name.text = curBean?.name
                            break
                        }
                    }
                }
            })
    }

    fun getMineData() {}

    override fun onEmpty() {}

    override fun onError() {}

    override fun onPointerCaptureChanged(hasCapture: Boolean) {}

    @OnClick(2131755872)
    fun onViewClicked(view: View) {
    }

    override fun showRedDetail(receivedDetailBean: RedReceivedDetailBean) {
    }
}
