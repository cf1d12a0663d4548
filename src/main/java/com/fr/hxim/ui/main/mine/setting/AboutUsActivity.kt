/*
 * Runs the about screen, which holds five tappable rows. The invite row opens the share dialog.
 * The site row and the two agreement rows open web screens with "url" and "title" extras. The
 * update row runs updateApp, which hands the user's token and the installed version name to
 * UpdateAppManager. UpdateAppManager then checks for a newer build through UpdateAppHttpUtil.
 * articleInfo posts a type and opens WebViewActivity with the returned article's html and title in
 * place of a url.
 */
package com.fr.hxim.ui.main.mine.setting

import android.content.Intent
import android.widget.LinearLayout
import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.bean.ArticleInfo
import com.fr.hxim.net.JsonCallback
import com.fr.hxim.net.LazyResponse
import com.fr.hxim.net.OkGoRequest
import com.fr.hxim.ui.main.contact.ShareDialogFragment
import com.fr.hxim.ui.main.web.InnerWebViewActivity
import com.fr.hxim.ui.main.web.WebViewActivity
import com.fr.hxim.update.UpdateAppHttpUtil
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.utilcode.AppUtils
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.vector.update_app.UpdateAppManager

class AboutUsActivity : BaseActivity() {
    override fun loadViewLayout() {
        setContentView(R.layout.activity_about_us);
    }

    override fun processLogic() {
        setActivityTitle("关于云帆优选")
        // Uses the same share dialog and tag as the QR card screen.
        findViewById<LinearLayout>(R.id.ll_invite).setOnClickListener({
            val myAlert = ShareDialogFragment()
            myAlert.show(supportFragmentManager,"myAlert")
        })
        findViewById<LinearLayout>(R.id.ll_office_site).setOnClickListener({
            // The official site opens in WebViewActivity, while both agreement rows below use
            // InnerWebViewActivity; each receives the page address and title as extras.
            val intent= Intent(this, WebViewActivity::class.java);
            intent.putExtra("url","http://www.shop.example/");
            intent.putExtra("title","云帆优选官网");
            startActivity(intent)
        })
        findViewById<LinearLayout>(R.id.ll_user_protocol).setOnClickListener({
            val intent= Intent(this, InnerWebViewActivity::class.java);
            intent.putExtra("url","http://vip.shop.example/#/pages/privacy");
            intent.putExtra("title","隐私协议");
            startActivity(intent)
        })
        findViewById<LinearLayout>(R.id.ll_private_protocol).setOnClickListener({
            val intent= Intent(this, InnerWebViewActivity::class.java);
            intent.putExtra("url","http://h5.shop.example/xy/#/pages/privacy");
            intent.putExtra("title","注册协议");
            startActivity(intent)
        })
        findViewById<LinearLayout>(R.id.ll_update).setOnClickListener({
            updateApp()
        })
    }

    private fun updateApp() {
        // The check is sent with the login token and the installed app's version name.
        var params:MutableMap<String,String> = mutableMapOf("token" to AccountUtils.getUserToken(),
                "version" to AppUtils.getAppVersionName())
        var apkUrl:String = "https://api.shop.example/Api/public_api/checkVersionUp";
        // UpdateAppManager performs the check through UpdateAppHttpUtil once update() is called.
        // Exceptions raised during the check are only printed, so the user sees no message for
        // them.
        UpdateAppManager.Builder()
                //当前Activity
                .setActivity(this)
                .setParams(params)
                //更新地址
                .setUpdateUrl(apkUrl)
                .handleException {
                    it.printStackTrace()
                }
                .setHttpManager(UpdateAppHttpUtil())
                .build()
                .update();
    }

    private fun articleInfo(type:String) {
        val httpParams = HttpParams()
        httpParams.put("type",type)

        OkGoRequest.post("https://api.shop.example/system/articleInfo",this,httpParams,object :
            JsonCallback<LazyResponse<ArticleInfo>>() {
            override fun onSuccess(response: Response<LazyResponse<ArticleInfo>>) {
                // super.onSuccess runs JsonCallback's own success handling first; the article is
                // then passed as an "html" extra, so WebViewActivity gets markup instead of an
                // address.
                super.onSuccess(response)
                val intent= Intent(this@AboutUsActivity, WebViewActivity::class.java);
                intent.putExtra("html",response.body().data.content);
                intent.putExtra("title",response.body().data.title);
                startActivity(intent)
            }
        })
    }
}
