/*
 * Drives the "mine" tab. Each time the fragment resumes, it fetches the user profile and a
 * payment-open flag from the server, writes them into the cached user from AccountUtils, and
 * refreshes the header, ID, VIP badge, version label and balance-row visibility. One click handler
 * routes every row to its screen: some rows are gated by AccountUtils.checkPay, the balance row
 * goes through a camera-permission request and an authentication check, and customer service first
 * fetches a robot account and registers it with DemoHelper. The order shortcuts open shop pages in
 * an in-app web view, and the update row hands the version check to UpdateAppManager.
 */
package com.fr.hxim.ui.main.mine

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.MainActivity
import com.fr.hxim.ui.main.expand.VipActivity
import com.fr.hxim.ui.main.find.MyOrderActivity
import com.fr.hxim.ui.main.login.LoginBean
import com.fr.hxim.ui.main.mine.myinfo.MyInfoActivity
import com.fr.hxim.ui.main.mine.qrcode.MyQRCodeActivity
import com.fr.hxim.ui.main.mine.setting.SettingActivity
import com.fr.hxim.ui.main.mine.wallet.WalletActivity
import com.fr.hxim.ui.main.web.InnerWebViewActivity
import com.fr.hxim.update.UpdateAppHttpUtil
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.Constants
import com.fr.hxim.util.XImage
import com.fr.hxim.util.utilcode.AppUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chatuidemo.DemoHelper
import com.hyphenate.chatuidemo.domain.RobotUser
import com.hyphenate.chatuidemo.ui.ChatActivity
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vector.update_app.UpdateAppManager

import io.reactivex.functions.Consumer

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment(), View.OnClickListener {
    override fun getLayout(inflater: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.fragment_mine, null)
    }

    // Registers this fragment as the one listener for every clickable row, and onClick dispatches
    // on the view id. A new row therefore needs both a registration here and a branch there.
    override fun processLogic() {
        iv_ercode.setOnClickListener(this)
        cl_vip.setOnClickListener(this)
        cl_MyInfo.setOnClickListener(this)
        cl_order.setOnClickListener(this)
        cl_setting.setOnClickListener(this)
        cl_service.setOnClickListener(this)
        cl_safe.setOnClickListener(this)
        cl_balance.setOnClickListener(this)
        cl_help.setOnClickListener(this)
        cl_account_manage.setOnClickListener(this)
        cl_update.setOnClickListener(this)
        ll_order1.setOnClickListener(this)
        ll_order2.setOnClickListener(this)
        ll_order3.setOnClickListener(this)
        ll_order4.setOnClickListener(this)
        ll_order5.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            // The cast assumes the host activity is MainActivity, and the !! requires the fragment
            // to be attached.
            R.id.cl_MyInfo -> (activity!! as MainActivity).jumpToActivityAndClearTop(MyInfoActivity::class.java)
            // The balance row does not open the wallet directly: initPermission asks for the
            // camera permission and only continues to goWallet once it is granted.
            R.id.cl_balance ->  initPermission()

            R.id.cl_vip -> {
                // When checkPay returns false, this branch starts nothing.
                val b = AccountUtils.checkPay(context)
                if (b) {
                    startActivity(Intent(getContext(), VipActivity::class.java))
                }
            }

            R.id.cl_order ->  //我的订单
                startActivity(Intent(context, MyOrderActivity::class.java))
            R.id.cl_setting ->  //设置
                startActivity(Intent(getContext(), SettingActivity::class.java))
            R.id.cl_help ->  //帮助中心
                startActivity(Intent(context, HelpListActivity::class.java))
            R.id.cl_service ->  //在线客服: the help robot's chat
                goHelp()
            R.id.cl_safe -> {  //安全中心
                val b = AccountUtils.checkPay(context)
                if (b) {
                    startActivity(Intent(context, SecurityCenterActivity::class.java))
                }
            }
            R.id.cl_update ->  //软件更新
                updateApp()
            // Every extra is read from the cached user, so getUser() must be non-null here or the
            // !! throws.
            R.id.iv_ercode -> {
                val intent = Intent(activity, MyQRCodeActivity::class.java)
                intent.putExtra("title", "二维码")
                intent.putExtra("avatar", AccountUtils.getUser()!!.logo)
                intent.putExtra("qrCode", AccountUtils.getUser()!!.qr_code)
                intent.putExtra("nickname", AccountUtils.getUser()!!.nickname)
                intent.putExtra("account", AccountUtils.getUser()!!.user_name)
                activity!!.startActivity(intent)
            }
            R.id.ll_order1 -> {
                val intent = Intent(getContext(), InnerWebViewActivity::class.java)
                 // The four order shortcuts open the same order-list page and differ only in the
                 // status query value; the fifth opens the refund list instead.
                 intent.putExtra("url","http://shop.example/#/pages/users/order_list/index?status=0")
                startActivity(intent)
            }
            R.id.ll_order2 -> {
                val intent = Intent(getContext(), InnerWebViewActivity::class.java)
                 intent.putExtra("url","http://shop.example/#/pages/users/order_list/index?status=1")
                startActivity(intent)
            }
            R.id.ll_order3 -> {
                val intent = Intent(getContext(), InnerWebViewActivity::class.java)
                 intent.putExtra("url","http://shop.example/#/pages/users/order_list/index?status=2")
                startActivity(intent)
            }
            R.id.ll_order4 -> {
                val intent = Intent(getContext(), InnerWebViewActivity::class.java)
                 intent.putExtra("url","http://shop.example/#/pages/users/order_list/index?status=3")
                startActivity(intent)
            }
            R.id.ll_order5 -> {
                val intent = Intent(getContext(), InnerWebViewActivity::class.java)
                 intent.putExtra("url","http://shop.example/#/pages/users/refund/list")
                startActivity(intent)
            }
        }
    }

    // Called from getUserInfo on every resume. It copies the server's fields onto the cached user
    // and persists them with saveUserCache before the views are updated. The mapping is not always
    // by the same name: ercode becomes qr_code and name becomes user_name.
    fun refreshData(bean: LoginBean) {
        val user = AccountUtils.getUser()!!
        user.nickname = bean.nickname
        user.user_logo = bean.user_logo
        user.user_logo_thumb = bean.user_logo_thumb
        user.nickname = bean.nickname
        user.share_url = bean.share_url
        user.pay_pwd = bean.pay_pwd
        user.share_title = bean.share_title
        user.share_content = bean.share_content
        user.qr_code = bean.ercode
        user.is_authentication = bean.is_authentication
        user.logo = bean.logo

        user.user_name = bean.name

        user.levels = bean.levels
        user.image = bean.image
        user.is_faceauth = bean.is_faceauth
        user.isagreement = bean.isagreement
        user.background_picture = bean.background_picture
        user.group_statue = bean.group_statue
        user.bank_number = bean.bank_number

        user.login_lock = bean.login_lock
        user.is_verification = bean.is_verification
        user.pay_lock = bean.pay_lock
        user.lock_start = bean.lock_start
        user.lock_end = bean.lock_end

        // The isOpen callback also reads this cached field, and since both requests start together
        // in onResume, it may see the value from before or after this update.
        user.isOpen = bean.isOpen
        tvName.text = bean.nickname
        AccountUtils.saveUserCache(user)
        XImage.loadImage(ivHeader, user.logo)
        // The ID label and its long-press copy are set up only when user_name is non-empty.
        if (!TextUtils.isEmpty(AccountUtils.getUser()!!.user_name)) {
            tvAccount.text = "ID：${AccountUtils.getUser()!!.user_name}"
            // A long press puts a plain-text clip on the system clipboard and shows a toast.
            // Returning false reports the long press as not consumed.
            tvAccount.setOnLongClickListener {
                val clipboard: ClipboardManager =
                    activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", AccountUtils.getUser()!!.name)
                clipboard.primaryClip = clip
                ToastUtils.showShort("ID复制成功")
                false
            }
        }
        showVipSign()
        // Shows the installed app's version name.
        tv_version.text = AppUtils.getAppVersionName()

    }

    // On success, saveRobot registers the returned account before ChatActivity opens, with the
    // robot's IM name as userId and its nickname as title. The robot is therefore already in
    // DemoHelper's robot list when the chat starts.
    private fun goHelp() {
        val params = HttpParams()
        OkGoRequest.post("https://api.example/system/getRobot", context, params, object :
            JsonCallback<LazyResponse<HelpBean>>(getContext(),true) {
            override fun onSuccess(response: Response<LazyResponse<HelpBean>>) {
                super.onSuccess(response)
                saveRobot(response.body().data)
                startActivity(
                    Intent(activity, ChatActivity::class.java).putExtra(
                        "userId",
                        response.body().data.imname
                    ).putExtra("title", response.body().data.nickname)
                )
            }
        })
    }

    // Fetches a fresh profile on each resume and passes its data to refreshData.
    private fun getUserInfo() {
        val params = HttpParams()
        OkGoRequest.post("https://api.example/user/getUserInfo", context, params, object :
            JsonCallback<LazyResponse<LoginBean>>(getContext(),true) {
            override fun onSuccess(response: Response<LazyResponse<LoginBean>>) {
                super.onSuccess(response)
                refreshData(response.body().data)

            }
        })
    }

    // The balance row is shown and Constants.IS_PAY set true only when the cached user's isOpen is
    // 1 and the server returns true. Every other case hides the row and sets IS_PAY false,
    // including when there is no cached user. For example, cached isOpen 0 with server true still
    // gives isOpen 0 and a hidden row.
    private fun isOpen() {
        val params = HttpParams()
        OkGoRequest.post("https://api.example/system/isOpen", context, params, object :
            JsonCallback<LazyResponse<Boolean>>(getContext(),true) {
            override fun onSuccess(response: Response<LazyResponse<Boolean>>) {
                super.onSuccess(response)
                val user = AccountUtils.getUser()
                if(user!=null){
                    if(user.isOpen == 1){
                        if(response.body().data){
                            user.isOpen = 1
                            Constants.IS_PAY = true
                            cl_balance.visibility = View.VISIBLE
                        }else{
                            user.isOpen = 0
                            Constants.IS_PAY = false
                            cl_balance.visibility = View.GONE
                        }
                    }else{
                        // When the cached isOpen is not 1, the server's answer is not consulted.
                        user.isOpen = 0
                        Constants.IS_PAY = false
                        cl_balance.visibility = View.GONE
                    }
                }else{
                    Constants.IS_PAY = false
                    cl_balance.visibility = View.GONE
                }

            }
        })
    }

    // -------机器人
    private fun saveRobot(bean: HelpBean) {
        // Builds a new one-entry map keyed by the robot's IM name, with user_id set to the same
        // name, and assigns it as DemoHelper's robot list.
        val map: MutableMap<String, RobotUser> = HashMap()
        val robotUser = RobotUser(bean.imname)
        robotUser.avatar = bean.logo
        robotUser.nickname = bean.nickname
        robotUser.user_id = bean.imname
        map[bean.imname] = robotUser
        DemoHelper.getInstance().robotList = map
    }

    // Checks run in order: a user with is_authentication 0 is sent to the payment terms and stops
    // there; otherwise checkPay must return true before the wallet opens. With no cached user, the
    // safe call yields null rather than 0, so control falls through to checkPay.
    private fun goWallet() {
        // Not verified yet: the payment terms first, which lead on to real-name verification.
        if (AccountUtils.getUser()?.is_authentication == 0) {
            startActivity(Intent(context, PayProtocolActivity::class.java)
                .putExtra("privacy", "http://h5.shop.example/xy/#/pages/privacy")
                .putExtra("service", "http://h5.shop.example/xy/#/pages/service"))
            return
        }
        val b = AccountUtils.checkPay(context)
        if (b) {
            startActivity(Intent(getContext(), WalletActivity::class.java))
        }
    }

    // The balance row ends here: camera permission first, then goWallet.
    // If activity is null, the safe-call chain makes no request and nothing happens.
    private fun initPermission() {
        val permissions =
            arrayOf(Manifest.permission.CAMERA)
        val rxPermission = activity?.let { RxPermissions(it) }
        rxPermission?.request(
            *permissions
        )?.subscribe(Consumer<Boolean> { aBoolean ->
            if (aBoolean!!) {
                goWallet()
            } else {
                ToastUtils.showShort("权限被禁止，无法使用")
            }
        })
    }

    // Posts the installed version name, together with fixed id, name and type values, to the
    // version-check endpoint through UpdateAppHttpUtil. The builder also sets the activity, top
    // image and theme color, and update() starts the check. Exceptions are only printed.
    private fun updateApp() {
        val params = mutableMapOf<String, String>(
            "id" to "6", "name" to "Android_version", "type" to "1",
            "version" to AppUtils.getAppVersionName()
        )//后台返回信 本地版本比较
        val updateAppManager = UpdateAppManager.Builder()
            //当前activity
            .setActivity(activity)
            .setUpdateUrl("https://api.example/system/checkVersionUp")
            //是否使用Post
            .setPost(true)
            .setParams(params)
            .setTopPic(R.mipmap.bg_update_top)
            .setThemeColor(resources.getColor(R.color.hx_theme))
            .handleException { e -> //异常返回
                e.printStackTrace()
            }
            .setHttpManager(UpdateAppHttpUtil())
            .build()
        updateAppManager.update()
    }

    // Both requests run on every resume, so the profile, badge and balance row follow server-side
    // changes. Their callbacks may complete in either order.
    override fun onResume() {
        super.onResume()
        getUserInfo()
        isOpen()
    }

    // The badge comes from the cached user's getVipLogo. With no cached user, the safe call passes
    // null and the ImageView is cleared.
    fun showVipSign() {
        iv_vip.setImageDrawable(AccountUtils.getUser()?.getVipLogo(context))
    }
}
