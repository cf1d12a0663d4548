/*
 * Shows one help topic chosen by a number passed in the launching Intent. The number is read once
 * and stored in type. A single when block then sets the screen title and fills the tv_content view
 * with that topic's fixed text. Values 1 to 10 each have a branch, and HelpListActivity sends
 * exactly these numbers under the same "type" key.
 */
package com.fr.hxim.ui.main.mine

import android.widget.TextView

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity

class HelpActivity : BaseActivity() {
    /**
     * Topic number from the Intent extra "type". It stays 0 until processLogic reads it, and
     * configUI acts only on values 1 to 10.
     */
    var type: Int = 0

    override fun loadViewLayout() {
        setContentView(R.layout.activity_help)
    }

    override fun processLogic() {
        // A missing extra gives the default 0. No branch matches 0, so the title and text stay as
        // the layout and base class leave them.
        type = intent.getIntExtra("type", 0)
        configUI()
    }

    /**
     * Every branch makes the same two calls: the title first, then the tv_content text. Adding a
     * topic means adding a branch here and a row in HelpListActivity that sends its number.
     */
    fun configUI() {
        when (type) {
            1 -> {
                setActivityTitle("提现到账")
                findViewById<TextView>(R.id.tv_content)
                    .setText("提现资金一般都是即时到账的(最迟2小时内到账)" +
                            "如果提现资金没有超时还未到账,可以下载银行卡发卡行APP查询入账明细即可着到入账情况")
            }
            2 -> {
                setActivityTitle("绑定银行卡")
                findViewById<TextView>(R.id.tv_content)
                    .setText("打开示例应用进入【我的】界面,点击【我的余额】-- 【我的的银行卡】即可添加银行卡")
            }
            3 -> {
                setActivityTitle("转账异常")
                findViewById<TextView>(R.id.tv_content)
                    .setText("未领取的转账会超过24小时后自动退回至您的账户")
            }
            4 -> {
                setActivityTitle("如何充值")
                findViewById<TextView>(R.id.tv_content)
                    .setText("点击【我的】-【我的余额】-【充值】选择或输入充值的金额-人脸识别-输入支付密码银行验证码即可充值")
            }
            5 -> {
                setActivityTitle("如何提现")
                findViewById<TextView>(R.id.tv_content)
                    .setText("点击【我的】-【我的余额】-【提现】人脸识别-输入提现金额-选择提现至银行卡-输入支付密码即可提现成功")
            }
            6 -> {
                setActivityTitle("账单(红包)明细")
                findViewById<TextView>(R.id.tv_content)
                    .setText("进入【我的】-【我的余额】点击【账单明细】或【红包记录】即可查看账单明细")
            }
            7 -> {
                setActivityTitle("添加好友")
                findViewById<TextView>(R.id.tv_content)
                    .setText("点击【消息】界面或右上角+号,可通过手机号、示聊示例应用号或二维码添加对方为好友")
            }
            8 -> {
                setActivityTitle("如何发红包")
                findViewById<TextView>(R.id.tv_content)
                    .setText("单聊和群聊红包,在聊天界面点击右下角+号，再点击【发红包】即可开始给好友或群发红包(初次发红包需要实名认证，绑定银行卡,设置支付密码)")
            }
            9 -> {
                setActivityTitle("关于卡顿")
                findViewById<TextView>(R.id.tv_content)
                    .setText("打开软件【个人中心】点击【设置】点清除缓存按钮即可解决,清除缓存不影响聊天记录、图片等重要信息")
            }
            10 -> {
                setActivityTitle("支持银行")
                // Entries are joined with newline characters so the TextView shows one per line.
                findViewById<TextView>(R.id.tv_content)
                    .setText("中国银行\n" +
                            "中国光大银行\n " +
                            "广发银行\n" +
                            "华夏银行\n" +
                            "中国建设银行\n" +
                            "中国民生银行\n" +
                            "中信银行\n" +
                            "平安银行\n" +
                            "中国邮政\n" +
                            "交通银行")
            }
        }
    }
}
