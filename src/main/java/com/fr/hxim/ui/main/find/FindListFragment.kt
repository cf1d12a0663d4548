/*
 * Hosts the discover page, whose tiles open the scanner, the user's moments feed and the nearby
 * dynamic, people and group screens. ButterKnife binds the click handler in getLayout and releases
 * it in onDestroyView. The scan tile first requests the camera permission through RxPermissions,
 * then starts CaptureActivity for a result. onActivityResult reads the returned bundle and routes
 * the scanned text to a user profile, a group detail page or a browser.
 */
package com.fr.hxim.ui.main.find

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.ui.main.friendcircle.FriendCircleActivity
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.ui.main.scanner.CaptureActivity
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.fr.hxim.util.utilcode.Utils
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity
import com.hyphenate.easeui.utils.ToastUtil
import com.dorromex.quanliao.ui.main.find.neardynamic.NearDynamicActivity
import com.dorromex.quanliao.ui.main.find.neargroup.NearGroupActivity
import com.dorromex.quanliao.ui.main.find.nearpeople.NearPeopleActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import org.apache.http.message.BasicNameValuePair

class FindListFragment : BaseFragment() {

    /**
     * Set by ButterKnife.bind in getLayout. The !! in onDestroyView requires getLayout to have run
     * first.
     */
    var unbinder: Unbinder? = null
    var unreadFindNumber: TextView? = null


    override fun processLogic() {

    }

    override fun getLayout(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.fragment_dicover, null)
        unbinder = ButterKnife.bind(this, view)

        return view
    }


    /**
     * Returns silently while unreadFindNumber is null; otherwise it writes num, which may itself
     * be null, as the text.
     */
    fun showDot(num: String?) {
        if (unreadFindNumber == null) {
            return
        }
        unreadFindNumber!!.text = num
    }

    fun hiddenDot() {
    }


    @OnClick(R.id.cl_scan, R.id.cl_moment, R.id.cl_near_moment, R.id.cl_near_people, R.id.cl_near_group)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.cl_scan -> initPermission()

            // Passes userId and isfind pairs for the current user. AccountUtils.getUser() must be
            // non-null or the !! throws.
            R.id.cl_moment -> Utils.start_Activity(activity, FriendCircleActivity::class.java, BasicNameValuePair("userId", AccountUtils.getUser()!!.user_id), BasicNameValuePair("isfind", "true"))

            R.id.cl_near_moment -> Utils.start_Activity(activity, NearDynamicActivity::class.java)

            R.id.cl_near_people -> Utils.start_Activity(activity, NearPeopleActivity::class.java)

            R.id.cl_near_group -> Utils.start_Activity(activity, NearGroupActivity::class.java)
        }
    }

    /**
     * 申请权限
     */
    private fun initPermission() {
        // activity!! requires the fragment to be attached. Only a granted result starts the
        // scanner; a denial shows a toast.
        val rxpermission = RxPermissions(activity!!)
        rxpermission.request(Manifest.permission.CAMERA).subscribe(Consumer { aBoolean ->
            if (aBoolean!!) {
                val intent =
                    Intent(
                        activity,
                        CaptureActivity::class.java
                    )
                startActivityForResult(intent, REQUEST_CODE)
            } else {
                ToastUtils.showShort("权限被禁止，无法使用")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            // A missing intent or extras bundle ends handling with no message.
            val bundle = data?.extras ?: return
            // result_type 1 carries decoded text in result_string, and 2 shows a failure toast.
            // Any other value is ignored.
            if (bundle.getInt("result_type") == 1) {
                val result = bundle.getString("result_string")
                /**  以"liuniu"作为区别标识*/
                if (result!!.endsWith("liuniu")) {
                    try {
                        // For "x?type=1&id=42liuniu", splitting on "?" gives info[1] =
                        // "type=1&id=42liuniu". Splitting that on "&" gives "type=1" and
                        // "id=42liuniu", so type is "1" and id is "42liuniu", suffix included. A
                        // missing "?", "&" or "=" throws an index error, which the catch turns
                        // into a toast.
                        val info = result.split("\\?".toRegex()).toTypedArray()

                        val att_arr = info[1].split("&".toRegex()).toTypedArray()

                        val type = att_arr[0].split("=".toRegex()).toTypedArray()[1]

                        val id = att_arr[1].split("=".toRegex()).toTypedArray()[1]

                        // Only "1" opens a profile, with add_type "2". Any other type value treats
                        // id as a group id.
                        if (type == "1") { //是用户
                            val intent = Intent(activity, UserInfoActivity::class.java)
                            intent.putExtra("add_type","2")
                            intent.putExtra("userId", id)
                            startActivity(intent)
                        } else { //群，跳转到群详情进行添加
                            val intent = Intent(activity, GroupSimpleDetailActivity::class.java)
                            intent.putExtra("groupId", id)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        ToastUtil.showToast("二维码数据异常")
                    }

                } else if (result.startsWith("http")) {    //跳转到网页
                    // An implicit VIEW intent carrying the scanned URL, so any app that handles it
                    // can open the link.
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val content_url = Uri.parse(result)
                    intent.data = content_url
                    startActivity(intent)
                }
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.showToast("解析二维码失败")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the unread count every time the fragment resumes.
        getFindUnReadCount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder!!.unbind()
    }

    /**
     * 发现的未读数量
     */
    fun getFindUnReadCount() {
    }

    companion object {
        /**
         * Shared by startActivityForResult and onActivityResult to recognise the scanner's reply.
         */
        private val REQUEST_CODE = 8
    }

}
