/*
 * Shows the signed-in user's name, avatar and VIP level, then builds one VipItemFragment page per
 * membership level from the goods list fetched in getNetData. The request's success callback
 * stores the list in ogList and calls initFragment, which groups items by level, fills the
 * ViewPager and links it with the tab strip stb. The page listener keeps curPage in sync with the
 * pager. updateUI uses curPage to pick the header background, and the commit button uses it to
 * pass the click to the visible page's fragment.
 */
package com.fr.hxim.ui.main.expand

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.VIPBean
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.bean.ListWrapBean
import com.fr.hxim.ui.main.login.LoginBean
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.XImage
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.android.synthetic.main.activity_vip.*
import java.io.Serializable

class VipActivity : BaseActivity() {
    /**
     * Index of the visible page, changed by the pager listener and by the user's level in
     * initFragment.
     */
    private var curPage: Int = 0
    /**
     * Numeric form of the user's level, parsed in initFragment.
     */
    private var levelInt: Int = 0
    private var viewPagerAdapter: FragmentViewPagerAdapter? = null
    private var fragmentList = mutableListOf<Fragment>()
    private var ogList = mutableListOf<VIPBean>()
    private var titleList = mutableListOf<String>()
    /**
     * Goods grouped by their levels string. mutableMapOf keeps insertion order, so pages follow
     * the order in which each level first appears in ogList.
     */
    private var dataMap = mutableMapOf<String, MutableList<VIPBean>>()

    override fun loadViewLayout() {
        setContentView(R.layout.activity_vip)
    }

    /**
     * Read once when the activity is built. processLogic reads AccountUtils.getUser() again on its
     * own.
     */
    val user: LoginBean? = AccountUtils.getUser()
    override fun processLogic() {
        setActivityTitle("会员中心")
        findViewById<TextView>(R.id.tv_name).text = AccountUtils.getUser()?.nickname
        XImage.headImage(
            findViewById<RoundedImageView>(R.id.iv_avatar),
            AccountUtils.getUser()?.user_logo_thumb
        )
        showVip()

        // The cast skips the call when no page exists yet, for example before the request has
        // returned.
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            (fragmentList.getOrNull(curPage) as? VipItemFragment)?.commit()
        }

    }

    /**
     * Must run after ogList is filled. Both the fragment list and the grouping are rebuilt from
     * scratch.
     */
    private fun initFragment() {
        fragmentList.clear()
        dataMap.clear()
        // group goods by level; the first item of each level starts selected
        ogList.forEach {
            if (dataMap.containsKey(it.levels)) {
                val list = dataMap[it.levels] ?: mutableListOf()
                list.add(it)
                dataMap[it.levels] = list
            } else {
                val list = mutableListOf<VIPBean>()
                it.is_selected = true
                list.add(it)
                dataMap[it.levels] = list
            }
        }
        dataMap.forEach {
            val fragment = VipItemFragment()
            val bundle = Bundle()
            // Each page gets its own level's list plus the user's level string, which the fragment
            // reads back with getString.
            bundle.putSerializable("list", it.value as Serializable)
            bundle.putSerializable("level", user?.levels)
            titleList.add(it.key)
            fragment.arguments = bundle
            fragmentList.add(fragment)
        }
        viewPagerAdapter = FragmentViewPagerAdapter(supportFragmentManager, this, fragmentList)

        fragment_pager!!.adapter = viewPagerAdapter
        fragment_pager!!.setCurrentItem(0)//设置当前显示标签
        fragment_pager.offscreenPageLimit = 3//设置viewpager保留界面不重新加载的页面数量
        fragment_pager!!.setOnPageChangeListener(MyOnPageChangeListener()) // 页面变化时的监听器
        fragment_pager!!.setCurrentItem(0, false)
        // The tab labels are this fixed array, not the keys of dataMap.
        stb.setViewPager(fragment_pager, arrayOf("VIP1", "VIP2", "VIP3", "VIP4", "VIP5"))
        fragment_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {


            override fun onPageSelected(position: Int) {
                stb.currentTab = position
                curPage = position
                updateUI()
            }

            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }


        })

        // Choosing a tab moves the pager. That fires onPageSelected above, which updates curPage
        // and the header.
        stb.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                fragment_pager.currentItem = position
            }

        })

        // Opens the page that matches the user's level. Level "3" gives curPage 2. Levels "0" and
        // "1" stay on page 0.
        user?.apply {
            if (levels?.isNotEmpty() == true) {
                levelInt = levels?.toInt() ?: 0
                if (levelInt > 1) {
                    curPage = levelInt - 1
                    fragment_pager.setCurrentItem(curPage)
                }
            }
        }
        // Called directly because onPageSelected does not run for page 0, which is already
        // current.
        updateUI()

    }

    /**
     * Only pages 0 to 3 have a background. Any other index keeps the last one set.
     */
    fun updateUI() {
        when (curPage) {
            0 -> {
                findViewById<ConstraintLayout>(R.id.cl_top).setBackgroundResource(R.mipmap.bg_vip1_top)
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.cl_top).setBackgroundResource(R.mipmap.bg_vip2_top)
            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.cl_top).setBackgroundResource(R.mipmap.bg_vip3_top)
            }

            3 -> {
                findViewById<ConstraintLayout>(R.id.cl_top).setBackgroundResource(R.mipmap.bg_vip4_top)
            }
        }
    }

    override fun getNetData() {
        super.getNetData()
        // Sent with empty params. Only onSuccess is overridden, so on failure no pages are built.
        OkGoRequest.post<LazyResponse<ListWrapBean<VIPBean>>>("https://api.example/pay/vipGoods", this, HttpParams(),
            object : JsonCallback<LazyResponse<ListWrapBean<VIPBean>>>() {
                override fun onSuccess(response: Response<LazyResponse<ListWrapBean<VIPBean>>>) {
                    super.onSuccess(response)
                    //成功拿到的回调方法
                    ogList = response.body().data.list
                    initFragment()
                }
            })
    }

    /**
     * Registered by setOnPageChangeListener. On selection it only sets the pager to the page it
     * already reports.
     */
    inner class MyOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            fragment_pager!!.setCurrentItem(position)
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

    }

    /**
     * Maps levels "1" to "5" to their VIP label. "0", null and any other value show the
     * not-a-member text.
     */
    fun showVip() {
        var level = AccountUtils.getUser()?.levels
        if (level == "0") {
            findViewById<TextView>(R.id.tv_vip_level).setText("您还不是会员")
        } else if (level == "1") {
            findViewById<TextView>(R.id.tv_vip_level).setText("VIP1")

        } else if (level == "2") {
            findViewById<TextView>(R.id.tv_vip_level).setText("VIP2")

        } else if (level == "3") {
            findViewById<TextView>(R.id.tv_vip_level).setText("VIP3")

        } else if (level == "4") {
            findViewById<TextView>(R.id.tv_vip_level).setText("VIP4")

        } else if (level == "5") {
            findViewById<TextView>(R.id.tv_vip_level).setText("VIP5")

        } else {
            findViewById<TextView>(R.id.tv_vip_level).setText("您还不是会员")
        }

    }
}
