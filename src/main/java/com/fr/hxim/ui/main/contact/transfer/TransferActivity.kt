/*
 * Runs a screen for transferring money to one contact, where the user enters an amount and a
 * remark and then confirms through a payment dialog. processLogic reads the recipient's extras,
 * shows the nickname and avatar, and registers with EventBus; getNetData then loads the transfer
 * limits into the info text. A click on the button checks that an amount was entered and opens
 * PayDialogFragment. A code 34 event leads to sendSuccess, which posts a code 33 event with the
 * transfer details and closes the screen. EventBus registration in processLogic is paired with
 * unregistration in onDestroy.
 */
package com.fr.hxim.ui.main.contact.transfer

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.PayLimitBean
import com.fr.hxim.bean.TransferLimitBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.ui.main.contact.red.RedEvent
import com.fr.hxim.ui.main.mine.wallet.PayPwdSmsActivity
import com.fr.hxim.ui.main.redpacket.bean.CanRecieveUserInfo
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.XImage
import com.fr.hxim.widget.AmountEditText
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJZC
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.makeramen.roundedimageview.RoundedImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferActivity : BaseActivity(), View.OnClickListener {
    private var nickName: String? = null
    private var logo: String? = null
    private var toChatUsername: String? = null
    /**
     * Non-null because it is forwarded straight to PayDialogFragment; it is "" when the "name"
     * extra is missing.
     */
    private var name:String = ""
    /**
     * Fixed at "1" and passed as the first argument of PayDialogFragment.newInstance.
     */
    private val quality: String = "1"
    private var userIds: String? = null
    private var local_group_id: String? = null
    /**
     * Stays 0 unless set elsewhere; passed to the payment dialog.
     */
    private var skin_id:Int = 0
    /**
     * When this list is empty, sendSuccess sends an empty userIds string and onClick builds an
     * empty buffer.
     */
    private val easeUsers: MutableList<CanRecieveUserInfo> = ArrayList()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_transfer)
    }

    override fun processLogic() {
        setActivityTitle("转账")
        toChatUsername = intent.getStringExtra("toChatUsername")
        name = intent.getStringExtra("name")?:""
        local_group_id = intent.getStringExtra("local_group_id")
        nickName = intent.getStringExtra("nickName")
        logo = intent.getStringExtra("logo")
        // Must run before any payment result arrives, or onEvent never sees the code 34 message
        // that triggers sendSuccess.
        EventBus.getDefault().register(this@TransferActivity)
        val nickNameTv:TextView = findViewById(R.id.tv_to_user)
        nickNameTv.text = nickName
        XImage.headImage(findViewById<RoundedImageView>(R.id.avatar), logo)
        val price:AmountEditText = findViewById(R.id.et_price)
        price.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
            }

        })
        val btn:TextViewJZC = findViewById(R.id.btn)
        btn.setOnClickListener(this)
    }

    private fun getMyBalance() {
        val params = HttpParams()
        OkGoRequest.post("https://im-api.example/pay/localAmount", context, params, object : JsonCallback<LazyResponse<String>?>() {
            override fun onSuccess(response: Response<LazyResponse<String>?>) {
            }

        })
    }
    private fun getRealName() {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("emChatId", toChatUsername)
        OkGo.post<LazyResponse<String>?>("https://im-api.example/Api/pay_link/getRealName").params(params).execute(object : JsonCallback<LazyResponse<String>?>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<String>?>) {
                super.onSuccess(response)
                // The label is rewritten only for a non-empty value: nickName "A" with data "B"
                // shows "A (B)", while null or "" leaves the plain nickname.
                val data: String? = response.body()!!.data
                if (!data.isNullOrEmpty()){
                    val nickNameTv:TextView = findViewById(R.id.tv_to_user)
                    nickNameTv.text = "$nickName ($data)"
                }
            }
        })
    }

    private fun transferRestrictions(apply_money: String) {
        val params = HttpParams()
        params.put("token", AccountUtils.getUserToken())
        params.put("apply_money", apply_money)
        OkGo.post<LazyResponse<TransferLimitBean>?>("https://im-api.example/Api/User_Api/transferRestrictions").params(params).execute(object : JsonCallback<LazyResponse<TransferLimitBean>?>(context,true) {
            override fun onSuccess(response: Response<LazyResponse<TransferLimitBean>?>) {
                super.onSuccess(response)
                // "0" is treated as a limit query that only shows the remaining daily amount; any
                // other amount opens the payment dialog once the server has answered.
                if (apply_money == "0"){
                    val limit:TextView = findViewById(R.id.tv_limit_money)
                    limit.text = "当日剩余转账额度：" + response.body()!!.data.surplusAmount
                }else{
                    showDealDialog()
                }

            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: RedEvent) {
        message.index
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@TransferActivity)
    }

    private fun sendSuccess(transferId: String) {
        var userIds = ""
        val stringBuffer = StringBuffer()
        // The size check guards the substring below, since an empty buffer would give substring(0,
        // -1) and throw.
        if (easeUsers.size > 0) {
            for (i in easeUsers.indices) {
                stringBuffer.append(easeUsers[i].avatar)
                stringBuffer.append(";")
            }
            // Drops the trailing ";" left by the loop: avatars x and y give "x;y;" and then "x;y".
            userIds = stringBuffer.toString()
                .substring(0, stringBuffer.toString().length - 1)
        }
        val remark:EditText = findViewById(R.id.et_remark)
        val msg:String = remark.text.toString()
        val money:AmountEditText = findViewById(R.id.et_price)
        val priceStr = money.text.toString()
        // The code 33 message carries the transfer id, the joined user string, the remark and the
        // amount text as typed.
        EventBusUtils.post(
            EventBusUtils.EventMessage<Any>(
                33,
                transferId,
                userIds,
                msg,
                priceStr
            )
        )
        // The screen closes right after posting, so the transfer is reported once per success
        // event.
        finish()
    }

    fun showDealDialog() {
        val st = quality
        val remark:EditText = findViewById(R.id.et_remark)
        val msg:String = remark.text.toString()
        val amountEditText:AmountEditText = findViewById(R.id.et_price)
        // Remark and amount are read from the fields at the moment of the call; the dialog is
        // shown under the tag "myAlert".
        PayDialogFragment.newInstance(st,msg,amountEditText.text.toString(), name,local_group_id, skin_id,"0","2").show(supportFragmentManager, "myAlert")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventBusUtils.EventMessage<*>) {
        // Only code 34 is acted on; every other code falls into the empty else branch.
        when (message.code) {
            34 ->                 //发送成功之后的回调
                sendSuccess(message.data.toString())

            else -> {}
        }
    }

    override fun getNetData() {
        super.getNetData()
        // The limits are fetched after the base class's own network loading.
        payLimit()
    }

    private fun payLimit() {
        val params = HttpParams()
        OkGoRequest.post("https://im-api.example/pay/payLimit", context, params, object : JsonCallback<LazyResponse<PayLimitBean>?>(this@TransferActivity,true) {
            override fun onSuccess(response: Response<LazyResponse<PayLimitBean>?>) {
                val data: PayLimitBean = response.body()!!.data
                val tvInfo: TextViewJZH = findViewById(R.id.tv_info)
                // transfer_day and transfer_limit are appended to two numbered lines under the
                // "转账说明" heading.
                tvInfo.text = "转账说明：\n1.单天转账${data.transfer_day}\n2.单笔转账${data.transfer_limit}"
            }

        })
    }

    override fun onClick(v: View) {
        if (v.id == com.furao.taowoshop.R.id.btn){
            val priceStr:AmountEditText = findViewById(R.id.et_price)
            // Only an empty string is rejected here, with a toast, and the method returns before
            // the dialog opens.
            if (TextUtils.isEmpty(priceStr.text.toString())) {
                ToastUtil.showToast("请输入转账金额")
                return
            }
            // Joins user ids with commas and no trailing separator: one user gives "a", and three
            // give "a,b,c".
            val stringBuffer = StringBuffer()
            if (easeUsers.size > 0) {
                if (easeUsers.size == 1) {
                    stringBuffer.append(easeUsers[0].userId)
                } else {
                    for (i in easeUsers.indices) {
                        stringBuffer.append(easeUsers[i].userId)
                        if (i != easeUsers.size - 1) {
                            stringBuffer.append(",")
                        }
                    }
                }
            }
            showDealDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe call makes a null data Intent compare as false, and a missing extra defaults to
        // 0, so navigation needs both result 777 and faceAuthResult 1.
        if (resultCode == 777 && data?.getIntExtra("faceAuthResult",0) == 1) {
            // Assigning to intent replaces the activity's own Intent through setIntent, so later
            // reads of intent see this new object.
            intent = Intent(this, PayPwdSmsActivity::class.java)
            intent.putExtra("uiType", 2)
            startActivity(intent)
        }
    }

}
