/*
 * Shows a remote site's home page in the WebView of the shared fragment_idea layout and keeps link
 * navigation inside that WebView. getLayout supplies the view. processLogic needs that view to
 * exist already: it installs a WebViewClient that sends each link into the same WebView and
 * exposes an AndroidJs object, built from the host activity, to page scripts. It then applies the
 * settings and starts the load last.
 */
package com.fr.hxim.ui.main.web

import android.net.Uri
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fr.hxim.R
import com.fr.hxim.base.BaseFragment

class IdeaFragment : BaseFragment() {

    override fun getLayout(inflater: LayoutInflater): View {
        // Ignores the inflater argument and inflates with no parent, so the returned view is not
        // attached to anything here.
        return layoutInflater.inflate(R.layout.fragment_idea, null)
    }

    override fun processLogic() {
        val webView = view!!.findViewById<WebView>(R.id.wv)
        webView.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Looks the WebView up again through the fragment's view rather than using the
                // callback's view parameter, so it needs the fragment view to still exist when a
                // link is followed.
                val webView = this@IdeaFragment.view!!.findViewById<WebView>(R.id.wv)
                webView.loadUrl(url)
                // Returning true tells WebView the load was handled here, so the link is not
                // passed to another app.
                return true
            }
        })
        webView.addJavascriptInterface(
            AndroidJs(
                activity as AppCompatActivity),
            "AndroidJs"
        )

        val webSettings: WebSettings = webView.getSettings()
        webSettings.setAppCacheEnabled(true)
        webSettings.setJavaScriptEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        // SDK_INT above LOLLIPOP means API 22 or newer; on those versions an HTTPS page may not
        // load HTTP subresources.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setDomStorageEnabled(true)
        webSettings.setAllowFileAccess(true)
        webSettings.setBlockNetworkImage(false)
        webSettings.setUseWideViewPort(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)

        // 设置滚动条的样式
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)

        webView.loadUrl("http://storefront-two.example/#/")
    }

     class MyWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return true
        }
    }
}
