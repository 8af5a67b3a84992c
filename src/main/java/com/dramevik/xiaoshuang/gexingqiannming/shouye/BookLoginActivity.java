/*
 * Offers a back button and a download button. Tapping download enqueues an APK with the system
 * DownloadManager and registers a receiver for download-complete broadcasts. When a broadcast
 * arrives, checkDownloadStatus looks up the stored task ID, and on success installAPK launches the
 * system installer for the file. fileTime, mTaskId and downloadManager are shared by the click,
 * the receiver and the install step, and they describe only the most recent tap.
 */
package com.dramevik.xiaoshuang.gexingqiannming.shouye;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;

import com.dramevik.xiaoshuang.gexingqiannming.BaseActivity;
import com.dramevik.xiaoshuang.gexingqiannming.listener.NoDoubleViewClickListener;
import com.dramevik.xiaoshuang.gexingqiannming.tool.CommonData;
import com.qianming.fenzu.R;

import java.io.File;
import java.io.IOException;

/**
 * 登录页面
 */
public class BookLoginActivity extends BaseActivity {

    private Context mContext;
    private ImageView imgBack;
    private Button btnDownload;

    /**
     * Fixed download source; its file extension, read by MimeTypeMap, also sets the request's MIME
     * type.
     */
    private final String apkUrl = "https://wxz.myapp.com/16891/EF890E30BF1190B00845529EA38ACC7F.apk?fsname=com.ushaqi.doukou_1.4.0_140.apk&hsr=4d5s";

    private DownloadManager downloadManager;
    /**
     * ID returned by the latest enqueue; the status query filters on it, so only the newest
     * download is checked.
     */
    private long mTaskId;
    /**
     * Millisecond time of the latest tap, used as the file name both when saving and when
     * installing, so both must see the same value.
     */
    private long fileTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_login);

        initHolder();
        initData();
        bindListener();
    }

    private void initHolder() {
        btnDownload = (Button) this.findViewById(R.id.btnDownload);
        imgBack = findViewById(R.id.imgBack);
    }

    private void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // downloadManager is set by the first download tap, which registers the receiver.
        if (downloadManager != null) {
            unregisterReceiver(receiver);
        }
    }

    private void bindListener() {
        imgBack.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                BookLoginActivity.this.finish();
            }
        });
        btnDownload.setOnClickListener(new NoDoubleViewClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Each tap takes a new timestamp, so a second tap changes the name that the
                // install step will look for.
                fileTime = System.currentTimeMillis();
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));

                // The download will not proceed over a roaming network.
                request.setAllowedOverRoaming(false);//漫游网络是否可以下载

                //设置文件类型
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                // The extension is taken from the URL path with the query part dropped, and mapped
                // to a MIME type for the request.
                String mimeString = mimeTypeMap.getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(apkUrl));
                request.setMimeType(mimeString);

                //在通知栏中显示，默认就是显示的
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setVisibleInDownloadsUi(true);

                // Saved under "/gxqm/" in public external storage with a timestamp name, e.g.
                // fileTime 12345 gives "12345.apk".
                request.setDestinationInExternalPublicDir("/gxqm/", fileTime + ".apk");

                downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
                mTaskId = downloadManager.enqueue(request);

                // The receiver is registered after the enqueue, on each tap.
                mContext.registerReceiver(receiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Completion broadcasts arrive for any download; checkDownloadStatus narrows the check
            // to mTaskId by its query.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                checkDownloadStatus();//检查下载状态
            }
        }
    };

    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);//筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        // An empty cursor, meaning the task is no longer known, does nothing, and the cursor is
        // closed either way.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only a successful download leads to installation; the paused, pending, running and
            // failed states do nothing.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Looks for the file under CommonData.ALBUM_PATH with the same timestamp name.
                    installAPK(new File(CommonData.ALBUM_PATH, fileTime + ".apk"));
                    break;
                case DownloadManager.STATUS_FAILED:

                    break;
            }
        }
        c.close();
    }

    protected void installAPK(File file) {
        // A missing file returns silently, with no message.
        if (!file.exists()) return;

        // The permission change runs before the installer is launched.
        setPermission(file.getPath());

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(
                        mContext,
                        CommonData.PACKAGENAME + ".fileprovider",
                        file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(
                        Uri.fromFile(file),
                        "application/vnd.android.package-archive");
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("安装失败");
        }
    }

    public static void setPermission(String filePath) {
        // Runs a shell chmod on the path. The process is started but not waited on, and only an
        // IOException from starting it is caught.
        String command = "chmod 777 " + filePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
