/*
 * Shows the blind-box entry screen with two tappable areas: one opens NewBlindBoxActivity to put a
 * box, and the other opens ChooseBoxTypeActivity to pick one.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent
import android.view.LayoutInflater
import android.view.View

import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_blind_box.*

class BlindBoxFragment : BaseFragment() {
    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_blind_box, null)
    }

    // Calls getNetData before wiring the two click listeners. Each tap starts a new activity with
    // no extras.
    override fun processLogic() {
        getNetData()
        cl_put_box.setOnClickListener {
            val intent = Intent(context, NewBlindBoxActivity::class.java)
            startActivity(intent)
        }
        cl_pick_box.setOnClickListener {
            val intent = Intent(context, ChooseBoxTypeActivity::class.java)
            startActivity(intent)
        }
    }

    private fun getNetData() {

    }
}
