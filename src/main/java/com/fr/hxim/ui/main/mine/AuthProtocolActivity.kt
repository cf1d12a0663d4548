/*
 * Asks the user to accept a real-name authorization agreement before going on to identity
 * verification. Ticking the box enables the commit button, and pressing it posts the user token.
 * On success the cached user is marked as having agreed and the user is sent to
 * RealVerifyActivity.
 */
package com.fr.hxim.ui.main.mine

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.ui.main.mine.verify.RealVerifyActivity
import com.fr.hxim.util.AccountUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class AuthProtocolActivity : BaseActivity() {

	override fun loadViewLayout() {
		setContentView(R.layout.activity_auth_protocol)
	}

	override fun processLogic() {
		setActivityTitle("实名信息授权")
		findViewById<CheckBox>(R.id.cb).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
			override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
				// Unticking disables the button again, so agreePay can only be triggered while the
				// box is ticked.
				findViewById<Button>(R.id.btn_commit).isEnabled=isChecked
			}
		})
		findViewById<Button>(R.id.btn_commit).setOnClickListener(object :View.OnClickListener{
			override fun onClick(v: View?) {
				agreePay()
			}
		})
	}

	private fun agreePay(){
		val params = HttpParams()
		params.put("token", AccountUtils.getUserToken())

		var request2 = OkGo.post<LazyResponse<Void>>("https://im-api.example/Api/user_api/isagreement").params(params)
		request2.execute(object : JsonCallback<LazyResponse<Void>>(context,false) {
			override fun onSuccess(response: Response<LazyResponse<Void>>) {
				super.onSuccess(response)
				var user= AccountUtils.getUser()
				if (user != null) {
					// Setting the flag on the cached user and saving it lets later reads of the
					// cache see the agreement without another request.
					user.isagreement="1"
				}
				AccountUtils.saveUserCache(user)

				// This screen is finished after the jump, so Back does not return to the
				// agreement.
				jumpToActivityAndClearTop(RealVerifyActivity::class.java)
				finish()
			}
		})
	}

}
