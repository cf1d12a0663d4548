/*
 * Builds the help index screen. After setting its title, it attaches a click listener to each of
 * ten rows. Each listener starts HelpActivity with an Intent whose "type" extra is that row's
 * number. This row-to-number mapping is the only link to the topic text, because HelpActivity
 * chooses its title and content solely from that integer.
 */
package com.fr.hxim.ui.main.mine

import android.content.Intent
import android.widget.LinearLayout

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity

class HelpListActivity : BaseActivity(){
    override fun loadViewLayout() {
       setContentView(R.layout.activity_help_list)
    }

    /**
     * Looks up rows in activity_help_list, so it relies on the layout set in loadViewLayout.
     */
    override fun processLogic() {
        setActivityTitle("帮助中心")
        // Row ll_1 sends 1, and each following block repeats the pattern, so row ll_N sends N.
        // These numbers must stay in step with the when branches in HelpActivity.configUI.
        findViewById<LinearLayout>(R.id.ll_1).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            // The key "type" must match the one HelpActivity reads. With any other key, that
            // screen falls back to 0 and shows no topic.
            intent.putExtra("type",1)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_2).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",2)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_3).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",3)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_4).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",4)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_5).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",5)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_6).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",6)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_7).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",7)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_8).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",8)
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.ll_9).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",9)
            startActivity(intent)
        }
        // Last row; HelpActivity's branch 10 shows the list of supported banks.
        findViewById<LinearLayout>(R.id.ll_10).setOnClickListener {
            val intent = Intent(this@HelpListActivity,HelpActivity::class.java)
            intent.putExtra("type",10)
            startActivity(intent)
        }
    }

}
