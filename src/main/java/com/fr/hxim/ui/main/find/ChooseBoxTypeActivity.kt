/*
 * Lets the user pick a boy or a girl box, swapping both images so only the chosen one looks
 * selected. The choice is passed as an Int "type" extra to GetBoxActivity.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import kotlinx.android.synthetic.main.activity_choose_box_type.*

class ChooseBoxTypeActivity : BaseActivity() {
    // Sent as the "type" extra: 1 for boy, 2 for girl. It starts at 1, so tapping next without
    // choosing sends 1.
    var type = 1
    override fun loadViewLayout() {
        setContentView(R.layout.activity_choose_box_type)
    }

    override fun processLogic() {
        setActivityTitle("选择盲盒")
        iv_boy.setOnClickListener {
            type = 1
            iv_boy.setImageResource(R.mipmap.bg_box_boy_selected)
            iv_girl.setImageResource(R.mipmap.bg_box_girl_unselected)
        }
        iv_girl.setOnClickListener {
            type = 2
            iv_girl.setImageResource(R.mipmap.bg_box_girl_selected)
            iv_boy.setImageResource(R.mipmap.bg_box_boy_unselected)
        }
        tv_next.setOnClickListener { v ->
            val intent = Intent(context, GetBoxActivity::class.java)
            intent.putExtra("type", type)
            startActivity(intent)

        }
    }

}
