/*
 * Lists the user's bound bank cards and runs in one of two modes chosen by the "type" extra. In
 * browse mode (0) a tap does nothing; in any other mode a tap returns the card to the caller with
 * result code 1002. A long press asks for confirmation, unbinds the card and reloads the list. A
 * footer row opens AddBankCardActivity. getNetData fills bankBeanList and the adapter together, so
 * positions from the click listeners index the same list.
 */
package com.fr.hxim.ui.main.mine.wallet.bank

import android.content.Intent
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_my_bank_list.*

class MyBankListActivity : BaseActivity() {
    var type = 0
    var bankBeanList = mutableListOf<BankBean>()
    private var bankAdapter: BankAdapter? = null

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_bank_list)
    }

    override fun processLogic() {
        // Values other than 0 or 1 set no title, but they still act as selection mode.
        type = intent.getIntExtra("type", 0)
        when (type) {
            0 -> setActivityTitle("我的银行卡")
            1 -> setActivityTitle("选择银行卡")
        }
        rv.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the empty list until getNetData replaces it.
        bankAdapter = BankAdapter(bankBeanList)
        val addView = layoutInflater.inflate(R.layout.view_bank_add, rv, false)
        addView.setOnClickListener { startActivity(Intent(this,AddBankCardActivity::class.java)) }
        // The footer has its own click listener, which starts the add-card flow.
        bankAdapter?.addFooterView(addView)
        bankAdapter!!.bindToRecyclerView(rv)
        rv.adapter = bankAdapter
        rv.isNestedScrollingEnabled = false


        // only selection mode (type != 0) returns the picked card
        bankAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (type == 0){
                return@setOnItemClickListener
            }
            val bankBean = bankBeanList[position]
            // The card's name is returned under the key "bankCode", alongside its card_no and
            // logo.
            setResult(1002,Intent().putExtra("cardNo",bankBean.card_no).putExtra("bankCode",bankBean.name).putExtra("logo",bankBean.logo))
            finish()
        }

        bankAdapter!!.setOnItemLongClickListener { adapter, view, position ->
            AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("确实要解绑该卡吗?")
                    .setPositiveButton("确定") { dialog, which ->
                        val bankBean = bankBeanList[position]
                        // position is read when the user confirms, and it indexes the list as it
                        // was when the dialog opened.
                        unbound(bankBean.card_no)
                    }
                    .setNegativeButton("取消",null).show()
            // Returning true marks the long press as handled.
            true
        }
    }

    override fun getNetData() {
        super.getNetData()
        val params = HttpParams()
        params.put("page", "1")
        // Only the first page of 20 cards is requested, and nothing here loads more.
        params.put("size", "20")
        OkGoRequest.post("https://api.example/pay/myCard", context, params,
                object : JsonCallback<LazyResponse<ListWrapBean<BankBean>>>(this@MyBankListActivity, true) {
                    override fun onSuccess(response: Response<LazyResponse<ListWrapBean<BankBean>>>) {
                        // The field is replaced, not updated in place, and the same reference goes
                        // to the adapter so the click handlers stay in step with what is shown.
                        bankBeanList = response.body().data.list
                        bankAdapter?.setNewData(bankBeanList)
                    }
                })
    }

    fun unbound(cardNo: String) {
        val params = HttpParams()
        params.put("cardNo", cardNo)
        OkGoRequest.post("https://api.example/pay/unbound", context, params,
                object : JsonCallback<LazyResponse<String>>(this@MyBankListActivity, true) {
                    override fun onSuccess(response: Response<LazyResponse<String>>) {
                        // After an unbind, the whole list is fetched again so the removed card
                        // disappears.
                        getNetData()
                    }
                })
    }
}
