/*
 * Shows the balance lock settings screen. getNetData loads the current lock flag and time window
 * into the switch, the labels and both the old and new fields. The user can then toggle the switch
 * and pick new start and end times. On back, the current state is compared with the loaded values,
 * and a dialog is shown if anything changed. Saving first runs VerifyFaceActivity for request 999.
 * A 1001 result that carries a certifyId triggers setMoneyLock, which posts the settings and
 * closes the screen once the request succeeds.
 */
package com.fr.hxim.ui.main.mine.setting

import android.content.Intent
import android.view.View

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.SecurityLockBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity
import com.fr.hxim.ui.main.login.LoginBean
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.utilcode.TimeUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.mylhyl.circledialog.CircleDialog
import kotlinx.android.synthetic.main.activity_security_lock.*

import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * @description:安全锁
 */
class SecurityLockActivity : BaseActivity(), View.OnClickListener {

    /**
     * Picked times are formatted with this pattern before they are stored and shown, so they are
     * sent as hour:minute:second text.
     */
    private val DEFAULT_FORMAT: DateFormat = SimpleDateFormat("HH:mm:ss")

    private var type: String? = null

    /**
     * Holds the lock flag as loaded by getUserInfo. onBackPressed compares it with the switch to
     * detect a change.
     */
    var is_lock = false//判断是否开启余额锁
    /**
     * The new_* times follow the pickers and are the values sent by setMoneyLock.
     */
    var new_start_time = ""
    var new_end_time = ""
    /**
     * The old_* times keep the loaded window for the unsaved-change check in onBackPressed.
     */
    var old_start_time = ""
    var old_end_time = ""
    /**
     * Filled from the face verification result in onActivityResult and sent with the save request.
     */
    var certifyId = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_security_lock)
    }

    override fun processLogic() {
        setActivityTitle("余额锁")
        esb_money_lock.setOnClickListener(this)
        ll_money.setOnClickListener(this)
        ll_group_authorize.setOnClickListener(this)
        tv_money_start_time.setOnClickListener(this)
        tv_money_end_time.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when ((v.getId())) {
            R.id.esb_money_lock -> {
                // Toggling only changes the switch locally. Nothing is sent until the user saves
                // from the back dialog.
                if (esb_money_lock.isSwitchOpen()) {
                    esb_money_lock.closeSwitch()
                } else {
                    esb_money_lock.openSwitch()
                }
            }
            R.id.tv_money_start_time -> {
                // The flag array for TimePickerBuilder covers year, month, day, hour, minute and
                // second, so only the hour and minute columns are shown.
                TimePickerBuilder(this@SecurityLockActivity, OnTimeSelectListener { date, view ->
                    new_start_time =  TimeUtils.millis2String(date.getTime(), DEFAULT_FORMAT);
                    tv_money_start_time.setText(new_start_time)
                })
                    .setType(booleanArrayOf(false, false, false, true, true, false))
                    .build()
                    .show()

            }
            R.id.tv_money_end_time -> {
                TimePickerBuilder(this@SecurityLockActivity, OnTimeSelectListener { date, view ->
                    new_end_time =  TimeUtils.millis2String(date.getTime(), DEFAULT_FORMAT);
                    tv_money_end_time.setText(new_end_time)
                })
                    .setType(booleanArrayOf(false, false, false, true, true, false))
                    .build()
                    .show()
            }
            // Unlike the balance lock, a toggle here is sent to the server at once through
            // setRedBag.
            R.id.esb_group_authorize -> {
                if (esb_group_authorize.isSwitchOpen()) {
                    esb_group_authorize.closeSwitch()

                } else {
                    esb_group_authorize.openSwitch()
                }
                setRedBag()
            }
            R.id.ll_group_authorize ->
                startActivity(Intent(this, GroupAuthorizeActivity::class.java))

        }

    }

    override fun getNetData() {
        super.getNetData()
        // Loads the saved lock state each time getNetData runs.
        getUserInfo()
    }

    private fun getUserInfo() {
        val params =
            HttpParams()
        OkGoRequest.post<LazyResponse<LoginBean>>("https://api.example/user/getUserInfo", context, params, object :
            JsonCallback<LazyResponse<LoginBean>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                super.onSuccess(response)
                val body: LoginBean = response.body().data
                 // Only the value "1" opens the switch. Any other value closes it.
                 if(body.pay_lock.equals("1")){
                     esb_money_lock.openSwitch()
                     is_lock =true
                 }else{
                     esb_money_lock.closeSwitch()
                     is_lock =false
                 }
                old_start_time = body.lock_start
                old_end_time = body.lock_end
                // The new times start equal to the old ones, so an untouched screen passes the
                // check in onBackPressed and closes without a dialog.
                new_start_time = body.lock_start
                new_end_time = body.lock_end
                tv_money_start_time.text = old_start_time
                tv_money_end_time.text = old_end_time
            }
        })


    }

    /*
 * 余额锁
 * */
    private fun setMoneyLock() {
        var params = HttpParams()
        params.put("lock_start", new_start_time)
        params.put("lock_end", new_end_time)
        params.put("certifyId", certifyId)
        // The switch state is sent as "1" for open and "0" for closed.
        if (esb_money_lock.isSwitchOpen()) {
            params.put("pay_lock", "1")
        } else {
            params.put("pay_lock", "0")
        }
        OkGoRequest.post<LazyResponse<Void>>(
            "https://api.example/user/setRedBag",
            context,
            params,
            object :
                JsonCallback<LazyResponse<Void>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    ToastUtils.showShort("操作成功")
                    // The screen closes only on success. On failure it stays open with the edits
                    // intact.
                    finish()
                }
            })

    }

    /*
 * 群授权
 * */
    private fun setRedBag() {
        var params = HttpParams()
        params.put("token", AccountUtils.getUserToken());
        if (esb_group_authorize.isSwitchOpen()) {
            params.put("is_open_auth", "1");
        } else {
            // Here the closed state is sent as "2", not "0".
            params.put("is_open_auth", "2");
        }
        // This request posts straight through OkGo with the user token as a parameter, instead of
        // going through OkGoRequest with the context.
        OkGo.post<LazyResponse<SecurityLockBean>>("https://api.example/user/setRedBag")
            .params(params)
            .execute(object : JsonCallback<LazyResponse<SecurityLockBean>>() {
                override fun onSuccess(response: Response<LazyResponse<SecurityLockBean>>) {

                }
            })
    }

    override fun onBackPressed() {
        // For example, if the lock loaded as off and the switch is now on, the flags differ and
        // the save dialog appears, even when both times are unchanged.
        if (is_lock == esb_money_lock.isSwitchOpen() && old_start_time == new_start_time && old_end_time ==new_end_time){
            finish()
            return
        }
        CircleDialog.Builder(this)
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .setText("要保存余额锁设置吗?")
            .setNegative("不保存", object :View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }

            })
            .setPositive("保存", object :View.OnClickListener{

                override fun onClick(v: View?) {
                    // Saving does not post right away. It first needs the certifyId returned by
                    // face verification.
                    goFace()
                }
            })
            .show()

    }
    override fun back(view: View?) {
        // The toolbar back button goes through the same unsaved-change check.
        onBackPressed()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 999 with result 1001 is handled here. Any other result leaves the screen
        // open with nothing saved.
        if (requestCode == 999 && resultCode == 1001) {
            certifyId = data?.getStringExtra("certifyId") ?: ""
            // An empty or missing certifyId closes the screen without saving.
            if (certifyId.length > 0) {
                setMoneyLock()
            } else {
                finish()
            }
        }
    }

    private fun goFace(){
        val intent = Intent(this, VerifyFaceActivity::class.java)
        // Passes type 4 to VerifyFaceActivity, and request code 999 matches the check in
        // onActivityResult.
        intent.putExtra("type", 4)
        startActivityForResult(intent, 999)
    }
}
