/*
 * Shows the account-cancellation notice; confirming opens the screen that handles face
 * verification, the SMS code and the deletion itself.
 */
package com.fr.hxim.ui.main.register

import android.content.Intent
import android.widget.Button
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity

class CancelAccountActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_cancel_account)
        setActivityTitle("账号注销")
    }

    override fun processLogic() {
        findViewById<Button>(R.id.btn_sure).setOnClickListener {
            startActivity(Intent(this,CancelAccConfirmActivity::class.java))
        }
    }
}
