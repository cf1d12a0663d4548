/*
 * Shows a six-digit payment-password dialog and, once all six digits are in, sends one of nine
 * payment requests chosen by payType. Callers build it through a newInstance overload, which
 * stores values in the arguments bundle. onViewCreated copies those values into fields, shows the
 * amount and fetches the current balance. Each request MD5-hashes the digits plus a fixed suffix
 * and sends the lowercase hex with the fields its branch needs. On success the dialog closes, and
 * some branches also post an EventBus message, show a toast or open a screen; on error most
 * branches clear the input for another try.
 */
package com.fr.hxim.ui.main.contact

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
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
import android.widget.TextView

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import com.fr.hxim.BoxInfoActivity
import com.fr.hxim.R
import com.fr.hxim.bean.GetBoxInfo
import com.fr.hxim.bean.RedPacketBean
import com.fr.hxim.bean.TransferBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.JsonCallback2
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.web.WebViewStyle2Activity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.SizeUtils
import com.google.gson.Gson
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.kenny.separatededittext.SeparatedEditText
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import java.util.Locale

/**
 * Fields keep these initial values only until onViewCreated overwrites them from the arguments, so
 * any value set on them before the view exists is replaced.
 */
class PayDialogFragment : DialogFragment() {
    var quantity = ""
    var myTitle = ""
    var money = ""
    /**
     * Sent as get_user by both the red-packet and the transfer requests.
     */
    var allow_get_user_id = ""
    /**
     * Sent as number by the red-packet request only; a missing argument keeps it at "0".
     */
    var group_id = "0"
    /**
     * Holds the raw six digits from the moment they are complete; every request method hashes it
     * before putting it in the params.
     */
    var pay_pwd = ""
    var icon_id = 0
    var gift_type = "1"
    /**
     * Selects the request in afterTextChanged. Values 1 to 9 each map to one method; any other
     * value means a complete password sends nothing and the dialog stays open.
     */
    var payType = "1"
    var login_lock = "0"
    /**
     * Meaning depends on payType: withdrawal sends certifyId and cardNo under those names,
     * recharge sends cardNo as code, and the payType 6 request sends them as pid and sex.
     */
    var certifyId = ""
    var cardNo = ""
    /**
     * The setter is exposed to Java as setId. The value comes from the "id" argument and is sent
     * as id, pid, order_id or cover_id depending on payType.
     */
    @set:JvmName("setId")
    var id_2 = ""
    /**
     * ext1 to ext4 have no fixed meaning: payType 7 sends all four as images, age, msg and city,
     * and payType 8 sends the first three as addr, name and mobile.
     */
    var ext1 = ""
    var ext2 = ""
    var ext3 = ""
    var ext4 = ""

    /**
     * Removes the title bar and makes the window background transparent so only the inflated
     * layout's own drawing shows. requestWindowFeature must run before the dialog's content is
     * set, which DialogFragment does after this method returns.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.run {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window?.setBackgroundDrawableResource(R.color.transparent)
        }
        return inflater.inflate(R.layout.dialog_input_pay_pwd, container, false)
    }

    /**
     * Runs each time the view is created. It reloads every field from the arguments, so values
     * from the newInstance overload used win over the initial values above.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        quantity = arguments?.getString("quantity") ?: ""
        myTitle = arguments?.getString("title") ?: ""
        money = arguments?.getString("money") ?: ""
        allow_get_user_id = arguments?.getString("allow_get_user_id") ?: ""
        group_id = arguments?.getString("group_id") ?: "0"
        // getInt returns 0 for a missing key; the !! only throws when the fragment has no
        // arguments bundle at all.
        icon_id = arguments?.getInt("icon_id", 0)!!
        // A missing gift_type becomes an empty string here rather than keeping the field's initial
        // "1".
        gift_type = arguments?.getString("gift_type") ?: ""
        payType = arguments?.getString("payType") ?: "1"
        certifyId = arguments?.getString("certifyId") ?: ""
        cardNo = arguments?.getString("cardNo") ?: ""
        id_2 = arguments?.getString("id") ?: ""
        ext1 = arguments?.getString("ext1") ?: ""
        ext2 = arguments?.getString("ext2") ?: ""
        ext3 = arguments?.getString("ext3") ?: ""
        ext4 = arguments?.getString("ext4") ?: ""
        // The amount is shown exactly as the caller passed it; nothing here formats or checks it.
        view.findViewById<TextViewJCG>(R.id.tv_price).text = money
        // The balance arrives asynchronously and fills its own TextView later; the password can be
        // entered before it returns.
        balance()

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // The watcher runs after every edit, so deleting and retyping a digit can trigger another
        // submission once the length is back to six.
        view.findViewById<SeparatedEditText>(R.id.edit_hollow)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // submit as soon as all six digits are entered
                    if (s.toString().length == 6) {
                        // The text is read back from the widget rather than from s; both hold the
                        // same six characters at this point.
                        pay_pwd =
                            view.findViewById<SeparatedEditText>(R.id.edit_hollow).text
                                .toString()
                        // Exact string comparison: "01" or " 1" matches no branch and nothing is
                        // sent.
                        if (payType == "1") {   //红包
                            sendRedPack()
                        } else if (payType == "2") {    //转账
                            transfer()
                        } else if (payType == "3") {    //提现
                            withdrawalOrder()
                        } else if (payType == "4") {    //普通充值
                            chargeOrder()
                        } else if (payType == "5") {    //会员充值
                            vipCharge()
                        } else if (payType == "6") {    //盲盒
                            blindGet()
                        } else if (payType == "7") {    //盲盒
                            payBlindbox()
                        } else if (payType == "8") {
                            paybox()
                        } else if (payType == "9") {    //爱情封面
                            payGiftCover()
                        }
                    }
                }
            })
    }

    /**
     * Window settings are reapplied on every resume. The dialog is 260dp square and centred, with
     * the content behind dimmed to 40%. The attributes are assigned back because changes to the
     * returned params take effect only through that setter.
     */
    override fun onResume() {
        super.onResume()
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            dialogWindow.setLayout(SizeUtils.dp2px(260f), SizeUtils.dp2px(260f))
            dialogWindow.setGravity(Gravity.CENTER)
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val layoutParams = dialogWindow.attributes
            layoutParams.dimAmount = 0.4F
            dialogWindow.attributes = layoutParams
        }
    }

    /**
     * Holds at most one external listener; each call to the setter replaces the previous one.
     */
    private var onDismissListener: DialogInterface.OnDismissListener? = null
    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.onDismissListener = listener
    }

    /**
     * super.onDismiss runs first so the fragment's own dismissal handling finishes before the
     * caller's listener is told.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (onDismissListener != null) {
            onDismissListener!!.onDismiss(dialog)
        }
    }

    /**
     * Posts with no parameters. On success it writes a leading space plus the returned string into
     * tv_cur_balance. view?. skips the write if the fragment's view is gone when the reply
     * arrives.
     */
    private fun balance() {
        val params = HttpParams()
        OkGoRequest.post<LazyResponse<String>>(
            "https://pay-api.example/pay/localAmount", context,
            params,
            object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    view?.findViewById<TextViewJCG>(R.id.tv_cur_balance)?.text =
                        " " + response.body().data
                }
            })
    }

    /**
     * Sends title, tranAmount, password and get_user. While the request is pending, a cancelable
     * progress dialog is shown. Success posts event code 34 carrying the server's xs_id, then
     * closes both dialogs. Failure clears the digits and closes only the progress dialog, so the
     * user can retry.
     */
    fun transfer() {
        val params1 = HttpParams()
        params1.put("title", myTitle)
        params1.put("tranAmount", money)
        // The hash covers the digits followed by the fixed suffix. The hex digest is then
        // lowercased, so the server always receives 32 lowercase hex characters for any six-digit
        // input.
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        params1.put("get_user", allow_get_user_id)
        // This local val shadows the fragment's own dialog property. Inside the callbacks,
        // dialog.dismiss() closes the progress dialog and the bare dismiss() closes this fragment.
        val dialog = Dialog(context, R.style.progress_dialog)
        dialog.setContentView(R.layout.dialog_commom)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val msg = dialog.findViewById<TextView>(R.id.id_tv_loadingmsg)
        // context!! throws if the fragment has already been detached when a transfer is submitted.
        msg.text = context!!.getString(R.string.connecting)
        dialog.show()

        OkGoRequest.post<LazyResponse<TransferBean>>("https://pay-api.example/pay/transferGive", this,
            params1,
            object : JsonCallback<LazyResponse<TransferBean>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<TransferBean>>) {
                    super.onSuccess(response)
                    // Listeners identify this message only by the code 34 and receive the transfer
                    // id as its payload.
                    EventBusUtils.post(
                        EventBusUtils.EventMessage(
                            34,
                            response.body().data.xs_id
                        )
                    )
                    dialog.dismiss()
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<TransferBean>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                    dialog.dismiss()
                }
            })
    }

    /**
     * Follows the same pattern as transfer, adding the packet type, packet count and group number
     * to the params. Success posts event code 32 with the returned gift_id before closing both
     * dialogs.
     */
    fun sendRedPack() {
        val params1 = HttpParams()
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        params1.put("tranAmount", money)
        params1.put("title", myTitle)
        // Sends whatever gift_type held after onViewCreated, which is an empty string when the
        // caller gave none.
        params1.put("type", gift_type)
        params1.put("quantity", quantity) //红包个数
        params1.put("number", group_id)
        params1.put("get_user", allow_get_user_id)//用户id

        val dialog = Dialog(context, R.style.progress_dialog)
        dialog.setContentView(R.layout.dialog_commom)
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val msg = dialog.findViewById<TextView>(R.id.id_tv_loadingmsg)
        msg.text = context!!.getString(R.string.connecting)
        dialog.show()

        OkGoRequest.post<LazyResponse<RedPacketBean>>("https://pay-api.example/pay/giftGive", this,
            params1,
            object : JsonCallback<LazyResponse<RedPacketBean>>(context, true) {
                override fun onSuccess(response: Response<LazyResponse<RedPacketBean>>) {
                    super.onSuccess(response)
                    val red_package_id = response.body().data.gift_id

                    EventBusUtils.post(
                        EventBusUtils.EventMessage(
                            32,
                            red_package_id
                        )
                    )
                    dialog.dismiss()
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<RedPacketBean>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                    dialog.dismiss()
                }
            })
    }
    /**
     * Unlike the other requests, this one shows no progress dialog and does not override onError.
     * After a failure the six digits stay in the field, and the same text produces no new
     * submission until it is edited.
     */
    private fun withdrawalOrder() {
        val params1 = HttpParams()
        params1.put("certifyId", certifyId)
        params1.put("cardNo", cardNo)
        var passwd = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        passwd = passwd.lowercase(Locale.getDefault())
        params1.put("password", passwd)
        params1.put("tranAmount", money)
        OkGoRequest.post<LazyResponse<String>>("https://pay-api.example/pay/withdrawalOrder", context,
            params1,
            object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    // The fragment is dismissed before the toast; ToastUtils does not depend on
                    // this fragment, so the toast still appears.
                    dismiss()
                    ToastUtils.showShort("成功")
                }
            })
    }
    /**
     * Uses JsonCallback2 rather than JsonCallback. On success it opens a web page with the
     * server's data appended to the URL's data query value; on error it clears the digits.
     */
    private fun chargeOrder() {
        val params1 = HttpParams()
        params1.put("code", cardNo)
        params1.put("tranAmount", money)
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        OkGoRequest.post<LazyResponse<String>>("https://pay-api.example/pay/chargeOrder", context,
            params1,
            object : JsonCallback2<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    // startActivity and the activity reference both need an attached fragment, so
                    // a reply arriving after dismissal is dropped here.
                    if (!isAdded) return
                    val gson = Gson()
                    val intent = Intent(activity, WebViewStyle2Activity::class.java)
                    // Gson serialises the returned String as a JSON string literal, so a data
                    // value of abc is appended as "abc", quotes included.
                    val json = "http://h5-mall.example/#/pages/index/toPay?data=" + gson.toJson(response.body().data)
                    intent.putExtra("url", json)
                    startActivity(intent)
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<String>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                }
            })
    }
    /**
     * Sends only the item id and the hashed password, then shows a toast and closes on success.
     */
    private fun vipCharge() {
        val params1 = HttpParams()
        params1.put("id", id_2)
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        OkGoRequest.post<LazyResponse<String>>("https://pay-api.example/pay/vipCharge", this,
            params1,
            object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    super.onSuccess(response)
                    ToastUtils.showShort("成功!")
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<String>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                }
            })
    }

    /**
     * Sends certifyId as pid and cardNo as sex. On success it opens BoxInfoActivity with the
     * returned GetBoxInfo as the boxInfo extra, so that type must be storable in an Intent.
     */
    private fun blindGet() {
        val params1 = HttpParams()
        params1.put("pid", certifyId)
        params1.put("sex", cardNo)
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        OkGoRequest.post<LazyResponse<GetBoxInfo >>("https://pay-api.example/blind/get", this,
            params1,
            object : JsonCallback<LazyResponse<GetBoxInfo>>() {
                override fun onSuccess(response: Response<LazyResponse<GetBoxInfo>>) {
                    super.onSuccess(response)
                    // The toast is shown before the isAdded check, so it still appears when the
                    // fragment is already detached and no screen is opened.
                    ToastUtils.showShort("成功!")
                    if (!isAdded) return
                    val intent = Intent(activity, BoxInfoActivity::class.java)
                    intent.putExtra("boxInfo", response.body().data)
                    startActivity(intent)
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<GetBoxInfo>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                }
            })
    }
    /**
     * Sends id_2 as pid and the four ext values as images, age, msg and city. The fragment closes
     * only on success.
     */
    private fun payBlindbox() {
        val params1 = HttpParams()
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        params1.put("pid", id_2)
        params1.put("images", ext1)
        params1.put("age", ext2)
        params1.put("msg", ext3)
        params1.put("city", ext4)
        OkGoRequest.post<LazyResponse<String>>("https://pay-api.example/pay/blindbox", this,
            params1,
            object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    super.onSuccess(response)
                    ToastUtils.showShort("成功!")
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<String>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                }
            })
    }


    /**
     * Sends id_2 as order_id and the first three ext values as address, recipient and mobile; ext4
     * is not used by this request.
     */
    private fun paybox() {
        val params1 = HttpParams()
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        params1.put("order_id", id_2)
        params1.put("addr", ext1)    //详细地址
        params1.put("name", ext2)   //收件人
        params1.put("mobile", ext3)
        OkGoRequest.post<LazyResponse<String>>("https://pay-api.example/blind/paybox", this,
            params1,
            object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    super.onSuccess(response)
                    ToastUtils.showShort("成功!")
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<String>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                }
            })
    }

    /**
     * Sends only the cover id and the hashed password; the amount shown in the dialog is not part
     * of the request.
     */
    private fun payGiftCover() {
        val params1 = HttpParams()
        var pass = EncryptUtils.encryptMD5ToString(pay_pwd + "im")
        pass = pass.lowercase(Locale.getDefault())
        params1.put("password", pass)
        params1.put("cover_id", id_2)    //封面id
        OkGoRequest.post<LazyResponse<String>>("https://pay-api.example/pay/giftCover", this,
            params1,
            object : JsonCallback<LazyResponse<String>>() {
                override fun onSuccess(response: Response<LazyResponse<String>>) {
                    super.onSuccess(response)
                    ToastUtils.showShort("成功!")
                    dismiss()
                }

                override fun onError(response: Response<LazyResponse<String>>) {
                    super.onError(response)
                    view?.findViewById<SeparatedEditText>(R.id.edit_hollow)?.clearText()
                }
            })
    }


    /**
     * Each overload fills a different subset of argument keys. Any key it leaves out falls back to
     * the defaults in onViewCreated, so the overload must match the payType whose request reads
     * those fields.
     */
    companion object {
        /**
         * Supplies the fields read by payType 1 and 2; null strings are stored as-is and turn into
         * the onViewCreated fallbacks.
         */
        fun newInstance(
            quantity: String?,
            title: String?,
            money: String?,
            allow_get_user_id: String?,
            group_id: String?,
            icon_id: Int,
            gift_type: String?,
            payType: String?
        ): PayDialogFragment {
            val fragment = PayDialogFragment()
            val args = Bundle()
            args.putString("quantity", quantity)
            args.putString("title", title)
            args.putString("money", money)
            args.putString("allow_get_user_id", allow_get_user_id)
            args.putString("group_id", group_id)
            args.putInt("icon_id", icon_id)
            args.putString("gift_type", gift_type)
            args.putString("payType", payType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Supplies certifyId and cardNo, the fields read by payType 3, 4 and 6. Here money comes
         * before payType.
         */
        fun newInstance(
            certifyId: String,
            cardNo: String,
            money: String,
            payType: String
        ): PayDialogFragment {
            val fragment = PayDialogFragment()
            val args = Bundle()
            args.putString("certifyId", certifyId)
            args.putString("cardNo", cardNo)
            args.putString("money", money)
            args.putString("payType", payType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Supplies the id read by payType 5 and 9. Parameter order is id, payType, money, with
         * payType before money, unlike the overload above.
         */
        fun newInstance(
            id: String,
            payType: String,
            money: String
        ): PayDialogFragment {
            val fragment = PayDialogFragment()
            val args = Bundle()
            args.putString("id", id)
            args.putString("money", money)
            args.putString("payType", payType)
            fragment.arguments = args
            return fragment
        }
        /**
         * Supplies the fields for payType 7 and 8. pid is stored under the "id" key, so it ends up
         * in id_2 like the id of the other overloads.
         */
        fun newInstance(
            money: String,
            payType: String,
            pid: String,
            ext1: String,
            ext2: String,
            ext3: String,
            ext4: String,
        ): PayDialogFragment {
            val fragment = PayDialogFragment()
            val args = Bundle()
            args.putString("money", money)

            args.putString("payType", payType)
            args.putString("id", pid)

            args.putString("ext1", ext1)
            args.putString("ext2", ext2)
            args.putString("ext3", ext3)
            args.putString("ext4", ext4)
            fragment.arguments = args
            return fragment
        }

    }
}
