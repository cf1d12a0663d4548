/*
 * Builds a three-tab groups screen: three MyGroupsFragment pages with types "2", "1" and "0" sit
 * in a ViewPager, and a tab strip labels them in that order. Two listeners keep swiping and
 * tapping in step, one on the pager that moves the selected tab and one on the tab strip that
 * moves the pager. The pages belong to childFragmentManager, so they live with this fragment. A
 * badge shows the count passed to setDot, and tapping its row opens GroupInviteActivity.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import kotlinx.android.synthetic.main.fragment_my_group.*
import java.util.ArrayList

class MyGroupFragment : BaseFragment(), View.OnClickListener {

    private var viewPagerAdapter: FragmentViewPagerAdapter? = null
    private val fragmentList = ArrayList<Fragment>()
    override fun getLayout(inflater: LayoutInflater): View {
        var view = inflater.inflate(R.layout.fragment_my_group, null)
        return view
    }

    override fun processLogic() {

        // List order fixes each page index, and the tab titles below are matched to it by
        // position, so index 0 is type "2", 1 is "1" and 2 is "0".
        fragmentList.add(MyGroupsFragment.newInstance("2"))
        fragmentList.add(MyGroupsFragment.newInstance("1"))
        fragmentList.add(MyGroupsFragment.newInstance("0"))
        viewPagerAdapter =
            FragmentViewPagerAdapter(childFragmentManager, context, fragmentList)
        fragment_pager.adapter = viewPagerAdapter
        fragment_pager.currentItem = 0
        // A limit of 3 covers all three pages, so each one is kept once it is built and switching
        // tabs does not rebuild it and reload its list.
        fragment_pager.offscreenPageLimit = 3
        // This listener and the one added below both receive page events, but only the added one
        // moves the tab.
        fragment_pager.setOnPageChangeListener(MyOnPageChangeListener())
        fragment_pager.setCurrentItem(0, false)
        tabLayout.setViewPager(
            fragment_pager,
            arrayOf("我创建", "我管理", "我加入")
        )
        fragment_pager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tabLayout.currentTab = position
            }
        })


        // Tapping a tab moves the pager, which then fires onPageSelected and sets the same tab
        // again.
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                fragment_pager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {

            }

        })

        cl_new_friends.setOnClickListener(this)
    }


    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            fragment_pager.setCurrentItem(position)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_new_friends -> {
                startActivity(Intent(context, GroupInviteActivity::class.java))
            }


        }
    }

    /**
     * Uses the same rule as the activity's badge: a positive num is shown as text, and anything
     * else hides the badge with GONE.
     */
    fun setDot(num: Int) {
        if (num > 0) {
            unread_friend_apply.visibility = View.VISIBLE
            unread_friend_apply.text = num.toString()
        } else {
            unread_friend_apply.visibility = View.GONE
        }
    }
}
