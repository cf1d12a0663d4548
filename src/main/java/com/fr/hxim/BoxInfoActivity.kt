/*
 * Shows one profile read from the intent: its city, nickname, age and message fill text views, its
 * image strings feed a horizontally scrolling list, and the chat button opens ChatActivity for
 * that profile's imname.
 */
package com.fr.hxim

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.fr.hxim.adapter.BigImgAdapter
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.GetBoxInfo
import com.hyphenate.chatuidemo.ui.ChatActivity
import kotlinx.android.synthetic.main.activity_box_info.*

class BoxInfoActivity : BaseActivity() {
    private lateinit var boxInfo: GetBoxInfo
    private var adapter: BigImgAdapter? = null
    private var list1: MutableList<String> = mutableListOf()
    private var list2: MutableList<String> = mutableListOf()
    override fun loadViewLayout() {
        setContentView(R.layout.activity_box_info)
    }

    override fun processLogic() {
        setActivityTitle("盲盒信息")
        // The caller must put a GetBoxInfo under the key boxInfo. If it is missing or of another
        // type, this cast throws before any view is filled.
        boxInfo = intent.getSerializableExtra("boxInfo") as GetBoxInfo
        list1 = boxInfo.images

        tv_city.text = "Ta所在的城市："+boxInfo.city
        tv_nickname.text = "昵称："+boxInfo.nickname
        tv_age.text = "年龄："+boxInfo.age
        tv_words.text = "交友宣言："+boxInfo.msg
        // The adapter gets the profile's own image list. The horizontal LinearLayoutManager set
        // below turns the banner RecyclerView into a side-scrolling strip.
        adapter = BigImgAdapter(list1 , context)
        banner.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        banner.layoutManager = linearLayoutManager
        tv_chat.setOnClickListener {
            // The chat screen is keyed by the profile's imname, passed as userId.
            startActivity(Intent(this, ChatActivity::class.java).putExtra("userId", boxInfo.imname))
        }
    }
}
