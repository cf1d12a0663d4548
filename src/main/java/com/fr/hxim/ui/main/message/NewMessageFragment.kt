/*
 * Hosts the message screen's tab strip and a ViewPager with two child pages, a MessageFragment and
 * a NewMyContactListFragment. processLogic creates four tabs but gives the pager only two
 * fragments, so selecting the first tab shows page 0 and selecting any other tab shows page 1.
 * Swiping moves the tab highlight through TabLayoutOnPageChangeListener. A separate helper
 * requests camera permission and opens the scanner screen when it is granted.
 */
package com.fr.hxim.ui.main.message

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.ui.main.contact.NewMyContactListFragment
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import com.fr.hxim.ui.main.scanner.CaptureActivity
import com.fr.hxim.util.EventBusUtils
import com.fr.hxim.util.utilcode.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.util.ArrayList

class NewMessageFragment : BaseFragment(), View.OnClickListener {

    private var viewPagerAdapter: FragmentViewPagerAdapter? = null
    private lateinit var tab1: TabLayout.Tab
    private lateinit var tab2: TabLayout.Tab
    private lateinit var tab3: TabLayout.Tab
    private lateinit var tab4: TabLayout.Tab
    private var messageFragment: MessageFragment? = null
    private var newMyContactListFragment: NewMyContactListFragment? = null
    /**
     * Inflates without a parent, so layout params on the layout file's root are not resolved
     * against a container.
     */
    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_new_message, null)
    }

    override fun processLogic() {
        tab1 = view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("全部")
        tab2 = view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("好友")
        tab3 = view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("群组")
        tab4 = view!!.findViewById<TabLayout>(R.id.tabLayout).newTab().setText("联系人")
        view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(tab1)
        view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(tab2)
        view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(tab3)
        view!!.findViewById<TabLayout>(R.id.tabLayout).addTab(tab4)
        // Page order follows insertion into fragmentList: index 0 is the message list and index 1
        // is the contact list.
        messageFragment = MessageFragment()
        newMyContactListFragment = NewMyContactListFragment()
        fragmentList.add(messageFragment!!)
        fragmentList.add(newMyContactListFragment!!)
        // childFragmentManager makes the pages children of this fragment, so they follow its
        // lifecycle.
        viewPagerAdapter = FragmentViewPagerAdapter(childFragmentManager, context, fragmentList)
        view!!.findViewById<ViewPager>(R.id.fragment_pager)!!.setAdapter(viewPagerAdapter)
        //viewpager开始设置页面
        view!!.findViewById<ViewPager>(R.id.fragment_pager)!!.setCurrentItem(0)
        //viewpager加载后暂存后面的2个页面
        view!!.findViewById<ViewPager>(R.id.fragment_pager)!!.setOffscreenPageLimit(2)
        // setOnPageChangeListener sets the pager's single legacy listener, while
        // addOnPageChangeListener below adds another, and both are notified on each page change.
        view!!.findViewById<ViewPager>(R.id.fragment_pager)!!.setOnPageChangeListener(MyOnPageChangeListener())
        view!!.findViewById<ViewPager>(R.id.fragment_pager)!!.setCurrentItem(0, false)
        // Keeps the tab strip in step with swipes: settling on page 1 selects the tab at position
        // 1, so swiping never selects the third or fourth tab.
        view!!.findViewById<ViewPager>(R.id.fragment_pager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.tabLayout)))
        view!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab) {
                // For example, selecting tab 0 shows page 0, and selecting tab 1, 2 or 3 shows
                // page 1, the contact list.
                if (p0.position == 0) {
                    view!!.findViewById<ViewPager>(R.id.fragment_pager).setCurrentItem(0)
                } else {
                    view!!.findViewById<ViewPager>(R.id.fragment_pager).setCurrentItem(1)
                }
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Initialized when the instance is constructed, so the list exists before processLogic adds
     * the two page fragments to it.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList<Fragment>()

    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Sets the pager to the page it has just selected, which leaves it on that same page.
            view!!.findViewById<ViewPager>(R.id.fragment_pager)!!.setCurrentItem(position)
        }

        override fun onPageScrollStateChanged(arg0: Int) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment from EventBusUtils after the base class teardown.
        EventBusUtils.unregister(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    /**
     * 权限
     */
    @SuppressLint("CheckResult")
    private fun initPermission() {
        // activity is null when the fragment is not attached, and then no permission request is
        // made.
        val permissions = activity?.let { RxPermissions(it) }
        // Asks for camera access; if granted, it starts CaptureActivity with request code 11 so
        // the result can be matched to this request, and if denied it shows a short toast.
        permissions?.request(Manifest.permission.CAMERA)?.subscribe(object : Consumer<Boolean> {
            override fun accept(aBoolean: Boolean) {
                if (aBoolean) {
                    val intent = Intent(context, CaptureActivity::class.java)
                    startActivityForResult(intent, 11)
                } else {
                    ToastUtils.showShort("权限被禁止，无法使用")
                }
            }
        })
    }
}
