/*
 * Shows a web page whose URL and title come from the starting Intent, in a WebView with JavaScript
 * on and the AndroidJs bridge attached. Links using other schemes are handed to the system, and
 * certificate errors cancel the load. When the page asks for a file, a chooser offering a camera
 * capture and an image picker is started; onActivityResult sends the pick back through the stored
 * callback and returns the face-check result to the page as a script call.
 */
package com.fr.hxim.ui.main.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fr.hxim.base.BaseActivity;
import com.fr.hxim.util.AccountUtils;
import com.furao.taowoshop.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InnerWebViewActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in loadViewLayout and null before that, so processLogic must run after
     * it.
     */
    @BindView(R.id.wv)
    WebView wv;
    /**
     * Holds the page's pending file request; only one is kept, and it is answered with the chosen
     * URIs, with null on cancel, or with null when a newer request replaces it.
     */
    private ValueCallback<Uri[]> mFilePathCallback = null;
    private final int REQUEST_CODE_LOLIPOP = 1;
    /**
     * Set by gotoChooseFile to the file: path the camera is told to write to, and read back when
     * the camera returns no data intent.
     */
    private String mCameraPhotoPath = "";

    @Override
    protected void loadViewLayout() {

        setContentView(com.fr.hxim.R.layout.activity_inner_web_view);
        ButterKnife.bind(this);
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // A request still pending is answered with null first, so the earlier page request
            // ends as cancelled instead of being dropped unanswered.
            if (InnerWebViewActivity.this.mFilePathCallback != null) {
                InnerWebViewActivity.this.mFilePathCallback.onReceiveValue(null);
            }

            InnerWebViewActivity.this.mFilePathCallback = filePathCallback;

            Intent intent = gotoChooseFile();
            InnerWebViewActivity.this.startActivityForResult(intent, REQUEST_CODE_LOLIPOP);

            return true;
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Schemes other than http and https go to whatever app handles them; if none does, the
            // exception is printed and the URL is still consumed by returning true.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                view.loadUrl(url);
                return false;
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels that load, and nothing is shown to the user here.
            sslErrorHandler.cancel();
        }
    }

    @Override
    protected void processLogic() {

        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());

        WebSettings settings = wv.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > 21) {
            // Do not let an https page load insecure content
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        }

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach the bridge as AndroidJs; it is given this activity, so its close()
        // and startActivityForResult calls act on this screen.
        wv.addJavascriptInterface(new AndroidJs(this), "AndroidJs");


        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBlockNetworkImage(false);

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        String url = getIntent().getStringExtra("url");
        setActivityTitle(getIntent().getStringExtra("title"));
        // The token header goes only on this first load, and only when logged in; later loads made
        // in shouldOverrideUrlLoading send no extra headers.
        if (AccountUtils.isLogin()){
            Map<String , String > extraHeaders = new HashMap<>();
            extraHeaders.put("token", AccountUtils.getUser().getToken());
            wv.loadUrl(url,extraHeaders);
        }else {
            wv.loadUrl(url);
        }
    }

    /** Tells the page the result of the face check that its bridge (AndroidJs.goFaceVerify) asked for. */
    private void toJs(final int result){
        // WebView methods must be called on the UI thread, so the script runs through
        // runOnUiThread no matter which thread calls toJs.
        runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {

                // For a result of 1 this evaluates javascript:getFaceVerifyData(1); the script's
                // return value is ignored.
                wv.evaluateJavascript("javascript:getFaceVerifyData("+result+")", new ValueCallback<String>() {
                    @Override public void onReceiveValue(String s) { }
                });

            }
        });
    }




    /**
     * Builds an ACTION_CHOOSER over an image picker, with a camera capture added as an extra
     * initial choice; the capture's output file under DCIM/Camera gets a random UUID name.
     */
    private Intent gotoChooseFile() {
        String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM + "/Camera/";

        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intentCapture.resolveActivity(getPackageManager()) != null) {
            File imageFilePath = new File(IMAGE_PATH + randomFileName() + ".jpg");
            if (!imageFilePath.exists()) {
                mCameraPhotoPath = "file:" + imageFilePath.getAbsolutePath();
                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFilePath));
            } else {
                // If that file already exists, the camera choice is left out of the chooser.
                intentCapture = null;
            }
        }

        Intent[] intents = null;
        if (intentCapture != null) {
            intents = new Intent[]{intentCapture};
        } else {
            intents = new Intent[0];
        }

        Intent intentSelectFile = new Intent(Intent.ACTION_GET_CONTENT);
        intentSelectFile.addCategory(Intent.CATEGORY_OPENABLE);
        intentSelectFile.setType("image/*");

        Intent intent = new Intent(Intent.ACTION_CHOOSER);
        intent.putExtra(Intent.EXTRA_INTENT, intentSelectFile);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);

        return intent;
    }

    private String randomFileName() {
        return UUID.randomUUID().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results stay null unless the result is OK, and null tells the WebView the pick was
        // cancelled.
        if (requestCode == REQUEST_CODE_LOLIPOP) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // A camera capture given EXTRA_OUTPUT writes to that file and typically returns no
                // data intent, so the stored photo path is used; a picker returns the chosen
                // item's URI as the data string.
                if (intent == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            if (mFilePathCallback != null) mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else if (requestCode == 666 && resultCode == 777) {
            toJs(intent == null ? 0 : intent.getIntExtra("faceAuthResult", 0));
        }
    }

    private void showCustomWebChromeClient() {
        wv.setWebChromeClient(new WebChromeClient() {

            // For Lollipop 5.0+ Devices
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }

                mFilePathCallback = filePathCallback;

                Intent intent = gotoChooseFile();

                startActivityForResult(intent, REQUEST_CODE_LOLIPOP);

                return true;
            }

            // Hidden callback used by older WebView versions
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }

        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the activity only when there is no
        // history left.
        if (wv.canGoBack()) {
            wv.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
