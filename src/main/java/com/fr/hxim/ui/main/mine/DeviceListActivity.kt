/*
 * Lists the user's devices from the back end and lets a long press on a row pick an operation for
 * that device: normal, pause, set a note, or delete. The rows live in the adapter, and fetchDate
 * refills it with setNewData. Each device operation opens a PayDialog2Fragment with the device id,
 * an operation code and "2", and the fragment's dismiss listener calls fetchDate to reload the
 * list. The login-lock switch also goes through that fragment. When it closes, though, the switch
 * is redrawn from the cached user rather than from the network.
 */
package com.fr.hxim.ui.main.mine

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.EditText

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.fr.hxim.R
import com.fr.hxim.adapter.DeviceAdapter
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.DeviceBean
import com.fr.hxim.bean.DeviceBean.ListBean
import com.fr.hxim.bean.Option
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.PayDialog2Fragment
import com.fr.hxim.util.AccountUtils
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class DeviceListActivity : BaseActivity() {

    private var deviceAdapter: DeviceAdapter? = null
    /**
     * Only the initial, empty list given to DeviceAdapter; the real rows arrive later through
     * fetchDate.
     */
    private val balanceBeanList: MutableList<ListBean> = ArrayList()

    /*
    操作方式，0正常1暂停2删除3添加备注
     */
    var options = arrayListOf(
        Option("正常", "0"), Option("暂停", "1"),
        Option("给设备设置备注 ", "3"),
        Option("删除 ", "2")
    )

    override fun loadViewLayout() {
        setContentView(R.layout.activity_device_list)
    }

    override fun processLogic() {

        setActivityTitle("设备管理")

        val rv = findViewById<RecyclerView>(R.id.rv)
        rv.layoutManager = LinearLayoutManager(this)

        deviceAdapter = DeviceAdapter(balanceBeanList)
        deviceAdapter!!.bindToRecyclerView(findViewById(R.id.rv))
        deviceAdapter!!.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as ListBean
        }
        deviceAdapter!!.setOnItemLongClickListener { adapter, view, position ->
            val bean = adapter.data[position] as ListBean
            showOptionsPicker(bean)
            // Returning true marks the long press as handled.
            true
        }
        findViewById<RecyclerView>(R.id.rv).adapter = deviceAdapter

        // The switch's shown state is set from the cached user's login_lock, here at start and
        // again when updateInfo's dialog is dismissed.
        findViewById<EaseSwitchButton>(R.id.switch_lock).setOnClickListener {
           updateInfo()
        }

        val user = AccountUtils.getUser()
        // Only login_lock "1" shows the switch on; a null user or any other value shows it off.
        if (user?.login_lock == "1") {
            findViewById<EaseSwitchButton>(R.id.switch_lock).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.switch_lock).closeSwitch()
        }

        // Loads the device list once the adapter is attached, so the response has a target.
        fetchDate()

    }

    private fun updateInfo() {
        val balance = findViewById<EaseSwitchButton>(R.id.switch_lock)
        // The code sent is the opposite of the current state: an open switch sends "0", a closed
        // one sends "1".
        val types = if (balance.isSwitchOpen) "0" else "1"  //1 打开  0 关闭
        var payDialog2Fragment = PayDialog2Fragment.newInstance(types, "1")
        // On dismiss the switch is reset from AccountUtils' cached user, so it reflects whatever
        // login_lock holds there at that moment.
        payDialog2Fragment.setOnDismissListener {

            val user = AccountUtils.getUser()
            if (user?.login_lock == "1") {
                findViewById<EaseSwitchButton>(R.id.switch_lock).openSwitch()
            } else {
                findViewById<EaseSwitchButton>(R.id.switch_lock).closeSwitch()
            }

        }
        payDialog2Fragment.show(supportFragmentManager, "myAlert")

    }

    /**
     * Posts to getDevice with no parameters and replaces the adapter's rows with data.list on
     * success. It runs at start and after every device dialog closes, so the list shows the server
     * state after any change.
     */
    internal fun fetchDate() {

        OkGoRequest.post(
            "https://server.example/user/getDevice",
            this,
            HttpParams(),
            object : JsonCallback<LazyResponse<DeviceBean>>(context, true) {

                override fun onSuccess(response: Response<LazyResponse<DeviceBean>>) {

                    deviceAdapter?.setNewData(response.body().data.list)

                }
            }
        )

    }

    /**
     * Asks for confirmation with the device name before opening the fragment with code "2". The
     * list reloads on dismiss, and Cancel just closes the alert.
     */
    internal fun deleteDevice(bean: ListBean) {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage("确定删除" + bean.device_name + "吗?")
            .setPositiveButton(
                "确定"
            ) { di, i ->

                var payDialog2Fragment = PayDialog2Fragment.newInstance(bean.id, "2", "2")
                payDialog2Fragment.setOnDismissListener {
                    fetchDate()
                }
                payDialog2Fragment.show(supportFragmentManager, "myAlert")

            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Builds a one-level picker over options and dispatches on the chosen Option's value, not its
     * position. Position 2 holds "3" and position 3 holds "2", so picking the last row deletes.
     */
    private fun showOptionsPicker(item: ListBean) {

        val pvOptions: OptionsPickerView<Option> =
            OptionsPickerBuilder(this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    when (this.options[options1].value) {
                        "0" -> {//正常
                            // Code "0" (正常); the fragment gets the device id, the code and "2",
                            // and the list reloads when it closes.
                            var payDialog2Fragment = PayDialog2Fragment.newInstance(item.id, "0", "2")
                            payDialog2Fragment.setOnDismissListener {
                                fetchDate()
                            }
                            payDialog2Fragment.show(supportFragmentManager, "myAlert")


                        }
                        "1" -> {//暂停

                            var payDialog2Fragment = PayDialog2Fragment.newInstance(item.id, "1", "2")
                            payDialog2Fragment.setOnDismissListener {
                                fetchDate()
                            }
                            payDialog2Fragment.show(supportFragmentManager, "myAlert")
                        }
                        "2" -> {
                            // Delete goes through the confirmation dialog first instead of opening
                            // the fragment directly.
                            deleteDevice(item)
                        }
                        "3" -> {
                            // The note is typed into a plain EditText shown inside an AlertDialog.
                            val editTextNike = EditText(this@DeviceListActivity)
                            var builder: AlertDialog.Builder =
                                AlertDialog.Builder(this@DeviceListActivity)
                            builder.setTitle("请输入备注").setIcon(android.R.drawable.ic_dialog_info)
                                .setView(editTextNike).setNegativeButton("取消", null)
                            builder.setPositiveButton("确认",
                                DialogInterface.OnClickListener { dialog, which ->
                                    val nikeName: String = editTextNike.getText().toString()
                                    // The note is packed into the code string as "3-" plus the
                                    // text: the note "office" gives "3-office", and an empty note
                                    // gives "3-".
                                    var payDialog2Fragment =
                                        PayDialog2Fragment.newInstance(item.id, "3-$nikeName", "2")
                                    payDialog2Fragment.setOnDismissListener {
                                        fetchDate()
                                    }
                                    payDialog2Fragment.show(supportFragmentManager, "myAlert")
                                })
                            builder.show()

                        }

                    }

                }
            )
                .build<Option>()

        // A single list gives one column, so only options1 carries a selection.
        pvOptions.setPicker(options)
        pvOptions.show()


    }


}
