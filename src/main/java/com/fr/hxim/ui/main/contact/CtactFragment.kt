package com.fr.hxim.ui.main.contact

import android.Manifest
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View

import com.flyco.tablayout.listener.OnTabSelectListener
import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.ui.main.message.UserInfoActivity
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import com.fr.hxim.ui.main.scanner.CaptureActivity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.hyphenate.chat.EMClient
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_im.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hosts the contact and group lists as two ViewPager pages, with a tab strip and a top text label
 * kept in step with the current page.
 */
class CtactFragment : BaseFragment(), View.OnClickListener {
    private val fragmentList = ArrayList<Fragment>()

    private var myContactListFragment: MyContactList2Fragment? = null
    private var myGroupsFragment: MyGroupFragment? = null
    private lateinit var viewPagerAdapter: FragmentViewPagerAdapter

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_im, null);
    }

    override fun processLogic() {
        EventBusUtils.register(this)
        myContactListFragment = MyContactList2Fragment()
        myGroupsFragment = MyGroupFragment()
        fragmentList.add(myContactListFragment!!)
        fragmentList.add(myGroupsFragment!!)
        viewPagerAdapter = FragmentViewPagerAdapter(childFragmentManager, context, fragmentList)

        fragment_pager!!.adapter = viewPagerAdapter
        fragment_pager!!.currentItem = 0
        // With only two pages, a limit of 2 keeps both child fragments alive, so switching tabs
        // does not recreate either list.
        fragment_pager.offscreenPageLimit = 2
        // This listener updates the top label and reloads data. The one added below keeps the tab
        // strip in step with swipes, and both run on every page change.
        fragment_pager!!.setOnPageChangeListener(MyOnPageChangeListener())
        fragment_pager!!.setCurrentItem(0, false)

        var mTitles = arrayOf("联系人", "群组")
        tabLayout.setTabData(mTitles)

        fragment_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Swiping moves the tab indicator here, while selecting a tab moves the pager in
                // the listener below.
                tabLayout.currentTab = position
            }
        })

        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                fragment_pager.currentItem = position
                setTopUI(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })

        fl1.setOnClickListener(this)
        fl2.setOnClickListener(this)
        fl3.setOnClickListener(this)
        fl4.setOnClickListener(this)
        tv_read_all.setOnClickListener(this)

        EventBusUtils.register(this)
    }


    /**
     * 切换 UI
     */
    fun setTopUI(position: Int) {
        // Any position other than 0 or 1 leaves the label as it was.
        if (position == 0) {
            //联系人
            tv_read_all.text = "搜索好友"
        } else if (position == 1) {
            // 群组
            tv_read_all.text = ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    private var friendCount = 0
    private var groupCount = 0

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fl1 -> {
                val intent = Intent(activity, ApplicationActivity::class.java)
                startActivity(intent)
            }
            R.id.fl2 -> {
                val intent = Intent(activity, GroupInviteActivity::class.java)
                startActivity(intent)
            }
            R.id.fl3 -> {
                initPermission()
            }
            R.id.fl4 -> {
                val shareDialogFragment = ShareDialogFragment()
                shareDialogFragment.show(activity?.supportFragmentManager, "myAlert")
            }
            R.id.tv_read_all -> {
                clearUnread()
            }
            R.id.iv_close -> {
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the scanner's answer (request 11): a user's QR code opens that user's profile
        if (requestCode == 11 && data?.getIntExtra("result_type", 0) == 1) {
            startActivity(Intent(activity, UserInfoActivity::class.java).putExtra("qrCode", data.getStringExtra("result_string")))
        } else if (requestCode == 11 && data?.getIntExtra("result_type", 0) == 2) {
            ToastUtils.showShort("解析二维码失败")
        }
    }

    private fun initPermission() {
        val permissions = arrayOf(
            Manifest.permission.CAMERA
        )
        // With no attached activity, no request is made and nothing happens.
        val rxPermissions = activity?.let { RxPermissions(it) }
        rxPermissions
            ?.request(*permissions)
            ?.subscribe(Consumer { aBoolean ->
                if (aBoolean!!) {
                    val intent = Intent(context, CaptureActivity::class.java)
                    // Request code 11 marks the scanner's result in onActivityResult.
                    startActivityForResult(intent, 11)
                } else {
                    ToastUtils.showShort("权限被禁止，无法使用")
                }
            })
    }


    fun refreshData() {
        // The synthetic view lookup is null before the view exists or after it is destroyed.
        if (fragment_pager != null) {
            val position = fragment_pager.currentItem
            when (position) {
                0 -> //联系人
                {
                    // Only the contacts page reloads, and the groups page does nothing here.
                    myContactListFragment?.friendList()
                }

                1 -> { // 群组
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(message: EventBusUtils.EventMessage<*>) {
        // Code 2000002 must carry an Int, or the cast throws ClassCastException. Code 2000001
        // accepts any data whose string form is an integer, and anything else throws
        // NumberFormatException.
        if (message.code == 2000002) {
            groupCount = message.data as Int
        } else if (message.code == 2000001) {
            friendCount = message.data.toString().toInt()
        }
    }


    fun setRedPointCount(
        messageCount: Int,
        remindCount: Int,
        rechargeCount: Int,
        friendCount: Int,
        groupCount: Int
    ) {

        // Returns early if the layout is not available yet.
        tabLayout ?: return
        if (messageCount > 0) {
            tabLayout.showDot(0)
        } else {
            tabLayout.hideMsg(0)
        }
        // Child fragments get setDot even when the count is zero, so they can clear their own
        // markers.
        if (friendCount > 0) {
            tabLayout.showDot(0)
            myContactListFragment?.setDot(friendCount)
        } else {
            if (messageCount <= 0) tabLayout.hideMsg(0)
            myContactListFragment?.setDot(friendCount)
        }
        if (groupCount > 0) {
            tabLayout.showDot(1)
            myGroupsFragment?.setDot(groupCount)
        } else {
            tabLayout.hideMsg(1)
            myGroupsFragment?.setDot(groupCount)
        }

    }


    /**
     * A selected page refreshes the top label and then reloads that page's data.
     */
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {

            fragment_pager!!.currentItem = position
            setTopUI(position)
            refreshData()

        }

        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
        }

        override fun onPageScrollStateChanged(p0: Int) {
        }

    }

    private fun clearUnread() {
        fragment_pager.let {
            // The action depends on the visible page. On page 0 it marks every chat conversation
            // read and clears the tab-0 dot. On page 1 it opens friend search.
            when (it.currentItem) {
                1 -> {// 群组
                    EMClient.getInstance().chatManager().markAllConversationsAsRead()
                    //隐藏相应的红点
                    tabLayout.hideMsg(0)

                }
                0 -> {//联系人: the label reads 搜索好友 on this page
                    val intent = Intent(activity, SearchFriendActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }
}
