/*
 * Keeps one lazily created instance, guarded by synchronized, that holds the application context,
 * so callers may pass any Context without the instance keeping an activity. download() builds a
 * DownloadManager request for the URL and sets a notification that stays after completion. It
 * names the file from the URL and enqueues the request, after which the system runs the transfer.
 */
package com.dramevik.xiaoshuang.gexingqiannming.tool;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.administration.library.StringUtils;

/**
 * Hands a file download to the system DownloadManager, saved in the public Downloads folder.
 */
public class DownloadUtils {

    private static DownloadUtils instance;
    private final Context context;

    private DownloadUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadUtils(context);
        }
        return instance;
    }

    public void download(String url, int id) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, StringUtils.getFileName(url));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
