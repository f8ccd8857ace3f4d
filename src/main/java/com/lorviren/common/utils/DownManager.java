package com.lorviren.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.lorviren.common.config.CPersisData;

/**
 * Downloads a new version of the app through the system download manager; the download shows in
 * the notification bar. The download id and the file name are kept in CPersisData.
 */
public class DownManager {
    private final Context context;

    public DownManager(Context context) {
        this.context = context;
    }

    public long downloadApk(String url) {
        if (StringUtils.isBlank(url) || context == null) return -1;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            ToasterManager.showToast("无法下载");
            return -1;
        }
        String name = "app_" + System.currentTimeMillis() + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        long id = manager.enqueue(request);
        CPersisData.setApkDownloadId(id);
        CPersisData.setAPKName(name);
        ToasterManager.showToast("正在下载新版本");
        return id;
    }
}
