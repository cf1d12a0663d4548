/*
 * Shows one MyGroupsFragment page in a ViewPager under a fixed title, with a count badge, and
 * sends taps to other screens: the badge row to GroupInviteActivity, the title's right-hand view
 * to GroupPickContactsActivity and the search row to SearchGroupActivity. processLogic looks up
 * views from activity_my_group, so it needs the layout that loadViewLayout sets. Refresh and
 * load-more events that reach this activity are passed on to the hosted page.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import com.hyphenate.chatuidemo.ui.GroupPickContactsActivity
import com.hyphenate.chatuidemo.ui.SearchGroupActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_my_group.*
import java.util.ArrayList

class MyGroupActivity : BaseActivity(), OnRefreshListener, View.OnClickListener,
    OnLoadmoreListener {
    private var viewPagerAdapter: FragmentViewPagerAdapter? = null
    /**
     * Holds exactly one page, and onRefresh and onLoadmore cast index 0 to MyGroupsFragment, so
     * adding or reordering pages here changes what they reach.
     */
    private val fragmentList = ArrayList<Fragment>()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_group)
    }

    override fun processLogic() {
        setActivityTitle("群聊")
        // The page is built with an empty type, which makes it the one that posts its list size
        // through EventBusUtils.
        fragmentList.add(MyGroupsFragment.newInstance(""))
        viewPagerAdapter = FragmentViewPagerAdapter(supportFragmentManager, context, fragmentList)
        fragment_pager.adapter = viewPagerAdapter
        fragment_pager.currentItem = 0
        fragment_pager.offscreenPageLimit = 3
        fragment_pager.setOnPageChangeListener(MyOnPageChangeListener())
        fragment_pager.setCurrentItem(0, false)
        cl_new_friends.setOnClickListener(this)
        // 发起群聊 / 搜索群聊
        findViewById<View>(R.id.tv_right).setOnClickListener { startActivity(Intent(context, GroupPickContactsActivity::class.java)) }
        findViewById<View>(R.id.ll_search_group).setOnClickListener { startActivity(Intent(context, SearchGroupActivity::class.java)) }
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
     * A positive num is shown as the badge text, so 3 displays "3"; zero or a negative count hides
     * the badge with GONE so it takes no space.
     */
    fun setDot(num: Int) {
        if (num > 0) {
            unread_friend_apply.visibility = View.VISIBLE
            unread_friend_apply.text = num.toString()
        } else {
            unread_friend_apply.visibility = View.GONE
        }
    }

    // Both go on to the hosted groups page, which reloads its list or loads the next page.
    override fun onRefresh(refreshLayout: RefreshLayout?) {
        // A null layout is ignored, so the page gets no call at all.
        refreshLayout?.let { (fragmentList[0] as MyGroupsFragment).onRefresh(it) }
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        refreshlayout?.let { (fragmentList[0] as MyGroupsFragment).onLoadmore(it) }
    }
}
