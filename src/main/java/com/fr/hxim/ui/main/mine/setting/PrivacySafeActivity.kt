/*
 * Shows eight privacy switches and two password rows, and keeps the switches in step with the
 * server and with the locally cached user. getNetData fetches the user's info. refreshData copies
 * its eight flags onto the cached user and saves it, then updateUI sets each switch from those
 * flags. A tap on a switch flips it locally first; updateInfo then reads every switch, encodes
 * each one as "1" or "2", and posts all eight together. On success the same strings are written to
 * the cached user. The switch widgets are the screen's only state and are looked up by id each
 * time rather than kept in fields.
 */
package com.fr.hxim.ui.main.mine.setting

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.login.CheckPhoneActivity
import com.fr.hxim.ui.main.login.LoginBean
import com.fr.hxim.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.EaseSwitchButton
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * The activity is its own click listener, so onClick must handle every id that processLogic
 * registers.
 */
class PrivacySafeActivity : BaseActivity(), View.OnClickListener {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_privacy_safe)
    }

    override fun processLogic() {
        setActivityTitle("隐私安全")
        // All ten views share one listener and onClick dispatches on the view id, so a new switch
        // needs both a registration here and a branch there.
        findViewById<EaseSwitchButton>(R.id.esb_need_verify).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_phone).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_account).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_group).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_qr_code).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_business_card).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_last_time).setOnClickListener(this)
        findViewById<EaseSwitchButton>(R.id.esb_need_agree).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_update_login_pwd).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_forget_login_pwd).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Each switch branch flips the switch before calling updateInfo, because updateInfo reads
        // the new state straight from the widgets; reversing the order would send the old value.
        // Ids not listed here do nothing.
        when (v.id) {
            R.id.esb_need_verify -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_need_verify).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_need_verify).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_need_verify).openSwitch()
                }
                // updateInfo sends all eight flags, not only the one just changed, so every toggle
                // also re-sends the current position of the other seven switches.
                updateInfo()
            }
            R.id.esb_phone -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_phone).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_phone).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_phone).openSwitch()
                }
                updateInfo()
            }
            R.id.esb_account -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_account).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_account).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_account).openSwitch()
                }
                updateInfo()
            }
            R.id.esb_group -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_group).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_group).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_group).openSwitch()
                }
                updateInfo()
            }
            // esb_qr_code is stored under is_business_verification, not a field named after it.
            R.id.esb_qr_code -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_qr_code).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_qr_code).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_qr_code).openSwitch()
                }
                updateInfo()
            }
            // esb_business_card is stored under is_photo_verification.
            R.id.esb_business_card -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_business_card).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_business_card).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_business_card).openSwitch()
                }
                updateInfo()
            }
            // The toggle here is the same as for the other switches; only updateInfo and updateUI
            // use the inverted group_invite encoding for this switch.
            R.id.esb_need_agree -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_need_agree).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_need_agree).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_need_agree).openSwitch()
                }
                updateInfo()
            }
            R.id.esb_last_time -> {
                if (findViewById<EaseSwitchButton>(R.id.esb_last_time).isSwitchOpen) {
                    findViewById<EaseSwitchButton>(R.id.esb_last_time).closeSwitch()
                } else {
                    findViewById<EaseSwitchButton>(R.id.esb_last_time).openSwitch()
                }
                updateInfo()
            }
            R.id.ll_update_login_pwd -> {
                val intent = Intent(this, UpdatePwdActivity::class.java)
                // The started screen receives a type extra; this row passes 0 and the
                // forgot-password row below passes 2.
                intent.putExtra("type", 0)
                startActivity(intent)
            }
            R.id.ll_forget_login_pwd -> {
                val intent = Intent(this, CheckPhoneActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
        }
    }

    /**
     * Sets each switch from a bean flag. A switch opens only on an exact match ("1", or "2" for
     * group_invite), so null, empty or any other value leaves it closed. For example, group_invite
     * "2" opens esb_need_agree, while is_show_time "2" closes esb_last_time.
     */
    private fun updateUI(bean: LoginBean) {
        if (bean.is_verification == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_need_verify).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_need_verify).closeSwitch()
        }
        if (bean.is_mobile_verification == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_phone).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_phone).closeSwitch()
        }
        if (bean.is_number_verification == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_account).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_account).closeSwitch()
        }

        // For group invites "2" means the switch is on, unlike the other flags
        if (bean.group_invite == "2") {
            findViewById<EaseSwitchButton>(R.id.esb_need_agree).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_need_agree).closeSwitch()
        }
        // esb_qr_code is driven by is_business_verification and esb_business_card by
        // is_photo_verification, matching the pairing that updateInfo sends.
        if (bean.is_business_verification == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_qr_code).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_qr_code).closeSwitch()
        }
        if (bean.is_photo_verification == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_business_card).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_business_card).closeSwitch()
        }
        if (bean.is_show_time == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_last_time).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_last_time).closeSwitch()
        }
        if (bean.is_group_verification == "1") {
            findViewById<EaseSwitchButton>(R.id.esb_group).openSwitch()
        } else {
            findViewById<EaseSwitchButton>(R.id.esb_group).closeSwitch()
        }
    }

    /**
     * Builds the full flag set from the current switch positions: open becomes "1" and closed
     * becomes "2", except group_invite, which is the reverse. For example, with every switch
     * closed, seven flags are "2" and group_invite is "1". This encoding must stay the mirror of
     * updateUI so that a value read back from the server restores the same switch position.
     */
    private fun updateInfo() {
        val isVerification = if (findViewById<EaseSwitchButton>(R.id.esb_need_verify).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        val isMobileVerification = if (findViewById<EaseSwitchButton>(R.id.esb_phone).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        val isNumberVerification = if (findViewById<EaseSwitchButton>(R.id.esb_account).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        val isGroupVerification = if (findViewById<EaseSwitchButton>(R.id.esb_group).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        val isBusinessVerification = if (findViewById<EaseSwitchButton>(R.id.esb_qr_code).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        val isPhotoVerification = if (findViewById<EaseSwitchButton>(R.id.esb_business_card).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        val groupInvite = if (findViewById<EaseSwitchButton>(R.id.esb_need_agree).isSwitchOpen) {
            "2"
        } else {
            "1"
        }
        val isShowTime = if (findViewById<EaseSwitchButton>(R.id.esb_last_time).isSwitchOpen) {
            "1"
        } else {
            "2"
        }
        // Each key matches a user field of the same name, which the success callback below and
        // refreshData both copy.
        val httpParams = HttpParams()
        httpParams.put("is_verification", isVerification)
        httpParams.put("is_mobile_verification", isMobileVerification)
        httpParams.put("is_number_verification", isNumberVerification)
        httpParams.put("is_group_verification", isGroupVerification)
        httpParams.put("is_business_verification", isBusinessVerification)
        httpParams.put("is_photo_verification", isPhotoVerification)
        httpParams.put("group_invite", groupInvite)
        httpParams.put("is_show_time", isShowTime)
        OkGoRequest.post("https://api.example/user/editUserInfo", context, httpParams,
            object : JsonCallback<LazyResponse<Void>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<Void>>) {
                    // Copies the flags just sent onto the cached user object and re-saves it.
                    val user = AccountUtils.getUser()
                    // When no user is cached, the safe calls skip these assignments; refreshData
                    // throws in that case instead.
                    user?.is_verification = isVerification
                    user?.is_mobile_verification = isMobileVerification
                    user?.is_number_verification = isNumberVerification
                    user?.is_group_verification = isGroupVerification
                    user?.is_business_verification = isBusinessVerification
                    user?.is_photo_verification = isPhotoVerification
                    user?.group_invite = groupInvite
                    user?.is_show_time = isShowTime
                    AccountUtils.saveUserCache(user)
                    // Falls back to a fixed text when the response carries no message.
                    ToastUtil.showToast(response.message() ?: "成功")
                }
            })
    }

    /**
     * Fetches the server's copy of the user with an empty parameter set and routes it through
     * refreshData.
     */
    override fun getNetData() {
        super.getNetData()
        val params = HttpParams()
        OkGoRequest.post("https://api.example/user/getUserInfo", context, params,
            object : JsonCallback<LazyResponse<LoginBean>>(this, true) {
                override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                    super.onSuccess(response)
                    // Hands the server bean to refreshData, which uses only its eight privacy
                    // flags.
                    refreshData(response.body().data)
                }
            })
    }

     /**
      * Merges the server's eight privacy flags into the cached user and saves it. It then redraws
      * the switches from that cached object rather than from bean, so the screen shows exactly
      * what was saved. Other cached user fields keep their current values.
      */
     fun refreshData(bean: LoginBean) {
        // A missing cached user is treated as an error: a NullPointerException is thrown, and
        // nothing is saved or redrawn.
        val user = AccountUtils.getUser() ?: throw NullPointerException()
        user.is_verification = bean.is_verification
        user.group_invite = bean.group_invite
        user.is_mobile_verification = bean.is_mobile_verification
        user.is_number_verification = bean.is_number_verification
        user.is_group_verification = bean.is_group_verification
        user.is_business_verification = bean.is_business_verification
        user.is_photo_verification = bean.is_photo_verification
        user.is_show_time = bean.is_show_time
        AccountUtils.saveUserCache(user)
        updateUI(user)
    }
}
