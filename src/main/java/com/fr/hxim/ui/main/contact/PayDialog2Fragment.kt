/*
 * Shows a small centred dialog that collects a six-digit password and, depending on the pType
 * argument, sends it to one of two server endpoints. The factory methods pack arguments into a
 * Bundle, and onViewCreated unpacks them into the public fields. A text watcher on the separated
 * input then calls updatePayPwd when pType is "1", or setDevice when it is "2", once six
 * characters are entered. Both requests send the password only as a lowercase MD5 hash and dismiss
 * on success, which also notifies the optional dismiss listener.
 */
package com.fr.hxim.ui.main.contact

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.blankj.utilcode.util.EncryptUtils
import com.fr.hxim.R
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.requireView
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.utilcode.SizeUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.kenny.separatededittext.SeparatedEditText
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

class PayDialog2Fragment : DialogFragment() {
    var pType="0";
    var login_lock="0";
    var pay_pwd="";

    var device_id="";
    var state="";
    companion object {
        /**
         * Builds the login-lock variant; device_id and state are not put in the arguments, so
         * onViewCreated later reads them as "0".
         */
        fun newInstance(login_lock: String?,pType: String?): PayDialog2Fragment {
            var  fragment=PayDialog2Fragment();
            fragment.arguments=Bundle().apply {
                putString("pType", pType)
                putString("login_lock", login_lock)
            }
            return fragment;
        }
        /**
         * Builds the device-setting variant; login_lock is not put in the arguments and later
         * reads as "0".
         */
        fun newInstance(device_id: String?,state: String?,pType: String?): PayDialog2Fragment {
            var  fragment=PayDialog2Fragment();
            fragment.arguments=Bundle().apply {
                putString("pType", pType)
                putString("device_id", device_id)
                putString("state", state)
            }
            return fragment;
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 请求窗口风格
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window? = dialog?.window
        // 设置背景色为透明
        window?.setBackgroundDrawableResource(R.color.transparent)

        return inflater.inflate(
            R.layout.dialog_input_pay_pwd2, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every missing argument defaults to "0", so a dialog created without either factory has
        // pType "0" and sends nothing when six digits are typed.
        pType=arguments?.getString("pType") ?: "0";
        login_lock=arguments?.getString("login_lock") ?: "0";
        device_id=arguments?.getString("device_id") ?: "0";
        state=arguments?.getString("state") ?: "0";

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<SeparatedEditText>(R.id.edit_hollow).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable) {
                // Fires after every edit but acts only at exactly six characters; clearing the
                // field after an error drops the length back to 0, so the next full entry submits
                // again.
                if (s.toString().length == 6) {
                    pay_pwd = requireView().findViewById<SeparatedEditText>(R.id.edit_hollow).getText().toString();

                    if(pType=="1"){
                        updatePayPwd();
                    }else if(pType=="2"){
                        setDevice();
                    }


                }
            }

        })
    }


    override fun onResume() {
        super.onResume()
        // Fixes the window at 260 by 150 dp, converted to pixels, centred, with a 40% dim behind
        // it, applied again on every resume.
        dialog?.window?.setLayout(SizeUtils.dp2px(260f), SizeUtils.dp2px(150f))
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val params = dialog?.window?.attributes
        params?.dimAmount = 0.4f
        dialog?.window?.attributes = params
    }

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.onDismissListener = listener
    }

    /**
     * Runs the base dismissal first, then forwards to the listener if one was registered through
     * setOnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialog)
        }
    }

    fun  updatePayPwd(){
        // The typed password is never sent as is: a fixed suffix is appended, the result is hashed
        // with MD5, and the hex is lowercased.
        val params = HttpParams()
        //参数
        params.put("password", EncryptUtils.encryptMD5ToString(pay_pwd+"im").toLowerCase())

        params.put("login_lock", login_lock)
        OkGoRequest.post("https://im-service.example/user/deviceLock", context, params, object : JsonCallback<LazyResponse<Void?>?>() {
            override fun onSuccess(response: Response<LazyResponse<Void?>?>) {

                ToastUtil.showToast( "成功")
                // On success the cached user's login_lock flips, so "0" becomes "1" and any other
                // value becomes "0"; the cache is then saved so later reads see the new state.
                var user = AccountUtils.getUser()
                if(user?.login_lock=="0"){
                    user?.login_lock="1"
                }else{
                    user?.login_lock="0"
                }
                AccountUtils.saveUserCache(user);
                dismiss()
            }

            override fun onError(response: Response<LazyResponse<Void?>?>?) {
                super.onError(response)
                // On failure the entry is cleared so the user can type it again; if the fragment's
                // view is already gone, view is null and nothing happens.
                view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()

            }
        })
    }

    private fun setDevice(){
        val params = HttpParams()
        //参数
        params.put("device_id", device_id)
        // 以"3-"开头的状态只提交其后的备注
        if(state.startsWith("3-")){
            // With limit 2 and a leading "3-", the split gives an empty first part and the rest:
            // "3-lost" gives ["", "lost"], so "lost" is sent as beizhu and no state parameter is
            // added.
            val   datas: List<String> = state.split("3-", limit = 2)
            try {
                params.put("beizhu", datas.get(1))
            }catch (e:Exception){
            }
        }else{
            params.put("state", state)
        }

        params.put("password", EncryptUtils.encryptMD5ToString(pay_pwd+"im").toLowerCase())
        // Only onSuccess is defined here, so on failure the dialog stays open and nothing in this
        // class clears the entry.
        OkGoRequest.post("https://im-service.example/user/setDevice", this, params, object : JsonCallback<LazyResponse<String?>?>(
            context,
            true
        ) {
            override fun onSuccess(response: Response<LazyResponse<String?>?>) {
               dismiss()
            }
        })
    }
}
