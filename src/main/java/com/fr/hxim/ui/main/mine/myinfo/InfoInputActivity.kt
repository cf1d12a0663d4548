/*
 * Lets the user edit one profile field, chosen by the "type" intent extra: nickname (1), signature
 * (2) or ID (3). loadViewLayout prefills the input from the extras and sets the title and hint.
 * processLogic keeps the save button disabled until the input's focus changes. onClick validates
 * the trimmed text and passes it to updateInfo, which posts only the non-empty fields, then
 * updates and saves the cached user, closes the screen and shows a toast.
 */
package com.fr.hxim.ui.main.mine.myinfo

import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

/**
 * 编辑个人资料
 */
class InfoInputActivity : BaseActivity(), View.OnClickListener {
    /**
     * Holds the prefilled value from the intent for types 1 and 2; for type 3 it stays empty.
     */
    private var GetString = ""

    // 1 = nickname, 2 = signature, 3 = ID
    private var type = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_mine_detail_input)
        // A missing extra falls back to 1, so the screen acts as the nickname editor.
        type = intent.getIntExtra("type", 1)
        findViewById<TextViewJCG>(R.id.tv_right).text = "保存"
        findViewById<TextViewJCG>(R.id.tv_right).visibility = View.VISIBLE
        // If the expected extra is absent, the !! throws, the exception is printed and the title
        // and hint for that type are left unset.
        try {
            if (type == 1) {
                GetString = intent.getStringExtra("nick")!!
                findViewById<EditText>(R.id.et_content).setText(GetString)
                // Puts the cursor after the prefilled text; for "Tom" the selection is 3.
                findViewById<EditText>(R.id.et_content).setSelection(GetString.length)
                findViewById<TextViewJCG>(R.id.tv_title).text = "更改昵称"
                findViewById<EditText>(R.id.et_content).hint = "请输入昵称，2-16个字符"
            } else if (type == 2) {
                GetString = intent.getStringExtra("user_signature")!!
                findViewById<EditText>(R.id.et_content).setText(GetString)
                findViewById<EditText>(R.id.et_content).setSelection(GetString.length)
                findViewById<TextViewJCG>(R.id.tv_title).text = "个性签名"
                findViewById<EditText>(R.id.et_content).hint = "请输入个性签名"
            } else if (type == 3) {
                //id
                findViewById<TextViewJCG>(R.id.tv_title).text = "ID"
                findViewById<EditText>(R.id.et_content).hint = "请输入ID(仅可设置一次)"
                // Assigning filters replaces any filters set in the layout, leaving only the
                // 16-character cap.
                findViewById<EditText>(R.id.et_content).filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<TextViewJCG>(R.id.tv_right).setOnClickListener(this)
    }

    override fun processLogic() {
        // The focus listener enables the button on any focus change, gained or lost, and nothing
        // disables it again.
        findViewById<TextViewJCG>(R.id.tv_right).isEnabled = false
        findViewById<EditText>(R.id.et_content).onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            findViewById<TextViewJCG>(R.id.tv_right).isEnabled = true
        }
    }



    /**
     * 更新用户信息
     */
    private fun updateInfo(sign: String, nick_name: String) {
        val params = HttpParams()
        // onClick passes "" for the field it is not editing, so these checks send only the edited
        // field.
        if (!TextUtils.isEmpty(sign)) {
            params.put("user_signature", sign)
        }
        if (!TextUtils.isEmpty(nick_name)) {
            params.put("nickname", nick_name)
        }
        OkGoRequest.post(
            "https://api.server.example/user/editUserInfo", context, params,
            object : JsonCallback<LazyResponse<Void?>>(
                this@InfoInputActivity,
                true
            ) {
                override fun onSuccess(response: Response<LazyResponse<Void?>>) {
                    // Applies the same non-empty rule to the cached user, so the untouched field
                    // keeps its old value.
                    val loginBean = AccountUtils.getUser()
                    if (!TextUtils.isEmpty(sign)) {
                        loginBean!!.user_signature = sign
                    }
                    if (!TextUtils.isEmpty(nick_name)) {
                        loginBean!!.nickname = nick_name
                        //更新环信
                        val userProfileManager =
                            DemoHelper.getInstance().getUserProfileManager()
                        // Also pushes the new nickname to the chat profile manager, so the chat
                        // side shows it.
                        userProfileManager.updateCurrentUserNickName(nick_name)
                    }
                    // Saved once, after both fields have been applied.
                    AccountUtils.saveUserCache(loginBean)
                    finish()
                    val message = response.message()
                    // Falls back to the default text when the response has no message.
                    ToastUtil.showToast(message ?: "成功")
                }
            })
    }

    override fun onClick(view: View) {
        var et_string: String
        when (view.id) {
            com.furao.taowoshop.R.id.tv_right -> {
                if (type == 1) {
                    // The trim predicate removes spaces and control characters (code points up to
                    // ' ') from both ends.
                    et_string = findViewById<EditText>(R.id.et_content).getText().toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(et_string)) {
                        ToastUtils.showShort("昵称不能为空")
                        return
                    }
                    et_string = findViewById<EditText>(R.id.et_content).getText().toString().trim { it <= ' ' }
                    // Checks the trimmed length: "  a " becomes "a", length 1, and is rejected; 16
                    // characters pass and 17 fail.
                    if (et_string.length < 2 || et_string.length > 16) {
                        ToastUtils.showShort("请输入昵称，2-16个字符")
                        return
                    }
                    updateInfo("", et_string)
                } else if (type == 2) {
                    // Signatures have no length check here, only the non-empty check below.
                    et_string = findViewById<EditText>(R.id.et_content).getText().toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(et_string)) {
                        ToastUtils.showShort("签名不能为空")
                        return
                    }
                    updateInfo(et_string, "")
                }
            }
        }
    }
}
