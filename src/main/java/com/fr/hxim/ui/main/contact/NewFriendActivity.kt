/*
 * Builds the new-friends screen: a ViewPager over a one-page fragment list holding a
 * FriendApplayFragment, plus two top tabs whose text and underline colours follow the selected
 * page. processLogic creates the list and adapter, attaches the page listener and the click
 * handlers, and then posts a request whose success callback only runs the base callback. onClick
 * sends the add button and the phone-contact row to other activities, and sends the two tabs to
 * pages 0 and 1.
 */
package com.fr.hxim.ui.main.contact

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.message.SearchUserActivity
import com.fr.hxim.ui.main.mine.addressbook.AddressBookActivity
import com.fr.hxim.ui.main.mine.photo.FragmentViewPagerAdapter
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_new_friend.*

class NewFriendActivity : BaseActivity() ,View.OnClickListener{
    override fun loadViewLayout() {
        setContentView(R.layout.activity_new_friend)
    }
    // Created in processLogic and handed to the adapter, so the fragment must be added before the
    // adapter is built.
    private lateinit var fragmentList: MutableList<Fragment>
    private lateinit var viewPagerAdapter: FragmentViewPagerAdapter
    private lateinit var friendApplayFragment: FriendApplayFragment
    override fun processLogic() {
        setActivityTitle("新的朋友")
        fragmentList = mutableListOf()
        //好友申请
        friendApplayFragment  = FriendApplayFragment()
        fragmentList.add(friendApplayFragment)
        viewPagerAdapter =
            FragmentViewPagerAdapter(supportFragmentManager, this, fragmentList)
        apply_viewpager.setAdapter(viewPagerAdapter)
        // Tab colours are changed only here, so a tab tap in onClick, which just changes the page,
        // gets its styling through this callback.
        apply_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                //设置当前内容
                apply_viewpager.setCurrentItem(position)
                // The selected tab takes the selected colour for its text and its underline, and
                // the other tab's underline is painted white, so only one underline shows at a
                // time.
                if (position == 0) {
                    tv_friend.setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                    tv_group.setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    v_contact_line.setBackgroundColor(resources.getColor(R.color.top_tab_Selected_color))
                    v_group_line.setBackgroundColor(resources.getColor(R.color.white))
                } else if (position == 1) {
                    tv_friend.setTextColor(resources.getColor(R.color.top_tab_unSelected_color))
                    tv_group.setTextColor(resources.getColor(R.color.top_tab_Selected_color))
                    v_contact_line.setBackgroundColor(resources.getColor(R.color.white))
                    v_group_line.setBackgroundColor(resources.getColor(R.color.top_tab_Selected_color))
                }

            }

        })
        iv_btn_add.setOnClickListener(this)
        ll_phone_cotact.setOnClickListener(this)
        tv_friend.setOnClickListener(this)
        tv_group.setOnClickListener(this)
        // Runs once, after the views and listeners are set up.
        searchFriend()
    }

    override fun onClick(v: View?) {

        // v is nullable, so a null view gives a null id, matches no branch, and the click does
        // nothing.
        when(v?.id){
            R.id.iv_btn_add->{
                startActivity(Intent(this, SearchUserActivity::class.java))
            }
            R.id.ll_phone_cotact->{
                startActivity(Intent(this, AddressBookActivity::class.java))
            }
            R.id.tv_friend->{
                apply_viewpager.setCurrentItem(0)
            }
            R.id.tv_group->{
                apply_viewpager.setCurrentItem(1)
            }
        }
    }

    //搜索好友
    private fun searchFriend() {
        // The request carries empty HttpParams and the body type is Void, so nothing from the
        // response is read, and success only reaches super.onSuccess.
        OkGoRequest.post<Void>("https://api.example/im/user/doHandleApply",this,HttpParams(),object : JsonCallback<Void>(context,true){
            override fun onSuccess(response: Response<Void>) {
                super.onSuccess(response)

            }

        })
    }
}
