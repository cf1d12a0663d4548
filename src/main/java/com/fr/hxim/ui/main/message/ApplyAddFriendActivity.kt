/*
 * Shows a friend-verification screen where the user edits a greeting and sends a friend request.
 * processLogic sets up the header button, styles the greeting field on focus, reads the target
 * name from the launching Intent and pre-fills the greeting. Tapping the right-hand header button
 * posts the request, and the screen closes only after the server reports success.
 */
package com.fr.hxim.ui.main.message

import android.graphics.Color
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.widget.EditTextZD
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.model.HttpParams

class ApplyAddFriendActivity : BaseActivity(), View.OnClickListener {
    private var user_id: String? = null
    private var name: String? = null
    private var add_type: String? = null
    override fun loadViewLayout() {
        setContentView(R.layout.activity_apply_add_friend)
    }

    override fun processLogic() {
        setActivityTitle("朋友验证")
        findViewById<TextViewJCG>(R.id.tv_right)!!.text = "发送"
        findViewById<TextViewJCG>(R.id.tv_right)!!.visibility = View.VISIBLE
        // Captures the underline's original background state before any focus change, so that
        // losing focus restores it with a fresh drawable rather than the colour set on focus; if
        // the line has no background, restoring sets it to null.
        val lineBgState = findViewById<View>(R.id.v_et_line)!!.background?.constantState
        findViewById<EditTextZD>(R.id.et_hello)!!.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                val v_et_line = findViewById<View>(R.id.v_et_line)!!
                if (hasFocus) v_et_line.setBackgroundColor(Color.parseColor("#0DD18E"))
                else v_et_line.background = lineBgState?.newDrawable()
            }
        }
        user_id = intent.getStringExtra("user_id")
        // A missing name extra becomes an empty string, so the request always sends a non-null
        // name.
        name = intent.getStringExtra("name") ?: ""
        add_type = intent.getStringExtra("add_type")
        // Pre-fills the greeting with a fixed prefix plus the signed-in user's nickname, and the
        // next line puts the cursor at its end; a null user from getUser() throws here, so this
        // screen needs a logged-in account.
        findViewById<EditTextZD>(R.id.et_hello)!!.setText("我是" + AccountUtils.getUser()!!.nickname)
        findViewById<EditTextZD>(R.id.et_hello)!!.setSelection(findViewById<EditTextZD>(R.id.et_hello)!!.text.toString().length)
        findViewById<TextViewJCG>(R.id.tv_right).setOnClickListener(this)
    }

    private fun applyAddFriend() {
        val params = HttpParams()
        params.put("name", name)
        params.put("msg", findViewById<EditTextZD>(R.id.et_hello).text.toString())
        // Posts the name and the current greeting text as form params; onSuccess calls super first
        // and then finishes, so a failed request leaves the screen open for another try.
        OkGoRequest.post<LazyResponse<Void>>("https://api.example/im/user/submitApply", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: com.lzy.okgo.model.Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                finish()
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            com.furao.taowoshop.R.id.tv_right -> {
                applyAddFriend()
            }
        }
    }
}
