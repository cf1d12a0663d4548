/*
 * Downloads an APK through the system DownloadManager and reports the finished file path. The
 * constructor registers a completion receiver at once. execute cancels any download whose id is
 * still stored in preferences, queues a new one into the public Download folder and stores its id.
 * The receiver matches incoming completion broadcasts against that stored id, unregisters itself
 * on the first match whether or not it succeeded, and on success calls onLoadFinish with the path.
 * Only one download id is tracked at a time, shared across instances through the preferences key.
 */
package com.fr.hxim.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

public class ApkDownLoad {

    public static final String APK_DOWNLOAD_ID = "apkDownloadId";

    public static final String DOWNLOAD_FOLDER_NAME = "Download";
    public static final String DOWNLOAD_FILE_NAME = "TZVideo.apk";
    /**
     * Static, so it holds the path of the last successful download from any instance; it stays
     * null until one finishes.
     */
    public static String apkFilepath;// 下载的apk文件的路径

    private final Context context;
    private final DownloadManager downloadManager;
    private final CompleteReceiver completeReceiver;

    private final String url;// Apk下载地址
    private final String notificationTitle;// 显示下载通知的标题
    private final String notificationDescription;// 显示下载通知的描述


    /**
     * 构造函数，创建Apk下载对象
     *
     * @param url                   Apk下载地址
     * @param notificationTitle     显示下载通知的标题
     * @param notificationDescription 显示下载通知的描述
     */
    public ApkDownLoad(Context context,
                       String url,
                       String notificationTitle,
                       String notificationDescription) {

        this.context = context;
        this.url = url;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;

        /**
         * 获取DownloadManager对象
         */
        downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);

        /**
         * 创建并注册接收广播，用于监听下载完成
         */
        completeReceiver = new CompleteReceiver();
        // Registered here rather than in execute, so constructing an instance starts listening
        // before any download is queued; only the receiver itself unregisters it.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 执行下载
     */
    public void execute() {

        /**
         * 检查这个任务是否已经执行过
         */
        long downId = PreferencesUtils.getLong(context, APK_DOWNLOAD_ID);

        // -1L is treated as no earlier download. An earlier one is removed from DownloadManager,
        // which also deletes its file, before the new one is queued.
        if (downId != -1L) {
            // 清除已下载的内容，重新下载
            downloadManager.remove(downId);
            PreferencesUtils.removeString(context, APK_DOWNLOAD_ID);
        }

        /**
         * 创建请求
         */
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        /**
         * 设置Notification显示的标题
         */
        request.setTitle(notificationTitle);

        /**
         * Notification在正在下载时显示的描述信息
         */
        request.setDescription(notificationDescription);

        /**
         * 可以下载的网络类型：移动网络和WIFI
         */
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        /**
         * 设置什么时候显示Notification
         */
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 正在下载和下载完成后都显示通知

        /**
         * 设置下载是否在Downloads应用中可见
         */
        request.setVisibleInDownloadsUi(false);

        /**
         * 设置下载到what folder
         * 最后apk的路径为：Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DOWNLOAD_FOLDER_NAME + "/" + DOWNLOAD_FILE_NAME
         */
        File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);// folder是个文件路径
        // The destination directory must exist before setDestinationInExternalPublicDir is used.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);

        /**
         * 设置MIME types，通过MimeTypeMap根据url的扩展名获取
         */
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        // 得到文件扩展名
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // 直接调用getMimeTypeFromExtension，需要传入文件的扩展名
        String mimeType = singleton.getMimeTypeFromExtension(extension);

        // getMimeTypeFromExtension returns null for an unknown extension, so the type may be left
        // unset.
        request.setMimeType(mimeType);// 设置MIME类型

        /**
         * 加入下载队列，并且使downloadId存储到SP中
         */
        downId = downloadManager.enqueue(request);
        // The id is stored so the receiver can tell this download's broadcast from others, and so
        // a later execute can cancel it.
        PreferencesUtils.putLong(context, APK_DOWNLOAD_ID, downId);

    }

    /**
     * 根据请求id，查询请求状态
     */
    public static int queryDownloadStatus(DownloadManager downloadManager, long DownloadId) {
        // 通过下载的id查找
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(DownloadId);
        Cursor c = null;

        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                // Returns one of DownloadManager's STATUS_ values from the first row, or -1 when
                // the id is unknown; the receiver treats -1 like a failure.
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            } else {
                return -1; // 不存在则返回-1
            }
        } finally {
            // The cursor is closed in finally, so it is released even when the status is returned
            // from inside the try.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 广播监听下载完成的广播
     */
    class CompleteReceiver extends BroadcastReceiver {

        /**
         * Receives every download-complete broadcast delivered to this context; a missing id extra
         * reads as 0 and is compared like any other id.
         */
        @Override
        public void onReceive(Context contex, Intent intent) {

            /**
             * get the refid from the download manager
             */
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            /**
             * 从存储中获取下载的downloadId
             */
            long storedId = PreferencesUtils.getLong(contex, APK_DOWNLOAD_ID);

            /**
             * 下载ID与保存在SP中的下载ID一致时，处理下载结果
             */
            if (referenceId == storedId) {
                // 查询下载的状态
                switch (queryDownloadStatus(downloadManager, storedId)) {
                    // On success, the stored id is cleared so the next execute has nothing to
                    // cancel, and the receiver stops listening. The path is then rebuilt from the
                    // external storage root plus Download/TZVideo.apk, for example
                    // /storage/emulated/0/Download/TZVideo.apk.
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //下载完成
                        PreferencesUtils.removeString(contex, APK_DOWNLOAD_ID);

                        // 移除接收对象
                        contex.unregisterReceiver(completeReceiver);

                        // 完善路径
                        apkFilepath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                                .append(File.separator)
                                .append(DOWNLOAD_FOLDER_NAME)
                                .append(File.separator)
                                .append(DOWNLOAD_FILE_NAME)
                                .toString();

                        // 执行回调
                        onLoadFinish(apkFilepath);

                        break;
                    // On any other status, the receiver is unregistered but the stored id stays,
                    // so the next execute removes that entry first.
                    default:
                        // 下载失败或已被移除，移除接收对象
                        contex.unregisterReceiver(completeReceiver);
                        break;
                }
            }
        }
    }

    /**
     * 完成后回调，为完成的目标文件地址
     *
     * @param apkFilePath 下载完成后文件存储位置
     */
    public void onLoadFinish(String apkFilePath) {

    }

}
