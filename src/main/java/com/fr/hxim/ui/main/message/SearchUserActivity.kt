/*
 * Lets the user look up another user by the text typed in one search field, then opens a profile
 * screen for a match. Pressing the keyboard's search action sends the text to the server through
 * searchFriend. The reply either opens UserInfoActivity through showUserInfo or reveals the
 * not-found label, and clearing the field hides that label again.
 */
package com.fr.hxim.ui.main.message

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.message.bean.FriendInfobean
import com.fr.hxim.util.utilcode.KeyboardUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.fr.hxim.widget.EditTextZD
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class SearchUserActivity : BaseActivity(),View.OnClickListener {

	override fun loadViewLayout() {
		setContentView(R.layout.activity_search_user)
	}

	override fun processLogic() {
		//返回 注册点击
		findViewById<TextViewJCG>(R.id.btn_cancel).setOnClickListener(this)

		//编辑框监听事件
		val searchView = findViewById<EditTextZD>(R.id.et_search_info)
		searchView.setOnEditorActionListener(object : TextView.OnEditorActionListener {
			override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
				//判断是否为搜索键，再做相应的输入法操作
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					KeyboardUtils.hideSoftInput(this@SearchUserActivity)
					val etEmail = findViewById<EditTextZD>(R.id.et_search_info)
					val email = etEmail.text.toString()
					// TextUtils.isEmpty checks only for zero length, so input made only of spaces
					// is still sent to the server.
					if (TextUtils.isEmpty(email)) {
						ToastUtils.showShort("请输入ID或者手机号")
						// Returning true consumes the action even though no search is made.
						return true
					}
					searchFriend(email)
					return true
				}
				return false
			}
		})

		val searchView2 = findViewById<EditTextZD>(R.id.et_search_info)
		searchView2.addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable) {}
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
			// Only a fully cleared field hides the label, so editing a non-empty query leaves an
			// earlier not-found message on screen.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				if(TextUtils.isEmpty(s.toString())){
					findViewById<TextViewJCG>(R.id.tv_user_not_exist).visibility= View.GONE
				}
			}
		})
	}

 	public fun showUserInfo(friendInfobean: FriendInfobean){
 		findViewById<TextViewJCG>(R.id.tv_user_not_exist).visibility= View.GONE
		// The activity's own intent is retargeted instead of a new one being built, and only the
		// found user's name is added as an extra.
		intent.setClass(this,UserInfoActivity::class.java)
		intent.putExtra("name",friendInfobean.name)
		startActivity(intent)
	}

	private fun searchFriend(searchKey:String){
		val params = HttpParams()
		params.put("searchKey", searchKey)
		// The typed text goes to the server as the single searchKey form field.
		OkGoRequest.post<LazyResponse<FriendInfobean>>("https://im-api.example/im/user/searchUser", this, params, object : JsonCallback<LazyResponse<FriendInfobean>>(context,true) {
			override fun onSuccess(response: Response<LazyResponse<FriendInfobean>>) {
				super.onSuccess(response)
				// When data is null the not-found label is shown and no profile screen opens.
				if(response.body().data != null){
					showUserInfo(response.body().data!!)
				} else {
					findViewById<TextViewJCG>(R.id.tv_user_not_exist).visibility= View.VISIBLE
				}
			}
		})
	}

	override fun onClick(view: View) {
		when (view.id) {
			com.furao.taowoshop.R.id.btn_cancel -> finish()
			else -> {
			}
		}
	}

}
