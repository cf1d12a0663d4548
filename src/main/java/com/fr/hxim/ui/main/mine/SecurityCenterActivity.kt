/*
 * Serves as a security-settings menu. It registers itself as the click listener for eight rows,
 * and onClick dispatches on the clicked view's id to open the matching screen. Four rows share
 * UpdatePwdActivity and tell it apart by the integer "type" extra: 0 for login password, 1 for pay
 * password, 2 for the forgot-login-password row and 3 for the forgot-pay-password row. Two rows
 * branch on the cached user's is_authentication value before choosing their target. The other rows
 * open their screens without checking any user state.
 */
package com.fr.hxim.ui.main.mine

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.album.preview.VerifyFaceActivity
import com.fr.hxim.ui.main.mine.setting.PrivacySafeActivity
import com.fr.hxim.ui.main.mine.setting.SecurityLockActivity
import com.fr.hxim.ui.main.mine.setting.UpdatePwdActivity
import com.fr.hxim.util.AccountUtils

class SecurityCenterActivity : BaseActivity(), View.OnClickListener {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_security_center)
    }
    override fun processLogic() {
        setActivityTitle("安全中心")
        // Each row must be registered here, or onClick will never see its id.
        findViewById<ConstraintLayout>(R.id.cl_private).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_device).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_verify).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_login_pwd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_forget_pwd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_lock).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_pay_pwd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_forget_pay_pwd).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_private -> startActivity(Intent(this, PrivacySafeActivity::class.java))
            R.id.cl_device -> startActivity(Intent(this, DeviceListActivity::class.java))
            // The real-name row: a verified user's real-name info, else the real-name face check.
            R.id.cl_verify -> if (AccountUtils.getUser()?.is_authentication == 1) startActivity(Intent(this, IdInfoActivity::class.java)) else {
                val intent = Intent(this, VerifyFaceActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.cl_login_pwd -> {
                val intent = Intent(this, UpdatePwdActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)
            }
            // Only a present user with is_authentication equal to 0 is sent to the face check.
            // This launch passes no type extra and shows a toast asking for real-name verification
            // first. A missing user or any other value, such as 2, goes straight to the reset
            // screen with type 2. That value of 2 would still count as unverified on the real-name
            // row above.
            R.id.cl_forget_pwd -> if (AccountUtils.getUser()!=null&&AccountUtils.getUser()?.is_authentication==0){
                startActivity(Intent(context, VerifyFaceActivity::class.java))
                ToastUtils.showShort("请先进行实名认证")
                return
            }else {
                val intent = Intent(this, UpdatePwdActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
            }
            R.id.cl_pay_pwd -> {
                val intent = Intent(this, UpdatePwdActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.cl_forget_pay_pwd -> {
                val intent = Intent(this, UpdatePwdActivity::class.java)
                intent.putExtra("type", 3)
                startActivity(intent)
            }
            R.id.cl_lock -> startActivity(Intent(this, SecurityLockActivity::class.java))
        }
    }
}
