/*
 * Hands a new app package to the system DownloadManager and tells the user with a toast that the
 * download has started.
 */
package com.syrotra.www.module.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.syrotra.www.R;

/**
 * 版本更新
 */
public class UpdateUtils {

    /**
     * 用系统下载管理器下载新版本安装包，通知栏显示进度
     */
    public static void downloadApp(Activity activity, String url, String versionNo) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(activity.getString(R.string.app_name));
        request.setDescription(versionNo);
        request.setMimeType("application/vnd.android.package-archive");
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // versionNo 2.1 gives syrotra_2.1.apk in the app's external Downloads folder.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "syrotra_" + versionNo + ".apk");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once and the download id is not kept, so this class cannot track or
        // cancel the download.
        manager.enqueue(request);
        Toast.makeText(activity, R.string.w_download_start, Toast.LENGTH_SHORT).show();
    }
}
