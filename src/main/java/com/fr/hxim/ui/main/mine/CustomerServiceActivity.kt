/*
 * Shows a contact screen whose call link opens the phone dialer with a fixed number filled in.
 */
package com.fr.hxim.ui.main.mine

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity

class CustomerServiceActivity : BaseActivity() {

	override fun loadViewLayout() {
		setContentView(R.layout.activity_customer_service)
	}


	override fun processLogic() {
		setActivityTitle("联系客服")
		findViewById<TextView>(R.id.tv_call).setOnClickListener(object : View.OnClickListener {
			override fun onClick(v: View?) {
				// ACTION_DIAL only opens the dialer for the user to confirm, so no call starts by
				// itself and no call permission is needed.
				var intent = Intent(Intent.ACTION_DIAL)
				var data = Uri.parse("tel:" + "55501234")
				intent.setData(data)
				startActivity(intent)
			}
		})
	}

}
