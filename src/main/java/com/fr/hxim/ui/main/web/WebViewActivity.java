/*
 * loadViewLayout sets the layout and finds the WebView and the progress bar. processLogic
 * configures the WebView, adds a client for link handling and one for progress and title, and then
 * loads either the HTML or the URL extra. Back presses go through the page history before closing
 * the screen, and onDestroy stops and destroys the WebView.
 */
package com.fr.hxim.ui.main.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fr.hxim.R;
import com.fr.hxim.base.BaseActivity;

/**
 * A plain in-app browser. Extras: "url" (a page) or "html" (an article's HTML body), and "title";
 * with no title the page's own title is shown. Unlike InnerWebViewActivity it has no JS bridge.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Null until loadViewLayout runs; the other methods check it or rely on that order.
     */
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.wv);
        progressBar = findViewById(R.id.pb_web);
    }

    @Override
    protected void processLogic() {
        final String title = getIntent().getStringExtra("title");
        // The title may be null here; onReceivedTitle below then fills in each page's own title.
        setActivityTitle(title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Lets an https page load http resources, which WebView blocks by default.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView itself load http and https links.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                // tel:, weixin:, alipays: ... go to the app that handles them
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception noAppForIt) {
                    // nothing on the device opens it
                }
                // Returning true for any other scheme stops the WebView from trying to load it,
                // whether or not an app opened it.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // For example, progress 40 shows the bar at 40, and 100 hides it.
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Uses the extra read once in processLogic, so with no title every loaded page
                // replaces the bar text with its own title.
                if (TextUtils.isEmpty(title)) {
                    setActivityTitle(pageTitle);
                }
            }
        });

        String html = getIntent().getStringExtra("html");
        String url = getIntent().getStringExtra("url");
        // HTML wins when both extras are given; with neither, nothing is loaded and the page stays
        // blank.
        if (!TextUtils.isEmpty(html)) {
            // With a null base URL, relative links and resources in the HTML have no site to
            // resolve against.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            // Walks back through the page history first; the activity closes only when there is no
            // earlier page.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading is stopped before destroy, and both run before super.onDestroy.
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
