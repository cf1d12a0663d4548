/*
 * Hosts a WebView page named by the "url" intent extra and links it to native code. When a user is
 * logged in, the page is loaded with that user's token sent as a "token" request header. Page
 * scripts reach native code through an AndroidJs object, and native results go back by calling the
 * page's getFaceVerifyData function. When the page asks for a file, the chrome client stores the
 * WebView's callback in mFilePathCallback and opens a chooser offering a gallery pick or a camera
 * shot. onActivityResult later answers that callback and clears it, and it also handles result
 * code 777 and a "pay_result" extra from other screens.
 */
package com.fr.hxim.ui.main.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.ButterKnife

import com.fr.hxim.R
import com.fr.hxim.base.BaseActivity
import com.fr.hxim.ui.main.mine.wallet.PayPwdSmsActivity
import com.fr.hxim.util.AccountUtils
import com.fr.hxim.util.utilcode.ToastUtils

import kotlinx.android.synthetic.main.activity_inner_web_view.*

import java.io.File
import java.util.UUID

class InnerFaceWebViewActivity : BaseActivity() {

    /**
     * Holds the page's pending upload callback between onShowFileChooser and onActivityResult. An
     * older callback is answered with null before it is replaced, so the page never waits on a
     * dropped request.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private val REQUEST_CODE_LOLIPOP = 1
    /**
     * Holds the file: URI the camera was told to write to, and is read when a chooser result comes
     * back with no data Intent. It starts as an empty string rather than null.
     */
    private var mCameraPhotoPath: String? = ""
    val REQUEST_CODE_ASK_PERMISSIONS = 100

    override fun loadViewLayout() {
        setContentView(R.layout.activity_inner_web_view)
        ButterKnife.bind(this)
    }

    override fun processLogic() {

        // Both clients are set before any load, so the navigation and file-chooser hooks apply
        // from the first request.
        wv!!.webViewClient = MyWebViewClient();
        wv!!.webChromeClient = MyWebChromeClient();
        val webSettings = wv!!.getSettings()
        webSettings.setAppCacheEnabled(true);//开启缓存功能
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The check is strictly greater than 21, so API 21 itself keeps the WebView's default
        // mixed-content mode.
        if (Build.VERSION.SDK_INT > 21) {
            wv!!.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }

        // Page scripts can call this object as window.AndroidJs, which works only because
        // JavaScript is enabled above.
        wv!!.addJavascriptInterface(AndroidJs(this), "AndroidJs")

        webSettings.loadWithOverviewMode = true;//自适应屏幕宽高
        webSettings.setDomStorageEnabled(true);//dom加载
        webSettings.setAllowFileAccess(true); //是否可读取文件
        webSettings.blockNetworkImage = false;//是否加载网络图片
        webSettings.useWideViewPort = true; //两者结合使用,可以自适应网页代码
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN; //布局方式
        wv!!.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        // With a logged-in user whose token is abc, the page is requested with the extra header
        // token: abc. Otherwise it loads with no extra headers.
        val url = intent.getStringExtra("url")
        val user = AccountUtils.isLogin()
        if (user) {
            val cookieMaps = HashMap<String, String>()
            val user = AccountUtils.getUser()!!
            cookieMaps.put("token", user.token)
            wv!!.loadUrl(url, cookieMaps);
        } else {
            wv!!.loadUrl(url)
        }

    }

    /**
     * The integer is written straight into the script, so a result of 1 runs getFaceVerifyData(1).
     * Any value the script returns is discarded.
     */
    private fun toJs(result: Int) {
        wv.evaluateJavascript("javascript:getFaceVerifyData(" + result + ")", object : ValueCallback<String> {
            override fun onReceiveValue(value: String) {
            }
        })

    }

    /**
     * The main target picks an image through ACTION_GET_CONTENT. The extra initial entry is a
     * camera capture that writes to DCIM/Camera/<uuid>.jpg. If a file already exists at that path,
     * the camera entry is replaced by null.
     */
    private fun gotoChooseFile(): Intent {

        val storageDir = Environment.getExternalStorageDirectory()
        val storageDirPath = storageDir.getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/"
        var takePictureIntent: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent!!.resolveActivity(packageManager) != null) {
            val photoFile = File(storageDirPath + randomFileName() + "." + "jpg")
            if (!photoFile.exists()) {
                // The file: prefix makes Uri.parse in onActivityResult produce a file-scheme URI.
                mCameraPhotoPath = "file:" + photoFile.absolutePath
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
            } else {
                takePictureIntent = null
            }
        }

        val intentArray = arrayOf(takePictureIntent)
        //选择 文件资源
        val takePhotoIntent = Intent(Intent.ACTION_GET_CONTENT)
        takePhotoIntent.addCategory(Intent.CATEGORY_OPENABLE)
        takePhotoIntent.type = "image/*"

        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        chooserIntent.putExtra(Intent.EXTRA_INTENT, takePhotoIntent)
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
        return chooserIntent
    }

    private fun randomFileName(): String {

        return UUID.randomUUID().toString()

    }


    /**
     * Three separate checks run on every result: the file-chooser reply, result code 777 and the
     * pay_result extra. One result can match more than one of them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOLIPOP) {
            var results: Array<Uri>? = null
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture given EXTRA_OUTPUT usually returns no data Intent, so null data
                // means the photo is at mCameraPhotoPath. A gallery pick instead returns its URI
                // in dataString.
                if (data == null) {
                    if (mCameraPhotoPath != null) {
                        val result = Uri.parse(mCameraPhotoPath)
                        results = arrayOf(result!!)
                    }
                } else {
                    val dataString = data.dataString
                    if (dataString != null) {
                        results = arrayOf(Uri.parse(dataString)!!)
                    }
                }
            }
            // Null results, from a cancel or an empty pick, still go to the page so that its
            // upload input is released.
            mFilePathCallback?.onReceiveValue(results)
            mFilePathCallback = null
        }

        // Result code 777 carries faceAuthResult, which defaults to 0. For request 999, only a
        // value of 1 opens PayPwdSmsActivity with uiType 3. Any other request code passes the
        // value to the page through toJs.
        if (resultCode == 777) {
            val result = data?.getIntExtra("faceAuthResult", 0) ?: 0
            if (requestCode == 999) {
                if ((data?.getIntExtra("faceAuthResult", 0) ?: 0) == 1) {
                    val pwdSmsIntent = Intent(this, PayPwdSmsActivity::class.java)
                    pwdSmsIntent.putExtra("uiType", 3)
                    startActivity(pwdSmsIntent)
                }
            } else {
                toJs(result)
            }
        }
        // A missing extra or key yields an empty string, which matches no branch and shows
        // nothing. "success" also closes the screen, and any other non-empty text is shown as it
        // is.
        val pay_result = data?.getExtras()?.getString("pay_result", "") ?: ""
        if (pay_result == "success") {
            ToastUtils.showShort("支付成功")
            finish()
        } else if (pay_result == "fail") {
            ToastUtils.showShort("支付失败")
        } else if (pay_result == "cancel") {
            ToastUtils.showShort("取消支付")
        } else if (pay_result.isNotEmpty()) {
            ToastUtils.showShort(pay_result)
        }
    }

    /**
     * Swaps in a chrome client with the same file-chooser flow as MyWebChromeClient and an empty
     * openFileChooser override.
     */
    private fun showCustomWebChromeClient() {
        wv!!.webChromeClient = object : WebChromeClient() {

            override fun openFileChooser(uploadFile: ValueCallback<Uri>?, acceptType: String?, capture: String?) {

            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: WebChromeClient.FileChooserParams): Boolean
            {
                if (mFilePathCallback != null) {
                    mFilePathCallback!!.onReceiveValue(null)
                }
                mFilePathCallback = filePathCallback

                val intent = gotoChooseFile()
                startActivityForResult(intent, REQUEST_CODE_LOLIPOP)
                return true
            }

        }
    }

    /**
     * Back steps through the WebView history first and leaves the screen only when no history
     * remains.
     */
    override fun onBackPressed() {
        if (wv!!.canGoBack()) {
            wv!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    inner class MyWebViewClient : WebViewClient() {
        /**
         * Non-http(s) schemes are sent to an ACTION_VIEW Intent and the WebView stays where it is.
         * If no app can handle one, the error is only logged. http and https URLs are loaded into
         * this same view.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            var goWebView = false;
            // 处理WebView里面的网址，如果要跳转的网址不是http开头
            // 说明是特殊网址，就要通过Intent让外部应用处理这个网址
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    // 系统默认的action，交给外部应用打开
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    this@InnerFaceWebViewActivity.context.startActivity(intent)
                } catch (e: Exception) {
                    // 说明要主动跳转的网址，本地没有任何应用可以处理
                    e.printStackTrace()
                }

            } else {
                goWebView = true;
            }
            if (goWebView) {
                view.loadUrl(url)
                return false
            } else {
                return true
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Any certificate error cancels the load, so a page with a bad certificate does not
            // open.
            handler.cancel()
        }
    }

    inner class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Returning true tells the WebView that the chooser is handled here. onActivityResult must
         * later answer the stored callback for REQUEST_CODE_LOLIPOP.
         */
        override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            if (mFilePathCallback != null) {
                mFilePathCallback!!.onReceiveValue(null)
            }
            mFilePathCallback = filePathCallback

            val intent = gotoChooseFile()
            startActivityForResult(intent, REQUEST_CODE_LOLIPOP)
            return true
        }

    }

}
