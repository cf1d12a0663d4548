/*
 * Entry screen with two buttons. One opens NewBlindBoxActivity to publish a box, and the other
 * opens GetBoxActivity with the "type" extra set to 1.
 */
package com.fr.hxim.ui.main.find

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment

class PickBoxTypeFragment() : BaseFragment() {
    override fun getLayout(inflater: LayoutInflater): View {
        var view = inflater.inflate(R.layout.fragment_pick_box_type, null)
        return view
    }

    override fun processLogic() {
        getNetData();
        // view!! throws if processLogic runs before the fragment's view exists.
        view!!.findViewById<TextView>(R.id.tv_put_box).setOnClickListener {
            val intent = Intent(context, NewBlindBoxActivity::class.java)
            startActivity(intent)
        }

        view!!.findViewById<TextView>(R.id.tv_get_boy).setOnClickListener {
            val intent = Intent(context, GetBoxActivity::class.java)
            intent.putExtra("type", 1)
            startActivity(intent)
        }
    }

    private fun getNetData() {

    }
}
