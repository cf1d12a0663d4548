/*
 * Lets the user edit their nickname within a group and save it to the server. processLogic fills
 * the edit field from the intent extras and routes clicks on the right-hand title button to
 * exitNickName. exitNickName trims the entered text and refuses an empty result with a toast.
 * Otherwise it posts the group number and the trimmed nickname, then shows a toast and closes the
 * screen once the request succeeds.
 */
package com.fr.hxim.ui.main.contact

import android.text.TextUtils
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.util.utilcode.ToastUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import kotlinx.android.synthetic.main.activity_group_nmae.*

class UserNameActivity : BaseActivity(), View.OnClickListener {
    private var groupName: String = ""
    private var group_number: String = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_group_nmae)
    }

    override fun processLogic() {
        setActivityTitle("我的群昵称")
        tv_right_blue.visibility = View.VISIBLE
        tv_right_blue.text = "保存"
        tv_right_blue.setTextColor(resources.getColor(R.color.black_deep))
        // Missing extras fall back to empty strings, so both fields are never null. An absent
        // group_number is posted as an empty value.
        groupName = intent.getStringExtra("name")?:""
        group_number = intent.getStringExtra("group_number")?:""
        mEditText.setText(groupName)
        tv_right_blue.setOnClickListener(this)

    }

    private fun exitNickName() {
        var group_name: String = mEditText.text.toString()
        var inValue: String = ""
        // trim leading and trailing whitespace/control characters
        var i = 0
        // len starts at the last index. For "  ab " (length 5), the forward scan stops at i=2 on
        // 'a', then the backward scan lowers len from 4 to 3, so subSequence(2, 4) gives "ab".
        var len = group_name.length - 1
        var flag = false
        while (i <= len) {
            // flag switches the scan from the front to the back. Any character whose code is at or
            // below the space counts as trimmable.
            var c = if (!flag) group_name[i] else group_name[len]
            if (!flag) {
                if (c <= ' ') {
                    i++
                } else {
                    flag = true
                }
            } else {
                if (c <= ' ') {
                    len--
                } else {
                    break
                }
            }
        }
        // If the text is all whitespace, i runs past len. For example "   " ends with i=3 and
        // len=2, so subSequence(3, 3) yields an empty string.
        inValue = group_name.subSequence(i, len + 1).toString()

        if (android.text.TextUtils.isEmpty(inValue)){
            ToastUtils.showShort("群昵称不能为空")
            return
        }

        val params = HttpParams()
        params.put("group_number", group_number)
        params.put("group_nickname", inValue)

        // onSuccess calls the superclass handler first, and only then shows the toast and
        // finishes.
        OkGoRequest.post<LazyResponse<Void>>("https://im-api.example/im/group/exitNickName", this, params, object : JsonCallback<LazyResponse<Void>>(context, true) {
            override fun onSuccess(response: Response<LazyResponse<Void>>) {
                super.onSuccess(response)
                ToastUtils.showShort("修改成功")
                finish()
            }
        })

    }

    override fun onClick(view: View) {
        when (view.id) {
            // The ids here come from the com.furao.taowoshop R class, not the com.fr.hxim one
            // imported above.
            com.furao.taowoshop.R.id.img_back -> finish()
            com.furao.taowoshop.R.id.tv_right_blue -> {
                exitNickName()
            }
        }
    }
}
