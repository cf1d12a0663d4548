/*
 * Runs a withdrawal screen that collects a payee account, a name, an amount and a verification
 * code, then posts them to a transfer endpoint. getNetData sends three independent requests: the
 * balance fills tv_cur_balance, which "withdraw all" copies into the amount field; the rate fills
 * two labels; and past payee accounts fill rv_history and prefill the form from the first entry.
 * The activity is the click listener for its buttons and the text watcher for all four inputs, so
 * every edit re-runs afterTextChanged, which shows the clear icon and enables the submit button
 * only when all four fields have text. A withdrawal is sent only when the user's is_authentication
 * equals 1. Sending a code first needs the account, name and amount to be non-empty.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.RateBean
import com.fr.hxim.bean.WithdrawHistoryBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.SimpleJsonCallback
import com.fr.hxim.net.SimpleResponse
import com.fr.hxim.ui.main.mine.CustomerServiceActivity
import com.fr.hxim.ui.main.mine.verify.RealVerifyActivity
import com.fr.hxim.ui.main.mine.wallet.adapter.WithdrawHistoryAdapter
import com.fr.hxim.ui.main.mine.wallet.bean.WithdrawalBean
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.TimeCountUtil
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import kotlinx.android.synthetic.main.activity_alipay_withdraw.*

// 提现
class AlipayWithdrawActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    // Created in processLogic and bound to rv_history. getHistoryWithdraw later swaps its data
    // through setNewData.
    private var adapter: WithdrawHistoryAdapter?=null
    // Starts empty so the adapter can be built before the history request returns. It is
    // reassigned to the server list on success.
    var list: List<WithdrawHistoryBean> = ArrayList<WithdrawHistoryBean>()

    override fun processLogic() {
        setActivityTitle("提现")
        btn_next.setOnClickListener(this)
        tv_out_all.setOnClickListener(this)
        tv_code.setOnClickListener(this)
        iv_clear.setOnClickListener(this)
        // A click on the account field toggles the history list in onClick. Typing goes through
        // afterTextChanged instead.
        et_alipay_account.setOnClickListener(this)
        tv_contact_us.setOnClickListener(this)
        et_alipay_account.addTextChangedListener(this)
        et_name.addTextChangedListener(this)
        et_money.addTextChangedListener(this)
        et_code.addTextChangedListener(this)
        rv_history.setLayoutManager(LinearLayoutManager(this))
        adapter = WithdrawHistoryAdapter(list)
        adapter!!.bindToRecyclerView(rv_history)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The lambda's adapter parameter shadows the field. A null payee or true_name
                // becomes an empty string, and then the list hides.
                val historyBean = adapter!!.data[position] as WithdrawHistoryBean
                et_alipay_account.setText(historyBean.payee?:"")
                et_name.setText(historyBean.true_name?:"")
                rv_history.visibility = View.GONE
            }
        })
        rv_history.adapter = adapter
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_alipay_withdraw)
    }

    // 确认提现
    private fun withDraw() {
        // Only the exact value 1 passes. A null user, 0 or any other value shows the dialog, and
        // no request is sent.
        if (AccountUtils.getUser()==null||AccountUtils.getUser()!!.is_authentication!=1){
            CircleDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setWidth(0.7f)
                .setTitle("提示")
                .setText("您还未实名认证，为保证资金安全请完成实名认证后再提现")
                .setNegative("取消", null)
                .setPositive("确定", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var intent = Intent(this@AlipayWithdrawActivity, RealVerifyActivity::class.java)
                        intent.putExtra("type", 0)
                        startActivity(intent)
                    }
                })
                .show()
            return
        }
        // Blocks repeat taps while the request is pending. Both onSuccess and onError turn it back
        // on.
        btn_next.isEnabled = false
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())
        httpParams.put("payee_no", et_alipay_account.text.toString())
        httpParams.put("payee_name", et_name.text.toString())
        // The amount goes out as the raw typed text. Nothing here checks that it is a number.
        httpParams.put("amount", et_money.text.toString())
        httpParams.put("code", et_code.text.toString())

        OkGo.post<SimpleResponse>("https://app-server.example/api/TransferAccounts/transfer_accounts")
            .params(httpParams)
            .execute(object : SimpleJsonCallback<SimpleResponse>(this@AlipayWithdrawActivity, true) {
                override fun onSuccess(response: Response<SimpleResponse>?) {
                    super.onSuccess(response)
                    val body = response!!.body()
                    ToastUtil.showToast(body?.message)
                    btn_next.isEnabled = true
                    // Runs after any successful response, whatever message the body carries, so
                    // the screen closes once the toast is shown.
                    delayFinish(600)
                }

                override fun onError(response: Response<SimpleResponse>?) {
                    super.onError(response)
                    btn_next.isEnabled = true
                }
            })
    }

    // The three calls don't wait on each other, so their responses may arrive in any order. Only
    // accountBalance shows progressDialog.
    override fun getNetData() {
        accountBalance()
        getCurrentRate()
        getHistoryWithdraw()
    }

    // 全部提现
    private fun outAll() {
        // Copies the balance label exactly as shown. Before the balance request succeeds, this is
        // whatever tv_cur_balance already holds.
        et_money.setText(tv_cur_balance.text.toString())
    }

    // 账户余额
    private fun accountBalance() {
        // Dismissed in onSuccess once the balance is shown, or in onError.
        progressDialog.show()
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<WithdrawalBean>>("https://app-server.example/Api/user_api/accoount_withdraw")
            .params(httpParams)
            .execute(object : JsonCallback<LazyResponse<WithdrawalBean>>() {
                override fun onSuccess(response: Response<LazyResponse<WithdrawalBean>>) {
                    // The money string is shown unchanged, so outAll later copies exactly this
                    // text into et_money.
                    tv_cur_balance.text = response.body().data!!.money
                    progressDialog.dismiss()
                }

                override fun onError(response: Response<LazyResponse<WithdrawalBean>>?) {
                    super.onError(response)
                    progressDialog.dismiss()
                }
            })
    }

    // 查询历史提现账号列表
    private fun getHistoryWithdraw() {
        val httpParams = HttpParams()
        httpParams.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<List<WithdrawHistoryBean>>>("https://app-server.example/Api/Ext/get_history_accounts")
            .params(httpParams)
            .execute(object : JsonCallback<LazyResponse<List<WithdrawHistoryBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<List<WithdrawHistoryBean>>>) {
                    list = response.body().data!!
                    // Only entry 0 prefills the form. An empty list leaves the fields as they are
                    // but still resets the adapter to no rows.
                    if (list.size>0){
                        var historyBean = list.get(0)
                        et_alipay_account.setText(historyBean.payee?:"")
                        et_name.setText(historyBean.true_name?:"")
                    }
                    adapter?.setNewData(list)
                }
            })
    }

    // 发送验证码
    private fun sendCode() {
        // Checks run in order account, name, amount; the first empty one shows a toast and stops.
        // The code field itself is not checked, because it is still empty at this point.
        if (et_alipay_account.text.toString().length==0){
            ToastUtils.showShort("请输入提现账号")
            return
        }
        if (et_name.text.toString().length==0){
            ToastUtils.showShort("请输入提现人姓名")
            return
        }
        if (et_money.text.toString().length==0){
            ToastUtils.showShort("请输入提现金额")
            return
        }
        val httpParams = HttpParams()
        // The code goes to the logged-in user's mobile, not to the entered payee. The value 3 is
        // passed as type.
        httpParams.put("mobile", AccountUtils.getUser()?.mobile)
        httpParams.put("type", 3)
        OkGo.post<LazyResponse<Void>>("https://app-server.example/user/smsNoCode")
            .params(httpParams)
            .execute(object : JsonCallback<LazyResponse<Void>>() {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    // 60 * 1000 gives 60000 ms with a 1000 ms step, which is 60 ticks on tv_code.
                    // The countdown starts only after a successful send, so a failed request
                    // leaves tv_code as it was.
                    var timeCountUtil = TimeCountUtil(60 * 1000.toLong(), 1000, tv_code)
                    timeCountUtil.start()
                    ToastUtil.showToast(response.body().info)
                }
            })
    }

    // 当前费率
    private fun getCurrentRate(){
        val httpParams = HttpParams()
        OkGo.post<LazyResponse<RateBean>>("https://app-server.example/Api/TransferAccounts/get_current_rate")
            .params(httpParams)
            .execute(object : JsonCallback<LazyResponse<RateBean>>() {
                override fun onSuccess(response: Response<LazyResponse<RateBean>>) {
                    // Shows the rate after a fixed label prefix, for example 费率：0.6 when rate is
                    // 0.6. msg goes to the second label unchanged.
                    tv_rate.text = "费率：${response.body().data!!.rate}"
                    tv_rate_info.text = response.body().data!!.msg
                }
            })
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.btn_next->{ // 确认提现
                withDraw()
            }
            R.id.tv_out_all->{ // 全部转出
                outAll()
            }
            R.id.tv_code->{
                sendCode()
            }
            // Emptying both fields also fires afterTextChanged, which hides the clear icon and
            // disables the submit button. The focus request and the always-visible soft input
            // leave the keyboard ready for retyping.
            R.id.iv_clear->{
                et_alipay_account.setText("")
                et_name.setText("")
                et_alipay_account.isFocusable = true
                et_alipay_account.isFocusableInTouchMode = true
                et_alipay_account.requestFocus()
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            }
            R.id.tv_contact_us->{
                startActivity(Intent(this, CustomerServiceActivity::class.java))
            }
            // The history list shows only when both the account and the name are empty, for
            // example right after iv_clear. If either field has text, the list stays hidden.
            R.id.et_alipay_account->{
                if (et_name.text.isEmpty()&&et_alipay_account.text.isEmpty()){
                    rv_history.visibility = View.VISIBLE
                }else{
                    rv_history.visibility = View.GONE
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // 提现账号清除图标显示逻辑
        if (et_alipay_account.text.length>0){
            iv_clear.visibility = View.VISIBLE
            rv_history.visibility = View.GONE
        }else{
            iv_clear.visibility = View.INVISIBLE
        }

        // 确定按钮可点击逻辑
        btn_next.isEnabled = et_name.text.length>0&&et_alipay_account.text.length>0&&et_money.text.length>0&&et_code.text.length>0
    }

    // Required by TextWatcher. All the logic sits in afterTextChanged, which runs once per edit
    // for every watched field.
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
