/*
 * Shows the wallet security menu. processLogic sets the title and registers the activity as the
 * click listener for three rows. onClick then dispatches on the clicked view's id to open either
 * the lock screen or the password screen.
 */
package com.fr.hxim.ui.main.mine.wallet

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.mine.setting.SecurityLockActivity
import com.fr.hxim.ui.main.mine.setting.UpdatePwdActivity

class WalletSecurityActivity : BaseActivity(), View.OnClickListener {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_wallet_security)
    }

    override fun processLogic() {
        setActivityTitle("安全中心")

        findViewById<ConstraintLayout>(R.id.cl_lock).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_pay_pwd).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_forget_pwd).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids not listed below fall through the when and do nothing.
        when (v.id) {
            R.id.cl_lock -> {
                startActivity(Intent(this, SecurityLockActivity::class.java))
            }
            // Both password rows open the same screen and differ only in the "type" extra: 1 here
            // and 3 below.
            R.id.cl_pay_pwd -> {
                val i = Intent(this, UpdatePwdActivity::class.java)
                i.putExtra("type", 1)
                startActivity(i)
            }
            R.id.cl_forget_pwd -> {
                val i = Intent(this, UpdatePwdActivity::class.java)
                i.putExtra("type", 3)
                startActivity(i)
            }
        }
    }
}
