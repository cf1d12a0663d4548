/*
 * Shows the three images of one red packet cover handed over in the intent's "bean" extra and lets
 * the user buy that cover through a payment dialog. The activity finishes as soon as the dialog is
 * dismissed.
 */
package com.fr.hxim.ui.main.mine.wallet.presenter

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.CoverBean
import com.fr.hxim.ui.main.contact.PayDialogFragment
import com.fr.hxim.util.XImage

class CoverInfoActivity : BaseActivity() {
    /**
     * Set at the start of processLogic; reading it any earlier throws because it is lateinit.
     */
    lateinit var bean: CoverBean


    override fun loadViewLayout() {
        setContentView(R.layout.activity_cover_info)
    }

    override fun processLogic() {
        setActivityTitle("红包封面详情")

        // The cast throws if the extra is missing or is not a CoverBean, so any caller must put
        // the cover under the "bean" key, as the shop list does.
        bean = intent.getSerializableExtra("bean") as CoverBean

        val iv1 = findViewById<ImageView>(R.id.iv_1)
        XImage.headImage(iv1, bean.big_cover)
        val iv2 = findViewById<ImageView>(R.id.iv_2)
        XImage.headImage(iv2, bean.send_unopen_css)
        val iv3 = findViewById<ImageView>(R.id.iv_3)
        XImage.headImage(iv3, bean.gift_css)

        findViewById<TextView>(R.id.tv_buy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View) {
                // The dialog gets the cover's price, the fixed type "9" and the cover id as text;
                // the last four arguments are left empty.
                val f = PayDialogFragment.newInstance(bean.price, "9", bean.id.toString(),"","","","")
                f.setOnDismissListener(object : DialogInterface.OnDismissListener {
                    override fun onDismiss(dialog: DialogInterface?) {
                        // Any dismissal, whether paid or cancelled, closes this screen and returns
                        // to the caller.
                        finish()
                    }
                })

                f.show(supportFragmentManager, "myAlert")
            }
        })
    }


}
