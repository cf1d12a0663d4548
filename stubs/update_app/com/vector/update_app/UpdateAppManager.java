/* Stand-in for update_app (not served): the members this app calls, written from its callers. */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vector.update_app.listener.ExceptionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the update URL (POST or GET through the app's HttpManager, with the given params) whether a
 * newer version exists. The answer is the back end's usual envelope, e.g.
 * {"status":1,"info":"","data":{"new_version":"1.2.0","apk_file_url":"http://…/app.apk","update_log":"…","constraint":false}}
 * (the version fields may also sit at the top level). It is newer when "update" says Yes/1/true or,
 * without that field, when new_version is above the installed version (params "version", else the
 * package's versionName). A newer version gets an AlertDialog offering it; accepting downloads the APK
 * through the HttpManager and opens it for install. Errors go to the ExceptionHandler.
 */
public class UpdateAppManager {
    private final Builder b;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpdateAppManager(Builder builder) {
        this.b = builder;
    }

    public void update() {
        // The library's Builder.build() throws a NullPointerException when the activity,
        // HttpManager or update URL is missing. Here build() always succeeds, and the gap only
        // reaches the ExceptionHandler once update() runs, so without a handler the call silently
        // does nothing.
        if (b.activity == null || b.httpManager == null || b.updateUrl == null || b.updateUrl.isEmpty()) {
            fail(new IllegalStateException("activity, update url and HttpManager must be set"));
            return;
        }
        HttpManager.Callback callback = new HttpManager.Callback() {
            @Override
            public void onResponse(final String result) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        check(result);
                    }
                });
            }

            @Override
            public void onError(String error) {
                fail(new Exception(error));
            }
        };
        try {
            if (b.post) b.httpManager.asyncPost(b.updateUrl, b.params, callback);
            else b.httpManager.asyncGet(b.updateUrl, b.params, callback);
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    private void check(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (root.has("status") && root.optInt("status", 0) != 1) {
                fail(new Exception(root.optString("info", "update check failed")));
                return;
            }
            JSONObject info = root.optJSONObject("data");
            if (info == null) info = root;
            String newVersion = first(info, "new_version", "version");
            String apkUrl = first(info, "apk_file_url", "download_url", "url");
            String flag = info.optString("update", "");
            // The library's default parsing reads these fields only from the top level and decides
            // solely on "update" being "Yes". The status/data envelope, the alternative key names
            // and the fallback to comparing versions exist only in this stub.
            boolean newer = flag.isEmpty() ? compare(newVersion, currentVersion()) > 0
                    : flag.equalsIgnoreCase("yes") || flag.equals("1") || flag.equalsIgnoreCase("true");
            if (!newer) return;
            if (apkUrl.isEmpty()) {
                fail(new Exception("new version " + newVersion + " has no download url"));
                return;
            }
            offer(newVersion, first(info, "update_log", "content"), apkUrl, info.optBoolean("constraint"));
        } catch (JSONException | RuntimeException e) {
            fail(e);
        }
    }

    private void offer(String version, String log, final String apkUrl, boolean constraint) {
        Activity activity = b.activity;
        if (activity.isFinishing()) return;
        String title = "发现新版本" + (version.isEmpty() ? "" : " " + version);
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setMessage(log.isEmpty() ? "是否现在更新？" : log)
                .setCancelable(!constraint)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        download(apkUrl);
                    }
                });
        if (!constraint) dialog.setNegativeButton("以后再说", null);
        if (b.topPic != 0) {
            LinearLayout header = new LinearLayout(activity);
            header.setOrientation(LinearLayout.VERTICAL);
            ImageView pic = new ImageView(activity);
            pic.setAdjustViewBounds(true);
            pic.setImageResource(b.topPic);
            header.addView(pic);
            TextView text = new TextView(activity);
            text.setText(title);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setPadding(0, 24, 0, 8);
            header.addView(text);
            dialog.setCustomTitle(header);
        } else {
            dialog.setTitle(title);
        }
        AlertDialog shown = dialog.show();
        if (b.themeColor != 0) shown.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(b.themeColor);
    }

    private void download(String apkUrl) {
        final Activity activity = b.activity;
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String name = Uri.parse(apkUrl).getLastPathSegment();
        if (name == null || name.isEmpty()) name = "update.apk";
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
        b.httpManager.download(apkUrl, dir.getAbsolutePath(), name, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
            }

            @Override
            public void onProgress(final float fraction, long total) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.setProgress(Math.round(fraction * 100));
                    }
                });
            }

            @Override
            public void onResponse(final File file) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        install(file);
                    }
                });
            }

            @Override
            public void onError(String error) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                    }
                });
                fail(new Exception(error));
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            b.activity.startActivity(intent);
        } catch (RuntimeException e) {
            fail(e);
        }
    }

    private String currentVersion() {
        String sent = b.params.get("version");
        if (sent != null && !sent.isEmpty()) return sent;
        try {
            return b.activity.getPackageManager().getPackageInfo(b.activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    private static String first(JSONObject o, String... keys) {
        for (String key : keys) {
            String value = o.optString(key, "");
            if (!value.isEmpty() && !"null".equals(value)) return value;
        }
        return "";
    }

    /** Compares dotted version names number by number ("1.10" > "1.9"); missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = (a == null ? "" : a).replaceAll("^\\D+", "").split("\\D+");
        String[] y = (b == null ? "" : b).replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private void fail(Exception e) {
        if (b.exceptionHandler != null) b.exceptionHandler.onException(e);
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private Map<String, String> params = new HashMap<>();
        private boolean post;
        private int topPic;
        private int themeColor;
        private ExceptionHandler exceptionHandler;
        private HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params == null ? new HashMap<String, String>() : params;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.exceptionHandler = handler;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
